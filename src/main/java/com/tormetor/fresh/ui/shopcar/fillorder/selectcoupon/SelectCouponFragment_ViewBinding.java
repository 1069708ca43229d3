/*
 * Connects SelectCouponFragment's annotated fields to views in its layout and wires the don't-use
 * click, then undoes all of it on unbind. ButterKnife.bind in the fragment returns an instance of
 * this class, which the fragment keeps as its Unbinder. The constructor and unbind pair up once,
 * and a second unbind throws.
 */
package com.tormetor.fresh.ui.shopcar.fillorder.selectcoupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormetor.fresh.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SelectCouponFragment_ViewBinding implements Unbinder {
  private SelectCouponFragment target;

  private View dontUseView;

  @UiThread
  public SelectCouponFragment_ViewBinding(final SelectCouponFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id, or a view of another type, throws with the quoted
    // field name in the message.
    target.tvCanuseCoupon = Utils.findRequiredViewAsType(source, R.id.tv_canuse_coupon, "field 'tvCanuseCoupon'", TextView.class);
    target.rvCanuseCoupon = Utils.findRequiredViewAsType(source, R.id.rv_canuse_coupon, "field 'rvCanuseCoupon'", RecyclerView.class);
    target.tvUnuseCoupon = Utils.findRequiredViewAsType(source, R.id.tv_unuse_coupon, "field 'tvUnuseCoupon'", TextView.class);
    target.rvUnuseCoupon = Utils.findRequiredViewAsType(source, R.id.rv_unuse_coupon, "field 'rvUnuseCoupon'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.llNoCouponView = Utils.findRequiredViewAsType(source, R.id.ll_no_coupon_view, "field 'llNoCouponView'", LinearLayout.class);
    // The don't-use view is looked up once, cast for the field, and kept in dontUseView so unbind
    // can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_dont_use, "field 'tvDontUse' and method 'onViewClicked'");
    target.tvDontUse = Utils.castView(view, R.id.tv_dont_use, "field 'tvDontUse'", TextView.class);
    dontUseView = view;
    // The debouncing listener drops clicks that follow too quickly on an earlier one, so a fast
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.llUnuseCoupon = Utils.findRequiredViewAsType(source, R.id.ll_unuse_coupon, "field 'llUnuseCoupon'", LinearLayout.class);
    target.llCanuseCoupon = Utils.findRequiredViewAsType(source, R.id.ll_canuse_coupon, "field 'llCanuseCoupon'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCouponFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes any later unbind hit the check above.
    this.target = null;

    target.tvCanuseCoupon = null;
    target.rvCanuseCoupon = null;
    target.tvUnuseCoupon = null;
    target.rvUnuseCoupon = null;
    target.smartRefresh = null;
    target.llNoCouponView = null;
    target.tvDontUse = null;
    target.llUnuseCoupon = null;
    target.llCanuseCoupon = null;

    dontUseView.setOnClickListener(null);
    dontUseView = null;
  }
}
