/*
 * Connects SelectReceiptAdressFragment to its inflated layout. The constructor looks up seventeen
 * views by id and stores them in the fragment's fields. It also attaches click handlers to three
 * of those views that forward to onViewClicked, and unbind reverses all of this. Construction must
 * come before any use of those fields, and unbind may run only once, after which the fragment
 * holds no view references.
 */
package com.tormetor.fresh.ui.index.mapadress;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.tormetor.fresh.R;
import com.tormetor.fresh.widget.AutoListView;
import com.tormetor.fresh.widget.NorthernScrollView;
import com.wang.avi.AVLoadingIndicatorView;

public class SelectReceiptAdressFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private SelectReceiptAdressFragment target;

  /**
   * Keeps the view bound to R.id.ll_reLocation so unbind can detach its click listener. The two
   * fields below do the same for tv_city and ll_currunt.
   */
  private View view2131690033;

  private View view2131689762;

  private View view2131690032;

  /**
   * Must run on the main thread. Each findRequired call throws IllegalStateException, quoting the
   * given description, if the id is absent from source. The AsType variants and castView also
   * throw when the view is of another class. A layout change to any of these ids therefore fails
   * here at binding time rather than later.
   */
  @UiThread
  public SelectReceiptAdressFragment_ViewBinding(final SelectReceiptAdressFragment target,
      View source) {
    this.target = target;

    // A reusable slot for each view that needs both a field and a click listener.
    View view;
    target.rvReceiptLocation = Utils.findRequiredViewAsType(source, R.id.rv_receipt_location, "field 'rvReceiptLocation'", RecyclerView.class);
    target.llMyReceiptAdress = Utils.findRequiredViewAsType(source, R.id.ll_my_receipt_adress, "field 'llMyReceiptAdress'", LinearLayout.class);
    target.tvCurruntLocation = Utils.findRequiredViewAsType(source, R.id.tv_currunt_location, "field 'tvCurruntLocation'", TextView.class);
    target.tvCurruntDesc = Utils.findRequiredViewAsType(source, R.id.tv_currunt_desc, "field 'tvCurruntDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_reLocation, "field 'llReLocation' and method 'onViewClicked'");
    target.llReLocation = Utils.castView(view, R.id.ll_reLocation, "field 'llReLocation'", LinearLayout.class);
    view2131690033 = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a quick double tap calls onViewClicked once. The fragment tells the three sources
    // apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llCurruntLoacation = Utils.findRequiredViewAsType(source, R.id.ll_currunt_loacation, "field 'llCurruntLoacation'", LinearLayout.class);
    target.lvSearchAddress = Utils.findRequiredViewAsType(source, R.id.lv_searchAddress, "field 'lvSearchAddress'", AutoListView.class);
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onViewClicked'");
    target.tvCity = Utils.castView(view, R.id.tv_city, "field 'tvCity'", TextView.class);
    view2131689762 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyword'", EditText.class);
    target.llTopSearch = Utils.findRequiredViewAsType(source, R.id.ll_top_search, "field 'llTopSearch'", LinearLayout.class);
    target.lvPoiSearch = Utils.findRequiredViewAsType(source, R.id.lv_poiSearch, "field 'lvPoiSearch'", ListView.class);
    target.llPoiSearch = Utils.findRequiredViewAsType(source, R.id.ll_poiSearch, "field 'llPoiSearch'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NorthernScrollView.class);
    target.bmapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'bmapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.ll_currunt, "field 'llCurrunt' and method 'onViewClicked'");
    target.llCurrunt = Utils.castView(view, R.id.ll_currunt, "field 'llCurrunt'", LinearLayout.class);
    view2131690032 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivDownArrow = Utils.findRequiredViewAsType(source, R.id.iv_down_arrow, "field 'ivDownArrow'", ImageView.class);
    target.aviLoadingView = Utils.findRequiredViewAsType(source, R.id.avi_loading_view, "field 'aviLoadingView'", AVLoadingIndicatorView.class);
  }

  /**
   * Subclasses that override this must call it. Clearing target before anything else makes the
   * next call hit the already-cleared check.
   */
  @Override
  @CallSuper
  public void unbind() {
    SelectReceiptAdressFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvReceiptLocation = null;
    target.llMyReceiptAdress = null;
    target.tvCurruntLocation = null;
    target.tvCurruntDesc = null;
    target.llReLocation = null;
    target.llCurruntLoacation = null;
    target.lvSearchAddress = null;
    target.tvCity = null;
    target.etKeyword = null;
    target.llTopSearch = null;
    target.lvPoiSearch = null;
    target.llPoiSearch = null;
    target.scrollView = null;
    target.bmapView = null;
    target.llCurrunt = null;
    target.ivDownArrow = null;
    target.aviLoadingView = null;

    // Each listener captures the fragment, so it is detached before the view is dropped. Otherwise
    // the view would keep the fragment reachable.
    view2131690033.setOnClickListener(null);
    view2131690033 = null;
    view2131689762.setOnClickListener(null);
    view2131689762 = null;
    view2131690032.setOnClickListener(null);
    view2131690032 = null;
  }
}
