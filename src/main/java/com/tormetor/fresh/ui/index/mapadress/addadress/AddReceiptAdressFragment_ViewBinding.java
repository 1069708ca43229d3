/*
 * Connects AddReceiptAdressFragment's annotated fields and its onViewClicked handler to the views
 * of an inflated layout, and undoes that link on unbind. The constructor looks up fourteen views
 * by id in source and assigns them to the fragment. Seven of those views also get a click listener
 * that forwards to onViewClicked, and they are kept in private fields. unbind clears the
 * fragment's fields and removes those listeners, and it may be called only once per binding.
 */
package com.tormetor.fresh.ui.index.mapadress.addadress;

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

public class AddReceiptAdressFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private AddReceiptAdressFragment target;

  /**
   * Each of these seven fields holds one clickable view, assigned in the constructor, so that
   * unbind can remove its listener.
   */
  private View view2131689780;

  private View view2131689781;

  private View view2131689783;

  private View view2131689787;

  private View view2131689786;

  private View view2131689788;

  private View view2131689792;

  /**
   * Must run on the UI thread. findRequiredView, findRequiredViewAsType and castView fail, citing
   * the given description, when a view is missing or has another type, so a layout that drops any
   * of these ids breaks binding at once.
   */
  @UiThread
  public AddReceiptAdressFragment_ViewBinding(final AddReceiptAdressFragment target, View source) {
    this.target = target;

    View view;
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", ClearableEditText.class);
    view = Utils.findRequiredView(source, R.id.ck_chose_man, "field 'ckChoseMan' and method 'onViewClicked'");
    target.ckChoseMan = Utils.castView(view, R.id.ck_chose_man, "field 'ckChoseMan'", ImageView.class);
    view2131689780 = view;
    // Each listener is a DebouncingOnClickListener and passes the clicked view on, so
    // onViewClicked can switch on its id.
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
    // tvSetNormal and checkNormalAdress are bound without click listeners; the checkbox gets its
    // change listener from the fragment.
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
    target.aviLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'aviLoadingView'", AVLoadingIndicatorView.class);
  }

  /**
   * Subclasses that override this must call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddReceiptAdressFragment target = this.target;
    // A second call throws here because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference to the fragment is dropped before its fields are cleared, so the binding keeps
    // no hold on it afterwards.
    this.target = null;

    // All fourteen bound fields are nulled, so the fragment must not touch them after unbinding.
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

    // Removing the listeners stops these views from calling back into the fragment.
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
