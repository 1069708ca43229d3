/*
 * Address tree root parsed by Gson: code, name and its cities.
 */
package com.tormetor.fresh.widget.citydialog;

import java.util.ArrayList;

public final class ProvinceBean {
    public int code;
    public String name;
    public ArrayList<CityBean> children;
}
