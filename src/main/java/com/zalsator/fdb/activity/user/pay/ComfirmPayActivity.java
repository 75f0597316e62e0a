/*
 * Shows an order's pay screen and pays it through the account balance, Alipay or WeChat.
 * initialize reads the order from the intent's "BUNDLE" extra and decides whether the balance row
 * is shown and whether the balance alone covers the fee. setNeedPayMoney then fills in the amount
 * texts and the default choice, and OnClick keeps the balance box and the two radio buttons
 * consistent as the user taps. Tapping pay sends the chosen way to the server, then either
 * finishes at once, hands the order to Alipay on a worker thread, or sends it to WeChat. Balance
 * and Alipay success is posted as a PaySucEvent, which this activity subscribes to itself so it
 * can show a toast and close.
 */
package com.zalsator.fdb.activity.user.pay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.fudaojun.fudaojunlib.utils.Base64Utils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalsator.fdb.R;
import com.zalsator.fdb.base.BaseActivity;
import com.zalsator.fdb.event.user.pay.PaySucEvent;
import com.zalsator.fdb.model.bean.user.pay.BeforePay;
import com.zalsator.fdb.model.bean.user.pay.PayBean;
import com.zalsator.fdb.model.pay.PayResult;
import com.zalsator.fdb.request.SimpleCallBack;
import com.zalsator.fdb.sql.UserInfo;
import com.zalsator.fdb.utils.CourseUtils;
import com.zalsator.fdb.utils.Utils;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ComfirmPayActivity extends BaseActivity {
    /**
     * Message code that ties the Alipay worker thread's result to its branch in mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private String mLabel; //标题
    private double mOriginalFee; //支付原价
    /**
     * Compared against mBalance to decide mBalanceCanPay; the balance is put on the same scale by
     * dividing the server's point count by 100.
     */
    private double mFee; //支付金额
    private double mBalance; //余额
    private String mSn; //订单编号
    private int mMallGrade;
    private int mO2OCount;
    private String mAmountStr;//计费内容

    private boolean mIsFromCourseMall;//是否从课程超市跳转过来的
    /**
     * Set only in initialize, when the balance is at least the fee; once true, ticking the balance
     * excludes both gateways and the pay request takes the balance route alone.
     */
    private boolean mBalanceCanPay; //余额是否能付全款
    /**
     * False whenever the balance row is hidden; setNeedPayMoney and pay ignore the balance box
     * entirely unless this is true.
     */
    private boolean mIsBalanceShow; //余额是否显示
    @BindView(R.id.tv_pay) TextView mTvPay;
    @BindView(R.id.cb_balance_pay) CheckBox mCbBalance;
    @BindView(R.id.tv_order_num)TextView mTvSn;
    @BindView(R.id.tv_grade_pay_dialog) TextView mTvGrade;
    @BindView(R.id.tv_title_pay_dialog) TextView mTitle;
    @BindView(R.id.tv_pay_price_pay_dialog) TextView mTvNeedMoney;
    @BindView(R.id.tv_remaining_money) TextView mTvNeedMoneyTips;
    @BindView(R.id.tv_balance_money) TextView mTvBalanceMoney;
    @BindView(R.id.rl_balance_pay) View mRlBalancePay;
    @BindView(R.id.rl_ali_pay) View mRlAliPay;
    @BindView(R.id.rl_wechat_pay) View mRlWechatPay;
    @BindView(R.id.cb_alipay) RadioButton mRbAlipay;
    @BindView(R.id.cb_wechat_pay) RadioButton mRbWechatPay;
    @BindView(R.id.rl_course_protol)
    RelativeLayout mRlCourseProtol;
    @BindView(R.id.cb_server_protocol)
    CheckBox mCbServerProtocol;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map returned by PayTask.payV2 in aliPay; any status other
                    // than the success code only shows a failure toast and leaves the screen open.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        paySuccess();
                    } else {
                        showToast("支付失败");
                    }
                    break;
                }
            }
        }
    };


    @Override
    public void bindEvent() {
        // Either radio button becoming checked enables the pay button; unchecking one never
        // disables it.
        CompoundButton.OnCheckedChangeListener changeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mTvPay.setEnabled(true);
                }
            }
        };

        mRbAlipay.setOnCheckedChangeListener(changeListener);
        mRbWechatPay.setOnCheckedChangeListener(changeListener);
    }

    @Override
    public void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with the unregister in onDestroy; it must be in place before
        // any payment so the PaySucEvent posted by paySuccess reaches handleEvent.
        setContentView(R.layout.activity_comfirm_pay);
        //注册eventBus
        EventBus.getDefault().register(this);
        initRequest();
    }


    @Override
    public void initialize() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("BUNDLE");
        if (bundle != null) {
            // Both start at -1, so a missing BEFORE_PAY or FEE key leaves them at -1 rather than
            // zero.
            mBalance = -1;
            mFee = -1;
            if (bundle.containsKey("ACTIVITY_TITLE")) {
                String title = bundle.getString("ACTIVITY_TITLE");
                initTopbarWithBackBtn(title);
            }
            if (bundle.containsKey("FEE")) {
                mFee = bundle.getDouble("FEE");
                mTvNeedMoney.setText(getString(R.string.yuan) + Utils.showDecimalValue(mFee));
            }
            if(bundle.containsKey("ORIGINAL_FEE")){
                mOriginalFee=bundle.getDouble("ORIGINAL_FEE");
            }
            if(bundle.containsKey("MALL_GRADE")){
                mMallGrade=bundle.getInt("MALL_GRADE");
            }
            
            if (bundle.containsKey("SN")) {
                mSn=bundle.getString("SN");
                mTvSn.setText(mSn);
            }
            if(bundle.containsKey("O2O_COUNT")){
                mO2OCount=bundle.getInt("O2O_COUNT");
            }
            if(bundle.containsKey("AMOUNT_STR")){
                mAmountStr=bundle.getString("AMOUNT_STR");
            }
            if (bundle.containsKey("APPLY_GRADE")) {
                mTvGrade.setText(bundle.getString("APPLY_GRADE"));
            }
            if(bundle.containsKey("FROM_COURSE_MALL")){
                mIsFromCourseMall=bundle.getBoolean("FROM_COURSE_MALL");
                if(mIsFromCourseMall){
                    mCbServerProtocol.setChecked(false);
                }
            }
            if (bundle.containsKey("LABEL")) {
                mLabel= bundle.getString("LABEL");
                // For the label matching R.string.charge_title, the agreement row is hidden and
                // its box ticked, so the agreement check in OnClick never blocks that payment.
                if(mLabel.equals(getString(R.string.charge_title))){
                    mRlCourseProtol.setVisibility(View.GONE);
                    mCbServerProtocol.setChecked(true);
                }
            }

            int dayiPoint = 0;
            if (bundle.containsKey("BEFORE_PAY")) {
                BeforePay beforePay = bundle.getParcelable("BEFORE_PAY");
                if (beforePay == null) {
                    return;
                }
                // Points are divided by 100: for example, 2550 points give a balance of 25.5, and
                // against a fee of 20 that sets mBalanceCanPay.
                mBalance = beforePay.getPoint() * 1.0 / 100;
                if (mBalance >= mFee) mBalanceCanPay = true;
                dayiPoint = beforePay.getDayipoint();
                // The balance row is hidden when either dayipoint or the point count is zero, and
                // its box is cleared as well.
                if (dayiPoint == 0 || beforePay.getPoint() == 0) {
                    //不显示余额
                    mRlBalancePay.setVisibility(View.GONE);
                    mIsBalanceShow = false;
                    mCbBalance.setChecked(false);
                } else {
                    //显示余额
                    mIsBalanceShow = true;
                    mRlBalancePay.setVisibility(View.VISIBLE);
                    mTvBalanceMoney.setText("使用余额支付(可抵用余额" + getString(R.string.yuan) + Utils.showDecimalValue(mBalance) + "元)");
                }
                //初始化支付方式
                if (beforePay.getAlipay() == 1) {
                    //为1时启用支付宝支付
                    mRlAliPay.setVisibility(View.VISIBLE);
                } else {
                    //禁用
                    mRlAliPay.setVisibility(View.GONE);
                }
                
                // The two gateway rows are shown or hidden independently, each by its own flag
                // being 1.
                if (beforePay.getWepay() == 1) {
                    //为1时启用微信支付
                    mRlWechatPay.setVisibility(View.VISIBLE);
                } else {
                    //不启用
                    mRlWechatPay.setVisibility(View.GONE);
                }
            }
            // The first amount texts are computed as if the balance box were ticked exactly when
            // dayipoint is 1; with no BEFORE_PAY key this is false.
            boolean balanceChecked = dayiPoint == 1;
            setNeedPayMoney(balanceChecked);
        }

        mTitle.getPaint().setFakeBoldText(true);
        // The amount follows the label in angle brackets. They are written as &lt; and &gt; so
        // Html.fromHtml shows them instead of reading a tag.
        if(mAmountStr!=null && !mAmountStr.isEmpty()){
            mTitle.setText(Html.fromHtml(mLabel+" <font color='#F26355'>&lt;"+mAmountStr+"&gt;</font> "));
        }else {
            mTitle.setText(mLabel);
        }

    }

    /**
     * Priority 1 lets this run before main-thread subscribers left at the default priority; it is
     * the only place the screen closes after a payment.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void handleEvent(PaySucEvent event) {
        Utils.myLog("PaySucEvent 0");
        showToast("支付成功");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销eventBus
        EventBus.getDefault().unregister(this);
    }

    /**
     * Worked example with a fee of 100: a shown balance of 30 cannot cover it, so ticking it asks
     * for 70, unticking asks for 100, and Alipay is picked if no gateway is chosen yet. A shown
     * balance of 150 covers it, so ticking it clears both gateways and the button shows no amount,
     * while unticking shows 100. With the balance row hidden, the full fee is always shown. The
     * button ends up enabled in every case.
     */
    private void setNeedPayMoney(boolean balanceChecked) {
        double needPay;
        if (mIsBalanceShow) {
            if (mBalanceCanPay) {
                mTvNeedMoneyTips.setText("您还可以选择以下支付方式");
                if (balanceChecked) {
                    //清除支付宝和微信支付按钮
                    mRbAlipay.setChecked(false);
                    mRbWechatPay.setChecked(false);
                    mTvPay.setText(Html.fromHtml("确认支付"));
                } else {
                    needPay = mFee;
                    mTvPay.setText(Html.fromHtml("确认支付<big> &yen;" + Utils.showDecimalValue(needPay)+"</big>"));
                }
            } else {
                if (balanceChecked) {
                    needPay = mFee - mBalance;
                } else {
                    needPay = mFee;
                }
                mTvNeedMoneyTips.setText("您还差" + getString(R.string.yuan) + Utils.showDecimalValue(needPay) + "元，请继续选择支付方式");
                mTvPay.setText(Html.fromHtml("确认支付<big> &yen;" + Utils.showDecimalValue(needPay)+"</big>"));
                if (!mRbWechatPay.isChecked() && !mRbAlipay.isChecked()) {
                    mRbAlipay.setChecked(true);
                }
            }
        } else {
            mTvNeedMoneyTips.setText("需要支付" + getString(R.string.yuan) + Utils.showDecimalValue(mFee) + "元，请选择支付方式");
            mTvPay.setText(Html.fromHtml("确认支付<big> &yen;" + Utils.showDecimalValue(mFee)+"</big>"));
            if (!mRbWechatPay.isChecked() && !mRbAlipay.isChecked()) {
                mRbAlipay.setChecked(true);
            }
        }

        mTvPay.setEnabled(true);
    }

    /**
     * Radio and checkbox clicks arrive after Android has already toggled the view, while row
     * clicks arrive with nothing toggled, so the row cases set the state themselves.
     */
    @OnClick({R.id.tv_agreement,R.id.rl_balance_pay, R.id.cb_balance_pay, R.id.rl_ali_pay, R.id.cb_alipay, R.id.rl_wechat_pay, R.id.cb_wechat_pay, R.id.tv_pay})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.cb_alipay:
                if (mRbAlipay.isChecked()) {
                    //清除微信支付按钮
                    mRbWechatPay.setChecked(false);
                }
                // A gateway and a balance that covers the whole fee are exclusive: choosing a
                // gateway unticks the balance and recomputes the amounts without it.
                if (mBalanceCanPay) {
                    //清除余额按钮
                    mCbBalance.setChecked(false);
                    setNeedPayMoney(false);
                }
                break;
            case R.id.rl_ali_pay:
                if (!mRbAlipay.isChecked()) {
                    mRbAlipay.setChecked(true);
                    //清除微信支付按钮
                    mRbWechatPay.setChecked(false);
                    if (mBalanceCanPay) {
                        //清除余额按钮
                        mCbBalance.setChecked(false);
                        setNeedPayMoney(false);
                    }
                }
                break;
            case R.id.rl_balance_pay:
                // When the balance covers the fee and is already ticked, tapping its row does
                // nothing; it is unticked only by choosing a gateway.
                if (mBalanceCanPay && mCbBalance.isChecked()) {
                    return;
                }
                mCbBalance.setChecked(!mCbBalance.isChecked());
                setNeedPayMoney(mCbBalance.isChecked());
                break;
            case R.id.cb_wechat_pay:
                if (mRbWechatPay.isChecked()) {
                    //清除支付宝支付按钮
                    mRbAlipay.setChecked(false);
                }
                if (mBalanceCanPay) {
                    //清除余额按钮
                    mCbBalance.setChecked(false);
                    setNeedPayMoney(false);
                }
                break;
            case R.id.rl_wechat_pay:
                if (!mRbWechatPay.isChecked()) {
                    mRbWechatPay.setChecked(true);
                    //清除支付宝支付按钮
                    mRbAlipay.setChecked(false);
                    if (mBalanceCanPay) {
                        //清除余额按钮
                        mCbBalance.setChecked(false);
                        setNeedPayMoney(false);
                    }
                }
                break;
            case R.id.cb_balance_pay:
                // Undoes the untick when the balance covers the fee and no gateway is chosen, so
                // one way of paying always stays selected.
                if (mBalanceCanPay && !mRbAlipay.isChecked() && !mRbWechatPay.isChecked()) {
                    mCbBalance.setChecked(true);
                    return;
                }
                //如果点击余额按钮
                setNeedPayMoney(mCbBalance.isChecked());
                break;
            case R.id.tv_pay:
                // The agreement is unticked for a mall purchase: paying waits until it is ticked.
                if (!mCbServerProtocol.isChecked()) {
                    showToast("请先阅读并同意《网络服务协议》");
                    return;
                }
                pay();
                break;
            case R.id.tv_agreement:
                // With no stored user the postfix is null, and the plain agreement page opens even
                // for a mall purchase.
                String postfixStr=getProtocolPostfix();
                if(mIsFromCourseMall && postfixStr!=null){
                    goToWebViewWithoutToken("https://m.example/app/agreement.html"+"?"+postfixStr,"网络服务协议");
                }else{
                    goToWebViewActivity("https://m.example/app/agreement.html","网络服务协议");
                }
                break;
        }
    }

    /**
     * Builds a query string from the single stored UserInfo row and the order values, appending
     * each value as it is, then Base64-encodes the whole string; returns null when no user row
     * exists.
     */
    private String getProtocolPostfix(){
        UserInfo info=new Select().from(UserInfo.class).querySingle();
        if(info!=null){
            StringBuilder sb=new StringBuilder();
            sb.append("nick=").append(info.userName);
            sb.append("&phone=").append(info.userConnectPhone);
            sb.append("&mLabel=").append(mLabel);
            sb.append("&o2ocount=").append(mO2OCount);
            sb.append("&originalPrice=").append(mOriginalFee);
            sb.append("&needPay=").append(mFee);
            sb.append("&grade_str=").append(CourseUtils.getCourseMallGradeName(mMallGrade));

            return Base64Utils.getBase64(sb.toString());
        }
        return null;
    }




    /**
     * Pays the bill: wholly from the balance when it is ticked and
     * covers the fee (the server pays it), else what is left through the chosen gateway, with the
     * balance when it is ticked.
     */
    private void pay() {
        // Example: a shown balance of 30, ticked, against a fee of 100 gives useBalance true and
        // balanceOnly false, so the request takes the gateway route with the balance flag set.
        final boolean useBalance = mIsBalanceShow && mCbBalance.isChecked();
        final boolean balanceOnly = useBalance && mBalanceCanPay;
        // Any case that is neither balance-only nor WeChat goes through the Alipay route,
        // including when no radio button is checked.
        final String way = balanceOnly ? "balance" : mRbWechatPay.isChecked() ? "wepay" : "alipay";
        commonRequest(mServerApi.pay("/bill/pay/" + way, mSn, "android", useBalance), new SimpleCallBack<PayBean>() {
            @Override
            public void onNext(PayBean payBean) {
                // Branches on the balanceOnly and way values fixed before the request, not on the
                // views' state when the reply arrives.
                if (balanceOnly) {
                    paySuccess();
                } else if (way.equals("wepay")) {
                    wechatPay(payBean);
                } else {
                    aliPay(payBean);
                }
            }

            @Override
            public void onError() {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Alipay's pay task blocks until the user leaves Alipay, so it runs on a thread of its own;
     * its result comes back through mHandler.
     */
    private void aliPay(final PayBean payBean) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 returns its result as a map, which is passed unchanged as msg.obj to
                // mHandler.
                Map<String, String> result = new PayTask(ComfirmPayActivity.this).payV2(payBean.getOrderInfo(), true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Hands the prepaid order to WeChat; when WeChat cannot take it, the payment failed.
     */
    private void wechatPay(PayBean payBean) {
        PayReq req = new PayReq();
        req.appId = payBean.getAppid();
        req.partnerId = payBean.getPartnerid();
        req.prepayId = payBean.getPrepayid();
        // The WeChat SDK expects this fixed package value for app payments; the other fields come
        // from the server's reply.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = payBean.getNoncestr();
        req.timeStamp = payBean.getTimestamp();
        req.sign = payBean.getSign();
        // The API object is created and registered with the app ID from the server's reply before
        // the request is sent.
        IWXAPI api = WXAPIFactory.createWXAPI(this, req.appId);
        api.registerApp(req.appId);
        if (!api.sendReq(req)) {
            showToast("支付失败");
        }
    }

    /**
     * Posting the event rather than finishing directly means any PaySucEvent subscriber, including
     * handleEvent here, receives it.
     */
    private void paySuccess() {
        EventBus.getDefault().post(new PaySucEvent());
    }
}
