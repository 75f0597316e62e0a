/*
 * Shows a lesson evaluation screen with five star ratings and two text comments, in one of two
 * modes chosen from the launching intent's extras. When HAS_COMMENT is present the screen is
 * read-only: the submit button and edit boxes are hidden, the ratings are locked, and the saved
 * evaluation is fetched by lesson token and written into the text views and bars. Otherwise the
 * user fills in the form, and the top-bar button validates it and sends it through saveComment. On
 * success the screen posts a CourseInfoEvent and closes. The course info from the LESSON_DETAIL
 * extra supplies the token and category for both requests.
 */
package com.zalsator.fdb.activity.course.info.comment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fudaojun.fudaojunlib.widget.RoundView.RoundLoadingView;
import com.zalsator.fdb.R;
import com.zalsator.fdb.base.BaseActivity;
import com.zalsator.fdb.event.course.CourseInfoEvent;
import com.zalsator.fdb.model.bean.course.info.CourseInfo;
import com.zalsator.fdb.model.bean.course.info.OldStudentComment;
import com.zalsator.fdb.request.SimpleCallBack;
import com.zalsator.fdb.widget.XLHRatingBar;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class OldStudentCommentActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ratingbar1_studentcomment_activity)
    XLHRatingBar mRatingbar1;
    @BindView(R.id.ratingbar2_studentcomment_activity)
    XLHRatingBar mRatingbar2;
    @BindView(R.id.ratingbar3_studentcomment_activity)
    XLHRatingBar mRatingbar3;
    @BindView(R.id.ratingbar4_studentcomment_activity)
    XLHRatingBar mRatingbar4;
    @BindView(R.id.ratingbar5_studentcomment_activity)
    XLHRatingBar mRatingbar5;

    @BindView(R.id.detail_et_comment_activity)
    EditText mEdit;
    @BindView(R.id.detail_tv_comment_activity)
    TextView mDetail;

    @BindView(R.id.detail2_et_comment_activity)
    EditText mEdit2;
    @BindView(R.id.detail2_tv_comment_activity)
    TextView mDetail2;

    @BindView(R.id.text_top_bar)
    TextView tvTopBar;
    @BindView(R.id.text_right_top_bar)
    RoundLoadingView mTopButton;
    @BindView(R.id.back_top_bar)
    SimpleDraweeView mBackTopBar;

    /**
     * Parcelable from the LESSON_DETAIL extra; it stays null when there are no extras, and then
     * neither the fetch nor the save request is sent.
     */
    private CourseInfo mCourseInfo;

    boolean mIsCommented;

    /**
     * Despite the name, turns input off for all five bars; it is called only in read-only mode, so
     * the fetched scores cannot be edited.
     */
    private void setRatingbarEnable(){
        mRatingbar1.setRatingbarEnable(false);
        mRatingbar2.setRatingbarEnable(false);
        mRatingbar3.setRatingbarEnable(false);
        mRatingbar4.setRatingbarEnable(false);
        mRatingbar5.setRatingbarEnable(false);
    }

    @Override
    public void initView() {
        tvTopBar.setText("课程评价");
        mBackTopBar.setVisibility(View.VISIBLE);
        mTopButton.setText("提交");
    }

    @Override
    public void bindEvent() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_student_comment);
        initRequest();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            mCourseInfo = bundle.getParcelable("LESSON_DETAIL");

        }
        // The mode depends only on whether the key exists: HAS_COMMENT=false still selects
        // read-only, and the value itself only goes into mIsCommented.
        if (bundle != null && bundle.containsKey("HAS_COMMENT")){

            mTopButton.setVisibility(View.GONE);
            mIsCommented = bundle.getBoolean("HAS_COMMENT");
            mEdit.setVisibility(View.GONE);
            mDetail.setVisibility(View.VISIBLE);

            mEdit2.setVisibility(View.GONE);
            mDetail2.setVisibility(View.VISIBLE);

            setRatingbarEnable();
            // Without course info there is no token, so nothing is fetched and the read-only views
            // stay as laid out.
            if (mCourseInfo != null){
                getStudentComment(mCourseInfo.getLesson_token());
            }
        }else {
            // In edit mode the edit boxes get hints and take the place of the text views, and the
            // submit button is shown.
            mTopButton.setVisibility(View.VISIBLE);
            mEdit.setVisibility(View.VISIBLE);
            mEdit.setHint("请输入您对本节课的总体评价");
            mDetail.setVisibility(View.GONE);

            mEdit2.setVisibility(View.VISIBLE);
            mEdit2.setHint("请输入您对老师的评价");
            mDetail2.setVisibility(View.GONE);
        }
    }

    /**
     * Reached both through the annotation and as the activity's OnClickListener; the switch on the
     * view id picks back or submit.
     */
    @OnClick({R.id.text_right_top_bar, R.id.back_top_bar})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_top_bar:
                finish();
                break;
            case R.id.text_right_top_bar:
                // The scores are the bars' selected counts, with no minimum check, so an untouched
                // bar is sent as whatever count it reports.
                int grade1 = mRatingbar1.getCountSelected();
                int grade2 = mRatingbar2.getCountSelected();
                int grade3 = mRatingbar3.getCountSelected();
                int grade4 = mRatingbar4.getCountSelected();
                int grade5 = mRatingbar5.getCountSelected();
                String detail1 = mEdit.getText().toString();
                // Only empty text is rejected, so whitespace such as "  " passes. The overall
                // field is checked first, so when both fields are blank only its toast appears.
                if (detail1.isEmpty()) {
                    showToast("请填写总体评价");
                    return;
                }
                String detail2 = mEdit2.getText().toString();
                if (detail2.isEmpty()){
                    showToast("请填写对老师的评价");
                    return;
                }
                OldStudentComment oldStudentComment = new OldStudentComment(grade1, grade2, grade3, grade4, grade5, detail1, detail2);
                // The loading state is turned on before the request and turned off by
                // saveComment's success or error callback.
                mTopButton.setLoading(true);
                saveComment(oldStudentComment.getJson());
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the saved evaluation and maps its two summaries to the text views and its five
     * scores to bars 1–5 in order: overall, on time, preparation, answers, attitude. Errors are
     * ignored, leaving the fields as laid out.
     */
    private void getStudentComment(String token){
        commonRequest(mServerApi.getOldStudentComment(token), new SimpleCallBack<OldStudentComment>() {
            @Override
            public void onNext(OldStudentComment oldStudentComment) {
                mDetail.setText(oldStudentComment.getLesson_summary());
                mDetail2.setText(oldStudentComment.getTeacher_summary());
                mRatingbar1.setCountSelected(oldStudentComment.getScore_summary());
                mRatingbar2.setCountSelected(oldStudentComment.getScore_ontime());
                mRatingbar3.setCountSelected(oldStudentComment.getScore_prepare_lesson());
                mRatingbar4.setCountSelected(oldStudentComment.getScore_answer());
                mRatingbar5.setCountSelected(oldStudentComment.getScore_attitude());
            }

            @Override
            public void onError() {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void saveComment(JSONObject jsonObject) {
        // Returns without sending anything when no course info arrived with the intent.
        if (mCourseInfo == null)
            return;
        // The lesson category is sent as its decimal string, together with the token and the
        // comment JSON.
        commonRequest(mServerApi.saveComment(Integer.toString(mCourseInfo.getLesson_category()), mCourseInfo.getLesson_token(), jsonObject, "0"), new SimpleCallBack<Object>() {
            @Override
            public void onNext(Object o) {
                showToast("评价成功");
                mTopButton.setLoading(false);
                // EventBus subscribers to CourseInfoEvent are notified of the save before this
                // screen closes.
                EventBus.getDefault().post(new CourseInfoEvent());
                finish();
            }

            @Override
            public void onError() {
                // On failure only the loading state is reset; the form keeps its input, so the
                // user can submit again.
                mTopButton.setLoading(false);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
