/*
 * Lets the user mark free one-hour slots for each day of the week and submit them. initAdapterData
 * builds a fixed grid of seven days with 17 slots each, starting at hours 7 through 23. The day
 * row picks which day's slots the time grid shows. getSpaceTime marks the slots the server already
 * holds, and commit turns the marked slots back into per-day lists of start hours, which
 * addFreeTime sends. Both directions use the same mapping: slot index = start hour − 7, and day
 * index 0..6 pairs with fields _$1.._$7 of NewFreeTime. mFreeTimeList is the shared state: the
 * adapters are given its lists, and both requests read or write its choosed flags.
 */
package com.zalsator.fdb.activity.user;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fudaojun.fudaojunlib.utils.LibUtils;
import com.fudaojun.fudaojunlib.widget.RoundView.RoundLoadingView;
import com.zalsator.fdb.R;
import com.zalsator.fdb.adapter.user.FreeDateAdapter;
import com.zalsator.fdb.adapter.user.FreeTimeAdapter;
import com.zalsator.fdb.base.MultiStateActivity;
import com.zalsator.fdb.model.bean.user.FreeDate;
import com.zalsator.fdb.model.bean.user.FreeTimeAdapterBean;
import com.zalsator.fdb.model.bean.user.NewFreeTime;
import com.zalsator.fdb.model.bean.user.SpaceListBean;
import com.zalsator.fdb.request.SimpleCallBack;
import com.zalsator.fdb.utils.Utils;
import com.zalsator.fdb.widget.MultiStateView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：空闲时间管理页面
 */

public class FreeTimeManageActivity extends MultiStateActivity{

    RecyclerView mRvFreeDate;
    RecyclerView mRvFreeTime;
    private RoundLoadingView mTopButton;
    private MultiStateView mMsv;
    RoundLoadingView mCommitBtn;
    View mOutView;

    private FreeDateAdapter mFreeDateAdapter;
    private FreeTimeAdapter mFreeTimeAdapter;
    /**
     * Day labels in display order; label i names mFreeTimeList entry i, which commit and
     * getSpaceTime pair with field _$(i+1).
     */
    private String[] weekDaysFormat = {"一", "二", "三", "四", "五", "六", "日"};
    /**
     * Holds seven FreeDate entries once initAdapterData has run; commit and getSpaceTime index
     * into it by day and slot, so it must be filled before either runs.
     */
    private List<FreeDate> mFreeTimeList = new ArrayList<>();

    /**
     * Rebuilt from scratch on every commit, so it holds only the last submitted selection.
     */
    private NewFreeTime mNewFreeTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_time_manager);
    }

    /**
     * Builds the request body from the choosed flags: for day i, each chosen slot index j is sent
     * as start hour j + 7. Example: on day 0, slots 0 and 2 chosen give [7, 9], stored through
     * set_$1. A day with nothing chosen still gets an empty list, not null.
     */
    private void commit() {
        mNewFreeTime = new NewFreeTime();

        for (int i = 0; i < mFreeTimeList.size();i++) {
            FreeDate freeDate = mFreeTimeList.get(i);
            List<Integer> list = new ArrayList<>();
            List<FreeTimeAdapterBean> timeList = freeDate.getTimeList();
            for (int j = 0;j < timeList.size();j ++ ) {
                FreeTimeAdapterBean freeTimeAdapterBean = timeList .get(j);
                if (freeTimeAdapterBean.isChoosed()) {
                    list.add(j + 7);
                }
            }
            // Maps day index to field; initAdapterData adds exactly seven days, so cases 0..6
            // cover every entry.
            switch (i) {
                case 0:
                    mNewFreeTime.set_$1(list);
                    break;
                case 1:
                    mNewFreeTime.set_$2(list);
                    break;
                case 2:
                    mNewFreeTime.set_$3(list);
                    break;
                case 3:
                    mNewFreeTime.set_$4(list);
                    break;
                case 4:
                    mNewFreeTime.set_$5(list);
                    break;
                case 5:
                    mNewFreeTime.set_$6(list);
                    break;
                case 6:
                    mNewFreeTime.set_$7(list);
                    break;
            }
        }

        addFreeTime(mNewFreeTime);
    }

    /**
     * 初始化View
     */
    @Override
    public void initView() {

        initRequest();
        initTopbarWithBackBtn("空闲时间");
        mTopButton = findViewById(R.id.text_right_top_bar);
        mTopButton.setVisibility(View.VISIBLE);
        mTopButton.setText("提交");
        mMsv = findViewById(R.id.msv_freetime_activity);
        mRvFreeDate = findViewById(R.id.rv_free_date);
        mRvFreeTime = findViewById(R.id.rv_free_time);
        mOutView = findViewById(R.id.outView);
        // Looks up the same id as mTopButton, so both fields refer to the one submit button.
        mCommitBtn = findViewById(R.id.text_right_top_bar);

        // Seven columns, so the seven day labels sit in one row.
        mRvFreeDate.setLayoutManager(new GridLayoutManager(this, 7));
        mFreeDateAdapter = new FreeDateAdapter(R.layout.adapter_free_date);
        mRvFreeDate.setAdapter(mFreeDateAdapter);

        // Four slots per row, so the 17 slots fill five rows, the last holding one slot.
        mRvFreeTime.setLayoutManager(new GridLayoutManager(this, 4));
        mFreeTimeAdapter = new FreeTimeAdapter(R.layout.adapter_free_time);
        mRvFreeTime.setAdapter(mFreeTimeAdapter);

        // getSpaceTime's onNext writes into the mFreeTimeList entries that initAdapterData builds
        // on the next line, so the response must be handled after that list is filled.
        getSpaceTime();
        initAdapterData();

        // The empty state is shown when the server returns no free-time object, and its button
        // just repeats the fetch.
        mMsv.setEmptyText("获取空闲时间失败");
        mMsv.setEmptyImage(R.mipmap.default_icon_error);
        mMsv.setEmptyBtn("重新获取", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSpaceTime();
            }
        });
    }

    /**
     * Creates seven days of 17 one-hour slots covering 07:00 to 24:00, each with a display string
     * and a start/end pair, then shows day 0's slots. Hours below 10 get a leading zero by hand: j
     * = 0 gives 07:00:00–08:00:00 shown as 07:00-08:00; j = 2 gives 09:00:00–10:00:00 shown as
     * 09:00-10:00; j = 16 gives 23:00:00–24:00:00.
     */
    private void initAdapterData() {

        for (int i = 0;i < 7;i ++) {
            FreeDate freeDate = new FreeDate();
            freeDate.setWeek(weekDaysFormat[i]);
            List<FreeTimeAdapterBean> timeBeanList = new ArrayList<>();
            for (int j = 0;j < 17;j ++) {
                int startHour;
                String start;
                String end;
                String content;

                if (j < 3) {
                    startHour = j + 7;
                    start = "0" + startHour + ":00:00";
                    // In the last padded slot only the start needs the zero, because its end hour
                    // 10 already has two digits.
                    if (j == 2) {
                        int endHour = j + 8;
                        end = endHour + ":00:00";
                        content = "0" + startHour + ":00-" + endHour + ":00";
                    } else {
                        int endHour = j + 8;
                        end = "0" + endHour + ":00:00";
                        content = "0" + startHour + ":00-0" + endHour + ":00";
                    }
                } else {
                    startHour = j + 7;
                    start = startHour + ":00:00";
                    int endHour = j + 8;
                    end = endHour + ":00:00";
                    content = startHour + ":00-" + endHour + ":00";
                }

                FreeTimeAdapterBean freeTimeAdapterBean = new FreeTimeAdapterBean();
                freeTimeAdapterBean.setShowText(content);
                SpaceListBean spaceListBean = new SpaceListBean(start, end);
                freeTimeAdapterBean.setTime(spaceListBean);

                timeBeanList.add(freeTimeAdapterBean);
            }
            freeDate.setTimeList(timeBeanList);

            mFreeTimeList.add(freeDate);
        }

        mFreeDateAdapter.refreshDatas(mFreeTimeList);

        // The time grid starts on the first day, matching the day row's first cell.
        FreeDate freeDate = mFreeTimeList.get(0);
        mFreeTimeAdapter.refreshDatas(freeDate.getTimeList());

        LibUtils.myLog("done");
    }

    /**
     * 绑定事件
     */
    @Override
    public void bindEvent() {
        // Tapping a day hands the time grid that day's bean list from mFreeTimeList, which commit
        // later reads.
        mFreeDateAdapter.setOnItemClickListener(new FreeDateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                FreeDate freeDate = mFreeTimeList.get(pos);
                mFreeTimeAdapter.refreshDatas(freeDate.getTimeList());
            }
        });

        mTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading state is cleared when addFreeTime's request ends, either way.
                mTopButton.setLoading(true);
                commit();
            }
        });
    }

    /**
     * 添加空闲时间
     * @param spaceTime 空闲时间
     */
    private void addFreeTime(NewFreeTime spaceTime) {
        // Sends the selection as the request body; on success the page closes instead of
        // redisplaying the saved state.
        commonRequest(mServerApi.addSpaceTime(Utils.getRequestBogy(spaceTime)), new SimpleCallBack<Object>() {
            @Override
            public void onError() {
                // A failed request (network) ends without onComplete.
                mTopButton.setLoading(false);
            }

            @Override
            public void onNext(Object o) {
                showToast("添加空闲时间成功");
                finish();
            }

            @Override
            public void onComplete() {
                mTopButton.setLoading(false);
            }
        });
    }

    /**
     * 获取空闲时间
     */
    public void getSpaceTime() {
        // Marks the slots the server reports as free. Each day field holds start hours, and hour h
        // selects slot h − 7; for example, _$3 = [8, 20] sets slots 1 and 13 of day 2. Hours must
        // lie in 7..23 to land inside the 17-slot list. A null day list is skipped, and flags are
        // only set here, never cleared.
        commonRequest(mServerApi.getSpaceTime(), new SimpleCallBack<NewFreeTime>() {

            @Override
            public void onNext(NewFreeTime spaceTime) {

                List<List<Integer>> listList = new ArrayList<>();

                if (spaceTime != null) {
                    mMsv.setState(MultiStateView.PageState.CONTENT);
                    listList.add(spaceTime.get_$1());
                    listList.add(spaceTime.get_$2());
                    listList.add(spaceTime.get_$3());
                    listList.add(spaceTime.get_$4());
                    listList.add(spaceTime.get_$5());
                    listList.add(spaceTime.get_$6());
                    listList.add(spaceTime.get_$7());


                    for (int i = 0; i < listList.size();i++) {
                        if (listList.get(i) != null) {
                            for (int j = 0; j < listList.get(i).size(); j ++) {
                                mFreeTimeList.get(i).getTimeList().get(listList.get(i).get(j) - 7).setChoosed(true);
                            }
                        }
                    }

                } else {
                    // A missing response body counts as empty, which shows the retry button set up
                    // in initView.
                    mMsv.setState(MultiStateView.PageState.EMPTY);
                }

                // Only the time grid is redrawn, since the day labels do not change.
                mFreeTimeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError() {
                // Any request failure shows the no-network page.
                mMsv.setState(MultiStateView.PageState.NONETWORKING);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public MultiStateView setMultiStateView() {
        return mMsv;
    }

    /**
     * Both retry hooks repeat the fetch; slots already marked stay marked because getSpaceTime
     * only sets flags.
     */
    @Override
    public void clickWhenError() {
        getSpaceTime();
    }

    @Override
    public void clickWhenNoNetwork() {
        getSpaceTime();
    }
}
