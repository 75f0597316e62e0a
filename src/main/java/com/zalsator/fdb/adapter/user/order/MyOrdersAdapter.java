/*
 * Binds each order (BillStatus) into a recycled card row, filling in the title, image, prices and
 * status. The card look depends on whether the title matches the charge title. Courses and charges
 * differ in their labels and image padding. Padding values are measured or converted once and
 * cached in fields, where 0 means not yet set. Button taps go to an optional PayClickListener,
 * which must be set before rows are bound for their buttons to react.
 */
package com.zalsator.fdb.adapter.user.order;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fudaojun.fudaojunlib.utils.LibCalcUtil;
import com.zalsator.fdb.R;
import com.zalsator.fdb.base.BaseSingleTypeAdapter;
import com.zalsator.fdb.base.BaseViewHolder;
import com.zalsator.fdb.model.bean.user.order.BillStatus;
import com.zalsator.fdb.utils.Utils;

public class MyOrdersAdapter extends
        BaseSingleTypeAdapter<BillStatus, MyOrdersAdapter.MyOrdersViewHolder> {

    private PayClickListener mListener;
    private String mCategory;
    /**
     * Card padding read from the layout the first time row 0 binds, then reused for every row.
     */
    private int mPaddingBottom;
    /**
     * Ten dp in pixels for charge-order images, computed on first use.
     */
    private int mPadding1;
    private int mPadding;


    public MyOrdersAdapter(String category, int layoutResId) {
        super(layoutResId);
        mCategory = category;
    }

    public void setBuyClickListener(PayClickListener listener) {
        mListener = listener;
    }

    @Override
    public MyOrdersViewHolder buildViewHolder(View root) {
        return new MyOrdersViewHolder(root);
    }

    @Override
    public void bindDataToViewHolder(MyOrdersViewHolder viewHolder,
                                        final BillStatus bill, final int position) {

        // Only the first card gets top padding, so the gap between cards is the bottom padding
        // alone and is not doubled.
        if (position == 0) {
            if (mPaddingBottom == 0) {
                mPaddingBottom = viewHolder.mOutView.getPaddingBottom();
            }
            viewHolder.mOutView.setPadding(mPaddingBottom, mPaddingBottom,
                    mPaddingBottom, mPaddingBottom);
        } else {
            viewHolder.mOutView.setPadding(mPaddingBottom, 0,
                    mPaddingBottom, mPaddingBottom);
        }

        final String title = bill.getTitle();
        // A title equal to the charge string marks a top-up, and any other title marks a course
        // order.
        if (!title.equals(mContext.getString(R.string.charge_title))) {
            viewHolder.mType.setText(mContext.getString(R.string.course_order));
            // The goods amount is wrapped in full-width parentheses after the title.
            viewHolder.mOrderTitle.setText(title + "（" + bill.getGoods().getAmountStr() + "）");
            // Reset to zero because a recycled holder may still carry the charge padding.
            viewHolder.mIvOrderItemImg.setPadding(0, 0, 0, 0);

        } else {
            viewHolder.mType.setText(title);
            // For example, a fee shown as 100 gives "100元" followed by the title.
            viewHolder.mOrderTitle.setText(Utils.showDecimalValue(bill.getFee()) + "元" + title);

            if (mPadding1 == 0) {
                mPadding1 = ((int) LibCalcUtil.dp2px(mContext, 10));
            }
            viewHolder.mIvOrderItemImg.setPadding(mPadding1, mPadding1, mPadding1, mPadding1);
        }

        // Without a listener no click handlers are attached here, so a recycled holder keeps
        // whatever handlers it already had.
        if (mListener != null) {
            // The handlers capture this bill and position at bind time, and both pay buttons call
            // payNow, differing only in the isParent flag.
            viewHolder.mPayNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.payNow(bill, position, false);
                }
            });
            viewHolder.mParentPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.payNow(bill, position, true);
                }
            });
            viewHolder.mRlDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.orderDetail(bill);
                }
            });
        }

        viewHolder.mIvOrderItemImg.setImageURI(bill.getGoods().getImg());

        viewHolder.mPrice.setText(mContext.getString(R.string.yuan) + Utils.showDecimalValue(bill.getFee()));
        // Both branches set the same price text, and platform "401" changes only the label to the
        // balance-payment wording.
        if (bill.getPlatform().equals("401")) {
            viewHolder.mPrice2.setText(mContext.getString(R.string.yuan) + Utils.showDecimalValue(bill.getFee()));
            viewHolder.mPayMoney.setText("余额支付： ");
        } else {
            viewHolder.mPrice2.setText(mContext.getString(R.string.yuan) + Utils.showDecimalValue(bill.getFee()));
            viewHolder.mPayMoney.setText("实付款： ");
        }
        viewHolder.mTvPriceOrginal.setText("¥" + Utils.showDecimalValue(bill.getGoods().getOriginal_price()));
        // Paint.setFlags replaces every flag with strike-through alone, which also clears
        // anti-aliasing, so the next line has to turn it back on.
        viewHolder.mTvPriceOrginal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);  //中划线
        viewHolder.mTvPriceOrginal.getPaint().setAntiAlias(true);// 抗锯齿

        // Status 0 shows the pay buttons and creation time, and 1 the amount paid and close time. -4 and -1
        // hide the buttons and show creation time. Any other value leaves these views as the
        // recycled holder had them.
        switch (bill.getStatus()) {
            case 0:
                viewHolder.mOrderStatus.setText(mContext.getString(R.string.order_status_waiting));
                viewHolder.mRlButton.setVisibility(View.VISIBLE);
                viewHolder.mRlPayMoney.setVisibility(View.GONE);
                viewHolder.mOrderTime.setText(bill.getCreate_at());
                break;
            case 1:
                viewHolder.mOrderStatus.setText(mContext.getString(R.string.order_status_success));
                viewHolder.mRlButton.setVisibility(View.GONE);
                viewHolder.mRlPayMoney.setVisibility(View.VISIBLE);
                viewHolder.mOrderTime.setText(bill.getClose_at());
                break;
            case -4:
                viewHolder.mOrderStatus.setText(mContext.getString(R.string.order_status_cancel));
                viewHolder.mRlButton.setVisibility(View.GONE);
                viewHolder.mRlPayMoney.setVisibility(View.GONE);
                viewHolder.mOrderTime.setText(bill.getCreate_at());
                break;
            case -1:
                viewHolder.mOrderStatus.setText(mContext.getString(R.string.order_status_failed));
                viewHolder.mRlButton.setVisibility(View.GONE);
                viewHolder.mOrderTime.setText(bill.getCreate_at());
                break;
        }

    }

    /**
     * Looks up each card view once, at construction, so that binding does no view searches.
     */
    public static class MyOrdersViewHolder extends BaseViewHolder {

        private final View mOutView;
        private final TextView mOrderTitle;
        private final TextView mType;
        private final TextView mOrderStatus;
        private final SimpleDraweeView mIvOrderItemImg;
        private final TextView mPrice;
        private final View mRlButton;
        private final TextView mOrderTime;
        private final TextView mPayNow;
        private final TextView mParentPay;
        private final TextView mTvPriceOrginal;
        private final View mRlPayMoney;
        private final TextView mPayMoney;
        private final TextView mPrice2;
        private final View mRlDetail;


        public MyOrdersViewHolder(View root) {
            super(root);

            mOutView = root.findViewById(R.id.outView);
            mOrderTitle = root.findViewById(R.id.tv_order_title);
            mType = root.findViewById(R.id.tv_order_type);
            mOrderStatus = root.findViewById(R.id.tv_order_status);
            mIvOrderItemImg = root.findViewById(R.id.iv_order_item_img);
            mPrice = root.findViewById(R.id.tv_price);
            mPrice2 = root.findViewById(R.id.tv_price2);
            mPayMoney = root.findViewById(R.id.tv_pay_money);
            mRlButton =  root.findViewById(R.id.rl_button);
            mOrderTime =  root.findViewById(R.id.tv_order_time);
            mPayNow = root.findViewById(R.id.tv_pay_now);
            mParentPay = root.findViewById(R.id.tv_parent_pay);
            mRlDetail = root.findViewById(R.id.rl_detail);
            mTvPriceOrginal = root.findViewById(R.id.tv_order_price_orginal);
            mRlPayMoney = root.findViewById(R.id.rl_pay_money);

        }
    }

    /**
     * isParent is true only for the parent-pay button. orderDetail fires when the detail area is
     * tapped.
     */
    public interface PayClickListener {
        void payNow(BillStatus bill, int position, boolean isParent);
        void orderDetail(BillStatus bill);
    }

}
