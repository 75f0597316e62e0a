/*
 * Presenter for the judgement detail screen. It asks TeacherJudgeDetailModel for data and turns
 * the callbacks into calls on the view. Each request's Subscription is handed to addRequest from
 * the base presenter, and results reach the view only while mView is not null.
 */
package com.zalsator.fdb.mvp.presenter.home

import com.zalsator.fdb.base.Mvp.BaseMvpPresenter
import com.zalsator.fdb.model.bean.home.RecommendTeacherBean
import com.zalsator.fdb.model.bean.home.TeacherDagnosisDetailBean
import com.zalsator.fdb.mvp.contract.home.TeacherJudgeDetailConstract
import com.zalsator.fdb.mvp.model.home.TeacherJudgeDetailModel
import com.zalsator.fdb.request.SimpleMvpCallBack

class TeacherJudgeDetailPresenter(view: TeacherJudgeDetailConstract.View) : BaseMvpPresenter<TeacherJudgeDetailConstract.View>(view), TeacherJudgeDetailConstract.Presenter {

    /**
     * One model per presenter; the model holds no fields, so both requests share it.
     */
    private var mModel: TeacherJudgeDetailModel = TeacherJudgeDetailModel()

    override fun getRecommendTeachers(page: Int, pageSize: Int) {
        addRequest(mModel.getRecommendTeachers(page, pageSize, object : SimpleMvpCallBack<RecommendTeacherBean>(){
            override fun onNext(t: RecommendTeacherBean?) {
                if(mView != null){
                    mView.getRecommendTeachersSuc(t)
                }
            }

            override fun onError(e: Throwable?) {
                if (mView != null) {
                    mView.showError()
                    handleError(e)
                }
            }

            // Completion of the recommendation request takes no action; unlike sendData, it does
            // not call hideLoadingProgress.
            override fun onComplete() {
            }

        }))
    }

    override fun sendData(id: Int) {
        addRequest(mModel.getTeacherJudge(id,object : SimpleMvpCallBack<TeacherDagnosisDetailBean>(){
            override fun onNext(o: TeacherDagnosisDetailBean?) {
                // A null detail is dropped, so getData never receives null, but the loading
                // progress is still hidden in onComplete or onError.
                if (o != null) {
                    if (mView != null) {
                        mView.getData(o)
                    }
                }
            }

            override fun onComplete() {
                if (mView != null) {
                    mView.hideLoadingProgress()
                }
            }

            override fun onError(e: Throwable) {
                if (mView != null) {
                    mView.hideLoadingProgress()
                    mView.showError()
                    handleError(e)
                }

            }
        }))
    }



}
