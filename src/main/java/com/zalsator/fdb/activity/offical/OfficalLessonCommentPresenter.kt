/*
 * Connects the view to OfficalLessonCommentModel. Each call starts a model request and registers
 * the returned Subscription with addRequest, and a fetched comment is forwarded to the view's
 * getCommentSuc.
 */
package com.zalsator.fdb.activity.offical

import com.zalsator.fdb.base.Mvp.BaseMvpPresenter
import com.zalsator.fdb.model.bean.course.info.TeacherComment
import com.zalsator.fdb.request.SimpleCallBack

class OfficalLessonCommentPresenter(view: OfficalLessonCommentContract.View?) : BaseMvpPresenter<OfficalLessonCommentContract.View>(view), OfficalLessonCommentContract.Presenter {
    private var mModel: OfficalLessonCommentContract.Model? = null

    override fun submitComment(lesson_token: String, requestBody: String, version: Int) {
        val subscription = mModel!!.submitComment(lesson_token, requestBody, version, object : SimpleCallBack<Any>() {
            override fun onError() {

            }

            override fun onNext(comment: Any?) {

            }

            override fun onComplete() {

            }
        })
        addRequest(subscription)
    }


    override fun getComment(lesson_token: String, version: Int) {
        val subscription = mModel!!.getComment(lesson_token, version, object : SimpleCallBack<TeacherComment>() {
            override fun onError() {

            }

            override fun onNext(comment: TeacherComment?) {
                mView.getCommentSuc(comment!!)
            }

            override fun onComplete() {

            }

        })
        addRequest(subscription)
    }

    /**
     * Runs after the mModel initializer, because Kotlin executes property initializers and init
     * blocks in declaration order, so the null set above is replaced before any request method can
     * run.
     */
    init {
        mModel = OfficalLessonCommentModel()
    }
}
