/*
 * Runs the product search screen. An empty search box shows the history and cart panel, and any
 * text shows a two-column result grid and starts a new search. The refresh layout's refresh and
 * load-more callbacks ask the presenter for pages of LIMIT items. The presenter's callbacks then
 * replace or extend the adapter data, move CURRENT forward and keep the cart badge up to date.
 * Search history is kept in mSearchList for display in the flow layout, and is loaded from the
 * server for logged-in users. EventBus is registered for the lifetime of the view, so cart and
 * detail-page events can refresh the count, rerun the search or pop the screen.
 */
package com.tormetor.fresh.ui.index.indexsearch;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.KeyboardUtils;
import com.tormetor.fresh.R;
import com.tormetor.fresh.app.App;
import com.tormetor.fresh.bean.CategorySearchBean;
import com.tormetor.fresh.bean.NullData;
import com.tormetor.fresh.bean.SearchRecordBean;
import com.tormetor.fresh.bean.ShopCarCountBean;
import com.tormetor.fresh.event.AddShopCarSuccess;
import com.tormetor.fresh.event.CloseCommodity;
import com.tormetor.fresh.event.RefreshShopCar;
import com.tormetor.fresh.event.ShopCarRefreshed;
import com.tormetor.fresh.ui.index.commoditydetail.CommodityDetailFragment;
import com.tormetor.fresh.ui.main.login.LoginFragment;
import com.tormetor.fresh.ui.shopcar.ShopCarTwoFragment;
import com.tormetor.fresh.utils.AnimManager;
import com.tormetor.fresh.widget.ClearableEditText;
import com.tormetor.fresh.widget.flowlayout.FlowLayout;
import com.tormetor.fresh.widget.flowlayout.FlowLayoutAdapter;
import com.wang.avi.AVLoadingIndicatorView;
import com.whr.lib.baseui.activity.BaseActivity;
import com.whr.lib.baseui.fragment.BaseMvpFragment;
import com.whr.lib.baseui.helper.UiCoreHelper;
import com.whr.lib.baseui.refresh.OnRefreshLoadMoreListener;
import com.whr.lib.baseui.refresh.RefreshLayout;
import com.whr.lib.baseui.utils.EmptyUtils;
import com.whr.lib.baseui.utils.FragmentUtils;
import com.whr.lib.baseui.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IndexSearchFragment extends BaseMvpFragment<IndexSearchPresenter> implements IndexSearchContract.View, SearchResultAdapter.OnSearchItemClickListener, OnRefreshLoadMoreListener {
    /**
     * Page size sent with every search request; only a returned page of exactly this size passes
     * true to setComplete.
     */
    private static final int LIMIT = 10;
    /**
     * Page index in use: onRefresh resets it to 1 and each successful load-more raises it by one.
     * It is static, so every instance of this fragment shares it.
     */
    private static int CURRENT = 1;
    private static int TOTAL_PAGE = 0;
    @BindView(R.id.iv_pop_fragment)
    ImageView ivHeaderBack;
    @BindView(R.id.cledit_search)
    ClearableEditText cleditSearch;
    @BindView(R.id.iv_header_shopcar)
    ImageView ivHeaderShopcar;
    @BindView(R.id.tv_added_num)
    TextView tvAddedNum;
    @BindView(R.id.flowlayout_history)
    FlowLayout flowlayoutHistory;
    @BindView(R.id.iv_clear_history)
    ImageView ivClearHistory;
    @BindView(R.id.ll_history_search)
    LinearLayout llHistorySearch;
    @BindView(R.id.rv_search_result)
    RefreshLayout mRvSearchResult;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.tv_right_search)
    TextView tvRightSearch;
    @BindView(R.id.rl_shopcar)
    RelativeLayout rlShopcar;
    @BindView(R.id.avi_loading_view)
    AVLoadingIndicatorView loadingView;
    Unbinder unbinder;
    /**
     * Keywords shown as history chips. The list is filled from the server record and from each
     * successful search, with duplicates skipped.
     */
    private List<String> mSearchList;
    private FlowLayoutAdapter<String> flowLayoutAdapter;
    private SearchResultAdapter mSearchResultAdapter;
    /**
     * Store id, read once here and used for searches and detail pages; the count, history and
     * add-to-cart calls read it from App again instead.
     */
    private String mStoreId;
    /**
     * Keyword of the current search. It is set by the text watcher, a history chip or the search
     * button, and onRefresh and onLoadMore send it.
     */
    private String mKeyWord;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_index_search;
    }

    @Override
    public void initView(android.view.View view) {
        mHeaderView.setVisibility(View.GONE);
        mStoreId = App.getString("storeId", "");
        mSearchResultAdapter = new SearchResultAdapter(mActivity);
        mSearchResultAdapter.setOnSearchItemClickListener(this);
        // Results appear in a two-column vertical staggered grid; this fragment receives the
        // adapter's item and add-to-cart clicks and the layout's refresh and load-more calls.
        mRvSearchResult.init(true, new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL), mSearchResultAdapter);
        mRvSearchResult.getRecyclerView().setHasFixedSize(true);
        mRvSearchResult.setOnRefreshLoadMoreListener(this);
        // Every panel starts hidden except the search button; the text watcher and the presenter
        // callbacks decide what shows next.
        llHistorySearch.setVisibility(View.GONE);
        llNoData.setVisibility(View.GONE);
        mRvSearchResult.setVisibility(View.GONE);
        rlShopcar.setVisibility(View.GONE);
        tvRightSearch.setVisibility(View.VISIBLE);
        mSearchList = new ArrayList<String>();
        flowLayoutAdapter = new FlowLayoutAdapter<String>(mSearchList) {
            @Override
            public void bindDataToView(ViewHolder holder, int position, String bean) {
                holder.setText(R.id.tv_history_search, bean);
            }

            @Override
            public void onItemClick(int position, String string) {
                // Setting the text fires the watcher below, which stores the keyword and starts a
                // refresh, so tapping a chip runs that search.
                cleditSearch.setText(string);
                mKeyWord = string;
                KeyboardUtils.hideSoftInput(mActivity);
            }

            @Override
            public int getItemLayoutID(int position, String s) {
                return R.layout.item_flowlayout_tv;
            }
        };
        flowlayoutHistory.setAdapter(flowLayoutAdapter);

        cleditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 0) {
                    //输入框的内容为空时,底部购物车布局显示,搜索按钮消失,搜索结果item不显示,没有数据界面不显示,搜索历史item显示
                    rlShopcar.setVisibility(View.VISIBLE);
                    tvRightSearch.setVisibility(View.GONE);
                    mRvSearchResult.setVisibility(View.GONE);
                    llNoData.setVisibility(View.GONE);
                    llHistorySearch.setVisibility(View.VISIBLE);
                    // Redraws the chips, so keywords added by earlier searches appear once the box
                    // is cleared.
                    flowLayoutAdapter.notifyDataSetChanged();
                } else {
                    //输入框的内容不为空时,搜索按钮出现,输入框的内容进行网络请求刷新列表,搜索结果item显示,没有数据界面不显示,搜索历史item不显示
                    mRvSearchResult.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                    rlShopcar.setVisibility(View.GONE);
                    llHistorySearch.setVisibility(View.GONE);
                    tvRightSearch.setVisibility(View.VISIBLE);
                    mKeyWord = editable.toString();
                    // Every change that leaves text in the box starts a new refresh of the
                    // results, so one request goes out per edit.
                    mRvSearchResult.autoRefresh();
                }
            }
        });
        // Focuses the box and opens the keyboard as soon as the view is set up.
        showSoftInputFromWindow(cleditSearch);
        // History and cart count come from the server only for a logged-in user; a guest's history
        // lives only in the local list.
        if (UiCoreHelper.getProxy().isLogin()) {
            mPresenter.requestSearchRecord("soy.prod.search.history.pageList.app", App.getString("storeId", ""));
            mPresenter.requestShopCarCount("cart.app.allProdQuantity", App.getString("storeId", ""));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so the @Subscribe methods run only
        // while the view exists.
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the keyboard that initView opened before the view goes away.
        KeyboardUtils.hideSoftInput(mActivity);
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1; CURRENT is not raised for this page, because
        // requestSearchSuccess raises it only on load-more.
        CURRENT = 1;
        if (mPresenter != null) {
            mPresenter.requestSearch("soy.search.prod", mKeyWord, mStoreId, CURRENT, LIMIT);
        }
    }

    @Override
    public void onLoadMore() {
        if (mPresenter != null) {
            // Requests the page after CURRENT without changing CURRENT, which moves only when that
            // page arrives, so a failed load-more asks for the same page next time. Example: after
            // page 1 this requests page 2, and success sets CURRENT to 2.
            mPresenter.requestSearch("soy.search.prod", mKeyWord, mStoreId, CURRENT + 1, LIMIT);
        }
    }

    @OnClick({2131689892, 2131689894, 2131689895, 2131689706, 2131689897})
    public void onViewClicked(View view) {
        // Back pops this fragment, the search button runs a search, the cart icon opens the cart
        // or login, and the clear icon empties the history; any other id does nothing.
        switch (view.getId()) {
            case R.id.iv_pop_fragment:
                FragmentUtils.popFragment(getFragmentManager());
                break;
            case R.id.tv_right_search:
                // The text is trimmed, so a box holding only spaces counts as empty and shows the
                // toast instead of searching.
                mKeyWord = cleditSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(mKeyWord)) {
                    //所有条件都满足，发起请求刷新列表
                    flowLayoutAdapter.notifyDataSetChanged();
                    llHistorySearch.setVisibility(View.GONE);
                    //收起软键盘
                    KeyboardUtils.hideSoftInput(mActivity);
                    mRvSearchResult.autoRefresh();
                } else {
                    showToast("请输入搜索内容!");
                }
                break;
            case R.id.iv_header_shopcar:
                KeyboardUtils.hideSoftInput(mActivity);
                // The cart needs a login, so a guest is sent to the login screen instead.
                if (UiCoreHelper.getProxy().isLogin()) {
                    FragmentUtils.addFragment(getFragmentManager(), new ShopCarTwoFragment(), BaseActivity.FCID);
                } else {
                    FragmentUtils.addFragment(getFragmentManager(), new LoginFragment(), BaseActivity.FCID);
                }
                break;
            case R.id.iv_clear_history:
                //删除历史
                if (UiCoreHelper.getProxy().isLogin()) {
                    //登录情况下调接口执行
                    mPresenter.requestClearSearchRecord("soy.prod.empty.history.app");
                } else {
                    //没登录情况,直接把本地数据清除
                    flowLayoutAdapter.clearAll();
                    // A guest has no server record, so the panel is hidden at once; a logged-in
                    // user's chips stay until requestClearSearchRecordSuccess runs.
                    llHistorySearch.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void requestShopCarCountSuccess(ShopCarCountBean shopCarCountBean) {
        // Saves the count under tabTotalCount and hides the badge at 0 with INVISIBLE, which keeps
        // its space in the layout.
        if (EmptyUtils.isNotEmpty(shopCarCountBean.getQuantity())) {
            App.saveInt("tabTotalCount", shopCarCountBean.getQuantity());
            if (shopCarCountBean.getQuantity() == 0) {
                tvAddedNum.setVisibility(View.INVISIBLE);
            } else {
                tvAddedNum.setVisibility(View.VISIBLE);
                tvAddedNum.setText(String.valueOf(shopCarCountBean.getQuantity()));
            }
        }
    }

    @Override
    public void requestShopCarCountFailed(String errMsg) {
        showToast(errMsg);
    }

    @Override
    public void requestSearchSuccess(CategorySearchBean categorySearchBean) {
        // Each successful search adds its keyword to the history once, even when the search
        // returns no items.
        if (!mSearchList.contains(mKeyWord)) {
            mSearchList.add(mKeyWord);//输入框的值
        }
        //////////有搜索结果的情况，搜索结果的item出现，历史记录item不显示，底部购物车布局显示,搜索按钮不显示///////
        llHistorySearch.setVisibility(View.GONE);
        rlShopcar.setVisibility(View.VISIBLE);
        tvRightSearch.setVisibility(View.GONE);
        // isRefreshing separates a first page from a load-more: a refresh replaces the adapter
        // data, while a load-more appends to it and raises CURRENT.
        if (mRvSearchResult.isRefreshing()) {
            mSearchResultAdapter.setData(categorySearchBean.getList());
            // After a refreshed result, the header's right button inherited from the base class is
            // set to full opacity and enabled.
            mIvHeaderRight.setAlpha(1);
            mIvHeaderRight.setEnabled(true);
            // The empty-state view shows only when the returned list and the adapter data are both
            // empty.
            if (EmptyUtils.isEmpty(mSearchResultAdapter.getData()) && EmptyUtils.isEmpty(categorySearchBean.getList())) {
                mRvSearchResult.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
            }
        } else {
            mSearchResultAdapter.addData(categorySearchBean.getList());
            CURRENT = CURRENT + 1;
        }
        // Passes true only for a full page: with LIMIT 10, a page of 10 items gives true, and a
        // page of 7 items or a null list gives false.
        mRvSearchResult.setComplete(categorySearchBean.getList() != null && categorySearchBean.getList().size() == LIMIT);
    }

    @Override
    public void requestSearchFaild(String errMsg) {
        showToast(errMsg);
        mRvSearchResult.setComplete(true);
    }

    @Override
    public void requestSearchRecordSuccess(SearchRecordBean searchRecordBean) {
        // Server history replaces the local list instead of merging with it. The panel shows only
        // if at least one entry came back, and only each entry's content string is kept.
        mSearchList.clear();
        if (!EmptyUtils.isEmpty(searchRecordBean.getHistory())) {
            for (int i = 0; i < searchRecordBean.getHistory().size(); i++) {
                mSearchList.add(searchRecordBean.getHistory().get(i).getContent());
            }
            llHistorySearch.setVisibility(View.VISIBLE);
            flowLayoutAdapter.notifyDataSetChanged();
        } else {
            llHistorySearch.setVisibility(View.GONE);
        }

    }

    @Override
    public void requestSearchRecordFailed(String errMsg) {
        showToast(errMsg);
    }

    @Override
    public void requestClearSearchRecordSuccess(NullData nullData) {
        // Chips are cleared only after the server has emptied its record; if that fails, the list
        // stays and a toast shows.
        flowLayoutAdapter.clearAll();
        llHistorySearch.setVisibility(View.GONE);
    }

    @Override
    public void requestClearSearchRecordFailed(String errMsg) {
        showToast(errMsg);
    }

    @Override
    public void requestAddShopCarSuccess(NullData nullData, ImageView addShopCar, int position) {
        // Hides the loading overlay shown in onAddShopCarClick; the failure callback hides it too.
        hideLoadingView();
        //刷新底部购物车列表数据
        EventBus.getDefault().post(new RefreshShopCar());
        //通知刷新列表
        String Id = mSearchResultAdapter.getData().get(position).getId();
        EventBus.getDefault().post(new AddShopCarSuccess(Id));
        //////接口没有返回当前商品数量，自己计算数据并刷新ui回显数量///////
        int num = mSearchResultAdapter.getData().get(position).getQuantity();//当前商品在购物车的数量
        mSearchResultAdapter.getData().get(position).setQuantity(num + 1);//网络请求成功的商品加一
        mSearchResultAdapter.notifyItemChanged(position);
        showToast("添加成功!");
        // Fetches the total again so the badge matches the server after the add.
        mPresenter.requestShopCarCount("cart.app.allProdQuantity", App.getString("storeId", ""));
    }

    @Override
    public void requestAddShopCarFailed(String errMsg) {
        hideLoadingView();
        showToast(errMsg);
    }

    //弹出系统软键盘
    public void showSoftInputFromWindow(ClearableEditText editText) {
        // The view must be focusable and hold focus before showSoftInput, so focus is requested
        // first.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    //////////////////////搜索结果点击相关////////////////////
    //item
    @Override
    public void onCommodityItemClick(android.view.View itemView, int position) {
        // Opens the detail page for the tapped product, using the store id read in initView.
        String id = mSearchResultAdapter.getData().get(position).getId();
        FragmentUtils.addFragment(getFragmentManager(), CommodityDetailFragment.newInstance(id, mStoreId), BaseActivity.FCID);
    }

    //加入购物车点击
    @Override
    public void onAddShopCarClick(ImageView addShopCar, final int position) {
        if (UiCoreHelper.getProxy().isLogin()) {
            // An item with inventory of 0 or less only gets a toast, and no request is sent.
            if (mSearchResultAdapter.getData().get(position).getInventory() <= 0) {
                showToast("此商品被抢光啦");
            } else {
                String id = mSearchResultAdapter.getData().get(position).getId();
                // The overlay stays up until requestAddShopCarSuccess or requestAddShopCarFailed
                // hides it.
                showLoadingView();
                mPresenter.requestAddShopCar("cart.app.add", id, App.getString("storeId", ""), addShopCar, position);
            }
        } else {
            FragmentUtils.addFragment(getFragmentManager(), new LoginFragment(), BaseActivity.FCID);
        }
    }

    /**
     * Builds a flying image for an add-to-cart. It reads the window positions of the add button
     * and of firstView, and sizes a new ImageView to the button's measured size. It then loads the
     * product's main picture into it and hands it to AnimManager to move from start to end.
     */
    public void startAnim(int position, ImageView addShopCar, android.view.View firstView) {
        AnimManager animManager = new AnimManager();
        int[] mStartLocation = new int[2];
        int[] mEndLocation = new int[2];
        addShopCar.getLocationInWindow(mStartLocation);
        firstView.getLocationInWindow(mEndLocation);
        ImageView buyImageView2 = new ImageView(mActivity);

        ////////////////////动画图片与起始控件同样大小///////////////////
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(addShopCar.getMeasuredWidth(), addShopCar.getMeasuredHeight());

        buyImageView2.setLayoutParams(param);
        GlideUtils.load(mActivity, buyImageView2, mSearchResultAdapter.getData().get(position).getMainPicture());
        animManager.setAnim(mActivity, buyImageView2, mStartLocation, mEndLocation);
        animManager.setOnAnimListener(new AnimManager.AnimListener() {
            @Override
            public void setAnimBegin(AnimManager ta) {
            }

            @Override
            public void setAnimEnd(AnimManager ta) {
            }
        });
    }

    //关闭商品详情
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeCommodity(CloseCommodity closeCommodity) {
        FragmentUtils.popFragment(getFragmentManager());

    }

    //刷新购物车
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shopCarRefreshed(ShopCarRefreshed shopCarRefreshed) {
        // Fetches the badge count only when logged in, and reruns the search only when the box
        // holds text, so quantities in the result list reload as well.
        if (UiCoreHelper.getProxy().isLogin()) {
            mPresenter.requestShopCarCount("cart.app.allProdQuantity", App.getString("storeId", ""));
        }
        if (!TextUtils.isEmpty(cleditSearch.getText().toString())) {
            mRvSearchResult.autoRefresh();
        }

    }


    //显示加载布局
    public void showLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.show();
    }

    //隐藏加载布局
    public void hideLoadingView() {
        loadingView.setVisibility(View.GONE);
        loadingView.hide();
    }
}
