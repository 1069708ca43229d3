/*
 * Lists the stores passed in at creation and lets the user pick one. The list travels through the
 * fragment arguments, is read back in handleBundle and is given to the adapter in initView. A tap
 * saves the chosen store id, posts a SelectStore event with the store's name and id, and pops this
 * fragment off the back stack.
 */
package com.tormetor.fresh.ui.index.mapadress.selectstore;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tormetor.fresh.R;
import com.tormetor.fresh.app.App;
import com.tormetor.fresh.bean.StoreBean;
import com.tormetor.fresh.event.SelectStore;
import com.whr.lib.baseui.fragment.BaseMvpFragment;
import com.whr.lib.baseui.refresh.BaseRvAdapter;
import com.whr.lib.baseui.refresh.RefreshLayout;
import com.whr.lib.baseui.utils.FragmentUtils;
import com.whr.lib.baseui.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StoreSelectFragment extends BaseMvpFragment<StoreSelectPresenter> implements StoreSelectContract.View, BaseRvAdapter.OnItemClickListener {

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    /**
     * Set in onCreateView and used in onDestroyView to release the bound views.
     */
    Unbinder unbinder;

    private StoreSelectAdapter mAdapter;

    private List<StoreBean> mStoreList = new ArrayList<>();

    public static StoreSelectFragment newInstance(List<StoreBean> aetStoreList) {
        StoreSelectFragment fragment = new StoreSelectFragment();
        Bundle bundle = new Bundle();
        // The cast requires an ArrayList, so passing any other List implementation throws
        // ClassCastException here.
        bundle.putParcelableArrayList("useStore", (ArrayList<? extends Parcelable>) aetStoreList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void handleBundle(Bundle bundle) {
        super.handleBundle(bundle);
        // Replaces the empty default list with the one newInstance stored under the same key.
        mStoreList = bundle.getParcelableArrayList("useStore");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_select_store;
    }

    @Override
    public void initView(View view) {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("选择商户");

        mAdapter = new com.tormetor.fresh.ui.index.mapadress.selectstore.StoreSelectAdapter();
        mAdapter.setOnItemClickListener(this);
        refreshLayout.init(false, new LinearLayoutManager(mActivity), mAdapter);
        // Pull-to-refresh is switched off because the list comes only from the arguments and
        // nothing reloads it.
        refreshLayout.setRefreshEnabled(false);
        refreshLayout.getRecyclerView().setHasFixedSize(true);

        mAdapter.setData(mStoreList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding needs the root view that the base class has just inflated.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onItemClick(View itemView, int position) {
        String storeId = mAdapter.getData().get(position).getId();
        String storeName = mAdapter.getData().get(position).getStoreName();

        LogUtils.e("选择了商户" + storeId);

        // The id is stored before the event is posted, and the fragment is popped only after
        // subscribers have been told.
        App.saveString("storeId", storeId);
        EventBus.getDefault().post(new SelectStore(storeName, storeId));
        FragmentUtils.popFragment(getFragmentManager());
    }
}
