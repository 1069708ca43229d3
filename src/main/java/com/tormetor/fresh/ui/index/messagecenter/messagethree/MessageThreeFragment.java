/*
 * Shows the messages of one category page by page and lets the user open them, delete one, or
 * clear them all. newInstance stores type, pid and title in the arguments, and handleBundle reads
 * them back. initView sets the header, the 清空 button and the adapter, then calls autoRefresh.
 * onRefresh and onLoadMore ask the presenter for soy.message.listByUid pages of LIMIT items, and
 * requestMessageListSuccess replaces or appends the rows depending on whether a refresh is
 * running. Successful loads, deletes and read-all changes post MessageRefresh so that
 * MessageCenterFragment reloads its categories.
 */
package com.tormetor.fresh.ui.index.messagecenter.messagethree;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tormetor.fresh.R;
import com.tormetor.fresh.bean.MessageListBean;
import com.tormetor.fresh.bean.NullData;
import com.tormetor.fresh.event.MessageRefresh;
import com.tormetor.fresh.ui.main.WebViewFragment;
import com.tormetor.fresh.ui.mine.myorder.orderdetail.OrderDetailActivity;
import com.tormetor.fresh.widget.IosDialog;
import com.whr.lib.baseui.activity.BaseActivity;
import com.whr.lib.baseui.fragment.BaseMvpFragment;
import com.whr.lib.baseui.refresh.BaseRvAdapter;
import com.whr.lib.baseui.refresh.OnRefreshLoadMoreListener;
import com.whr.lib.baseui.refresh.RefreshLayout;
import com.whr.lib.baseui.utils.EmptyUtils;
import com.whr.lib.baseui.utils.FragmentUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息
 */

public class MessageThreeFragment extends BaseMvpFragment<MessageThreePresenter> implements MessageThreeContract.View,
        OnRefreshLoadMoreListener, BaseRvAdapter.OnItemClickListener, BaseRvAdapter.OnItemLongClickListener {

    /**
     * Page size sent with each list request, and also compared with the length of the returned
     * page.
     */
    private static final int LIMIT = 10;
    /**
     * Total page count from the last response; it is static, like CURRENT, so the value is shared
     * by every instance of this fragment.
     */
    private static int TOTAL_PAGE = 0;
    /**
     * Last page loaded, counted from 1; reset to 1 on refresh and advanced only after an appended
     * page arrives.
     */
    private static int CURRENT = 1;

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    Unbinder unbinder;
    private MessageThreeAdapter mOrderMsgChildAdapter;
    private String mType;
    private String mPid;
    private String mTitle;
    private IosDialog mDeleteItemDialog;

    public MessageThreeFragment() {
    }

    /**
     * These keys must match the ones read in handleBundle.
     */
    public static MessageThreeFragment newInstance(String type, String pid, String title) {

        MessageThreeFragment fragment = new MessageThreeFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("pid", pid);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void handleBundle(Bundle arguments) {
        super.handleBundle(arguments);
        // Bundle.getString gives null for a missing key, so these fields stay null if the
        // arguments were built some other way.
        mType = arguments.getString("type");
        mPid = arguments.getString("pid");
        mTitle = arguments.getString("title");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_msg_child;
    }


    @Override
    public void initView(android.view.View view) {
        mIvHeaderBack.setVisibility(android.view.View.VISIBLE);
        mTvHeaderTitle.setText(mTitle);
        mTvHeaderRight.setText("清空");
        mTvHeaderRight.setVisibility(android.view.View.VISIBLE);
        // The header's right button clears every message of this category through
        // soy.message.batchDel.
        mTvHeaderRight.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // The presenter's parameters are ordered (api, pid, type).
                mPresenter.requestDeleteAll("soy.message.batchDel", mPid, mType);
            }
        });
        mOrderMsgChildAdapter = new MessageThreeAdapter(mActivity);
        mOrderMsgChildAdapter.setOnItemClickListener(this);
        mOrderMsgChildAdapter.setOnItemLongClickLitener(this);
        refreshLayout.init(true, new LinearLayoutManager(mActivity), mOrderMsgChildAdapter);
        refreshLayout.getRecyclerView().setHasFixedSize(true);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.autoRefresh();
    }


    @Override
    public void onRefresh() {
        CURRENT = 1;
        if (mPresenter != null)
            mPresenter.requestMessageList("soy.message.listByUid", mType, mPid, CURRENT, LIMIT);
    }

    @Override
    public void onLoadMore() {
        // Loading stops once the current page has reached TOTAL_PAGE. Example: TOTAL_PAGE 3 and
        // CURRENT 2 gives 2 < 3, so page 3 is still requested.
        if (CURRENT >= TOTAL_PAGE) refreshLayout.setLoadMoreComplete(false);
        else {
            // CURRENT is not advanced here; requestMessageListSuccess increments it only after the
            // page arrives, so a failed load asks for the same page next time.
            if (mPresenter != null)
                mPresenter.requestMessageList("soy.message.listByUid", mType, mPid, CURRENT + 1, LIMIT);
        }
    }

    @Override
    public void requestMessageListSuccess(MessageListBean messageListBean) {
        EventBus.getDefault().post(new MessageRefresh());
        hideStatusView();
        // getPageSize is stored as the total page count that onLoadMore compares CURRENT against.
        TOTAL_PAGE = messageListBean.getPageSize();
        // A running refresh means page 1 was requested, so its rows replace the list; otherwise
        // the page is appended.
        if (refreshLayout.isRefreshing()) {
            mOrderMsgChildAdapter.setData(messageListBean.getList());
            // The empty view appears only when both the adapter data and the response list are
            // empty.
            if (EmptyUtils.isEmpty(mOrderMsgChildAdapter.getData()) && EmptyUtils.isEmpty(messageListBean.getList())) {
                refreshLayout.showStatusEmptyView(null);
            }
        } else {
            mOrderMsgChildAdapter.addData(messageListBean.getList());
            CURRENT++;
        }
        // True only for a full page: with LIMIT 10, a page of 10 rows gives true, while 7 rows or
        // a null list give false.
        refreshLayout.setComplete(messageListBean.getList() != null && messageListBean.getList().size() == LIMIT);
    }

    @Override
    public void requestMessageListFailed(String errMsg) {
        refreshLayout.showStatusErrorView(errMsg);
    }

    @Override
    public void requestDeleteItemSuccess(NullData nullData, int position) {
        // 通知开始刷新
        EventBus.getDefault().post(new MessageRefresh());
        // The whole list is reloaded instead of removing only the row at position.
        refreshLayout.autoRefresh();
    }

    @Override
    public void requestDeleteItemFailed(String errmsg) {
        showToast(errmsg);
    }

    @Override
    public void requestReadAllSuccess(NullData nullData) {
        // 通知开始刷新
        EventBus.getDefault().post(new MessageRefresh());
        refreshLayout.autoRefresh();
    }

    @Override
    public void requestReadAllFailed(String errmsg) {
        showToast(errmsg);
    }

    @Override
    public void requestDeleteAllSuccess(NullData nullData) {
        // 通知一级消息中心刷新
        EventBus.getDefault().post(new MessageRefresh());
        refreshLayout.autoRefresh();
    }

    @Override
    public void requestDeleteAllFailed(String errmsg) {
        showToast(errmsg);
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        android.view.View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The binding is released in onDestroyView; this fragment only posts MessageRefresh, so it
        // does not register with EventBus.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onItemClick(android.view.View itemView, int position) {
        // androidUrl is read before the branch but is used only for non-native jumps, which open
        // it in WebViewFragment with an empty title.
        String androidUrl = mOrderMsgChildAdapter.getData().get(position).getJumpVo().getAndroidUrl();
        if (mOrderMsgChildAdapter.getData().get(position).getJumpVo().isNative()) {
            // Native jumps open the order detail screen with the orderId taken from the jump
            // parameters.
            String orderId = mOrderMsgChildAdapter.getData().get(position).getJumpVo().getParam().getOrderId();
            OrderDetailActivity.startOrderDetailActivity(mActivity, orderId);
        } else {
            FragmentUtils.addFragment(getFragmentManager(), WebViewFragment.newInstance("", androidUrl), BaseActivity.FCID);
        }
    }

    @Override
    public void onItemLongClick(android.view.View itemView, int position) {
        // The message id and row position are captured here for the delete confirmation.
        String id = mOrderMsgChildAdapter.getData().get(position).getId();
        showDeleteDialog(position, id);
    }

    private void showDeleteDialog(int position, String id) {
        // A new dialog is built on every long press and kept in mDeleteItemDialog so that its
        // buttons can dismiss it.
        mDeleteItemDialog = new IosDialog.DialogBuilder(mActivity).setText("确定删除该消息吗？").setCancelText("取消")
                .setAsureText("确定").addListener(new IosDialog.OnButtonClickListener() {
                    @Override
                    public void onAsureClick() {
                        // The request is sent before the dialog is dismissed; the field is read at
                        // click time, after create() has already assigned it.
                        mPresenter.requestDeleteItem("soy.message.del", id, position);
                        if (mDeleteItemDialog != null)
                            mDeleteItemDialog.dismiss();
                    }

                    @Override
                    public void onCancelClick() {
                        mDeleteItemDialog.dismiss();
                    }
                }).create();
    }

}
