package com.tormetor.fresh.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Fly-to-cart animation: a copy of the product image moves along a curve from the add button to
 * the cart icon, drawn on top of everything in the given root view, and is removed at the end.
 */
public class AnimatorUtils {

    private static final long DURATION = 600;

    /**
     * @param listener optional, told about the animation's start and end; may be null
     */
    public static void doCartAnimator(Activity activity, String imageUrl, ImageView startView, View endView,
                                      final ViewGroup rootView, Animator.AnimatorListener listener) {
        int[] rootLocation = new int[2];
        int[] startLocation = new int[2];
        int[] endLocation = new int[2];
        rootView.getLocationInWindow(rootLocation);
        startView.getLocationInWindow(startLocation);
        endView.getLocationInWindow(endLocation);

        final ImageView flyView = new ImageView(activity);
        flyView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(activity).load(imageUrl).into(flyView);
        // Added at the root's top-left; the translations then place it over the start view.
        rootView.addView(flyView, new ViewGroup.LayoutParams(startView.getWidth(), startView.getHeight()));

        // Positions relative to the root; the image ends centred on the cart icon.
        final float startX = startLocation[0] - rootLocation[0];
        final float startY = startLocation[1] - rootLocation[1];
        // Scaling uses the default centre pivot, so the shrunk copy's centre lands on the icon's
        // centre. For a 100 px start view and a 40 px icon, the x offset is (40 - 100) / 2 = -30.
        final float endX = endLocation[0] - rootLocation[0] + (endView.getWidth() - startView.getWidth()) / 2f;
        final float endY = endLocation[1] - rootLocation[1] + (endView.getHeight() - startView.getHeight()) / 2f;
        // The control point of the quadratic Bezier curve gives the path its arc.
        final float controlX = endX;
        final float controlY = startY;
        flyView.setTranslationX(startX);
        flyView.setTranslationY(startY);

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (float) animation.getAnimatedValue();
                float u = 1 - t;
                flyView.setTranslationX(u * u * startX + 2 * t * u * controlX + t * t * endX);
                flyView.setTranslationY(u * u * startY + 2 * t * u * controlY + t * t * endY);
                // The copy shrinks from full size at t = 0 to 0.4 of it at t = 1.
                float scale = 1 - 0.6f * t;
                flyView.setScaleX(scale);
                flyView.setScaleY(scale);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Also runs on cancel, because a cancelled ValueAnimator still calls
                // onAnimationEnd, so the copy never stays behind.
                rootView.removeView(flyView);
            }
        });
        // Added after the removal listener, so its onAnimationEnd runs once the copy is already
        // removed.
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }
}
