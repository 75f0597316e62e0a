package com.zalsator.fdb.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zalsator.fdb.R;

import java.util.ArrayList;

/**
 * Bottom tab bar built in code: one equal-width tab per entity, each an icon over a title. The tab
 * pages are fragments that all live in one container; switching tabs shows the current fragment
 * and hides the others, so each fragment gets onHiddenChanged.
 * <p>
 * A tap does not switch by itself when a listener is set: the listener decides (it may refuse,
 * e.g. to ask for a login first) and calls setCurrentTab. Without a listener a tap switches.
 */
public class CommonTabLayout extends LinearLayout {

    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private final ArrayList<Fragment> mFragments = new ArrayList<>();
    private FragmentManager mFragmentManager;
    private int mContainerId;
    private int mCurrentTab;
    private OnTabSelectListener mListener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Builds one tab per entity and adds every fragment to the container, showing only the
     * current tab's fragment. Fragment i belongs to tab i.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntities, FragmentActivity activity, int containerId,
                           ArrayList<Fragment> fragments) {
        mTabEntities.clear();
        mTabEntities.addAll(tabEntities);
        mFragments.clear();
        mFragments.addAll(fragments);
        mFragmentManager = activity.getSupportFragmentManager();
        mContainerId = containerId;
        if (mCurrentTab >= mTabEntities.size()) {
            mCurrentTab = 0;
        }

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment fragment = mFragments.get(i);
            if (!fragment.isAdded()) {
                transaction.add(mContainerId, fragment);
            }
            if (i == mCurrentTab) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
        }
        transaction.commit();

        buildTabs();
    }

    private void buildTabs() {
        removeAllViews();
        int padding = getResources().getDimensionPixelSize(R.dimen.common_tab_padding);
        for (int i = 0; i < mTabEntities.size(); i++) {
            CustomTabEntity entity = mTabEntities.get(i);
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, padding, 0, padding);

            ImageView icon = new ImageView(getContext());
            int iconSize = getResources().getDimensionPixelSize(R.dimen.common_tab_icon_size);
            tab.addView(icon, new LayoutParams(iconSize, iconSize));

            TextView title = new TextView(getContext());
            title.setText(entity.getTabTitle());
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.common_tab_text_size));
            title.setGravity(Gravity.CENTER);
            tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabStyles();
    }

    private void onTabClick(int position) {
        if (mListener == null) {
            setCurrentTab(position);
        } else if (position == mCurrentTab) {
            mListener.onTabReselect(position);
        } else {
            mListener.onTabSelect(position);
        }
    }

    /**
     * Selects a tab: updates the icons and titles and shows that tab's fragment, hiding the
     * others. An index outside the tabs is ignored.
     */
    public void setCurrentTab(int currentTab) {
        if (currentTab < 0 || currentTab >= mTabEntities.size()) {
            return;
        }
        mCurrentTab = currentTab;
        updateTabStyles();
        if (mFragmentManager != null && !mFragments.isEmpty()) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            for (int i = 0; i < mFragments.size(); i++) {
                if (i == currentTab) {
                    transaction.show(mFragments.get(i));
                } else {
                    transaction.hide(mFragments.get(i));
                }
            }
            transaction.commit();
        }
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    private void updateTabStyles() {
        int selectColor = ContextCompat.getColor(getContext(), R.color.common_tab_text_select);
        int unselectColor = ContextCompat.getColor(getContext(), R.color.common_tab_text_unselect);
        for (int i = 0; i < getChildCount() && i < mTabEntities.size(); i++) {
            LinearLayout tab = (LinearLayout) getChildAt(i);
            ImageView icon = (ImageView) tab.getChildAt(0);
            TextView title = (TextView) tab.getChildAt(1);
            CustomTabEntity entity = mTabEntities.get(i);
            boolean selected = i == mCurrentTab;
            icon.setImageResource(selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon());
            title.setTextColor(selected ? selectColor : unselectColor);
            tab.setSelected(selected);
        }
    }
}
