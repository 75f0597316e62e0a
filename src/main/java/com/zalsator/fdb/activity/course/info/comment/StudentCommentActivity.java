/*
 * Collects or shows a student's review of one lesson. onCreate reads the CourseInfo parcel, and a
 * lesson category of 1 switches the second star bar to the head-teacher question and reveals the
 * reachability row. With a HAS_COMMENT extra the screen is read-only: inputs are locked and
 * getStudentComment fills them from the server. Otherwise the text labels forward taps to radio
 * buttons whose listeners write mLate and mConnetion, and each rating or radio listener turns the
 * submit button on once the required answers exist. onClick re-checks those answers and builds a
 * StudentComment, and saveComment posts it, broadcasts CourseInfoEvent and closes the screen.
 */
package com.zalsator.fdb.activity.course.info.comment;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.fudaojun.fudaojunlib.utils.LibUtils;
import com.fudaojun.fudaojunlib.widget.AutoEditText;
import com.fudaojun.fudaojunlib.widget.RoundView.RoundLoadingView;
import com.zalsator.fdb.R;
import com.zalsator.fdb.base.BaseActivity;
import com.zalsator.fdb.event.course.CourseInfoEvent;
import com.zalsator.fdb.model.bean.course.info.CourseInfo;
import com.zalsator.fdb.model.bean.course.info.StudentComment;
import com.zalsator.fdb.request.SimpleCallBack;
import com.zalsator.fdb.widget.XLHRatingBar;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Implements OnClickListener so one onClick handles the back view, the four answer labels and the
 * submit button.
 */
public class StudentCommentActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ratingbar1_studentcomment_activity)
    XLHRatingBar mRatingbar1;
    @BindView(R.id.ratingbar2_studentcomment_activity)
    XLHRatingBar mRatingbar2;
    /**
     * Submit button, which also shows a loading state; onClick turns that state on and
     * saveComment's error and success callbacks turn it off.
     */
    @BindView(R.id.tv_commit_student_comment_activity)
    RoundLoadingView mCommitButton;

    /**
     * Tapping this label or mTvOntime checks the matching radio button through onClick, so a label
     * and its button set the same state.
     */
    @BindView(R.id.tv_late_student_comment_activity)
    TextView mTvLate;
    @BindView(R.id.tv_ontime_student_comment_activity)
    TextView mTvOntime;
    @BindView(R.id.rb_ontime_student_comment_activity)
    RadioButton mRbOntime;
    @BindView(R.id.rb_late_student_comment_activity)
    RadioButton mRbLate;

    /**
     * Labels for the head-teacher reachability answer; their row is made visible only for category
     * 1 lessons.
     */
    @BindView(R.id.tv_can_not_connect_student_comment_activity)
    TextView mTvCanNotConnect;
    @BindView(R.id.tv_can_connect_student_comment_activity)
    TextView mTvCanConnect;


    @BindView(R.id.tv_text_length_student_comment)
    TextView mTvContentLength;
    @BindView(R.id.rb_can_not_connect_student_comment_activity)
    RadioButton mRbCanNotConnect;
    @BindView(R.id.rb_can_connect_student_comment_activity)
    RadioButton mRbCanConnect;
    /**
     * Review text box, capped at 100 characters in bindEvent.
     */
    @BindView(R.id.et_content_student_comment)
    AutoEditText mEtContent;
    @BindView(R.id.outView)
    View mOutView;

    @BindView(R.id.ll_result_student_comment_activity)
    View mResultView;
    @BindView(R.id.rl_commit_btn_student_comment)
    View mCommitView;
    @BindView(R.id.rl_write_content_student_comment)
    View mContentEtRl;
    @BindView(R.id.line1_student_comment)
    View mLine;

    @BindView(R.id.rl_head_teacher_is_missiing)
    View mRlHeadTeacherIsMissing;

    @BindView(R.id.tv_star_ratingbar_student_comment)
    TextView mRatingBarType;

    @BindView(R.id.tv_content_student_comment)
    TextView mTvContent;
    @BindView(R.id.tv_result_student_comment)
    TextView mResponse;

    private int mLate = -1; // 1--迟到  0--按时  -1--未选课评
    private int mConnetion = -1; // 0--失联  1--正常  -1--未选课评

    /**
     * Lesson passed in as LESSON_DETAIL; stays null when the intent has no extras, which makes
     * saveComment return without sending.
     */
    private CourseInfo mCourseInfo;
    /**
     * True when the lesson category is 1; decides the second bar's label, whether a reachability
     * answer is required, and which score field star2 fills on submit.
     */
    private boolean mIsReleaseLesson = false;

    @Override
    public void initView() {
        initTopbarWithBackBtn("课程评价");
    }

    @Override
    public void bindEvent() {
        mCommitButton.setOnClickListener(this);

        mEtContent.setMaxLenght(100);
        mEtContent.setAutoHideSelection(mOutView);
        // Each length change recomputes the remainder from the same 100 as the cap: typing 30
        // characters shows 70.
        mEtContent.setOnTextLengthListener(new AutoEditText.onTextLengthListener() {
            @Override
            public void onTextLengthChanged(int length) {
                mTvContentLength.setText(String.valueOf(100 - length)); // 剩余可输入字数
            }
        });

        // The star-bar listeners only ever enable the button and never disable it: they need the
        // other bar above zero and a punctuality choice, plus a reachability choice for category 1
        // lessons.
        mRatingbar1.setOnRatingChangeListener(new XLHRatingBar.OnRatingChangeListener() {
            @Override
            public void onChange(int countSelected) {
                if (0 == mRatingbar2.getCountSelected() || (-1 == mLate)) {
                    return;
                }

                if (!mIsReleaseLesson) {
                    mCommitButton.setEnabled(true);
                } else {
                    if (-1 == mConnetion) {
                        return;
                    } else {
                        mCommitButton.setEnabled(true);
                    }
                }
            }

        });

        // Mirror of the first bar's listener with the two bars swapped.
        mRatingbar2.setOnRatingChangeListener(new XLHRatingBar.OnRatingChangeListener() {
            @Override
            public void onChange(int countSelected) {
                if (0 == mRatingbar1.getCountSelected() || (-1 == mLate)) {
                    return;
                }

                if (!mIsReleaseLesson) {
                    mCommitButton.setEnabled(true);
                } else {
                    if (-1 == mConnetion) {
                        return;
                    } else {
                        mCommitButton.setEnabled(true);
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_student_comment);

        initRequest();

        // If there are no extras, mCourseInfo stays null, the second bar keeps its layout label,
        // and the screen opens in edit mode.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            mCourseInfo = bundle.getParcelable("LESSON_DETAIL");
            mIsReleaseLesson = (null != mCourseInfo && mCourseInfo.getLesson_category() == 1);
            if (null != mCourseInfo) {
                // 判断单类型
                if (!mIsReleaseLesson) {
                    mRatingBarType.setText("顾问服务满意度");
                } else {
                    mRatingBarType.setText("班主任服务满意度");
                    mRlHeadTeacherIsMissing.setVisibility(View.VISIBLE);
                }
            }
        }

        // Read-only mode: inputs are locked before the fetch so loaded values can be shown but not
        // changed. No radio listeners are attached on this path, so the setChecked calls in
        // getStudentComment leave mLate and mConnetion at -1.
        if (null != bundle && bundle.containsKey("HAS_COMMENT")) {
            setRatingbarEnable();
            if (mIsReleaseLesson) {
                mRbCanConnect.setEnabled(false);
                mRbCanNotConnect.setEnabled(false);
            }

            mRbLate.setEnabled(false);
            mRbOntime.setEnabled(false);

            getStudentComment(mCourseInfo.getLesson_token());

        } else {
            // Edit mode: labels route taps through onClick to the radio buttons, and the submit
            // area, text box and divider become visible.
            mTvLate.setOnClickListener(this);
            mTvOntime.setOnClickListener(this);
            mTvCanNotConnect.setOnClickListener(this);
            mTvCanConnect.setOnClickListener(this);

            mCommitView.setVisibility(View.VISIBLE);
            mContentEtRl.setVisibility(View.VISIBLE);
            mLine.setVisibility(View.VISIBLE);

            // Reachability listeners exist only for category 1 lessons; for other lessons
            // mConnetion stays -1 until onClick sets it to 1 on submit.
            if (mIsReleaseLesson) {
                mRbCanConnect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // An uncheck event leaves mConnetion unchanged, so it keeps the code of
                        // the most recently checked button.
                        if (isChecked) {
                            mConnetion = 1;
                        }

                        // Enable submit only once both bars have stars and a punctuality choice
                        // exists.
                        if (0 == mRatingbar1.getCountSelected() || 0 == mRatingbar2.getCountSelected() || (-1 == mLate)) {
                            return;
                        }

                        mCommitButton.setEnabled(true);
                    }
                });
                mRbCanNotConnect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            mConnetion = 0;
                        }

                        if (0 == mRatingbar1.getCountSelected() || 0 == mRatingbar2.getCountSelected() || (-1 == mLate)) {
                            return;
                        }

                        mCommitButton.setEnabled(true);

                    }
                });
            }

            // Punctuality listeners are attached for every lesson type; before enabling submit
            // they need both bars and, for category 1 lessons, a reachability choice.
            mRbLate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        mLate = 1;
                    }

                    if (0 == mRatingbar1.getCountSelected() || 0 == mRatingbar2.getCountSelected()) {
                        return;
                    }

                    if (!mIsReleaseLesson) {
                        mCommitButton.setEnabled(true);
                    } else {
                        if (-1 == mConnetion) {
                            return;
                        } else {
                            mCommitButton.setEnabled(true);
                        }
                    }

                }

            });

            mRbOntime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        mLate = 0;
                    }
                    if (0 == mRatingbar1.getCountSelected() || 0 == mRatingbar2.getCountSelected()) {
                        return;
                    }

                    if (!mIsReleaseLesson) {
                        mCommitButton.setEnabled(true);
                    } else {
                        if (-1 == mConnetion) {
                            return;
                        } else {
                            mCommitButton.setEnabled(true);
                        }
                    }
                }
            });
        }
    }

    // 设置评分栏不可点击
    private void setRatingbarEnable() {
        // Passes false, so both bars stop taking input; used only in read-only mode.
        mRatingbar1.setRatingbarEnable(false);
        mRatingbar2.setRatingbarEnable(false);
    }

    // 获取已有评论内容
    private void getStudentComment(String lesson_token) {

        // Fetches the saved review with a fixed second argument of 1. Errors are ignored, so a
        // failed fetch leaves the locked, empty inputs on screen.
        commonRequest(mServerApi.getStudentComment(lesson_token, 1), new SimpleCallBack<StudentComment>() {
            @Override
            public void onError() {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(StudentComment studentComment) {
                String response = studentComment.getResponse();
                // The reply and review-text panels are shown only when their strings are
                // non-empty; otherwise they keep their layout visibility.
                if (response != null && !response.isEmpty()) {
                    mResultView.setVisibility(View.VISIBLE);
                    mResponse.setText(response);
                }
                String brief = studentComment.getBrief();
                if (brief != null && !brief.isEmpty()) {
                    mTvContent.setVisibility(View.VISIBLE);
                    mLine.setVisibility(View.VISIBLE);
                    mTvContent.setText(brief);
                }

                // The first bar always holds the teacher score. The second holds the head-teacher
                // score for category 1 lessons and the sales score otherwise, matching how onClick
                // fills them.
                mRatingbar1.setCountSelected(studentComment.getScoreForTeacher());
                if (studentComment.isServiceTeacherLate()) {
                    mRbLate.setChecked(true);
                } else {
                    mRbOntime.setChecked(true);
                }

                if (mIsReleaseLesson) {
                    mRatingbar2.setCountSelected(studentComment.getScoreForHeadteacher());
                    if (studentComment.isServiceHeadteacherMissingConnection()) {
                        mRbCanNotConnect.setChecked(true);
                    } else {
                        mRbCanConnect.setChecked(true);
                    }

                } else {
                    mRatingbar2.setCountSelected(studentComment.getScoreForSales());
                }
            }
        });
    }

    // 保存学生评论
    private void saveComment(JSONObject jsonObject) {
        // Without lesson info there is no token or category to send, so nothing is posted.
        if ( null == mCourseInfo) {
            return;
        }

        // Sends the category as a string, the lesson token, the review JSON and a fixed "1".
        commonRequest(mServerApi.saveComment(
                Integer.toString(mCourseInfo.getLesson_category()),
                mCourseInfo.getLesson_token(), jsonObject, "1"), new SimpleCallBack<Object>() {
            @Override
            public void onError() {
                // On failure only the spinner is reset; the screen stays open with the entered
                // answers.
                mCommitButton.setLoading(false);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(Object o) {


                // Success order: toast, stop the spinner, broadcast CourseInfoEvent so listeners
                // can refresh the lesson's review state, then close.
                showToast("评价成功");

                mCommitButton.setLoading(false);

                // 更新课程评价状态
                EventBus.getDefault().post(new CourseInfoEvent());

                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_top_bar:
                finish();
                break;

            // Label taps check the radio button, which fires its check listener and updates mLate
            // or mConnetion just as a direct tap would.
            case R.id.tv_late_student_comment_activity:
                mRbLate.setChecked(true);
                break;

            case R.id.tv_ontime_student_comment_activity:
                mRbOntime.setChecked(true);
                break;
            case R.id.tv_can_not_connect_student_comment_activity:
                mRbCanNotConnect.setChecked(true);
                break;
            case R.id.tv_can_connect_student_comment_activity:
                mRbCanConnect.setChecked(true);
                break;

            case R.id.tv_commit_student_comment_activity:
                // Validation is repeated here because the listeners above only ever turn the
                // button on.
                int star1 = mRatingbar1.getCountSelected();
                int  star2 = mRatingbar2.getCountSelected();
                if ((0 == star1 || 0 == star2)) {
                    showToast("请填写星级评分");
                    return;
                }

                int headteacher_score = 0;
                int sales_score = 0;
                // Non-category-1 lessons: star2 becomes the sales score, and mConnetion is forced
                // to 1 so the reachability flag is false. Example: star1 4, star2 3, on time gives
                // sales 3, head-teacher 0, and both flags false.
                if (!mIsReleaseLesson) {
                    sales_score = star2;
                    mConnetion = 1;
                    if ( -1 == mLate) {
                        showToast("请选择服务评价");
                        return;
                    }
                } else {
                    // Category 1 lessons: star2 becomes the head-teacher score, and both choices
                    // are required. Example: star1 5, star2 4, late, unreachable gives
                    // head-teacher 4, sales 0, and both flags true.
                    headteacher_score = star2;
                    if ((-1 == mLate) || (-1 == mConnetion)) {
                        showToast("请填写服务评价");
                        return;
                    }
                }

                // 得到学生评论
                String bref = mEtContent.getText().toString();
                // The flags are true only for the exact codes: mConnetion 0 means missing
                // connection, mLate 1 means late; -1 cannot reach here. Without lesson info the
                // category is 0 and saveComment sends nothing.
                StudentComment comment = new StudentComment(
                        bref,
                        null == mCourseInfo ? 0 : mCourseInfo.getLesson_category(),
                        headteacher_score,
                        sales_score,
                        star1,
                        (0 == mConnetion),
                        (1 == mLate));

                // The spinner starts before the request; saveComment's callbacks stop it.
                mCommitButton.setLoading(true);
                saveComment(comment.getJson());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Hides the keyboard through the outer view before the base teardown runs.
        LibUtils.hideKeyboard(mOutView);
        super.onDestroy();
    }
}
