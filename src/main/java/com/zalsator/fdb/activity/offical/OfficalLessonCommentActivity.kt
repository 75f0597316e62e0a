/*
 * Shows a read-only teacher evaluation of one lesson. initView copies lesson details from the
 * intent's "BUNDLE" extra, fills the student and teacher headers, and for lesson states 3 or 4
 * asks the presenter for the comment. The presenter answers later through getCommentSuc, which
 * puts the four scores into rating bars and the three texts into their views, then sets each bar's
 * look and label from its score. The private fields hold bundle values that initView shares with
 * the header helpers, so they have to be filled before those helpers run.
 */
package com.zalsator.fdb.activity.offical

import android.text.TextPaint
import android.widget.TextView

import butterknife.BindView

import com.facebook.drawee.view.SimpleDraweeView
import com.fudaojun.fudaojunlib.utils.LibUtils
import com.zalsator.fdb.base.Mvp.BaseMvpActivity
import com.zalsator.fdb.model.bean.course.info.TeacherComment
import com.zalsator.fdb.sql.UserInfo
import com.zalsator.fdb.widget.MultiStateView
import com.zalsator.fdb.widget.XLHRatingBar
import com.raizlabs.android.dbflow.sql.language.Select
import com.yiduiyifudao.app.android.R

class OfficalLessonCommentActivity : BaseMvpActivity<OfficalLessonCommentPresenter>(), OfficalLessonCommentContract.View {

    override fun initPresenter(): OfficalLessonCommentPresenter {
        return OfficalLessonCommentPresenter(this)
    }

    override fun initLayout(): Int {
        return com.zalsator.fdb.R.layout.activity_offical_lesson_comment
    }

    override fun initView() {
        initTopbarWithBackBtn("一对一辅导老师评价")
        // Each key is copied only when present, so a missing extra leaves its field at null, or at
        // 0 for mLevel.
        var bundle = intent.getBundleExtra("BUNDLE")
        if (bundle != null && bundle.containsKey("LESSON_TOKEN")) {
            mCourseToken = bundle.getString("LESSON_TOKEN")
        }
        if (bundle != null && bundle.containsKey("LESSON_SUBJECT")) {
            mSubject = bundle.getString("LESSON_SUBJECT")
        }
        if (bundle != null && bundle.containsKey("TEACHER_LEVAL")) {
            mLevel = bundle.getInt("TEACHER_LEVAL")
        }
        if (bundle != null && (bundle.containsKey("START_TIME"))) {
            mStartTime = bundle.getString("START_TIME")
        }
        if (bundle != null && (bundle.containsKey("TEACHER_NAME"))) {
            mTeacherName = bundle.getString("TEACHER_NAME")
        }
        if (bundle != null && (bundle.containsKey("STU_SCHOOL"))) {
            mStuSchool = bundle.getString("STU_SCHOOL")
        }
        // The stored int is turned into a string and matched against "3" and "4". For example,
        // LESSON_STATES = 4 gives "4" and starts a fetch with version 1, while any other state
        // leaves the ratings and texts at their layout defaults.
        if (bundle!!.containsKey("LESSON_STATES") && ("3" == bundle.getInt("LESSON_STATES").toString() || "4" == bundle.getInt("LESSON_STATES").toString())) {
            mPresenter.getComment(mCourseToken!!, 1)
        }
        // Runs after the bundle reads because initStudentInfo uses mStuSchool and mSubject, and
        // initTeacherInfo uses mTeacherName and mStartTime.
        disViweClickable()
        initStudentInfo()
        initTeacherInfo()
    }

    override fun initialize() {
        // Sets fake bold on the paint of the student name and three heading views, which thickens
        // the drawn glyphs without needing a bold typeface.
        var mTvStudentName = findViewById<TextView>(com.zalsator.fdb.R.id.tv_student_name)
        var mTv0: TextPaint = findViewById<TextView>(com.zalsator.fdb.R.id.tv_0).paint
        var mTvFeedback: TextPaint = findViewById<TextView>(com.zalsator.fdb.R.id.tv_feedback).paint
        var mTv5: TextPaint = findViewById<TextView>(com.zalsator.fdb.R.id.tv_5).paint
        mTvStudentName.paint.isFakeBoldText = true
        mTv0.isFakeBoldText = true
        mTvFeedback.isFakeBoldText = true
        mTv5.isFakeBoldText = true
    }

    override fun clickWhenNoNetwork() {
    }

    override fun clickWhenError() {
    }

    override fun bindEvent() {

    }

    /**
     * Filled by ButterKnife; setMultiStateView dereferences it with !!, so that call throws if it
     * runs before binding.
     */
    @BindView(R.id.msv)
    @JvmField internal var mMsv: MultiStateView? = null
    private var mCourseToken: String? = null
    private var mLevel: Int = 0
    private var mStartTime: String? = null
    private var mTeacherName: String? = null
    private var mSubject: String? = null
    private var mStuSchool: String? = null

    override fun setMultiStateView(): MultiStateView {
        return mMsv!!
    }

    /**
     * Sets each bar's selected count first, then showStarAndTv swaps the bar's drawable selector
     * and writes the matching label, so both steps together decide how a score is shown.
     */
    override fun getCommentSuc(comment: TeacherComment) {
        findViewById<XLHRatingBar>(com.zalsator.fdb.R.id.xrb_1).countSelected = comment.score_attention
        findViewById<XLHRatingBar>(com.zalsator.fdb.R.id.xrb_2).countSelected = comment.score_active
        findViewById<XLHRatingBar>(com.zalsator.fdb.R.id.xrb_3).countSelected = comment.score_driving
        findViewById<XLHRatingBar>(com.zalsator.fdb.R.id.xrb_4).countSelected = comment.score_accept
        findViewById<TextView>(com.zalsator.fdb.R.id.tv_knowledge).text = comment.summary
        findViewById<TextView>(com.zalsator.fdb.R.id.tv_homework).text = comment.weak
        findViewById<TextView>(com.zalsator.fdb.R.id.tv_next_course_plan).text = comment.arrangement
        showStarAndTv(comment.score_attention, findViewById(com.zalsator.fdb.R.id.xrb_1), findViewById(com.zalsator.fdb.R.id.tv1_degree))
        showStarAndTv(comment.score_active, findViewById(com.zalsator.fdb.R.id.xrb_2), findViewById(com.zalsator.fdb.R.id.tv2_degree))
        showStarAndTv(comment.score_driving, findViewById(com.zalsator.fdb.R.id.xrb_3), findViewById(com.zalsator.fdb.R.id.tv3_degree))
        showStarAndTv(comment.score_accept, findViewById(com.zalsator.fdb.R.id.xrb_4), findViewById(com.zalsator.fdb.R.id.tv4_degree))
    }

    /**
     * The four bars only display a received comment, so their input is switched off before any
     * score arrives.
     */
    private fun disViweClickable() {
        findViewById<XLHRatingBar>(com.zalsator.fdb.R.id.xrb_1).setRatingbarEnable(false)
        findViewById<XLHRatingBar>(com.zalsator.fdb.R.id.xrb_2).setRatingbarEnable(false)
        findViewById<XLHRatingBar>(com.zalsator.fdb.R.id.xrb_3).setRatingbarEnable(false)
        findViewById<XLHRatingBar>(com.zalsator.fdb.R.id.xrb_4).setRatingbarEnable(false)
    }

    /**
     * Maps a 1–5 score onto three looks: 1 and 2 use the _g selector with color_909DAA, 3 and 4
     * use the _y selector with color_FFD925, and 5 uses the _r selector with mainRed. For example,
     * a score of 4 picks selector_lesson_comment_rb_s_y and the fourth label, while a value such
     * as 0 matches no branch and leaves the bar and label unchanged.
     */
    private fun showStarAndTv(countSelected: Int, xrb: XLHRatingBar, tv: TextView) {
        when (countSelected) {
            1 -> {
                xrb.setStateResId(com.zalsator.fdb.R.drawable.selector_lesson_comment_rb_s_g)
                tv.text = "极差"
                tv.setTextColor(resources.getColor(com.zalsator.fdb.R.color.color_909DAA))
            }
            2 -> {
                xrb.setStateResId(com.zalsator.fdb.R.drawable.selector_lesson_comment_rb_s_g)
                tv.text = "差"
                tv.setTextColor(resources.getColor(com.zalsator.fdb.R.color.color_909DAA))
            }
            3 -> {
                xrb.setStateResId(com.zalsator.fdb.R.drawable.selector_lesson_comment_rb_s_y)
                tv.text = "一般"
                tv.setTextColor(resources.getColor(com.zalsator.fdb.R.color.color_FFD925))
            }
            4 -> {
                xrb.setStateResId(com.zalsator.fdb.R.drawable.selector_lesson_comment_rb_s_y)
                tv.text = "满意"
                tv.setTextColor(resources.getColor(com.zalsator.fdb.R.color.color_FFD925))
            }
            5 -> {
                xrb.setStateResId(com.zalsator.fdb.R.drawable.selector_lesson_comment_rb_s_r)
                tv.text = "超赞"
                tv.setTextColor(resources.getColor(com.zalsator.fdb.R.color.mainRed))
            }
        }
    }

    private fun initTeacherInfo() {
        findViewById<TextView>(com.zalsator.fdb.R.id.tv_teacher_level).text = mTeacherName
        findViewById<TextView>(com.zalsator.fdb.R.id.tv_teaching_time).text = mStartTime
    }

    private fun initStudentInfo() {
        // Reads a single UserInfo row through DBFlow. The views are filled only when that row
        // exists and both account and userName are set; otherwise the student header keeps its
        // layout text.
        val info = Select().from(UserInfo::class.java).querySingle()
        if (info != null && info.account != null && info.userName != null) {
            findViewById<TextView>(com.zalsator.fdb.R.id.tv_student_name).text = info.userName
            findViewById<SimpleDraweeView>(com.zalsator.fdb.R.id.sdv_student_head_portrait).setImageURI(info.head_image)
            // The parts are joined with four spaces. With no school, the line starts with the
            // placeholder from getStuSchool, and a null grade_str or mSubject prints as "null"
            // through the string template.
            findViewById<TextView>(com.zalsator.fdb.R.id.tv_student_info).text = "${getStuSchool(mStuSchool)}    ${info.grade_str}    $mSubject"
        }
    }

    /**
     * Returns the given school unless LibUtils.notNullNorEmpty rejects it, in which case a fixed
     * placeholder string is returned instead.
     */
    private fun getStuSchool(mStuSchool: String?): String {
        return if (LibUtils.notNullNorEmpty(mStuSchool)) mStuSchool!! else "暂无学校"
    }
}
