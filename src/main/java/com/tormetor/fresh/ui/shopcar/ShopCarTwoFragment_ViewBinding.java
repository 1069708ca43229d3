/*
 * Binds the shop-car fragment's layout views into fields of the target fragment and sends clicks
 * on six of them to the fragment's single onViewClicked handler. The constructor looks up each
 * view in the source view by id through ButterKnife's Utils, which throws when a required view is
 * missing or has the wrong type. It also keeps each clickable view in its own field so that its
 * listener can be detached later. Call unbind once, after the bindings are no longer needed: it
 * nulls every bound field and detaches the six listeners, and a second call throws.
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

public class ShopCarTwoFragment_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind, and unbind uses null here to mean the bindings
   * are already cleared.
   */
  private ShopCarTwoFragment target;

  /**
   * This field and the five like it hold the clickable views directly, so unbind can detach their
   * listeners after the target's fields have been nulled.
   */
  private View view2131689823;

  private View view2131690046;

  private View view2131690050;

  private View view2131690051;

  private View view2131690054;

  private View view2131690057;

  @UiThread
  public ShopCarTwoFragment_ViewBinding(final ShopCarTwoFragment target, View source) {
    this.target = target;

    View view;
    target.rvCoupon = Utils.findRequiredViewAsType(source, R.id.rv_coupon, "field 'rvCoupon'", RecyclerView.class);
    // The lookup and the cast are separate steps because the same view object is needed for both
    // the field and the listener; the description names both, so a lookup failure reports the
    // field and the method together.
    view = Utils.findRequiredView(source, R.id.ll_receive_coupon, "field 'llReceiveCoupon' and method 'onViewClicked'");
    target.llReceiveCoupon = Utils.castView(view, R.id.ll_receive_coupon, "field 'llReceiveCoupon'", LinearLayout.class);
    view2131689823 = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive before the previous click
    // has finished being handled, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same handler with the clicked view, so the fragment has to
        // tell the sources apart by that view, for example by its id.
        target.onViewClicked(p0);
      }
    });
    target.rvShaopcarFood = Utils.findRequiredViewAsType(source, R.id.rv_shaopcar_food, "field 'rvShaopcarFood'", SwipeMenuRecyclerView.class);
    target.ivNodata = Utils.findRequiredViewAsType(source, R.id.iv_nodata, "field 'ivNodata'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lbtn_to_buy, "field 'lbtnToBuy' and method 'onViewClicked'");
    target.lbtnToBuy = Utils.castView(view, R.id.lbtn_to_buy, "field 'lbtnToBuy'", LoadingButton.class);
    view2131690046 = view;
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
    view2131690050 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shouqi_lapse, "field 'llShouqiLapse' and method 'onViewClicked'");
    target.llShouqiLapse = Utils.castView(view, R.id.ll_shouqi_lapse, "field 'llShouqiLapse'", LinearLayout.class);
    view2131690051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTatalCalculation = Utils.findRequiredViewAsType(source, R.id.ll_tatal_calculation, "field 'llTatalCalculation'", LinearLayout.class);
    target.llShopCar = Utils.findRequiredViewAsType(source, R.id.ll_shopCar, "field 'llShopCar'", RelativeLayout.class);
    // The all-select checkbox is wired through a click listener and not a checked-change listener,
    // so only user taps reach onViewClicked; calling setChecked in code does not.
    view = Utils.findRequiredView(source, R.id.ck_all, "field 'ckAll' and method 'onViewClicked'");
    target.ckAll = Utils.castView(view, R.id.ck_all, "field 'ckAll'", CheckBox.class);
    view2131690054 = view;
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
    view2131690057 = view;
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
    // The per-store checkbox is only bound to a field here; no click listener is attached to it.
    target.ckAllStore = Utils.findRequiredViewAsType(source, R.id.ck_all_store, "field 'ckAllStore'", CheckBox.class);
    target.ivStoreIcon = Utils.findRequiredViewAsType(source, R.id.iv_store_icon, "field 'ivStoreIcon'", ImageView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    target.llStore = Utils.findRequiredViewAsType(source, R.id.ll_store, "field 'llStore'", LinearLayout.class);
    target.llAvailable = Utils.findRequiredViewAsType(source, R.id.ll_available, "field 'llAvailable'", LinearLayout.class);
    target.avi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avi'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCarTwoFragment target = this.target;
    // Guards against a repeated unbind, which would otherwise dereference the already-nulled view
    // fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the fragment object itself may still be
    // alive.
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
    target.ckAllStore = null;
    target.ivStoreIcon = null;
    target.tvStoreName = null;
    target.llStore = null;
    target.llAvailable = null;
    target.avi = null;

    // The anonymous listeners capture target, so detaching them stops the views from keeping the
    // fragment reachable.
    view2131689823.setOnClickListener(null);
    view2131689823 = null;
    view2131690046.setOnClickListener(null);
    view2131690046 = null;
    view2131690050.setOnClickListener(null);
    view2131690050 = null;
    view2131690051.setOnClickListener(null);
    view2131690051 = null;
    view2131690054.setOnClickListener(null);
    view2131690054 = null;
    view2131690057.setOnClickListener(null);
    view2131690057 = null;
  }
}
