/*
 * Connects the fragment's bound view fields and its arrow click handler to views in the inflated
 * layout, and undoes this in unbind. The constructor looks up each view by id and fails, naming
 * the field, if a view is missing or of the wrong type. unbind clears the fields and the click
 * listener and can succeed only once.
 */
package com.tormetor.fresh.ui.category.catogrychild;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormetor.fresh.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class CategoryChildFragment_ViewBinding implements Unbinder {
  private CategoryChildFragment target;

  /**
   * Kept so unbind can remove the click listener after the fragment's own ivDownArrow field has
   * been cleared.
   */
  private View ivDownArrowView;

  @UiThread
  public CategoryChildFragment_ViewBinding(CategoryChildFragment target, View source) {
    this.target = target;

    target.ivTopImg = Utils.findRequiredViewAsType(source, R.id.iv_top_img, "field 'ivTopImg'", ImageView.class);
    target.rvCategoryChildType = Utils.findRequiredViewAsType(source, R.id.rv_category_child_type, "field 'rvCategoryChildType'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_down_arrow, "field 'ivDownArrow' and method 'onViewClicked'");
    target.ivDownArrow = Utils.castView(view, R.id.iv_down_arrow, "field 'ivDownArrow'", ImageView.class);
    ivDownArrowView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling onViewClicked, so one
    // quick double tap does not toggle the dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.llTopTag = Utils.findRequiredViewAsType(source, R.id.ll_top_tag, "field 'llTopTag'", LinearLayout.class);
    target.itemListView = Utils.findRequiredViewAsType(source, R.id.itemListView, "field 'itemListView'", StickyListHeadersListView.class);
    target.llNodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'llNodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryChildFragment target = this.target;
    // The first call nulls target, so any second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopImg = null;
    target.rvCategoryChildType = null;
    target.ivDownArrow = null;
    target.llTopTag = null;
    target.itemListView = null;
    target.llNodata = null;

    // The listener is removed so the view no longer calls into the unbound fragment.
    ivDownArrowView.setOnClickListener(null);
    ivDownArrowView = null;
  }
}
