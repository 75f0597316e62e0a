/*
 * Shows the signed-in user's fully downloaded course caches as a list, lets the user pick rows and
 * delete their cached files, and refreshes a row's playback progress after the user returns from
 * it. onCreate loads matching CourseCacheInfo records from the local database into
 * mCourseCacheDownloadInfos, and refreshData hands that list to CourseCachesAdapter. Event-bus
 * messages from the rows report removals and the checked count, while clicks drive edit mode,
 * select-all and delete. The list and the adapter's checked count are shared state, so each path
 * here that drops a checked row first calls setCheckbox(false) to keep the count in step.
 */
package com.zalsator.fdb.activity.user;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fudaojun.fudaojunlib.utils.LibFileUtils;
import com.fudaojun.fudaojunlib.utils.LibUtils;
import com.fudaojun.fudaojunlib.widget.RoundView.RoundTextView;
import com.zalsator.fdb.R;
import com.zalsator.fdb.activity.course.info.ReviewActivity;
import com.zalsator.fdb.adapter.user.CourseCachesAdapter;
import com.zalsator.fdb.base.BaseActivity;
import com.zalsator.fdb.base.view.DefaultLoadmoreView;
import com.zalsator.fdb.event.user.CourseCachesEvent;
import com.zalsator.fdb.event.user.GoReviewEvent;
import com.zalsator.fdb.model.bean.user.CourseCacheWrapper;
import com.zalsator.fdb.request.SimpleCallBack;
import com.zalsator.fdb.sql.CourseCacheInfo;
import com.zalsator.fdb.sql.CourseCacheInfo_Table;
import com.zalsator.fdb.sql.UserInfo;
import com.zalsator.fdb.utils.DBUtils;
import com.zalsator.fdb.utils.SpKeyConstant;
import com.zalsator.fdb.utils.Utils;
import com.zalsator.fdb.widget.MultiStateView;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseCachesActivity extends BaseActivity {

    @BindView(R.id.ry_course_caches)
    RecyclerView mRy;
    @BindView(R.id.text2_right_top_bar)
    TextView mRightBtn;//编辑 取消
    @BindView(R.id.delete_course_cache_activity)
    RoundTextView mDeleteBtn;
    @BindView(R.id.ll_selector)
    View mAllOrNoLl;
    @BindView(R.id.all_or_no_line)
    View mLine;
    @BindView(R.id.all_or_no_course_cache_activity)
    RoundTextView mAll;
    @BindView(R.id.back_top_bar)
    SimpleDraweeView mBackTopBar;
    @BindView(R.id.text_top_bar)
    TextView mTextTopBar;
    private CourseCachesAdapter mCourseCacheAdapter;
    /**
     * Rows in display order; event positions index into this list, so it must match what was last
     * passed to refreshDatas.
     */
    List<CourseCacheWrapper> mCourseCacheDownloadInfos = new ArrayList<>();
    @BindView(R.id.msv_course_caches)
    MultiStateView mMsv;
    /**
     * Footer view that bindEvent attaches to the adapter.
     */
    protected DefaultLoadmoreView mDefaultLoadmoreView;

    @Override
    public void initView() {
        mTextTopBar.setText(getString(R.string.course_cache_title));
        mBackTopBar.setVisibility(View.VISIBLE);
        mRightBtn.setText(getString(R.string.edit_course_cache));
        mRightBtn.setVisibility(View.VISIBLE);
        mCourseCacheAdapter = new CourseCachesAdapter(this, R.layout.layout_course_cache);
        mMsv.setEmptyText(getResources().getString(R.string.no_course_cache));
        mMsv.setEmptyImage(R.mipmap.default_icon_fail);
    }

    @Override
    public void bindEvent() {
        LinearLayoutManager manager = new LinearLayoutManager(CourseCachesActivity.this);
        mRy.setLayoutManager(manager);
        mDefaultLoadmoreView = new DefaultLoadmoreView(this);
        mCourseCacheAdapter.setFootView(mDefaultLoadmoreView.getView());
        mRy.setItemAnimator(new DefaultItemAnimator());
        mRy.setAdapter(mCourseCacheAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 刷新刚观看过的条目的播放进度
        if (mCourseCacheAdapter != null) {
            // The adapter reports -1 when no row has been opened; otherwise that row's record is
            // read again by lesson token, so progress and duration saved while watching replace
            // the in-memory copy, and only that row is redrawn.
            if (mCourseCacheAdapter.getWatchPosition() != -1) {
                int position = mCourseCacheAdapter.getWatchPosition();
                CourseCacheWrapper data = mCourseCacheAdapter.getData(position);
                CourseCacheInfo c = DBUtils.getCourseCacheInfo(data.getCourseCacheInfo().mLessonToken);
                LibUtils.myLog("onResume mCurrentProgress " + c.mCurrentProgress + " mDuration " + c.mDuration);
                data.getCourseCacheInfo().mCurrentProgress = c.mCurrentProgress;
                data.getCourseCacheInfo().mDuration = c.mDuration;
                mCourseCacheAdapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_caches);
        // Registered before the data loads so row events are received; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // bindData uses mCourseCacheAdapter, mMsv and mRightBtn, so the views and the adapter must
        // be set up before it runs.
        bindData();
        initRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(CourseCachesEvent event) {
        switch (event.getType()) {
            case CourseCachesEvent.REMOVE_DATA:
                // Resets the record's read lengths and playback progress and saves it before the
                // row leaves the list.
                CourseCacheInfo courseCacheInfo = mCourseCacheDownloadInfos.get(event.getPosition()).getCourseCacheInfo();
                courseCacheInfo.mDataFileReadLength = 0;
                courseCacheInfo.mMediaFileReadLength = 0;
                courseCacheInfo.mStuMediaFileReadLength = 0;
                courseCacheInfo.mCurrentProgress = 0;
                courseCacheInfo.save();
                // A checked row's check leaves the checked count with it (the count's event comes
                // after this one).
                if (mCourseCacheDownloadInfos.get(event.getPosition()).isCheck()) {
                    mCourseCacheAdapter.setCheckbox(false);
                }
                // Removing a row shifts later rows down one index, so refreshData sends the list
                // to the adapter again; an emptied list also leaves edit mode.
                mCourseCacheDownloadInfos.remove(event.getPosition());
                refreshData();
                if (mCourseCacheDownloadInfos.size() == 0) {
                    isEditStata(false);
                }
                break;
            case CourseCachesEvent.SET_CHECKBOX:
                // With 3 rows, a count of 3 switches the select-all button to its reset label and
                // the delete button to 删除(3); a count of 0 gives the select-all label and a bare
                // 删除.
                int count = event.getPosition();
                if (count == mCourseCacheDownloadInfos.size()) {
                    mAll.setText(getString(R.string.reset_all_cb_course_cache));
                } else {
                    mAll.setText(getString(R.string.all_choosed_course_cache));
                }
                if (count > 0) {
                    mDeleteBtn.setText("删除(" + count + ")");
                } else {
                    mDeleteBtn.setText("删除");

                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goReview(GoReviewEvent event) {
        Bundle bundle = new Bundle();
        bundle.putString(SpKeyConstant.getLessonToken(), event.getToken());
        if ("1".equals(event.getIsshare())) {
            commonRequest(mServerApi.getShareCorseNum(event.getToken()), new SimpleCallBack<Object>() {
                @Override
                public void onNext(Object o) {
                    goToActivity(ReviewActivity.class, bundle);
                }

                @Override
                public void onError() {
                    goToActivity(ReviewActivity.class, bundle);
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            goToActivity(ReviewActivity.class, bundle);
        }
    }
    /**
     * 绑定数据
     */
    private void bindData() {
        // Caches are matched on mUserPhone against the account of the single UserInfo row read
        // here.
        UserInfo userInfo = SQLite.select().from(UserInfo.class).querySingle();
        String account = "";
        if (userInfo != null) {
            account = userInfo.account;
        }
        List<CourseCacheInfo> courseCacheInfos = SQLite.select().from(CourseCacheInfo.class).where(CourseCacheInfo_Table.mUserPhone.eq(account)).queryList();
        if (courseCacheInfos.size() > 0) {
            for (int i = 0; i < courseCacheInfos.size(); i++) {
                CourseCacheInfo cacheInfo = courseCacheInfos.get(i);
                LibUtils.myLog(cacheInfo.toString());
                // Records with no data file length are skipped. The three checks below split on
                // which media URLs are set, so at most one adds a given record. Both URLs need
                // both media files fully read, the student URL alone needs that file read, and the
                // other URL alone needs its file read; a record with neither URL is skipped.
                if (cacheInfo.mDataFileCountLength != 0) {
                    if (cacheInfo.mStuDownloadMediaFileUrl != null && cacheInfo.mDownloadMediaFileUrl != null
                            && cacheInfo.mMediaFileCountLength == cacheInfo.mMediaFileReadLength
                            && cacheInfo.mStuMediaFileCountLength == cacheInfo.mStuMediaFileReadLength) {// 视频 回放视频
                        /**
                         * 分享的课程缓存超时后不显示
                         */
                        if (!"1".equals(cacheInfo.mIsShare)) {
                            mCourseCacheDownloadInfos.add(new CourseCacheWrapper(cacheInfo));
                        } else if (!Utils.isMoreThanCTime(cacheInfo.mShareTime)) {
                            mCourseCacheDownloadInfos.add(new CourseCacheWrapper(cacheInfo));
                        }
                    }
                    if (cacheInfo.mStuDownloadMediaFileUrl != null && cacheInfo.mDownloadMediaFileUrl == null && cacheInfo.mStuMediaFileCountLength == cacheInfo.mStuMediaFileReadLength) {//回放视频
                        if (!"1".equals(cacheInfo.mIsShare)) {
                            mCourseCacheDownloadInfos.add(new CourseCacheWrapper(cacheInfo));
                        } else if (!Utils.isMoreThanCTime(cacheInfo.mShareTime)) {
                            mCourseCacheDownloadInfos.add(new CourseCacheWrapper(cacheInfo));
                        }
                    }
                    if (cacheInfo.mStuDownloadMediaFileUrl == null && cacheInfo.mDownloadMediaFileUrl != null
                            && cacheInfo.mMediaFileCountLength == cacheInfo.mMediaFileReadLength) {//视频
                        if (!"1".equals(cacheInfo.mIsShare)) {
                            mCourseCacheDownloadInfos.add(new CourseCacheWrapper(cacheInfo));
                        } else if (!Utils.isMoreThanCTime(cacheInfo.mShareTime)) {
                            mCourseCacheDownloadInfos.add(new CourseCacheWrapper(cacheInfo));
                        }
                    }
                }
            }
            // If every record was filtered out, refreshData still shows the empty state and hides
            // the edit button; isEditStata(false) starts the screen outside edit mode.
            refreshData();
            isEditStata(false);

        } else {
            // No records at all: only the empty state is set here.
            mMsv.setState(MultiStateView.PageState.EMPTY);
        }

    }

    private void refreshData() {
        // An empty list shows the empty state and hides the edit button without passing the list
        // to the adapter; otherwise the adapter receives the current list.
        if (mCourseCacheDownloadInfos.size() == 0) {
            mMsv.setState(MultiStateView.PageState.EMPTY);
            mRightBtn.setVisibility(View.GONE);
        } else {
            mRightBtn.setVisibility(View.VISIBLE);
            mCourseCacheAdapter.refreshDatas(mCourseCacheDownloadInfos);
        }
    }

    @OnClick({R.id.all_or_no_course_cache_activity, R.id.back_top_bar, R.id.delete_course_cache_activity, R.id.text2_right_top_bar})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.back_top_bar:
                finish();
                break;
            case R.id.delete_course_cache_activity:
            /*
             * 删除选中条目的缓存文件并重置下载进度, 未选中的条目保留
             */
                List<CourseCacheWrapper> cloneArrayList = new ArrayList<>();
                // Builds a new list of the unchecked rows. For each checked row it deletes the
                // data files and each media file whose URL is non-empty, resets the matching read
                // lengths and the progress, and saves the record.
                for (int i = 0; i < mCourseCacheDownloadInfos.size(); i++) {
                    CourseCacheWrapper wrapper = mCourseCacheDownloadInfos.get(i);
                    if (wrapper.isCheck()) {
                        // Its check leaves the checked count with it.
                        mCourseCacheAdapter.setCheckbox(false);
                        CourseCacheInfo courseCacheInfo = wrapper.getCourseCacheInfo();
                        LibFileUtils.deleteFile(courseCacheInfo.mDataFilePath);
                        LibFileUtils.deleteFile(courseCacheInfo.mRealDataFilePath);
                        if (!LibUtils.isNullOrEmpty(courseCacheInfo.mStuDownloadMediaFileUrl)) {
                            LibFileUtils.deleteFile(courseCacheInfo.mStuMediaFilePath);
                            courseCacheInfo.mStuMediaFileReadLength = 0;
                        }
                        if (!LibUtils.isNullOrEmpty(courseCacheInfo.mDownloadMediaFileUrl)) {
                            LibFileUtils.deleteFile(courseCacheInfo.mMediaFilePath);
                            courseCacheInfo.mMediaFileReadLength = 0;
                        }
                        courseCacheInfo.mDataFileReadLength = 0;
                        courseCacheInfo.mCurrentProgress = 0;
                        courseCacheInfo.save();

                    } else {
                        cloneArrayList.add(wrapper);
                    }
                }
                // The field now points at the kept rows; refreshData hands them to the adapter,
                // and an empty result leaves edit mode.
                mCourseCacheDownloadInfos = cloneArrayList;
                refreshData();
                if (mCourseCacheDownloadInfos.size() == 0) {
                    isEditStata(false);
                }
                break;
            case R.id.text2_right_top_bar:
                // The adapter's checkbox mode decides whether this click enters or leaves edit
                // mode.
                if (mCourseCacheAdapter.isShowCheckbox()) {
                    isEditStata(false);
                } else {
                    isEditStata(true);
                }
                break;
            case R.id.all_or_no_course_cache_activity:
                // The button's label holds the select-all state. When it reads the select-all
                // string, every row is checked and the count is set to the row count, so 5 rows
                // give 删除(5). When it reads the reset string, every row is cleared and the count
                // is set to 0. pd stays false for any other label, so the rows are unchecked.
                boolean pd = false;
                if (getString(R.string.all_choosed_course_cache).equals(mAll.getText().toString())) {//如果按钮显示全选时 执行全部选中的操作
                    mCourseCacheAdapter.setChoosedPosition(mCourseCacheDownloadInfos.size());
                    mDeleteBtn.setText("删除(" + mCourseCacheDownloadInfos.size() + ")");
                    mAll.setText(getString(R.string.reset_all_cb_course_cache));
                    pd = true;
                } else if (getString(R.string.reset_all_cb_course_cache).equals(mAll.getText().toString())) {
                    mCourseCacheAdapter.setChoosedPosition(0);
                    mDeleteBtn.setText("删除");
                    mAll.setText(getString(R.string.all_choosed_course_cache));
                }
                // Row flags are set directly, then every row is redrawn.
                for (CourseCacheWrapper info : mCourseCacheDownloadInfos) {
                    info.setCheck(pd);
                }
                mCourseCacheAdapter.notifyDataSetChanged();
                break;
        }
    }

    private void isEditStata(boolean state) {
        // Entering edit mode shows the checkboxes, the cancel label, the select bar and its
        // divider; leaving hides them and restores the edit label, and in both cases every row is
        // rebound.
        if (state) {
            mCourseCacheAdapter.setShowCheckbox(true);
            mCourseCacheAdapter.notifyDataSetChanged();
            mRightBtn.setText(getString(R.string.cancel_course_cache));
            mAllOrNoLl.setVisibility(View.VISIBLE);
            mLine.setVisibility(View.VISIBLE);
        } else {
            mCourseCacheAdapter.setShowCheckbox(false);
            mCourseCacheAdapter.notifyDataSetChanged();
            mRightBtn.setText(getString(R.string.edit_course_cache));
            mLine.setVisibility(View.GONE);
            mAllOrNoLl.setVisibility(View.GONE);
        }
    }
}
