/*
 * Presenter for the teacher judgement list. It requests one page through TeacherJudgeModel,
 * registers the Subscription with addRequest, and passes the result to the view along with the
 * caller's pullRefresh flag.
 */
package com.zalsator.fdb.mvp.presenter.home

import com.zalsator.fdb.base.Mvp.BaseMvpPresenter
import com.zalsator.fdb.model.bean.home.TeacherJudgeListBean
import com.zalsator.fdb.mvp.contract.home.TeacherJudgeConstract
import com.zalsator.fdb.mvp.model.home.TeacherJudgeModel
import com.zalsator.fdb.request.SimpleMvpCallBack

class TeacherJudgePresenter(view: TeacherJudgeConstract.View) : BaseMvpPresenter<TeacherJudgeConstract.View>(view), TeacherJudgeConstract.Presenter {

    private var mModel: TeacherJudgeModel = TeacherJudgeModel()

    override fun sendData(page_no: Int, page_size: Int, pullRefresh: Boolean) {
        addRequest(mModel.getTeacherJudge(page_no, page_size, object : SimpleMvpCallBack<TeacherJudgeListBean>(){
            override fun onNext(o: TeacherJudgeListBean?) {
                // A null page is ignored, so getData is skipped, but onComplete still hides the
                // loading progress.
                if (o != null) {
                    mView.getData(o, pullRefresh)
                }
            }

            override fun onComplete() {
                mView.hideLoadingProgress()
            }

            // On failure the progress is hidden first, then the error view is shown, and the
            // throwable goes to the base handleError.
            override fun onError(e: Throwable) {
                mView.hideLoadingProgress()
                mView.showError()
                handleError(e)
            }

        }))
    }
}
