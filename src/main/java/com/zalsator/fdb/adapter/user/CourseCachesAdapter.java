/*
 * Binds cached course downloads into swipe-menu rows, using a share layout when mIsShare is "1"
 * and the normal layout otherwise; both layouts show file size and watch progress. Row actions go
 * out over EventBus: delete removes the cached files and posts REMOVE_DATA with the row position,
 * and a checkbox change posts SET_CHECKBOX with the checked count. The shared flag mShowCheckbox
 * controls both the checkbox column and what a tap does: it either toggles the checkbox or opens
 * playback and records mWatchPosition.
 */
package com.zalsator.fdb.adapter.user;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fudaojun.fudaojunlib.utils.LibCalcUtil;
import com.fudaojun.fudaojunlib.utils.LibFileUtils;
import com.fudaojun.fudaojunlib.utils.LibUtils;
import com.fudaojun.fudaojunlib.widget.RoundView.RoundLinearLayout;
import com.fudaojun.fudaojunlib.widget.RoundView.RoundRelativeLayout;
import com.fudaojun.fudaojunlib.widget.RoundView.RoundTextView;
import com.zalsator.fdb.BaseApplication;
import com.zalsator.fdb.R;
import com.zalsator.fdb.activity.course.info.ReviewActivity;
import com.zalsator.fdb.base.BaseActivity;
import com.zalsator.fdb.base.BaseSingleTypeAdapter;
import com.zalsator.fdb.base.BaseViewHolder;
import com.zalsator.fdb.event.user.CourseCachesEvent;
import com.zalsator.fdb.event.user.GoReviewEvent;
import com.zalsator.fdb.model.bean.user.CourseCacheWrapper;
import com.zalsator.fdb.sql.CourseCacheInfo;
import com.zalsator.fdb.utils.SpKeyConstant;
import com.zalsator.fdb.utils.Utils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

public class CourseCachesAdapter extends BaseSingleTypeAdapter<CourseCacheWrapper, CourseCachesAdapter.CourseViewHolder> {
    private Context mContext;
    /**
     * Position of the row last opened for playback; it stays -1 until a row is tapped outside
     * selection mode.
     */
    private int mWatchPosition=-1;
    /**
     * Number of checked rows, which setCheckbox keeps between 0 and getDataSize().
     */
    private int mChoosedPosition;
    /**
     * When true, rows show a checkbox and a tap toggles it instead of opening the course.
     */
    private boolean mShowCheckbox;

    public CourseCachesAdapter(Context context, int layoutId) {
        super(layoutId);

        this.mContext = context;
    }

    public int getWatchPosition() {
        return mWatchPosition;
    }

    public void setWatchPosition(int watchPosition) {
        this.mWatchPosition = watchPosition;
    }

    public int getChoosedPosition() {
        return mChoosedPosition;
    }

    /**
     * Sets the count directly and skips the clamp that setCheckbox applies.
     */
    public void setChoosedPosition(int choosedPosition) {
        this.mChoosedPosition = choosedPosition;
    }

    /**
     * Only stores the flag. Visibility changes when rows are next bound, but the click listeners
     * read the field at tap time, so taps follow the new mode at once.
     */
    public void setShowCheckbox(boolean showCheckbox) {
        this.mShowCheckbox = showCheckbox;
    }

    public boolean isShowCheckbox() {
        return mShowCheckbox;
    }

    @Override
    public CourseViewHolder buildViewHolder(View view) {
        return new CourseViewHolder(view);
    }

    /**
     * Top paddings in pixels for the first row (16dp) and the other rows (10dp), converted on the
     * first bind; 0 means they are not computed yet.
     */
    private int mNormalPadding;
    private int mBigPadding;

    @Override
    public void bindDataToViewHolder(final CourseViewHolder holder, final CourseCacheWrapper data, final int position) {
        // Only the exact string "1" selects the share layout; null or any other value binds the
        // normal layout.
        if ("1".equals(data.getCourseCacheInfo().mIsShare))  {
            final CourseCacheInfo mCourseCacheInfo = data.getCourseCacheInfo();

            if (mNormalPadding == 0) {
                mNormalPadding = (int) LibCalcUtil.dp2px(BaseApplication.getInstance(), 10);
                mBigPadding = (int) LibCalcUtil.dp2px(BaseApplication.getInstance(), 16);
            }

            // Padding is set on every bind because holders are reused, so a view that was the
            // first row drops its 16dp.
            if (position == 0) {
                holder.mOutView.setPadding(0, mBigPadding, 0, 0);
            } else {
                holder.mOutView.setPadding(0, mNormalPadding, 0, 0);
            }

            holder.mNormalLl.setVisibility(View.GONE);
            holder.mShareLl.setVisibility(View.VISIBLE);

            holder.mShareSubject.setText(mCourseCacheInfo.subject_str);
            holder.mShareTitle.setText("【分享】"+mCourseCacheInfo.title);
            holder.setShareTime(mCourseCacheInfo.mShareTime);
            // The size is the sum of the data, media and student media byte counts, formatted by
            // LibFileUtils.transferSize.
            holder.mShareRom.setText("文件大小：" + LibFileUtils.transferSize(mCourseCacheInfo.mDataFileCountLength + mCourseCacheInfo.mMediaFileCountLength + mCourseCacheInfo.mStuMediaFileCountLength));

            LibUtils.myLog("adapter mCurrentProgress " + mCourseCacheInfo.mCurrentProgress + " mDuration " + mCourseCacheInfo.mDuration);

            // Percent watched: progress 45 of duration 180 gives 45*100/180 = 25, shown as 已观看25%.
            // The "##" pattern prints a whole number, so a share that rounds to 0 (such as 0.4%)
            // hides the label. Zero progress or zero duration also hides it.
            if (mCourseCacheInfo.mCurrentProgress != 0) {
                DecimalFormat decimalFormat = new DecimalFormat("##");

                String result = "0";
                if (mCourseCacheInfo.mDuration != 0) {
                    result = decimalFormat.format(((double) (mCourseCacheInfo.mCurrentProgress) * 100) / (double) (mCourseCacheInfo.mDuration));
                }

                if ("0".equals(result)) {
                    holder.mShareReldyIndex.setVisibility(View.GONE);
                } else {
                    holder.mShareReldyIndex.setText("已观看" + result + "%");
                    holder.mShareReldyIndex.setVisibility(View.VISIBLE);
                }


            } else {
                holder.mShareReldyIndex.setVisibility(View.GONE);
            }

            //删除课程操作
            holder.mDeleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LibFileUtils.deleteFile(mCourseCacheInfo.mDataFilePath);

                    if (!LibUtils.isNullOrEmpty(mCourseCacheInfo.mDownloadMediaFileUrl)) {
                        LibFileUtils.deleteFile(mCourseCacheInfo.mMediaFilePath);
                    }

                    LibFileUtils.deleteFile(mCourseCacheInfo.mRealDataFilePath);

                    if (!LibUtils.isNullOrEmpty(mCourseCacheInfo.mStuDownloadMediaFileUrl)) {
                        LibFileUtils.deleteFile(mCourseCacheInfo.mStuMediaFilePath);
                    }


                    CourseCachesEvent e = new CourseCachesEvent(CourseCachesEvent.REMOVE_DATA);
                    e.setPosition(position);

                    ((SwipeMenuLayout) holder.itemView).quickClose();

                    EventBus.getDefault().post(e);
                }
            });

            holder.mContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In selection mode the tap flips the checkbox, which runs its change listener
                    // and so updates the count and the wrapper. Otherwise the row is recorded as
                    // watched and a GoReviewEvent with the lesson token and share flag is posted.
                    if (mShowCheckbox) {
                        boolean isChecked = !holder.mCheckBox.isChecked();
                        holder.mCheckBox.setChecked(isChecked);
                    } else {
                        mWatchPosition = position;
                        EventBus.getDefault().post(new GoReviewEvent(mCourseCacheInfo.mLessonToken, mCourseCacheInfo.mIsShare));
                    }
                }
            });
        } else {
            // On top of the fields the share layout shows, the normal layout adds the teacher's
            // photo, name and college and the class time, and it shows the size without a label.
            holder.mNormalLl.setVisibility(View.VISIBLE);
            holder.mShareLl.setVisibility(View.GONE);
            final CourseCacheInfo mCourseCacheInfo = data.getCourseCacheInfo();
            if (mNormalPadding == 0) {
                mNormalPadding = (int) LibCalcUtil.dp2px(BaseApplication.getInstance(), 10);
                mBigPadding = (int) LibCalcUtil.dp2px(BaseApplication.getInstance(), 16);
            }

            if (position == 0) {
                holder.mOutView.setPadding(0, mBigPadding, 0, 0);
            } else {
                holder.mOutView.setPadding(0, mNormalPadding, 0, 0);
            }

            holder.mHeadIv.setImageURI(Uri.parse(mCourseCacheInfo.teacher_headimg));
            holder.mSubject.setText(mCourseCacheInfo.subject_str);
            holder.mSubject.setVisibility(View.VISIBLE);
            holder.mTitle.setText(mCourseCacheInfo.title);
            holder.mName.setText(mCourseCacheInfo.teacher_name);
            holder.setClassTime(mCourseCacheInfo.start_time, mCourseCacheInfo.time_range);
            holder.mUniversity.setText(mCourseCacheInfo.teacher_college);
            holder.mFileSizeTv.setText(LibFileUtils.transferSize(mCourseCacheInfo.mDataFileCountLength + mCourseCacheInfo.mMediaFileCountLength + mCourseCacheInfo.mStuMediaFileCountLength));


            LibUtils.myLog("adapter mCurrentProgress " + mCourseCacheInfo.mCurrentProgress + " mDuration " + mCourseCacheInfo.mDuration);
            if (mCourseCacheInfo.mCurrentProgress != 0) {
                DecimalFormat decimalFormat = new DecimalFormat("##");

                String result = "0";
                if (mCourseCacheInfo.mDuration != 0) {
                    result = decimalFormat.format(((double) (mCourseCacheInfo.mCurrentProgress) * 100) / (double) (mCourseCacheInfo.mDuration));
                }

                if ("0".equals(result)) {
                    holder.mWatchProgress.setVisibility(View.GONE);
                } else {
                    holder.mWatchProgress.setText("已观看" + result + "%");
                    holder.mWatchProgress.setVisibility(View.VISIBLE);
                }


            } else {
                holder.mWatchProgress.setVisibility(View.GONE);
            }

            //删除课程操作
            holder.mDeleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LibFileUtils.deleteFile(mCourseCacheInfo.mDataFilePath);

                    if (!LibUtils.isNullOrEmpty(mCourseCacheInfo.mDownloadMediaFileUrl)) {
                        LibFileUtils.deleteFile(mCourseCacheInfo.mMediaFilePath);
                    }

                    LibFileUtils.deleteFile(mCourseCacheInfo.mRealDataFilePath);

                    if (!LibUtils.isNullOrEmpty(mCourseCacheInfo.mStuDownloadMediaFileUrl)) {
                        LibFileUtils.deleteFile(mCourseCacheInfo.mStuMediaFilePath);
                    }


                    CourseCachesEvent e = new CourseCachesEvent(CourseCachesEvent.REMOVE_DATA);
                    e.setPosition(position);

                    ((SwipeMenuLayout) holder.itemView).quickClose();

                    EventBus.getDefault().post(e);
                }
            });

            holder.mContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mShowCheckbox) {
                        boolean isChecked = !holder.mCheckBox.isChecked();
                        holder.mCheckBox.setChecked(isChecked);
                    } else {
                        // Unlike share rows, normal rows open ReviewActivity directly and pass the
                        // lesson token under SpKeyConstant.getLessonToken(). This needs the
                        // constructor's context to be a BaseActivity.
                        mWatchPosition = position;

                        Bundle b = new Bundle();
                        b.putString(SpKeyConstant.getLessonToken(), mCourseCacheInfo.mLessonToken);

                        ((BaseActivity) mContext).goToActivity(ReviewActivity.class, b);
                    }
                }
            });
        }


        // Selection mode swaps the left spacer for the checkbox column in both layouts.
        if (mShowCheckbox) {
            holder.mCheckBoxRl.setVisibility(View.VISIBLE);
            holder.mMarginLeft.setVisibility(View.GONE);
        } else {
            holder.mCheckBoxRl.setVisibility(View.GONE);
            holder.mMarginLeft.setVisibility(View.VISIBLE);
        }

        // The recycled checkbox takes this row's state before this row's listener is attached:
        // the old row's listener goes first, so binding moves no count.
        holder.mCheckBox.setOnCheckedChangeListener(null);
        holder.mCheckBox.setChecked(data.isCheck());

        // A user change first updates the checked count, which posts SET_CHECKBOX, and then stores
        // the state on the wrapper so a later bind restores it.
        holder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setCheckbox(isChecked);

                data.setCheck(isChecked);
            }
        });

    }

    /**
     * Moves the checked count by one and clamps it: with 3 rows and the count at 3, another check
     * leaves 3, and an uncheck at 0 leaves 0. The new count is posted in the event's position
     * field.
     */
    public void setCheckbox(boolean isChecked) {

        if (isChecked) {
            mChoosedPosition++;

            if (mChoosedPosition > getDataSize()) {
                mChoosedPosition = getDataSize();
            }
        } else {
            mChoosedPosition--;

            if (mChoosedPosition < 0) {
                mChoosedPosition = 0;
            }
        }

        CourseCachesEvent e = new CourseCachesEvent(CourseCachesEvent.SET_CHECKBOX);
        e.setPosition(mChoosedPosition);
        EventBus.getDefault().post(e);
    }

    /**
     * Holds the views of both layouts. Bind shows mNormalLl or mShareLl and fills only the shown
     * layout's fields, while the outer padding, checkbox and delete view are shared.
     */
    public static class CourseViewHolder extends BaseViewHolder {
        private final View mOutView;
        private final TextView mSubject;
        private final SimpleDraweeView mHeadIv;
        private final TextView mTitle;
        private final TextView mName;
        private final TextView mTime;
        private final TextView mUniversity;
        private final TextView mFileSizeTv;
        private final TextView mWatchProgress;
        private final View mContentView;
        private final View mDeleteView;
        private final View mCheckBoxRl;
        private final View mMarginLeft;

        private final CheckBox mCheckBox;

        private RoundLinearLayout mNormalLl;
        private RoundRelativeLayout mShareLl;

        RoundTextView mShareSubject;
        TextView mShareTitle;
        TextView mShareTime;
        TextView mShareRom;

        TextView mShareReldyIndex;

        public CourseViewHolder(View view) {
            super(view);
            mOutView = view.findViewById(R.id.outView);
            mContentView = view.findViewById(R.id.ll_content_course_cache_item);
            mSubject = view.findViewById(R.id.tv_subjuct_cache_item);
            mHeadIv = view.findViewById(R.id.sdv_photo_cache_item);
            mTitle = view.findViewById(R.id.tv_title_cache_item);
            mName = view.findViewById(R.id.tv_name_cache_item);
            mTime = view.findViewById(R.id.tv_time_cache_item);
            mUniversity = view.findViewById(R.id.tv_university_cache_item);
            mFileSizeTv = view.findViewById(R.id.tv_content_state_course);
            mWatchProgress=view.findViewById(R.id.tv_watch_progress_cache_item);

            mCheckBox=view.findViewById(R.id.cb_course_cache_item);
            mCheckBoxRl=view.findViewById(R.id.rl_checkbox_course_cache);
            mDeleteView=view.findViewById(R.id.tv_delete_feature_item);
            mMarginLeft=view.findViewById(R.id.space_marginleft_course_item);

            mShareSubject=view.findViewById(R.id.cache_share_subject_tv);
            mShareTitle=view.findViewById(R.id.cache_share_tv_title_info_layout);
            mShareTime=view.findViewById(R.id.cache_share_tv_time_info_layout);
            mShareRom=view.findViewById(R.id.cache_tv_share_rom);
            mShareReldyIndex = view.findViewById(R.id.share_releady_index);
            mNormalLl=view.findViewById(R.id.rl_content_course_cache_item);
            mShareLl=view.findViewById(R.id.share_rll);
        }



        /**
         * A null start time returns early and leaves mTime unchanged. Otherwise the text is
         * Utils.getTimeDayGap of the full time, then Utils.getDayInWeek of its first ten
         * characters, then timeRange, joined by spaces. substring needs the start time to have at
         * least ten characters.
         */
        public void setClassTime(String startTime,String timeRange) {
            if (startTime==null)
                return;

            String startTimeTemp=Utils.getDayInWeek(startTime.substring(0,10));
            startTimeTemp=Utils.getTimeDayGap(startTime)+" "+startTimeTemp+" "+ timeRange;
            mTime.setText(startTimeTemp);
        }

        /**
         * A null time returns early. Otherwise the text is Utils.getTimeDayGap and then
         * Utils.formatToHM of the same time, separated by a space.
         */
        public void setShareTime(String time) {
           if (time == null) return;

            time=Utils.getTimeDayGap(time)+" "+Utils.formatToHM(time);

           mShareTime.setText(time);
        }
    }
}
