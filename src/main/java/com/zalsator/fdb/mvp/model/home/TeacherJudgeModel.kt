/*
 * Fetches one page of the teacher judgement list from the server and relays the Rx callbacks to a
 * SimpleMvpCallBack. It returns the Subscription so the caller can track or cancel the request.
 */
package com.zalsator.fdb.mvp.model.home

import com.zalsator.fdb.base.Api.HttpUtil
import com.zalsator.fdb.model.bean.home.TeacherJudgeListBean
import com.zalsator.fdb.mvp.contract.home.TeacherJudgeConstract
import com.zalsator.fdb.request.MyRequest
import com.zalsator.fdb.request.SimpleMvpCallBack
import rx.Subscriber
import rx.Subscription

class TeacherJudgeModel: TeacherJudgeConstract.Model {
    override fun getTeacherJudge(page_no: Int, page_size: Int, callBack: SimpleMvpCallBack<TeacherJudgeListBean> ): Subscription{
        // page_no and page_size go to getTeacherList unchanged, and a null bean from onNext is
        // passed on for the callback to deal with.
        return HttpUtil.getInstance().request(MyRequest.getServerApi().getTeacherList(page_no, page_size), object: Subscriber<TeacherJudgeListBean>(){
            override fun onCompleted() {
                callBack.onComplete()
            }

            override fun onError(e: Throwable) {
                callBack.onError(e)
            }

            override fun onNext(o: TeacherJudgeListBean?) {
                callBack.onNext(o)
            }
        })
    }

}
