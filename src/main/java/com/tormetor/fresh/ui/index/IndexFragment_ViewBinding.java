/*
 * Connects IndexFragment's view fields and click handling to an inflated layout. The constructor
 * looks up each required view by id in source, casts it to the field's type and stores it on the
 * target. Seven of those views also get a debouncing click listener forwarding to
 * target.onViewClicked, and each is kept in a field here. unbind must then be called once to clear
 * every target field and detach those listeners, and a second call throws.
 */
package com.tormetor.fresh.ui.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormetor.fresh.R;
import com.tormetor.fresh.widget.MyViewPager;
import com.tormetor.fresh.widget.NorthernScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class IndexFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind, which is how a repeated unbind is
   * detected.
   */
  private IndexFragment target;

  /**
   * These seven fields keep the clickable views so unbind can remove their listeners after the
   * target's own fields are already null.
   */
  private View llAddressView;

  private View rlMsgView;

  private View llIndexSearchView;

  private View ivVipActiveView;

  private View tvGrabMoreView;

  private View llOpenMemberView;

  private View llHeaderSearchView;

  /**
   * Runs on the UI thread, and source must contain every id used here because each lookup is
   * required.
   */
  @UiThread
  public IndexFragment_ViewBinding(final IndexFragment target, View source) {
    this.target = target;

    View view;
    // When an id is missing, findRequiredViewAsType throws an IllegalStateException naming the
    // quoted field. castView does the same on a wrong type, so a layout mismatch fails here at
    // bind time instead of leaving a null field.
    target.ivLocate = Utils.findRequiredViewAsType(source, R.id.iv_locate, "field 'ivLocate'", ImageView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // Clickable views are first found as plain View so the same reference can be cast for the
    // field, saved and given a listener. The description names both the field and the method for
    // the error message.
    view = Utils.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onViewClicked'");
    target.llAddress = Utils.castView(view, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    llAddressView = view;
    // DebouncingOnClickListener collapses rapid repeated clicks, then doClick passes the clicked
    // view to onViewClicked. That method must tell the seven views apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivMsg = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
    target.tvMsgNum = Utils.findRequiredViewAsType(source, R.id.tv_msg_num, "field 'tvMsgNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_msg, "field 'rlMsg' and method 'onViewClicked'");
    target.rlMsg = Utils.castView(view, R.id.rl_msg, "field 'rlMsg'", RelativeLayout.class);
    rlMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvIndexSearch = Utils.findRequiredViewAsType(source, R.id.tv_index_search, "field 'tvIndexSearch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_index_search, "field 'llIndexSearch' and method 'onViewClicked'");
    target.llIndexSearch = Utils.castView(view, R.id.ll_index_search, "field 'llIndexSearch'", LinearLayout.class);
    llIndexSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are only looked up, cast and assigned.
    target.indexBanner = Utils.findRequiredViewAsType(source, R.id.index_banner, "field 'indexBanner'", Banner.class);
    target.rvIndexTips = Utils.findRequiredViewAsType(source, R.id.rv_index_tips, "field 'rvIndexTips'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_vip_active, "field 'ivVipActive' and method 'onViewClicked'");
    target.ivVipActive = Utils.castView(view, R.id.iv_vip_active, "field 'ivVipActive'", ImageView.class);
    ivVipActiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvIndexMenus = Utils.findRequiredViewAsType(source, R.id.rv_index_menus, "field 'rvIndexMenus'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_grab_more, "field 'tvGrabMore' and method 'onViewClicked'");
    target.tvGrabMore = Utils.castView(view, R.id.tv_grab_more, "field 'tvGrabMore'", TextView.class);
    tvGrabMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvIndexFlashSale = Utils.findRequiredViewAsType(source, R.id.rv_index_flash_sale, "field 'rvIndexFlashSale'", RecyclerView.class);
    target.rvIndexBottom = Utils.findRequiredViewAsType(source, R.id.rv_index_bottom, "field 'rvIndexBottom'", RecyclerView.class);
    // MyViewPager and NorthernScrollView are app types, so the layout must declare those classes
    // or subclasses for the cast to succeed.
    target.vpIndexBottom = Utils.findRequiredViewAsType(source, R.id.vp_index_bottom, "field 'vpIndexBottom'", MyViewPager.class);
    // The ids here, refresh and scrollView, do not follow the field names, so a rename on either
    // side must keep the two in step.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_open_member, "field 'llOpenMember' and method 'onViewClicked'");
    target.llOpenMember = Utils.castView(view, R.id.ll_open_member, "field 'llOpenMember'", LinearLayout.class);
    llOpenMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rlLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_header_search, "field 'llHeaderSearch' and method 'onViewClicked'");
    target.llHeaderSearch = Utils.castView(view, R.id.ll_header_search, "field 'llHeaderSearch'", LinearLayout.class);
    llHeaderSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mMyScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mMyScrollView'", NorthernScrollView.class);
    target.tvIndexSearch2 = Utils.findRequiredViewAsType(source, R.id.tv_index_search2, "field 'tvIndexSearch2'", TextView.class);
    target.tvOpenVip = Utils.findRequiredViewAsType(source, R.id.tv_open_vip, "field 'tvOpenVip'", TextView.class);
    target.tvVipDesc = Utils.findRequiredViewAsType(source, R.id.tv_vip_desc, "field 'tvVipDesc'", TextView.class);
    target.llFlashSale = Utils.findRequiredViewAsType(source, R.id.ll_flash_sale, "field 'llFlashSale'", LinearLayout.class);
    target.ivEndView = Utils.findRequiredViewAsType(source, R.id.iv_endView, "field 'ivEndView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFragment target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is set back to null here, so any new bound field
    // needs a matching line.
    target.ivLocate = null;
    target.tvAddress = null;
    target.llAddress = null;
    target.ivMsg = null;
    target.tvMsgNum = null;
    target.rlMsg = null;
    target.tvIndexSearch = null;
    target.llIndexSearch = null;
    target.indexBanner = null;
    target.rvIndexTips = null;
    target.ivVipActive = null;
    target.rvIndexMenus = null;
    target.tvGrabMore = null;
    target.rvIndexFlashSale = null;
    target.rvIndexBottom = null;
    target.vpIndexBottom = null;
    target.mRefreshLayout = null;
    target.llOpenMember = null;
    target.rlLayout = null;
    target.llHeaderSearch = null;
    target.mMyScrollView = null;
    target.tvIndexSearch2 = null;
    target.tvOpenVip = null;
    target.tvVipDesc = null;
    target.llFlashSale = null;
    target.ivEndView = null;

    // Listeners are removed through the saved views rather than through target, whose fields are
    // already null at this point.
    llAddressView.setOnClickListener(null);
    llAddressView = null;
    rlMsgView.setOnClickListener(null);
    rlMsgView = null;
    llIndexSearchView.setOnClickListener(null);
    llIndexSearchView = null;
    ivVipActiveView.setOnClickListener(null);
    ivVipActiveView = null;
    tvGrabMoreView.setOnClickListener(null);
    tvGrabMoreView = null;
    llOpenMemberView.setOnClickListener(null);
    llOpenMemberView = null;
    llHeaderSearchView.setOnClickListener(null);
    llHeaderSearchView = null;
  }
}
