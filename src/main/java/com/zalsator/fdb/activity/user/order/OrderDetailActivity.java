/*
 * Shows the details of one order, using a BillStatus passed in the launching intent's "BUNDLE"
 * extra. initView fills the status, serial number, time, goods image, title and prices from it,
 * then requests the full order detail; setData shows the coupon part of the response. The cancel,
 * pay now and parent pay buttons share one click handler, which builds a bundle of order fields
 * for the next screen. Cancel asks for confirmation in a reused dialog, then calls the server,
 * posts MyOrdersFragmentEvent and closes. Pay now first fetches BeforePay data and forwards it to
 * ComfirmPayActivity.
 */
package com.zalsator.fdb.activity.user.order;

import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fudaojun.fudaojunlib.utils.LibCalcUtil;
import com.fudaojun.fudaojunlib.utils.LibUtils;
import com.google.gson.Gson;
import com.zalsator.fdb.R;
import com.zalsator.fdb.activity.user.pay.ComfirmPayActivity;
import com.zalsator.fdb.activity.user.pay.ParentPayActivity;
import com.zalsator.fdb.base.BaseActivity;
import com.zalsator.fdb.event.user.MyOrdersFragmentEvent;
import com.zalsator.fdb.model.bean.user.order.BillStatus;
import com.zalsator.fdb.model.bean.user.order.OrderDetail;
import com.zalsator.fdb.model.bean.user.pay.BeforePay;
import com.zalsator.fdb.request.SimpleCallBack;
import com.zalsator.fdb.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_status)
    TextView mStatus;
    @BindView(R.id.tv_sn)
    TextView mSn;
    @BindView(R.id.tv_time)
    TextView mTime;
    @BindView(R.id.tv_type)
    TextView mType;
    @BindView(R.id.sdv)
    SimpleDraweeView mSdv;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_single_price_original)
    TextView mTvSinglePriceOriginal;
    @BindView(R.id.tv_single_price)
    TextView mSinglePrice;
    @BindView(R.id.tv_all_price)
    TextView mAllPrice;
    @BindView(R.id.tv_pay_price)
    TextView mPayPrice;
    @BindView(R.id.ll_btn)
    View mLlBtn;
    /**
     * Set in initView from the intent. onClick returns early while it is null.
     */
    private BillStatus mBillStatus;
    @BindView(R.id.ll_coupon)
    LinearLayout mLlCoupon;
    private TextView mTvCouponUseRuleDescription;
    @BindView( R.id.coupon_detail_price)
    TextView mTvCouponPrice;
    @BindView( R.id.coupon_detail_title)
    TextView mTvTitle;
    /**
     * Created on the first cancel tap and reused after that.
     */
    private AlertDialog mAlertDialog;
    private int mCouponId;
    private String mId;

    @Override
    public void initView() {
        initRequest();
        initTopbarWithBackBtn("我的订单");
        Bundle bundle = getIntent().getBundleExtra("BUNDLE");
        if (bundle != null && bundle.containsKey("BILL_STATUS")) {
            mBillStatus = bundle.getParcelable("BILL_STATUS");
            Gson gson = new Gson();
            gson.toJson(mBillStatus);
            int status = mBillStatus.getStatus();
            // Status 0 is waiting, 1 is paid, -4 is cancelled and -1 is failed. Only waiting shows
            // the button row. Any other code leaves the status text and the row as the layout
            // defines them.
            switch (status) {
                //待缴费
                case 0:
                    mStatus.setText(getString(R.string.order_status_waiting));
                    mLlBtn.setVisibility(View.VISIBLE);
                    break;
                //已缴费
                case 1:
                    mStatus.setText(getString(R.string.order_status_success));
                    mLlBtn.setVisibility(View.GONE);
                    break;
                //已取消
                case -4:
                    mStatus.setText(getString(R.string.order_status_cancel));
                    mLlBtn.setVisibility(View.GONE);
                    break;
                //缴费异常
                case -1:
                    mStatus.setText(getString(R.string.order_status_failed));
                    mLlBtn.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            mSn.setText(getString(R.string.sn) + mBillStatus.getSn());
            String time = mBillStatus.getCreate_at();
            mTime.setText(getString(R.string.start_time) + time);
            mSdv.setImageURI(mBillStatus.getGoods().getImg());

            String label = mBillStatus.getGoods().getLabel();
            // A label equal to the charge_title string marks a top-up: the title becomes the fee,
            // then "元", then the label, and the image gets 10dp padding on all sides. Any other
            // label is a course order, whose title is the label followed by its amount in
            // full-width brackets.
            if (!label.equals(getString(R.string.charge_title))) {
                mType.setText(getString(R.string.course_order));
                mTitle.setText(label + "（" + mBillStatus.getGoods().getAmountStr() + "）");
                mSdv.setPadding(0, 0, 0, 0);
            } else {
                mType.setText(getString(R.string.charge_title));
                mTitle.setText(mBillStatus.getFee() + "元" + label);
                int dp = (int) LibCalcUtil.dp2px(OrderDetailActivity.this, 10);
                mSdv.setPadding(dp, dp, dp, dp);
            }
            String fee = Utils.showDecimalValue(mBillStatus.getFee());
            mTvSinglePriceOriginal.setText("¥" + Utils.showDecimalValue(mBillStatus.getGoods().getOriginal_price()));
            // setFlags replaces every paint flag with strike-through alone, so the next line turns
            // anti-aliasing back on.
            mTvSinglePriceOriginal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            mTvSinglePriceOriginal.getPaint().setAntiAlias(true);
            // Unit price and total both show discount_fee, while the amount to pay shows fee.
            mSinglePrice.setText(getString(R.string.yuan) + Utils.showDecimalValue(mBillStatus.getDiscount_fee()));
            mAllPrice.setText(getString(R.string.yuan) + Utils.showDecimalValue(mBillStatus.getDiscount_fee()));
            mPayPrice.setText(getString(R.string.yuan) + fee);
        }
        String sn = mBillStatus.getSn();
        String id = String.valueOf(mBillStatus.getId());
        getOrderDetail(sn, id);
    }

    @Override
    public void bindEvent() {
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_pay_now).setOnClickListener(this);
        findViewById(R.id.tv_parent_pay).setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
    }

    @Override
    public void onClick(View v) {
        // Clicks that come before mBillStatus is set are ignored.
        if (mBillStatus == null) {
            return;
        }
        // All three buttons get the same bundle of order fields. Parent pay adds PAY_DESCRIBE, and
        // pay now adds BEFORE_PAY once the server answers.
        Bundle bundle = new Bundle();
        bundle.putString("ACTIVITY_TITLE", getString(R.string.myorders_title));
        bundle.putDouble("FEE", mBillStatus.getFee());
        bundle.putString("SN", mBillStatus.getSn());
        bundle.putInt("MALL_GRADE", mBillStatus.getGoods().getGrade());
        bundle.putBoolean("FROM_COURSE_MALL", true);
        bundle.putString("LABEL", mBillStatus.getGoods().getLabel());
        bundle.putInt("O2O_COUNT", mBillStatus.getGoods().getO2o_count());
        bundle.putString("AMOUNT_STR", mBillStatus.getGoods().getAmountStr());
        switch (v.getId()) {
            case R.id.tv_cancel:
                // The dialog and its two listeners are built once. Both buttons cancel the dialog
                // only while it is showing and the activity is not finishing.
                if (mAlertDialog == null) {
                    mAlertDialog = getDialog(getString(R.string.dialog_cancel_order), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelBill(mBillStatus.getSn(), mBillStatus.getId());
                            if (mAlertDialog != null && mAlertDialog.isShowing() && !isFinishing()) {
                                mAlertDialog.cancel();
                            }
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (mAlertDialog != null && mAlertDialog.isShowing() && !isFinishing()) {
                                mAlertDialog.cancel();
                            }
                        }
                    });
                }
                mAlertDialog.show();
                // The button texts, colour and visibility are set after show(), because
                // AlertDialog.getButton returns a button only once the dialog has been created.
                mAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setVisibility(View.VISIBLE);
                mAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.black));
                mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setText(getString(R.string.dialog_positive));
                mAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setText(getString(R.string.dialog_negative));
                break;
            case R.id.tv_pay_now:
                beforePay(mBillStatus.getSn(), bundle);
                break;
            case R.id.tv_parent_pay:
                // For example, title "Math" with amount "10 lessons" gives "Math<10 lessons>".
                bundle.putString("PAY_DESCRIBE", mBillStatus.getTitle() + "<" + mBillStatus.getGoods().getAmountStr() + ">");
                goToActivity(ParentPayActivity.class, bundle, "BUNDLE");
                break;
            default:
                break;
        }
    }

    /**
     * On success it shows a toast, posts MyOrdersFragmentEvent to its subscribers and finishes
     * this screen. A failed request does nothing.
     */
    private void cancelBill(String sn, int id) {
        commonRequest(mServerApi.cancelBill(sn, String.valueOf(id)), new SimpleCallBack<Object>() {
            @Override
            public void onNext(Object result) {
                showToast(getString(R.string.cancel_success));
                EventBus.getDefault().post(new MyOrdersFragmentEvent());
                finish();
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
     * The response is used only by setData. On error the screen stays as initView drew it.
     */
    private void getOrderDetail(String sn, String id) {
        commonRequest(mServerApi.getorderDetail(sn, id), new SimpleCallBack<OrderDetail>() {
            @Override
            public void onNext(OrderDetail orderDetail) {
                setData(orderDetail);
            }

            @Override
            public void onError() {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void setData(OrderDetail orderDetail) {
        // The coupon row is shown only when useRuleArgs is not empty. That string is parsed as a
        // JSON array of objects, each with an integer "cut".
        if (!LibUtils.isNullOrEmpty(orderDetail.getCouponDetailDto().getUseRuleArgs())) {
            mLlCoupon.setVisibility(View.VISIBLE);


            try {
                JSONArray jsonArray = new JSONArray(orderDetail.getCouponDetailDto().getUseRuleArgs());
                // Each element overwrites the price text, so the last cut is the one that stays.
                // For example, [{"cut":5},{"cut":10}] shows the yuan sign and the formatted 10. A
                // malformed array is logged, and the title is still set.
                for (int i = 0; i < jsonArray.length(); i++) {

                    int cut = jsonArray.getJSONObject(i).getInt("cut");

                    mTvCouponPrice.setText(getString(R.string.yuan) + Utils.showDecimalValue(cut));

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mTvTitle.setText(orderDetail.getCouponDetailDto().getTitle());
        }
    }

    /**
     * BEFORE_PAY is put into the caller's bundle inside the callback, so ComfirmPayActivity opens
     * only after the server answers. On error a toast is shown and no screen opens.
     */
    private void beforePay(String orderSn, Bundle bundle) {
        commonRequest(mServerApi.beforePay(orderSn), new SimpleCallBack<BeforePay>() {
            @Override
            public void onNext(BeforePay beforePay) {
                bundle.putParcelable("BEFORE_PAY", beforePay);
                goToActivity(ComfirmPayActivity.class, bundle, "BUNDLE");
            }

            @Override
            public void onError() {
                showToast(getString(R.string.request_error));
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
