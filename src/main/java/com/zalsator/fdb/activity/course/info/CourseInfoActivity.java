/*
 * The screen loads one lesson and acts on it. onCreate registers for EventBus and requests the
 * lesson using the category and token that initView reads from whichever extras were passed. The
 * response is stored in mCourseInfo, and showCourseInfo renders it and builds the download
 * controller. Clicks are routed by view id to the comment, homework, courseware and download
 * actions, each of which reads mCourseInfo. Download progress arrives as events, filtered by
 * lesson token. The error and no-network retries, and CourseInfoEvent, all call getCourseInfo
 * again.
 */
package com.zalsator.fdb.activity.course.info;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.fudaojun.fudaojunlib.utils.LibUtils;
import com.zalsator.fdb.R;
import com.zalsator.fdb.activity.course.info.comment.OldStudentCommentActivity;
import com.zalsator.fdb.activity.course.info.comment.StudentCommentActivity;
import com.zalsator.fdb.activity.course.info.comment.TeacherCommentActivity;
import com.zalsator.fdb.activity.offical.OfficalLessonCommentActivity;
import com.zalsator.fdb.base.MultiStateActivity;
import com.zalsator.fdb.constants.Constants;
import com.zalsator.fdb.event.course.CourseInfoEvent;
import com.zalsator.fdb.event.course.UpdateDownloadProgressEvent;
import com.zalsator.fdb.model.bean.course.info.CourseInfo;
import com.zalsator.fdb.model.bean.course.info.LessonsBean;
import com.zalsator.fdb.model.bean.user.CourseWareBean;
import com.zalsator.fdb.request.SimpleCallBack;
import com.zalsator.fdb.sql.UserInfo;
import com.zalsator.fdb.utils.download.DownloadCourseController;
import com.zalsator.fdb.widget.MultiStateView;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One lesson, opened from the course lists (LESSON_BEAN, ID_IS_EQUAL: the lesson is the user's
 * own) or from the schedule (LESSON_CATEGORY, LESSON_TOKEN). Shows the lesson from getCourseInfo
 * and opens its comments (version 1: the new screens, 0: the old ones), homework and courseware,
 * and downloads its replay. The student's comment and homework are offered for own lessons only.
 * Loads the lesson again on CourseInfoEvent (a comment was saved).
 */
public class CourseInfoActivity extends MultiStateActivity implements View.OnClickListener {

    private MultiStateView mMsv;
    private TextView mTvSubject;
    private TextView mTvTitle;
    private TextView mTvTeacher;
    private TextView mTvTime;
    private TextView mTvComment;
    private TextView mTvDownload;

    /**
     * Set in initView from LESSON_BEAN or LESSON_CATEGORY, and sent with mLessonToken on every
     * getCourseInfo request.
     */
    private int mCategory;
    private String mLessonToken;
    /**
     * This starts true, so a lesson opened from the schedule (which passes no ID_IS_EQUAL) counts
     * as own unless the server marks it shared.
     */
    private boolean mIsOwn = true;
    private CourseInfo mCourseInfo;
    /**
     * This stays null until the first successful load and is rebuilt on every reload.
     */
    private DownloadCourseController mDownloadController;
    /**
     * The mobile-data confirmation is built on the first NOT_WIFI event and shown again on later
     * ones.
     */
    private AlertDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_info);
        // Registered before the first request so that CourseInfoEvent and download events can
        // reach this screen. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        getCourseInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        initRequest();
        initTopbarWithBackBtn(getString(R.string.course_info_title));
        mMsv = findViewById(R.id.msv_course_info);
        mTvSubject = findViewById(R.id.tv_subject_course_info);
        mTvTitle = findViewById(R.id.tv_title_course_info);
        mTvTeacher = findViewById(R.id.tv_teacher_course_info);
        mTvTime = findViewById(R.id.tv_time_course_info);
        mTvComment = findViewById(R.id.tv_comment_course_info);
        mTvDownload = findViewById(R.id.tv_download_course_info);

        // When the lesson comes as LESSON_BEAN its category and token are used, along with
        // ID_IS_EQUAL. Otherwise the two plain extras are read, and mIsOwn keeps its default of
        // true.
        Bundle extras = getIntent().getExtras();
        LessonsBean lesson = extras.getParcelable(Constants.LESSON_BEAN);
        if (lesson != null) {
            mCategory = lesson.getLesson_category();
            mLessonToken = lesson.getLesson_token();
            mIsOwn = extras.getBoolean("ID_IS_EQUAL");
        } else {
            mCategory = extras.getInt(Constants.LESSON_CATEGORY);
            mLessonToken = extras.getString(Constants.LESSON_TOKEN);
        }
    }

    @Override
    public void bindEvent() {
        findViewById(R.id.ll_comment_course_info).setOnClickListener(this);
        findViewById(R.id.ll_teacher_comment_course_info).setOnClickListener(this);
        findViewById(R.id.ll_homework_course_info).setOnClickListener(this);
        findViewById(R.id.ll_courseware_course_info).setOnClickListener(this);
        findViewById(R.id.ll_download_course_info).setOnClickListener(this);
    }

    private void getCourseInfo() {
        commonRequest(mServerApi.getCourseInfo(mCategory, mLessonToken), new SimpleCallBack<CourseInfo>() {
            @Override
            public void onNext(CourseInfo courseInfo) {
                // The bean is kept for onClick and onDownload. Both do nothing until it is set.
                mCourseInfo = courseInfo;
                showCourseInfo();
            }

            @Override
            public void onError() {
                mMsv.setState(MultiStateView.PageState.ERROR);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void showCourseInfo() {
        mMsv.setState(MultiStateView.PageState.CONTENT);
        // The schedule passes no owner: a lesson shared to the user is not his own either.
        mIsOwn = mIsOwn && !"1".equals(mCourseInfo.getIsShare());
        // The line above can only lower mIsOwn from true to false. A lesson once seen as shared
        // therefore stays hidden here after any reload.
        findViewById(R.id.ll_own_course_info).setVisibility(mIsOwn ? View.VISIBLE : View.GONE);
        mTvSubject.setText(mCourseInfo.getSubject_str());
        mTvTitle.setText(mCourseInfo.getTitle());
        mTvTeacher.setText(mCourseInfo.getTeacher_name() + "  " + mCourseInfo.getTeacher_college());
        String start = mCourseInfo.getStart_time();
        // Only the first ten characters of the start time are shown, followed by the time range. A
        // start that is null or shorter than ten characters shows just a space and the range.
        mTvTime.setText((start != null && start.length() >= 10 ? start.substring(0, 10) : "") + " " + mCourseInfo.getTime_range());
        mTvComment.setText(getString(mCourseInfo.getCommentStatus() == 1
                ? R.string.course_info_commented : R.string.course_info_not_commented));
        // The single stored user row gives the account for the download controller. With no row,
        // an empty account is passed.
        UserInfo userInfo = SQLite.select().from(UserInfo.class).querySingle();
        mDownloadController = new DownloadCourseController(userInfo == null ? "" : userInfo.account, mCourseInfo);
        // The download row appears only when the lesson has a non-empty data_url.
        findViewById(R.id.ll_download_course_info).setVisibility(
                LibUtils.isNullOrEmpty(mCourseInfo.getData_url()) ? View.GONE : View.VISIBLE);
        // While a download runs, the label is left alone, because progress events keep rewriting
        // it.
        if (!mDownloadController.isDownloading()) {
            mTvDownload.setText(getString(mDownloadController.isDownloadComplete()
                    ? R.string.course_info_downloaded : R.string.course_info_download));
        }
    }

    @Override
    public void onClick(View v) {
        // Taps before the first load are ignored. This also keeps the download case from touching
        // a controller that does not exist yet.
        if (mCourseInfo == null) {
            return;
        }
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.ll_comment_course_info:
                bundle.putParcelable(Constants.LESSON_DETAIL, mCourseInfo);
                // HAS_COMMENT is put only when commentStatus is 1. Any other status leaves the
                // extra out.
                if (mCourseInfo.getCommentStatus() == 1) {
                    bundle.putBoolean("HAS_COMMENT", true);
                }
                // comment_version 1 opens the new student comment screen, and every other value
                // opens the old one.
                goToActivity(mCourseInfo.getComment_version() == 1
                        ? StudentCommentActivity.class : OldStudentCommentActivity.class, bundle);
                break;
            case R.id.ll_teacher_comment_course_info:
                bundle.putString(Constants.LESSON_TOKEN, mLessonToken);
                bundle.putInt(Constants.LESSON_STATES, mCourseInfo.getStatus());
                // For version 1 the official comment screen gets the subject, start time, teacher
                // and school. Every other version sends only the lesson category to the old
                // teacher comment screen.
                if (mCourseInfo.getComment_version() == 1) {
                    bundle.putString(Constants.LESSON_SUBJECT, mCourseInfo.getSubject_str());
                    bundle.putString("START_TIME", mCourseInfo.getStart_time());
                    bundle.putString("TEACHER_NAME", mCourseInfo.getTeacher_name());
                    bundle.putString(Constants.STU_SCHOOL, mCourseInfo.getStu_school());
                    goToActivity(OfficalLessonCommentActivity.class, bundle, Constants.BUNDLE);
                } else {
                    bundle.putInt(Constants.LESSON_CATEGORY, mCourseInfo.getLesson_category());
                    goToActivity(TeacherCommentActivity.class, bundle, Constants.BUNDLE);
                }
                break;
            case R.id.ll_homework_course_info:
                bundle.putString(Constants.COURSE_HOMEWORK_LESSON_TOKEN, mLessonToken);
                bundle.putInt(Constants.COURSE_HOMEWORK_STATUS, mCourseInfo.getStatus());
                goToActivity(CourseHomeworkActivity.class, bundle, Constants.MCOURSEHOMEWORK);
                break;
            case R.id.ll_courseware_course_info:
                getCourseWare();
                break;
            case R.id.ll_download_course_info:
                // A download starts only when none is running and none has finished, so repeated
                // taps do nothing. It starts with false; the mobile-data dialog in onDownload
                // repeats it with true once the user agrees.
                if (!mDownloadController.isDownloading() && !mDownloadController.isDownloadComplete()) {
                    mDownloadController.download(this, false);
                }
                break;
            default:
                break;
        }
    }

    private void getCourseWare() {
        commonRequest(mServerApi.getCourseWare(mLessonToken), new SimpleCallBack<List<CourseWareBean>>() {
            @Override
            public void onNext(List<CourseWareBean> courseWareBeans) {
                Bundle bundle = new Bundle();
                bundle.putString(Constants.LESSON_TOKEN, mLessonToken);
                // A null list is replaced by an empty ArrayList, and a non-null list is copied
                // into a new ArrayList. The courseware screen therefore always receives a list.
                bundle.putParcelableArrayList(Constants.PDF_BUNDLE, courseWareBeans == null
                        ? new ArrayList<CourseWareBean>() : new ArrayList<>(courseWareBeans));
                goToActivity(CourseWareActivity.class, bundle);
            }

            @Override
            public void onError() {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The replay download of this lesson: progress, failure, no network, and mobile data (which
     * asks before downloading).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownload(UpdateDownloadProgressEvent event) {
        // Events for any other lesson, or arriving before the lesson has loaded, are dropped.
        if (mCourseInfo == null || !mCourseInfo.getLesson_token().equals(event.getLessonToken())) {
            return;
        }
        switch (event.getType()) {
            case UpdateDownloadProgressEvent.UPDATE_PROGERSS:
                // The progress arrives as text. "100" shows the downloaded label, and any other
                // value shows as a percentage, so "42" becomes "42%".
                mTvDownload.setText("100".equals(event.getProgress())
                        ? getString(R.string.course_info_downloaded) : event.getProgress() + "%");
                break;
            case UpdateDownloadProgressEvent.ERROR:
                showToast(getString(R.string.course_info_download_failed));
                // After a failure the label returns to the plain download text, so the next tap
                // can start again.
                mTvDownload.setText(getString(R.string.course_info_download));
                break;
            case UpdateDownloadProgressEvent.NO_NET:
                showToast(getString(R.string.no_net));
                break;
            case UpdateDownloadProgressEvent.NOT_WIFI:
                // The dialog is created once. Its positive button repeats the download with true,
                // and the third argument to getDialog is null.
                if (mDialog == null) {
                    mDialog = getDialog(getString(R.string.download_3g), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mDownloadController.download(CourseInfoActivity.this, true);
                        }
                    }, null);
                }
                mDialog.show();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(CourseInfoEvent event) {
        // A reload re-renders the screen and builds a new download controller from the fresh
        // lesson.
        getCourseInfo();
    }

    @Override
    public MultiStateView setMultiStateView() {
        return mMsv;
    }

    @Override
    public void clickWhenError() {
        getCourseInfo();
    }

    @Override
    public void clickWhenNoNetwork() {
        getCourseInfo();
    }
}
