/*
 * Shows the top-level message center: a list of message categories loaded from the server, each
 * opening a second-level list when tapped. initView wires MessageCenterAdapter into the
 * RefreshLayout and calls autoRefresh. onRefresh asks the presenter for categories with method
 * soy.message.listType and type 0. The answer comes back through requestMessageTypeSuccess or
 * requestMessageTypeFailed. The fragment also subscribes to MessageRefresh events, which
 * MessageThreeFragment posts after loading or changing messages, so the categories are fetched
 * again.
 */
package com.tormetor.fresh.ui.index.messagecenter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tormetor.fresh.R;
import com.tormetor.fresh.bean.MessageTypeBean;
import com.tormetor.fresh.event.MessageRefresh;
import com.tormetor.fresh.ui.index.messagecenter.messagetwo.MessageTwoFragment;
import com.whr.lib.baseui.activity.BaseActivity;
import com.whr.lib.baseui.fragment.BaseMvpFragment;
import com.whr.lib.baseui.impl.NeedLogin;
import com.whr.lib.baseui.refresh.BaseRvAdapter;
import com.whr.lib.baseui.refresh.OnRefreshLoadMoreListener;
import com.whr.lib.baseui.refresh.RefreshLayout;
import com.whr.lib.baseui.utils.EmptyUtils;
import com.whr.lib.baseui.utils.FragmentUtils;
import com.whr.lib.baseui.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息中心
 */
@NeedLogin(true)
public class MessageCenterFragment extends BaseMvpFragment<MessageCenterPresenter> implements MessageCenterContract.View,
        BaseRvAdapter.OnItemClickListener, OnRefreshLoadMoreListener {


    /**
     * Assigned through ButterKnife in onCreateView and cleared again by unbind in onDestroyView.
     */
    @BindView(R.id.refreshLayout)
    RefreshLayout mRecyclerView;

    Unbinder unbinder;

    private MessageCenterAdapter mMessageCenterAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message_center;
    }

    @Override
    public void initView(android.view.View view) {
        mIvHeaderBack.setVisibility(android.view.View.VISIBLE);
        mTvHeaderTitle.setText("消息中心");
        mMessageCenterAdapter = new MessageCenterAdapter(mActivity);
        mMessageCenterAdapter.setOnItemClickListener(this);
        mRecyclerView.init(false, new LinearLayoutManager(mActivity), mMessageCenterAdapter);
        mRecyclerView.getRecyclerView().setHasFixedSize(true);
        mRecyclerView.setOnRefreshLoadMoreListener(this);
        mRecyclerView.autoRefresh();
    }

    @Override
    public void onItemClick(android.view.View itemView, int position) {
        // The category id is handed to MessageTwoFragment as its pid, together with the title, and
        // the new fragment is added to the BaseActivity.FCID container.
        String  pid =  mMessageCenterAdapter.getData().get(position).getId();
        String title = mMessageCenterAdapter.getData().get(position).getTitle();
        FragmentUtils.addFragment(getFragmentManager(), MessageTwoFragment.newInstance(pid,title), BaseActivity.FCID);
    }

    @Override
    public void onRefresh() {
        mPresenter.requestMessageType("soy.message.listType", 0);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        android.view.View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        // Registering here and unregistering in onDestroyView keeps the pair balanced, because
        // EventBus throws if the same subscriber is registered twice.
        EventBus.getDefault().register(this);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void requestMessageTypeSuccess(MessageTypeBean messageTypeBean) {
        hideStatusView();
        // An empty or missing type list shows the empty status view, and the adapter is not given
        // new data.
        if (EmptyUtils.isEmpty(messageTypeBean.getTypeList())) {
            mRecyclerView.showStatusEmptyView("暂无消息~");
        } else {
            mMessageCenterAdapter.setData(messageTypeBean.getTypeList());
        }
        mRecyclerView.setComplete(false);
    }

    @Override
    public void requestMessageTypeFailed(String errMsg) {
        // On failure only the error view is shown; the adapter keeps the rows it already had.
        mRecyclerView.showStatusErrorView(errMsg);
    }


    /**
     * Runs on the main thread because it touches the RefreshLayout; the event is posted from
     * MessageThreeFragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageRefresh(MessageRefresh messageRefresh) {
        LogUtils.e("一级刷新了");
        mRecyclerView.autoRefresh();
    }

}
