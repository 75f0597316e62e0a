/*
 * Declares the home screen's three MVP roles: six View success callbacks, six Presenter requests
 * and six Model calls that correspond one to one. Each Model call takes the Presenter's arguments
 * plus a SimpleMvpCallBack typed to the bean that the matching View ...Suc method accepts. It
 * returns an RxJava Subscription, which the caller can unsubscribe to drop the request.
 */
package com.zalsator.fdb.mvp.contract.index;

import com.zalsator.fdb.base.Mvp.BaseMvpModel;
import com.zalsator.fdb.base.Mvp.BaseMvpView;
import com.zalsator.fdb.model.bean.home.BannerListData;
import com.zalsator.fdb.model.bean.home.IntroduceVedioWrapBean;
import com.zalsator.fdb.model.bean.home.ResearchEffectBean;
import com.zalsator.fdb.model.bean.home.TeacherJudgeListBean;
import com.zalsator.fdb.model.bean.home.TeachingDialogBean;
import com.zalsator.fdb.model.bean.main.MainUrlBean;
import com.zalsator.fdb.request.SimpleMvpCallBack;

import java.util.List;

import rx.Subscription;

/**
 * 首页
 */
public interface HomeContract {
    interface View extends BaseMvpView {
        void getHomePageInfoSuc(MainUrlBean data);

        void getBannerListSuc(BannerListData data);

        void getIntroductVedioSuc(IntroduceVedioWrapBean data);

        void getTeacherListSuc(TeacherJudgeListBean data);

        /**
         * Unlike the other callbacks, research effects arrive as a list rather than a single
         * wrapper bean, which matches the Model's List-typed callback.
         */
        void getResearchEffectSuc(List<ResearchEffectBean> data);
        void getNewTeachingPlanDialogSuc(TeachingDialogBean data);


    }

    interface Presenter {

        void getHomePageInfo();

        void getBannerList(int type);


        /**
         * pageNo and pageSize are both int and go to the Model in the same order, so swapping them
         * still compiles.
         */
        void getIntroduceVedio(int pageNo, int pageSize);

        //获取教师风采
        void getTeacherList(int pageNo, int pageSize);

        void getResearchEffect();

        void  getNewTeachingPlanDialog();

    }

    interface Model extends BaseMvpModel {

        Subscription getHomePageInfo(SimpleMvpCallBack<MainUrlBean> callBack);

        Subscription getBannerList(int type, SimpleMvpCallBack<BannerListData> callBack);

        Subscription getIntroduceVedio(int pageNo, int pageSize, SimpleMvpCallBack<IntroduceVedioWrapBean> callBack);

        Subscription getTeacherList(int pageNo, int pageSize, SimpleMvpCallBack<TeacherJudgeListBean> callBack);

        Subscription getResearchEffect(SimpleMvpCallBack<List<ResearchEffectBean>> callBack);

        Subscription getNewTeachingPlanDialog(SimpleMvpCallBack<TeachingDialogBean> callBack);

    }
}
