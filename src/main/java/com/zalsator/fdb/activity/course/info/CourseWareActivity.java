/*
 * Lists the course-ware files passed in the intent and lets the user download, pause or open each
 * one as a PDF. initView fills the adapter from the intent list and subscribes to EventBus.
 * Tapping a row builds a DownloadWareController for that row, and download progress comes back as
 * UpdateDownWareEvent posts that update the row's state text. The controller and the network
 * dialog are kept in fields, so a confirmed download acts on the last tapped row. If the intent
 * carried no files, the page shows its empty state with a retry button.
 */
package com.zalsator.fdb.activity.course.info;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.fudaojun.fudaojunlib.utils.LibDialogUtil;
import com.fudaojun.fudaojunlib.utils.LibNetUtils;
import com.fudaojun.fudaojunlib.utils.LibUtils;
import com.zalsator.fdb.R;
import com.zalsator.fdb.base.MultiStateActivity;
import com.zalsator.fdb.event.course.UpdateDownWareEvent;
import com.zalsator.fdb.model.bean.user.CourseWareBean;
import com.zalsator.fdb.sql.UserInfo;
import com.zalsator.fdb.utils.Utils;
import com.zalsator.fdb.utils.download.DownloadWareController;
import com.zalsator.fdb.widget.MultiStateView;
import com.zalsator.fdb.widget.materialcalendarview.CourseWareAdapter;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseWareActivity extends MultiStateActivity {

    @BindView(R.id.msv_course_ware)
    MultiStateView mMsv;

    @BindView(R.id.ry_course_ware)
    RecyclerView mRecyclerView;

    private CourseWareAdapter mCourseWareAdapter;

    private String mLessonToken;

    /**
     * Taken from the intent as is; nothing reloads it, so a retry only checks this same list
     * again.
     */
    private ArrayList<CourseWareBean> mWareBeanArrayList;

    /**
     * Account of the stored user, or empty when no user row exists; it is passed to each download
     * controller.
     */
    private String mPhone = "";

    /**
     * Replaced on every tap, so startDownload and onPauseDown act on the most recently tapped row.
     */
    private DownloadWareController mDownloadWareController;

    /**
     * Built on first use and shown again on later taps made on a mobile network.
     */
    private AlertDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courseware);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView, so no events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        initRequest();
        // From here until onDestroy, events are delivered to refresh on the main thread.
        EventBus.getDefault().register(this);
        initTopbarWithBackBtn("课件资料");
        mLessonToken = getIntent().getStringExtra("LESSON_TOKEN");
        mWareBeanArrayList = getIntent().getParcelableArrayListExtra("PDF_BUNDLE");
        mCourseWareAdapter = new CourseWareAdapter(R.layout.item_course_ware);
        mRecyclerView.setAdapter(mCourseWareAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mMsv.setEmptyText("暂无课件资料");
        mMsv.setEmptyImage(R.mipmap.default_icon_fail);
        mMsv.setEmptyBtn("重新获取", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCourseWare();
            }
        });
        getCourseWare();
        UserInfo userInfo = SQLite.select().from(UserInfo.class).querySingle();
        if (userInfo != null)
            mPhone = userInfo.account;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(UpdateDownWareEvent event){
        switch (event.getType()){

            case UpdateDownWareEvent.UPDATE_PROGERSS: // 正在下载

                // Row views are touched only while the list is idle and not laying out. Events
                // that arrive during a scroll are dropped, and the row catches up with the next
                // event.
                if(!mRecyclerView.isComputingLayout()
                        && mRecyclerView.getScrollState()== RecyclerView.SCROLL_STATE_IDLE) {
                    if (event.getPosition() < mWareBeanArrayList.size()){
                        // An empty progress string is ignored.
                        if (LibUtils.isNullOrEmpty(event.getProgress()))
                            return;
                        View follow = mRecyclerView.getLayoutManager().
                                findViewByPosition(event.getPosition());
                        // the item may be scrolled out of view
                        if (follow == null)
                            break;
                        TextView progress = follow.findViewById(R.id.courseware_down_state);
                        // Progress is a numeric string. Below 100 it shows as a red percentage, so
                        // "45" becomes "45%"; at 100 or more the row switches to default_color_9
                        // and the 查看 label.
                        if (Integer.valueOf(event.getProgress())<100){
                            progress.setText(event.getProgress()+"%");
                            progress.setTextColor(getResources().getColor(R.color.mainRed));
                        } else {
                            progress.setTextColor(getResources().getColor(R.color.default_color_9));
                            progress.setText("查看");
                        }
                    }else {
                        break;
                    }

                }
                break;
            case UpdateDownWareEvent.ERROR: // 下载失败
                // The toast is shown even when the row itself cannot be updated.
                showToast("下载失败，请重试");
                if(!mRecyclerView.isComputingLayout()
                        && mRecyclerView.getScrollState()== RecyclerView.SCROLL_STATE_IDLE) {
                    if (event.getPosition() < mWareBeanArrayList.size()){
                        View follow = mRecyclerView.getLayoutManager().
                                findViewByPosition(event.getPosition());
                        // the item may be scrolled out of view
                        if (follow == null)
                            break;
                        TextView progress = follow.findViewById(R.id.courseware_down_state);
                        // The row is reset to its download label, so the next tap starts the
                        // download again.
                        progress.setText("下载");
                        progress.setTextColor(getResources().getColor(R.color.mainRed));
                    }else {
                        break;
                    }

                }
                break;
        }
    }

    @Override
    public void bindEvent() {
        mCourseWareAdapter.setOnWareItemClick(new CourseWareAdapter.OnWareItemClick() {
            @Override
            public void onItemClick(int position, CourseWareBean courseWareBean) {
                mDownloadWareController = new DownloadWareController(mPhone,courseWareBean,position);
                // A finished file opens in a PDF viewer, with its path and name, and a running
                // download is paused. Otherwise the download starts directly on Wi-Fi, after a
                // confirm dialog on other networks, and only shows a toast with no network.
                if(mDownloadWareController.isWareDownloadComplete()){
                    Bundle bundle = new Bundle();
                    bundle.putString("PDF_FILEPATH",
                            mDownloadWareController.getWareInfo().getSavePath());
                    bundle.putString("PDF_FILENAME",courseWareBean.getFileName());
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The authority must match a FileProvider declared for the app. The content
                    // URI together with FLAG_GRANT_READ_URI_PERMISSION lets the external viewer
                    // read the app's private file.
                    intent.setDataAndType(FileProvider.getUriForFile(CourseWareActivity.this, "com.zalsator.fdb.fileprovider",
                            new File(mDownloadWareController.getWareInfo().getSavePath())), "application/pdf");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The path and name are also sent as extras for viewers that read them.
                    intent.putExtras(bundle);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        showToast(getString(R.string.courseware_no_viewer));
                    }
                }else if(mDownloadWareController.isDownloading()){
                    onPauseDown();
                }else {
                    // The order of checks matters: no network gives a toast, Wi-Fi starts the
                    // download at once, and any other connection asks first.
                    if (LibNetUtils.isNetworkConnected(CourseWareActivity.this)){
                        if (LibNetUtils.isWifiConnected(CourseWareActivity.this)) {
                            startDownload();
                        }else {
                            showNetDialog();
                        }
                    } else {
                        showToast(getString(R.string.no_net));
                    }
                }
            }
        });
    }

    public void startDownload(){
        // Null only before the first tap.
        if (mDownloadWareController != null){
            mDownloadWareController.download();
        }
    }

    private void showNetDialog(){
        if (mDialog == null){
            // Confirm starts the download for whichever controller is current when it is pressed;
            // both buttons hide the dialog.
            mDialog = LibDialogUtil.getDialog(this, getString(R.string.download_3g), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startDownload();
                    LibDialogUtil.hideDialog(mDialog,CourseWareActivity.this);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    LibDialogUtil.hideDialog(mDialog,CourseWareActivity.this);
                }
            });
        }
        LibDialogUtil.showDialog(mDialog,getString(R.string.download_positive),getString(R.string.download_negaitive));
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    public void onPauseDown(){
        // Pausing does nothing unless the current controller is downloading.
        if (mDownloadWareController != null && mDownloadWareController.isDownloading()) {
            mDownloadWareController.pause();
            Utils.myLog("onPauseDown");
        }
    }


    private void getCourseWare() {
        // No network is involved: a non-empty intent list is shown, and a null or empty one shows
        // the empty state.
        if (mWareBeanArrayList != null && mWareBeanArrayList.size() > 0) {
            mMsv.setState(MultiStateView.PageState.CONTENT);
            mCourseWareAdapter.refreshDatas(mWareBeanArrayList);
        } else {
            mMsv.setState(MultiStateView.PageState.EMPTY);
        }
    }

    @Override
    public MultiStateView setMultiStateView() {
        return mMsv;
    }

    /**
     * Error and no-network retries both just re-run the check on the intent list.
     */
    @Override
    public void clickWhenError() {
        getCourseWare();
    }

    @Override
    public void clickWhenNoNetwork() {
        getCourseWare();
    }


}
