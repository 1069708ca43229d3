/*
 * Shows a centered popup with the name, mobile number and ID card values passed to the
 * constructor, while a translucent overlay fades in behind it. The overlay is added to the host
 * activity's decor view, not to the popup. show() places the popup and attaches the overlay; any
 * dismissal runs onDismiss, which fades and detaches the overlay and notifies the listener. Clicks
 * on the two close controls and the next-step control go to an onDialogClickListener. That
 * listener must be set through setDialogClickListener before the user can interact, because every
 * callback path calls it directly.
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
import android.widget.TextView;

import com.tormetor.fresh.R;

public class UserInfoPopWindow extends PopupWindow implements PopupWindow.OnDismissListener, View.OnClickListener {
    private Activity mActivity;
    /**
     * Two 400 ms alpha fades, reused for every show and dismiss of the overlay.
     */
    private Animation mBGInanim, mBGOutanim;
    /**
     * One full-size overlay shared by show and dismiss; bgAlpha adds it to and removes it from the
     * activity's decor view.
     */
    private FrameLayout mFramLayout;
    private onDialogClickListener dialogClickListener;
    private final ImageView mIvDismiss;
    private final TextView mTvName;
    private final TextView mTvMobile;
    private final TextView mTvIdCard;
    private final TextView mTvDismiss;
    private final TextView mTvReEvalution;

    public UserInfoPopWindow(Activity context, String name, String mobile, String idcard) {
        mActivity = context;
        mFramLayout = new FrameLayout(context);
        // The color string is ARGB, so the overlay is black at partial opacity and the activity
        // stays visible through it.
        mFramLayout.setBackgroundColor(Color.parseColor("#66000000"));
        // Focusable so the popup receives key events, including back, while it is shown.
        setFocusable(true);
        setAnimationStyle(R.style.anim_pop_ipad);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mBGInanim = new AlphaAnimation(0f, 1f);
        mBGInanim.setDuration(400);
        mBGOutanim = new AlphaAnimation(1f, 0f);
        mBGOutanim.setDuration(400);
        setOnDismissListener(this);

        // Inflated with a null parent, so the layout root's own layout params are not applied;
        // width and height are set on the window just below instead.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_input_popup, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        mIvDismiss = (ImageView) view.findViewById(R.id.iv_dismiss);
        mTvName = (TextView) view.findViewById(R.id.tv_user_name);
        mTvMobile = (TextView) view.findViewById(R.id.tv_mobile);
        mTvIdCard = (TextView) view.findViewById(R.id.tv_idcard);
        mTvDismiss = (TextView) view.findViewById(R.id.tv_dialog_back);
        mTvReEvalution = (TextView) view.findViewById(R.id.tv_next_step);
        mIvDismiss.setOnClickListener(this);
        mTvDismiss.setOnClickListener(this);
        mTvReEvalution.setOnClickListener(this);
        mTvName.setText(name);
        mTvMobile.setText(mobile);
        mTvIdCard.setText(idcard);

    }

    /**
     * Returns this so it can be chained after the constructor; it must be called before show(),
     * since onClick and onDismiss call the listener directly.
     */
    public UserInfoPopWindow setDialogClickListener(onDialogClickListener
                                                            dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
        return this;
    }

    /**
     * Centers the popup over the window that holds the parent view, then attaches the overlay and
     * starts its fade-in.
     */
    public void show(View parent) {
        showAtLocation(parent, Gravity.CENTER, 0, 0);
        bgAlpha(0);
    }

    /**
     * Type 0 attaches the overlay and starts the fade-in; any other value starts the fade-out and
     * detaches it. The getParent checks stop a second show from adding the same view twice, which
     * would throw, and limit removal to the decor view it was added to.
     */
    private void bgAlpha(int type) {
        ViewGroup view = (ViewGroup) mActivity.getWindow().getDecorView();
        // Stops any fade still running from the previous call before the next one is set.
        mFramLayout.clearAnimation();
        if (type == 0) {
            if (mFramLayout.getParent() == null)
                view.addView(mFramLayout);
            mFramLayout.setAnimation(mBGInanim);
        } else {
            mFramLayout.setAnimation(mBGOutanim);
            if (mFramLayout.getParent() == view)
                view.removeView(mFramLayout);
        }
    }


    @Override
    public void onClick(View v) {
        // The text close control and the close icon both map to onDisMissClick; the popup is not
        // dismissed here, so closing it is up to the listener.
        if (v == mTvDismiss) {
            dialogClickListener.onDisMissClick();
        } else if (v == mIvDismiss) {
            dialogClickListener.onDisMissClick();
        } else if (v == mTvReEvalution) {
            dialogClickListener.onPositiveClick();
        }
    }

    @Override
    public void onDismiss() {
        bgAlpha(1);
        dialogClickListener.onDisMissClick();
    }

    /**
     * Callback contract for the popup; onDisMissClick covers both close controls and the dismissal
     * itself.
     */
    public interface onDialogClickListener {
        void onDisMissClick();

        void onPositiveClick();
    }


}
