/*
 * Binds the fragment's rvEvalution field to the view with id rv_evalution, and clears the field
 * again on unbind.
 */
package com.tormetor.fresh.ui.index.commoditydetail.commodityevaluation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormetor.fresh.R;
import com.whr.lib.baseui.refresh.RefreshLayout;

public class CommodityEvaluationFragment_ViewBinding implements Unbinder {
    private CommodityEvaluationFragment target;

    @UiThread
    public CommodityEvaluationFragment_ViewBinding(CommodityEvaluationFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if no view with that id exists or if the view is not a
        // RefreshLayout.
        target.rvEvalution = Utils.findRequiredViewAsType(source, R.id.rv_evalution, "field 'rvEvalution'", RefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommodityEvaluationFragment target = this.target;
        // A second unbind throws, because the first unbind nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvEvalution = null;
    }
}
