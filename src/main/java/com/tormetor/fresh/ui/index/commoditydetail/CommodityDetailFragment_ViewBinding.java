/*
 * Connects a CommodityDetailFragment to the views of its inflated layout, and later disconnects
 * them. The constructor finds each required view by resource id under the source view, casts it to
 * the field's type and stores it in the fragment. Six of those views also get a debouncing click
 * listener that forwards to the fragment's single onViewClicked handler. This object keeps those
 * six views in its own fields so that unbind can detach their listeners. unbind may run only once
 * after construction: it clears target first, so a second call throws.
 */
package com.tormetor.fresh.ui.index.commoditydetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormetor.fresh.R;
import com.tormetor.fresh.widget.ChangeScrollView;
import com.tormetor.fresh.widget.MultiTouchViewPager;
import com.wang.avi.AVLoadingIndicatorView;

public class CommodityDetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is set to null in unbind, and that null is how a repeated unbind
   * is detected.
   */
  private CommodityDetailFragment target;

  /**
   * The clickable views are held here as well as in the fragment. unbind nulls the fragment's
   * fields before it removes the listeners, so it needs its own reference to reach these views.
   */
  private View ivInviteNewuserView;

  private View llReceiveCouponView;

  private View tvMoreCommentView;

  private View ivHeaderBackView;

  private View tvAddShopcarView;

  private View rlShopcarView;

  @UiThread
  public CommodityDetailFragment_ViewBinding(final CommodityDetailFragment target, View source) {
    this.target = target;

    target.vpImages = Utils.findRequiredViewAsType(source, R.id.vp_images, "field 'vpImages'", MultiTouchViewPager.class);
    target.tvImgNum = Utils.findRequiredViewAsType(source, R.id.tv_img_num, "field 'tvImgNum'", TextView.class);
    // For clickable views the lookup and the cast are split. This lets the same View be kept for
    // unbind and given a listener. The description names both the field and the handler, so an
    // error message points at either one.
    View view = Utils.findRequiredView(source, R.id.iv_invite_newuser, "field 'ivInviteNewuser' and method 'onViewClicked'");
    target.ivInviteNewuser = Utils.castView(view, R.id.iv_invite_newuser, "field 'ivInviteNewuser'", ImageView.class);
    ivInviteNewuserView = view;
    // Butter Knife's DebouncingOnClickListener ignores a click that follows an accepted one before
    // its main-thread reset runs. A quick double tap therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same handler and pass the clicked view p0, which lets the
        // fragment tell the sources apart.
        target.onViewClicked(p0);
      }
    });
    target.rvCoupon = Utils.findRequiredViewAsType(source, R.id.rv_coupon, "field 'rvCoupon'", RecyclerView.class);
    // The local view variable is reused for each clickable view. Its earlier value is already
    // stored in the matching field, so overwriting it loses nothing.
    view = Utils.findRequiredView(source, R.id.ll_receive_coupon, "field 'llReceiveCoupon' and method 'onViewClicked'");
    target.llReceiveCoupon = Utils.castView(view, R.id.ll_receive_coupon, "field 'llReceiveCoupon'", LinearLayout.class);
    llReceiveCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_comment, "field 'tvMoreComment' and method 'onViewClicked'");
    target.tvMoreComment = Utils.castView(view, R.id.tv_more_comment, "field 'tvMoreComment'", TextView.class);
    tvMoreCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCommentAvatar = Utils.findRequiredViewAsType(source, R.id.iv_comment_avatar, "field 'ivCommentAvatar'", ImageView.class);
    target.tvCommentUser = Utils.findRequiredViewAsType(source, R.id.tv_comment_user, "field 'tvCommentUser'", TextView.class);
    target.tvCommentTime = Utils.findRequiredViewAsType(source, R.id.tv_comment_time, "field 'tvCommentTime'", TextView.class);
    target.ivStar1 = Utils.findRequiredViewAsType(source, R.id.iv_star_1, "field 'ivStar1'", ImageView.class);
    target.ivStar2 = Utils.findRequiredViewAsType(source, R.id.iv_star_2, "field 'ivStar2'", ImageView.class);
    target.ivStar3 = Utils.findRequiredViewAsType(source, R.id.iv_star_3, "field 'ivStar3'", ImageView.class);
    target.ivStar4 = Utils.findRequiredViewAsType(source, R.id.iv_star_4, "field 'ivStar4'", ImageView.class);
    target.ivStar5 = Utils.findRequiredViewAsType(source, R.id.iv_star_5, "field 'ivStar5'", ImageView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvNetWeight = Utils.findRequiredViewAsType(source, R.id.tv_net_weight, "field 'tvNetWeight'", TextView.class);
    target.tvSaveCondition = Utils.findRequiredViewAsType(source, R.id.tv_save_condition, "field 'tvSaveCondition'", TextView.class);
    target.tvSaveLife = Utils.findRequiredViewAsType(source, R.id.tv_save_life, "field 'tvSaveLife'", TextView.class);
    // The view must be the project's ChangeScrollView or a subclass. A plain ScrollView in the
    // layout makes this cast fail.
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", ChangeScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_head_back, "field 'ivHeaderBack' and method 'onViewClicked'");
    target.ivHeaderBack = Utils.castView(view, R.id.iv_head_back, "field 'ivHeaderBack'", ImageView.class);
    ivHeaderBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.llCountdown = Utils.findRequiredViewAsType(source, R.id.ll_countdown, "field 'llCountdown'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
    target.tvBluecardPrice = Utils.findRequiredViewAsType(source, R.id.tv_bluecard_price, "field 'tvBluecardPrice'", TextView.class);
    target.tvBluecardTips = Utils.findRequiredViewAsType(source, R.id.tv_bluecard_tips, "field 'tvBluecardTips'", TextView.class);
    target.llMemberPrice = Utils.findRequiredViewAsType(source, R.id.ll_member_price, "field 'llMemberPrice'", LinearLayout.class);
    target.rvDetailPictures = Utils.findRequiredViewAsType(source, R.id.rv_detail_pictures, "field 'rvDetailPictures'", RecyclerView.class);
    target.ivHeadRight = Utils.findRequiredViewAsType(source, R.id.iv_head_right, "field 'ivHeadRight'", ImageView.class);
    target.rlRootView = Utils.findRequiredViewAsType(source, R.id.rl_rootView, "field 'rlRootView'", RelativeLayout.class);
    target.tvManyi = Utils.findRequiredViewAsType(source, R.id.tv_manyi, "field 'tvManyi'", TextView.class);
    target.ivIsVip = Utils.findRequiredViewAsType(source, R.id.iv_is_vip, "field 'ivIsVip'", ImageView.class);
    target.llEvalution = Utils.findRequiredViewAsType(source, R.id.ll_evalution, "field 'llEvalution'", LinearLayout.class);
    target.tvAddedNum = Utils.findRequiredViewAsType(source, R.id.tv_added_num, "field 'tvAddedNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_shopcar, "field 'tvAddShopcar' and method 'onViewClicked'");
    target.tvAddShopcar = Utils.castView(view, R.id.tv_add_shopcar, "field 'tvAddShopcar'", TextView.class);
    tvAddShopcarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shopcar, "field 'rlShopcar' and method 'onViewClicked'");
    // The id has an rl prefix, but the view is cast to LinearLayout. The layout must declare a
    // LinearLayout (or a subclass) here, or binding throws.
    target.rlShopcar = Utils.castView(view, R.id.rl_shopcar, "field 'rlShopcar'", LinearLayout.class);
    rlShopcarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'tvEndTime'", TextView.class);
    // This is the last lookup. If any earlier required view is missing, the constructor throws
    // before reaching this point, leaving the fragment only partly bound.
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", AVLoadingIndicatorView.class);
  }

  /**
   * unbind copies target to a local and clears this.target before any other work. That way even a
   * call that fails partway still blocks a repeat. It then nulls every bound field so the fragment
   * stops pointing into the discarded view tree.
   */
  @Override
  @CallSuper
  public void unbind() {
    CommodityDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpImages = null;
    target.tvImgNum = null;
    target.ivInviteNewuser = null;
    target.rvCoupon = null;
    target.llReceiveCoupon = null;
    target.tvMoreComment = null;
    target.ivCommentAvatar = null;
    target.tvCommentUser = null;
    target.tvCommentTime = null;
    target.ivStar1 = null;
    target.ivStar2 = null;
    target.ivStar3 = null;
    target.ivStar4 = null;
    target.ivStar5 = null;
    target.tvComment = null;
    target.tvNetWeight = null;
    target.tvSaveCondition = null;
    target.tvSaveLife = null;
    target.svContent = null;
    target.ivHeaderBack = null;
    target.tvHeadTitle = null;
    target.llTitle = null;
    target.llCountdown = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.tvPrice = null;
    target.tvOldPrice = null;
    target.tvBluecardPrice = null;
    target.tvBluecardTips = null;
    target.llMemberPrice = null;
    target.rvDetailPictures = null;
    target.ivHeadRight = null;
    target.rlRootView = null;
    target.tvManyi = null;
    target.ivIsVip = null;
    target.llEvalution = null;
    target.tvAddedNum = null;
    target.tvAddShopcar = null;
    target.rlShopcar = null;
    target.tvEndTime = null;
    target.loadingView = null;

    // Removing each listener drops the anonymous listener objects, which capture target, from
    // views that may outlive the fragment's use of them. These six fields are never null here,
    // because the constructor either assigned all six or threw.
    ivInviteNewuserView.setOnClickListener(null);
    ivInviteNewuserView = null;
    llReceiveCouponView.setOnClickListener(null);
    llReceiveCouponView = null;
    tvMoreCommentView.setOnClickListener(null);
    tvMoreCommentView = null;
    ivHeaderBackView.setOnClickListener(null);
    ivHeaderBackView = null;
    tvAddShopcarView.setOnClickListener(null);
    tvAddShopcarView = null;
    rlShopcarView.setOnClickListener(null);
    rlShopcarView = null;
  }
}
