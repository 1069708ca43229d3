/*
 * Binds the feedback fragment's views by id and wires the commit button's click to onViewClicked;
 * unbind reverses this once, clearing every field and the listener. Binding fails at once through
 * Utils if a required view is missing or has the wrong type.
 */
package com.tormetor.fresh.ui.mine.feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormetor.fresh.R;
import com.tormetor.fresh.widget.ClearableEditText;
import com.tormetor.fresh.widget.LoadingButton;
import com.wang.avi.AVLoadingIndicatorView;

public class FeedBackFragment_ViewBinding implements Unbinder {
  private FeedBackFragment target;

  /**
   * Kept apart from target.btnCommit so unbind can still remove the listener after the fragment's
   * fields have been cleared.
   */
  private View btnCommitView;

  @UiThread
  public FeedBackFragment_ViewBinding(final FeedBackFragment target, View source) {
    this.target = target;

    target.edContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edContent'", ClearableEditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.lbtn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.lbtn_commit, "field 'btnCommit'", LoadingButton.class);
    btnCommitView = view;
    // The debouncing listener drops taps that arrive before the previous one has been handled, so
    // a quick double tap on commit reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvFontCount = Utils.findRequiredViewAsType(source, R.id.tv_font_count, "field 'tvFontCount'", TextView.class);
    target.aviLoadingView = Utils.findRequiredViewAsType(source, R.id.avi_loading_view, "field 'aviLoadingView'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackFragment target = this.target;
    // A second unbind call throws here, because the first call clears target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edContent = null;
    target.recyclerView = null;
    target.btnCommit = null;
    target.tvFontCount = null;
    target.aviLoadingView = null;

    // Removing the listener stops the button from calling back into a fragment whose fields are
    // now null.
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
