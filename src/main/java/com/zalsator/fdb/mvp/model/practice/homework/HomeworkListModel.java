/*
 * Fetches one page of homework of a given status, optionally narrowed to a subject. It passes the
 * ServerApi observable with a relaying anonymous subscriber to HttpUtil and returns the resulting
 * Subscription.
 */
package com.zalsator.fdb.mvp.model.practice.homework;

import com.zalsator.fdb.base.Api.HttpUtil;
import com.zalsator.fdb.model.bean.practice.homework.HomeworkListBean;
import com.zalsator.fdb.mvp.contract.practice.homework.HomeworkListContract;
import com.zalsator.fdb.request.MyRequest;
import com.zalsator.fdb.request.SimpleMvpCallBack;

import rx.Subscriber;
import rx.Subscription;

/**
 * Paged homework list of one status (1 unfinished, 2 submitted, 3 corrected). The ints come in the
 * order HomeworkListFragment passes them: page number, page size, student id, status and, for the
 * BySubject form, the subject.
 */
public class HomeworkListModel implements HomeworkListContract.Model {

    @Override
    public Subscription getHomeworkList(int pageNo, int pageSize, int studentId, int status, final SimpleMvpCallBack<HomeworkListBean> callBack) {
        // For example, getHomeworkList(2, 20, 42, 1, cb) asks for page 2, 20 per page, of student
        // 42's unfinished homework. Status is passed through unchecked, so a value outside 1 to 3
        // still reaches the server.
        return HttpUtil.getInstance().request(MyRequest.getServerApi().getHomeworkList(pageNo, pageSize, studentId, status), new Subscriber<HomeworkListBean>() {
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
                // The page arrives as one HomeworkListBean.
                callBack.onNext(homeworkListBean);
            }
        });
    }

    @Override
    public Subscription getHomeworkListBySubject(int pageNo, int pageSize, int studentId, int status, int subject, final SimpleMvpCallBack<HomeworkListBean> callBack) {
        // subject is appended last, after status. All five are ints, so their order at the call
        // site is the only thing keeping them apart.
        return HttpUtil.getInstance().request(MyRequest.getServerApi().getHomeworkListBySubject(pageNo, pageSize, studentId, status, subject), new Subscriber<HomeworkListBean>() {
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
