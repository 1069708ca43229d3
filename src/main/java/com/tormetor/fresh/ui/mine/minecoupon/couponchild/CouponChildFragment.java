/*
 * Shows one filtered set of the user's coupons in a pull-to-refresh list. The use-type given to
 * newInstance is stored in the fragment arguments and read back in handleBundle. Each refresh
 * hands it to the presenter, whose callbacks fill the adapter, show an empty view or show an error
 * view. Tapping a coupon acts on its use-type: an unused one posts BackHome on EventBus, and a
 * used or expired one only shows a toast.
 */
package com.tormetor.fresh.ui.mine.minecoupon.couponchild;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tormetor.fresh.R;
import com.tormetor.fresh.bean.UserCouponListBean;
import com.tormetor.fresh.event.BackHome;
import com.whr.lib.baseui.fragment.BaseMvpFragment;
import com.whr.lib.baseui.refresh.BaseRvAdapter;
import com.whr.lib.baseui.refresh.OnRefreshLoadMoreListener;
import com.whr.lib.baseui.refresh.RefreshLayout;
import com.whr.lib.baseui.utils.EmptyUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * description : 我的优惠券
 */
public class CouponChildFragment extends BaseMvpFragment<CouponChildPresenter> implements
        CouponChildContract.View, OnRefreshLoadMoreListener, BaseRvAdapter.OnItemClickListener {
    // 当前页数
    private static int CURRENT = 1;

    // 每页数量
    private static final int LIMIT = 100;

    // 总页数
    private static int TOTAL_PAGE = 0;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    Unbinder unbinder;


    private MineCouponAdapter mMineCouponAdapter;
    private int mUseType;


    public static CouponChildFragment newInstance(int useType) {
        CouponChildFragment oneFragment = new CouponChildFragment();
        Bundle bundle = new Bundle();
        // The key "useType" must match the one read in handleBundle, and getInt returns 0 when the
        // key is absent.
        bundle.putInt("useType", useType);
        oneFragment.setArguments(bundle);
        return oneFragment;
    }

    @Override
    public void handleBundle(Bundle bundle) {
        mUseType = bundle.getInt("useType");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_coupon_child;
    }

    @Override
    public void initView(android.view.View view) {
        //  禁止左滑返回
        setSwipeBackEnable(false);
        // 影藏头部视图
        mHeaderView.setVisibility(android.view.View.GONE);
        mMineCouponAdapter = new MineCouponAdapter(mActivity);
        mMineCouponAdapter.setOnItemClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        refreshLayout.init(false, linearLayoutManager, mMineCouponAdapter);
        refreshLayout.getRecyclerView().setHasFixedSize(true);
        // The listener is registered before autoRefresh so that the first automatic refresh can
        // reach onRefresh and load data when the view opens.
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.autoRefresh();

    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        android.view.View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView, so refreshLayout must not be
        // touched after the view is destroyed.
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        if (mPresenter != null) {
            // The first argument is the API method name, passed through unchanged to the request.
            // The null check skips the request when no presenter is attached.
            mPresenter.requestUserCoupon("soy.coupon.user.list.app", mUseType);
        }
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onItemClick(android.view.View itemView, int position) {
        String useType = mMineCouponAdapter.getData().get(position).getUseType();

        // Any use-type other than "1", "2" or "3" does nothing on tap.
        if (useType.equals("1")) {   // 未使用
            // 跳去首页
            EventBus.getDefault().post(new BackHome());
        } else if (useType.equals("2")) { // 已使用
            showToast("此优惠券已使用");
        } else if (useType.equals("3")) { // 已过期
            showToast("此优惠券已过期");
        }
    }

    @Override
    public void requestUserCouponSuccess(UserCouponListBean couponListBean) {
        if (EmptyUtils.isEmpty(couponListBean.getCoupons())) {
            // On an empty result the adapter is not updated, so rows from an earlier load stay in
            // its data.
            refreshLayout.showStatusEmptyView("这个星球没有数据");
        } else {
            mMineCouponAdapter.setData(couponListBean.getCoupons());
        }
        // Ends the refresh in both branches, while the failure callback below only swaps in the
        // error view.
        refreshLayout.setComplete(false);
    }

    @Override
    public void requestUserCouponFailed(String errMsg) {
        refreshLayout.showStatusErrorView(errMsg);
    }

}
