/*
 * Generic response envelope; code defaults to 0 and getT returns the data payload, which is null
 * when no data was filled in.
 */
package com.mitezo.oa.net;

/**
 * The server's envelope: {"code":200,"msg":"...","data":{...}}.
 */
public class SimpleResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getT() {
        return data;
    }
}
