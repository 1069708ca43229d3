/*
 * Holds four public strings preset to fixed defaults at construction, any of which a caller may
 * overwrite; toString prints all four in declaration order.
 */
package com.tormetor.fresh.bean;

public class MetaBean {

    public String api = "mtop.base.tokenHub";
    public String v = "1.0";
    public String ttid = "2001";
    public String mat = "inm720";

    @Override
    public String toString() {
        return "MetaBean{" +
                "api='" + api + '\'' +
                ", v='" + v + '\'' +
                ", ttid='" + ttid + '\'' +
                ", mat='" + mat + '\'' +
                '}';
    }
}
