/*
 * A focusable popup in which the user edits a number, prefilled from the constructor argument,
 * with the result reported through OnDialogClickListener. show centres the popup and lays a dimmed
 * FrameLayout over the activity's decor view, fading it in. Dismissing fades the overlay out,
 * removes it and calls onDisMissClick. The close icon and the confirm button both hide the
 * keyboard first. Confirm passes the parsed text to onPositiveClick, while empty text is reported
 * as a dismiss instead.
 */
package com.tormetor.fresh.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.KeyboardUtils;
import com.tormetor.fresh.R;

public class ChangeNumPop extends PopupWindow implements PopupWindow.OnDismissListener, View.OnClickListener {
    private final ImageView mIvClose;
    private Activity mActivity;
    private FrameLayout mFramLayout;
    private Animation mBGInanim, mBGOutanim;
    private final LoadingButton mLbtnSure;
    private final ClearableEditText mClEditNum;


    public ChangeNumPop(Activity activity, int num) {
        this.mActivity = activity;
        mFramLayout = new FrameLayout(mActivity);
        // The colour is ARGB, so alpha 0x66 gives a partly transparent black.
        mFramLayout.setBackgroundColor(Color.parseColor("#66000000"));
        // The popup must be focusable so the edit field inside it can take keyboard input.
        setFocusable(true);
        setAnimationStyle(R.style.anim_pop_ipad);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mBGInanim = new AlphaAnimation(0.0f, 1.0f);
        mBGInanim.setDuration(400);
        mBGOutanim = new AlphaAnimation(1.0f, 0.0f);
        mBGOutanim.setDuration(400);

        setOnDismissListener(this);
        View v = LayoutInflater.from(mActivity).inflate(R.layout.layout_change_shopcar_num, null);
        setContentView(v);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        mIvClose = v.findViewById(R.id.iv_close);
        mClEditNum = v.findViewById(R.id.cledit_num);
        mLbtnSure = v.findViewById(R.id.lbtn_sure);

        mIvClose.setOnClickListener(this);
        mLbtnSure.setOnClickListener(this);

        // A num of 0 leaves the field empty. For 12, the field shows "12" with the cursor at index
        // 2, after the last digit.
        if(0 !=num){
            String number = String.valueOf(num);
            mClEditNum.setText(number);
            mClEditNum.setSelection(number.length());
        }
        KeyboardUtils.showSoftInput(mActivity);
    }

    @Override
    public void onClick(View view) {
        KeyboardUtils.hideSoftInput(mActivity);
        switch (view.getId()) {
            case R.id.iv_close:
                // This only notifies the listener; the popup is not dismissed here.
                if (dialogClickListener != null)
                    dialogClickListener.onDisMissClick();
                break;

            case R.id.lbtn_sure:
                String num = mClEditNum.getText().toString();
                if (dialogClickListener != null){
                    // Empty text goes to onDisMissClick instead of being parsed, and the break
                    // skips onPositiveClick.
                    if (TextUtils.isEmpty(num)){
                        dialogClickListener.onDisMissClick();
                        break;
                    }
                    dialogClickListener.onPositiveClick(Integer.parseInt(num));
                }
                break;
        }
    }

    private OnDialogClickListener dialogClickListener;

    public ChangeNumPop setDialogClickListener(OnDialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
        return this;
    }

    public interface OnDialogClickListener {
        void onPositiveClick(int num);

        void onDisMissClick();
    }

    public void show(View view) {
        showAtLocation(view, Gravity.CENTER, 0, 0);
        bgAlpha(0);
    }

    /**
     * f == 0 attaches the overlay and fades it in; any other value sets the fade-out and then
     * detaches the overlay at once.
     */
    private void bgAlpha(int f) {
        ViewGroup vp = (ViewGroup) mActivity.getWindow().getDecorView();
        mFramLayout.clearAnimation();
        if (f == 0) {
            // The parent check stops the overlay from being added twice, because addView throws if
            // the view already has a parent.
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

    /**
     * setDialogClickListener must have been called before any dismissal, since the listener is
     * used here without a null check.
     */
    @Override
    public void onDismiss() {
        bgAlpha(1);
        dialogClickListener.onDisMissClick();
    }
}
