/*
 * Shows one bill with its payment QR code for a single pay type, and lets the user save the code
 * to the gallery or send it to WeChat, Alipay or QQ. initView reads the arguments, fills the
 * texts, registers on EventBus and asks the gateway for the code. The reply, and every button
 * click, is posted as a ParentPayEvent that handleEvent receives on the main thread, so drawing
 * and sharing run in one place. Events carry the pay type, and each instance acts only on its own.
 * mQr and mSaved hold the drawn code and its gallery URI between events.
 */
package com.zalsator.fdb.fragment.user;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zalsator.fdb.R;
import com.zalsator.fdb.base.BaseFragment;
import com.zalsator.fdb.constants.Constants;
import com.zalsator.fdb.event.user.pay.ParentPayEvent;
import com.zalsator.fdb.model.bean.user.pay.PayBean;
import com.zalsator.fdb.request.SimpleCallBack;
import com.zalsator.fdb.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One tab of ParentPayActivity: a parent pays the bill on their own phone through WeChat Pay
 * (type 0) or Alipay (type 1). The tab shows the bill and the gateway's QR code for it, which can
 * be saved or sent to WeChat, Alipay or QQ. Each step is a ParentPayEvent of this tab's type:
 * CREATE_QR (str = what the code holds), SAVE, WX_SHARE, ALIPAY_SHARE, QQ_SHARE.
 */
public class ParentPayFragment extends BaseFragment implements View.OnClickListener {

    /**
     * These values are also the category that handleEvent compares with each event's
     * getCategoty().
     */
    public static final int TYPE_WECHAT = 0;
    public static final int TYPE_ALIPAY = 1;

    /**
     * Bundle keys for the arguments that getInstance writes and initView reads back.
     */
    private static final String TYPE = "TYPE";
    private static final String FEE = "FEE";
    private static final String SN = "SN";
    private static final String DESCRIBE = "DESCRIBE";
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    private int mType;
    private double mFee;
    private String mSn;
    private String mDescribe;
    private ImageView mIvQr;
    /**
     * Bitmap of the current code. It is null until a CREATE_QR event is handled, or when encoding
     * failed, and save and share do nothing while it is null.
     */
    private Bitmap mQr;
    /**
     * Gallery URI of the first successful save, reused by later saves and shares so the image is
     * inserted only once.
     */
    private String mSaved;

    /**
     * type: 0 WeChat, 1 Alipay; fee in yuan; sn the bill's number; describe what is paid for.
     */
    public static ParentPayFragment getInstance(int type, double fee, String sn, String describe) {
        // The values go into the arguments bundle, not fields, so a fragment rebuilt by the system
        // gets them back in initView.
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
        // With no arguments the fields keep their defaults: type 0 (WeChat), fee 0, and sn and
        // describe null.
        if (args != null) {
            mType = args.getInt(TYPE);
            mFee = args.getDouble(FEE);
            mSn = args.getString(SN);
            mDescribe = args.getString(DESCRIBE);
        }
        // Any type other than TYPE_ALIPAY shows the WeChat name.
        String way = mType == TYPE_ALIPAY ? getString(R.string.alipay) : getString(R.string.wxpay);
        ((TextView) mContentView.findViewById(R.id.tv_parent_pay_tip)).setText(getString(R.string.user_parent_pay_tip, way));
        ((TextView) mContentView.findViewById(R.id.tv_parent_pay_describe)).setText(mDescribe);
        ((TextView) mContentView.findViewById(R.id.tv_parent_pay_fee)).setText(
                getString(R.string.yuan) + Utils.showDecimalValue(mFee));
        ((TextView) mContentView.findViewById(R.id.tv_parent_pay_sn)).setText(getString(R.string.sn) + mSn);
        mIvQr = mContentView.findViewById(R.id.iv_parent_pay_qr);
        // The greenrobot EventBus throws when an already registered subscriber registers again, so
        // a repeated initView must skip this.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Registration happens first, so the CREATE_QR event posted from the reply finds this
        // subscriber.
        requestQr();
    }

    @Override
    public void bindEvent() {
        mContentView.findViewById(R.id.tv_parent_pay_save).setOnClickListener(this);
        mContentView.findViewById(R.id.tv_parent_pay_share_wx).setOnClickListener(this);
        mContentView.findViewById(R.id.tv_parent_pay_share_alipay).setOnClickListener(this);
        mContentView.findViewById(R.id.tv_parent_pay_share_qq).setOnClickListener(this);
    }

    /**
     * The gateway's QR code for the whole fee of the bill.
     */
    private void requestQr() {
        // The endpoint follows the type. For example, type 1 asks "/bill/pay/alipay" for bill mSn.
        String url = mType == TYPE_ALIPAY ? "/bill/pay/alipay" : "/bill/pay/wepay";
        commonRequest(mServerApi.pay(url, mSn, "qrcode", false), new SimpleCallBack<PayBean>() {
            @Override
            public void onNext(PayBean payBean) {
                // The code text is posted rather than drawn here, so handleEvent's type and view
                // checks apply to it and it is drawn on the main thread.
                ParentPayEvent event = new ParentPayEvent(mType, ParentPayEvent.CREATE_QR);
                event.setStr(payBean.getCode_url());
                EventBus.getDefault().post(event);
            }

            // A failed request posts nothing, and mQr stays null.
            @Override
            public void onError() {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Any id other than the first three is treated as the QQ button.
        int id = v.getId();
        int type;
        if (id == R.id.tv_parent_pay_save) {
            type = ParentPayEvent.SAVE;
        } else if (id == R.id.tv_parent_pay_share_wx) {
            type = ParentPayEvent.WX_SHARE;
        } else if (id == R.id.tv_parent_pay_share_alipay) {
            type = ParentPayEvent.ALIPAY_SHARE;
        } else {
            type = ParentPayEvent.QQ_SHARE;
        }
        EventBus.getDefault().post(new ParentPayEvent(mType, type));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(ParentPayEvent event) {
        // Drops events of another pay type, and any event that arrives after onDestroyView has
        // cleared mIvQr.
        if (event.getCategoty() != mType || mIvQr == null) {
            return;
        }
        if (event.getType() == ParentPayEvent.CREATE_QR) {
            // createQr gives null for empty or unencodable text, which clears the image and keeps
            // later actions disabled.
            mQr = createQr(event.getStr());
            mIvQr.setImageBitmap(mQr);
            return;
        }
        if (mQr == null) {
            return;
        }
        // Only the three share cases use this intent; SAVE returns before it is needed.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        String notInstalled;
        switch (event.getType()) {
            case ParentPayEvent.SAVE:
                showToast(save() != null ? "二维码已保存到相册" : "保存失败");
                return;
            case ParentPayEvent.WX_SHARE:
                // An explicit component targets one activity of the app. The Alipay case below
                // sets only the package and lets the system pick that app's ACTION_SEND target.
                intent.setComponent(new ComponentName(Constants.TencentConstant.WECHAT_PACKAGE_NANE,
                        Constants.TencentConstant.WECHAT_CLASS_NANE));
                notInstalled = "未安装微信";
                break;
            case ParentPayEvent.ALIPAY_SHARE:
                intent.setPackage(ALIPAY_PACKAGE);
                notInstalled = "未安装支付宝";
                break;
            case ParentPayEvent.QQ_SHARE:
                intent.setComponent(new ComponentName(Constants.TencentConstant.QQ_PACKAGE_NANE,
                        Constants.TencentConstant.QQ_CLASS_NANE));
                notInstalled = "未安装QQ";
                break;
            default:
                return;
        }
        // When no installed activity matches, a toast tells the user and nothing is written to the
        // gallery.
        if (intent.resolveActivity(mContext.getPackageManager()) == null) {
            showToast(notInstalled);
            return;
        }
        // A share needs the image in the gallery, and an earlier save's URI is reused here.
        String saved = save();
        if (saved == null) {
            showToast("保存失败");
            return;
        }
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(saved));
        // The flag starts the other app's activity in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Puts the QR code into the photo gallery once; its content URI, or null when that failed.
     */
    private String save() {
        // insertImage returns null on failure, so a failed attempt is retried on the next call.
        // The title is "parent_pay_" plus the bill number, for example "parent_pay_A1".
        if (mSaved == null) {
            mSaved = MediaStore.Images.Media.insertImage(mContext.getContentResolver(), mQr, "parent_pay_" + mSn, mDescribe);
        }
        return mSaved;
    }

    /**
     * The QR code of the text as a black-on-white bitmap, or null for no text.
     */
    private static Bitmap createQr(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            // The code is drawn at a fixed 400 by 400 pixels.
            int size = 400;
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            // Pixels are stored row by row, so pixel (x, y) sits at y * 400 + x. For example, (3,
            // 2) is at index 803.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            return null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With mIvQr cleared, handleEvent ignores events until initView runs again. initView also
        // requests a fresh code.
        mIvQr = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This ends the registration made in initView.
        EventBus.getDefault().unregister(this);
    }
}
