package com.tormetor.fresh.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * The app's main action button; its label and look come from the layout.
 */
public class LoadingButton extends AppCompatButton {

    public LoadingButton(Context context) {
        super(context);
    }

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The three-argument form lets a theme attribute supply the default style, as with any Android
     * view.
     */
    public LoadingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
