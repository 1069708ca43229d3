/*
 * Connects MessageCenterFragment's mRecyclerView field to the R.id.refreshLayout view inside the
 * given root view; findRequiredViewAsType fails if that view is missing or has another type.
 * unbind nulls both the field and the stored target, so a second call throws
 * IllegalStateException.
 */
package com.tormetor.fresh.ui.index.messagecenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormetor.fresh.R;
import com.whr.lib.baseui.refresh.RefreshLayout;

public class MessageCenterFragment_ViewBinding implements Unbinder {
  private MessageCenterFragment target;

  @UiThread
  public MessageCenterFragment_ViewBinding(MessageCenterFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRecyclerView'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
