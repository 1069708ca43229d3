/*
 * Binds EvaluationFragment's view fields to views found by id in its layout and routes taps on the
 * all-praise text and the commit button to onViewClicked. The constructor looks up each view and
 * fails if one is missing or has the wrong type. It keeps the two clickable views so that unbind()
 * can detach their listeners. unbind() sets the target's view fields to null and works only once:
 * a second call throws IllegalStateException.
 */
package com.tormetor.fresh.ui.mine.myorder.evaluation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormetor.fresh.R;
import com.tormetor.fresh.widget.LoadingButton;
import com.tormetor.fresh.widget.NoScrollViewPager;

public class EvaluationFragment_ViewBinding implements Unbinder {
  private EvaluationFragment target;

  /**
   * Kept so unbind can clear the all-praise click listener.
   */
  private View view2131689842;

  /**
   * Kept so unbind can clear the commit button's click listener.
   */
  private View view2131689844;

  @UiThread
  public EvaluationFragment_ViewBinding(final EvaluationFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another class; the
    // quoted text names the field in that error.
    target.ivDeliveryAvatar = Utils.findRequiredViewAsType(source, R.id.iv_delivery_avatar, "field 'ivDeliveryAvatar'", ImageView.class);
    target.tvDeliveryName = Utils.findRequiredViewAsType(source, R.id.tv_delivery_name, "field 'tvDeliveryName'", TextView.class);
    target.tvDeliveryMobile = Utils.findRequiredViewAsType(source, R.id.tv_delivery_mobile, "field 'tvDeliveryMobile'", TextView.class);
    target.tvDeliveryTime = Utils.findRequiredViewAsType(source, R.id.tv_delivery_time, "field 'tvDeliveryTime'", TextView.class);
    target.tvCurrentProd = Utils.findRequiredViewAsType(source, R.id.tv_current_prod, "field 'tvCurrentProd'", TextView.class);
    // This view both fills a field and takes a click handler, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.tv_all_praise, "field 'tvAllPraise' and method 'onViewClicked'");
    target.tvAllPraise = Utils.castView(view, R.id.tv_all_praise, "field 'tvAllPraise'", TextView.class);
    view2131689842 = view;
    // The debouncing listener ignores a tap that arrives while a previous tap is still pending, so
    // a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvProd = Utils.findRequiredViewAsType(source, R.id.rv_prod, "field 'rvProd'", RecyclerView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.lbtn_commit, "field 'lbtnCommit' and method 'onViewClicked'");
    target.lbtnCommit = Utils.castView(view, R.id.lbtn_commit, "field 'lbtnCommit'", LoadingButton.class);
    view2131689844 = view;
    // The commit button gets the same debounced routing to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluationFragment target = this.target;
    // target doubles as the bound flag: it is cleared below, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDeliveryAvatar = null;
    target.tvDeliveryName = null;
    target.tvDeliveryMobile = null;
    target.tvDeliveryTime = null;
    target.tvCurrentProd = null;
    target.tvAllPraise = null;
    target.rvProd = null;
    target.viewPager = null;
    target.lbtnCommit = null;

    // Detaching the listeners drops the anonymous classes' references to the fragment.
    view2131689842.setOnClickListener(null);
    view2131689842 = null;
    view2131689844.setOnClickListener(null);
    view2131689844 = null;
  }
}
