/*
 * Generic envelope whose public fields are read and written directly, with data carrying the
 * payload as type T.
 */
package com.tormetor.fresh.bean;

/**
 * 统一返回给服务端请求参数的实体类
 */
public class Result<T> {
    public String api;
    public String ia;
    public int v;
    public int code;
    public String msg;
    public T data;
}
