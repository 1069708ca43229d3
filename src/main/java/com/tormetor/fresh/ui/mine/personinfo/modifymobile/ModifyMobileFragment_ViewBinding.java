/*
 * Binds the edt_mobile view of the fragment's layout to its edtMobile field, and releases that
 * reference again in unbind.
 */
package com.tormetor.fresh.ui.mine.personinfo.modifymobile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormetor.fresh.R;
import com.tormetor.fresh.widget.ClearableEditText;

public class ModifyMobileFragment_ViewBinding implements Unbinder {
  private ModifyMobileFragment target;

  @UiThread
  public ModifyMobileFragment_ViewBinding(ModifyMobileFragment target, View source) {
    this.target = target;

    target.edtMobile = Utils.findRequiredViewAsType(source, R.id.edt_mobile, "field 'edtMobile'", ClearableEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyMobileFragment target = this.target;
    // Because target is set to null on the first unbind, a second call throws here and does not
    // pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtMobile = null;
  }
}
