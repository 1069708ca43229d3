/*
 * Shows the customer-service screen: a list of common problems that cannot be pulled to refresh,
 * plus a row with the service phone number. initView builds the adapter and asks the presenter for
 * the list once. The success callback fills both the phone text and the list, or shows the empty
 * status view; failure shows the error status view. Tapping a problem opens a WebViewFragment with
 * its title and URL, and tapping the phone row builds a confirm dialog whose confirm button opens
 * the dialer. ButterKnife binds the view fields in onCreateView and clears them in onDestroyView.
 */
package com.tormetor.fresh.ui.mine.myorder.orderdetail.customerservice;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.tormetor.fresh.bean.ServiceProblemListBean;
import com.tormetor.fresh.ui.main.WebViewFragment;
import com.tormetor.fresh.widget.IosDialog;
import com.whr.lib.baseui.activity.BaseActivity;
import com.whr.lib.baseui.fragment.BaseMvpFragment;
import com.whr.lib.baseui.refresh.BaseRvAdapter;
import com.whr.lib.baseui.refresh.RefreshLayout;
import com.whr.lib.baseui.utils.EmptyUtils;
import com.whr.lib.baseui.utils.FragmentUtils;

public class CustomerServiceFragment extends BaseMvpFragment<CustomerServicePresenter> implements CustomerServiceContract.View, BaseRvAdapter.OnItemClickListener {


    Unbinder unbinder;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.tv_server_time)
    TextView tvServerTime;
    @BindView(R.id.ll_service_phone)
    LinearLayout llServicePhone;
    private CustomerServiceAdapter mAdapter;
    private IosDialog mCallPhoneDialog;
    /**
     * Set only by requestProblemListSuccess; until a response arrives it is null.
     */
    private String serverPhone;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_customer_service;
    }

    @Override
    public void initView(View view) {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("联系客服");
        mAdapter = new CustomerServiceAdapter();
        mAdapter.setOnItemClickListener(this);
        // Hands the layout manager and adapter to the refresh layout, then turns pull-to-refresh
        // off, so the list is loaded only by the request below.
        refreshLayout.init(false, new LinearLayoutManager(mActivity), mAdapter);
        refreshLayout.setRefreshEnabled(false);
        // Tells the RecyclerView that adapter changes never change its own size, so it can skip
        // relaying itself out on updates.
        refreshLayout.getRecyclerView().setHasFixedSize(true);
        // Runs after mAdapter is created, because the success callback writes the list into it.
        mPresenter.requestProblemList("soy.problem.typeAppList");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The binder is kept so onDestroyView can null the bound view fields and remove the phone
        // row's click listener.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A second unbind on the same binder throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void requestProblemListSuccess(ServiceProblemListBean problemListBean) {
        // The same phone number is shown in the view named tvServerTime and stored in serverPhone
        // for the dial dialog.
        tvServerTime.setText(problemListBean.getCustomerPhone());
        serverPhone = problemListBean.getCustomerPhone();
        // An empty problem list shows the empty status view and skips setData, so the adapter
        // keeps any rows it already had.
        if (EmptyUtils.isEmpty(problemListBean.getProblemList())) {
            refreshLayout.showStatusEmptyView("这个星球还没有数据");
        } else {
            refreshLayout.hideStatusView();
            mAdapter.setData(problemListBean.getProblemList());
        }
    }

    @Override
    public void requestProblemListFailed(String errMsg) {
        // Only the status view changes; the phone text and the list keep their earlier contents.
        refreshLayout.showStatusErrorView(errMsg);

    }

    @OnClick(R.id.ll_service_phone)
    public void onViewClicked() {
        callPhone(serverPhone);
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // position indexes the adapter's current data, which is the list given to setData on
        // success.
        String title = mAdapter.getData().get(position).getContent();
        String url = mAdapter.getData().get(position).getUrl();
        // The web page fragment is added into the activity container BaseActivity.FCID through
        // this fragment's manager.
        FragmentUtils.addFragment(getFragmentManager(), WebViewFragment.newInstance(title, url), BaseActivity.FCID);
    }


    private void callPhone(final String phone) {
        // The built dialog is stored in mCallPhoneDialog so both button handlers can dismiss it.
        // phone is final so the anonymous listener can capture it.
        mCallPhoneDialog = new IosDialog.DialogBuilder(mActivity)
                .setText("确定打电话给客服吗？")
                .setCancelText("取消")
                .setAsureText("确定")
                .addListener(new IosDialog.OnButtonClickListener() {
                    @Override
                    public void onAsureClick() {
                        mCallPhoneDialog.dismiss();
                        // ACTION_DIAL only opens the dialer with the number filled in, and the
                        // user still places the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + phone);
                        intent.setData(data);
                        startActivity(intent);
                    }

                    @Override
                    public void onCancelClick() {
                        mCallPhoneDialog.dismiss();
                    }
                }).create();
    }
}
