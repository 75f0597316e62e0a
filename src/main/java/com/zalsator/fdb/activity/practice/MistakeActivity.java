/*
 * Shows two pages of mistake lists, homework mistakes and practice mistakes, in a ViewPager under
 * a sliding tab bar, with a subject label above them. Each page has its own subject list, filled
 * by the presenter through getSubjectListSuc and getLessonSubjectListSuc, and its own remembered
 * selection index. Tapping the label opens a popup list of the current page's subjects. Picking
 * one updates the label and posts a MistakeRefreshEvent tagged with that page's type. Switching
 * pages restores the label from that page's remembered index.
 */
package com.zalsator.fdb.activity.practice;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.zalsator.fdb.R;
import com.zalsator.fdb.adapter.base.MyPagerAdapter;
import com.zalsator.fdb.adapter.base.NewBaseAdapter;
import com.zalsator.fdb.adapter.practice.homework.SubjectSelectAdapter;
import com.zalsator.fdb.adapter.practice.mistake.SubjectLessonQuestionSelectAdapter;
import com.zalsator.fdb.base.Mvp.BaseMvpActivity;
import com.zalsator.fdb.constants.Constants;
import com.zalsator.fdb.event.practice.MistakeRefreshEvent;
import com.zalsator.fdb.fragment.practice.MistakeListFragment;
import com.zalsator.fdb.model.bean.practice.homework.SubjectLessonQuestioinSelectBean;
import com.zalsator.fdb.model.bean.practice.homework.SubjectSelectBean;
import com.zalsator.fdb.mvp.contract.practice.MistakeContract;
import com.zalsator.fdb.mvp.presenter.practice.MistakePresenter;
import com.zalsator.fdb.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MistakeActivity extends BaseMvpActivity<MistakePresenter> implements MistakeContract.View{
    @BindView(R.id.tab)
    SlidingTabLayout tab;
    @BindView(R.id.tv_subject)
    TextView mTvSubject;
    @BindView(R.id.vp_content)
    ViewPager mVpContent;
    private List<String> titleList;
    private List<Fragment> fragmentList;
    /**
     * Subjects for page 0 (homework mistakes). Index 0 always holds the placeholder added in
     * initView, and server entries follow it.
     */
    private List<SubjectSelectBean> subjectSelectBeanList1;
    /**
     * Subjects for page 1 (practice mistakes), laid out the same way as subjectSelectBeanList1.
     */
    private List<SubjectLessonQuestioinSelectBean> subjectSelectBeanList2;
    /**
     * Index into subjectSelectBeanList1 of the subject last picked on page 0; it starts at the
     * placeholder.
     */
    private int selectPos1 = 0;
    /**
     * Same as selectPos1, but for page 1 and subjectSelectBeanList2.
     */
    private int selectPos2 = 0;

    @Override
    protected MistakePresenter initPresenter() {
        return new MistakePresenter(this);
    }

    @Override
    public void initView() {
        titleList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        titleList.add("作业错题");
        titleList.add("刷题错题");
        // Fragment order must match titleList, because the pager pairs them by index and this
        // class treats page 0 as homework and page 1 as lesson everywhere.
        fragmentList.add(MistakeListFragment.getInstantce(Constants.TYPE_MISTAKE_HOMEWORK));
        fragmentList.add(MistakeListFragment.getInstantce(Constants.TYPE_MISTAKE_LESSON));
        MyPagerAdapter mAdapter = new MyPagerAdapter(getSupportFragmentManager(), mContext,
                fragmentList, titleList);
        mVpContent.setAdapter(mAdapter);
        tab.setViewPager(mVpContent);
        subjectSelectBeanList1 = new ArrayList<>();
        subjectSelectBeanList2 = new ArrayList<>();
        // The placeholders go in before the requests start, so index 0 is valid at once and the
        // server results land after them.
        subjectSelectBeanList1.add(new SubjectSelectBean(-1));
        subjectSelectBeanList2.add(new SubjectLessonQuestioinSelectBean(-1));
        mPresenter.getSubjectList();
        mPresenter.getLessonSubjectList();
    }

    @Override
    public void bindEvent() {
        mVpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reads the remembered index for the page now shown, so each page keeps its own
                // subject when the user swipes back and forth.
                if (position == 0){
                    mTvSubject.setText(subjectSelectBeanList1.get(selectPos1).getSubjectName());
                }else {
                    mTvSubject.setText(subjectSelectBeanList2.get(selectPos2).getSubjectName());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.back_top_bar, R.id.tv_subject})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_top_bar:
                finish();
                break;
            case R.id.tv_subject:
                // A new popup and adapter are built on every tap, so the list shows whatever
                // subjects have been loaded by then.
                View viewSelect = LayoutInflater.from(mContext).inflate(R.layout.layout_select_subject,
                        null);
                final PopupWindow mPopupWindow = new PopupWindow(viewSelect, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Outside-touchable plus focusable lets a tap elsewhere or the back key close the
                // popup, which then fires the dismiss listener below.
                mPopupWindow.setOutsideTouchable(true);
                mPopupWindow.setFocusable(true);
                mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
                RecyclerView recyclerView = viewSelect.findViewById(R.id.rv_teachingplan_subjects);
                NewBaseAdapter mSelectAdapter;
                // The popup lists the subjects of whichever page is in view.
                if(mVpContent.getCurrentItem() == 0){
                    mSelectAdapter = new SubjectSelectAdapter(mContext);
                    mSelectAdapter.update(subjectSelectBeanList1);
                }else {
                    mSelectAdapter = new SubjectLessonQuestionSelectAdapter(mContext);
                    mSelectAdapter.update(subjectSelectBeanList2);
                }
                recyclerView.setAdapter(mSelectAdapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                mSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                        // The current page is checked again at click time. Example: on page 1,
                        // picking row 2 sets selectPos2 to 2, shows that subject's name and posts
                        // an event with its subject value and TYPE_MISTAKE_LESSON.
                        if(mVpContent.getCurrentItem() == 0){
                            selectPos1 = i;
                            mTvSubject.setText(subjectSelectBeanList1.get(i).getSubjectName());
                            EventBus.getDefault().post(new MistakeRefreshEvent(subjectSelectBeanList1.get(i).getSubject(), Constants.TYPE_MISTAKE_HOMEWORK));
                        }else {
                            selectPos2 = i;
                            mTvSubject.setText(subjectSelectBeanList2.get(i).getSubjectName());
                            EventBus.getDefault().post(new MistakeRefreshEvent(subjectSelectBeanList2.get(i).getSubject(), Constants.TYPE_MISTAKE_LESSON));
                        }
                        mPopupWindow.dismiss();
                    }
                });

                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                } else {
                    // Anchored under the label, and the window behind is dimmed to 0.7 while the
                    // popup is open.
                    mPopupWindow.showAsDropDown(mTvSubject, 0, 0, Gravity.RIGHT);
                    Utils.backgroundAlpha(this, 0.7f);
                }
                // Restores full brightness whenever the popup closes, whether by a row click or an
                // outside tap.
                mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        Utils.backgroundAlpha(MistakeActivity.this, 1.0f);
                    }
                });
                break;
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_mistake;
    }

    @Override
    public void getSubjectListSuc(List<SubjectSelectBean> list) {
        // A null list is ignored. Entries are appended after the placeholder rather than replacing
        // earlier ones.
        if(list != null){
            subjectSelectBeanList1.addAll(list);
        }
    }

    @Override
    public void getLessonSubjectListSuc(List<SubjectLessonQuestioinSelectBean> list) {
        if(list != null){
            subjectSelectBeanList2.addAll(list);
        }
    }
}
