/*
 * Lets a user build a study plan. On creation it fetches the subject list from the server and
 * shows it in a four-column grid, collapsing to three subjects plus a "更多" item when there are
 * more than four. Three picker dialogs collect the start time, class length and device. Each
 * selection stores a request parameter and calls checkBtnState, which enables the plan button once
 * all four parameters are set, and tapping the button posts them with the free-text note. The
 * page's MultiStateView switches between content, error and two empty pages (nothing to plan, plan
 * created), and a PaySucEvent on the EventBus reloads the subjects.
 */
package com.zalsator.fdb.activity.course;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fudaojun.fudaojunlib.utils.ViewUtils;
import com.fudaojun.fudaojunlib.widget.RoundView.RoundLoadingView;
import com.zalsator.fdb.R;
import com.zalsator.fdb.activity.user.CourseMallActivity;
import com.zalsator.fdb.adapter.course.SubjectAdapter;
import com.zalsator.fdb.base.MultiStateActivity;
import com.zalsator.fdb.event.course.MainCourseEvent;
import com.zalsator.fdb.event.user.pay.PaySucEvent;
import com.zalsator.fdb.model.bean.course.Subject;
import com.zalsator.fdb.request.SimpleCallBack;
import com.zalsator.fdb.utils.Utils;
import com.zalsator.fdb.widget.ChooseTimeDialog;
import com.zalsator.fdb.widget.MultiStateView;
import com.zalsator.fdb.widget.MyTimePicker;
import com.zalsator.fdb.widget.SinglePicker;
import com.zalsator.fdb.widget.SinglePickerDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * - @description: 制定学习计划Activity
 */

public class PlanActivity extends MultiStateActivity implements View.OnTouchListener {

    /**
     * Filled by PlanActivity_ViewBinding, which looks up each id under the source view and sets
     * the field back to null in unbind.
     */
    @BindView(R.id.tv_begin_time)
    TextView mTime;
    @BindView(R.id.tv_class_time)
    TextView mClassTime;
    @BindView(R.id.tv_use_device)
    TextView mDevice;
    @BindView(R.id.out_ll)
    View mOutView;
    @BindView(R.id.tv_plan)
    RoundLoadingView mPlan;
    @BindView(R.id.tv_text_length)
    TextView mTvLength;
    @BindView(R.id.rl_choose_plan_activity)
    View mRlChooseView;
    @BindView(R.id.srcollView)
    ScrollView mScrollView;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.ry)
    RecyclerView mRy;
    @BindView(R.id.msv_plan_activity)
    MultiStateView mMsv;

    /**
     * mShowSubject is what the grid adapter shows. With more than four subjects it is a separate
     * list of the first three plus a "更多" entry; otherwise it is the same list object as
     * mAllSubject.
     */
    List<Subject> mShowSubject = new ArrayList<>(); //要显示在页面上的
    List<Subject> mAllSubject;  //所有学科
    /**
     * Label lists behind the class-length and device pickers; initDialog fills them, and the
     * position a picker returns indexes into them.
     */
    List<String> mTimeList = new ArrayList<>();
    List<String> mDevicceList = new ArrayList<>();

    private ChooseTimeDialog mChooseTimeDialog;//选择开始时间
    private SinglePickerDialog mTimePicker;//选择上课时长
    private SinglePickerDialog mDevicePicker;//选择设备
    private SubjectAdapter mSubjectAdapter;


    /**
     * Each request parameter stays null until its picker is confirmed (mSubjectValue until the
     * subject list loads), and checkBtnState waits for all four.
     */
    private String mTimeParam;//开始上课时间
    private String mClassTimeParam;//课时时间
    private String mDeviceParam;//上课设备
    private String mSubjectValue;//科目

    /**
     * Computed once, on the first layout pass, as two thirds of mRlChooseView's height; for
     * example, 300 px gives 200.
     */
    private int mMoveHeight;//每次mOutView软件盘弹起时，需要移动的距离

    /**
     * Last keyboard state seen, so the layout listener animates only when the state actually
     * changes.
     */
    private boolean mIsKeyShow = false; //软件盘弹起

    /**
     * True while the last subject list from the server had more than four subjects.
     */
    private boolean mNeedPackUpSubject = false;//当学科超过4个时，收起为 前三 + 更多

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan);
        // Registering before the first load means a payment made while this page is open triggers
        // a reload; onDestroy unregisters.
        EventBus.getDefault().register(this);
        initRequest();
        getSubject();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        initTopbarWithBackBtn(getString(R.string.plan_title));
        // Four columns fit the at most four items shown while the grid is collapsed.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        gridLayoutManager.setAutoMeasureEnabled(true);//Recyclerview具有自适应大小的功能
        mRy.setLayoutManager(gridLayoutManager);
    }

    /**
     * true shows the can't-plan text with a button to the course mall, and the caller then sets
     * the EMPTY state. false shows the success page and switches to it here; its button finishes
     * this activity and posts MainCourseEvent(1).
     */
    private void initEmptyState(boolean canNotPlan) {
        if (canNotPlan) {
            mMsv.setEmptyText(getString(R.string.can_not_plan));
            mMsv.setEmptyImage(R.mipmap.default_icon_fail);
            mMsv.setEmptyBtn(getString(R.string.to_buy_course), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToActivity(CourseMallActivity.class);
                }
            });
        } else {
            mMsv.setEmptyText(getString(R.string.plan_success));
            mMsv.setEmptyImage(R.mipmap.default_icon_success);
            mMsv.setEmptyBtn(getString(R.string.continue_to_plan), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PlanActivity.this.finish();
                    EventBus.getDefault().post(new MainCourseEvent(1));
                }
            });
            mMsv.setState(MultiStateView.PageState.EMPTY);
        }

    }

    @Override
    public void bindEvent() {
        mSubjectAdapter = new SubjectAdapter(R.layout.layout_subjuct);
        mSubjectAdapter.setClickListener(new SubjectAdapter.ClickListener() {
            @Override
            public void click(int position) {
                // Position -1 stands for the trailing "更多" item: the grid expands to every
                // subject, in mAllSubject's current order.
                if (position == -1) { //是最后一个更多
                    mShowSubject.remove(mShowSubject.size() - 1); //删除 更多
                    mShowSubject.clear();
                    mShowSubject.addAll(mAllSubject);
                    mSubjectAdapter.refreshDatas(mShowSubject);
                } else {
                    Subject subject = mShowSubject.get(position);

                    // A subject tapped at position 3 or later in the expanded grid moves to the
                    // front, that order becomes the new mAllSubject, and the grid collapses with
                    // the tapped subject selected at 0. For example, with [A..F] expanded, tapping
                    // E (position 4) gives mAllSubject [E,A,B,C,D,F] and shows [E,A,B,更多].
                    if (mNeedPackUpSubject && (position >= 3)) { //只有三的时候不触发此处
                        mShowSubject.remove(position);
                        mShowSubject.add(0, subject);

                        //mAllSubject 恢复 mShowSubject位置
                        mAllSubject.clear();
                        mAllSubject.addAll(mShowSubject);

                        mShowSubject.clear();
                        for (int i = 0; i < 3; i++) {
                            mShowSubject.add(mAllSubject.get(i));
                        }
                        mShowSubject.add(new Subject("更多"));
                        mSubjectAdapter.refreshDatas(mShowSubject);
                        mSubjectAdapter.setChoosePosition(0);
                    } else if (mShowSubject.size() >= 5 && mAllSubject.size() > 4) {
                        mShowSubject.clear();
                        for (int i = 0; i < 3; i++) {
                            mShowSubject.add(mAllSubject.get(i));
                        }
                        mShowSubject.add(new Subject("更多"));
                        mSubjectAdapter.refreshDatas(mShowSubject);
                    }
                    // Whichever branch ran, the tapped subject's value becomes the request's
                    // subject.
                    mSubjectValue = String.valueOf(subject.getValue());
                    checkBtnState();
                }

            }
        });
        mRy.setAdapter(mSubjectAdapter);

        //如果软件盘弹起,底下的一切view都随着软件盘上移同样的距离（应该点击 mEtContent弹起才动画,收起软件盘时，滑回原处，下面类似，只不过改变mMoveHeight 数值）
        mOutView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (mMoveHeight == 0) { //全局只在第一次时准备
                    mMoveHeight = (int) (mRlChooseView.getHeight() * 2.0 / 3.0);
                }

                boolean keyShow = Utils.isKeyShow(mOutView);
                if (keyShow != mIsKeyShow) { //防止做两次操作
                    mIsKeyShow = keyShow;
                    if (Utils.isKeyShow(mOutView)) {
                        mScrollView.scrollTo(0, mMoveHeight);
                        ViewUtils.translate(0, 0, 0, -mMoveHeight, 200L, mOutView);
                    } else {
                        ViewUtils.translate(0, 0, -mMoveHeight, 0, 200L, mOutView);
                        if (mEtContent.isFocused()) {  //如果弹起后,部分而不是全部上移,不到指定位置,焦点还在 OnTouch不触发应不会再次弹起,所以改动一下
                            mEtContent.clearFocus();
                        }
                    }
                }
            }
        });


        //mEtContent与mScrollView 兼容
        mEtContent.setOnTouchListener(this);

        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the length out of 100. Longer input, such as a 105-character
                // paste, is cut to 100 and set back, which calls onTextChanged again with 100 and
                // updates the counter to "100/100"; the cursor is then moved to the end.
                if (s.length() <= 100) {
                    mTvLength.setText(s.length() + "/100");
                } else {
                    String text = String.valueOf(s).substring(0, 100);
                    mEtContent.setText(text);
                    mEtContent.setSelection(text.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        initDialog();
    }

    private void initDialog() {
        // The dialog returns a request value (data) and a display string (chooseTime); only data
        // is sent to the server.
        mChooseTimeDialog = new ChooseTimeDialog(this, new MyTimePicker.OnTimePickerClickListener() {
            @Override
            public void positive(String data, String chooseTime) {
                Utils.myLog(data + " " + chooseTime);
                mTimeParam = data;
                mTime.setText(chooseTime);
                mChooseTimeDialog.dismiss();
                checkBtnState();
            }

            @Override
            public void passive() {
                mChooseTimeDialog.dismiss();
            }
        });

        mTimeList.add("1小时");
        mTimeList.add("1.5小时");
        mTimeList.add("2小时");
        mTimeList.add("2.5小时");
        mTimeList.add("3小时");
        mTimeList.add("3.5小时");
        mTimeList.add("4小时");
        mTimePicker = new SinglePickerDialog(this, mTimeList, new SinglePicker.OnPickerClickListener() {
            @Override
            public void positive(int chooseDataPostion) {
                String time = mTimeList.get(chooseDataPostion);
                mClassTime.setText(time);
                // For example, "1.5小时" becomes "1.5", the number sent as the class length.
                mClassTimeParam = time.substring(0, time.length() - 2); //去掉后两位字符
                mTimePicker.dismiss();
                checkBtnState();
            }

            @Override
            public void passive() {
                mTimePicker.dismiss();
            }
        });
        mTimePicker.setTitle("上课时长");

        mDevicceList.add("台式机");
        mDevicceList.add("笔记本电脑");
        mDevicceList.add("安卓平板");
        mDevicceList.add("iPad");
        mDevicceList.add("安卓手机");
        mDevicceList.add("iPhone");
        mDevicePicker = new SinglePickerDialog(this, mDevicceList, new SinglePicker.OnPickerClickListener() {
            @Override
            public void positive(int chooseDataPostion) {
                String device = mDevicceList.get(chooseDataPostion);
                mDevice.setText(device);
                // The device label itself is the request value.
                mDeviceParam = device;
                mDevicePicker.dismiss();
                checkBtnState();
            }

            @Override
            public void passive() {
                mDevicePicker.dismiss();
            }
        });
        mDevicePicker.setTitle("上课设备");
    }

    /**
     * Called on create, after a PaySucEvent, and from the error and no-network retry buttons.
     */
    private void getSubject() {
        commonRequest(mServerApi.getSubject(), new SimpleCallBack<List<Subject>>() {
            @Override
            public void onError() {
                mMsv.setState(MultiStateView.PageState.ERROR);
            }

            @Override
            public void onNext(List<Subject> data) {
                // A null or empty list (no lesson hours to plan) shows the empty page that leads to
                // buying a course and leaves mAllSubject as it was.
                if (data == null || data.size() == 0) {
                    initEmptyState(true);
                    mMsv.setState(MultiStateView.PageState.EMPTY);
                } else {
                    mAllSubject = data;

                    if (mAllSubject.size() <= 4) { //（包括更多）最多一排 4个(因为3个时 加上更多 1，7，8，9 会违背从小到大)
                        mNeedPackUpSubject = false;
                        mShowSubject = mAllSubject;
                    } else { //超过4个时，默认显示 可选项 三个加更多
                        mNeedPackUpSubject = true;
                        // With more than four subjects, the grid starts collapsed.
                        mShowSubject = new ArrayList<>();
                        for (int i = 0; i < 3; i++) {
                            mShowSubject.add(mAllSubject.get(i)); //这样改变 mShowSubject mAllSubject 不会变
                        }
                        mShowSubject.add(new Subject("更多"));
                    }

                    // The first shown subject is preselected, so mSubjectValue is set even if the
                    // user taps no subject.
                    mSubjectValue = String.valueOf(mShowSubject.get(0).getValue());
                    checkBtnState();
                    mSubjectAdapter.refreshDatas(mShowSubject);
                    mMsv.setState(MultiStateView.PageState.CONTENT);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Enables the plan button once all four parameters are non-null; it never disables it.
     */
    private void checkBtnState() {
        if ((mTimeParam != null) && (mSubjectValue != null) && (mClassTimeParam != null) && (mDeviceParam != null)) {
            mPlan.setEnabled(true);
        }
    }

    /**
     * A successful payment reloads the subjects, so the can't-plan empty page can give way to the
     * grid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(PaySucEvent event) {
        getSubject();
    }


    @OnClick({R.id.rl_begin_time, R.id.rl_class_time, R.id.rl_use_device, R.id.tv_plan})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rl_begin_time:
                mChooseTimeDialog.show();
                break;
            case R.id.rl_class_time:
                mTimePicker.show();
                break;
            case R.id.rl_use_device:
                mDevicePicker.show();
                break;
            // Sends the subject, start time, class length, device and note. The button stays in
            // its loading state until the call returns, and success replaces the form with the
            // success empty page.
            case R.id.tv_plan:
                if (mSubjectValue == null) {
                    showToast("请选择学科");
                    return;
                }
                String content = mEtContent.getText().toString();
                if (content == null) {
                    content = "";
                }
                mPlan.setLoading(true);
                commonRequest(mServerApi.plan(String.valueOf(mSubjectValue), mTimeParam, mClassTimeParam, mDeviceParam, content), new SimpleCallBack<Object>() {
                    @Override
                    public void onError() {
                        mPlan.setLoading(false);
                    }

                    @Override
                    public void onNext(Object data) {
                        initEmptyState(false);
                        mPlan.setLoading(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
                break;
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While the note text can scroll, the parent is asked not to intercept the gesture; the
        // request is released on ACTION_UP. Returning false leaves normal EditText touch handling
        // in place.
        if ((v.getId() == R.id.et_content)) {
            if (editCanScroll(mEtContent)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }

        }
        return false;
    }


    /**
     * Compares the text layout height with the visible height between the compound paddings. For
     * example, with a layout of 500 and an extent of 300 the difference is 200, and scrollY 0
     * gives 0 < 199, so the text can scroll. Text shorter than the box gives a negative
     * difference, and the method returns false.
     */
    private boolean editCanScroll(EditText editText) {
        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight();
        int scrollExtent = editText.getHeight() -
                editText.getCompoundPaddingTop() -
                editText.getCompoundPaddingBottom();
        int scrollDifference = scrollRange - scrollExtent;

        if (scrollDifference == 0) {
            return false;
        }

        return scrollY > 0 || scrollY < scrollDifference - 1;
    }

    @Override
    public MultiStateView setMultiStateView() {
        return mMsv;
    }

    /**
     * The error and no-network retry buttons both reload the subject list.
     */
    @Override
    public void clickWhenError() {
        getSubject();
    }

    @Override
    public void clickWhenNoNetwork() {
        getSubject();
    }
}
