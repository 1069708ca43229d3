/*
 * Wires the views of a SelectAdressFragment's inflated layout into that fragment's fields and
 * routes clicks on the city label to its onViewClicked method. The constructor looks up each id
 * and fails if a view is absent or of the wrong type. unbind later clears every field the
 * constructor set and detaches the listener, so the two must run in that order and unbind only
 * once.
 */
package com.tormetor.fresh.ui.index.mapadress.selectadress;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.tormetor.fresh.R;

public class SelectAdressFragment_ViewBinding implements Unbinder {
    private SelectAdressFragment target;

    /**
     * Kept only so unbind can remove the click listener installed on the city label.
     */
    private View tvCityView;

    @UiThread
    public SelectAdressFragment_ViewBinding(SelectAdressFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onViewClicked'");

        target.tvCity = Utils.castView(view, R.id.tv_city, "field 'tvCity'", TextView.class);
        tvCityView = view;
        // The debouncing listener drops rapid repeated taps, so one burst of taps does not run
        // onViewClicked several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });

        target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyword'", EditText.class);
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mMapView'", MapView.class);
        target.lvSearchAddress = Utils.findRequiredViewAsType(source, R.id.lv_searchAddress, "field 'lvSearchAddress'", ListView.class);
        target.llMapView = Utils.findRequiredViewAsType(source, R.id.ll_mapView, "field 'llMapView'", LinearLayout.class);
        target.lvPoiSearch = Utils.findRequiredViewAsType(source, R.id.lv_poiSearch, "field 'lvPoiSearch'", ListView.class);
        target.llPoiSearch = Utils.findRequiredViewAsType(source, R.id.ll_poiSearch, "field 'llPoiSearch'", LinearLayout.class);
        target.llMap = Utils.findRequiredViewAsType(source, R.id.ll_map, "field 'llMap'", LinearLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", LinearLayout.class);
        target.llTopSearch = Utils.findRequiredViewAsType(source, R.id.llTopSearch, "field 'llTopSearch'", LinearLayout.class);
        target.lvSuggestionSearch = Utils.findRequiredViewAsType(source, R.id.lv_suggestionSearch, "field 'lvSuggestionSearch'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectAdressFragment target = this.target;
        // A null target means unbind already ran, so a second call throws instead of touching
        // views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCity = null;
        target.etKeyword = null;
        target.mMapView = null;
        target.lvSearchAddress = null;
        target.llMapView = null;
        target.lvPoiSearch = null;
        target.llPoiSearch = null;
        target.llMap = null;
        target.scrollView = null;
        target.llTopSearch = null;
        target.lvSuggestionSearch = null;

        // Detaching the listener drops its reference to the fragment, so the city label no longer
        // keeps the fragment reachable.
        tvCityView.setOnClickListener(null);
        tvCityView = null;
    }
}
