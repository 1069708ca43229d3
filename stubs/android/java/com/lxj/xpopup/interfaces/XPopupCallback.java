// Stand-in for XPopup 1.x's XPopupCallback (own code written from the app's callers): told when a
// popup is shown and when it is dismissed.
package com.lxj.xpopup.interfaces;

public interface XPopupCallback {

    void onShow();

    void onDismiss();
}
