/*
 * Connects MainActivity's layout to its fields and click handling. The constructor looks up each
 * required view under a source view, casts it and stores it on the activity. It also hooks the
 * four bottom-tab containers to the activity's onViewClicked. unbind reverses this exactly once,
 * clearing the activity fields and then the listeners. The binding keeps its own references to the
 * tab containers so that unbind can still detach their listeners after the activity's fields are
 * cleared.
 */
package com.tormetor.fresh.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormetor.fresh.R;
import com.wang.avi.AVLoadingIndicatorView;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value afterwards marks the binding as
     * already spent.
     */
    private MainActivity target;

    /**
     * Tab container views are kept here only so unbind can remove the click listeners installed on
     * them.
     */
    private View viewMaintabIndex;
    private View viewMaintabCategory;
    private View viewMaintabShopcar;
    private View viewMaintabMine;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the window's decor view as the search root, so every id is looked up across the
        // whole activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // quoted description goes into that error to name the field.
        target.fragmentcontent = Utils.findRequiredViewAsType(source, R.id.fragmentcontent, "field 'fragmentcontent'", FrameLayout.class);
        target.ivMaintabIndex = Utils.findRequiredViewAsType(source, R.id.iv_maintab_index, "field 'ivMaintabIndex'", ImageView.class);
        target.tvMaintabIndex = Utils.findRequiredViewAsType(source, R.id.tv_maintab_index, "field 'tvMaintabIndex'", TextView.class);
        View view;
        // The container is fetched as a plain View first because it serves both as a field and as
        // a click source; castView then checks that it is a LinearLayout.
        view = Utils.findRequiredView(source, R.id.ll_maintab_index, "field 'llMaintabIndex' and method 'onViewClicked'");
        target.llMaintabIndex = Utils.castView(view, R.id.ll_maintab_index, "field 'llMaintabIndex'", LinearLayout.class);
        viewMaintabIndex = view;
        // The debouncing listener ignores repeat clicks until its posted re-enable runs, so a fast
        // double tap calls onViewClicked once; the other three tabs repeat this pattern.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four tabs call this same method, passing the clicked view as the argument.
                target.onViewClicked(p0);
            }
        });
        target.ivMaintabCategory = Utils.findRequiredViewAsType(source, R.id.iv_maintab_category, "field 'ivMaintabCategory'", ImageView.class);
        target.tvMaintabCategory = Utils.findRequiredViewAsType(source, R.id.tv_maintab_category, "field 'tvMaintabCategory'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_maintab_category, "field 'llMaintabCategory' and method 'onViewClicked'");
        target.llMaintabCategory = Utils.castView(view, R.id.ll_maintab_category, "field 'llMaintabCategory'", LinearLayout.class);
        viewMaintabCategory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivMaintabShopcar = Utils.findRequiredViewAsType(source, R.id.iv_maintab_shopcar, "field 'ivMaintabShopcar'", ImageView.class);
        target.tvMaintabShopcar = Utils.findRequiredViewAsType(source, R.id.tv_maintab_shopcar, "field 'tvMaintabShopcar'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_maintab_shopcar, "field 'llMaintabShopcar' and method 'onViewClicked'");
        target.llMaintabShopcar = Utils.castView(view, R.id.ll_maintab_shopcar, "field 'llMaintabShopcar'", LinearLayout.class);
        viewMaintabShopcar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivMaintabMine = Utils.findRequiredViewAsType(source, R.id.iv_maintab_mine, "field 'ivMaintabMine'", ImageView.class);
        target.tvMaintabMine = Utils.findRequiredViewAsType(source, R.id.tv_maintab_mine, "field 'tvMaintabMine'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_maintab_mine, "field 'llMaintabMine' and method 'onViewClicked'");
        target.llMaintabMine = Utils.castView(view, R.id.ll_maintab_mine, "field 'llMaintabMine'", LinearLayout.class);
        viewMaintabMine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The badge text and the loading indicator get no listeners and are only stored.
        target.tvAddedNum = Utils.findRequiredViewAsType(source, R.id.tv_added_num, "field 'tvAddedNum'", TextView.class);
        target.aviLoadingView = Utils.findRequiredViewAsType(source, R.id.avi, "field 'aviLoadingView'", AVLoadingIndicatorView.class);
    }

    /**
     * CallSuper requires any overriding subclass to call this, so the clearing below still
     * happens.
     */
    @CallSuper
    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind call fails here instead of running on a null target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The local copy lets the activity's fields be cleared after this.target is already null.
        this.target = null;

        target.fragmentcontent = null;
        target.ivMaintabIndex = null;
        target.tvMaintabIndex = null;
        target.llMaintabIndex = null;
        target.ivMaintabCategory = null;
        target.tvMaintabCategory = null;
        target.llMaintabCategory = null;
        target.ivMaintabShopcar = null;
        target.tvMaintabShopcar = null;
        target.llMaintabShopcar = null;
        target.ivMaintabMine = null;
        target.tvMaintabMine = null;
        target.llMaintabMine = null;
        target.tvAddedNum = null;
        target.aviLoadingView = null;

        // Listeners are removed because each anonymous listener captures the activity; without
        // this, a tab view would keep the activity reachable after unbinding.
        viewMaintabIndex.setOnClickListener(null);
        viewMaintabIndex = null;
        viewMaintabCategory.setOnClickListener(null);
        viewMaintabCategory = null;
        viewMaintabShopcar.setOnClickListener(null);
        viewMaintabShopcar = null;
        viewMaintabMine.setOnClickListener(null);
        viewMaintabMine = null;
    }
}
