/*
 * Wraps a payload of type T with an int code, a message and two flags.
 */
package com.tormetor.fresh.bean;

public class DataBean<T> {

    public int code;
    public String msg;
    public boolean stop;
    public boolean success;
    public T data;

}
