package com.tormetor.fresh.ui.main;

import android.view.View;
import android.webkit.WebView;

import com.whr.lib.baseui.fragment.BaseFragment;

/**
 * A screen around one WebView: subclasses find it in their layout and load their page in initWebView().
 */
public abstract class BaseWebViewFragment extends BaseFragment {
    protected WebView webView;

    public abstract void initWebView();

    @Override
    public void initView(View rootView) {
        // Subclasses must assign webView here. If it stays null, JavaScript is not enabled and no
        // WebView is destroyed.
        initWebView();
        if (webView != null) {
            webView.getSettings().setJavaScriptEnabled(true);
        }
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
