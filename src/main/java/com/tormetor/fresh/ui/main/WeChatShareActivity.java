/*
 * Web page screen with a share action: start puts the title and url into an Intent, and initView
 * shows the title, loads the url in a WebView and wires the back and share buttons. Share asks the
 * presenter for a share picture. On success, Glide fetches the picture as a bitmap, and it is sent
 * to a WeChat chat with a small JPEG thumbnail. The WebView is destroyed before the activity's own
 * teardown.
 */
package com.tormetor.fresh.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tormetor.fresh.R;
import com.tormetor.fresh.bean.WeChatShareBean;
import com.whr.lib.baseui.activity.BaseMvpActivity;
import com.whr.lib.baseui.utils.EmptyUtils;

import java.io.ByteArrayOutputStream;

/**
 * A web page (banner, ad or tip link) under a header with its title; the header's share button
 * fetches the share picture and sends it to a WeChat chat.
 */
public class WeChatShareActivity extends BaseMvpActivity<WeChatSharePresenter> implements WeChatShareContract.View {

    private WebView mWebView;
    private String mTitle;
    private String mUrl;

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, WeChatShareActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wechat_share;
    }

    @Override
    protected void initView(View rootView) {
        mTitle = getIntent().getStringExtra("title");
        mUrl = getIntent().getStringExtra("url");

        TextView tvTitle = rootView.findViewById(R.id.tv_head_title);
        tvTitle.setText(mTitle);
        rootView.findViewById(R.id.iv_head_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rootView.findViewById(R.id.tv_head_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result returns through requestSharePicSuccess or requestSharePicFailed.
                presenter.requestSharePic("soy.share.pic");
            }
        });

        mWebView = rootView.findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this page instead of an outside browser.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // Returning true tells the WebView that this handler took the navigation, having
                // loaded it itself.
                return true;
            }
        });
        // With no url, the page stays blank while the header still works.
        if (EmptyUtils.isNotEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        }
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy and nulled so it is not reused.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public void requestSharePicSuccess(WeChatShareBean weChatShareBean) {
        // The share goes through the WeChat app; no app id is known to the client.
        final IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        // Without the WeChat app installed, a toast is shown and nothing is fetched.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(this, "您尚未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        if (EmptyUtils.isEmpty(weChatShareBean.getPicUrl())) {
            // An empty picture url ends the share silently.
            return;
        }
        Glide.with(this).load(weChatShareBean.getPicUrl()).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
                // The full bitmap is the shared image, and mTitle from the Intent becomes the
                // message title.
                msg.title = mTitle;
                // WeChat limits the thumbnail to 32 KB.
                Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 120, 120, true);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                thumb.compress(Bitmap.CompressFormat.JPEG, 80, out);
                msg.thumbData = out.toByteArray();

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // A time-based transaction string tags this request so its response can be told
                // apart from others.
                req.transaction = "img" + System.currentTimeMillis();
                req.message = msg;
                // WXSceneSession sends to a chat rather than to moments or favourites.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                api.sendReq(req);
            }
        });
    }

    @Override
    public void requestSharePicFailed(String errMsg) {
        showToast(errMsg);
    }
}
