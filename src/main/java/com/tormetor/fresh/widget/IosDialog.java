/*
 * A builder collects the title, message, button labels and one listener. create then builds the
 * whole dialog in code: a white vertical layout with rounded corners holding the optional title,
 * the message, a one-pixel divider and a row of two equal buttons split by another divider. Every
 * size goes through dp, which turns density-independent values into whole pixels.
 */
package com.tormetor.fresh.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An iOS-style alert: an optional title, a message, and a cancel and a confirm button side by
 * side. The buttons only call the listener; callers dismiss the dialog themselves. It is closed
 * through its buttons only.
 */
public class IosDialog extends Dialog {

    /**
     * Private, so instances come only from DialogBuilder.create.
     */
    private IosDialog(Context context) {
        super(context);
    }

    public interface OnButtonClickListener {
        void onAsureClick();

        void onCancelClick();
    }

    public static class DialogBuilder {
        /**
         * Used to create every view in create and, through dp, to read the screen density.
         */
        private final Context mContext;
        private String mTitle;
        private String mText;
        private String mCancelText;
        private String mAsureText;
        /**
         * Only one listener is held: a later addListener replaces an earlier one, and with a null
         * listener both buttons do nothing.
         */
        private OnButtonClickListener mListener;

        public DialogBuilder(Context context) {
            mContext = context;
        }

        public DialogBuilder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public DialogBuilder setText(String text) {
            mText = text;
            return this;
        }

        public DialogBuilder setCancelText(String cancelText) {
            mCancelText = cancelText;
            return this;
        }

        public DialogBuilder setAsureText(String asureText) {
            mAsureText = asureText;
            return this;
        }

        public DialogBuilder addListener(OnButtonClickListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Builds the dialog and shows it.
         */
        public IosDialog create() {
            IosDialog dialog = new IosDialog(mContext);
            // Must come before setContentView, which is called further down in create; the
            // platform does not accept a window feature request after content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);

            LinearLayout content = new LinearLayout(mContext);
            content.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(dp(12));
            content.setBackground(background);

            // A null or empty title leaves the title view out, and the message's own 20 dp top
            // padding then starts the dialog.
            if (!TextUtils.isEmpty(mTitle)) {
                TextView title = new TextView(mContext);
                title.setText(mTitle);
                title.setTextSize(17);
                title.setTextColor(Color.BLACK);
                title.setTypeface(Typeface.DEFAULT_BOLD);
                title.setGravity(Gravity.CENTER);
                title.setPadding(dp(16), dp(20), dp(16), 0);
                content.addView(title);
            }
            // The message view is added even when no text was set, so the layout keeps the same
            // shape.
            TextView message = new TextView(mContext);
            message.setText(mText);
            message.setTextSize(15);
            message.setTextColor(Color.parseColor("#333333"));
            message.setGravity(Gravity.CENTER);
            message.setPadding(dp(16), dp(20), dp(16), dp(20));
            content.addView(message);
            // A height of 1 here is one pixel, not one dp, so the line stays a hairline at every
            // density.
            content.addView(divider(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

            LinearLayout buttons = new LinearLayout(mContext);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            // Cancel sits on the left and confirm on the right; a label that was never set leaves
            // a blank button that can still be clicked.
            TextView cancel = button(mCancelText, Color.parseColor("#666666"));
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onCancelClick();
                    }
                }
            });
            TextView asure = button(mAsureText, Color.parseColor("#007AFF"));
            asure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onAsureClick();
                    }
                }
            });
            // Zero width with weight 1 gives each button half of the space left beside the
            // one-pixel divider.
            buttons.addView(cancel, new LinearLayout.LayoutParams(0, dp(46), 1));
            buttons.addView(divider(), new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            buttons.addView(asure, new LinearLayout.LayoutParams(0, dp(46), 1));
            content.addView(buttons);

            dialog.setContentView(content);
            Window window = dialog.getWindow();
            // A transparent window background lets the content's own rounded white background form
            // the visible edge.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Called after setContentView, so the width is 270 dp on any screen, e.g. 810 px at
            // density 3; the height follows the content.
            window.setLayout(dp(270), ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.show();
            return dialog;
        }

        private TextView button(String text, int color) {
            TextView button = new TextView(mContext);
            button.setText(text);
            button.setTextSize(16);
            button.setTextColor(color);
            button.setGravity(Gravity.CENTER);
            StateListDrawable states = new StateListDrawable();
            // Only the pressed state has a drawable, so an unpressed button has no background and
            // the white content shows through.
            states.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.parseColor("#EEEEEE")));
            button.setBackground(states);
            return button;
        }

        private View divider() {
            View divider = new View(mContext);
            divider.setBackgroundColor(Color.parseColor("#DDDDDD"));
            return divider;
        }

        private int dp(float value) {
            // Adding 0.5 before the cast rounds to the nearest pixel, e.g. 46 dp at density 2.75
            // is 126.5, plus 0.5, giving 127.
            return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}
