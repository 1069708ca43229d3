/*
 * Binds a CategoryFragment's view fields to views found under a source view, and sends taps on the
 * search row to the fragment's onViewClicked. The constructor runs once with the inflated root.
 * unbind clears the fields and the click listener, and it may run only once: a second call finds
 * target null and throws.
 */
package com.tormetor.fresh.ui.category;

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
import com.tormetor.fresh.widget.CategoryViewPager;

public class CategoryFragment_ViewBinding implements Unbinder {
  private CategoryFragment target;

  /**
   * Holds the clickable view so unbind can detach its listener after the fragment's own field has
   * been nulled.
   */
  private View llIndexSearchView;

  @UiThread
  public CategoryFragment_ViewBinding(final CategoryFragment target, View source) {
    this.target = target;

    target.tvIndexSearch = Utils.findRequiredViewAsType(source, R.id.tv_index_search, "field 'tvIndexSearch'", TextView.class);
    target.rvCategoryLeft = Utils.findRequiredViewAsType(source, R.id.rv_category_left, "field 'rvCategoryLeft'", RecyclerView.class);
    // Looked up once as a plain View because it is both a field and the click source; the
    // description string names both uses for the missing-view error.
    View view = Utils.findRequiredView(source, R.id.ll_index_search, "field 'llIndexSearch' and method 'onViewClicked'");
    target.llIndexSearch = Utils.castView(view, R.id.ll_index_search, "field 'llIndexSearch'", LinearLayout.class);
    llIndexSearchView = view;
    // The debouncing listener ignores clicks that come too close together, so one rapid double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", CategoryViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field resets makes any repeated unbind hit the check above
    // instead of running again.
    this.target = null;

    target.tvIndexSearch = null;
    target.rvCategoryLeft = null;
    target.llIndexSearch = null;
    target.viewPager = null;

    // Dropping the listener releases the anonymous class that still references the fragment.
    llIndexSearchView.setOnClickListener(null);
    llIndexSearchView = null;
  }
}
