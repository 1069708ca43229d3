/*
 * A plain ScrollView subclass: its three constructors only pass their arguments on to the matching
 * ScrollView constructors, and it adds no behaviour.
 */
package com.tormetor.fresh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scroll view holding a whole page's content.
 */
public class ChangeScrollView extends ScrollView {

    public ChangeScrollView(Context context) {
        super(context);
    }

    public ChangeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChangeScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
