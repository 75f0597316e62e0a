/*
 * Binds lesson beans to rows that show either a share card or a regular lesson card, chosen by the
 * isShare field. Binding position 0 saves the row's outer padding and loads the stored user
 * record, whose id then replaces the one given to the constructor; later rows reuse that padding
 * with a zero top. In category 0, lessons whose student id equals the user id get group headers:
 * the first row bound with a start day of today gets a bold header, and the first row bound with
 * any other day gets a plain one. The chosen header positions are kept in public fields that
 * persist across binds. In category 1, regular rows also show the comment state.
 */
package com.zalsator.fdb.adapter.course;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fudaojun.fudaojunlib.widget.RoundView.RoundLinearLayout;
import com.fudaojun.fudaojunlib.widget.RoundView.RoundTextView;
import com.zalsator.fdb.BaseApplication;
import com.zalsator.fdb.R;
import com.zalsator.fdb.base.BaseSingleTypeAdapter;
import com.zalsator.fdb.base.BaseViewHolder;
import com.zalsator.fdb.model.bean.course.info.LessonsBean;
import com.zalsator.fdb.sql.UserInfo;
import com.zalsator.fdb.utils.Utils;
import com.raizlabs.android.dbflow.sql.language.Select;

public class CourseAdapter extends BaseSingleTypeAdapter<LessonsBean, CourseAdapter.CourseViewHolder> {

    private int mCategory;//课程列表种类
    private int mUserId;//用户ID
    /**
     * Taken from row 0's outer view. It stays zero until row 0 is bound.
     */
    private int mPaddingBottom;
    private int mPaddingLeft;
    /**
     * Position that gets the bold today header, or -1 until a today row is bound. It is set once
     * and nothing here resets it, so after a data change it still points at the old position
     * unless a caller clears these public fields.
     */
    public int mPositionToday = -1;
    public boolean mPositionTodayFlag = false;
    /**
     * Follows the same rule as the today pair, for the first row whose day gap is non-empty and
     * not today.
     */
    public int mPositionAfter = -1;
    public boolean mPositionAfterFlag = false;
    /**
     * Cached after the first query, so later binds of position 0 reuse it instead of reading the
     * database again.
     */
    private UserInfo mUserInfo;

    //mCateGory：课程列表种类，0：我的课程 列表，1：历史课程列表
    //mUserId：用户ID，用来判断是否是监护人
    public CourseAdapter(int itemResId, int mCategory, int mUserId) {
        super(itemResId);
        this.mCategory = mCategory;
        this.mUserId = mUserId;
    }

    /**
     * A regular row bound at position 0 overwrites this value with the stored user's id.
     */
    public void setUserId(int userId) {
        mUserId = userId;
    }

    @Override
    public CourseViewHolder buildViewHolder(View attachedView) {
        return new CourseViewHolder(attachedView);
    }

    @Override
    public void bindDataToViewHolder(CourseViewHolder holder, LessonsBean bean, int position) {
        // A recycled holder may still show another row's group header or today's red time; the
        // lines below set them again for the rows that have them.
        holder.mTvCourseTitle.setVisibility(View.GONE);
        holder.mTime.setTextColor(mContext.getResources().getColor(R.color.c_666666));
        // Only the exact string "1" marks a share row. Null or any other value takes the regular
        // branch.
        if ("1".equals(bean.getIsShare())) {
            //有此字段表明是分享的课程，进入share视图，其余隐藏，传入数据
            //设置外部最内部View的边距值
            if (position == 0) {
                mPaddingBottom = holder.mOutView.getPaddingBottom();
                mPaddingLeft = holder.mOutView.getPaddingLeft();
                // The top padding takes the bottom value and the right takes the left, so left 12
                // and bottom 8 give 12, 8, 12, 8.
                holder.mOutView.setPadding(mPaddingLeft, mPaddingBottom, mPaddingLeft, mPaddingBottom);
            }
            holder.mRllCourse.setVisibility(View.GONE);
            holder.mRllShare.setVisibility(View.VISIBLE);
            holder.mTvShareSubject.setText(bean.getSubject_str());
            holder.mTvShareTitle.setText("【分享】" + bean.getTitle());
            holder.setShareTime(bean.getShareTime());
        } else {
            //普通课程列表
            holder.mRllCourse.setVisibility(View.VISIBLE);
            holder.mRllShare.setVisibility(View.GONE);
            if (position == 0) {
                //设置外部最内部View的边距值
                mPaddingBottom = holder.mOutView.getPaddingBottom();
                mPaddingLeft = holder.mOutView.getPaddingLeft();
                holder.mOutView.setPadding(mPaddingLeft, mPaddingBottom, mPaddingLeft, mPaddingBottom);
                if (mUserInfo == null) {
                    // querySingle yields one UserInfo row. Its userId is read next with no null
                    // check, so a stored user is expected before the list binds.
                    mUserInfo = new Select().from(UserInfo.class).querySingle();
                }
                mUserId = mUserInfo.userId;
            } else {
                //初始化（每次方法调用都会重置）
                if (mPaddingBottom != 0) {

                    // Rows after the first drop the top padding. While the saved bottom is still
                    // zero, as it is before row 0 is bound, the layout padding is left alone.
                    holder.mOutView.setPadding(mPaddingLeft, 0, mPaddingLeft, mPaddingBottom);
                }
            }
            // Headers and red time apply only in this branch. Rows that fail any check below keep
            // the grey time and hidden header set at the top of this method.
            if (mCategory == 0) {
                //课程列表(今天）
                if (mUserId == bean.getStudent_id()) {
                    //是否是监护人的判断，监护人不显示
                    if (bean.getStart_time() != null) {
                        String timeDayGap = Utils.getTimeDayGap(bean.getStart_time());
                        // An empty day gap skips header handling, so such a row never claims a
                        // header.
                        if (!timeDayGap.isEmpty()) {
                            if (timeDayGap.equals("今天")) {

                                holder.mIvIconTime.setImageResource(R.mipmap.ic_time_leeson_red);
                                holder.mTime.setTextColor(mContext.getResources().getColor(R.color.mainRed));

                                // Whichever today row is bound first claims the header. Every
                                // other row, whether today or not, hides it.
                                if (mPositionTodayFlag == false) {
                                    mPositionTodayFlag = true;
                                    mPositionToday = position;
                                }
                                if (mPositionTodayFlag == true) {
                                    //课程头布局显示隐藏设置
                                    if (mPositionToday == position) {
                                        holder.mTvCourseTitle.setVisibility(View.VISIBLE);
                                        holder.mTvCourseTitle.setText("今天");
                                        holder.mTvCourseTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                    } else {
                                        holder.mTvCourseTitle.setVisibility(View.GONE);
                                    }
                                } else {
                                    holder.mTvCourseTitle.setVisibility(View.GONE);
                                }
                            } else {
                                // Any non-empty gap other than today counts as a later lesson
                                // here.
                                if (mPositionAfterFlag == false) {
                                    mPositionAfterFlag = true;
                                    mPositionAfter = position;
                                }
                                if (mPositionAfterFlag == true) {
                                    if (mPositionAfter == position) {
                                        holder.mTvCourseTitle.setVisibility(View.VISIBLE);
                                        holder.mTvCourseTitle.setText("近期课程");
                                        holder.mTvCourseTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                                    } else {
                                        holder.mTvCourseTitle.setVisibility(View.GONE);
                                    }
                                } else {
                                    holder.mTvCourseTitle.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            }
            holder.mHeadIv.setImageURI(bean.getTeacher_headimg());
            // Only the subject's first character is shown, so the subject string needs at least
            // one character.
            holder.mMyClass.setText(bean.getSubject_str().substring(0, 1));
            holder.mMyClass.setVisibility(View.VISIBLE);
            holder.mTitle.setText(bean.getTitle());
            holder.mName.setText(bean.getTeacher_name());
            holder.setClassTime(bean.getStart_time(), bean.getTime_range());
            if (mCategory == 1) {
                //在历史课程才显示评价状态
                holder.mCommentState.setVisibility(View.VISIBLE);
                // Comment status 0 shows red not-evaluated text and 1 shows grey evaluated text.
                // Other values leave the view's previous text and color.
                switch (bean.getCommentStatus()) {
                    case 0:
                        holder.mCommentState.setText("未评价");
                        holder.mCommentState.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.mainRed));
                        break;
                    case 1:
                        holder.mCommentState.setText("已评价");
                        holder.mCommentState.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.default_color_9));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Holds both the regular and the share layouts of one row. Binding shows one and hides the
     * other.
     */
    public static class CourseViewHolder extends BaseViewHolder {
        private final TextView mTime, mMyClass, mTitle, mName, mCommentState;
        private final View mOutView;

        private final SimpleDraweeView mHeadIv;
        TextView mTvCourseTitle;
        ImageView mIvIconTime;
        RoundTextView mTvShareSubject;
        TextView mTvShareTitle;
        TextView mTvShareTime;
        RoundLinearLayout mRllShare;
        RoundLinearLayout mRllCourse;

        public CourseViewHolder(View view) {
            super(view);
            mOutView = view.findViewById(R.id.outView);
            mHeadIv = view.findViewById(R.id.sdv_photo_info_layout);
            mMyClass = view.findViewById(R.id.tv_class_info_layout);
            mTitle = view.findViewById(R.id.tv_title_info_layout);
            mName = view.findViewById(R.id.tv_name_info_layout);
            mTime = view.findViewById(R.id.tv_time_info_layout);
            mCommentState = view.findViewById(R.id.tv_content_state_course);

            //分享部分view
            mTvShareSubject = view.findViewById(R.id.share_subject_tv);
            mTvShareTitle = view.findViewById(R.id.share_tv_title_info_layout);
            mTvShareTime = view.findViewById(R.id.share_tv_time_info_layout);
            mRllShare = view.findViewById(R.id.share_rll);
            mRllCourse = view.findViewById(R.id.course_rll);
            mTvCourseTitle = view.findViewById(R.id.tv_course_title);
            mIvIconTime = view.findViewById(R.id.iv_icon_time);
        }

        public void setClassTime(String start, String end) {
            if (start != null) {
                // The first ten characters of start are taken as the date for the weekday, so
                // start needs at least ten. The label is the day gap, the weekday and the range
                // text, joined by spaces. A null start leaves the previous text.
                String date = start.substring(0, 10);
                String week = Utils.getDayInWeek(date);
                String timeDayGap = Utils.getTimeDayGap(start);
                mTime.setText(timeDayGap + " " + week + " " + end);
            }

        }

        public void setShareTime(String start) {
            if (start != null) {
                // The label is the day gap plus the hour-minute form of the start. A null start
                // leaves a recycled row's previous share time.
                String timeDayGap = Utils.getTimeDayGap(start);
                mTvShareTime.setText(timeDayGap + " " + Utils.formatToHM(start));
            }
        }

    }
}
