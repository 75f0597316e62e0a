/*
 * Loads the home screen's data: a new teaching-plan dialog, introduction videos, page info,
 * research effects, banners and a teacher list. Each of the six public methods asks HomeModel for
 * one resource with an anonymous SimpleMvpCallBack, and hands whatever the model call returns to
 * addRequest on BaseMvpPresenter. The callback sends the result to a matching Suc method on mView,
 * and sends failures to mView.showError and handleError. Four methods clear the loading indicator
 * on both completion and error; getHomePageInfo and getResearchEffect leave it untouched.
 */
package com.zalsator.fdb.mvp.presenter.index;

import com.zalsator.fdb.base.Mvp.BaseMvpPresenter;
import com.zalsator.fdb.model.bean.home.BannerListData;
import com.zalsator.fdb.model.bean.home.IntroduceVedioWrapBean;
import com.zalsator.fdb.model.bean.home.ResearchEffectBean;
import com.zalsator.fdb.model.bean.home.TeacherJudgeListBean;
import com.zalsator.fdb.model.bean.home.TeachingDialogBean;
import com.zalsator.fdb.model.bean.main.MainUrlBean;
import com.zalsator.fdb.mvp.contract.index.HomeContract;
import com.zalsator.fdb.mvp.model.index.HomeModel;
import com.zalsator.fdb.request.SimpleMvpCallBack;

import java.util.List;

public class HomePresenter extends BaseMvpPresenter<HomeContract.View> implements HomeContract.Presenter {

    /**
     * Created once in the constructor and typed as the contract interface, so only
     * HomeContract.Model methods are reachable through it.
     */
    private HomeContract.Model mModel;

    public HomePresenter(HomeContract.View rootView) {
        super(rootView);
        mModel = new HomeModel();
    }

    @Override
    public void getNewTeachingPlanDialog() {
        // The model call's return value goes to addRequest; onNext hands the dialog bean to the
        // view unchanged, and mView is used without a null check.
        addRequest(
            mModel.getNewTeachingPlanDialog(new SimpleMvpCallBack<TeachingDialogBean>() {
                @Override
                public void onNext(TeachingDialogBean o) {
                    mView.getNewTeachingPlanDialogSuc(o);
                }

                @Override
                public void onComplete() {
                    // The loading indicator is cleared here on normal completion and again in
                    // onError, so it is dismissed whichever way the request ends.
                    mView.hideLoadingProgress();
                }

                @Override
                public void onError(Throwable e) {
                    // On failure the order is: hide the indicator, show the view's error state,
                    // then pass the throwable to the base class's handleError.
                    mView.hideLoadingProgress();
                    mView.showError();
                    handleError(e);
                }
            })
        );
    }

    /**
     * pageNo and pageSize are passed to the model unchanged. The success callback is named
     * getIntroductVedioSuc on the view, which differs in spelling from this method.
     */
    @Override
    public void getIntroduceVedio(int pageNo, int pageSize) {
        addRequest(
                mModel.getIntroduceVedio(pageNo, pageSize, new SimpleMvpCallBack<IntroduceVedioWrapBean>() {
                    @Override
                    public void onNext(IntroduceVedioWrapBean o) {
                        mView.getIntroductVedioSuc(o);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoadingProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideLoadingProgress();
                        mView.showError();
                        handleError(e);
                    }
                })
        );
    }

    @Override
    public void getHomePageInfo() {
        addRequest(
            mModel.getHomePageInfo(new SimpleMvpCallBack<MainUrlBean>() {
                @Override
                public void onNext(MainUrlBean mainUrlBean) {
                    // Only the Suc callback and the error path reach the view for this request; no
                    // loading indicator is hidden.
                    mView.getHomePageInfoSuc(mainUrlBean);
                }

                @Override
                public void onError(Throwable throwable) {
                    mView.showError();
                    handleError(throwable);
                }

                // Left empty because this request never hides a loading indicator, on completion
                // or on error.
                @Override
                public void onComplete() {

                }
            })
        );
    }

    /**
     * Follows getHomePageInfo: the list goes to getResearchEffectSuc as received, and a failure
     * shows the error state without hiding any loading indicator.
     */
    @Override
    public void getResearchEffect() {
        addRequest(
            mModel.getResearchEffect(new SimpleMvpCallBack<List<ResearchEffectBean>>() {
                @Override
                public void onNext(List<ResearchEffectBean> list) {
                    mView.getResearchEffectSuc(list);
                }

                @Override
                public void onError(Throwable throwable) {
                    mView.showError();
                    handleError(throwable);
                }

                @Override
                public void onComplete() {

                }
            })
        );
    }

    /**
     * classify is passed to the model unchanged; the returned BannerListData goes to
     * getBannerListSuc.
     */
    @Override
    public void getBannerList(int classify) {
        addRequest(
            mModel.getBannerList(classify, new SimpleMvpCallBack<BannerListData>() {
                @Override
                public void onNext(BannerListData data) {
                    mView.getBannerListSuc(data);
                }

                @Override
                public void onComplete() {
                    mView.hideLoadingProgress();
                }

                @Override
                public void onError(Throwable throwable) {
                    mView.hideLoadingProgress();
                    mView.showError();
                    handleError(throwable);
                }
            })
        );
    }

    /**
     * pageNumber and pageRow are forwarded unchanged, and no paging arithmetic happens in this
     * presenter.
     */
    @Override
    public void getTeacherList(int pageNumber, int pageRow) {
        addRequest(
            mModel.getTeacherList(pageNumber, pageRow, new SimpleMvpCallBack<TeacherJudgeListBean>() {
                @Override
                public void onNext(TeacherJudgeListBean data) {
                    mView.getTeacherListSuc(data);
                }

                @Override
                public void onComplete() {
                    mView.hideLoadingProgress();
                }

                @Override
                public void onError(Throwable throwable) {
                    mView.hideLoadingProgress();
                    mView.showError();
                    handleError(throwable);
                }
            })
        );
    }
}
