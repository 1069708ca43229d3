/*
 * Connects MyReceiptAdressFragment's bound fields to views found by id under the root view, and
 * routes clicks on the add button to onViewClicked through a debouncing listener. The constructor
 * does all the binding; unbind reverses it and may be called only once.
 */
package com.tormetor.fresh.ui.shopcar.fillorder.myreceiptadress;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormetor.fresh.R;
import com.tormetor.fresh.widget.LoadingButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class MyReceiptAdressFragment_ViewBinding implements Unbinder {
    private MyReceiptAdressFragment target;

    private View lbtnAddAdressView;

    @UiThread
    public MyReceiptAdressFragment_ViewBinding(final MyReceiptAdressFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, using the given description, if the id is missing or the
        // view has another type.
        target.rvReceiptAdress = Utils.findRequiredViewAsType(source, R.id.rv_receipt_adress, "field 'rvReceiptAdress'", SwipeMenuRecyclerView.class);
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.lbtn_add_adress, "field 'lbtnAddAdress' and method 'onViewClicked'");
        target.lbtnAddAdress = Utils.castView(view, R.id.lbtn_add_adress, "field 'lbtnAddAdress'", LoadingButton.class);
        // The add button's view is kept here so unbind can remove its listener.
        lbtnAddAdressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });

        target.ivNodata = Utils.findRequiredViewAsType(source, R.id.iv_nodata, "field 'ivNodata'", ImageView.class);
        target.llNodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'llNodata'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyReceiptAdressFragment target = this.target;
        // Calling unbind a second time throws, since target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvReceiptAdress = null;
        target.smartRefresh = null;
        target.lbtnAddAdress = null;
        target.ivNodata = null;
        target.llNodata = null;

        // The click listener is cleared so the button no longer calls into the fragment.
        lbtnAddAdressView.setOnClickListener(null);
        lbtnAddAdressView = null;
    }
}
