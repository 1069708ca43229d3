/*
 * Connects a ShopCarFragment's fields to views found under a layout root and sends clicks on seven
 * of those views to the fragment's single onViewClicked handler. The constructor looks up each
 * required view by id, casts it to the field's type and stores it on the target. For every
 * clickable view it also keeps the raw View in a private field, so that unbind can detach the
 * listener later. unbind releases everything and may run only once, because it clears the target
 * first and a second call then throws IllegalStateException.
 */
package com.tormetor.fresh.ui.shopcar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormetor.fresh.R;
import com.tormetor.fresh.widget.LoadingButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class ShopCarFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in. It is set to null by unbind, and that null marks the
   * binding as already released.
   */
  private ShopCarFragment target;

  /**
   * The clickable views are held here, apart from the target's fields, so unbind can still reach
   * them after it has nulled those fields. ckAllStoreView is the one among them that has no
   * matching field on the fragment.
   */
  private View llReceiveCouponView;

  private View lbtnToBuyView;

  private View tvClearLapseView;

  private View llShouqiLapseView;

  private View ckAllView;

  private View tvToPayView;

  private View ckAllStoreView;

  /**
   * Must run on the UI thread. Each lookup is "required", so a layout missing one of these ids
   * fails here with the quoted description, rather than leaving a null field.
   */
  @UiThread
  public ShopCarFragment_ViewBinding(final ShopCarFragment target, View source) {
    this.target = target;

    target.rvCoupon = Utils.findRequiredViewAsType(source, R.id.rv_coupon, "field 'rvCoupon'", RecyclerView.class);
    // Clickable views are found and cast in two steps because the uncast View is also needed to
    // attach the listener and to keep for unbind. The description names both the field and the
    // handler, so any failure message points at both.
    View view = Utils.findRequiredView(source, R.id.ll_receive_coupon, "field 'llReceiveCoupon' and method 'onViewClicked'");
    target.llReceiveCoupon = Utils.castView(view, R.id.ll_receive_coupon, "field 'llReceiveCoupon'", LinearLayout.class);
    llReceiveCouponView = view;
    // The debouncing listener drops a click that arrives before the previous one has finished
    // being handled on the main thread. This keeps a rapid double tap from calling onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same method with the tapped view, so the fragment must
        // branch on the view's id to tell the actions apart.
        target.onViewClicked(p0);
      }
    });
    target.rvShaopcarFood = Utils.findRequiredViewAsType(source, R.id.rv_shaopcar_food, "field 'rvShaopcarFood'", SwipeMenuRecyclerView.class);
    target.ivNodata = Utils.findRequiredViewAsType(source, R.id.iv_nodata, "field 'ivNodata'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lbtn_to_buy, "field 'lbtnToBuy' and method 'onViewClicked'");
    target.lbtnToBuy = Utils.castView(view, R.id.lbtn_to_buy, "field 'lbtnToBuy'", LoadingButton.class);
    lbtnToBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llNodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'llNodata'", LinearLayout.class);
    target.tvRvlapseTitle = Utils.findRequiredViewAsType(source, R.id.tv_rvlapse_title, "field 'tvRvlapseTitle'", TextView.class);
    target.rvLapseCommodity = Utils.findRequiredViewAsType(source, R.id.rv_lapse_commodity, "field 'rvLapseCommodity'", SwipeMenuRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_clear_lapse, "field 'tvClearLapse' and method 'onViewClicked'");
    target.tvClearLapse = Utils.castView(view, R.id.tv_clear_lapse, "field 'tvClearLapse'", TextView.class);
    tvClearLapseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shouqi_lapse, "field 'llShouqiLapse' and method 'onViewClicked'");
    target.llShouqiLapse = Utils.castView(view, R.id.ll_shouqi_lapse, "field 'llShouqiLapse'", LinearLayout.class);
    llShouqiLapseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTatalCalculation = Utils.findRequiredViewAsType(source, R.id.ll_tatal_calculation, "field 'llTatalCalculation'", LinearLayout.class);
    target.llShopCar = Utils.findRequiredViewAsType(source, R.id.ll_shopCar, "field 'llShopCar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ck_all, "field 'ckAll' and method 'onViewClicked'");
    target.ckAll = Utils.castView(view, R.id.ck_all, "field 'ckAll'", CheckBox.class);
    ckAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvTotalDesc = Utils.findRequiredViewAsType(source, R.id.tv_total_desc, "field 'tvTotalDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_to_pay, "field 'tvToPay' and method 'onViewClicked'");
    target.tvToPay = Utils.castView(view, R.id.tv_to_pay, "field 'tvToPay'", TextView.class);
    tvToPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llLapseCommodity = Utils.findRequiredViewAsType(source, R.id.ll_lapse_commodity, "field 'llLapseCommodity'", LinearLayout.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.tvUpDown = Utils.findRequiredViewAsType(source, R.id.tv_up_down, "field 'tvUpDown'", TextView.class);
    target.ivUpDown = Utils.findRequiredViewAsType(source, R.id.iv_up_down, "field 'ivUpDown'", ImageView.class);
    target.aviLoadingView = Utils.findRequiredViewAsType(source, R.id.avi, "field 'aviLoadingView'", AVLoadingIndicatorView.class);
    target.ivStoreIcon = Utils.findRequiredViewAsType(source, R.id.iv_store_icon, "field 'ivStoreIcon'", ImageView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    target.llAvailable = Utils.findRequiredViewAsType(source, R.id.ll_available, "field 'llAvailable'", LinearLayout.class);
    // ck_all_store is bound only for its click and is not stored on the fragment. Its description
    // therefore mentions only the method.
    view = Utils.findRequiredView(source, R.id.ck_all_store, "method 'onViewClicked'");
    ckAllStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCarFragment target = this.target;
    // Reads and clears the target before anything else, so a repeated call fails fast instead of
    // nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references keeps the fragment from holding on to the view tree after its
    // views are destroyed.
    target.rvCoupon = null;
    target.llReceiveCoupon = null;
    target.rvShaopcarFood = null;
    target.ivNodata = null;
    target.lbtnToBuy = null;
    target.llNodata = null;
    target.tvRvlapseTitle = null;
    target.rvLapseCommodity = null;
    target.tvClearLapse = null;
    target.llShouqiLapse = null;
    target.llTatalCalculation = null;
    target.llShopCar = null;
    target.ckAll = null;
    target.tvTotalPrice = null;
    target.tvTotalDesc = null;
    target.tvToPay = null;
    target.llLapseCommodity = null;
    target.smartRefresh = null;
    target.tvUpDown = null;
    target.ivUpDown = null;
    target.aviLoadingView = null;
    target.ivStoreIcon = null;
    target.tvStoreName = null;
    target.llAvailable = null;

    // Each listener captures target, so removing it also breaks the path from the views back to
    // the fragment.
    llReceiveCouponView.setOnClickListener(null);
    llReceiveCouponView = null;
    lbtnToBuyView.setOnClickListener(null);
    lbtnToBuyView = null;
    tvClearLapseView.setOnClickListener(null);
    tvClearLapseView = null;
    llShouqiLapseView.setOnClickListener(null);
    llShouqiLapseView = null;
    ckAllView.setOnClickListener(null);
    ckAllView = null;
    tvToPayView.setOnClickListener(null);
    tvToPayView = null;
    ckAllStoreView.setOnClickListener(null);
    ckAllStoreView = null;
  }
}
