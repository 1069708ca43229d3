// Stand-in for XPopup 1.x's AttachListPopupView (own code written from the app's callers): a white
// list of text rows (with icons when given) right below its atView, aligned to the atView's nearer
// side of the window; picking a row dismisses the popup and tells the OnSelectListener.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

/**
 * The list always opens below its atView in this stub, even near the window's bottom, while
 * XPopup's attach popups open above the atView when there is too little room below it.
 */
public class AttachListPopupView extends BasePopupView {

    public AttachListPopupView(Context context, final String[] data, int[] iconIds, final OnSelectListener selectListener) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        list.setElevation(4 * density);
        for (int i = 0; i < data.length; i++) {
            final int position = i;
            TextView row = new TextView(context);
            row.setText(data[i]);
            row.setTextColor(0xFF333333);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding((int) (16 * density), (int) (12 * density), (int) (16 * density), (int) (12 * density));
            if (iconIds != null && i < iconIds.length) {
                row.setCompoundDrawablesWithIntrinsicBounds(iconIds[i], 0, 0, 0);
                row.setCompoundDrawablePadding((int) (8 * density));
            }
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (selectListener != null) {
                        selectListener.onSelect(position, data[position]);
                    }
                }
            });
            list.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        contentLayout.addView(list);
    }

    @Override
    protected void placeContent(LayoutParams lp, Rect anchor, int windowWidth) {
        if (anchor == null) {
            super.placeContent(lp, null, windowWidth);
            return;
        }
        lp.topMargin = anchor.bottom;
        if (anchor.centerX() > windowWidth / 2) {
            lp.gravity = Gravity.TOP | Gravity.RIGHT;
            lp.rightMargin = windowWidth - anchor.right;
        } else {
            lp.gravity = Gravity.TOP | Gravity.LEFT;
            lp.leftMargin = anchor.left;
        }
    }
}
