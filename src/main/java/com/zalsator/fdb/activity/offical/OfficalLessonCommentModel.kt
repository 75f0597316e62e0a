/*
 * Wraps the server calls for fetching and submitting a lesson comment. Each method builds an
 * observable from MyRequest.getServerApi(), passes it with a Subscriber to HttpUtil.request, and
 * returns the resulting Subscription. The Subscriber only relays events to the caller's
 * SimpleCallBack, mapping onNext, onError and onCompleted one to one, and the Throwable is not
 * passed on.
 */
package com.zalsator.fdb.activity.offical

import com.zalsator.fdb.base.Api.HttpUtil
import com.zalsator.fdb.model.bean.course.info.TeacherComment
import com.zalsator.fdb.request.MyRequest
import com.zalsator.fdb.request.SimpleCallBack

import rx.Subscriber
import rx.Subscription

class OfficalLessonCommentModel : OfficalLessonCommentContract.Model {
    override fun submitComment(lesson_token: String, requestBody: String, version: Int, callBack: SimpleCallBack<Any>): Subscription {
        // requestBody goes to the API as a plain String, so any encoding of the comment is up to
        // the caller.
        return HttpUtil.getInstance().request(MyRequest.getServerApi().submitNewOfficalComment(lesson_token, requestBody, version), object : Subscriber<Any>() {
            override fun onError(e: Throwable?) {
                callBack.onError()
            }

            override fun onCompleted() {
                callBack.onComplete()
            }

            override fun onNext(comment: Any?) {
                callBack.onNext(comment)
            }
        })

    }

    override fun getComment(lesson_token: String, version: Int, callBack: SimpleCallBack<TeacherComment>): Subscription {
        return HttpUtil.getInstance().request(MyRequest.getServerApi().getNewOfficalComment(lesson_token, version), object : Subscriber<TeacherComment>() {
            override fun onCompleted() {
                callBack.onComplete()
            }

            override fun onError(e: Throwable?) {
                callBack.onError()
            }

            override fun onNext(comment: TeacherComment?) {
                callBack.onNext(comment)
            }
        })
    }

}
