package com.tormetor.fresh.utils;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Fly-to-cart animation in window coordinates: the view is put on a layer over the activity's
 * window at startXY and falls along a parabola to endXY, then the layer is removed.
 */
public class AnimManager {

    private static final long DURATION = 600;

    private AnimListener mAnimListener;

    /**
     * startXY and endXY are window x and y. The view must not already have a parent, since adding
     * it to the layer would throw.
     */
    public void setAnim(Activity activity, ImageView view, int[] startXY, int[] endXY) {
        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        final FrameLayout animLayer = new FrameLayout(activity);
        // The layer fills the decor view, so the margins below count from the window's top-left
        // corner.
        decorView.addView(animLayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // The view keeps its own width and height when it has layout params, and wraps its content
        // when it has none.
        ViewGroup.LayoutParams source = view.getLayoutParams();
        FrameLayout.LayoutParams params = source == null
                ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new FrameLayout.LayoutParams(source.width, source.height);
        params.leftMargin = startXY[0];
        params.topMargin = startXY[1];
        animLayer.addView(view, params);

        // x moves evenly while y speeds up, which together draw a parabola.
        TranslateAnimation moveX = new TranslateAnimation(0, endXY[0] - startXY[0], 0, 0);
        moveX.setInterpolator(new LinearInterpolator());
        TranslateAnimation moveY = new TranslateAnimation(0, 0, 0, endXY[1] - startXY[1]);
        moveY.setInterpolator(new AccelerateInterpolator());
        AnimationSet set = new AnimationSet(false);
        // Keeps the view at endXY after the last frame, so it does not jump back to startXY before
        // the layer is gone.
        set.setFillAfter(true);
        set.addAnimation(moveX);
        set.addAnimation(moveY);
        // Set on the whole set, so both moves last 600 ms and end together.
        set.setDuration(DURATION);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (mAnimListener != null) {
                    mAnimListener.setAnimBegin(AnimManager.this);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removing a view while its animation is being drawn is not allowed, so it is
                // done on the next frame.
                decorView.post(new Runnable() {
                    @Override
                    public void run() {
                        decorView.removeView(animLayer);
                    }
                });
                // The listener hears of the end before the posted removal has run, so the layer is
                // still attached at this point.
                if (mAnimListener != null) {
                    mAnimListener.setAnimEnd(AnimManager.this);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(set);
    }

    /**
     * Only one listener is held, and a later call replaces the earlier one.
     */
    public void setOnAnimListener(AnimListener listener) {
        mAnimListener = listener;
    }

    public interface AnimListener {
        void setAnimBegin(AnimManager manager);

        void setAnimEnd(AnimManager manager);
    }
}
