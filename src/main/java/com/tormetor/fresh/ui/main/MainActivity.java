/*
 * Hosts the app's four bottom tabs, swaps their fragments inside one container and keeps the
 * shop-car badge current. A tab tap goes through onViewClicked to changePageFragment, which
 * creates that tab's fragment on first use, restyles the tab bar through changePageSelect and
 * calls switchFragment to hide the fragment held in fragment_now and show the new one. EventBus
 * events posted elsewhere can also switch tabs, toggle the loading indicator or ask the presenter
 * for a fresh cart count, whose result sets the badge. The activity is registered on the bus in
 * onCreate and unregistered in onDestroy, and its handlers only run while registered.
 */
package com.tormetor.fresh.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tormetor.fresh.R;
import com.tormetor.fresh.app.App;
import com.tormetor.fresh.bean.ShopCarCountBean;
import com.tormetor.fresh.event.BackHome;
import com.tormetor.fresh.event.GoToHomeFragment;
import com.tormetor.fresh.event.HideLoading;
import com.tormetor.fresh.event.IndexMenuClick;
import com.tormetor.fresh.event.LoginOutSuccess;
import com.tormetor.fresh.event.LoginSuccess;
import com.tormetor.fresh.event.MaintabCategory;
import com.tormetor.fresh.event.MaintabShopCar;
import com.tormetor.fresh.event.MessageRefresh;
import com.tormetor.fresh.event.ReceivePush;
import com.tormetor.fresh.event.RefreshShopCar;
import com.tormetor.fresh.event.ShopCarRefreshed;
import com.tormetor.fresh.event.ShowLoading;
import com.tormetor.fresh.ui.category.CategoryFragment;
import com.tormetor.fresh.ui.index.IndexFragment;
import com.tormetor.fresh.ui.mine.MineFragment;
import com.tormetor.fresh.ui.shopcar.ShopCarFragment;
import com.tormetor.fresh.utils.CommonUtils;
import com.tencent.bugly.beta.Beta;
import com.wang.avi.AVLoadingIndicatorView;
import com.whr.lib.baseui.activity.BaseMvpActivity;
import com.whr.lib.baseui.helper.UiCoreHelper;
import com.whr.lib.baseui.utils.EmptyUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseMvpActivity<MainPresenter> implements MainContract.View {
    Unbinder unbinder;
    /**
     * Tab indices understood by changePageSelect; any other value leaves every tab icon and label
     * as it was.
     */
    public static final int MAINTAB_INDEX = 0;
    public static final int MAINTAB_CATEGORY = 1;
    public static final int MAINTAB_SHOPCAR = 2;
    public static final int MAINTAB_MINE = 3;
    @BindView(R.id.iv_maintab_index)
    ImageView ivMaintabIndex;
    @BindView(R.id.tv_maintab_index)
    TextView tvMaintabIndex;
    @BindView(R.id.ll_maintab_index)
    LinearLayout llMaintabIndex;
    @BindView(R.id.iv_maintab_category)
    ImageView ivMaintabCategory;
    @BindView(R.id.tv_maintab_category)
    TextView tvMaintabCategory;
    @BindView(R.id.ll_maintab_category)
    LinearLayout llMaintabCategory;
    @BindView(R.id.iv_maintab_shopcar)
    ImageView ivMaintabShopcar;
    @BindView(R.id.tv_maintab_shopcar)
    TextView tvMaintabShopcar;
    @BindView(R.id.ll_maintab_shopcar)
    LinearLayout llMaintabShopcar;
    @BindView(R.id.iv_maintab_mine)
    ImageView ivMaintabMine;
    @BindView(R.id.tv_maintab_mine)
    TextView tvMaintabMine;
    @BindView(R.id.ll_maintab_mine)
    LinearLayout llMaintabMine;
    @BindView(R.id.fragmentcontent)
    FrameLayout fragmentcontent;
    @BindView(R.id.avi)
    AVLoadingIndicatorView aviLoadingView;
    /**
     * Fragment currently shown in fragmentcontent. It is null until the first switch, which is
     * what sends switchFragment down its plain add-and-commit path.
     */
    private Fragment fragment_now = null;
    /**
     * Each tab fragment is created lazily on first visit and then reused, because switching only
     * hides the old fragment instead of removing it.
     */
    private IndexFragment mIndexFragment;
    private CategoryFragment mCategoryFragment;
    private ShopCarFragment mShopCarFragment;
    private MineFragment mMineFragment;
    @BindView(R.id.tv_added_num)
    TextView tvAddedNum;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; it starts at 0, so
     * the first press never exits.
     */
    private long mExitTime;
    /**
     * Last cart quantity written to the badge.
     */
    private int mTabTotalCount;


    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(View rootView) {
        //禁止边缘滑动
        setSwipeBackEnable(false);
        // Binding must come before initMainTab and any badge update, since they all use the
        // injected views.
        unbinder = ButterKnife.bind(this, rootView);
        // The cart count is only fetched for a logged-in user; otherwise no count request is made
        // here.
        if (UiCoreHelper.getProxy().isLogin()) {
            presenter.requestShopCarCount("cart.app.allProdQuantity", App.getString("storeId", ""));
        }
        initMainTab();
        //检测新版本
        Beta.checkAppUpgrade(false,false);
    }

    /**
     * Selects the index tab at startup; because fragment_now is still null, switchFragment adds
     * IndexFragment with a plain commit().
     */
    private void initMainTab() {
        //首页设置为选中状态
        changePageSelect(MAINTAB_INDEX);
        changePageFragment(R.id.ll_maintab_index);


    }

    @OnClick({R.id.ll_maintab_index, R.id.ll_maintab_category, R.id.ll_maintab_shopcar, R.id.ll_maintab_mine})
    public void onViewClicked(View view) {
        // The first three cases have no break and fall through, so all four tab ids reach
        // changePageFragment with the clicked id.
        switch (view.getId()) {
            case R.id.ll_maintab_index:

            case R.id.ll_maintab_category:

            case R.id.ll_maintab_shopcar:

            case R.id.ll_maintab_mine:
                changePageFragment(view.getId());
                break;
            default:
                break;
        }
    }

    /**
     * Repaints all four tabs so exactly one shows its pressed icon and primary colour. For
     * example, MAINTAB_SHOPCAR (2) puts ic_shopcar_pressed and colorPrimary on the cart tab, and
     * the unpressed icon and normal colour on the other three.
     */
    public void changePageSelect(int page) {
        if (page == MAINTAB_INDEX) {
            ivMaintabIndex.setImageResource(R.mipmap.ic_index_pressed);
            tvMaintabIndex.setTextColor(getResources().getColor(R.color.colorPrimary));
            ivMaintabCategory.setImageResource(R.mipmap.ic_category_unpress);
            tvMaintabCategory.setTextColor(getResources().getColor(R.color.corlor_tab_normal));
            ivMaintabShopcar.setImageResource(R.mipmap.ic_shopcar_unpress);
            tvMaintabShopcar.setTextColor(getResources().getColor(R.color.corlor_tab_normal));
            ivMaintabMine.setImageResource(R.mipmap.ic_mine_unpress);
            tvMaintabMine.setTextColor(getResources().getColor(R.color.corlor_tab_normal));
        } else if (page == MAINTAB_CATEGORY) {
            ivMaintabIndex.setImageResource(R.mipmap.ic_index_unpress);
            tvMaintabIndex.setTextColor(getResources().getColor(R.color.corlor_tab_normal));
            ivMaintabCategory.setImageResource(R.mipmap.ic_category_pressed);
            tvMaintabCategory.setTextColor(getResources().getColor(R.color.colorPrimary));
            ivMaintabShopcar.setImageResource(R.mipmap.ic_shopcar_unpress);
            tvMaintabShopcar.setTextColor(getResources().getColor(R.color.corlor_tab_normal));
            ivMaintabMine.setImageResource(R.mipmap.ic_mine_unpress);
            tvMaintabMine.setTextColor(getResources().getColor(R.color.corlor_tab_normal));
        } else if (page == MAINTAB_SHOPCAR) {
            ivMaintabIndex.setImageResource(R.mipmap.ic_index_unpress);
            tvMaintabIndex.setTextColor(getResources().getColor(R.color.corlor_tab_normal));
            ivMaintabCategory.setImageResource(R.mipmap.ic_category_unpress);
            tvMaintabCategory.setTextColor(getResources().getColor(R.color.corlor_tab_normal));
            ivMaintabShopcar.setImageResource(R.mipmap.ic_shopcar_pressed);
            tvMaintabShopcar.setTextColor(getResources().getColor(R.color.colorPrimary));
            ivMaintabMine.setImageResource(R.mipmap.ic_mine_unpress);
            tvMaintabMine.setTextColor(getResources().getColor(R.color.corlor_tab_normal));
        } else if (page == MAINTAB_MINE) {
            ivMaintabIndex.setImageResource(R.mipmap.ic_index_unpress);
            tvMaintabIndex.setTextColor(getResources().getColor(R.color.corlor_tab_normal));
            ivMaintabCategory.setImageResource(R.mipmap.ic_category_unpress);
            tvMaintabCategory.setTextColor(getResources().getColor(R.color.corlor_tab_normal));
            ivMaintabShopcar.setImageResource(R.mipmap.ic_shopcar_unpress);
            tvMaintabShopcar.setTextColor(getResources().getColor(R.color.corlor_tab_normal));
            ivMaintabMine.setImageResource(R.mipmap.ic_mine_pressed);
            tvMaintabMine.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    /**
     * Maps a tab layout id to its fragment and selection index; any other id does nothing.
     */
    public void changePageFragment(int clickId) {
        switch (clickId) {
            case R.id.ll_maintab_index:
                if (mIndexFragment == null) {
                    mIndexFragment = new IndexFragment();
                }
                changePageSelect(MAINTAB_INDEX);
                switchFragment(fragment_now, mIndexFragment);
                // MessageRefresh is posted on every visit to the index or mine tab, including a
                // tap on the tab already shown.
                EventBus.getDefault().post(new MessageRefresh());
                break;
            case R.id.ll_maintab_category:
                if (mCategoryFragment == null) {
                    mCategoryFragment = new CategoryFragment();
                }
                changePageSelect(MAINTAB_CATEGORY);
                switchFragment(fragment_now, mCategoryFragment);
                // The category and cart tabs post their event only when
                // CommonUtils.isFastDoubleClick() returns true; otherwise the tap just switches
                // tabs.
                if (CommonUtils.isFastDoubleClick()) {
                    EventBus.getDefault().post(new MaintabCategory());
                }
                break;
            case R.id.ll_maintab_shopcar:
                if (mShopCarFragment == null) {
                    mShopCarFragment = new ShopCarFragment();
                }
                changePageSelect(MAINTAB_SHOPCAR);
                switchFragment(fragment_now, mShopCarFragment);
                if (CommonUtils.isFastDoubleClick()) {
                    EventBus.getDefault().post(new MaintabShopCar());
                }
                break;
            case R.id.ll_maintab_mine:
                if (mMineFragment == null) {
                    mMineFragment = new MineFragment();
                }
                changePageSelect(MAINTAB_MINE);
                switchFragment(fragment_now, mMineFragment);
                EventBus.getDefault().post(new MessageRefresh());
                break;
            default:
                break;
        }
    }

    /**
     * The first add uses commit() when there is no current fragment, but commitAllowingStateLoss()
     * when one is being hidden, so switches from a current fragment can run after state is saved. Passing the
     * fragment already shown hides and reshows it in one transaction. A null target does nothing
     * and leaves fragment_now unchanged.
     */
    public void switchFragment(Fragment from, Fragment to) {
        if (to != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!to.isAdded()) {
                if (from == null) {
                    transaction.add(R.id.fragmentcontent, to).show(to).commit();
                } else {
                    transaction.hide(from).add(R.id.fragmentcontent, to).show(to).commitAllowingStateLoss();
                }
            } else {
                transaction.hide(from).show(to).commitAllowingStateLoss();
            }
            fragment_now = to;

        }

    }

    /**
     * Registration sits after super.onCreate and pairs with the unregister in onDestroy, so the
     * bus holds this activity only during its lifetime.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Starts the activity with a plain intent and no extras or flags.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * Unlike a tab tap, this handler and backHome switch to the index tab without posting
     * MessageRefresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goToHomeFragment(GoToHomeFragment goToHomeFragment) {
        if (mIndexFragment == null) {
            mIndexFragment = new IndexFragment();
        }
        changePageSelect(MAINTAB_INDEX);
        switchFragment(fragment_now, mIndexFragment);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void backHome(BackHome backHome) {
        if (mIndexFragment == null) {
            mIndexFragment = new IndexFragment();
        }
        changePageSelect(MAINTAB_INDEX);
        switchFragment(fragment_now, mIndexFragment);
    }

    /**
     * Opens the category tab but, unlike a tap on that tab, never posts MaintabCategory.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void indexMenuClick(IndexMenuClick indexMenuClick) {
        if (mCategoryFragment == null) {
            mCategoryFragment = new CategoryFragment();
        }
        changePageSelect(MAINTAB_CATEGORY);
        switchFragment(fragment_now, mCategoryFragment);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivePush(ReceivePush receivePush) {

    }

    /**
     * loginSuccess, refreshShopcarCount and shopCarRefreshed all request the same cart count, and
     * each rechecks login so no request goes out for a logged-out user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginSuccess loginSuccess) {
        if (UiCoreHelper.getProxy().isLogin()) {
            presenter.requestShopCarCount("cart.app.allProdQuantity", App.getString("storeId", ""));
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshShopcarCount(RefreshShopCar refreshShopCar) {
        if (UiCoreHelper.getProxy().isLogin()) {
            presenter.requestShopCarCount("cart.app.allProdQuantity", App.getString("storeId", ""));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shopCarRefreshed(ShopCarRefreshed shopCarRefreshed) {
        if (UiCoreHelper.getProxy().isLogin()) {
            presenter.requestShopCarCount("cart.app.allProdQuantity", App.getString("storeId", ""));
        }
    }


    /**
     * On logout only the badge is hidden; mTabTotalCount and the saved tabTotalCount keep their
     * last values.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivePush(LoginOutSuccess loginOutSuccess) {
        tvAddedNum.setVisibility(View.INVISIBLE);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showLoading(ShowLoading showLoading) {
        showLoadingView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideLoading(HideLoading hideLoading) {
        hideLoadingView();
    }


    @Override
    public void onBackPressed() {
        // switchFragment never calls addToBackStack, so tab switches are not undone by this pop.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {//如果栈中还有fragment
            getSupportFragmentManager().popBackStack();//弹出最上面的fragment
        } else {//否则走外层onback()
            long currentTime = System.currentTimeMillis();
            // Two presses less than 2000 ms apart finish the activity. A press at 10,000 ms shows
            // the toast and stores that time; a second at 11,500 ms gives 1,500 and exits, while
            // one at 12,500 ms gives 2,500, shows the toast again and restarts the window.
            if (currentTime - mExitTime < 2000) {
                finish();
            } else {
                mExitTime = currentTime;
                showToast("再按一次，退出程序");
            }
        }
    }

    @Override
    public void requestShopCarCountSuccess(ShopCarCountBean shopCarCountBean) {
        // When EmptyUtils reports the quantity empty, the badge is hidden without touching
        // mTabTotalCount or the saved value.
        if (EmptyUtils.isNotEmpty(shopCarCountBean.getQuantity())) {
            mTabTotalCount = shopCarCountBean.getQuantity();
            App.saveInt("tabTotalCount", shopCarCountBean.getQuantity());
            // A quantity of 0 hides the badge, while 5 shows it with the text "5".
            if (mTabTotalCount == 0) {
                tvAddedNum.setVisibility(View.INVISIBLE);
            } else {
                tvAddedNum.setVisibility(View.VISIBLE);
                tvAddedNum.setText(String.valueOf(mTabTotalCount));
            }

        } else {
            tvAddedNum.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void requestShopCarCountFailed(String errMsg) {
        // A failed count only shows the message, and the badge keeps whatever it showed before.
        showToast(errMsg);
    }

    /**
     * Visibility is made VISIBLE before show() so the indicator is on screen when it starts.
     */
    public void showLoadingView() {
        aviLoadingView.setVisibility(View.VISIBLE);
        aviLoadingView.show();
    }

    public void hideLoadingView() {
        // GONE rather than INVISIBLE, so the hidden indicator takes no layout space.
        aviLoadingView.setVisibility(View.GONE);
        aviLoadingView.hide();
    }


}
