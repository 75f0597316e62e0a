/*
 * Displays one saved teaching plan passed in by the caller, with no server request needed to fill
 * the screen. onCreate parses the plan from a JSON string extra and shows its teacher, a created
 * or updated date and a stage title. It then feeds the plan's lessons to a list adapter and sends
 * the plan's stage and subject to the server with getIsRead. The adapter is created and attached
 * to the RecyclerView in initView, which has to run before onCreate fills it.
 */
package com.zalsator.fdb.activity.home.course;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalsator.fdb.R;
import com.zalsator.fdb.adapter.course.NewTeachingPlanAdapter;
import com.zalsator.fdb.base.BaseActivity;
import com.zalsator.fdb.model.bean.course.PlanLessonsBean;
import com.zalsator.fdb.model.bean.old.NewTeachingPlanBean;
import com.zalsator.fdb.request.SimpleCallBack;
import com.zalsator.fdb.utils.Utils;

import java.util.List;

public class HistoryTeachingPlanDetailActivity extends BaseActivity {

    @BindView(R.id.rv_history_teaching_plan_detail)
    RecyclerView mRvHistoryPlanDetail;
    @BindView(R.id.tv_teacher_detail)
    TextView mTvTeacherDetail;
    @BindView(R.id.tv_time_detail)
    TextView mTvTimeDetail;

    private NewTeachingPlanAdapter mNewAdapter;

    private List<PlanLessonsBean> mList;
    //教学计划阶段
    private int mStage;
    //科目
    private int mSubjectType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teaching_history_plan);
        initRequest();
        Bundle extras = getIntent().getExtras();
        // The caller passes the whole plan as JSON under the BUNDLE key, and Gson turns it back
        // into a NewTeachingPlanBean.
        String bundle = extras.getString("BUNDLE");
        NewTeachingPlanBean newTeachingPlanBean = Utils.getGson().fromJson(bundle, NewTeachingPlanBean.class);
        mSubjectType = newTeachingPlanBean.getSubjectType();
        mStage = newTeachingPlanBean.getStage();
        mList = newTeachingPlanBean.getPlanLessons();
        mTvTeacherDetail.setText(newTeachingPlanBean.getTeacherName());
        // Differing modify and create timestamps show the update date; equal ones show the writing
        // date.
        if (!newTeachingPlanBean.getModifyAt().equals(newTeachingPlanBean.getCreateAt())) {
            mTvTimeDetail.setText("更新日期：" + Utils.getDateString(Utils.getDateFromString(newTeachingPlanBean.getModifyAt())));
        } else {
            mTvTimeDetail.setText("编写日期：" + Utils.getDateString(Utils.getDateFromString(newTeachingPlanBean.getCreateAt())));
        }
        // The title embeds the stage number, so stage 2 gives 第2阶段教学计划.
        initTopbarWithBackBtn("第" + newTeachingPlanBean.getStage() + "阶段教学计划");
        // mNewAdapter is assigned in initView, so initView must have run by now or this call
        // throws NullPointerException.
        mNewAdapter.refreshDatas(mList);
        getIsRead();
    }

    public void getIsRead() {
        // Sends the stage and the subject code as a string; the reply and any error are ignored,
        // since all three callbacks are empty.
        commonRequest(mServerApi.getIsRead(mStage, String.valueOf(mSubjectType)), new SimpleCallBack<Object>() {
            @Override
            public void onNext(Object data) {
            }

            @Override
            public void onError() {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void initView() {
        mNewAdapter = new NewTeachingPlanAdapter(R.layout.item_new_teaching_plan);
        mRvHistoryPlanDetail.setAdapter(mNewAdapter);
        mRvHistoryPlanDetail.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    }

    @Override
    public void bindEvent() {
    }
}
