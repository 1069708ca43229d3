/*
 * City node parsed by Gson: code, name and its areas.
 */
package com.tormetor.fresh.widget.citydialog;

import java.util.ArrayList;

public final class CityBean {
    public int code;
    public String name;
    public ArrayList<AreaBean> children;
}
