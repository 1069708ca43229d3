/*
 * Shows the coupons available and unavailable for an order amount and returns the user's choice to
 * the previous screen. The amount arrives in the fragment arguments. initView wires two lists and
 * asks the presenter for the coupon list, and the presenter's callback fills or hides each
 * section. Pull-to-refresh repeats the same request. Picking a coupon, or choosing not to use one,
 * posts a SelectedCoupon event on the default EventBus and pops this fragment, so the result
 * travels by event rather than by a return value.
 */
package com.tormetor.fresh.ui.shopcar.fillorder.selectcoupon;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tormetor.fresh.R;
import com.tormetor.fresh.bean.SelectedCoupon;
import com.tormetor.fresh.bean.UseCouponBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.whr.lib.baseui.fragment.BaseMvpFragment;
import com.whr.lib.baseui.utils.EmptyUtils;
import com.whr.lib.baseui.utils.FragmentUtils;

import org.greenrobot.eventbus.EventBus;

public class SelectCouponFragment extends BaseMvpFragment<SelectCouponPresenter> implements SelectCouponContract.View, CanUseCouponAdapter.OnCanUseCouponItemClickListener {


    @BindView(R.id.tv_canuse_coupon)
    TextView tvCanuseCoupon;
    @BindView(R.id.rv_canuse_coupon)
    RecyclerView rvCanuseCoupon;
    @BindView(R.id.tv_unuse_coupon)
    TextView tvUnuseCoupon;
    @BindView(R.id.rv_unuse_coupon)
    RecyclerView rvUnuseCoupon;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.ll_no_coupon_view)
    LinearLayout llNoCouponView;
    @BindView(R.id.tv_dont_use)
    TextView tvDontUse;
    @BindView(R.id.ll_unuse_coupon)
    LinearLayout llUnuseCoupon;
    /**
     * Order amount read from the arguments; it is sent unchanged with every coupon request.
     */
    private String mAmount;
    private CanUseCouponAdapter mCanUseCouponAdapter;
    private UnUseCouponAdapter mUnUseCouponAdapter;
    /**
     * Holds the bindings created in onCreateView; onDestroyView releases them.
     */
    Unbinder unbinder;
    @BindView(R.id.ll_canuse_coupon)
    LinearLayout llCanuseCoupon;

    /**
     * Stores the amount under the "amount" key, the same key handleBundle reads back.
     */
    public static SelectCouponFragment newInstance(String amount) {
        SelectCouponFragment selectCouponFragment = new SelectCouponFragment();
        Bundle bundle = new Bundle();
        bundle.putString("amount", amount);
        selectCouponFragment.setArguments(bundle);
        return selectCouponFragment;
    }

    @Override
    public void handleBundle(Bundle arguments) {
        super.handleBundle(arguments);
        mAmount = arguments.getString("amount");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_select_coupon;
    }

    @Override
    public void initView(View mRootView) {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("使用优惠券");

        mCanUseCouponAdapter = new CanUseCouponAdapter();
        mCanUseCouponAdapter.setCanUseCouponItemClickListener(this);
        LinearLayoutManager canUseCouponLayoutManager = new LinearLayoutManager(mActivity);
        // Nested scrolling is turned off for both lists, so they don't take part in nested scroll
        // handling with the enclosing layout.
        rvCanuseCoupon.setNestedScrollingEnabled(false);
        rvCanuseCoupon.setLayoutManager(canUseCouponLayoutManager);
        rvCanuseCoupon.setAdapter(mCanUseCouponAdapter);

        mUnUseCouponAdapter = new UnUseCouponAdapter();
        LinearLayoutManager unuseCouponLayoutManager = new LinearLayoutManager(mActivity);
        rvUnuseCoupon.setNestedScrollingEnabled(false);
        rvUnuseCoupon.setLayoutManager(unuseCouponLayoutManager);
        rvUnuseCoupon.setAdapter(mUnUseCouponAdapter);

        // A refresh reruns the initial request, and requestMyCouponSuccess or
        // requestMyCouponFailed ends the refresh animation.
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.requestMyCouponList("soy.coupon.useCouponList", mAmount);
            }
        });
        smartRefresh.setEnableAutoLoadMore(false);

        mPresenter.requestMyCouponList("soy.coupon.useCouponList", mAmount);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after the base class has built the root view, because the lookups need
        // that view. The returned Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and the don't-use click listener.
        unbinder.unbind();
    }

    @OnClick(R.id.tv_dont_use)
    public void onViewClicked() {
        // Posts an empty id and amount as the "no coupon" choice.
        EventBus.getDefault().post(new SelectedCoupon("", ""));
        FragmentUtils.popFragment(getFragmentManager());
    }

    @Override
    public void onCanUseItemClick(View view, int position) {
        // The position comes from the adapter's click handler and indexes the same list the
        // adapter is showing. The id and amount go out together in one event.
        String couponAmount = mCanUseCouponAdapter.getData().get(position).getAmount();
        String couponId = mCanUseCouponAdapter.getData().get(position).getCouponId();
        EventBus.getDefault().post(new SelectedCoupon(couponId, couponAmount));
        FragmentUtils.popFragment(getFragmentManager());
    }

    @Override
    public void requestMyCouponSuccess(UseCouponBean useCouponBean) {
        // Stops the refresh indicator first so that it ends in every branch below.
        smartRefresh.finishRefresh();
        // For example, two usable coupons and an empty unusable list show only the usable section,
        // titled "可用优惠券：2张". Two empty lists fall to the else branch and show the no-coupon view.
        if (!EmptyUtils.isEmpty(useCouponBean.getAvailaVos())
                || !EmptyUtils.isEmpty(useCouponBean.getNotAvailaVos())) {
            llNoCouponView.setVisibility(View.GONE);
            // Either list may be null or empty here, so each section is checked on its own.
            if (!EmptyUtils.isEmpty(useCouponBean.getAvailaVos())) {
                llCanuseCoupon.setVisibility(View.VISIBLE);
                mCanUseCouponAdapter.setData(useCouponBean.getAvailaVos());
                tvCanuseCoupon.setText("可用优惠券：" + useCouponBean.getAvailaVos().size() + "张");
            } else {
                llCanuseCoupon.setVisibility(View.GONE);
            }
            if (!EmptyUtils.isEmpty(useCouponBean.getNotAvailaVos())) {
                llUnuseCoupon.setVisibility(View.VISIBLE);
                mUnUseCouponAdapter.setData(useCouponBean.getNotAvailaVos());
                tvUnuseCoupon.setText("不可用优惠券：" + useCouponBean.getNotAvailaVos().size() + "张");
            } else {
                llUnuseCoupon.setVisibility(View.GONE);
            }
        } else {
            // The adapters keep any earlier data here; only the sections are hidden.
            llCanuseCoupon.setVisibility(View.GONE);
            llUnuseCoupon.setVisibility(View.GONE);
            llNoCouponView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void requestMyCouponFailed(String errMsg) {
        // On failure the sections keep whatever they showed before; only the indicator stops and
        // the message is shown.
        smartRefresh.finishRefresh();
        showToast(errMsg);
    }
}
