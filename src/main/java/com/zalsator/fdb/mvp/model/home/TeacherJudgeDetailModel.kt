/*
 * Wraps two server calls, a judgement detail looked up by id and a page of recommended teachers,
 * and forwards each call's Rx callbacks to a SimpleMvpCallBack. Each method gives HttpUtil the API
 * observable and an anonymous Subscriber, then returns the Subscription from that request so the
 * caller can keep it and cancel it.
 */
package com.zalsator.fdb.mvp.model.home

import com.zalsator.fdb.base.Api.HttpUtil
import com.zalsator.fdb.model.bean.home.RecommendTeacherBean
import com.zalsator.fdb.model.bean.home.TeacherDagnosisDetailBean
import com.zalsator.fdb.mvp.contract.home.TeacherJudgeDetailConstract
import com.zalsator.fdb.request.MyRequest
import com.zalsator.fdb.request.SimpleMvpCallBack
import rx.Subscriber
import rx.Subscription

class TeacherJudgeDetailModel: TeacherJudgeDetailConstract.Model {

    override fun getTeacherJudge(id: Int, callBack: SimpleMvpCallBack<TeacherDagnosisDetailBean>): Subscription {
        // The Subscriber only relays: completion maps to onComplete, and errors and each emitted
        // bean, which may be null, pass through unchanged.
        return HttpUtil.getInstance().request(MyRequest.getServerApi().getTeacherJudgeDetail(id),
            object : Subscriber<TeacherDagnosisDetailBean>() {
                override fun onCompleted() {
                    callBack.onComplete()
                }

                override fun onError(e: Throwable) {
                    callBack.onError(e)
                }

                override fun onNext(o: TeacherDagnosisDetailBean?) {
                    callBack.onNext(o)
                }
            })
    }

    override fun getRecommendTeachers(page: Int, pageSize: Int, callBack: SimpleMvpCallBack<RecommendTeacherBean>): Subscription {
        // page and pageSize reach the API as given, with no range check here.
        return HttpUtil.getInstance().request(MyRequest.getServerApi().getRecommendTeachers(page, pageSize), object : Subscriber<RecommendTeacherBean>(){
            override fun onNext(t: RecommendTeacherBean?) {
                callBack.onNext(t)
            }

            override fun onCompleted() {
                callBack.onComplete()
            }

            override fun onError(e: Throwable?) {
                callBack.onError(e)
            }
        })
    }
}
