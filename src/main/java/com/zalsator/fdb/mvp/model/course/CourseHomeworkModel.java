/*
 * Fetches one page of course homework from the server and relays the request's events to a
 * SimpleMvpCallBack.
 */
package com.zalsator.fdb.mvp.model.course;

import com.zalsator.fdb.base.Api.HttpUtil;
import com.zalsator.fdb.model.bean.practice.homework.HomeworkListBean;
import com.zalsator.fdb.mvp.contract.course.CourseHomeworkContract;
import com.zalsator.fdb.request.MyRequest;
import com.zalsator.fdb.request.SimpleMvpCallBack;

import rx.Subscriber;
import rx.Subscription;

public class CourseHomeworkModel implements CourseHomeworkContract.Model {
    @Override
    public Subscription getCourseHomework(int pageNo, int pageSize, int studentId, int status, String lessonToken, final SimpleMvpCallBack<HomeworkListBean> callBack) {
        // Builds the API call from the paging, student, status and token arguments and subscribes
        // through HttpUtil. The returned Subscription lets the caller cancel it. Each Subscriber
        // event maps onto the matching callback method, with onCompleted becoming onComplete.
        return HttpUtil.getInstance().request(MyRequest.getServerApi().getCourseHomework(pageNo, pageSize, studentId, status, lessonToken), new Subscriber<HomeworkListBean>() {
            @Override
            public void onCompleted() {
                callBack.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                callBack.onError(e);
            }

            @Override
            public void onNext(HomeworkListBean homeworkListBean) {
                callBack.onNext(homeworkListBean);
            }
        });
    }
}
