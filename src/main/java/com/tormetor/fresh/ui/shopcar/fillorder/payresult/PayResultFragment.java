/*
 * Shows the payment-result page after a successful payment, with two actions: open the order
 * detail or go back home. The order id arrives in the fragment arguments under "orderId" and is
 * read in handleBundle. Back home posts a BackHome event and then pops this page. Look order
 * launches OrderDetailActivity and pops this page 800 ms later.
 */
package com.tormetor.fresh.ui.shopcar.fillorder.payresult;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tormetor.fresh.R;
import com.tormetor.fresh.event.BackHome;
import com.tormetor.fresh.ui.mine.myorder.orderdetail.OrderDetailActivity;
import com.whr.lib.baseui.fragment.BaseFragment;
import com.whr.lib.baseui.utils.FragmentUtils;

import org.greenrobot.eventbus.EventBus;

public class PayResultFragment extends BaseFragment {


    @BindView(R.id.iv_pay_status)
    ImageView ivPayStatus;
    @BindView(R.id.tv_pay_result)
    TextView tvPayResult;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_look_order)
    TextView tvLookOrder;
    @BindView(R.id.tv_back_home)
    TextView tvBackHome;
    private String mOrderId;
    Unbinder unbinder;

    /**
     * Uses the same "orderId" key that handleBundle reads back.
     */
    public static PayResultFragment newInstance(String orderId) {
        PayResultFragment fragment = new PayResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void handleBundle(Bundle bundle) {
        super.handleBundle(bundle);
        mOrderId = bundle.getString("orderId");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pay_result;
    }

    @Override
    public void initView(View view) {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("支付结果");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.tv_back_home, R.id.tv_look_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_look_order:
                OrderDetailActivity.startOrderDetailActivity(mActivity, mOrderId);
                // The detail activity is started first, and this page is removed 800 ms afterwards
                // rather than at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FragmentUtils.popFragment(getFragmentManager());
                    }
                }, 800);
                break;
            case R.id.tv_back_home:
                // The event is posted before this page is popped, so subscribers receive it while
                // the page is still in place.
                EventBus.getDefault().post(new BackHome());
                FragmentUtils.popFragment(getFragmentManager());
                break;
        }
    }
}
