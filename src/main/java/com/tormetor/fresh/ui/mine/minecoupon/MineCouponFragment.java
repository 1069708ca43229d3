/*
 * Shows the user's coupons on three swipeable pages, each a CouponChildFragment made with 1, 2 or
 * 3, under a row of three tabs. Swipes and tab taps both go through setViewPagerChanged, which
 * moves the pager and highlights the matching tab. The fragment registers with EventBus when its
 * view is created, unregisters when it is destroyed, and pops itself off the fragment stack when
 * BackHome arrives.
 */
package com.tormetor.fresh.ui.mine.minecoupon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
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
import com.tormetor.fresh.event.BackHome;
import com.tormetor.fresh.ui.mine.minecoupon.couponchild.CouponChildFragment;
import com.whr.lib.baseui.fragment.BaseMvpFragment;
import com.whr.lib.baseui.impl.NeedLogin;
import com.whr.lib.baseui.utils.FragmentUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NeedLogin(true)
public class MineCouponFragment extends BaseMvpFragment<MineCouponPresenter>
        implements MineCouponContract.View {
    @BindView(R.id.tv_unuse)
    TextView tvUnuse;
    @BindView(R.id.view_unuse)
    View viewUnuse;
    @BindView(R.id.ll_unuse_coupon)
    LinearLayout llUnuseCoupon;
    @BindView(R.id.tv_used)
    TextView tvUsed;
    @BindView(R.id.view_used)
    View viewUsed;
    @BindView(R.id.ll_used_coupon)
    LinearLayout llUsedCoupon;
    @BindView(R.id.tv_expired)
    TextView tvExpired;
    @BindView(R.id.view_expired)
    View viewExpired;
    @BindView(R.id.ll_expired_coupon)
    LinearLayout llExpiredCoupon;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    Unbinder unbinder;
    /**
     * Pages in display order; the adapter reads its count and items straight from this list, so it
     * must be filled before setAdapter.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private MyPagerAdapter pagerAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_coupon;
    }

    @Override
    public void initView(android.view.View view) {
        mIvHeaderBack.setVisibility(android.view.View.VISIBLE);
        mTvHeaderTitle.setText("我的优惠券");
        // The order here fixes the tab pairing: the fragment made with 1 is page 0 under the first
        // tab, the one made with 3 is page 2 under the last.
        mFragments.add(CouponChildFragment.newInstance(1));
        mFragments.add(CouponChildFragment.newInstance(2));
        mFragments.add(CouponChildFragment.newInstance(3));
        // The child fragment manager ties the page fragments to this fragment rather than to the
        // activity.
        pagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes reuse the tab styling path so the highlighted tab follows the visible
                // page.
                setViewPagerChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Highlights the first tab at start; without this no tab is styled until the first swipe
        // or tap.
        setViewPagerChanged(0);
    }

    /**
     * Moves the pager to position, gives the matching tab coupon_indicator_true and shows its
     * underline, and sets the other two to coupon_indicator_normal and INVISIBLE. For example,
     * position 1 highlights only tvUsed and viewUsed. A position outside 0 to 2 moves the pager
     * but leaves the tab styling as it was.
     */
    private void setViewPagerChanged(int position) {
        viewPager.setCurrentItem(position);
        if (position == 0) {
            tvUnuse.setTextColor(getResources().getColor(R.color.coupon_indicator_true));
            viewUnuse.setVisibility(android.view.View.VISIBLE);
            tvUsed.setTextColor(getResources().getColor(R.color.coupon_indicator_normal));
            // INVISIBLE rather than GONE keeps the underline's space, so the tab row does not
            // shift when the selection changes.
            viewUsed.setVisibility(android.view.View.INVISIBLE);

            tvExpired.setTextColor(getResources().getColor(R.color.coupon_indicator_normal));
            viewExpired.setVisibility(android.view.View.INVISIBLE);
        } else if (position == 1) {
            tvUnuse.setTextColor(getResources().getColor(R.color.coupon_indicator_normal));
            viewUnuse.setVisibility(android.view.View.INVISIBLE);
            tvUsed.setTextColor(getResources().getColor(R.color.coupon_indicator_true));
            viewUsed.setVisibility(android.view.View.VISIBLE);

            tvExpired.setTextColor(getResources().getColor(R.color.coupon_indicator_normal));
            viewExpired.setVisibility(android.view.View.INVISIBLE);
        } else if (position == 2) {
            tvUnuse.setTextColor(getResources().getColor(R.color.coupon_indicator_normal));
            viewUnuse.setVisibility(android.view.View.INVISIBLE);
            tvUsed.setTextColor(getResources().getColor(R.color.coupon_indicator_normal));
            viewUsed.setVisibility(android.view.View.INVISIBLE);

            tvExpired.setTextColor(getResources().getColor(R.color.coupon_indicator_true));
            viewExpired.setVisibility(android.view.View.VISIBLE);
        }
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        android.view.View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // EventBus throws if the same subscriber registers twice, so this must stay paired with
        // the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops backHome from running once the view and its bound fields are
        // gone.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * Each tap maps to a fixed page index, 0 to 2, in the order the tabs are shown.
     */
    @OnClick({R.id.ll_unuse_coupon, R.id.ll_used_coupon, R.id.ll_expired_coupon})
    public void onViewClicked(android.view.View view) {
        switch (view.getId()) {
            case R.id.ll_unuse_coupon:
                setViewPagerChanged(0);
                break;
            case R.id.ll_used_coupon:
                setViewPagerChanged(1);
                break;
            case R.id.ll_expired_coupon:
                setViewPagerChanged(2);
                break;
        }
    }

    /**
     * FragmentPagerAdapter calls getItem only for pages the fragment manager does not already
     * hold, so the list's fragments are used when each page is first created.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    /**
     * Runs on the main thread whatever thread posted BackHome, since popping a fragment changes
     * the UI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void backHome(BackHome event) {
        FragmentUtils.popFragment(getFragmentManager());
    }


}
