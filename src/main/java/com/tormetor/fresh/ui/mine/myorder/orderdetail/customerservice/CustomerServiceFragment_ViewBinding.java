/*
 * ButterKnife binding for the customer-service fragment. The constructor finds the phone text,
 * phone row and refresh layout in the source view, writes them into the fragment's fields, and
 * routes clicks on the phone row to onViewClicked. unbind reverses this by nulling those fields
 * and the listener, and it may run only once per binding.
 */
package com.tormetor.fresh.ui.mine.myorder.orderdetail.customerservice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormetor.fresh.R;
import com.whr.lib.baseui.refresh.RefreshLayout;

public class CustomerServiceFragment_ViewBinding implements Unbinder {
  private CustomerServiceFragment target;

  /**
   * Kept apart from the fragment's field so unbind can still remove the click listener after the
   * fragment fields are nulled.
   */
  private View llServicePhoneView;

  @UiThread
  public CustomerServiceFragment_ViewBinding(final CustomerServiceFragment target,
      View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw if the id is missing or the view has the wrong type. The
    // quoted description names the field in that error.
    target.tvServerTime = Utils.findRequiredViewAsType(source, R.id.tv_server_time, "field 'tvServerTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_service_phone, "field 'llServicePhone' and method 'onViewClicked'");
    target.llServicePhone = Utils.castView(view, R.id.ll_service_phone, "field 'llServicePhone'", LinearLayout.class);
    llServicePhoneView = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerServiceFragment target = this.target;
    // target doubles as the "still bound" flag. It is nulled just below, so a second call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvServerTime = null;
    target.llServicePhone = null;
    target.refreshLayout = null;

    llServicePhoneView.setOnClickListener(null);
    llServicePhoneView = null;
  }
}
