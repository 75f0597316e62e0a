/*
 * Shows a teacher's finished review of one lesson. onCreate reads a nested "BUNDLE" extra and
 * requests the review only when it has a lesson token and a lesson state of 3 or 4. The reply
 * fills four star bars, each with a short verdict chosen by setCommentText from its score, plus
 * the summary and weak-point texts. The only interaction is the back view, which closes the
 * screen.
 */
package com.zalsator.fdb.activity.course.info.comment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalsator.fdb.R;
import com.zalsator.fdb.base.BaseActivity;
import com.zalsator.fdb.model.bean.course.info.TeacherComment;
import com.zalsator.fdb.request.SimpleCallBack;
import com.zalsator.fdb.widget.XLHRatingBar;

public class TeacherCommentActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ratingbar1_teachercomment_activity)
    XLHRatingBar mRatingbar1;
    @BindView(R.id.ratingbar2_teachercomment_activity)
    XLHRatingBar mRatingbar2;
    @BindView(R.id.ratingbar3_teachercomment_activity)
    XLHRatingBar mRatingbar3;
    @BindView(R.id.ratingbar4_teachercomment_activity)
    XLHRatingBar mRatingbar4;
    @BindView(R.id.detail_tv_comment_teacher_activity)
    TextView mDetail1;
    @BindView(R.id.detail2_tv_comment_teacher_activity)
    TextView mDetail12;

    @BindView(R.id.back_top_bar)
    SimpleDraweeView mBackTopBar;
    @BindView(R.id.text_top_bar)
    TextView tvTopBar;
    @BindView(R.id.comment1_tv_teachercomment_activity)
    TextView mComment1;
    @BindView(R.id.comment2_tv_teachercomment_activity)
    TextView mComment2;
    @BindView(R.id.comment3_tv_teachercomment_activity)
    TextView mComment3;
    @BindView(R.id.comment4_tv_teachercomment_activity)
    TextView mComment4;

    /**
     * The top bar is wired here by hand: the title is set, and the back view is made visible and
     * routed to onClick.
     */
    @Override
    public void initView() {
        tvTopBar.setText("老师评语");
        mBackTopBar.setOnClickListener(this);
        mBackTopBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindEvent() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_teacher_comment);

        initRequest();       //初始化

        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("BUNDLE");

        // Without the nested bundle or the token key, no request is made and the screen keeps its
        // layout defaults.
        if (null != bundle && bundle.containsKey("LESSON_TOKEN")) {
            bundle.getInt("LESSON_CATEGORY");
            String mLessonToken = bundle.getString("LESSON_TOKEN");

            //如果课程token不为null,并且课程状态是 3 或 4
            if (null != mLessonToken && bundle.containsKey("LESSON_STATES")
                    && ("3".equals(String.valueOf(bundle.getInt("LESSON_STATES")))
                    || "4".equals(String.valueOf(bundle.getInt("LESSON_STATES"))))) {
                // LESSON_STATES is read with getInt and compared as text, which is the same as an
                // integer check for 3 or 4; the containsKey check stops a missing key from reading
                // as 0. Other states leave the bars empty.
                getTeacherComment(mLessonToken);
            }
        }
    }

    //传入课程token, 获取老师点评的内容,并设置评语(比如完美, 很棒等)
    private void getTeacherComment(String lesson_token) {
        // Errors are ignored, so the bars keep their layout state.
        commonRequest(mServerApi.getTeacherComment(lesson_token), new SimpleCallBack<TeacherComment>() {
            @Override
            public void onError() {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(TeacherComment teacherComment) {
                // Each score sets both its bar's star count and its verdict text.
                int focus = teacherComment.getScore_attention();
                mRatingbar1.setCountSelected(focus);
                setCommentText(focus, mComment1);

                int active = teacherComment.getScore_active();
                mRatingbar2.setCountSelected(active);
                setCommentText(active, mComment2);

                int driving = teacherComment.getScore_driving();
                mRatingbar3.setCountSelected(driving);
                setCommentText(driving, mComment3);

                int accept = teacherComment.getScore_accept();
                mRatingbar4.setCountSelected(accept);
                setCommentText(accept, mComment4);

                // The summary and weak-point texts are set as returned, with no empty check.
                mDetail1.setText(teacherComment.getSummary());
                mDetail12.setText(teacherComment.getWeak());
            }
        });
    }

    /**
     * Maps 5, 4 and 3 to their own verdicts and gives 2 and 1 one shared warning, so 2 shows the
     * same text as 1. Any other value, such as 0, leaves the text unchanged but still makes the
     * view visible.
     */
    private void setCommentText(int num, TextView tX) {
        if (5 == num) {
            tX.setText("完美!");
        } else if (4 == num) {
            tX.setText("很棒!");
        } else if (3 == num) {
            tX.setText("一般哦!");
        } else if (2 == num || 1 == num) {
            tX.setText("注意啦!");
        }
        tX.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Only the back view is registered with this listener.
        switch (v.getId()) {
            case R.id.back_top_bar:
                finish();
                break;
        }
    }
}
