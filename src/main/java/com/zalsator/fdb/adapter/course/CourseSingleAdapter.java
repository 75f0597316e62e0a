/*
 * Binds scheduled lesson beans to rows where only position 0 can show a countdown or the in-class
 * label; later rows hide both labels. Row 0 also records its outer padding, which later rows reuse
 * with a zero top. Beans with status 4 or 5 show their comment state, and all others hide it.
 */
package com.zalsator.fdb.adapter.course;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fudaojun.fudaojunlib.adapter.BaseSingleTypeAdapter;
import com.fudaojun.fudaojunlib.adapter.BaseViewHolder;
import com.fudaojun.fudaojunlib.utils.LibUtils;
import com.zalsator.fdb.BaseApplication;
import com.zalsator.fdb.R;
import com.zalsator.fdb.model.bean.course.ScheduleLessonsBean;
import com.zalsator.fdb.utils.Utils;

/**
 * 普通订单（课程）列表的适配器，继承自BaseSingleTypeAdapter
 */
public class CourseSingleAdapter extends BaseSingleTypeAdapter<ScheduleLessonsBean, CourseSingleAdapter.CourseViewHolder> {

    /**
     * Taken from row 0. It stays zero until row 0 has been bound.
     */
    private int mPaddingBottom;
    private int mPaddingLeft;

    public CourseSingleAdapter(int itemResId) {
        super(itemResId);
    }

    @Override
    public CourseViewHolder buildViewHolder(View attachedView) {
        return new CourseViewHolder(attachedView);
    }

    @Override
    public void bindDataToViewHolder(CourseViewHolder holder, ScheduleLessonsBean bean, int position) {
        if (position == 0) {
            //设置外部最内部View的边距值
            mPaddingBottom = holder.mOutView.getPaddingBottom();
            mPaddingLeft = holder.mOutView.getPaddingLeft();
            // The top padding is set to the bottom value and the right to the left, so left 12 and
            // bottom 8 give 12, 8, 12, 8.
            holder.mOutView.setPadding(mPaddingLeft, mPaddingBottom, mPaddingLeft, mPaddingBottom);

            // Only statuses 1 to 3 can show a time label. Status 2 shows fixed in-class text with
            // the second label hidden, while 1 and 3 show the remaining time from getRemainTime.
            if (bean.getStatus() == 1 || bean.getStatus() == 2 || bean.getStatus() == 3) {
                //上课中
                if (bean.getStatus() == 2) {
                    holder.mTimeTv.setText("正在上课");
                    holder.mTimeTv.setVisibility(View.VISIBLE);
                    holder.mTimeTv2.setVisibility(View.GONE);

                } else {
                    if (bean.getStart_time() != null) {
                        String timeDayGap = Utils.getRemainTime(bean.getStart_time());
                        // An empty remaining-time string hides both labels rather than showing a
                        // blank one.
                        if (!timeDayGap.isEmpty()) {
                            holder.mTimeTv.setVisibility(View.VISIBLE);
                            holder.mTimeTv2.setVisibility(View.VISIBLE);
                            holder.mTimeTv.setText(timeDayGap);
                        } else {
                            holder.mTimeTv.setVisibility(View.GONE);
                            holder.mTimeTv2.setVisibility(View.GONE);
                        }

                    } else {
                        holder.mTimeTv.setVisibility(View.GONE);
                        holder.mTimeTv2.setVisibility(View.GONE);
                    }
                }
            } else {

                holder.mTimeTv.setVisibility(View.GONE);
                holder.mTimeTv2.setVisibility(View.GONE);
            }
        } else {
            // Later rows keep the side and bottom padding but drop the top. Rows bound before row
            // 0 keep their layout padding.
            if (mPaddingBottom != 0) {

                holder.mOutView.setPadding(mPaddingLeft, 0, mPaddingLeft, mPaddingBottom);
            }
            // Both labels are hidden on every row but the first, so a recycled row-0 holder loses
            // its countdown here.
            holder.mTimeTv.setVisibility(View.GONE);
            holder.mTimeTv2.setVisibility(View.GONE);
        }

        // The head image URL goes straight to Uri.parse, so it must not be null.
        holder.mHeadIv.setImageURI(Uri.parse(bean.getTeacher_headimg()));

        holder.mMyClass.setText(bean.getSubject_str());
        holder.mMyClass.setVisibility(View.VISIBLE);

        holder.mTitle.setText(bean.getTitle());
        holder.mName.setText(bean.getTeacher_name());
        // The end timestamp comes from getEnd_rime.
        holder.setClassTime(bean.getStart_time(), bean.getEnd_rime());
        holder.mUniversity.setText(bean.getTeacher_college());
        //普通课程历史课程才有的字段
        if (bean.getStatus() == 4 || bean.getStatus() == 5) {

            holder.mCommentState.setVisibility(View.VISIBLE);
            // For comment values other than 0 and 1, the view is shown but keeps its previous text
            // and color.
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
        } else {

            holder.mCommentState.setVisibility(View.GONE);
        }
    }

    public static class CourseViewHolder extends BaseViewHolder {
        private final TextView mTime, mMyClass, mTitle, mName, mCommentState;
        private final TextView mUniversity;
        private final TextView mTimeTv;
        /**
         * Second remaining-time view. It is toggled together with mTimeTv but never given text.
         */
        private final View mTimeTv2;
        private final View mOutView;

        private final SimpleDraweeView mHeadIv;


        public CourseViewHolder(View view) {
            super(view);
            mTime = view.findViewById(R.id.tv_time_info_layout);
            mOutView = view.findViewById(R.id.outView);
            mHeadIv = view.findViewById(R.id.sdv_photo_info_layout);
            mMyClass = view.findViewById(R.id.tv_class_info_layout);
            mTitle = view.findViewById(R.id.tv_title_info_layout);
            mName = view.findViewById(R.id.tv_name_info_layout);
            mCommentState = view.findViewById(R.id.tv_content_state_course);
            mTimeTv = view.findViewById(R.id.tv_time_remaining_info_layout);
            mTimeTv2 = view.findViewById(R.id.tv_time_remaining_info_layout2);
            mUniversity = view.findViewById(R.id.tv_university_info_layout);

        }

        public void setClassTime(String start, String end) {
            if (LibUtils.notNullNorEmpty(start) && LibUtils.notNullNorEmpty(end)) {
                String date = start.substring(0, 10);
                String week = Utils.getDayInWeek(date);
                String timeDayGap = Utils.getTimeDayGap(start);
                // Shows only characters 11 to 15 of each timestamp, the hour and minute, so a pair
                // gives a label like 09:00-10:30. Both strings need at least 16 characters, and if
                // either is null or empty the old text stays.
                mTime.setText(start.substring(11, 16) + "-" + end.substring(11, 16));
            }

        }
    }
}
