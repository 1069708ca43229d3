// Stand-in for XPopup 1.x's PartShadowPopupView (own code written from the app's callers): a popup
// whose layout spans the window's width right below its atView, with a shadow over the rest of the
// window below it; the part above the atView stays clear (a touch there still dismisses it).
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;

public class PartShadowPopupView extends BasePopupView {

    private final View mShadow;

    public PartShadowPopupView(Context context) {
        super(context);
        mShadow = new View(context);
        mShadow.setBackgroundColor(0x66000000);
        addView(mShadow, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void placeContent(LayoutParams lp, Rect anchor, int windowWidth) {
        if (anchor == null) {
            super.placeContent(lp, null, windowWidth);
            mShadow.setVisibility(GONE);
            return;
        }
        lp.width = LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.TOP;
        lp.topMargin = anchor.bottom;
        ((LayoutParams) mShadow.getLayoutParams()).topMargin = anchor.bottom;
    }
}
