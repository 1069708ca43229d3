/*
 * Connects a FillOrderFragment to its inflated layout. The constructor finds each view under the
 * source view, casts it and stores it in the fragment's fields. For thirteen clickable views it
 * also registers a debouncing listener that sends every click to the fragment's single
 * onViewClicked method. Those thirteen views are kept in this object's own fields as well, because
 * unbind clears the fragment's fields first and must still remove the listeners afterwards. unbind
 * is meant to run once, after the constructor, and the target field records whether the bindings
 * are still live.
 */
package com.tormetor.fresh.ui.shopcar.fillorder;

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
import com.wang.avi.AVLoadingIndicatorView;

public class FillOrderFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in. unbind sets it to null, and that is how a second
   * unbind call is detected.
   */
  private FillOrderFragment target;

  /**
   * Each of the thirteen View fields declared from here on holds one clickable view found in the
   * constructor. They exist only so unbind can reach that view and detach its listener.
   */
  private View view2131689852;

  private View view2131689861;

  private View view2131689863;

  private View view2131689866;

  private View view2131689868;

  private View view2131689872;

  private View view2131689874;

  private View view2131689875;

  private View view2131689880;

  private View view2131689882;

  private View view2131689885;

  private View view2131689877;

  private View view2131689860;

  /**
   * Every lookup here is required. A layout that lacks one of these ids, or holds a view of a
   * different type under it, makes the lookup throw and leaves the fragment partly bound.
   * Description strings such as "field 'tvAdressTitle'" only end up in that exception message.
   */
  @UiThread
  public FillOrderFragment_ViewBinding(FillOrderFragment target, View source) {
    this.target = target;

    target.tvAdressTitle = Utils.findRequiredViewAsType(source, R.id.tv_adress_title, "field 'tvAdressTitle'", TextView.class);
    target.llAdressTitle = Utils.findRequiredViewAsType(source, R.id.ll_adress_title, "field 'llAdressTitle'", LinearLayout.class);
    target.tvAdressDetailed = Utils.findRequiredViewAsType(source, R.id.tv_adress_detailed, "field 'tvAdressDetailed'", TextView.class);
    target.tvNameMobile = Utils.findRequiredViewAsType(source, R.id.tv_name_mobile, "field 'tvNameMobile'", TextView.class);
    target.ivDefaultAdress = Utils.findRequiredViewAsType(source, R.id.iv_default_adress, "field 'ivDefaultAdress'", ImageView.class);
    // A view that fills a field and also takes clicks is fetched once without a type and then cast
    // separately. A missing view is therefore reported under both the field and the method, while
    // a wrong type is reported under the field alone.
    View view = Utils.findRequiredView(source, R.id.rl_receipt_adress, "field 'rlReceiptAdress' and method 'onViewClicked'");
    target.rlReceiptAdress = Utils.castView(view, R.id.rl_receipt_adress, "field 'rlReceiptAdress'", RelativeLayout.class);
    // Kept here as well as in the fragment, so unbind can still reach this view after
    // target.rlReceiptAdress has been set to null.
    view2131689852 = view;
    // Butterknife's DebouncingOnClickListener ignores further clicks, on this view or any other
    // debounced view, until its re-enable step posted to the main thread has run. A fast double
    // tap therefore reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All thirteen listeners call the same onViewClicked with the clicked view as its
        // argument. The fragment has to tell the views apart from that argument alone.
        target.onViewClicked(p0);
      }
    });
    target.tvSelectedTime = Utils.findRequiredViewAsType(source, R.id.tv_selected_time, "field 'tvSelectedTime'", TextView.class);
    // Reuses the local variable view. Its previous value is already saved in view2131689852, so
    // overwriting it loses nothing.
    view = Utils.findRequiredView(source, R.id.ll_select_time, "field 'llSelectTime' and method 'onViewClicked'");
    target.llSelectTime = Utils.castView(view, R.id.ll_select_time, "field 'llSelectTime'", LinearLayout.class);
    view2131689861 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvCommodity = Utils.findRequiredViewAsType(source, R.id.rv_commodity, "field 'rvCommodity'", RecyclerView.class);
    target.tvTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'tvTotalNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_look_commodity, "field 'llLookCommodity' and method 'onViewClicked'");
    target.llLookCommodity = Utils.castView(view, R.id.ll_look_commodity, "field 'llLookCommodity'", LinearLayout.class);
    view2131689863 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Here the icons ivAlipay and ivWechatPay are the views that take clicks. Their containers
    // llAlipay and llWechatPay are bound as plain fields with no listener.
    view = Utils.findRequiredView(source, R.id.iv_alipay, "field 'ivAlipay' and method 'onViewClicked'");
    target.ivAlipay = Utils.castView(view, R.id.iv_alipay, "field 'ivAlipay'", ImageView.class);
    view2131689866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llAlipay = Utils.findRequiredViewAsType(source, R.id.ll_alipay, "field 'llAlipay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_wechat_pay, "field 'ivWechatPay' and method 'onViewClicked'");
    target.ivWechatPay = Utils.castView(view, R.id.iv_wechat_pay, "field 'ivWechatPay'", ImageView.class);
    view2131689868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llWechatPay = Utils.findRequiredViewAsType(source, R.id.ll_wechat_pay, "field 'llWechatPay'", LinearLayout.class);
    target.tvVipTitle = Utils.findRequiredViewAsType(source, R.id.tv_vip_title, "field 'tvVipTitle'", TextView.class);
    target.tvVipCut = Utils.findRequiredViewAsType(source, R.id.tv_vip_cut, "field 'tvVipCut'", TextView.class);
    target.tvVipDesc = Utils.findRequiredViewAsType(source, R.id.tv_vip_desc, "field 'tvVipDesc'", TextView.class);
    // Likewise, only the icon ivVipDesc takes clicks; the VIP text views around it are plain
    // fields.
    view = Utils.findRequiredView(source, R.id.iv_vip_desc, "field 'ivVipDesc' and method 'onViewClicked'");
    target.ivVipDesc = Utils.castView(view, R.id.iv_vip_desc, "field 'ivVipDesc'", ImageView.class);
    view2131689872 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVipYearfee = Utils.findRequiredViewAsType(source, R.id.tv_vip_yearfee, "field 'tvVipYearfee'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_select_vip, "field 'ivSelectVip' and method 'onViewClicked'");
    target.ivSelectVip = Utils.castView(view, R.id.iv_select_vip, "field 'ivSelectVip'", ImageView.class);
    view2131689874 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCouponSelected = Utils.findRequiredViewAsType(source, R.id.tv_coupon_selected, "field 'tvCouponSelected'", TextView.class);
    // llCouponSelect and the later llCoupon are two separate clickable views, and both send their
    // clicks to the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_coupon_select, "field 'llCouponSelect' and method 'onViewClicked'");
    target.llCouponSelect = Utils.castView(view, R.id.ll_coupon_select, "field 'llCouponSelect'", LinearLayout.class);
    view2131689875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
    target.tvCommodityMoney = Utils.findRequiredViewAsType(source, R.id.tv_commodity_money, "field 'tvCommodityMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_delivery_desc, "field 'ivDeliveryDesc' and method 'onViewClicked'");
    target.ivDeliveryDesc = Utils.castView(view, R.id.iv_delivery_desc, "field 'ivDeliveryDesc'", ImageView.class);
    view2131689880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDeliveryMoney = Utils.findRequiredViewAsType(source, R.id.tv_delivery_money, "field 'tvDeliveryMoney'", TextView.class);
    target.tvCouponMoney = Utils.findRequiredViewAsType(source, R.id.tv_coupon_money, "field 'tvCouponMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_coupon, "field 'llCoupon' and method 'onViewClicked'");
    target.llCoupon = Utils.castView(view, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
    view2131689882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    // tvCommitOrder is a TextView that takes clicks, and they arrive through the same
    // onViewClicked as every other click here.
    view = Utils.findRequiredView(source, R.id.tv_commit_order, "field 'tvCommitOrder' and method 'onViewClicked'");
    target.tvCommitOrder = Utils.castView(view, R.id.tv_commit_order, "field 'tvCommitOrder'", TextView.class);
    view2131689885 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_note, "field 'llNote' and method 'onViewClicked'");
    target.llNote = Utils.castView(view, R.id.ll_note, "field 'llNote'", LinearLayout.class);
    view2131689877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llNoAdress and rlReceiptAdress are different views, but both forward to onViewClicked. The
    // fragment must check which one was clicked.
    view = Utils.findRequiredView(source, R.id.ll_no_adress, "field 'llNoAdress' and method 'onViewClicked'");
    target.llNoAdress = Utils.castView(view, R.id.ll_no_adress, "field 'llNoAdress'", LinearLayout.class);
    view2131689860 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlRootView = Utils.findRequiredViewAsType(source, R.id.rl_rootView, "field 'rlRootView'", RelativeLayout.class);
    target.tvTagName = Utils.findRequiredViewAsType(source, R.id.tv_tag_name, "field 'tvTagName'", TextView.class);
    target.tvDefultAdress = Utils.findRequiredViewAsType(source, R.id.tv_defult_adress, "field 'tvDefultAdress'", TextView.class);
    // The only binding here whose layout id (R.id.avi) does not match the pattern of its field
    // name.
    target.aviLoadingView = Utils.findRequiredViewAsType(source, R.id.avi, "field 'aviLoadingView'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local and nulls the field before any clearing. A repeated call then fails
    // the check just below instead of clearing twice.
    FillOrderFragment target = this.target;
    // Calling unbind a second time throws IllegalStateException rather than returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every fragment field drops the fragment's references into the view tree. Any
    // fragment code that reads these fields after unbind will get null.
    target.tvAdressTitle = null;
    target.llAdressTitle = null;
    target.tvAdressDetailed = null;
    target.tvNameMobile = null;
    target.ivDefaultAdress = null;
    target.rlReceiptAdress = null;
    target.tvSelectedTime = null;
    target.llSelectTime = null;
    target.rvCommodity = null;
    target.tvTotalNum = null;
    target.llLookCommodity = null;
    target.ivAlipay = null;
    target.llAlipay = null;
    target.ivWechatPay = null;
    target.llWechatPay = null;
    target.tvVipTitle = null;
    target.tvVipCut = null;
    target.tvVipDesc = null;
    target.ivVipDesc = null;
    target.tvVipYearfee = null;
    target.ivSelectVip = null;
    target.tvCouponSelected = null;
    target.llCouponSelect = null;
    target.tvNote = null;
    target.tvCommodityMoney = null;
    target.ivDeliveryDesc = null;
    target.tvDeliveryMoney = null;
    target.tvCouponMoney = null;
    target.llCoupon = null;
    target.tvTotalMoney = null;
    target.tvCommitOrder = null;
    target.llNote = null;
    target.llNoAdress = null;
    target.rlRootView = null;
    target.tvTagName = null;
    target.tvDefultAdress = null;
    target.aviLoadingView = null;

    // Listeners are removed through this object's own copies of the views, because the fragment's
    // fields were nulled above. Each anonymous listener holds the fragment that was passed to the
    // constructor, so detaching it also cuts the link from the view back to the fragment.
    view2131689852.setOnClickListener(null);
    view2131689852 = null;
    view2131689861.setOnClickListener(null);
    view2131689861 = null;
    view2131689863.setOnClickListener(null);
    view2131689863 = null;
    view2131689866.setOnClickListener(null);
    view2131689866 = null;
    view2131689868.setOnClickListener(null);
    view2131689868 = null;
    view2131689872.setOnClickListener(null);
    view2131689872 = null;
    view2131689874.setOnClickListener(null);
    view2131689874 = null;
    view2131689875.setOnClickListener(null);
    view2131689875 = null;
    view2131689880.setOnClickListener(null);
    view2131689880 = null;
    view2131689882.setOnClickListener(null);
    view2131689882 = null;
    view2131689885.setOnClickListener(null);
    view2131689885 = null;
    view2131689877.setOnClickListener(null);
    view2131689877 = null;
    view2131689860.setOnClickListener(null);
    view2131689860 = null;
  }
}
