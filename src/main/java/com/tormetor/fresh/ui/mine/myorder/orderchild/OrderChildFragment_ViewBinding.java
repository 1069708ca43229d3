/*
 * Finds the fragment's RefreshLayout for the order list by id in the given view tree and stores it
 * in rvOrderlist, then clears that field on unbind. A second unbind throws, because the first one
 * already nulled the target.
 */
package com.tormetor.fresh.ui.mine.myorder.orderchild;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormetor.fresh.R;
import com.whr.lib.baseui.refresh.RefreshLayout;

public class OrderChildFragment_ViewBinding implements Unbinder {
  private OrderChildFragment target;

  @UiThread
  public OrderChildFragment_ViewBinding(OrderChildFragment target, View source) {
    this.target = target;

    target.rvOrderlist = Utils.findRequiredViewAsType(source, R.id.rv_orderlist, "field 'rvOrderlist'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderChildFragment target = this.target;
    // A null target means unbind already ran, so repeat calls fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOrderlist = null;
  }
}
