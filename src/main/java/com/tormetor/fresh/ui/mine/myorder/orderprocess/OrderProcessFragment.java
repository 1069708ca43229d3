/*
 * Shows the progress timeline of one order whose id arrives in the fragment arguments. newInstance
 * stores the id under "orderId" and handleBundle reads it back. initView wires the RecyclerView
 * and pull-to-refresh, then requests the stream through the presenter; the same request runs on
 * every pull. The success callback ends the refresh and shows either the no-data layout or the
 * list, with the first row's top line and the last row's bottom line turned off. The failure
 * callback ends the refresh and shows the message as a toast.
 */
package com.tormetor.fresh.ui.mine.myorder.orderprocess;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tormetor.fresh.R;
import com.tormetor.fresh.bean.OrderProcessBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.whr.lib.baseui.fragment.BaseMvpFragment;
import com.whr.lib.baseui.utils.EmptyUtils;
import com.whr.lib.baseui.utils.FragmentUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderProcessFragment extends BaseMvpFragment<OrderProcessPresenter> implements OrderProcessContract.View {


    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.refreshLayout)
    RecyclerView refreshLayout;
    private OrderProcessAdapter mOrderProcessAdapter;
    private String mOrderId;
    Unbinder unbinder;
    private List<OrderProcessBean.OrderStreamBean> listData = new ArrayList<>();

    /**
     * The id travels in the argument bundle under "orderId", the key handleBundle checks for.
     */
    public static OrderProcessFragment newInstance(String orderId) {
        OrderProcessFragment orderProcessFragment = new OrderProcessFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        orderProcessFragment.setArguments(bundle);
        return orderProcessFragment;
    }

    @Override
    public void handleBundle(Bundle bundle) {
        super.handleBundle(bundle);
        // Without the key, a toast is shown and this fragment is popped from the back stack.
        if (!bundle.containsKey("orderId")) {
            showToast("参数有误");
            FragmentUtils.popFragment(getFragmentManager());
        }
        mOrderId = bundle.getString("orderId");

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_process;
    }

    @Override
    public void initView(View view) {

        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("订单进度");

        mOrderProcessAdapter = new OrderProcessAdapter(mActivity);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        refreshLayout.setLayoutManager(linearLayoutManager);
        refreshLayout.setAdapter(mOrderProcessAdapter);
        // Nested scrolling is turned off, so the RecyclerView does not dispatch nested scroll
        // events to its parents.
        refreshLayout.setNestedScrollingEnabled(false);
        // Each pull repeats the same request with the stored order id. The response callbacks
        // close the refresh header.
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.requestOrderProcess("soy.order.queryStatusStream", mOrderId);
            }
        });
        // Turns off SmartRefreshLayout's automatic load-more at the end of the list.
        smartRefresh.setEnableAutoLoadMore(false);
        // First load on open, using the same API method name as the pull handler.
        mPresenter.requestOrderProcess("soy.order.queryStatusStream", mOrderId);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void requestOrderProcessSuccess(OrderProcessBean processBean) {

        // Both callbacks finish the refresh, so the header animation ends whichever way the
        // request goes.
        smartRefresh.finishRefresh();
        if (EmptyUtils.isEmpty(processBean.getOrderStream())) {
            //没有数据
            refreshLayout.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
            // The first step gets no line above and the last step no line below, so the timeline
            // starts and ends at a circle; with a single step both flags land on the same item.
            // The flags are set on the response data before the adapter reads them.
            processBean.getOrderStream().get(0).setHasTopLine(0);
            processBean.getOrderStream().get(processBean.getOrderStream().size() - 1).setHasButoomLine(0);
            mOrderProcessAdapter.setData(processBean.getOrderStream());

        }
    }

    @Override
    public void requestOrderProcessFailed(String errMsg) {

        // On failure, the list and the no-data layout stay as they were, and only the toast
        // reports the error.
        smartRefresh.finishRefresh();
        showToast(errMsg);
    }


}
