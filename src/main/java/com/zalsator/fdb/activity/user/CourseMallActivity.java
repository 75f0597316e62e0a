/*
 * Runs the course mall screen. It fetches all goods for the user's grade, groups them by title in
 * first-seen order, and shows one CourseMallFragment tab per title. init and each CourseMallEvent
 * call getData, whose reply rebuilds mTitles, grows the fragment list and resets the tabs; a
 * payment success event closes the screen.
 */
package com.zalsator.fdb.activity.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.fudaojun.fudaojunlib.utils.LibUtils;
import com.zalsator.fdb.event.user.CourseMallEvent;
import com.zalsator.fdb.event.user.pay.PaySucEvent;
import com.zalsator.fdb.fragment.user.CourseMallFragment;
import com.zalsator.fdb.model.bean.user.GoodsBean;
import com.zalsator.fdb.request.SimpleCallBack;
import com.zalsator.fdb.utils.SPUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseMallActivity extends CourseMallViewPagerActivity {

  /**
   * Default tab titles, replaced by the grouped titles after the first successful reply.
   */
  private String[] mTitles = {"精品课程", "金牌课程", "竞赛课程", "特殊课程"};
  private ArrayList<Fragment> mMFragments;
  public Map<String, List<GoodsBean>> mDataMap = new LinkedHashMap<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EventBus.getDefault().register(this);
    initRequest();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void handleEvent(CourseMallEvent event) {
    getData(mCurrentGrade, event.isLoading());
  }

  /**
   * The fragment on screen when the request starts gets the loading, error or shown state, even if
   * the user switches tabs before the reply arrives.
   */
  private void getData(final int grade, boolean isloding) {
    mDataMap.clear();
    final int currentItem = mVp.getCurrentItem();
    final CourseMallFragment currentFragment = (CourseMallFragment) mMFragments.get(currentItem);
    if (isloding) currentFragment.setLoading();
    commonRequest(mServerApi.getAllGoods(grade), new SimpleCallBack<List<GoodsBean>>() {
      @Override
      public void onNext(List<GoodsBean> goodsBeen) {
        // 按标题分组商品
        for (int i = 0; i < goodsBeen.size(); i++) {
          GoodsBean goodsBean = goodsBeen.get(i);
          String title = goodsBean.getTitle();
          // The LinkedHashMap keeps titles in the order they first appear in the reply; goods with
          // a null or empty title are dropped.
          if (!LibUtils.isNullOrEmpty(title)) {
            if (!mDataMap.containsKey(title)) {
              mDataMap.put(title, new ArrayList<GoodsBean>());
            }
            mDataMap.get(goodsBean.getTitle()).add(goodsBean);
          }
        }
        mTitles = new String[mDataMap.keySet().size()];
        int index = 0;
        for (String title : mDataMap.keySet()) {
          mTitles[index] = title;
          index++;
        }
        setTitles();
        // Fragments are only added, never removed. With 4 existing fragments and 3 new titles, the
        // list stays at 4 and only the first 3 get new data.
        setFragments();
        for (int i = 0; i < mTitles.length; i++) {
          ((CourseMallFragment) mMFragments.get(i)).setData(mDataMap.get(mTitles[i]));
        }
        resetSlideTab(mMFragments);
        currentFragment.showData();
      }

      @Override
      public void onError() {
        currentFragment.setError();
        int position = mVp.getCurrentItem();
        // On failure, each tab up to the current title count gets null data, then the tab under
        // the pager is shown.
        for (int i = 0; i < mTitles.length; i++) {
          ((CourseMallFragment) mMFragments.get(i)).setData(null);
        }
        ((CourseMallFragment) mMFragments.get(position)).showData();
      }

      @Override
      public void onComplete() {

      }
    });
  }

  /**
   * Priority 2 lets this subscriber receive the payment event before lower-priority subscribers;
   * it closes the mall.
   */
  @Subscribe(priority = 2, threadMode = ThreadMode.MAIN)
  public void handleEvent(PaySucEvent event) {
    finish();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public String[] setTitles() {
    return mTitles;
  }

  @Override
  public ArrayList<Fragment> setFragments() {
    // Reuses the existing fragments and appends one for each title beyond the current size.
    if (mMFragments == null) {
      mMFragments = new ArrayList<>();
    }
    for (int i = mMFragments.size(); i < mTitles.length; i++) {
      mMFragments.add(CourseMallFragment.getInstance(mTitles[i]));
    }
    return mMFragments;
  }

  @Override
  public void init() {
    mCurrentGrade = getUserClassIntValue();
    getData(mCurrentGrade, false);
  }

  private int getUserClassIntValue() {
    // Maps the stored grade, which is 12 when unset: 1 to 5 become 1, 0 becomes 13, and others
    // pass through, so 3 gives 1 and 8 gives 8.
    int grade = SPUtils.getInt("USER_GRADE", 12);
    if (grade >= 1 && grade <= 5) {
      return 1;
    } else if (grade == 0) {
      return 13;
    }
    return grade;
  }

  @Override
  public String setActivityTitle() {
    return "课程商城";
  }
}
