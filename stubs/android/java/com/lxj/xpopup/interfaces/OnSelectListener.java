// Stand-in for XPopup 1.x's OnSelectListener (own code written from the app's callers): told which
// row of a list popup was picked.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {

    void onSelect(int position, String text);
}
