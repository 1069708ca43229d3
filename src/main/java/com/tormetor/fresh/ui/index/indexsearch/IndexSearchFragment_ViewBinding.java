/*
 * Connects an IndexSearchFragment to the views of its layout. The constructor looks up each
 * required view by resource id and stores it in the fragment's matching field. For five of those
 * views it also installs a debouncing click listener that forwards to the fragment's single
 * onViewClicked handler. The clickable views are kept in this object's own fields so unbind can
 * detach their listeners later. unbind may run once; it clears every fragment field and listener,
 * and a second call throws.
 */
package com.tormetor.fresh.ui.index.indexsearch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormetor.fresh.R;
import com.tormetor.fresh.widget.ClearableEditText;
import com.tormetor.fresh.widget.flowlayout.FlowLayout;
import com.wang.avi.AVLoadingIndicatorView;
import com.whr.lib.baseui.refresh.RefreshLayout;

public class IndexSearchFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private IndexSearchFragment target;

  /**
   * Kept only so unbind can remove this view's click listener; the four fields below follow the
   * same pattern.
   */
  private View view2131689892;

  private View view2131689894;

  private View view2131689895;

  private View view2131689706;

  private View view2131689897;

  @UiThread
  public IndexSearchFragment_ViewBinding(final IndexSearchFragment target, View source) {
    this.target = target;

    View view;
    target.flowlayoutHistory = Utils.findRequiredViewAsType(source, R.id.flowlayout_history, "field 'flowlayoutHistory'", FlowLayout.class);
    // The description names both the field and the method, so a failed lookup reports which
    // binding needed the view.
    view = Utils.findRequiredView(source, R.id.iv_pop_fragment, "field 'ivHeaderBack' and method 'onViewClicked'");
    target.ivHeaderBack = Utils.castView(view, R.id.iv_pop_fragment, "field 'ivHeaderBack'", ImageView.class);
    view2131689892 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap doesn't call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views share this one handler, so the fragment must tell them apart by
        // the view passed in, such as by its id.
        target.onViewClicked(p0);
      }
    });
    target.cleditSearch = Utils.findRequiredViewAsType(source, R.id.cledit_search, "field 'cleditSearch'", ClearableEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_right_search, "field 'tvRightSearch' and method 'onViewClicked'");
    target.tvRightSearch = Utils.castView(view, R.id.tv_right_search, "field 'tvRightSearch'", TextView.class);
    view2131689894 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_header_shopcar, "field 'ivHeaderShopcar' and method 'onViewClicked'");
    target.ivHeaderShopcar = Utils.castView(view, R.id.iv_header_shopcar, "field 'ivHeaderShopcar'", ImageView.class);
    view2131689895 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The added-count text is clickable too and routes to the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_added_num, "field 'tvAddedNum' and method 'onViewClicked'");
    target.tvAddedNum = Utils.castView(view, R.id.tv_added_num, "field 'tvAddedNum'", TextView.class);
    view2131689706 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlShopcar = Utils.findRequiredViewAsType(source, R.id.rl_shopcar, "field 'rlShopcar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_history, "field 'ivClearHistory' and method 'onViewClicked'");
    target.ivClearHistory = Utils.castView(view, R.id.iv_clear_history, "field 'ivClearHistory'", ImageView.class);
    view2131689897 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining lookups only bind fields; these views get no click listener here.
    target.mRvSearchResult = Utils.findRequiredViewAsType(source, R.id.rv_search_result, "field 'mRvSearchResult'", RefreshLayout.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.llHistorySearch = Utils.findRequiredViewAsType(source, R.id.ll_history_search, "field 'llHistorySearch'", LinearLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.avi_loading_view, "field 'loadingView'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Target is copied to a local first so its fields can still be cleared after this binding's
    // own reference is nulled.
    IndexSearchFragment target = this.target;
    // A null target means unbind has already run, so a second call becomes an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field the constructor set is nulled, so the fragment keeps no view references after
    // unbinding.
    target.flowlayoutHistory = null;
    target.ivHeaderBack = null;
    target.cleditSearch = null;
    target.tvRightSearch = null;
    target.ivHeaderShopcar = null;
    target.tvAddedNum = null;
    target.rlShopcar = null;
    target.ivClearHistory = null;
    target.mRvSearchResult = null;
    target.ivNoData = null;
    target.llNoData = null;
    target.llHistorySearch = null;
    target.loadingView = null;

    // Listeners are removed before the references are dropped. Each anonymous listener captures
    // target, so leaving it on the view would keep the fragment reachable from that view.
    view2131689892.setOnClickListener(null);
    view2131689892 = null;
    view2131689894.setOnClickListener(null);
    view2131689894 = null;
    view2131689895.setOnClickListener(null);
    view2131689895 = null;
    view2131689706.setOnClickListener(null);
    view2131689706 = null;
    view2131689897.setOnClickListener(null);
    view2131689897 = null;
  }
}
