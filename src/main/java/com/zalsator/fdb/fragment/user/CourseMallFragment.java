package com.zalsator.fdb.fragment.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalsator.fdb.BaseApplication;
import com.zalsator.fdb.R;
import com.zalsator.fdb.activity.user.pay.ComfirmPayActivity;
import com.zalsator.fdb.adapter.user.CourseMallGoodsAdapter;
import com.zalsator.fdb.base.BaseFragment;
import com.zalsator.fdb.base.BaseViewHolder;
import com.zalsator.fdb.event.user.CourseMallEvent;
import com.zalsator.fdb.model.bean.user.CouponBean;
import com.zalsator.fdb.model.bean.user.GoodsBean;
import com.zalsator.fdb.model.bean.user.pay.BeforePay;
import com.zalsator.fdb.model.bean.user.pay.CreateBill;
import com.zalsator.fdb.request.SimpleCallBack;
import com.zalsator.fdb.utils.CourseUtils;
import com.zalsator.fdb.utils.NetUtils;
import com.zalsator.fdb.widget.MultiStateView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * One tab of the course mall: the goods sharing one title. CourseMallActivity loads the goods and
 * hands them over with {@link #setData(List)}; {@link #showData()} draws them (a null list means
 * the load failed). The page draws its data itself when it is created or becomes visible after
 * the data came. Pull-down and the retry buttons ask the activity to reload through a
 * CourseMallEvent. Tapping a goods lets the user pick a coupon, creates its bill and opens
 * ComfirmPayActivity.
 */
public class CourseMallFragment extends BaseFragment {

    private static final String TITLE = "TITLE";

    private enum State {
        LOADING, DATA, ERROR
    }

    private String mTitle;
    private List<GoodsBean> mData;
    /**
     * Whether setData was called at all, so that a null list can be told apart from none yet.
     */
    private boolean mDataSet;
    private State mState = State.LOADING;
    /**
     * True while a bill is being created, so a second tap does not create another.
     */
    private boolean mBuying;

    private MultiStateView mMsv;
    private SwipeRefreshLayout mSrl;
    private RecyclerView mRv;
    private CourseMallGoodsAdapter mAdapter;

    public static CourseMallFragment getInstance(String title) {
        CourseMallFragment fragment = new CourseMallFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_course_mall;
    }

    @Override
    public void initView() {
        initRequest();
        if (getArguments() != null) {
            mTitle = getArguments().getString(TITLE);
        }
        mMsv = mContentView.findViewById(R.id.msv_course_mall);
        mSrl = mContentView.findViewById(R.id.srl_course_mall);
        mRv = mContentView.findViewById(R.id.rv_course_mall);
        mSrl.setColorSchemeResources(R.color.mainRed);
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new CourseMallGoodsAdapter(R.layout.item_course_mall_goods);
        mRv.setAdapter(mAdapter);
        mMsv.setEmptyText("暂无" + (mTitle == null ? "课程" : mTitle));
        mMsv.setEmptyImage(R.mipmap.default_icon_lesson_period);
        if (mDataSet) {
            showData();
        } else {
            applyState();
        }
    }

    @Override
    public void bindEvent() {
        mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                EventBus.getDefault().post(new CourseMallEvent(false));
            }
        });
        View.OnClickListener retry = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new CourseMallEvent(true));
            }
        };
        mMsv.setErrorListener(retry);
        mMsv.setNoNetWorkListener(retry);
        mAdapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                GoodsBean goods = mAdapter.getData(position);
                if (goods != null) {
                    buy(goods);
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mMsv != null && mDataSet) {
            showData();
        }
    }

    /**
     * Shows the loading page until data or an error comes.
     */
    public void setLoading() {
        mState = State.LOADING;
        applyState();
    }

    /**
     * Keeps the goods of this tab (null when loading failed); showData draws them.
     */
    public void setData(List<GoodsBean> data) {
        mData = data;
        mDataSet = true;
    }

    /**
     * Draws the goods kept by setData: the list, the empty page for none, the error (or no-network)
     * page for a failed load.
     */
    public void showData() {
        mState = mDataSet && mData == null ? State.ERROR : State.DATA;
        applyState();
    }

    public void setError() {
        mState = State.ERROR;
        applyState();
    }

    private void applyState() {
        if (mMsv == null) {
            return;
        }
        if (mState != State.LOADING) {
            mSrl.setRefreshing(false);
        }
        switch (mState) {
            case LOADING:
                mMsv.setState(MultiStateView.PageState.LOADING);
                break;
            case ERROR:
                mMsv.setState(NetUtils.isNetworkConnected(BaseApplication.getInstance())
                        ? MultiStateView.PageState.ERROR : MultiStateView.PageState.NONETWORKING);
                break;
            default:
                mAdapter.refreshDatas(mData);
                if (mData == null || mData.isEmpty()) {
                    mMsv.setState(MultiStateView.PageState.EMPTY);
                } else {
                    mMsv.setState(MultiStateView.PageState.CONTENT);
                }
                break;
        }
    }

    /**
     * Buys one of the goods: asks which of the user's coupons for it to use (when there are any),
     * creates the bill, asks what the bill can be paid with, and opens ComfirmPayActivity with both.
     */
    private void buy(final GoodsBean goods) {
        if (mBuying || mServerApi == null) {
            return;
        }
        mBuying = true;
        commonRequest(mServerApi.getCoupon(String.valueOf(goods.getId())), new SimpleCallBack<List<CouponBean>>() {
            @Override
            public void onNext(List<CouponBean> coupons) {
                chooseCoupon(goods, coupons);
            }

            @Override
            public void onError() {
                mBuying = false;
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * The coupons' titles and a last "no coupon" item; closing the list gives up the purchase.
     */
    private void chooseCoupon(final GoodsBean goods, final List<CouponBean> coupons) {
        if (coupons == null || coupons.isEmpty()) {
            createBill(goods, null);
            return;
        }
        String[] items = new String[coupons.size() + 1];
        for (int i = 0; i < coupons.size(); i++) {
            items[i] = coupons.get(i).getTitle();
        }
        items[coupons.size()] = getString(R.string.mall_no_coupon);
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.mall_choose_coupon)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        createBill(goods, which < coupons.size() ? coupons.get(which) : null);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        mBuying = false;
                    }
                })
                .show();
    }

    /**
     * A bill for one package of the goods, with the coupon when one was chosen.
     */
    private void createBill(final GoodsBean goods, CouponBean coupon) {
        String goodsId = String.valueOf(goods.getId());
        commonRequest(coupon == null ? mServerApi.createBill(goodsId, "1") : mServerApi.createBill(coupon.getId(), goodsId, "1"),
                new SimpleCallBack<CreateBill>() {
            @Override
            public void onNext(CreateBill createBill) {
                if (createBill == null) {
                    mBuying = false;
                    showToast(getString(R.string.request_error));
                    return;
                }
                beforePay(goods, createBill);
            }

            @Override
            public void onError() {
                mBuying = false;
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void beforePay(final GoodsBean goods, final CreateBill createBill) {
        commonRequest(mServerApi.beforePay(createBill.getSn()), new SimpleCallBack<BeforePay>() {
            @Override
            public void onNext(BeforePay beforePay) {
                mBuying = false;
                Bundle bundle = new Bundle();
                bundle.putString("ACTIVITY_TITLE", getString(R.string.user_confirm_pay_title));
                bundle.putDouble("FEE", createBill.getFee());
                bundle.putDouble("ORIGINAL_FEE", goods.getOriginal_price());
                bundle.putString("SN", createBill.getSn());
                bundle.putInt("MALL_GRADE", goods.getGrade());
                bundle.putString("APPLY_GRADE", CourseUtils.getCourseMallGradeName(goods.getGrade()));
                bundle.putBoolean("FROM_COURSE_MALL", true);
                bundle.putString("LABEL", goods.getLabel());
                bundle.putInt("O2O_COUNT", goods.getO2o_count());
                bundle.putString("AMOUNT_STR", goods.getAmountStr());
                bundle.putParcelable("BEFORE_PAY", beforePay);
                Intent intent = new Intent(getActivity(), ComfirmPayActivity.class);
                intent.putExtra("BUNDLE", bundle);
                startActivity(intent);
            }

            @Override
            public void onError() {
                mBuying = false;
                showToast(getString(R.string.request_error));
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBuying = false;
        mMsv = null;
        mSrl = null;
        mRv = null;
    }
}
