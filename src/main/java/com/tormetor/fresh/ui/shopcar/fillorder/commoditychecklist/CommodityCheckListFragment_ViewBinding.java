/*
 * Links the fragment's two annotated fields to views found under the given root, and nulls them on
 * unbind. findRequiredViewAsType fails with an exception that names the field if an id is missing
 * or points to a view of the wrong type. unbind works once: a second call finds target already
 * null and throws IllegalStateException.
 */
package com.tormetor.fresh.ui.shopcar.fillorder.commoditychecklist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormetor.fresh.R;

public class CommodityCheckListFragment_ViewBinding implements Unbinder {
  private CommodityCheckListFragment target;

  @UiThread
  public CommodityCheckListFragment_ViewBinding(CommodityCheckListFragment target, View source) {
    this.target = target;

    target.tvTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'tvTotalNum'", TextView.class);
    target.rvChecklist = Utils.findRequiredViewAsType(source, R.id.rv_checklist, "field 'rvChecklist'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommodityCheckListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotalNum = null;
    target.rvChecklist = null;
  }
}
