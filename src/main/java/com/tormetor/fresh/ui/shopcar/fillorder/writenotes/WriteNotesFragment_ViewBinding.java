/*
 * Assigns WriteNotesFragment's three ButterKnife fields from its inflated layout and clears them
 * on unbind. The fragment creates it through ButterKnife.bind in onCreateView and calls unbind in
 * onDestroyView.
 */
package com.tormetor.fresh.ui.shopcar.fillorder.writenotes;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormetor.fresh.R;
import com.tormetor.fresh.widget.flowlayout.FlowLayout;

public class WriteNotesFragment_ViewBinding implements Unbinder {
  private WriteNotesFragment target;

  @UiThread
  public WriteNotesFragment_ViewBinding(WriteNotesFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing ID or a view of another type makes binding fail rather
    // than leave the field null.
    target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", EditText.class);
    target.tvFontCount = Utils.findRequiredViewAsType(source, R.id.tv_font_count, "field 'tvFontCount'", TextView.class);
    target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteNotesFragment target = this.target;
    // A second unbind throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edContent = null;
    target.tvFontCount = null;
    target.flowlayout = null;
  }
}
