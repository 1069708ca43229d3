package com.tormetor.fresh.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A vertical LinearLayoutManager for a list inside a scroll view: the list is measured to hold
 * every item and leaves all vertical scrolling to the outer view.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        // With vertical scrolling off, drags go on to the outer scroll view.
        return false;
    }
}
