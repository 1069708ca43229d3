/*
 * Shows one topic's products in a two-column staggered grid, loaded page by page through the
 * presenter and updated by event-bus messages. initView builds the adapter, makes this fragment
 * its click listener and loads page 1. onRefresh and onLoadMore set isLoadMore so the list
 * callbacks know whether to replace or append. Taps open product detail or, when logged in and in
 * stock, add to cart. A successful add posts AddShopCarSuccess, which this fragment itself
 * receives to raise that row's in-cart count.
 */
package com.tormetor.fresh.ui.index.featuredarea;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tormetor.fresh.R;
import com.tormetor.fresh.app.App;
import com.tormetor.fresh.bean.NullData;
import com.tormetor.fresh.bean.TopicCategoryBean;
import com.tormetor.fresh.event.AddShopCarSuccess;
import com.tormetor.fresh.event.LoadMoreFinish;
import com.tormetor.fresh.event.NoMore;
import com.tormetor.fresh.event.RefreshShopCar;
import com.tormetor.fresh.ui.index.commoditydetail.CommodityDetailFragment;
import com.tormetor.fresh.ui.main.login.LoginFragment;
import com.tormetor.fresh.utils.AnimatorUtils;
import com.whr.lib.baseui.activity.BaseActivity;
import com.whr.lib.baseui.fragment.BaseMvpFragment;
import com.whr.lib.baseui.helper.UiCoreHelper;
import com.whr.lib.baseui.utils.EmptyUtils;
import com.whr.lib.baseui.utils.FragmentUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeaturedAreaFragment extends BaseMvpFragment<FeaturedAreaPresenter> implements FeaturedAreaContract.View, FeaturedAreaChildAdapter.OnFeaturedAreaChildClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_status_image)
    ImageView ivStatusImage;
    @BindView(R.id.tv_tips_title)
    TextView tvTipsTitle;
    @BindView(R.id.tv_tips_content)
    TextView tvTipsContent;
    @BindView(R.id.rl_emptyview)
    RelativeLayout rlEmptyview;
    Unbinder unbinder;
    private FeaturedAreaChildAdapter mAdapter;
    /**
     * This topic page's current page; onRefresh resets it to 1.
     */
    private int CURRENT = 1;
    private static final int LIMIT = 10;
    /**
     * Set from getTotal() on each list response; onLoadMore treats it as the last page number.
     */
    private int TOTAL_PAGE;
    private String mTopicId;
    /**
     * 0 marks a refresh and 1 a load-more; the list callbacks read it to choose between replacing
     * and appending, and only the load-more path posts LoadMoreFinish.
     */
    private int isLoadMore=0;

    /**
     * The topic id travels in the arguments bundle under "topicId", which handleBundle reads back
     * into mTopicId.
     */
    public static FeaturedAreaFragment newInstance(String topicId) {
        FeaturedAreaFragment fragment = new FeaturedAreaFragment();
        Bundle args = new Bundle();
        args.putString("topicId", topicId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void handleBundle(Bundle bundle) {
        super.handleBundle(bundle);
        mTopicId = bundle.getString("topicId");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_featuredarea_child;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void initView(View view) {
        setSwipeBackEnable(false);
        mHeaderView.setVisibility(View.GONE);
        mAdapter = new FeaturedAreaChildAdapter(mActivity);
        mAdapter.setFeaturedAreaChildClickLitener(this);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(mAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        onRefresh();
    }

    /**
     * CURRENT is reset here, but the rows are cleared only when the page-1 response arrives, so a
     * failed refresh leaves the old rows shown.
     */
    public void onRefresh(){
        isLoadMore=0;
        CURRENT=1;
        if (mPresenter != null) {
            mPresenter.requestCategoryList("soy.prod.pageList.topic.app", mTopicId, App.getString("storeId", ""),CURRENT, LIMIT);
        }
    }
    /**
     * CURRENT is not advanced here; it rises only when the requested page arrives, so a failed
     * load-more asks for the same page next time.
     */
    public void onLoadMore() {
        isLoadMore=1;
        // With CURRENT 1 and TOTAL_PAGE 3 the next page 2 is fetched; at CURRENT 3 it posts NoMore
        // instead. TOTAL_PAGE is 0 until the first response, so an early load-more also posts
        // NoMore.
        if(CURRENT>=TOTAL_PAGE){
            EventBus.getDefault().post(new NoMore());
        }else {
            if (mPresenter != null) {
                mPresenter.requestCategoryList("soy.prod.pageList.topic.app", mTopicId, App.getString("storeId", ""),(CURRENT+1), LIMIT);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        // Registration lets addShopCarSuccess receive events; it is undone in onDestroyView so a
        // destroyed view gets no updates.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);

    }

    @OnClick(R.id.iv_status_image)
    public void onViewClicked() {

    }

    @Override
    public void onFeaturedAreaChildClick(View itemView, int position) {
        // Positions index into the adapter's current data. The detail screen is added through the
        // parent fragment's manager, so this fragment must sit inside another fragment.
        String id = mAdapter.getData().get(position).getId();
        FragmentUtils.addFragment(getParentFragment().getFragmentManager(), CommodityDetailFragment.newInstance(id,App.getString("storeId","")), BaseActivity.FCID);
    }

    @Override
    public void onFeaturedAreaAddShopCarClick(ImageView shopCarView, int position) {
        // Without a login this opens the login screen instead. Sold-out rows are rejected here
        // even though their button can still be tapped.
        if (UiCoreHelper.getProxy().isLogin()) {
            if (mAdapter.getData().get(position).getInventory()<=0) {
                showToast("此商品被抢光啦");
            } else {
                String prodId = mAdapter.getData().get(position).getId();
                mPresenter.requestAddShopCar("cart.app.add", prodId, App.getString("storeId", ""), shopCarView, position);
            }
        } else {
            FragmentUtils.addFragment(getParentFragment().getFragmentManager(), new LoginFragment(), BaseActivity.FCID);
        }
    }

    @Override
    public void requestCategoryListSuccess(TopicCategoryBean topicCategoryBean) {
        // A refresh replaces the rows; a load-more appends and advances CURRENT. For example, with
        // CURRENT 2 a load-more fetches page 3, and CURRENT becomes 3 only here.
        TOTAL_PAGE=topicCategoryBean.getTotal();
        if(isLoadMore==0){
            mAdapter.clear();
            mAdapter.setData(topicCategoryBean.getList());
        }else {
            CURRENT++;
            mAdapter.addData(topicCategoryBean.getList());
            EventBus.getDefault().post(new LoadMoreFinish());
        }
    }

    @Override
    public void requestCategoryListFailed(String errMsg) {
        // A refresh failure only shows a toast; a load-more failure also posts LoadMoreFinish, as
        // the success path does.
        showToast(errMsg);
        if(isLoadMore==1){
            EventBus.getDefault().post(new LoadMoreFinish());
        }
    }

    @Override
    public void requestAddShopCarFailed(String errMsg) {
        showToast(errMsg);
    }

    @Override
    public void requestAddShopCarSuccess(NullData nullData, ImageView addShopCar, int position) {
        EventBus.getDefault().post(new RefreshShopCar());
        String prodId = mAdapter.getData().get(position).getId();
        EventBus.getDefault().post(new AddShopCarSuccess(prodId));
        if(EmptyUtils.isNotEmpty(mAdapter.getData().get(position).getMainPicture())){
            AnimatorUtils.doCartAnimator(mActivity
                    , mAdapter.getData().get(position).getMainPicture()
                    , addShopCar
                    , mActivity.getRootView().findViewById(R.id.iv_maintab_shopcar)
                    , mActivity.getRootView()
                    , null);
        }
    }
    /**
     * Runs on the main thread and matches by product id across all loaded rows, so every row with
     * that id gains one and is rebound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addShopCarSuccess(AddShopCarSuccess addShopCarSuccess) {
        for(int i=0;i<mAdapter.getData().size();i++){
            if(mAdapter.getData().get(i).getId().equals(addShopCarSuccess.getProdId())){
                int num=mAdapter.getData().get(i).getQuantity();
                mAdapter.getData().get(i).setQuantity(num+1);
                mAdapter.notifyItemChanged(i);
            }
        }
    }
}
