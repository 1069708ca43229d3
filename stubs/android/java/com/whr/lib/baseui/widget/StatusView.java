// Stand-in for the maker's base library com.whr.lib.baseui (not published): written from the app's callers only.
package com.whr.lib.baseui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * The empty/error view laid over a screen or a list: an opaque full-size text that takes the
 * touches, hidden until shown.
 */
public class StatusView extends TextView {
    public static final String EMPTY = "暂无数据";
    public static final String ERROR = "加载失败";

    public StatusView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextSize(14);
        setTextColor(Color.parseColor("#999999"));
        setBackgroundColor(Color.parseColor("#F5F5F5"));
        setClickable(true);
        setVisibility(View.GONE);
    }

    public void show(String msg, String def) {
        setText(msg == null || msg.length() == 0 ? def : msg);
        setVisibility(View.VISIBLE);
        bringToFront();
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
