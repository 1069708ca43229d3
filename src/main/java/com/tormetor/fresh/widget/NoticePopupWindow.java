/*
 * A centred popup showing an image loaded from the given url, over a dimmed overlay attached to
 * the activity's decor view. show fades the overlay in over 500 ms. Tapping the image calls
 * onPositiveClick, and dismissal fades the overlay out, removes it and calls onDissListener.
 * setDialogClickListener must be called before either event, since neither call checks for null.
 */
package com.tormetor.fresh.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.tormetor.fresh.R;
import com.whr.lib.baseui.utils.GlideUtils;

public class NoticePopupWindow extends PopupWindow implements PopupWindow.OnDismissListener, View.OnClickListener {

    private FrameLayout mFramLayout;
    private Activity mActivity;
    private Animation mBGInanim, mBGOutanim;
    private final ImageView mIvStartWeb;

    public NoticePopupWindow(Activity context, String url) {
        mFramLayout = new FrameLayout(context);
        this.mActivity = context;
        // ARGB colour with alpha 0x66, a partly transparent black.
        mFramLayout.setBackgroundColor(Color.parseColor("#66000000"));
        setFocusable(true);
        setAnimationStyle(R.style.anim_pop_ipad);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mBGInanim = new AlphaAnimation(0.0f, 1.0f);
        mBGInanim.setDuration(500);
        mBGOutanim = new AlphaAnimation(1.0f, 0.0f);
        mBGOutanim.setDuration(500);

        setOnDismissListener(this);
        View v = LayoutInflater.from(mActivity).inflate(R.layout.dialog_check_false, null);
        setContentView(v);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        mIvStartWeb = v.findViewById(R.id.iv_start_web);
        mIvStartWeb.setOnClickListener(this);
        // The image is loaded from the url through GlideUtils.
        GlideUtils.load(context,mIvStartWeb,url);
    }



    public NoticePopupWindow setDialogClickListener(onDialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
        return this;
    }

    private onDialogClickListener dialogClickListener;


    public interface onDialogClickListener {
        void onPositiveClick();

        void onDissListener();
    }

    public void show(View view) {
        showAtLocation(view, Gravity.CENTER, 0, 0);
        bgAlpha(0);
    }

    /**
     * f == 0 attaches the overlay once and fades it in; any other value sets the fade-out and
     * immediately detaches the overlay.
     */
    private void bgAlpha(int f) {
        ViewGroup vp = (ViewGroup) mActivity.getWindow().getDecorView();
        mFramLayout.clearAnimation();
        if (f == 0) {
            // Checking the parent avoids the exception addView throws for a view that is already
            // attached.
            if (mFramLayout.getParent() == null) {
                vp.addView(mFramLayout);
            }
            mFramLayout.setAnimation(mBGInanim);
        } else {
            mFramLayout.setAnimation(mBGOutanim);
            if (mFramLayout.getParent() == vp) {
                vp.removeView(mFramLayout);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the image is registered for clicks, so this is the only case handled.
        if (v == mIvStartWeb) {
            dialogClickListener.onPositiveClick();
        }
    }

    @Override
    public void onDismiss() {
        bgAlpha(1);
        dialogClickListener.onDissListener();
    }
}
