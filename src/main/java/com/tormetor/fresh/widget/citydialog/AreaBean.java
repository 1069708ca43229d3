/*
 * Address tree leaf parsed by Gson: an area's code and name.
 */
package com.tormetor.fresh.widget.citydialog;

public final class AreaBean {
    public int code;
    public String name;
}
