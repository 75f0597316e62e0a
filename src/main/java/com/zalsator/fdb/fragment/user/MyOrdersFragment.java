/*
 * The paging frame comes from BaseRecyclerViewFragment, which supplies mSrl, mMsv, scrollListener
 * and mDefaultLoadmoreView; this class fills in its hooks with getMyBillList for the status read
 * in onCreateView. Each reload from outside goes through silentRefresh, which starts when the tab
 * becomes visible or when either bus event arrives, and always loads page 1. mPage is shared
 * state: a pull-down resets it, a full page advances it, and the next load-more asks for that
 * page. The adapter calls payNow and orderDetail back through PayClickListener.
 */
package com.zalsator.fdb.fragment.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalsator.fdb.R;
import com.zalsator.fdb.activity.user.order.OrderDetailActivity;
import com.zalsator.fdb.activity.user.pay.ComfirmPayActivity;
import com.zalsator.fdb.activity.user.pay.ParentPayActivity;
import com.zalsator.fdb.adapter.user.order.MyOrdersAdapter;
import com.zalsator.fdb.base.BaseAdapter;
import com.zalsator.fdb.base.BaseRecyclerViewFragment;
import com.zalsator.fdb.event.user.MyOrdersFragmentEvent;
import com.zalsator.fdb.event.user.pay.PaySucEvent;
import com.zalsator.fdb.model.bean.user.order.BillStatus;
import com.zalsator.fdb.model.bean.user.order.MyOrders;
import com.zalsator.fdb.model.bean.user.pay.BeforePay;
import com.zalsator.fdb.request.SimpleCallBack;
import com.zalsator.fdb.utils.Utils;
import com.zalsator.fdb.widget.MultiStateView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One tab of MyOrdersActivity: the user's bills of one status ("new" waiting for payment,
 * "success" paid, "cancel" cancelled), loaded page by page. A row opens OrderDetailActivity; its
 * pay buttons open ComfirmPayActivity (after asking what the bill can be paid with) or
 * ParentPayActivity. The list reloads when a bill was cancelled or paid.
 */
public class MyOrdersFragment extends BaseRecyclerViewFragment implements MyOrdersAdapter.PayClickListener {

    private static final String STATUS = "STATUS";

    /**
     * Given to both the adapter and every getMyBillList request.
     */
    private String mStatus;
    /**
     * The page the next request asks for; starts at 1.
     */
    private int mPage = 1;
    private MyOrdersAdapter mOrdersAdapter;

    public static MyOrdersFragment getInstance(String status) {
        MyOrdersFragment fragment = new MyOrdersFragment();
        Bundle bundle = new Bundle();
        bundle.putString(STATUS, status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mStatus is read before super.onCreateView runs.
        if (getArguments() != null) {
            mStatus = getArguments().getString(STATUS);
        }
        // onCreateView runs again each time the view is recreated, while unregistering waits for
        // onDestroy; EventBus throws on a second register, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can arrive before the view exists; silentRefresh then returns without loading.
        if (isVisibleToUser) {
            silentRefresh();
        }
    }

    @Override
    protected BaseAdapter setAdapter() {
        mOrdersAdapter = new MyOrdersAdapter(mStatus, R.layout.item_my_orders);
        // Paging stays off until a reply shows a full page.
        mOrdersAdapter.setEnableLoadMore(false);
        mOrdersAdapter.setBuyClickListener(this);
        return mOrdersAdapter;
    }

    @Override
    protected void init() {
        mMsv.setEmptyImage(R.mipmap.default_icon_coupon);
        mMsv.setEmptyText("暂无订单");
    }

    /**
     * Shows the spinner and loads page 1 again; does nothing before the view exists.
     */
    private void silentRefresh() {
        if (mSrl == null) {
            return;
        }
        // post runs the refresh later on the UI thread, so the view may be destroyed by then; the
        // inner check covers that.
        mSrl.post(new Runnable() {
            @Override
            public void run() {
                if (mSrl != null) {
                    mSrl.setRefreshing(true);
                    refreshData(true);
                }
            }
        });
    }

    @Override
    protected void refreshData(final boolean isPullDown) {
        if (isPullDown) {
            mPage = 1;
        }
        // A visitor or a missing API makes no request; the spinner and the scroll listener are
        // still released so nothing stays loading.
        if (mServerApi == null || Utils.isVisitor()) {
            if (mSrl != null) {
                mSrl.setRefreshing(false);
            }
            scrollListener.finished();
            return;
        }
        commonRequest(mServerApi.getMyBillList(mPage, mStatus), new SimpleCallBack<MyOrders>() {
            @Override
            public void onNext(MyOrders orders) {
                List<BillStatus> bills = orders == null ? null : orders.getRecords();
                if (bills == null || bills.isEmpty()) {
                    // An empty first page means no bills at all; an empty later page only ends
                    // the paging.
                    if (mPage == 1) {
                        mOrdersAdapter.refreshDatas(null);
                        mMsv.setState(MultiStateView.PageState.EMPTY);
                    }
                    mOrdersAdapter.setEnableLoadMore(false);
                } else {
                    mMsv.setState(MultiStateView.PageState.CONTENT);
                    // A full page means more may follow.
                    if (bills.size() >= orders.getSize()) {
                        mPage++;
                        mOrdersAdapter.setEnableLoadMore(true);
                    } else {
                        mOrdersAdapter.setEnableLoadMore(false);
                    }
                    if (isPullDown) {
                        mOrdersAdapter.refreshDatas(bills);
                    } else {
                        mOrdersAdapter.appendDatas(bills);
                    }
                }
                if (isPullDown) {
                    mSrl.setRefreshing(false);
                } else {
                    scrollListener.finished();
                }
            }

            @Override
            public void onError() {
                // A failed pull-down covers the tab with the no-network page; a failed later page
                // only marks the footer and keeps the rows.
                if (isPullDown) {
                    mSrl.setRefreshing(false);
                    mMsv.setState(MultiStateView.PageState.NONETWORKING);
                } else {
                    if (mDefaultLoadmoreView != null) {
                        mDefaultLoadmoreView.setError();
                    }
                    scrollListener.finished();
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void whenError() {
        // Retrying from the error page restarts from page 1.
        refreshData(true);
    }

    @Override
    public void whenNoNetwork() {
        // Retrying from the no-network page also restarts from page 1.
        refreshData(true);
    }

    /**
     * The extras ComfirmPayActivity and ParentPayActivity read about a bill, as OrderDetailActivity
     * builds them.
     */
    private Bundle payBundle(BillStatus bill) {
        Bundle bundle = new Bundle();
        bundle.putString("ACTIVITY_TITLE", getString(R.string.myorders_title));
        bundle.putDouble("FEE", bill.getFee());
        bundle.putString("SN", bill.getSn());
        bundle.putBoolean("FROM_COURSE_MALL", true);
        // Without goods, the grade, original fee, label, count and amount extras are left out of
        // the bundle.
        if (bill.getGoods() != null) {
            bundle.putInt("MALL_GRADE", bill.getGoods().getGrade());
            bundle.putDouble("ORIGINAL_FEE", bill.getGoods().getOriginal_price());
            bundle.putString("LABEL", bill.getGoods().getLabel());
            bundle.putInt("O2O_COUNT", bill.getGoods().getO2o_count());
            bundle.putString("AMOUNT_STR", bill.getGoods().getAmountStr());
        }
        return bundle;
    }

    private void startWithBundle(Class<?> target, Bundle bundle) {
        Intent intent = new Intent(getActivity(), target);
        intent.putExtra("BUNDLE", bundle);
        startActivity(intent);
    }

    @Override
    public void payNow(BillStatus bill, int position, boolean isParent) {
        final Bundle bundle = payBundle(bill);
        // Parent payment opens ParentPayActivity at once without asking beforePay; for title "T"
        // and amount "A" the description is "T<A>", and without goods it is "T<>".
        if (isParent) {
            String amountStr = bill.getGoods() == null ? "" : bill.getGoods().getAmountStr();
            bundle.putString("PAY_DESCRIBE", bill.getTitle() + "<" + amountStr + ">");
            startWithBundle(ParentPayActivity.class, bundle);
            return;
        }
        commonRequest(mServerApi.beforePay(bill.getSn()), new SimpleCallBack<BeforePay>() {
            @Override
            public void onNext(BeforePay beforePay) {
                // bundle is final so this callback can add BEFORE_PAY to the extras built before
                // the request.
                bundle.putParcelable("BEFORE_PAY", beforePay);
                startWithBundle(ComfirmPayActivity.class, bundle);
            }

            @Override
            public void onError() {
                // On failure only a toast shows and no screen opens.
                showToast(getString(R.string.request_error));
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void orderDetail(BillStatus bill) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("BILL_STATUS", bill);
        startWithBundle(OrderDetailActivity.class, bundle);
    }

    /**
     * A bill was cancelled on its detail page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(MyOrdersFragmentEvent event) {
        silentRefresh();
    }

    /**
     * Every registered tab reloads its first page after a payment succeeds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(PaySucEvent event) {
        silentRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered here rather than in onDestroyView, matching the guarded register in
        // onCreateView, so the tab keeps receiving events across view recreations.
        EventBus.getDefault().unregister(this);
    }
}
