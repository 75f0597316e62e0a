/*
 * Shows a learner's teaching plan and stage summary as two swipeable pages under a segmented tab
 * bar, scoped to one subject. On view setup it requests the subject list. A successful reply fills
 * the subject label, reads the stored user row, builds both page fragments with the same subject
 * and only then attaches the pager adapter. A null subject or list shows the empty state instead.
 * A popup list under the top-bar subject label lets the user pick another subject, which is posted
 * as a SubjectChangeEvent, and the pager and tab bar each forward selection to the other to stay
 * in step.
 */
package com.zalsator.fdb.activity.home.course;

import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.fudaojun.fudaojunlib.widget.RoundView.RoundTextView;
import com.zalsator.fdb.R;
import com.zalsator.fdb.adapter.course.TeachingPlanSubjectsAdapter;
import com.zalsator.fdb.base.BaseViewHolder;
import com.zalsator.fdb.base.MultiStateActivity;
import com.zalsator.fdb.event.course.SubjectChangeEvent;
import com.zalsator.fdb.fragment.home.StageSummaryFragment;
import com.zalsator.fdb.fragment.home.TeachingPlanFragment;
import com.zalsator.fdb.model.bean.course.TeachingPlanSubjectsBean;
import com.zalsator.fdb.request.SimpleCallBack;
import com.zalsator.fdb.sql.UserInfo;
import com.zalsator.fdb.utils.CourseUtils;
import com.zalsator.fdb.utils.Utils;
import com.zalsator.fdb.widget.MultiStateView;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CoursePlanActivity extends MultiStateActivity {

    @BindView(R.id.back_top_bar)
    View mBackTopbar;

    @BindView(R.id.text2_right_top_bar)
    RoundTextView mRightSubject;
    @BindView(R.id.slidinglayout_course_plan)
    SegmentTabLayout mTabLayout;
    @BindView(R.id.vp_course_plan)
    ViewPager mViewPager;
    /**
     * Adapter of the subject popup; a new instance replaces it each time the popup is opened.
     */
    TeachingPlanSubjectsAdapter mPopAdapter;
    @BindView(R.id.msv_courses_plan_activity)
    MultiStateView mMultiStateView;
    @BindView(R.id.sdv_right_topbar)
    View mSdvRightTopBar;

    /**
     * Holds the two pages in tab order; the pager adapter indexes it by position, so it must hold
     * at least as many entries as mTitles before the adapter is attached.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Subject type codes from the server, shown in the popup; null until the first successful
     * subject request.
     */
    private List<Integer> mList;
    private final String[] mTitles = {"教学计划", "阶段小结"};
    private String mName;
    /**
     * Currently selected subject code as a string; it is parsed with Integer.parseInt for display,
     * so it must be numeric.
     */
    private String mSubject;
    /**
     * User id from the stored UserInfo row, as a string; stays null if no row exists.
     */
    private String mAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRequest();
        setContentView(R.layout.activity_course_plan);
    }

    @Override
    public MultiStateView setMultiStateView() {
        return mMultiStateView;
    }

    @Override
    public void clickWhenError() {
        // Both the error and no-network retries re-run the same subject request used at initial
        // setup.
        getSubjects();
    }

    @Override
    public void clickWhenNoNetwork() {
        getSubjects();
    }

    @Override
    public void initView() {
        getSubjects();
    }

    @Override
    public void bindEvent() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab bar in step when the user swipes pages; the tab listener below
                // does the reverse.
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Tab labels come from the same mTitles array the pager adapter uses for its count and
        // titles, so index 0 is the teaching plan and index 1 the stage summary.
        mTabLayout.setTabData(mTitles);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        mBackTopbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRightSubject.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {
                // A fresh popup, list and adapter are built on every tap; the inflated root has no
                // parent, so WRAP_CONTENT sizes the popup to its content.
                View contentView = LayoutInflater.from(CoursePlanActivity.this).inflate(R.layout.selector_subject_pop, null);
                final PopupWindow mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Outside-touchable and focusable with a background drawable lets a tap outside or
                // the back key close the popup; older platform versions need a background for
                // that.
                mPopupWindow.setOutsideTouchable(true);
                mPopupWindow.setFocusable(true);
                mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

                RecyclerView mRv = contentView.findViewById(R.id.rv_teachingplan_subjects);
                mPopAdapter = new TeachingPlanSubjectsAdapter(R.layout.item_teachingplan_pop);
                mRv.setAdapter(mPopAdapter);
                mRv.setLayoutManager(new LinearLayoutManager(CoursePlanActivity.this));
                mPopAdapter.refreshDatas(mList);
                //选中学科后通知其他页面并更新右上角的学科名
                mPopAdapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if (mList.size() < position) {
                            return;
                        }
                        // The code is replaced only when it differs, but the event is posted and
                        // the label reset on every pick, including a pick of the current subject.
                        if (!mSubject.equals(String.valueOf(mList.get(position)))) {
                            mSubject = String.valueOf(mList.get(position));
                        }
                        // Listeners on the default EventBus receive the new subject code as a
                        // string.
                        EventBus.getDefault().post(new SubjectChangeEvent(mSubject));
                        mRightSubject.setText(CourseUtils.getSubjectName(Integer.parseInt(mSubject)));
                        mPopupWindow.dismiss();
                    }
                });
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                } else {
                    // The four-argument overload takes a gravity as its last argument and needs
                    // API 19, which is why the click handler carries the KitKat annotation; the
                    // window behind is dimmed to 70% opacity while the popup is open.
                    mPopupWindow.showAsDropDown(mRightSubject, 0, 0,5);
                    Utils.backgroundAlpha(CoursePlanActivity.this, 0.7f);
                }
                // The dim is undone on every dismissal path, whether by a subject pick, an outside
                // tap or the back key.
                mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        Utils.backgroundAlpha(CoursePlanActivity.this, 1f);
                    }
                });
            }
        });
    }

    private void getSubjects() {
        commonRequest(mServerApi.getSubjects(), new SimpleCallBack<TeachingPlanSubjectsBean>() {
            @Override
            public void onNext(TeachingPlanSubjectsBean data) {
                //没有学科或学科列表返回时，显示空页面
                if (data.getSubjectType() == null || data.getSubjectTypeList() == null) {
                    // Hiding and disabling the subject label keeps the popup from opening with no
                    // list to show.
                    mRightSubject.setVisibility(View.GONE);
                    mSdvRightTopBar.setVisibility(View.GONE);
                    mMultiStateView.setState(MultiStateView.PageState.EMPTY);
                    mRightSubject.setEnabled(false);
                } else {
                    mRightSubject.setVisibility(View.VISIBLE);
                    mSdvRightTopBar.setVisibility(View.VISIBLE);
                    mList = data.getSubjectTypeList();
                    mMultiStateView.setState(MultiStateView.PageState.CONTENT);
                    mSubject = data.getSubjectType();
                    mRightSubject.setText(CourseUtils.getSubjectName(Integer.parseInt(data.getSubjectType())));
                    // DBFlow query for the single stored user row. If it is null, the account and
                    // fallback name stay unset and the summary page gets user id 0 and a null
                    // class.
                    UserInfo info = new Select().from(UserInfo.class).querySingle();
                    // A USERNAME extra from the launching intent takes priority; the stored user
                    // name is used only when that extra is absent.
                    mName = getIntent().getStringExtra("USERNAME");
                    if (info != null) {
                        mAccount = String.valueOf(info.userId);
                        if (mName == null) {
                            mName = info.userName;
                        }
                    }
                    // Both fragments receive the same starting subject; later changes reach them
                    // only through SubjectChangeEvent.
                    mFragments.add(TeachingPlanFragment.getInstance(mName, mAccount, mSubject));
                    mFragments.add(StageSummaryFragment.getInstance(info != null ? info.userId : 0, mSubject, mName,
                            info != null ? info.userClass : null));
                    // Attaching the adapter only after both fragments are added keeps getItem from
                    // indexing an empty list.
                    mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
                }
            }

            @Override
            public void onError() {
                // A failed request shows the error page; clickWhenError and clickWhenNoNetwork
                // then re-run getSubjects.
                mMultiStateView.setState(MultiStateView.PageState.ERROR);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //定义PagerAdapter
    private class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragment for the position rather than creating one;
            // FragmentPagerAdapter calls this only when its fragment manager holds no fragment for
            // that position yet.
            return mFragments.get(position);
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public int getCount() {
            // The count is fixed at two by mTitles, no matter how many fragments mFragments holds.
            return mTitles.length;
        }
    }
}
