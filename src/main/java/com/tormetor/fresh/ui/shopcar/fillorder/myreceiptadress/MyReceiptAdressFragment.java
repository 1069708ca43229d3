/*
 * Shows the user's receipt addresses in a list, where a row can be deleted from its right swipe
 * menu, edited, or added to, and, in selection mode, picked for an order. The list is filled by
 * the presenter's requestAllAdress, whose callbacks requestAllAdressSuccess and
 * requestAllAdressFailed come back here. It is loaded once in initView, again on pull-to-refresh,
 * and again whenever an AddAdressSuccess or UpdateAdressSuccess event arrives. Events are only
 * received between onCreateView and onDestroyView, where the fragment registers and unregisters
 * itself. mIntentType decides what a row tap does, and mAdressId marks which loaded entry is
 * flagged as selected.
 */
package com.tormetor.fresh.ui.shopcar.fillorder.myreceiptadress;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tormetor.fresh.R;
import com.tormetor.fresh.app.App;
import com.tormetor.fresh.bean.NullData;
import com.tormetor.fresh.bean.UserAllAdressBean;
import com.tormetor.fresh.event.AddAdressSuccess;
import com.tormetor.fresh.event.SelectReceiptAdress;
import com.tormetor.fresh.event.UpdateAdressSuccess;
import com.tormetor.fresh.ui.index.mapadress.addadress.AddReceiptAdressFragment;
import com.tormetor.fresh.ui.index.mapadress.updateadress.UpdateAdressFragment;
import com.tormetor.fresh.widget.LoadingButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.whr.lib.baseui.activity.BaseActivity;
import com.whr.lib.baseui.fragment.BaseMvpFragment;
import com.whr.lib.baseui.impl.NeedLogin;
import com.whr.lib.baseui.utils.EmptyUtils;
import com.whr.lib.baseui.utils.FragmentUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A simple {@link Fragment} subclass.
 */
@NeedLogin(true)
public class MyReceiptAdressFragment extends BaseMvpFragment<MyReceiptAdressPresenter>
        implements MyReceiptAdressContract.View, MyReceiptAdressAdapter.OnMyAdressItemClickLisener {


    @BindView(R.id.rv_receipt_adress)
    SwipeMenuRecyclerView rvReceiptAdress;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.lbtn_add_adress)
    LoadingButton lbtnAddAdress;
    Unbinder unbinder;
    @BindView(R.id.iv_nodata)
    ImageView ivNodata;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    private MyReceiptAdressAdapter mReceiptAdressAdapter;
    /**
     * 0 means edit mode, where a row tap opens the edit screen; any other value means selection
     * mode, where a row tap picks the address.
     */
    private int mIntentType;

    /**
     * Id of the currently chosen address; after each load, the entry with the same id gets
     * isSelected set to 1.
     */
    private String mAdressId;

    /**
     * The keys "adressId" and "itentType" must match, spelled exactly as they are, the ones read
     * back in handleBundle.
     */
    public static MyReceiptAdressFragment newInstance(String adressId,int intentType) {
        MyReceiptAdressFragment fragment = new MyReceiptAdressFragment();
        Bundle bundle = new Bundle();
        bundle.putString("adressId", adressId);
        bundle.putInt("itentType",intentType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void handleBundle(Bundle arguments) {
        super.handleBundle(arguments);
        // A missing address id shows a toast and pops the fragment. A missing "itentType" reads as
        // 0 through Bundle.getInt, which means edit mode.
        if (!arguments.containsKey("adressId")) {
            showToast("数据有误!");
            FragmentUtils.popFragment(getFragmentManager());
        }
        mIntentType = arguments.getInt("itentType");
        mAdressId = arguments.getString("adressId");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_receipt_adress;
    }

    @Override
    public void initView(View view) {

        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("我的收货地址");

        // The adapter gets the intent type as well, so its rows can reflect the same mode.
        mReceiptAdressAdapter = new MyReceiptAdressAdapter(mIntentType,mActivity);
        mReceiptAdressAdapter.setOnMyAdressItemClickLisener(this);
        // Vertical scrolling is switched off here and nested scrolling below, so the list never
        // scrolls on its own.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvReceiptAdress.setLayoutManager(layoutManager);
        rvReceiptAdress.setNestedScrollingEnabled(false);


        // 设置菜单创建器。
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {

                // Every row gets the same single red delete item in its right menu, whatever its
                // viewType; the item is 350 wide and fills the row's height.
                SwipeMenuItem deleteItem = new SwipeMenuItem(mActivity)
                        .setText("删除")
                        //字体背景颜色
                        .setBackgroundColor(getResources().getColor(R.color.text_color_red))
                        .setTextColor(Color.WHITE)
                        .setTextSize(15)
                        .setWidth(350)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                swipeRightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧菜单。
            }
        };
        rvReceiptAdress.setSwipeMenuCreator(mSwipeMenuCreator);

        // RecyclerView的Item的Menu点击监听。
        SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // The swiped row's adapter position is what picks the address to delete; the menu
                // is closed before the request is sent.
                int position = menuBridge.getAdapterPosition();
                menuBridge.closeMenu();
                int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
                int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

                int adapterPosition = menuBridge.getPosition();
                // The position travels with the request so that requestDeleteAdressSuccess removes
                // that same index; no reload follows a delete.
                mPresenter.requestDeleteAdress("soy.user.deleteUserAddress", mReceiptAdressAdapter.getData().get(position).getId(),position);
            }
        };
        rvReceiptAdress.setSwipeMenuItemClickListener(mMenuItemClickListener);


        rvReceiptAdress.setAdapter(mReceiptAdressAdapter);

        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh repeats the full load with the saved "storeId", and
                // requestAllAdressSuccess or requestAllAdressFailed ends the refresh animation.
                mPresenter.requestAllAdress("soy.user.queryAll.userAddress", App.getString("storeId",""));

            }
        });

        mPresenter.requestAllAdress("soy.user.queryAll.userAddress", App.getString("storeId",""));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Views are bound before the subscriber is registered, so an event handler never sees
        // unbound fields.
        unbinder = ButterKnife.bind(this, rootView);

        EventBus.getDefault().register(this);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unregistering here means add and update events that arrive after the view is gone
        // trigger no reload.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @OnClick(R.id.lbtn_add_adress)
    public void onViewClicked() {

        // Opens the add screen in the BaseActivity.FCID container; once an address is saved, the
        // AddAdressSuccess event reloads this list.
        FragmentUtils.addFragment(
                getFragmentManager(),
                new AddReceiptAdressFragment(),
                BaseActivity.FCID);
    }

    @Override
    public void onAdressItemClick(View rootView, int position) {

        // Edit mode opens the update screen for the row's id; selection mode tries to pick the row
        // instead.
        if (mIntentType == 0) {
            // 普通点击事件，编辑地址
            String adressId = mReceiptAdressAdapter.getData().get(position).getId();

            FragmentUtils.addFragment(
                    getFragmentManager(),
                    UpdateAdressFragment.newInstance(adressId),
                    BaseActivity.FCID);
        } else {
            // 普通点击事件，选择收货地址
            String adressId = mReceiptAdressAdapter.getData().get(position).getId();

            String storeId = mReceiptAdressAdapter.getData().get(position).getStoreId();

            String adress = mReceiptAdressAdapter.getData().get(position).getAliasAddress();

            // Only an address with isIn true can be picked: its id is saved under "adressId", a
            // SelectReceiptAdress event is posted, and the fragment pops. Any other address shows
            // a toast and stays on screen.
            if (mReceiptAdressAdapter.getData().get(position).isIn()) {
                App.saveString("adressId", adressId);
                EventBus.getDefault().post(new SelectReceiptAdress(adressId, adress));
                FragmentUtils.popFragment(getFragmentManager());
            } else {
                showToast("此地址不在配送范围内");
            }
        }
    }

    /**
     * The edit icon opens the update screen in both modes.
     */
    @Override
    public void onIvEditAdressClick(int position) {

        // 编辑地址
        String adressId = mReceiptAdressAdapter.getData().get(position).getId();

        FragmentUtils.addFragment(
                getFragmentManager(),
                UpdateAdressFragment.newInstance(adressId),
                BaseActivity.FCID);
    }

    @Override
    public void requestAllAdressSuccess(UserAllAdressBean userAllAdressBean) {
        // The refresh is ended on both success and failure, so the spinner never keeps running.
        smartRefresh.finishRefresh();
        hideStatusView();
        // An empty address list shows the no-data layout in place of the list.
        if (EmptyUtils.isEmpty(userAllAdressBean.getAddress())) {
            llNodata.setVisibility(View.VISIBLE);
            rvReceiptAdress.setVisibility(View.GONE);
        } else {
            llNodata.setVisibility(View.GONE);
            rvReceiptAdress.setVisibility(View.VISIBLE);

            // Only the entry whose id equals mAdressId gets flagged. For example, with mAdressId
            // "7" and ids 3, 7, 9, only the second entry gets isSelected 1, and the rest keep
            // their loaded value.
            for (int i=0;i<userAllAdressBean.getAddress().size();i++) {
                if (mAdressId.equals(userAllAdressBean.getAddress().get(i).getId())) {
                    userAllAdressBean.getAddress().get(i).setIsSelected(1);
                }
            }
            mReceiptAdressAdapter.setData(userAllAdressBean.getAddress());
        }
    }

    @Override
    public void requestAllAdressFailed(String s) {

        // On failure the adapter data is left as it was, and the error status view shows the
        // message.
        smartRefresh.finishRefresh();
        showStatusErrorView(s);
    }

    @Override
    public void requestDeleteAdressSuccess(NullData nullData,int position) {

        // The size is checked before removeData, so a size of 1 means the last row is going; for
        // example, deleting the only address switches to the no-data layout.
        if (mReceiptAdressAdapter.getData().size() == 1) {
            llNodata.setVisibility(View.VISIBLE);
            rvReceiptAdress.setVisibility(View.GONE);
        }
        mReceiptAdressAdapter.removeData(position);
        // A full notifyDataSetChanged rebinds every row, so the positions of the rows after the
        // removed one stay in step with the data.
        mReceiptAdressAdapter.notifyDataSetChanged();
    }

    @Override
    public void requestDeleteAdressFailed(String s) {

        showToast(s);
    }

    /**
     * Both subscribers run on the main thread and simply reload the whole list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addAdressSuccess(AddAdressSuccess addAdressSuccess) {
        mPresenter.requestAllAdress("soy.user.queryAll.userAddress", App.getString("storeId",""));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAdressSuccess(UpdateAdressSuccess updateAdressSuccess) {
        mPresenter.requestAllAdress("soy.user.queryAll.userAddress", App.getString("storeId",""));
    }
}
