/*
 * Binds the order-detail activity's view fields to views looked up by id in a source view tree and
 * routes clicks on ten of them to target.onViewClicked. For each clickable view the binding keeps
 * its own reference and installs a debouncing listener that forwards the clicked view. unbind
 * nulls every bound field on the activity, then uses the saved references to remove the ten
 * listeners. The one-argument constructor takes the window's decor view as the source, so it must
 * run after the layout is set.
 */
package com.tormetor.fresh.ui.mine.myorder.orderdetail;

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

public class OrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value is the sign that unbind already
     * ran.
     */
    private OrderDetailActivity target;

    /**
     * These ten hold the clickable views apart from the activity's fields, which unbind nulls
     * first, so the listeners can still be removed afterwards; each field pairs with exactly one
     * setOnClickListener in the constructor.
     */
    private View ivHeadBackView;
    private View ivHeadRightView;

    private View llTopTitleView;
    private View llOpenMessageTipView;
    private View mTvButton1View;
    private View mTvButton2View;
    private View mTvButton3View;
    private View tvXiaogePhoneView;
    private View tvMoreCommodityView;
    private View tvCopyView;

    @UiThread
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
        // The decor view covers the whole window, so every id below must be present in the
        // activity's content, or the lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
        this.target = target;

        // A scratch variable reused for each clickable view; it keeps the uncast View long enough
        // to save it and attach a listener.
        View view;
        // Clickable views take two steps, find then cast, because the raw view is needed for the
        // listener; the description string is only used in the error thrown when the id is missing
        // or of the wrong type.
        view = Utils.findRequiredView(source, R.id.iv_head_back, "field 'ivHeadBack' and method 'onViewClicked'");
        target.ivHeadBack = Utils.castView(view, R.id.iv_head_back, "field 'ivHeadBack'", ImageView.class);
        ivHeadBackView = view;
        // ButterKnife's debouncing listener ignores a rapid second click, so a double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                // All ten listeners call the same onViewClicked, which must tell them apart by the
                // clicked view's id.
                target.onViewClicked(clickedView);
            }
        });
        // findRequiredViewAsType does lookup and cast in one step for views that need no listener,
        // and it throws if the id is missing or the type does not match.
        target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_head_right, "field 'ivHeadRight' and method 'onViewClicked'");
        target.ivHeadRight = Utils.castView(view, R.id.iv_head_right, "field 'ivHeadRight'", ImageView.class);
        ivHeadRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvTopStatus = Utils.findRequiredViewAsType(source, R.id.tv_top_status, "field 'tvTopStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_top_title, "field 'llTopTitle' and method 'onViewClicked'");
        target.llTopTitle = Utils.castView(view, R.id.ll_top_title, "field 'llTopTitle'", LinearLayout.class);
        llTopTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_open_message_tip, "field 'llOpenMessageTip' and method 'onViewClicked'");
        target.llOpenMessageTip = Utils.castView(view, R.id.ll_open_message_tip, "field 'llOpenMessageTip'", LinearLayout.class);
        llOpenMessageTipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvStatusTitle = Utils.findRequiredViewAsType(source, R.id.tv_status_title, "field 'tvStatusTitle'", TextView.class);
        // The ids tv_botoom_1 to tv_botoom_3 map to fields mTvButton1 to mTvButton3; the ids and
        // the layout must stay in step, since a renamed id makes the lookup throw at startup.
        view = Utils.findRequiredView(source, R.id.tv_botoom_1, "field 'mTvButton1' and method 'onViewClicked'");
        target.mTvButton1 = Utils.castView(view, R.id.tv_botoom_1, "field 'mTvButton1'", TextView.class);
        mTvButton1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_botoom_2, "field 'mTvButton2' and method 'onViewClicked'");
        target.mTvButton2 = Utils.castView(view, R.id.tv_botoom_2, "field 'mTvButton2'", TextView.class);
        mTvButton2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_botoom_3, "field 'mTvButton3' and method 'onViewClicked'");
        target.mTvButton3 = Utils.castView(view, R.id.tv_botoom_3, "field 'mTvButton3'", TextView.class);
        mTvButton3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Courier details are display-only except the phone field below, which is clickable.
        target.ivXiaogeAvatar = Utils.findRequiredViewAsType(source, R.id.iv_xiaoge_avatar, "field 'ivXiaogeAvatar'", ImageView.class);
        target.tvXiaogeName = Utils.findRequiredViewAsType(source, R.id.tv_xiaoge_name, "field 'tvXiaogeName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_xiaoge_phone, "field 'tvXiaogePhone' and method 'onViewClicked'");
        target.tvXiaogePhone = Utils.castView(view, R.id.tv_xiaoge_phone, "field 'tvXiaogePhone'", TextView.class);
        tvXiaogePhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.llDeliveryInfo = Utils.findRequiredViewAsType(source, R.id.ll_delivery_info, "field 'llDeliveryInfo'", LinearLayout.class);
        target.tvReservationTime = Utils.findRequiredViewAsType(source, R.id.tv_reservation_time, "field 'tvReservationTime'", TextView.class);
        target.tvReceiptAdress = Utils.findRequiredViewAsType(source, R.id.tv_receipt_adress, "field 'tvReceiptAdress'", TextView.class);
        target.tvReceiptUser = Utils.findRequiredViewAsType(source, R.id.tv_receipt_user, "field 'tvReceiptUser'", TextView.class);
        // Only the RecyclerView is bound here; its adapter and layout manager are left to the
        // activity.
        target.rvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'rvOrder'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_more_commodity, "field 'tvMoreCommodity' and method 'onViewClicked'");
        target.tvMoreCommodity = Utils.castView(view, R.id.tv_more_commodity, "field 'tvMoreCommodity'", TextView.class);
        tvMoreCommodityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.ivMoreCommodity = Utils.findRequiredViewAsType(source, R.id.iv_more_commodity, "field 'ivMoreCommodity'", ImageView.class);
        target.llMoreCommodity = Utils.findRequiredViewAsType(source, R.id.ll_more_commodity, "field 'llMoreCommodity'", LinearLayout.class);
        // viewLine is kept as a plain View, so no cast step or type check takes place.
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.tvCommodityPrice = Utils.findRequiredViewAsType(source, R.id.tv_commodity_price, "field 'tvCommodityPrice'", TextView.class);
        target.llCommodityPrice = Utils.findRequiredViewAsType(source, R.id.ll_commodity_price, "field 'llCommodityPrice'", LinearLayout.class);
        target.tvDeliveryFee = Utils.findRequiredViewAsType(source, R.id.tv_delivery_fee, "field 'tvDeliveryFee'", TextView.class);
        target.llDeliveryFee = Utils.findRequiredViewAsType(source, R.id.ll_delivery_fee, "field 'llDeliveryFee'", LinearLayout.class);
        target.tvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tvCouponPrice'", TextView.class);
        target.llCouponPrice = Utils.findRequiredViewAsType(source, R.id.ll_coupon_price, "field 'llCouponPrice'", LinearLayout.class);
        target.tvRealPrice = Utils.findRequiredViewAsType(source, R.id.tv_real_price, "field 'tvRealPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onViewClicked'");
        target.tvCopy = Utils.castView(view, R.id.tv_copy, "field 'tvCopy'", TextView.class);
        tvCopyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
        target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
        target.tvPayMethod = Utils.findRequiredViewAsType(source, R.id.tv_pay_method, "field 'tvPayMethod'", TextView.class);

        // rootView and the loading indicator are bound like any other field; a missing id fails
        // here as it does for the rest.
        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
        target.aviLoadingView = Utils.findRequiredViewAsType(source, R.id.avi_loading_view, "field 'aviLoadingView'", AVLoadingIndicatorView.class);

        // The store icon and name close the list; unbind nulls them as well, so any new field must
        // also be cleared there.
        target.ivStoreIcon = Utils.findRequiredViewAsType(source, R.id.iv_store_icon, "field 'ivStoreIcon'", ImageView.class);
        target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        OrderDetailActivity target = this.target;
        // A second unbind throws instead of passing silently, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding's target is cleared before the fields are, so a later call hits the check
        // above even if clearing the fields fails partway.
        this.target = null;

        // After this, any activity code that reads these fields sees null, so it must not touch
        // views once unbind has run.
        target.ivHeadBack = null;
        target.tvHeadTitle = null;
        target.ivHeadRight = null;
        target.tvTopStatus = null;
        target.llTopTitle = null;
        target.llOpenMessageTip = null;

        target.tvStatusTitle = null;
        target.mTvButton1 = null;
        target.mTvButton2 = null;
        target.mTvButton3 = null;

        target.ivXiaogeAvatar = null;
        target.tvXiaogeName = null;
        target.tvXiaogePhone = null;

        target.llDeliveryInfo = null;
        target.tvReservationTime = null;
        target.tvReceiptAdress = null;
        target.tvReceiptUser = null;

        target.rvOrder = null;
        target.tvMoreCommodity = null;
        target.ivMoreCommodity = null;
        target.llMoreCommodity = null;
        target.viewLine = null;
        target.tvCommodityPrice = null;
        target.llCommodityPrice = null;
        target.tvDeliveryFee = null;
        target.llDeliveryFee = null;
        target.tvCouponPrice = null;
        target.llCouponPrice = null;
        target.tvRealPrice = null;
        target.tvCopy = null;
        target.tvOrderNumber = null;
        target.tvOrderTime = null;
        target.tvPayMethod = null;

        target.rootView = null;
        target.aviLoadingView = null;

        target.ivStoreIcon=null;
        target.tvStoreName=null;

        // Listeners are removed through the saved references because the activity fields are
        // already null; a clickable view added to the constructor needs its saved field, its
        // listener and its removal here, or this step will miss it or throw.
        ivHeadBackView.setOnClickListener(null);
        ivHeadBackView = null;
        ivHeadRightView.setOnClickListener(null);
        ivHeadRightView = null;
        llTopTitleView.setOnClickListener(null);
        llTopTitleView = null;
        llOpenMessageTipView.setOnClickListener(null);
        llOpenMessageTipView = null;
        mTvButton1View.setOnClickListener(null);
        mTvButton1View = null;
        mTvButton2View.setOnClickListener(null);
        mTvButton2View = null;
        mTvButton3View.setOnClickListener(null);
        mTvButton3View = null;
        tvXiaogePhoneView.setOnClickListener(null);
        tvXiaogePhoneView = null;
        tvMoreCommodityView.setOnClickListener(null);
        tvMoreCommodityView = null;
        tvCopyView.setOnClickListener(null);
        tvCopyView = null;
    }
}
