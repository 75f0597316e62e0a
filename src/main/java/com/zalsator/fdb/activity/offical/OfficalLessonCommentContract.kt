/*
 * Links the lesson-comment screen's three roles. The Presenter takes a lesson token and an API
 * version, the Model performs the fetch or submit and returns an RxJava Subscription, and results
 * reach the View only through getCommentSuc with a parsed TeacherComment.
 */
package com.zalsator.fdb.activity.offical

import com.zalsator.fdb.base.Mvp.BaseMvpModel
import com.zalsator.fdb.base.Mvp.BaseMvpView
import com.zalsator.fdb.model.bean.course.info.TeacherComment
import com.zalsator.fdb.request.SimpleCallBack

import rx.Subscription

interface OfficalLessonCommentContract {
    interface Model : BaseMvpModel {
        fun getComment(lesson_token: String, version: Int, callBack: SimpleCallBack<TeacherComment>): Subscription
        fun submitComment(lesson_token: String, requestBody: String, version: Int, callBack: SimpleCallBack<Any>): Subscription
    }

    interface View : BaseMvpView {
        fun getCommentSuc(comment: TeacherComment)
    }

    interface Presenter {
        fun getComment(lesson_token: String, version: Int)
        fun submitComment(lesson_token: String, requestBody: String, version: Int)
    }
}
