/*
 * An order screen, marked as needing login, that shows five order lists in swipeable tabs.
 * initView creates one OrderChildFragment per status and wires them to the pager through a
 * state-saving adapter. It then binds the tab strip to the pager with the five titles and opens
 * the tab index that was passed to newInstance.
 */
package com.tormetor.fresh.ui.mine.myorder;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.tormetor.fresh.R;
import com.tormetor.fresh.ui.mine.myorder.orderchild.OrderChildFragment;
import com.whr.lib.baseui.fragment.BaseMvpFragment;
import com.whr.lib.baseui.impl.NeedLogin;

import java.util.ArrayList;

/**
 * description : 我的订单
 */

@NeedLogin(true)
public class MyOrderFragment extends BaseMvpFragment<MyOrderPresenter> implements MyOrderContract.View {
    @BindView(R.id.stl)
    SlidingTabLayout sltab;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    Unbinder unbinder;

    private MyPagerAdapter pagerAdapter;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private int mCurruntTab;
    /**
     * Index-aligned with mFragments. Both must have the same length and order, because
     * getPageTitle and getItem share positions.
     */
    private final String[] mTitles = {"全部订单", "待支付", "待分拣", "待配送", "待评价"};


    public static MyOrderFragment newInstance(int curruntTab) {
        MyOrderFragment oneFragment = new MyOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("curruntTab", curruntTab);
        oneFragment.setArguments(bundle);
        return oneFragment;
    }

    @Override
    public void handleBundle(Bundle bundle) {
        super.handleBundle(bundle);
        // A zero-based tab index, where a missing key yields 0, the all-orders tab.
        mCurruntTab = bundle.getInt("curruntTab");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_myorder;
    }

    @Override
    public void initView(android.view.View view) {
        mIvHeaderBack.setVisibility(android.view.View.VISIBLE);
        mTvHeaderTitle.setText("我的订单");

        // Cleared first because the list lives as long as the fragment instance, and a rerun of
        // initView would otherwise append a second set.
        mFragments.clear();
        // Status codes start at 1 while tab positions start at 0, so tab 2, "待分拣", holds the
        // fragment created with 3.
        for (int i = 1; i <= 5; i++) {
            mFragments.add(OrderChildFragment.newInstance(i));
        }

        // The child fragment manager ties the pages to this fragment.
        pagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        sltab.setViewPager(viewPager, mTitles);
        // The pager and the tab strip are set to the same index so that they start in step.
        viewPager.setCurrentItem(mCurruntTab);
        sltab.setCurrentTab(mCurruntTab);
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        android.view.View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * 适配器
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
