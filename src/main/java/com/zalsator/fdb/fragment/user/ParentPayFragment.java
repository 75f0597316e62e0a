package com.zalsator.fdb.fragment.user;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fudaojun.fudaojunlib.utils.Base64Utils;
import com.zalsator.fdb.R;
import com.zalsator.fdb.base.BaseFragment;
import com.zalsator.fdb.constants.Constants;
import com.zalsator.fdb.event.user.pay.PaySucEvent;
import com.zalsator.fdb.model.bean.user.order.BillStatus;
import com.zalsator.fdb.request.SimpleCallBack;
import com.zalsator.fdb.utils.Utils;

import org.greenrobot.eventbus.EventBus;

/**
 * One tab of ParentPayActivity: lets a parent pay a bill on their own phone, through WeChat
 * (type 0) or Alipay (type 1). It shows the bill and a payment link for it, which can be copied or
 * sent to the parent through WeChat or QQ. "家长已支付" asks the server for the bill's status; once
 * it is paid a PaySucEvent is posted and the page closes.
 */
public class ParentPayFragment extends BaseFragment implements View.OnClickListener {

    public static final int TYPE_WECHAT = 0;
    public static final int TYPE_ALIPAY = 1;

    private static final String TYPE = "TYPE";
    private static final String FEE = "FEE";
    private static final String SN = "SN";
    private static final String DESCRIBE = "DESCRIBE";
    private static final String PARENT_PAY_PAGE = "https://m.example/app/parent_pay.html";

    private int mType;
    private double mFee;
    private String mSn;
    private String mDescribe;
    private String mPayLink;
    private boolean mChecking;

    /**
     * type: 0 WeChat, 1 Alipay; fee in yuan; sn the bill's number; describe what is paid for.
     */
    public static ParentPayFragment getInstance(int type, double fee, String sn, String describe) {
        ParentPayFragment fragment = new ParentPayFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        bundle.putDouble(FEE, fee);
        bundle.putString(SN, sn);
        bundle.putString(DESCRIBE, describe);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_parent_pay;
    }

    @Override
    public void initView() {
        initRequest();
        Bundle args = getArguments();
        if (args != null) {
            mType = args.getInt(TYPE);
            mFee = args.getDouble(FEE);
            mSn = args.getString(SN);
            mDescribe = args.getString(DESCRIBE);
        }
        String way = mType == TYPE_ALIPAY ? getString(R.string.alipay) : getString(R.string.wxpay);
        mPayLink = buildPayLink();
        ((TextView) mContentView.findViewById(R.id.tv_parent_pay_tip)).setText(
                getString(R.string.user_parent_pay_tip, way));
        ((TextView) mContentView.findViewById(R.id.tv_parent_pay_describe)).setText(mDescribe);
        ((TextView) mContentView.findViewById(R.id.tv_parent_pay_fee)).setText(
                getString(R.string.yuan) + Utils.showDecimalValue(mFee));
        ((TextView) mContentView.findViewById(R.id.tv_parent_pay_sn)).setText(
                getString(R.string.sn) + (mSn == null ? "" : mSn));
        ((TextView) mContentView.findViewById(R.id.tv_parent_pay_link)).setText(mPayLink);
    }

    @Override
    public void bindEvent() {
        mContentView.findViewById(R.id.tv_parent_pay_copy).setOnClickListener(this);
        mContentView.findViewById(R.id.tv_parent_pay_share_wx).setOnClickListener(this);
        mContentView.findViewById(R.id.tv_parent_pay_share_qq).setOnClickListener(this);
        mContentView.findViewById(R.id.tv_parent_pay_check).setOnClickListener(this);
    }

    /**
     * The parent's payment page for this bill: the query is the Base64 of
     * "sn=…&type=wepay|alipay&fee=…&describe=…".
     */
    private String buildPayLink() {
        String query = "sn=" + (mSn == null ? "" : mSn)
                + "&type=" + (mType == TYPE_ALIPAY ? "alipay" : "wepay")
                + "&fee=" + Utils.showDecimalValue(mFee)
                + "&describe=" + (mDescribe == null ? "" : mDescribe);
        return PARENT_PAY_PAGE + "?" + Uri.encode(Base64Utils.getBase64(query));
    }

    private String shareText() {
        return getString(R.string.user_parent_pay_share_text, mDescribe == null ? "" : mDescribe,
                Utils.showDecimalValue(mFee), mPayLink);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_parent_pay_copy) {
            ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                clipboard.setPrimaryClip(ClipData.newPlainText("parent_pay", mPayLink));
                showToast("链接已复制");
            }
        } else if (id == R.id.tv_parent_pay_share_wx) {
            share(Constants.TencentConstant.WECHAT_PACKAGE_NANE, Constants.TencentConstant.WECHAT_CLASS_NANE, "未安装微信");
        } else if (id == R.id.tv_parent_pay_share_qq) {
            share(Constants.TencentConstant.QQ_PACKAGE_NANE, Constants.TencentConstant.QQ_CLASS_NANE, "未安装QQ");
        } else if (id == R.id.tv_parent_pay_check) {
            checkPaid();
        }
    }

    /**
     * Sends the link as text straight to the given share screen of another app.
     */
    private void share(String packageName, String className, String notInstalled) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setComponent(new ComponentName(packageName, className));
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, shareText());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(mContext.getPackageManager()) == null) {
            showToast(notInstalled);
            return;
        }
        startActivity(intent);
    }

    /**
     * Asks the server whether the bill is paid (status 1).
     */
    private void checkPaid() {
        if (mChecking || mServerApi == null || mSn == null) {
            return;
        }
        mChecking = true;
        commonRequest(mServerApi.getBillStatus(mSn, null), new SimpleCallBack<BillStatus>() {
            @Override
            public void onNext(BillStatus billStatus) {
                mChecking = false;
                if (billStatus != null && billStatus.getStatus() == 1) {
                    showToast("支付成功");
                    EventBus.getDefault().post(new PaySucEvent());
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                } else {
                    showToast("家长还未完成支付");
                }
            }

            @Override
            public void onError() {
                mChecking = false;
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The running check is cancelled with the view.
        mChecking = false;
    }
}
