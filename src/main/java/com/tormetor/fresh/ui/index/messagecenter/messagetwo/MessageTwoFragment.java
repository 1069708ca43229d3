/*
 * Shows one category of messages in a RefreshLayout list, paging ten at a time through
 * MessageTwoPresenter, and lets the user mark all as read, clear all, delete entries or open them.
 * Every successful read or delete posts a MessageRefresh event on EventBus, and this fragment is
 * itself subscribed between onCreateView and onDestroyView, so the event calls autoRefresh on its
 * list. Tapping an entry with children opens MessageThreeFragment for it. Tapping any other entry
 * first sends a read request, then opens the entry's Android URL in a WebViewFragment.
 */
package com.tormetor.fresh.ui.index.messagecenter.messagetwo;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tormetor.fresh.R;
import com.tormetor.fresh.bean.MessageTwoBean;
import com.tormetor.fresh.bean.NullData;
import com.tormetor.fresh.event.MessageRefresh;
import com.tormetor.fresh.ui.index.messagecenter.messagethree.MessageThreeFragment;
import com.tormetor.fresh.ui.main.WebViewFragment;
import com.tormetor.fresh.widget.IosDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.whr.lib.baseui.activity.BaseActivity;
import com.whr.lib.baseui.fragment.BaseMvpFragment;
import com.whr.lib.baseui.refresh.OnRefreshLoadMoreListener;
import com.whr.lib.baseui.refresh.RefreshLayout;
import com.whr.lib.baseui.utils.EmptyUtils;
import com.whr.lib.baseui.utils.FragmentUtils;
import com.whr.lib.baseui.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 二级消息
 */
public class MessageTwoFragment extends BaseMvpFragment<MessageTwoPresenter> implements MessageTwoContract.View, OnRefreshLoadMoreListener, MessageTwoAdapter.OnOrderMessageItemClickListener {

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    private MessageTwoAdapter mOrderMessageAdapter;

    /**
     * Category and header title, read from the arguments in handleBundle; mType is sent with every
     * list and batch request.
     */
    private String mType;
    private String mTitle;
    Unbinder unbinder;
    private IosDialog mDeleteAllDialog;
    private IosDialog mDeleteItemDialog;

    public MessageTwoFragment() {
    }

    /**
     * The "type" and "title" keys must match the ones read back in handleBundle.
     */
    public static MessageTwoFragment newInstance(String type,String title){
        MessageTwoFragment fragment = new MessageTwoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type",type);
        bundle.putString("title",title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void handleBundle(Bundle bundle) {
        super.handleBundle(bundle);
        mType = bundle.getString("type");
        mTitle = bundle.getString("title");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_message;
    }

    @Override
    public void initView(View view) {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText(mTitle);
        mIvHeaderRight.setVisibility(View.VISIBLE);
        mIvHeaderRight.setImageResource(R.mipmap.ic_msg_right);
        // The menu item is matched by its text, so the strings compared in onSelect must stay
        // equal to the ones given to asAttachList. Both batch requests send an empty pid and the
        // current type.
        mIvHeaderRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new XPopup.Builder(getContext())
                        .atView(v)
                        .asAttachList(new String[]{"全部标记为已读", "清空"}, null,
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        if (text.equals("全部标记为已读")){
                                            mPresenter.requestReadAll("soy.message.batchRead","",mType);
                                        }else if (text.equals("清空")){
                                            mPresenter.requestDeleteAll("soy.message.batchDel","",mType);
                                        }
                                    }
                                }).show();
            }
        });
        mOrderMessageAdapter = new MessageTwoAdapter(mActivity);
        mOrderMessageAdapter.setListener(this);
        refreshLayout.init(true,new LinearLayoutManager(mActivity),mOrderMessageAdapter);
        refreshLayout.getRecyclerView().setHasFixedSize(true);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.autoRefresh();
    }
    /**
     * Paging state is static, so its values are shared by every MessageTwoFragment instance.
     * CURRENT is the last page loaded and only moves forward when a load-more response arrives.
     * TOTAL_PAGE is copied from the response's getPageSize and used as the last page number.
     */
    private static int CURRENT = 1;
    private static final int LIMIT = 10;
    private static int TOTAL_PAGE = 0;

    @Override
    public void onRefresh() {
        CURRENT = 1;
        // mType goes in the pid slot of requestMessageTwo, and the call is skipped when mPresenter
        // is null.
        if (mPresenter!=null)mPresenter.requestMessageTwo("soy.message.listPMessage",mType, CURRENT,LIMIT);
    }

    @Override
    public void onLoadMore() {
        // With CURRENT at 2 and TOTAL_PAGE at 2, 3 > 2, so load-more ends with
        // setLoadMoreComplete(false) and sends no request. CURRENT is not advanced here, only
        // after the page arrives.
        if (CURRENT + 1 > TOTAL_PAGE) {
            refreshLayout.setLoadMoreComplete(false);
        } else {
            if (mPresenter!=null)mPresenter.requestMessageTwo("soy.message.listPMessage",mType, CURRENT + 1,LIMIT);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Registers for MessageRefresh only while the view exists; onDestroyView unbinds and
        // unregisters as the matching pair.
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        return view;
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void requestMessageTypeSuccess(MessageTwoBean payForAtmBean) {
        // The adapter is cleared on a successful refresh response before the new page is applied;
        // load-more pages are appended.
        if (refreshLayout.isRefreshing()) mOrderMessageAdapter.clear();
        hideStatusView();
        TOTAL_PAGE = payForAtmBean.getPageSize();
        if (refreshLayout.isRefreshing()){
            mOrderMessageAdapter.setData(payForAtmBean.getList());
            mIvHeaderRight.setAlpha(1f);
            mIvHeaderRight.setEnabled(true);
            // The empty view and the greyed, disabled menu button appear only when both the
            // adapter and the new list are empty; a later refresh with data restores alpha 1 and
            // enables the button.
            if (EmptyUtils.isEmpty(mOrderMessageAdapter.getData())&&EmptyUtils.isEmpty(payForAtmBean.getList())){
                refreshLayout.showStatusEmptyView("这个星球还没有数据~");
                mIvHeaderRight.setAlpha(0.5f);
                mIvHeaderRight.setEnabled(false);
            }
        }else {
            mOrderMessageAdapter.addData(payForAtmBean.getList());
            // CURRENT only advances after the page is appended, so a failed load-more asks for the
            // same page again next time.
            CURRENT ++;
        }

        // setComplete receives true only for a full page: 10 items gives true, while 7 items or a
        // null list gives false.
        refreshLayout.setComplete(payForAtmBean.getList() != null && payForAtmBean.getList().size() == LIMIT);
    }

    @Override
    public void requestMessageTypeFailed(String errMsg) {
        refreshLayout.showStatusErrorView(errMsg);
    }

    @Override
    public void requestDeleteItemSuccess(NullData nullData, int position) {
        // No row is removed locally; the posted MessageRefresh reaches messageRefresh here, which
        // calls autoRefresh.
        EventBus.getDefault().post(new MessageRefresh());
    }

    @Override
    public void requestDeleteItemFailed(String errMsg) {
        showToast(errMsg);
    }

    @Override
    public void requestReadAllSuccess(NullData nullData) {
        EventBus.getDefault().post(new MessageRefresh());
    }

    @Override
    public void requestReadAllFailed(String errMsg) {
        showToast(errMsg);
    }

    @Override
    public void requestDeleteAllSuccess(NullData nullData) {
        EventBus.getDefault().post(new MessageRefresh());
    }

    @Override
    public void requestDeleteAllFailed(String errMsg) {
        showToast(errMsg);
    }

    @Override
    public void requestReadItemSuccess(NullData nullData, int position) {
        EventBus.getDefault().post(new MessageRefresh());
        // The list is only cleared in requestMessageTypeSuccess, so the entry at position is still
        // in the adapter here unless a refresh response came back first.
        String title = mOrderMessageAdapter.getData().get(position).getTitle();
        String url = mOrderMessageAdapter.getData().get(position).getJumpVo().getAndroidUrl();
        FragmentUtils.addFragment(getFragmentManager(),WebViewFragment.newInstance(title,url), BaseActivity.FCID);
    }

    @Override
    public void requestReadItemFailed(String errMsg) {
        LogUtils.e(errMsg);
    }

    @Override
    public void onMessageItemClick(View itemView, int position) {
        String label = mOrderMessageAdapter.getData().get(position).getLabel();
        String pid = mOrderMessageAdapter.getData().get(position).getId();
        String url = mOrderMessageAdapter.getData().get(position).getJumpVo().getAndroidUrl();

        // Entries flagged by isIsHaveChilder open the next level with the entry id as pid and its
        // label plus "消息" as title; any other entry is sent a read request first and is opened in
        // requestReadItemSuccess.
        if (mOrderMessageAdapter.getData().get(position).isIsHaveChilder()){
            FragmentUtils.addFragment(getFragmentManager(),MessageThreeFragment.newInstance(mType,pid,label+"消息"), BaseActivity.FCID);
        } else {
            mPresenter.requestReadItem("soy.message.read",pid,position);
        }
    }

    @Override
    public void onMessageItemLongClick(View itemView, int position) {
        final String id = mOrderMessageAdapter.getData().get(position).getId();
        // A long press on an entry with children asks to clear the whole current type through
        // requestDeleteAll, not just that entry; other entries get a single-item delete by id.
        if (mOrderMessageAdapter.getData().get(position).isIsHaveChilder()){
            showDeleteAllDialog();
        }else {
            showDeleteDialog(position, id);
        }
    }

    private void showDeleteDialog(final int position, final String id) {
        // The dialog is rebuilt on each long press and kept in a field so its listeners can
        // dismiss it; the delete request is sent before dismissal.
        mDeleteItemDialog = new IosDialog.DialogBuilder(mActivity).setText("确定删除该消息吗？")
                .setCancelText("取消")
                .setAsureText("确定")
                .addListener(new IosDialog.OnButtonClickListener() {
                    @Override
                    public void onAsureClick() {
                        mPresenter.requestDeleteItem("soy.message.del",id,position);
                        if (mDeleteItemDialog!=null)mDeleteItemDialog.dismiss();
                    }

                    @Override
                    public void onCancelClick() {
                        mDeleteItemDialog.dismiss();
                    }
                }).create();
    }

    private void showDeleteAllDialog() {
        mDeleteAllDialog = new IosDialog.DialogBuilder(mActivity).setText("确定删除该消息吗？")
                .setCancelText("取消")
                .setAsureText("确定")
                .addListener(new IosDialog.OnButtonClickListener() {
                    @Override
                    public void onAsureClick() {
                        mPresenter.requestDeleteAll("soy.message.batchDel","",mType);
                        if (mDeleteAllDialog!=null)mDeleteAllDialog.dismiss();
                    }

                    @Override
                    public void onCancelClick() {
                        mDeleteAllDialog.dismiss();
                    }
                }).create();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageRefresh(MessageRefresh messageRefresh){
        LogUtils.e("二级刷新了");
        refreshLayout.autoRefresh();
    }
}
