/*
 * Shows a header-less screen of five tabs over a swipeable pager, each page an order-list child
 * fragment. initView links the TabLayout to the ViewPager and installs an adapter that reads from
 * fragmentList. It then fills that list and notifies the adapter, so the list is the only source
 * the adapter pages over.
 */
package com.tormetor.fresh.ui.index.indextest;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.tormetor.fresh.R;
import com.tormetor.fresh.ui.mine.myorder.orderchild.OrderChildFragment;
import com.whr.lib.baseui.fragment.BaseMvpFragment;

import java.util.ArrayList;
import java.util.List;

public class IndexTestFragment extends BaseMvpFragment<IndexTestPresenter> implements IndexTestContract.View {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private MyFragmentAdapter adapter;
    /**
     * Backing list the adapter reads. It is filled once in initView, so each index equals a pager
     * position.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_index_test;
    }

    @Override
    public void initView(View v) {
        mHeaderView.setVisibility(View.GONE);
        setSwipeBackEnable(false);
        tabLayout = (TabLayout) findView(R.id.tablayout);
        viewPager = (ViewPager) findView(R.id.viewpager);

        tabLayout.setupWithViewPager(viewPager);
        adapter = new MyFragmentAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        for (int i = 1; i <= 5; i++) {
            // i runs from 1 to 5, so the page at position 0 holds newInstance(1) and the last page
            // holds newInstance(5).
            fragmentList.add(OrderChildFragment.newInstance(i));
        }
        // The adapter was installed while the list was still empty. This notification lets the
        // pager, and the tabs linked to it, pick up the five pages.
        adapter.notifyDataSetChanged();
    }

    class MyFragmentAdapter extends FragmentPagerAdapter {

        public MyFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles use the zero-based position: the first tab reads "标题：0" even though its page
            // was built with 1.
            return "标题：" + position;
        }

        @Override
        public Fragment getItem(int position) {

            // FragmentPagerAdapter asks for an item only when its FragmentManager holds none for
            // that position, and it gets back the instance already stored in the list.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList == null ? 0 : fragmentList.size();
        }
    }
}
