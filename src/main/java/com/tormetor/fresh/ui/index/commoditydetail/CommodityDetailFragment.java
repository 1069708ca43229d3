/*
 * Shows one product's detail screen for a given product and store id, taken from the fragment
 * arguments. initView wires the adapters and asks the presenter for the product detail, the
 * evaluation list and, when logged in, the cart count. The presenter answers through the
 * Contract.View callbacks below, which fill the views. The images list is shared with the pager
 * adapter and changed in place. A CountDownTimer runs while a rob sale is active and fetches the
 * detail again when it ends. EventBus stays registered from onCreateView until onDestroyView, so
 * cart events refresh the badge.
 */
package com.tormetor.fresh.ui.index.commoditydetail;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tormetor.fresh.R;
import com.tormetor.fresh.app.App;
import com.tormetor.fresh.bean.CommodityDetailBaen;
import com.tormetor.fresh.bean.DetailImagBean;
import com.tormetor.fresh.bean.EvaluateListBean;
import com.tormetor.fresh.bean.NullData;
import com.tormetor.fresh.bean.ShopCarCountBean;
import com.tormetor.fresh.bean.ShopCarCouponBean;
import com.tormetor.fresh.event.AddShopCarSuccess;
import com.tormetor.fresh.event.CloseCommodity;
import com.tormetor.fresh.event.RefreshShopCar;
import com.tormetor.fresh.event.ShopCarRefreshed;
import com.tormetor.fresh.ui.index.commoditydetail.commodityevaluation.CommodityEvaluationFragment;
import com.tormetor.fresh.ui.main.login.LoginFragment;
import com.tormetor.fresh.ui.shopcar.BottomCouponPopWindow;
import com.tormetor.fresh.ui.shopcar.ShopCarCouponAdapter;
import com.tormetor.fresh.ui.shopcar.ShopCarTwoFragment;
import com.tormetor.fresh.widget.ChangeScrollView;
import com.tormetor.fresh.widget.FullyLinearLayoutManager;
import com.tormetor.fresh.widget.MultiTouchViewPager;
import com.wang.avi.AVLoadingIndicatorView;
import com.whr.lib.baseui.activity.BaseActivity;
import com.whr.lib.baseui.fragment.BaseMvpFragment;
import com.whr.lib.baseui.helper.UiCoreHelper;
import com.whr.lib.baseui.utils.EmptyUtils;
import com.whr.lib.baseui.utils.FragmentUtils;
import com.whr.lib.baseui.utils.GlideUtils;
import com.whr.lib.baseui.widget.CropCircleTransformation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommodityDetailFragment extends BaseMvpFragment<CommodityDetailPresenter> implements CommodityDetailContract.View, ShopCarCouponAdapter.ShopCarTopCouponClickListener {


    @BindView(R.id.iv_head_back)
    ImageView ivHeaderBack;
    @BindView(R.id.iv_head_right)
    ImageView ivHeadRight;
    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.rv_detail_pictures)
    RecyclerView rvDetailPictures;
    @BindView(R.id.iv_star_1)
    ImageView ivStar1;
    @BindView(R.id.iv_star_2)
    ImageView ivStar2;
    @BindView(R.id.iv_star_3)
    ImageView ivStar3;
    @BindView(R.id.iv_star_4)
    ImageView ivStar4;
    @BindView(R.id.iv_star_5)
    ImageView ivStar5;
    @BindView(R.id.tv_manyi)
    TextView tvManyi;
    @BindView(R.id.iv_comment_avatar)
    ImageView ivCommentAvatar;
    @BindView(R.id.tv_comment_user)
    TextView tvCommentUser;
    @BindView(R.id.tv_comment_time)
    TextView tvCommentTime;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.iv_is_vip)
    ImageView ivIsVip;
    @BindView(R.id.tv_more_comment)
    TextView tvMoreComment;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.ll_evalution)
    LinearLayout llEvalution;
    @BindView(R.id.rl_shopcar)
    LinearLayout rlShopcar;
    @BindView(R.id.tv_add_shopcar)
    TextView tvAddShopcar;
    @BindView(R.id.tv_added_num)
    TextView tvAddedNum;
    @BindView(R.id.iv_invite_newuser)
    ImageView ivInviteNewuser;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.ll_member_price)
    LinearLayout llMemberPrice;
    @BindView(R.id.tv_bluecard_price)
    TextView tvBluecardPrice;
    @BindView(R.id.tv_bluecard_tips)
    TextView tvBluecardTips;
    @BindView(R.id.ll_receive_coupon)
    LinearLayout llReceiveCoupon;
    @BindView(R.id.vp_images)
    MultiTouchViewPager vpImages;
    @BindView(R.id.tv_img_num)
    TextView tvImgNum;
    @BindView(R.id.tv_old_price)
    TextView tvOldPrice;
    @BindView(R.id.ll_countdown)
    LinearLayout llCountdown;
    @BindView(R.id.tv_endTime)
    TextView tvEndTime;
    @BindView(R.id.tv_net_weight)
    TextView tvNetWeight;
    @BindView(R.id.tv_save_condition)
    TextView tvSaveCondition;
    @BindView(R.id.tv_save_life)
    TextView tvSaveLife;
    Unbinder unbinder;
    @BindView(R.id.loading_view)
    AVLoadingIndicatorView loadingView;
    @BindView(R.id.rl_rootView)
    RelativeLayout rlRootView;
    @BindView(R.id.rv_coupon)
    RecyclerView rvCoupon;
    /**
     * Passed by reference to the coupon pop window when it is first created, so the window shows
     * whatever this list holds at that time.
     */
    List<ShopCarCouponBean.ListBean> mCouponList = new ArrayList<>();
    @BindView(R.id.sv_content)
    ChangeScrollView svContent;
    private String mProdId;
    private String mStoreId;
    private CommodityImageAdapter mCommodityImageAdapter;
    /**
     * The same list instance is handed to CommodityImageAdapter and read by the page counter, so
     * it must be cleared and refilled rather than replaced.
     */
    private List<String> images = new ArrayList<>();
    private DetailImageAdpter mDetailImageAdpter;
    /**
     * Non-null only while a rob-sale countdown is running; onDestroyView cancels it and sets it
     * back to null.
     */
    private CountDownTimer mTimer;
    private int mShopCarNum;
    private ShopCarCouponAdapter mShopCarCouponAdapter;
    private List<DetailImagBean.ImageBean> mDetailImageList = new ArrayList<>();
    private BottomCouponPopWindow mBottomCouponPopWindow;

    /**
     * Ids travel in the arguments Bundle under "prodId" and "storeId", which handleBundle reads
     * back.
     */
    public static CommodityDetailFragment newInstance(String prodId, String storeId) {
        CommodityDetailFragment fragment = new CommodityDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("prodId", prodId);
        bundle.putString("storeId", storeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void handleBundle(Bundle bundle) {
        super.handleBundle(bundle);
        // A missing key shows a toast and pops the fragment, but both ids are still read below, so
        // an absent one becomes null.
        if (!bundle.containsKey("prodId") || !bundle.containsKey("storeId")) {
            showToast("数据有误!");
            FragmentUtils.popFragment(getFragmentManager());
        }
        mProdId = bundle.getString("prodId");
        mStoreId = bundle.getString("storeId");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_commodity_detail;
    }

    @Override
    public void initView(View rootView) {
        mHeaderView.setVisibility(View.GONE);
        mDetailImageAdpter = new DetailImageAdpter(mActivity, rvDetailPictures);
        ((SimpleItemAnimator) rvDetailPictures.getItemAnimator()).setSupportsChangeAnimations(false);
        FullyLinearLayoutManager mLayoutManager = new FullyLinearLayoutManager(mActivity);
        rvDetailPictures.setLayoutManager(mLayoutManager);
        rvDetailPictures.setAdapter(mDetailImageAdpter);
        // Stops the detail-picture list from taking part in nested scrolling with its parent
        // views.
        rvDetailPictures.setNestedScrollingEnabled(false);

        mShopCarCouponAdapter = new ShopCarCouponAdapter();
        mShopCarCouponAdapter.setShopCarTopCouponClickListener(this);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mActivity);
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvCoupon.setLayoutManager(layoutManager2);
        rvCoupon.setAdapter(mShopCarCouponAdapter);
        // The coupon row reports taps through onTopCouponItemClick, which opens the same pop
        // window as ll_receive_coupon.
        rvCoupon.setClickable(false);

        mCommodityImageAdapter = new CommodityImageAdapter(images, mActivity);
        vpImages.setAdapter(mCommodityImageAdapter);
        // images is still empty here, so the counter reads "1/0" until requestDetailSuccess fills
        // the list.
        tvImgNum.setText("1/" + images.size());
        vpImages.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so the first page shows "1/n".
                tvImgNum.setText(position + 1 + "/" + images.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mPresenter.requestCommodityDetail("soy.prod.detail.app", mProdId, mStoreId);
        mPresenter.requestEvaluateList("soy.prod.evaluate.pagList.app", mProdId, 1, 1);
        // The cart count uses the store id saved in App, not mStoreId from the arguments.
        if (UiCoreHelper.getProxy().isLogin())
            mPresenter.requestShopCarCount("cart.app.allProdQuantity", App.getString("storeId", ""));
    }


    @OnClick({R.id.ll_receive_coupon, R.id.iv_head_back, 2131690187, R.id.rl_shopcar, R.id.tv_add_shopcar, R.id.tv_more_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_receive_coupon:
                showBottomCouponPopWindow();
                break;
            case R.id.iv_head_back:
                FragmentUtils.popFragment(getFragmentManager());
                break;

            case R.id.rl_shopcar:
                // Logged-in users open the cart screen in the BaseActivity.FCID container; others
                // get the login screen in the same container.
                if (UiCoreHelper.getProxy().isLogin()) {
                    FragmentUtils.addFragment(getFragmentManager(), new ShopCarTwoFragment(), BaseActivity.FCID);
                } else {
                    // 跳转至登陆页面
                    FragmentUtils.addFragment(getFragmentManager(), new LoginFragment(), BaseActivity.FCID);
                }
                break;
            case R.id.tv_add_shopcar:
                if (UiCoreHelper.getProxy().isLogin()) {
                    // The loading view is hidden again in both requestAddShopCarSuccess and
                    // requestAddShopCarFailed.
                    showLoadingView();
                    mPresenter.requestAddShopCar("cart.app.add", mProdId, mStoreId);
                } else {
                    // 跳转至登陆页面
                    FragmentUtils.addFragment(getFragmentManager(), new LoginFragment(), BaseActivity.FCID);
                }
                break;
            case R.id.tv_more_comment:
                FragmentUtils.addFragment(getFragmentManager(), CommodityEvaluationFragment.newInstance(mProdId), BaseActivity.FCID);
                break;
        }
    }

    @SuppressLint("WrongConstant")
    private void showBottomCouponPopWindow() {
        // Builds the pop window on the first call and reuses it afterwards, so later changes to
        // mCouponList reach it only through the shared list reference.
        if (mBottomCouponPopWindow == null) {
            mBottomCouponPopWindow =
                    new BottomCouponPopWindow(mActivity, mCouponList).setDialogClickListener(new BottomCouponPopWindow.onDialogClickListener() {

                        @Override
                        public void onPositiveClick(int position, String id) {

                        }

                        @Override
                        public void onDissListener() {
                        }
                    });
            mBottomCouponPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            mBottomCouponPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            mBottomCouponPopWindow.show(findView(R.id.rl_rootView));
        } else {
            mBottomCouponPopWindow.show(findView(R.id.rl_rootView));
        }
    }

    @Override
    public void onTopCouponItemClick(int position) {
        showBottomCouponPopWindow();
    }

    @Override
    public void requestDetailSuccess(CommodityDetailBaen commodityDetailBaen) {
        // Nothing is updated when the detail is empty, so views keep whatever they showed before.
        if (EmptyUtils.isNotEmpty(commodityDetailBaen)) {
            tvTitle.setText(commodityDetailBaen.getName());
            tvDesc.setText(commodityDetailBaen.getDescription());
            tvPrice.setText("¥" + commodityDetailBaen.getSalePrice());
            if (EmptyUtils.isEmpty(commodityDetailBaen.getMemberPrice())) {
                llMemberPrice.setVisibility(View.GONE);
            } else {
                llMemberPrice.setVisibility(View.VISIBLE);
                tvBluecardPrice.setText("¥" + commodityDetailBaen.getMemberPrice());
            }

            Spannable string = new SpannableString("¥" + commodityDetailBaen.getPrice());
            // The strikethrough covers the whole text, including the "¥" sign.
            string.setSpan(new StrikethroughSpan(), 0, string.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tvOldPrice.setText(string);
            if (EmptyUtils.isNotEmpty(commodityDetailBaen.getPictures())) {
                // Refills the shared list in place, so the pager adapter sees the new pictures
                // after notifyDataSetChanged. The counter resets to "1/n" even if a later page is
                // selected.
                images.clear();
                for (int i = 0; i < commodityDetailBaen.getPictures().size(); i++) {
                    images.add(commodityDetailBaen.getPictures().get(i));
                }
                tvImgNum.setVisibility(View.VISIBLE);
                tvImgNum.setText("1/" + images.size());
                mCommodityImageAdapter.notifyDataSetChanged();
            } else {
                tvImgNum.setVisibility(View.GONE);
                tvImgNum.setText("");
            }

            // A stock of zero or less hides the whole cart bar, which removes both the cart button
            // and the add-to-cart button.
            if (commodityDetailBaen.getInventory() <= 0) {
                rlShopcar.setVisibility(View.GONE);
            } else {
                rlShopcar.setVisibility(View.VISIBLE);
            }

            // The old price and the countdown appear only during a rob sale. startCountDownTimer
            // hides the countdown again when the end time has already passed.
            if (commodityDetailBaen.isRobing()) {
                tvOldPrice.setVisibility(View.VISIBLE);
                llCountdown.setVisibility(View.VISIBLE);
                startCountDownTimer(commodityDetailBaen.getRobEndTime());
            } else {
                tvOldPrice.setVisibility(View.GONE);
                llCountdown.setVisibility(View.GONE);
            }
            tvNetWeight.setText(commodityDetailBaen.getNetWeight());
            tvSaveCondition.setText(commodityDetailBaen.getStorageConditions());
            tvSaveLife.setText(commodityDetailBaen.getShelfLife());
            // Detail pictures are wrapped into ImageBean objects and handed to the adapter as a
            // full replacement list.
            mDetailImageList.clear();
            for (int i = 0; i < commodityDetailBaen.getDetailPics().size(); i++) {
                mDetailImageList.add(new DetailImagBean.ImageBean(commodityDetailBaen.getDetailPics().get(i)));
            }
            mDetailImageAdpter.setData(mDetailImageList);
        }
    }

    /**
     * Splits milliseconds into days, hours, minutes and seconds with integer division and
     * remainders. For example, 90061000 gives 1 day, remainder 3661000, which is 1 hour, 1 minute
     * and 1 second, so the result is "1天1时1分1秒". The day part is omitted when it is zero. An empty
     * string comes back only when days is negative, which needs mss of -86400000 or less.
     */
    public static String formatDuring(long mss) {
        long days = mss / (1000 * 60 * 60 * 24);
        long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (mss % (1000 * 60)) / 1000;
        if (days == 0) {
            return hours + "时" + minutes + "分" + seconds + "秒";
        } else if (days > 0) {
            return days + "天" + hours + "时" + minutes + "分" + seconds + "秒";
        }
        return "";
    }


    /**
     * The end time is compared with the current time. The remaining span is then taken from a
     * second clock read, and the timer ticks once per second. For example, an end 90 seconds away
     * shows about "0时1分30秒" and then counts down.
     */
    private void startCountDownTimer(Long robEndTime) {
        long curruntTime = System.currentTimeMillis();
        if (curruntTime < robEndTime) {
            long timeCut = robEndTime - System.currentTimeMillis();
            mTimer = new CountDownTimer(timeCut, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tvEndTime.setText(formatDuring(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    // When the sale ends, the detail is fetched again so that requestDetailSuccess
                    // can redraw the prices and sale state.
                    mTimer.cancel();
                    mPresenter.requestCommodityDetail("soy.prod.detail.app", mProdId, mStoreId);
                }

            }.start();
        } else {
            llCountdown.setVisibility(View.GONE);
        }
    }

    /**
     * 毫秒转化为 "dd HH:mm:ss" 格式
     */
    public String formatTime(long millisecond) {
        String dateFormat = "dd HH:mm:ss";
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        // The count is treated as an instant after the epoch in UTC, so "dd" is a day of the
        // month: 0 ms formats as "01 00:00:00".
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        String hms = formatter.format(millisecond);
        System.out.println(hms);
        return hms;
    }


    @Override
    public void requestDetailFailed(String errMsg) {
        showToast(errMsg);
    }

    @Override
    public void requestEvaluateListSuccess(EvaluateListBean evaluateListBean) {
        // When the total is zero, the "more" label keeps its layout text.
        if (evaluateListBean.getTotal() > 0) {
            tvMoreComment.setText("查看更多(" + evaluateListBean.getTotal() + ")");
        }
        // Only the first evaluation in the returned list is shown. With no entries, the whole
        // evaluation block is hidden.
        if (EmptyUtils.isNotEmpty(evaluateListBean.getList())) {
            llEvalution.setVisibility(View.VISIBLE);
            GlideUtils.load(mActivity, ivCommentAvatar, evaluateListBean.getList().get(0).getIcon(), new CropCircleTransformation(mActivity));
            tvCommentUser.setText(evaluateListBean.getList().get(0).getNick());
            tvCommentTime.setText(evaluateListBean.getList().get(0).getCreateTime());
            tvComment.setText(evaluateListBean.getList().get(0).getContent());
            if (evaluateListBean.getList().get(0).isVip()) {
                ivIsVip.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the badge's space, so the rest of the row does not shift.
                ivIsVip.setVisibility(View.INVISIBLE);
            }

            // The level arrives as a string and is parsed to choose how many of the five stars are
            // selected. For example, 3 selects the first three. Values outside 0 to 5 leave the
            // stars as they were.
            int level = Integer.parseInt(evaluateListBean.getList().get(0).getLevel());
            if (level == 0) {
                ivStar1.setImageResource(R.mipmap.ic_star_unselect);
                ivStar2.setImageResource(R.mipmap.ic_star_unselect);
                ivStar3.setImageResource(R.mipmap.ic_star_unselect);
                ivStar4.setImageResource(R.mipmap.ic_star_unselect);
                ivStar5.setImageResource(R.mipmap.ic_star_unselect);
            } else if (level == 1) {
                ivStar1.setImageResource(R.mipmap.ic_star_selected);
                ivStar2.setImageResource(R.mipmap.ic_star_unselect);
                ivStar3.setImageResource(R.mipmap.ic_star_unselect);
                ivStar4.setImageResource(R.mipmap.ic_star_unselect);
                ivStar5.setImageResource(R.mipmap.ic_star_unselect);
            } else if (level == 2) {
                ivStar1.setImageResource(R.mipmap.ic_star_selected);
                ivStar2.setImageResource(R.mipmap.ic_star_selected);
                ivStar3.setImageResource(R.mipmap.ic_star_unselect);
                ivStar4.setImageResource(R.mipmap.ic_star_unselect);
                ivStar5.setImageResource(R.mipmap.ic_star_unselect);
            } else if (level == 3) {
                ivStar1.setImageResource(R.mipmap.ic_star_selected);
                ivStar2.setImageResource(R.mipmap.ic_star_selected);
                ivStar3.setImageResource(R.mipmap.ic_star_selected);
                ivStar4.setImageResource(R.mipmap.ic_star_unselect);
                ivStar5.setImageResource(R.mipmap.ic_star_unselect);
            } else if (level == 4) {
                ivStar1.setImageResource(R.mipmap.ic_star_selected);
                ivStar2.setImageResource(R.mipmap.ic_star_selected);
                ivStar3.setImageResource(R.mipmap.ic_star_selected);
                ivStar4.setImageResource(R.mipmap.ic_star_selected);
                ivStar5.setImageResource(R.mipmap.ic_star_unselect);
            } else if (level == 5) {
                ivStar1.setImageResource(R.mipmap.ic_star_selected);
                ivStar2.setImageResource(R.mipmap.ic_star_selected);
                ivStar3.setImageResource(R.mipmap.ic_star_selected);
                ivStar4.setImageResource(R.mipmap.ic_star_selected);
                ivStar5.setImageResource(R.mipmap.ic_star_selected);
            }

            tvManyi.setText(evaluateListBean.getList().get(0).getLevelValue());
        } else {
            llEvalution.setVisibility(View.GONE);
        }
    }

    @Override
    public void requestEvaluateListFailed(String errMsg) {
        showToast(errMsg);
    }

    @Override
    public void requestAddShopCarSuccess(NullData nullData) {
        hideLoadingView();
        // Three events are posted for other screens. ShopCarRefreshed also reaches this fragment's
        // own shopCarRefreshed subscriber while it is registered, which asks for the count as
        // well.
        EventBus.getDefault().post(new RefreshShopCar());
        EventBus.getDefault().post(new AddShopCarSuccess(mProdId));
        EventBus.getDefault().post(new ShopCarRefreshed());
        showToast("已添加到购物车");
        if (UiCoreHelper.getProxy().isLogin())
            mPresenter.requestShopCarCount("cart.app.allProdQuantity", App.getString("storeId", ""));
    }

    @Override
    public void requestAddShopCarFailed(String errMsg) {
        hideLoadingView();
        showToast(errMsg);
    }

    @Override
    public void requestShopCarCountSuccess(ShopCarCountBean shopCarCountBean) {

        // mShopCarNum is only updated when the quantity is positive; "tabTotalCount" always gets
        // the count the server sent, 0 for an empty cart.
        if (shopCarCountBean.getQuantity() > 0) {
            tvAddedNum.setVisibility(View.VISIBLE);
            mShopCarNum = shopCarCountBean.getQuantity();
            tvAddedNum.setText(String.valueOf(shopCarCountBean.getQuantity()));
        } else {
            tvAddedNum.setVisibility(View.GONE);
        }
        App.saveInt("tabTotalCount", shopCarCountBean.getQuantity());
    }

    @Override
    public void requestShopCarCountFailed(String errMsg) {
        showToast(errMsg);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Views are bound only after super.onCreateView has inflated the root view.
        unbinder = ButterKnife.bind(this, rootView);
        // Registration must be paired with the unregister in onDestroyView. Registering the same
        // subscriber twice makes EventBus throw.
        EventBus.getDefault().register(this);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Cancelling the timer stops onTick and onFinish from touching views or the presenter
        // after the views are unbound.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        // Unbinding comes last because the timer cleanup above can still refer to bound views.
        unbinder.unbind();
    }

    /**
     * Delivered on the main thread, so the fragment transaction runs there. Any CloseCommodity
     * event pops this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeCommodity(CloseCommodity closeCommodity) {
        FragmentUtils.popFragment(getFragmentManager());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shopCarRefreshed(ShopCarRefreshed shopCarRefreshed) {
        // Anonymous users have no cart, so the count is requested only when logged in.
        if (UiCoreHelper.getProxy().isLogin())
            mPresenter.requestShopCarCount("cart.app.allProdQuantity", App.getString("storeId", ""));
    }


    /**
     * Both the visibility and the indicator's own show and hide are switched, so it animates only
     * while visible.
     */
    public void showLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.show();
    }

    public void hideLoadingView() {
        loadingView.setVisibility(View.GONE);
        loadingView.hide();
    }
}
