/*
 * Shows one web page inside a fragment. newInstance packs a title and URL into the arguments, and
 * handleBundle reads them back into mTitle and mUrl. initWebView then hides the base header, wires
 * this layout's own back arrow and title, and loads mUrl. Because handleBundle supplies mUrl, it
 * has to have set it before initWebView loads it. Links followed in the page stay in the same
 * WebView, and the base status view is hidden when a page finishes.
 */
package com.tormetor.fresh.ui.main;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetor.fresh.R;
import com.whr.lib.baseui.utils.FragmentUtils;

public class WebViewFragment extends BaseWebViewFragment {
    private TextView mTvHeaderTitle;
    private ImageView mIvBack;

    protected String mTitle;
    protected String mUrl;

    /**
     * The keys "title" and "url" must match the ones read back in handleBundle.
     */
    public static WebViewFragment newInstance(String title,String pageUrl){
        WebViewFragment webViewFragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title",title);
        bundle.putString("url",pageUrl);
        webViewFragment.setArguments(bundle);
        return webViewFragment;
    }



    @Override
    public void handleBundle(Bundle bundle) {
        super.handleBundle(bundle);

        // Only the url key is required, and a missing title becomes an empty string. With no
        // bundle or no url, the user gets a toast and the fragment takes its back path.
        if(bundle != null && bundle.containsKey("url")){
            mTitle = bundle.getString("title","");
            mUrl = bundle.getString("url");
        }else {
            showToast("参数校验失败");
            onHeaderBackPressed();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_webview;
    }

    @Override
    public void initWebView() {
        // The base header is hidden because this layout carries its own back arrow and title view.
        mHeaderView.setVisibility(View.GONE);
        mIvBack = findView(R.id.iv_head_back);
        webView = findView(R.id.webview);
        mTvHeaderTitle = findView(R.id.tv_head_title);
        webView.setWebChromeClient(new MyWebViewChromeClient());
        webView.setWebViewClient(new MyWebViewClient());
        webView.loadUrl(mUrl);
        mTvHeaderTitle.setText(mTitle);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back pops this fragment off the fragment manager instead of stepping back
                // through web history.
                FragmentUtils.popFragment(getFragmentManager());
            }
        });
    }

    private class MyWebViewChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Resets the header to the title that was passed in, so the page's own title is
            // received but never shown.
            mTvHeaderTitle.setText(mTitle);
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps every followed link inside this
            // fragment's WebView.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The base class status view is hidden each time a page finishes loading.
            hideStatusView();
        }
    }
}
