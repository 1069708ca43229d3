/*
 * Shows the products of one top-level category, grouped by second-level category, with a
 * horizontal tag strip above a sticky-header list. initView builds both adapters and asks the
 * presenter for data. requestCategoryRightSuccess then fills mTopTagList and the flat
 * mProductDatas list, which every click handler indexes by position. Tag taps, tag picks from the
 * dialog (via CategoryTagEvent) and header sort clicks reorder or scroll that shared list.
 * Add-to-cart passes login and stock checks before reaching the presenter, and its success posts
 * events that raise the quantity on every registered page. Event bus registration spans
 * onCreateView to onDestroyView.
 */
package com.tormetor.fresh.ui.category.catogrychild;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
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
import com.tormetor.fresh.bean.CategoryRightBean;
import com.tormetor.fresh.bean.NullData;
import com.tormetor.fresh.event.AddShopCarSuccess;
import com.tormetor.fresh.event.CategoryTagEvent;
import com.tormetor.fresh.event.ClickLeftCategory;
import com.tormetor.fresh.event.RefreshShopCar;
import com.tormetor.fresh.event.ShowLoading;
import com.tormetor.fresh.ui.category.CategoryChildAdapter;
import com.tormetor.fresh.ui.category.CategoryListAdapter;
import com.tormetor.fresh.ui.category.CategoryTopTagsDialog;
import com.tormetor.fresh.ui.index.commoditydetail.CommodityDetailFragment;
import com.tormetor.fresh.ui.main.login.LoginFragment;
import com.tormetor.fresh.utils.AnimatorUtils;
import com.tormetor.fresh.widget.CenterLayoutManager;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.whr.lib.baseui.activity.BaseActivity;
import com.whr.lib.baseui.fragment.BaseMvpFragment;
import com.whr.lib.baseui.helper.UiCoreHelper;
import com.whr.lib.baseui.utils.EmptyUtils;
import com.whr.lib.baseui.utils.FragmentUtils;
import com.youth.banner.WeakHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class CategoryChildFragment extends BaseMvpFragment<CategoryChildPresenter> implements CategoryChildContract.View, CategoryChildAdapter.OnTopTypeClickLitsener, CategoryListAdapter.OnDishesAddShopCarClickListener {

    @BindView(R.id.iv_top_img)
    ImageView ivTopImg;
    @BindView(R.id.rv_category_child_type)
    RecyclerView rvCategoryChildType;
    @BindView(R.id.iv_down_arrow)
    ImageView ivDownArrow;
    @BindView(R.id.ll_top_tag)
    LinearLayout llTopTag;
    @BindView(R.id.itemListView)
    StickyListHeadersListView itemListView;
    Unbinder unbinder;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    private CategoryListAdapter mCategoryListAdapter;
    private CategoryChildAdapter mCategoryChildAdapter;
    /**
     * Second-level categories from the last response. The same list is given to the tag strip
     * adapter, and it is handed to the tag dialog each time the dialog opens.
     */
    private List<CategoryRightBean.TwoCategoryVosBean> mTopTagList;
    /**
     * Every product of all second-level categories, laid out group after group in response order.
     * Handlers index it with the position p they receive, and sortInCategory reorders it in place.
     */
    private List<CategoryRightBean.TwoCategoryVosBean.ProdVosBean> mProductDatas;
    /**
     * 0 while no tag dialog is open and 1 after one was shown. onDismiss sets it back to 0, and a
     * click while it is 1 only resets it without opening anything.
     */
    private int isShowDialog = 0;
    /**
     * Kept as a field so setTopTagClickViewChange can ask it to smooth-scroll the tag strip.
     */
    private CenterLayoutManager centerLayoutManager2;

    private String mOneCategoryVosId;
    private String mStoreId;


    /**
     * The second argument is stored under "storeId" and read back in handleBundle. Both ids travel
     * in the arguments Bundle, so they are still there when the fragment is re-created.
     */
    public static CategoryChildFragment newInstance(String id, String commity) {
        CategoryChildFragment fragment = new CategoryChildFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("storeId", commity);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void handleBundle(Bundle bundle) {
        super.handleBundle(bundle);
        mOneCategoryVosId = bundle.getString("id");
        mStoreId = bundle.getString("storeId");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_category_child;
    }

    @Override
    public void initView(View mContentView) {
        setSwipeBackEnable(false);
        mHeaderView.setVisibility(View.GONE);
        // The lists are created before the adapters because CategoryListAdapter receives
        // mProductDatas in its constructor.
        mTopTagList = new ArrayList<>();
        mProductDatas = new ArrayList<>();
        mCategoryChildAdapter = new CategoryChildAdapter(mActivity);
        mCategoryChildAdapter.setOnTopTypeClickLitsener(this);
        centerLayoutManager2 = new CenterLayoutManager(mActivity);
        centerLayoutManager2.setOrientation(RecyclerView.HORIZONTAL);
        rvCategoryChildType.setLayoutManager(centerLayoutManager2);
        rvCategoryChildType.setAdapter(mCategoryChildAdapter);


        mCategoryListAdapter = new CategoryListAdapter(mActivity, mProductDatas);
        mCategoryListAdapter.setOnDishesAddShopCarClickListener(this);
        itemListView.setAdapter(mCategoryListAdapter);

        itemListView.setOnStickyHeaderChangedListener(new StickyListHeadersListView.OnStickyHeaderChangedListener() {
            @Override
            public void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId) {

            }
        });


        // The request is fired last, after both adapters and lists exist, because the presenter's
        // callback fills them.
        mPresenter.requestCategoryRight("soy.prod.query.by.one.category", mOneCategoryVosId, mStoreId);
    }


    /**
     * Opens a CategoryTopTagsDialog anchored at llTopTag when the flag is 0 and sets the flag to
     * 1. The popup callbacks rotate the arrow to 180 degrees on show and back to 0 on dismiss,
     * each over 150 ms.
     */
    private void showTagSelectDialog() {

        if (isShowDialog == 0) {
            new XPopup.Builder(mActivity)
                    .dismissOnBackPressed(true) //按返回键是否关闭弹窗，默认为true
                    .dismissOnTouchOutside(true) //点击外部是否关闭弹窗，默认为true
                    .atView(llTopTag)
                    .setPopupCallback(new XPopupCallback() {
                        @Override
                        public void onShow() {
                            ivDownArrow.animate().setDuration(150).rotation(180).start();
                        }

                        @Override
                        public void onDismiss() {
                            ivDownArrow.animate().setDuration(150).rotation(0).start();
                            isShowDialog = 0;
                        }
                    })
                    .asCustom(new CategoryTopTagsDialog(mActivity, mTopTagList))
                    .show();
            isShowDialog = 1;
        } else {
            isShowDialog = 0;
        }
    }


    @Override
    public void onCommodityItemClick(View view, int p) {
        // p indexes the flat product list, so it must match the order of mProductDatas after any
        // sorting.
        String id = mProductDatas.get(p).getId();
        // The detail page is added through the parent fragment's fragment manager into
        // BaseActivity.FCID, not through this fragment's own manager.
        CommodityDetailFragment commodityDetailFragment = CommodityDetailFragment.newInstance(id, mStoreId);
        FragmentUtils.addFragment(getParentFragment().getFragmentManager(), commodityDetailFragment, BaseActivity.FCID);
    }


    /**
     * When not logged in, this opens LoginFragment. When inventory is zero or below, it shows a
     * toast. Otherwise it posts ShowLoading and sends the cart request 300 ms later. The product
     * id is read before the delay, while mAddSpotIv and p are passed through so
     * requestAddShopCarSuccess can read mProductDatas at p again.
     */
    @Override
    public void onAddShopCarClick(ImageView mAddSpotIv, int p) {
        if (UiCoreHelper.getProxy().isLogin()) {
            if (mProductDatas.get(p).getInventory() <= 0) {
                showToast("此商品被抢光啦");
            } else {
                String prodId = mProductDatas.get(p).getId();
                EventBus.getDefault().post(new ShowLoading());
                new WeakHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.requestAddShopCar("cart.app.add", prodId, mStoreId, mAddSpotIv, p);
                    }
                }, 300);
            }
        } else {
            FragmentUtils.addFragment(getParentFragment().getFragmentManager(), new LoginFragment(), BaseActivity.FCID);
        }
    }

    /**
     * p picks a product, and that product's twoCategoryId selects the group to reorder while its
     * saleNumClick gives the current state. State 0 marks the whole group 1 and sorts it by sale
     * number ascending. State 1 marks it 0 and sorts it back by the sort field. Both branches
     * reset the group's salePriceClick to 0 so the price toggle starts over. Any other value does
     * nothing.
     */
    @Override
    public void onHeaderSalesSortClick(View view, int p) {
        String twoCategoryId = mProductDatas.get(p).getTwoCategoryId();
        int saleNumClick = mProductDatas.get(p).getSaleNumClick();
        if (saleNumClick == 0) {
            for (int i = 0; i < mProductDatas.size(); i++) {
                if (twoCategoryId.equals(mProductDatas.get(i).getTwoCategoryId())) {
                    mProductDatas.get(i).setSaleNumClick(1);
                    mProductDatas.get(i).setSalePriceClick(0);
                }
            }
            // Only the items of this category are sorted, within the positions they already hold;
            // items from other categories keep their places.
            sortInCategory(twoCategoryId, new Comparator<CategoryRightBean.TwoCategoryVosBean.ProdVosBean>() {
                @Override
                public int compare(CategoryRightBean.TwoCategoryVosBean.ProdVosBean a, CategoryRightBean.TwoCategoryVosBean.ProdVosBean b) {
                    // Ascending by sale number: it returns 1 when a sold more. For example, sale
                    // numbers 5, 2, 9 become 2, 5, 9.
                    return a.getSaleNumber() > b.getSaleNumber() ? 1 : (a.getSaleNumber() == b.getSaleNumber() ? 0 : -1);
                }
            });
            mCategoryListAdapter.notifyDataSetChanged();
        } else if (saleNumClick == 1) {
            for (int i = 0; i < mProductDatas.size(); i++) {
                if (twoCategoryId.equals(mProductDatas.get(i).getTwoCategoryId())) {
                    mProductDatas.get(i).setSaleNumClick(0);
                    mProductDatas.get(i).setSalePriceClick(0);
                }
            }
            sortInCategory(twoCategoryId, new Comparator<CategoryRightBean.TwoCategoryVosBean.ProdVosBean>() {
                @Override
                public int compare(CategoryRightBean.TwoCategoryVosBean.ProdVosBean a, CategoryRightBean.TwoCategoryVosBean.ProdVosBean b) {
                    // Ascending by the sort field, the order used whenever a toggle is cleared.
                    return a.getSort() > b.getSort() ? 1 : (a.getSort() == b.getSort() ? 0 : -1);
                }
            });
            mCategoryListAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Cycles the group's salePriceClick from 0 to 1 to 2 and back to 0. From 0 it sorts price
     * ascending, from 1 price descending, and from 2 (or any other value) back to sort order. Each
     * step also clears the group's saleNumClick so the sales toggle restarts.
     */
    @Override
    public void onHeaderPriceSortClick(View view, int p) {

        String twoCategoryId = mProductDatas.get(p).getTwoCategoryId();
        int salePriceClick = mProductDatas.get(p).getSalePriceClick();
        if (salePriceClick == 0) {
            //默认
            for (int i = 0; i < mProductDatas.size(); i++) {
                if (twoCategoryId.equals(mProductDatas.get(i).getTwoCategoryId())) {
                    mProductDatas.get(i).setSaleNumClick(0);
                    mProductDatas.get(i).setSalePriceClick(1);
                }
            }
            sortInCategory(twoCategoryId, new Comparator<CategoryRightBean.TwoCategoryVosBean.ProdVosBean>() {
                @Override
                public int compare(CategoryRightBean.TwoCategoryVosBean.ProdVosBean a, CategoryRightBean.TwoCategoryVosBean.ProdVosBean b) {
                    // For example, prices 30, 10, 20 become 10, 20, 30.
                    return a.getSalePrice() > b.getSalePrice() ? 1 : (a.getSalePrice() == b.getSalePrice() ? 0 : -1);
                }
            });
            mCategoryListAdapter.notifyDataSetChanged();
        } else if (salePriceClick == 1) {
            //升序
            for (int i = 0; i < mProductDatas.size(); i++) {
                if (twoCategoryId.equals(mProductDatas.get(i).getTwoCategoryId())) {
                    mProductDatas.get(i).setSaleNumClick(0);
                    mProductDatas.get(i).setSalePriceClick(2);
                }
            }
            sortInCategory(twoCategoryId, new Comparator<CategoryRightBean.TwoCategoryVosBean.ProdVosBean>() {
                @Override
                public int compare(CategoryRightBean.TwoCategoryVosBean.ProdVosBean a, CategoryRightBean.TwoCategoryVosBean.ProdVosBean b) {
                    // The signs are swapped, so the same prices 30, 10, 20 become 30, 20, 10.
                    return a.getSalePrice() > b.getSalePrice() ? -1 : (a.getSalePrice() == b.getSalePrice() ? 0 : 1);
                }
            });
            mCategoryListAdapter.notifyDataSetChanged();
        } else {
            //降序
            for (int i = 0; i < mProductDatas.size(); i++) {
                if (twoCategoryId.equals(mProductDatas.get(i).getTwoCategoryId())) {
                    mProductDatas.get(i).setSaleNumClick(0);
                    mProductDatas.get(i).setSalePriceClick(0);
                }
            }
            sortInCategory(twoCategoryId, new Comparator<CategoryRightBean.TwoCategoryVosBean.ProdVosBean>() {
                @Override
                public int compare(CategoryRightBean.TwoCategoryVosBean.ProdVosBean a, CategoryRightBean.TwoCategoryVosBean.ProdVosBean b) {
                    return a.getSort() > b.getSort() ? 1 : (a.getSort() == b.getSort() ? 0 : -1);
                }
            });
            mCategoryListAdapter.notifyDataSetChanged();

        }
    }


    /**
     * First collects the indexes and products of one group in list order. It then sorts the
     * collected products and writes them back into the same indexes. For example, indexes 2, 3, 4
     * holding sale numbers 9, 1, 5 end up holding 1, 5, 9. Collections.sort is stable, so products
     * with equal keys keep their previous relative order.
     */
    private void sortInCategory(String twoCategoryId, Comparator<CategoryRightBean.TwoCategoryVosBean.ProdVosBean> comparator) {
        List<Integer> positions = new ArrayList<>();
        List<CategoryRightBean.TwoCategoryVosBean.ProdVosBean> items = new ArrayList<>();
        for (int i = 0; i < mProductDatas.size(); i++) {
            if (twoCategoryId.equals(mProductDatas.get(i).getTwoCategoryId())) {
                positions.add(i);
                items.add(mProductDatas.get(i));
            }
        }
        Collections.sort(items, comparator);
        for (int i = 0; i < positions.size(); i++) {
            mProductDatas.set(positions.get(i), items.get(i));
        }
    }

    /**
     * Hands the response's tag list to the strip adapter and to mTopTagList. It then copies each
     * group's products into mProductDatas in group order, so each group occupies one contiguous
     * block of indexes that setTopTagClickViewChange can scroll to.
     */
    @Override
    public void requestCategoryRightSuccess(CategoryRightBean datas) {
        mTopTagList.clear();
        mCategoryChildAdapter.clear();
        if (EmptyUtils.isNotEmpty(datas.getTwoCategoryVos())) {

            llNodata.setVisibility(View.GONE);
            llTopTag.setVisibility(View.VISIBLE);
            itemListView.setVisibility(View.VISIBLE);

            // The first tag starts selected; setTopTagClickViewChange moves the selection later.
            datas.getTwoCategoryVos().get(0).setIsSelect(1);
            mCategoryChildAdapter.setData(datas.getTwoCategoryVos());
            mTopTagList = datas.getTwoCategoryVos();

            if (EmptyUtils.isNotEmpty(datas.getTwoCategoryVos())) {
                for (int i = 0; i < datas.getTwoCategoryVos().size(); i++) {
                    if (EmptyUtils.isNotEmpty(datas.getTwoCategoryVos().get(i).getProdVos())) {
                        for (int j = 0; j < datas.getTwoCategoryVos().get(i).getProdVos().size(); j++) {
                            // Products are only appended and mProductDatas is never cleared here,
                            // so a second response would add them after the old ones.
                            mProductDatas.add(datas.getTwoCategoryVos().get(i).getProdVos().get(j));
                        }
                        llNodata.setVisibility(View.GONE);
                        itemListView.setVisibility(View.VISIBLE);
                    } else {
                        llNodata.setVisibility(View.GONE);
                        itemListView.setVisibility(View.VISIBLE);
                    }
                }
            }
            mCategoryListAdapter.notifyDataSetChanged();
        } else {
            // llNodata is set GONE on every path of this method, including this one with no
            // second-level categories.
            llTopTag.setVisibility(View.VISIBLE);
            llNodata.setVisibility(View.GONE);
            itemListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void requestCategoryRightFailed(String msg) {
        showToast(msg);
    }

    /**
     * Posts RefreshShopCar first, then AddShopCarSuccess with the product id. This fragment
     * subscribes to the latter itself, so its own quantity bump happens through addShopCarSuccess.
     * The fly-to-cart animation runs only when the product has a main picture. It goes from the
     * tapped button to the view with id iv_maintab_shopcar, found under the activity's root view.
     */
    @Override
    public void requestAddShopCarSuccess(NullData datas, ImageView mAddSpotIv, int position) {

        EventBus.getDefault().post(new RefreshShopCar());
        String prodId = mProductDatas.get(position).getId();
        EventBus.getDefault().post(new AddShopCarSuccess(prodId));

        if (EmptyUtils.isNotEmpty(mProductDatas.get(position).getMainPicture())) {
            AnimatorUtils.doCartAnimator(mActivity, mProductDatas.get(position).getMainPicture(), mAddSpotIv, mActivity.getRootView().findViewById(R.id.iv_maintab_shopcar),mActivity.getRootView(), null);
        }
    }

    @Override
    public void requestAddShopCarFailed(String msg) {
        showToast(msg);
    }


    @Override
    public void onCategoryTopTypeClick(View view, int p) {
        setTopTagClickViewChange(p);
    }

    /**
     * Sets isSelect to 1 on tag p only and 0 on all the others, then scrolls the strip to p. It
     * then scrolls the product list to the first product whose twoCategoryId equals that tag's id.
     * For example, with group A holding 3 products and B holding 2, picking B scrolls to index 3.
     * If no product matches, the list stays where it is.
     */
    private void setTopTagClickViewChange(int p) {
        for (int i = 0; i < mCategoryChildAdapter.getData().size(); i++) {
            if (p == i) {
                mCategoryChildAdapter.getData().get(i).setIsSelect(1);
            } else {
                mCategoryChildAdapter.getData().get(i).setIsSelect(0);
            }
        }
        mCategoryChildAdapter.notifyDataSetChanged();
        // A new RecyclerView.State is passed because the layout manager's smoothScrollToPosition
        // takes one alongside the RecyclerView.
        centerLayoutManager2.smoothScrollToPosition(rvCategoryChildType, new RecyclerView.State(), p);
        String twoCategoryId = mCategoryChildAdapter.getData().get(p).getId();
        for (int i = 0; i < mProductDatas.size(); i++) {
            if (twoCategoryId.equals(mProductDatas.get(i).getTwoCategoryId())) {
                itemListView.smoothScrollToPosition(i);
                // Only the first match matters, since each group's products are contiguous.
                break;
            }
        }
    }


    /**
     * Binding waits for super.onCreateView to return the inflated root. Registering here pairs
     * with the unregister in onDestroyView, so events arrive only while the view fields are bound.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, root);
        EventBus.getDefault().register(this);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind() nulls the bound view fields, and the event bus is unregistered right after so
        // no later event handler reaches them.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Every product entry whose id matches gets its quantity raised by 1, and the list is redrawn
     * after each match. It runs on the main thread because it touches the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addShopCarSuccess(AddShopCarSuccess addShopCarSuccess) {
        for (int i = 0; i < mProductDatas.size(); i++) {
            if (mProductDatas.get(i).getId().equals(addShopCarSuccess.getProdId())) {
                int num = mProductDatas.get(i).getQuantity();
                mProductDatas.get(i).setQuantity(num + 1);
                mCategoryListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The arrow toggles the tag dialog through the isShowDialog flag.
     */
    @OnClick(R.id.iv_down_arrow)
    public void onViewClicked() {
        showTagSelectDialog();
    }

    /**
     * Tag choices made in the dialog come in through this event, so the dialog never touches the
     * views directly. Every loaded page gets it; only the page whose tag it is acts on it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void categoryTagEvent(CategoryTagEvent categoryTagEvent) {

        int position = categoryTagEvent.getPosition();
        // The size check comes first so a page with fewer tags never reads past its list. A name
        // match at that index is what marks the event as this page's.
        if (position < mTopTagList.size() && mTopTagList.get(position).getName().equals(categoryTagEvent.getTagName())) {
            setTopTagClickViewChange(position);
        }

    }

    //点击分类
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clickLeftCategory(ClickLeftCategory clickLeftCategory) {
        // Picking a left-hand category moves both the product list and the tag strip back to their
        // start. The tags' isSelect flags are left as they were.
        itemListView.smoothScrollToPosition(0);
        rvCategoryChildType.smoothScrollToPosition(0);
    }
}
