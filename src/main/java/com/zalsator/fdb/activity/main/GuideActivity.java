/*
 * Shows the first-run guide: a three-page pager with an indicator, a skip link to MainActivity,
 * and a privacy dialog while PRIVACY_POLICY is not set. onCreate picks the pad or phone layout and
 * deletes a leftover apk file from external storage. The dialog's ondis callback removes the
 * stored UserInfo row and closes the guide.
 */
package com.zalsator.fdb.activity.main;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.fudaojun.fudaojunlib.utils.LibCalcUtil;
import com.zalsator.fdb.R;
import com.zalsator.fdb.base.BaseActivity;
import com.zalsator.fdb.fragment.main.GuideFragment;
import com.zalsator.fdb.sql.UserInfo;
import com.zalsator.fdb.utils.SPUtils;
import com.zalsator.fdb.utils.Utils;
import com.zalsator.fdb.widget.ViewPagerIndicator;
import com.zalsator.fdb.widget.WelcomePageBuilder;
import com.zalsator.fdb.widget.dialog.PrivacyPolicyDialog;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.io.File;

public class GuideActivity extends BaseActivity {

  @BindView(R.id.vp_guide_activity)
  ViewPager mVp;

  @BindView(R.id.indicator_guide_activity)
  ViewPagerIndicator mIndicator;

  private boolean mIsPad;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mIsPad = Utils.isPad(this);
    if (mIsPad) {
      setContentView(R.layout.activity_guide_pad);
    } else {
      setContentView(R.layout.activity_guide);
    }

    initRequest();

    // Deletes only this one file name at the external storage root, and only if it is present.
    String mFilePath = Environment.getExternalStorageDirectory() +"/1.0.0fudaobang.apk";
    File f = new File(mFilePath);
    if(f.exists()){
      f.delete();
    }

  }

  @Override
  public void initView() {
    if (Utils.isPad(this)) {
      // On pads the dots get a 6 dp radius and a spacing of 20 dp plus the 12 dp diameter, which
      // is 32 dp.
      int radius = (int) LibCalcUtil.dp2px(this, 6);
      mIndicator.setRadius(radius);
      mIndicator.setSpacing((int) (LibCalcUtil.dp2px(this, 20) + 2 * radius));
    }

    if (!SPUtils.getBoolean("PRIVACY_POLICY", false)) {
      PrivacyPolicyDialog pd = new PrivacyPolicyDialog(mContext, new PrivacyPolicyDialog.OnDisClickListener() {
        @Override
        public void ondis() {
          // Removing the row makes LoadingActivity's user check fail on the next launch, so the
          // guide shows again.
          UserInfo userInfo = new Select().from(UserInfo.class).querySingle();
          if (userInfo != null) {
            userInfo.delete();
          }
          finish();
        }
      });

      // Not cancelable, so back presses and taps outside do not close it.
      pd.setCancelable(false);
      pd.show();

    }
  }

  @Override
  public void bindEvent() {
    WelcomePageBuilder builder = new WelcomePageBuilder(this, mVp, mIndicator);
    // Indices 0 to 2 select the content each GuideFragment shows.
    builder.addPage(GuideFragment.getInstance(0));
    builder.addPage(GuideFragment.getInstance(1));
    builder.addPage(GuideFragment.getInstance(2));
    builder.build();
    findViewById(R.id.tv_skip_guide_activity).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        clearAndGoToActivityNoAnimation(MainActivity.class);
      }
    });
  }

}
