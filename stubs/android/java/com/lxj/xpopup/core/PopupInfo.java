// Stand-in for XPopup 1.x's PopupInfo (own code written from the app's callers): the options that
// XPopup.Builder hands to a popup.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {

    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    public View atView;
    public XPopupCallback xPopupCallback;
}
