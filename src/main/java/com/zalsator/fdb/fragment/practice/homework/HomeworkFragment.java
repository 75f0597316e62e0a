/*
 * Hosts three HomeworkListFragment pages, created with statuses 1, 2 and 3, in a ViewPager tied to
 * a sliding tab strip, with a count badge for each tab. On the first resume of a non-visitor, it
 * asks the presenter for the subject list and the overall counts; the presenter answers through
 * getSubjectListSuc and getHomeworkNumberSuc. Tapping the subject label opens a popup listing
 * subjectList. Picking a subject posts a HomeworkRefreshEvent with that subject's id and fetches
 * the counts again, unfiltered for subject -1 and by subject otherwise. Selecting a page recolours
 * the badges so the current tab's badge differs from the other two.
 */
package com.zalsator.fdb.fragment.practice.homework;

import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.zalsator.fdb.R;
import com.zalsator.fdb.adapter.base.MyPagerAdapter;
import com.zalsator.fdb.adapter.practice.homework.SubjectSelectAdapter;
import com.zalsator.fdb.base.BaseMvpFragment;
import com.zalsator.fdb.event.practice.HomeworkRefreshEvent;
import com.zalsator.fdb.model.bean.practice.homework.HomeworkNumberBean;
import com.zalsator.fdb.model.bean.practice.homework.SubjectSelectBean;
import com.zalsator.fdb.mvp.contract.practice.homework.HomeworkContract;
import com.zalsator.fdb.mvp.presenter.practice.homework.HomeworkPresenter;
import com.zalsator.fdb.utils.DBUtils;
import com.zalsator.fdb.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：作业界面
 */
public class HomeworkFragment extends BaseMvpFragment<HomeworkPresenter> implements HomeworkContract.View {

    @BindView(R.id.tab)
    SlidingTabLayout mTab;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.vp_content)
    ViewPager mVpContent;
    @BindView(R.id.tv_subject)
    TextView mTvSubject;
    @BindView(com.yiduiyifudao.app.android.R.id.tv_num_1)
    TextView mTvNum1;
    @BindView(com.yiduiyifudao.app.android.R.id.tv_num_2)
    TextView mTvNum2;
    @BindView(com.yiduiyifudao.app.android.R.id.tv_num_3)
    TextView mTvNum3;

    private List<Fragment> mFragments;
    private List<String> mTitleList;
    private MyPagerAdapter mAdapter;
    private Fragment fragmentUnfinished;
    private Fragment fragmentDone;
    private Fragment fragmentCorrected;

    private List<SubjectSelectBean> subjectList;

    private boolean isFirstEnter = true; // 是否第一次进入

    public static HomeworkFragment getInstance() {
        return new HomeworkFragment();
    }

    @Override
    public HomeworkPresenter initPresenter() {
        return new HomeworkPresenter(this);
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_homework;
    }

    @Override
    public void initView() {
        // The badges are placed at fixed fractions of the screen width. For example, on a 1080 px
        // wide screen they land at x = 259.2, 604.8 and 972.
        mTvNum1.setX(getActivity().getResources().getDisplayMetrics().widthPixels * 0.24f);
        mTvNum2.setX(getActivity().getResources().getDisplayMetrics().widthPixels * 0.56f);
        mTvNum3.setX(getActivity().getResources().getDisplayMetrics().widthPixels * 0.9f);

        mFragments = new ArrayList<>();
        // The order of the pages (statuses 1, 2, 3) must match the order of mTitleList, of the
        // badges mTvNum1..3 and of the positions handled in onPageSelected.
        fragmentUnfinished = HomeworkListFragment.getInstance(1);
        mFragments.add(fragmentUnfinished);
        fragmentDone = HomeworkListFragment.getInstance(2);
        mFragments.add(fragmentDone);
        fragmentCorrected = HomeworkListFragment.getInstance(3);
        mFragments.add(fragmentCorrected);

        mTitleList = new ArrayList<>();
        mTitleList.add("未完成");
        mTitleList.add("已提交");
        mTitleList.add("已批改");

        mAdapter = new MyPagerAdapter(getChildFragmentManager(), mContext, mFragments, mTitleList);
        mVpContent.setAdapter(mAdapter);
        // With three pages, a limit of 2 keeps every page alive whichever page is shown.
        mVpContent.setOffscreenPageLimit(2);
        mTab.setViewPager(mVpContent);

        subjectList = new ArrayList<>();
        // Seeds the list with the entry whose subject is -1, which the item click maps to the
        // unfiltered count request. Server subjects are appended after it, so it stays at index 0.
        subjectList.add(new SubjectSelectBean(-1));
    }

    @Override
    public void bindEvent() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        mVpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions 0 to 2 follow the fragment order. Any other position leaves the
                // colours unchanged.
                switch (position) {
                    case 0:
                        mTvNum1.setTextColor(getResources().getColor(R.color.c_f26355));
                        mTvNum2.setTextColor(getResources().getColor(R.color.c_999999));
                        mTvNum3.setTextColor(getResources().getColor(R.color.c_999999));
                        break;
                    case 1:
                        mTvNum1.setTextColor(getResources().getColor(R.color.c_999999));
                        mTvNum2.setTextColor(getResources().getColor(R.color.c_f26355));
                        mTvNum3.setTextColor(getResources().getColor(R.color.c_999999));
                        break;
                    case 2:
                        mTvNum1.setTextColor(getResources().getColor(R.color.c_999999));
                        mTvNum2.setTextColor(getResources().getColor(R.color.c_999999));
                        mTvNum3.setTextColor(getResources().getColor(R.color.c_f26355));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mTvSubject.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View view) {
                // A new popup is built on every tap and filled from subjectList as it is at that
                // moment, so subjects that arrive later show up on the next tap.
                View viewSelect = LayoutInflater.from(mContext).inflate(R.layout.layout_select_subject, null);
                PopupWindow mPopupWindow = new PopupWindow(viewSelect, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mPopupWindow.setOutsideTouchable(true);
                mPopupWindow.setFocusable(true);
                // Setting a background drawable lets the outside-touch setting take effect on
                // older platform versions.
                mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

                RecyclerView recyclerView = viewSelect.findViewById(R.id.rv_teachingplan_subjects);
                SubjectSelectAdapter adapter = new SubjectSelectAdapter(mContext);
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                adapter.update(subjectList);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                        // Index i is valid for subjectList because the adapter was filled from
                        // that same list just above.
                        mTvSubject.setText(subjectList.get(i).getSubjectName());
                        EventBus.getDefault().post(new HomeworkRefreshEvent(subjectList.get(i).getSubject()));
                        // A subject of -1 fetches the overall counts. Any other value requests
                        // counts for that subject, and the answer comes back in
                        // getHomeworkNumberBySubjectSuc.
                        if (subjectList.get(i).getSubject() == -1) {
                            mPresenter.getHomeworkNumber(DBUtils.getUserInfo().userId);
                        } else {
                            mPresenter.getHomeworkNumberBySubject(DBUtils.getUserInfo().userId, subjectList.get(i).getSubject());
                        }
                        mPopupWindow.dismiss();
                    }
                });

                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                } else {
                    mPopupWindow.showAsDropDown(mTvSubject, 0, 0, Gravity.RIGHT);
                    // Dims the window to 0.7 alpha while the popup shows. The dismiss listener
                    // below restores it to 1, whether the popup closes by item click or by an
                    // outside touch.
                    Utils.backgroundAlpha(mContext, 0.7f);
                }
                mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        Utils.backgroundAlpha(mContext, 1f);
                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // isFirstEnter limits the initial loads to the first resume of this instance. Visitors
        // never load, so their subject list holds only the -1 entry.
        if (!Utils.isVisitor() && isFirstEnter) {
            mPresenter.getSubjectList();
            mPresenter.getHomeworkNumber(DBUtils.getUserInfo().userId);
            isFirstEnter = false;
        }
    }

    @Override
    public void getSubjectListSuc(List<SubjectSelectBean> list) {
        // A null list is ignored, which leaves only the entries already present.
        if (list != null) {
            subjectList.addAll(list);
        }
    }

    @Override
    public void getHomeworkNumberSuc(HomeworkNumberBean homeworkNumberBean) {
        // A null bean hides all three badges. Otherwise the values from getC1, getC2 and getC3
        // drive badges 1 to 3 in turn. A zero hides its badge, values above 99 show "99+", and
        // anything else shows the number, so 150 gives "99+" and 7 gives "7".
        if (homeworkNumberBean == null) {
            mTvNum1.setVisibility(View.GONE);
            mTvNum2.setVisibility(View.GONE);
            mTvNum3.setVisibility(View.GONE);
        } else {
            mTvNum1.setVisibility(homeworkNumberBean.getC1() == 0 ? View.GONE : View.VISIBLE);
            mTvNum2.setVisibility(homeworkNumberBean.getC2() == 0 ? View.GONE : View.VISIBLE);
            mTvNum3.setVisibility(homeworkNumberBean.getC3() == 0 ? View.GONE : View.VISIBLE);
            mTvNum1.setText(homeworkNumberBean.getC1() > 99 ? "99+" : "" + homeworkNumberBean.getC1());
            mTvNum2.setText(homeworkNumberBean.getC2() > 99 ? "99+" : "" + homeworkNumberBean.getC2());
            mTvNum3.setText(homeworkNumberBean.getC3() > 99 ? "99+" : "" + homeworkNumberBean.getC3());
        }
    }

    @Override
    public void getHomeworkNumberBySubjectSuc(HomeworkNumberBean homeworkNumberBean) {
        // Renders the subject-filtered counts exactly as getHomeworkNumberSuc renders the overall
        // ones.
        if (homeworkNumberBean == null) {
            mTvNum1.setVisibility(View.GONE);
            mTvNum2.setVisibility(View.GONE);
            mTvNum3.setVisibility(View.GONE);
        } else {
            mTvNum1.setVisibility(homeworkNumberBean.getC1() == 0 ? View.GONE : View.VISIBLE);
            mTvNum2.setVisibility(homeworkNumberBean.getC2() == 0 ? View.GONE : View.VISIBLE);
            mTvNum3.setVisibility(homeworkNumberBean.getC3() == 0 ? View.GONE : View.VISIBLE);
            mTvNum1.setText(homeworkNumberBean.getC1() > 99 ? "99+" : "" + homeworkNumberBean.getC1());
            mTvNum2.setText(homeworkNumberBean.getC2() > 99 ? "99+" : "" + homeworkNumberBean.getC2());
            mTvNum3.setText(homeworkNumberBean.getC3() > 99 ? "99+" : "" + homeworkNumberBean.getC3());
        }
    }
}
