/*
 * Recharge screen: the user types an amount, a text watcher keeps it in money form and shows the
 * amount to pay, and either pay button starts a chain of three server requests whose results fill
 * a Bundle for the next payment screen. onCreate sets the layout, registers with EventBus and
 * shows a task count passed in under the BUNDLE extra. A PaySucEvent closes the screen, and
 * onDestroy unregisters. The two buttons differ only in which activity opens at the end and which
 * label goes with it.
 */
package com.zalsator.fdb.activity.user.pay;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalsator.fdb.R;
import com.zalsator.fdb.base.BaseActivity;
import com.zalsator.fdb.event.user.pay.PaySucEvent;
import com.zalsator.fdb.model.bean.CommenBean;
import com.zalsator.fdb.model.bean.user.pay.BeforePay;
import com.zalsator.fdb.model.bean.user.pay.ChargeGoods;
import com.zalsator.fdb.model.bean.user.pay.CreateBill;
import com.zalsator.fdb.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 充值界面
 */

public class ChargeActivity extends BaseActivity {

    /**
     * mPay and mParentPay are enabled by the watcher whenever the input has text and disabled when
     * it is empty.
     */
    @BindView(R.id.tv_pay)
    TextView mPay;
    @BindView(R.id.tv_parent_pay)
    TextView mParentPay;
    @BindView(R.id.tv_need_pay)
    TextView mNeedPay;
    @BindView(R.id.et_input_money)
    EditText mMoneyEt;
    @BindView(R.id.tv_task_num)
    TextView mTvTaskNum;

    @Override
    public void initView() {
        initTopbarWithBackBtn(getString(R.string.charge_title));
    }

    @Override
    public void bindEvent() {
        mMoneyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The rules below may call setText on this same field, which re-enters
                // onTextChanged with the corrected text; that pass changes nothing more, so the
                // recursion stops.
                if (s.length() > 0){
                    mPay.setEnabled(true);
                    mParentPay.setEnabled(true);

                    String contents = s.toString();
                    //小数点后只能输入两位数
                    if (contents.contains(".")){
                        // index marks the end of two digits after the point: for 12.345 the point
                        // is at 2, index is 5, and 5 < 6, so the text becomes 12.34.
                        int index = contents.indexOf(".") + 3;
                        if (index < contents.length()){
                            contents = contents.substring(0, index);
                            mMoneyEt.setText(contents);
                            mMoneyEt.setSelection(contents.length());
                        }
                    }

                    //第一个字符不能是小数点
                    if (contents.length() == 1 && contents.equals(".")){
                        // Clearing re-enters the watcher with empty text, which takes the else
                        // branch and disables both buttons.
                        contents = "";
                        mMoneyEt.setText(contents);
                        mMoneyEt.setSelection(contents.length());
                    }

                    //第一个字符不能是0
                    if (contents.length() == 2){
                        // Only two-character text is checked: 05 becomes 5 and 00 becomes 0, while
                        // 0. is kept so that amounts below one can still be typed.
                        String substring1 = contents.substring(1, 2);
                        String substring2 = contents.substring(0, 1);
                        if (substring2.equals("0") && !substring1.equals(".")){
                            contents = substring1;
                            mMoneyEt.setText(contents);
                            mMoneyEt.setSelection(contents.length());
                        }
                    }

                    // Reads the field again rather than contents, because the rules above may have
                    // rewritten the text.
                    String inputFee = mMoneyEt.getText().toString();
                    if (inputFee.isEmpty()){
                        mNeedPay.setText("");
                    }else {
                        // The amount shown is formatted by Utils.showDecimalValue and prefixed
                        // with the currency string.
                        mNeedPay.setText(getString(R.string.yuan) + " " + Utils.showDecimalValue(inputFee));
                    }
                }else {
                    mPay.setEnabled(false);
                    mParentPay.setEnabled(false);
                    mNeedPay.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge);
        initRequest();

        // Matched by unregister in onDestroy; without this registration handleEvent never runs.
        EventBus.getDefault().register(this);

        // The task count is set only when the caller put COSUME_DAY_POINT into the BUNDLE extra;
        // otherwise the view keeps its layout text.
        Bundle bundle = getIntent().getBundleExtra("BUNDLE");
        if (bundle != null){
            if (bundle.containsKey("COSUME_DAY_POINT")){
                String taskNum = bundle.getString("COSUME_DAY_POINT");
                mTvTaskNum.setText(taskNum);
            }
        }
    }

    /**
     * Closes this screen once a payment succeeds; priority 2 delivers the event here before
     * lower-priority subscribers on the same thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 2)
    public void handleEvent(PaySucEvent event){
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.tv_pay, R.id.tv_parent_pay})
    public void OnClick(View v){
        int id = v.getId();
        if (id == R.id.tv_pay || id == R.id.tv_parent_pay){
            // The buttons are enabled only while there is text, so a value is present here; an
            // amount of zero, such as 0.00, is refused with a toast.
            Double money = Double.valueOf(mMoneyEt.getText().toString());
            if (money <= 0){
                showToast("请输入正确的金额");
                return;
            }

            // The server gets the amount in cents as an integer string, so 12.34 becomes 1234;
            // rounding absorbs float error, since 0.29 * 100 gives 28.999999999999996 and round
            // makes it 29.
            final int replaceMoney = (int) Math.round(money * 100);
            final String replaceMonetStr = String.valueOf(replaceMoney);
            // The bundle is filled across the chain: the title now, FEE and SN from the bill, then
            // BEFORE_PAY and a label in onNext.
            final Bundle bundle = new Bundle();
            bundle.putString("ACTIVITY_TITLE", getString(R.string.charge_title));
            // Three requests run in order: charge goods, then a bill for that goods id and amount,
            // then pre-payment for the bill's sn. Network work runs on io, and results arrive on
            // the main thread; leaving the screen cancels the chain.
            getCompositeSubscription().add(mServerApi.getChargeGoods()
                    .flatMap(new Func1<CommenBean<ChargeGoods>, Observable<CommenBean<CreateBill>>>() {
                        @Override
                        public Observable<CommenBean<CreateBill>> call(CommenBean<ChargeGoods> chargeGoodsCommenBean) {
                            ChargeGoods data = chargeGoodsCommenBean.getData();
                            // Missing data ends the chain through onError, so the user sees the
                            // request-error toast.
                            if (data == null) return Observable.error(new IllegalStateException("no charge goods"));
                            int id = data.getId();
                            return mServerApi.createBill(String.valueOf(id), replaceMonetStr);
                        }
                    })
                    .flatMap(new Func1<CommenBean<CreateBill>, Observable<CommenBean<BeforePay>>>() {
                        @Override
                        public Observable<CommenBean<BeforePay>> call(CommenBean<CreateBill> createBillCommenBean) {
                            CreateBill data = createBillCommenBean.getData();
                            if (data == null) return Observable.error(new IllegalStateException("no bill"));
                            String sn = data.getSn();
                            // FEE and SN are stored before beforePay is called, so the next screen
                            // has the bill details even though only sn is sent on.
                            bundle.putDouble("FEE", data.getFee());
                            bundle.putString("SN", data.getSn());
                            return mServerApi.beforePay(sn);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<CommenBean<BeforePay>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any failure in the three requests, including the missing-data errors
                            // above, ends here with one generic toast, and no screen opens.
                            showToast(getString(R.string.request_error));
                        }

                        @Override
                        public void onNext(CommenBean<BeforePay> beforePayCommenBean) {
                            BeforePay data = beforePayCommenBean.getData();
                            // A reply without data opens nothing and shows no message.
                            if (data != null){
                                bundle.putParcelable("BEFORE_PAY", data);
                                // id is the clicked button taken from OnClick: tv_pay opens
                                // ComfirmPayActivity with LABEL, the other button opens
                                // ParentPayActivity with PAY_DESCRIBE, and both pass the bundle
                                // under the BUNDLE key.
                                if (id == R.id.tv_pay){
                                    bundle.putString("LABEL", getString(R.string.charge_title));
                                    goToActivity(ComfirmPayActivity.class, bundle, "BUNDLE");
                                }else {
                                    bundle.putString("PAY_DESCRIBE", getString(R.string.charge_title));
                                    goToActivity(ParentPayActivity.class, bundle, "BUNDLE");
                                }
                            }
                        }
                    }));
        }
    }

}
