/*
 * Connects UpdateAdressFragment's annotated fields to views in the inflated layout and sends
 * clicks from the seven clickable views to its onViewClicked. The constructor fills every field
 * and keeps each clickable view in its own field, so unbind can detach its listener later. unbind
 * clears the target, every field and every listener, and it can run only once; a second call
 * throws IllegalStateException.
 */
package com.tormetor.fresh.ui.index.mapadress.updateadress;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormetor.fresh.R;
import com.tormetor.fresh.widget.ClearableEditText;
import com.tormetor.fresh.widget.LoadingButton;
import com.wang.avi.AVLoadingIndicatorView;

public class UpdateAdressFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private UpdateAdressFragment target;

  /**
   * Each of the seven view fields holds one clickable view, so unbind can remove its click
   * listener.
   */
  private View view2131689780;

  private View view2131689781;

  private View view2131689783;

  private View view2131689786;

  private View view2131689787;

  private View view2131689788;

  private View view2131689792;

  /**
   * Utils.findRequiredView and castView throw with the quoted description when an id is missing
   * from source or the view has another type. A layout change therefore shows up as soon as the
   * fragment binds.
   */
  @UiThread
  public UpdateAdressFragment_ViewBinding(final UpdateAdressFragment target, View source) {
    this.target = target;

    View view;
    // Views without a click handler are found and cast in one step and are not kept in a view
    // field.
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", ClearableEditText.class);
    view = Utils.findRequiredView(source, R.id.ck_chose_man, "field 'ckChoseMan' and method 'onViewClicked'");
    target.ckChoseMan = Utils.castView(view, R.id.ck_chose_man, "field 'ckChoseMan'", ImageView.class);
    // Kept so unbind can clear this view's listener.
    view2131689780 = view;
    // DebouncingOnClickListener ignores clicks that arrive too soon after one it has just passed
    // on, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ck_chose_women, "field 'ckChoseWomen' and method 'onViewClicked'");
    target.ckChoseWomen = Utils.castView(view, R.id.ck_chose_women, "field 'ckChoseWomen'", ImageView.class);
    view2131689781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edtMobile = Utils.findRequiredViewAsType(source, R.id.edt_mobile, "field 'edtMobile'", ClearableEditText.class);
    target.tvSelectAdress = Utils.findRequiredViewAsType(source, R.id.tv_select_adress, "field 'tvSelectAdress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_receipt_adress, "field 'llReceiptAdress' and method 'onViewClicked'");
    target.llReceiptAdress = Utils.castView(view, R.id.ll_receipt_adress, "field 'llReceiptAdress'", LinearLayout.class);
    view2131689783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edtHouseNumber = Utils.findRequiredViewAsType(source, R.id.edt_house_number, "field 'edtHouseNumber'", ClearableEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_ad_home, "field 'tvAdHome' and method 'onViewClicked'");
    target.tvAdHome = Utils.castView(view, R.id.tv_ad_home, "field 'tvAdHome'", TextView.class);
    view2131689786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ad_company, "field 'tvAdCompany' and method 'onViewClicked'");
    target.tvAdCompany = Utils.castView(view, R.id.tv_ad_company, "field 'tvAdCompany'", TextView.class);
    view2131689787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_parents_home, "field 'tvParentsHome' and method 'onViewClicked'");
    target.tvParentsHome = Utils.castView(view, R.id.tv_parents_home, "field 'tvParentsHome'", TextView.class);
    view2131689788 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvSetNormal and checkNormalAdress get no click listener here; the checkbox is handled by the
    // fragment's own change listener.
    target.tvSetNormal = Utils.findRequiredViewAsType(source, R.id.tv_set_normal, "field 'tvSetNormal'", TextView.class);
    target.checkNormalAdress = Utils.findRequiredViewAsType(source, R.id.check_normal_adress, "field 'checkNormalAdress'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.lbtn_save_adress, "field 'lbtnSaveAdress' and method 'onViewClicked'");
    target.lbtnSaveAdress = Utils.castView(view, R.id.lbtn_save_adress, "field 'lbtnSaveAdress'", LoadingButton.class);
    view2131689792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.aviLoadingView = Utils.findRequiredViewAsType(source, R.id.avi, "field 'aviLoadingView'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateAdressFragment target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the destroyed view tree be released. Fragment code that touches
    // these views after unbind will find null.
    target.edtName = null;
    target.ckChoseMan = null;
    target.ckChoseWomen = null;
    target.edtMobile = null;
    target.tvSelectAdress = null;
    target.llReceiptAdress = null;
    target.edtHouseNumber = null;
    target.tvAdHome = null;
    target.tvAdCompany = null;
    target.tvParentsHome = null;
    target.tvSetNormal = null;
    target.checkNormalAdress = null;
    target.lbtnSaveAdress = null;
    target.aviLoadingView = null;

    // Each listener refers to target, so removing it keeps the views from holding on to the
    // fragment.
    view2131689780.setOnClickListener(null);
    view2131689780 = null;
    view2131689781.setOnClickListener(null);
    view2131689781 = null;
    view2131689783.setOnClickListener(null);
    view2131689783 = null;
    view2131689786.setOnClickListener(null);
    view2131689786 = null;
    view2131689787.setOnClickListener(null);
    view2131689787 = null;
    view2131689788.setOnClickListener(null);
    view2131689788 = null;
    view2131689792.setOnClickListener(null);
    view2131689792 = null;
  }
}
