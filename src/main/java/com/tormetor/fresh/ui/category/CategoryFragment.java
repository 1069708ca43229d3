/*
 * Category tab screen: loading the first-level categories for the saved store id fills the left
 * list and builds one child page per category in the pager. Both follow the same list order, so an
 * index means the same category in each. Left taps, page swipes and EventBus events all go through
 * selectCategory or setLeftSelected, which keep the flagged left entry, the shown page and
 * mSelectedId in step. Reload events re-run the request, and the success callback rebuilds
 * everything and reselects by id.
 */
package com.tormetor.fresh.ui.category;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.tormetor.fresh.app.App;
import com.tormetor.fresh.bean.AllCategoryBean;
import com.tormetor.fresh.event.ClickLeftCategory;
import com.tormetor.fresh.event.IndexMenuClick;
import com.tormetor.fresh.event.MaintabCategory;
import com.tormetor.fresh.event.RefreshCatrgory;
import com.tormetor.fresh.ui.category.catogrychild.CategoryChildFragment;
import com.tormetor.fresh.ui.index.indexsearch.IndexSearchFragment;
import com.tormetor.fresh.widget.CategoryViewPager;
import com.whr.lib.baseui.activity.BaseActivity;
import com.whr.lib.baseui.fragment.BaseMvpFragment;
import com.whr.lib.baseui.utils.EmptyUtils;
import com.whr.lib.baseui.utils.FragmentUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Category tab: first-level categories on the left, and one CategoryChildFragment page per
 * category on the right, hosted in the child fragment manager.
 */
public class CategoryFragment extends BaseMvpFragment<CategoryPresenter> implements CategoryContract.View, CategoryLeftAdapter.OnCategoryLeftItemClickListener {

    @BindView(R.id.tv_index_search)
    TextView tvIndexSearch;
    @BindView(R.id.rv_category_left)
    RecyclerView rvCategoryLeft;
    @BindView(R.id.ll_index_search)
    LinearLayout llIndexSearch;
    @BindView(R.id.view_pager)
    CategoryViewPager viewPager;
    Unbinder unbinder;

    private CategoryLeftAdapter mCategoryLeftAdapter;
    private MyPagerAdapter mPagerAdapter;
    /**
     * MyPagerAdapter holds this same list instance, so clearing and refilling it here changes the
     * pager's pages once the pager is notified.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Id of the category shown now, so a reload lands on the same one.
     */
    private String mSelectedId = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_category;
    }

    @Override
    public void initView(View view) {
        // A root tab: no swipe-back and no base header.
        setSwipeBackEnable(false);
        mHeaderView.setVisibility(View.GONE);

        mCategoryLeftAdapter = new CategoryLeftAdapter(mActivity);
        mCategoryLeftAdapter.setLeftItemClickListener(this);
        rvCategoryLeft.setLayoutManager(new LinearLayoutManager(mActivity));
        rvCategoryLeft.setAdapter(mCategoryLeftAdapter);

        // Uses the child fragment manager, so the pages belong to this fragment rather than to the
        // activity.
        mPagerAdapter = new MyPagerAdapter(getChildFragmentManager(), mFragments);
        viewPager.setAdapter(mPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A swipe moves the left selection along with the page.
                setLeftSelected(position);
            }
        });

        refreshCategory();
    }

    private void refreshCategory() {
        // Uses the store id saved in App's preferences, or an empty string when none has been
        // saved.
        mPresenter.requestAllCategory("soy.category.all", App.getString("storeId", ""));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @OnClick(R.id.ll_index_search)
    public void onViewClicked(View view) {
        // Opens search by adding a new IndexSearchFragment to the activity container
        // BaseActivity.FCID through the parent fragment manager.
        FragmentUtils.addFragment(getFragmentManager(), new IndexSearchFragment(), BaseActivity.FCID);
    }

    @Override
    public void requestAllCategorySuccess(AllCategoryBean allCategoryBean) {
        List<AllCategoryBean.OneCategoryVosBean> categories = allCategoryBean.getOneCategoryVos();
        if (categories == null) {
            categories = new ArrayList<>();
        }
        // A home menu tap saves its category id before this tab exists; it is used once.
        String selectId = App.getString("index_menu_id", "");
        App.saveString("index_menu_id", "");
        if (EmptyUtils.isEmpty(selectId)) {
            selectId = mSelectedId;
        }

        // New pages for every category; POSITION_NONE drops the old ones.
        mFragments.clear();
        String storeId = App.getString("storeId", "");
        // Falls back to the first category when no id matches. For example, ids A, B, C with
        // selectId B give selected 1, and selectId D gives 0.
        int selected = 0;
        for (int i = 0; i < categories.size(); i++) {
            // Clears the flags of the fresh beans; setLeftSelected sets the one chosen below.
            categories.get(i).setIsSelect(0);
            if (categories.get(i).getId() != null && categories.get(i).getId().equals(selectId)) {
                selected = i;
            }
            mFragments.add(CategoryChildFragment.newInstance(categories.get(i).getId(), storeId));
        }
        // The pager is notified before the left list gets data and before selectCategory, so
        // setCurrentItem sees the new page count.
        mPagerAdapter.notifyDataSetChanged();
        // selectCategory bounds-checks against this adapter's list, so the new data must be in
        // place first.
        mCategoryLeftAdapter.setData(categories);
        if (categories.isEmpty()) {
            // With nothing loaded, the remembered id is cleared, so a later load starts at the
            // first category.
            mSelectedId = "";
        } else {
            selectCategory(selected);
        }
    }

    @Override
    public void requestAllCategoryFailed(String errMsg) {
        showToast(errMsg);
    }

    @Override
    public void onLeftItemClick(View view, int position) {
        selectCategory(position);
        // Posted after the selection, and only for taps on the left list, not for swipes or
        // event-driven selections.
        EventBus.getDefault().post(new ClickLeftCategory());
    }

    private void selectCategory(int position) {
        setLeftSelected(position);
        // Jumps without animation; if the page changes, the page listener calls setLeftSelected
        // again with the same position.
        viewPager.setCurrentItem(position, false);
    }

    /**
     * Flags only the category at position as selected and brings it into view.
     */
    private void setLeftSelected(int position) {
        List<AllCategoryBean.OneCategoryVosBean> categories = mCategoryLeftAdapter.getData();
        // An out-of-range position, including any position on an empty list, changes nothing and
        // keeps mSelectedId.
        if (position < 0 || position >= categories.size()) {
            return;
        }
        for (int i = 0; i < categories.size(); i++) {
            categories.get(i).setIsSelect(i == position ? 1 : 0);
        }
        mSelectedId = categories.get(position).getId();
        mCategoryLeftAdapter.notifyDataSetChanged();
        rvCategoryLeft.scrollToPosition(position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void maintabCategory(MaintabCategory maintabCategory) {
        // Both reload events re-request with whatever store id is saved at that moment.
        refreshCategory();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCatrgory(RefreshCatrgory refreshCatrgory) {
        refreshCategory();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void indexMenuClick(IndexMenuClick indexMenuClick) {
        // Only searches the list already loaded; an id that is not found leaves the saved
        // index_menu_id in place, so the next successful load selects it.
        List<AllCategoryBean.OneCategoryVosBean> categories = mCategoryLeftAdapter.getData();
        for (int i = 0; i < categories.size(); i++) {
            if (indexMenuClick.getId() != null && indexMenuClick.getId().equals(categories.get(i).getId())) {
                // Found in the loaded list, so the saved id is not needed by a later load.
                App.saveString("index_menu_id", "");
                selectCategory(i);
                return;
            }
        }
    }

    /**
     * One CategoryChildFragment per first-level category.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> mlist;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.mlist = list;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance; pages are never built here, only in
            // requestAllCategorySuccess.
            return mlist.get(position);
        }

        @Override
        public int getCount() {
            return mlist.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Every reload re-creates all pages instead of reusing old ones at the same index.
            return POSITION_NONE;
        }
    }
}
