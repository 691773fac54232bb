package com.example.config.model;

import java.io.Serializable;

/** The server's reply with its data: code 0 is success, msg says why not. */
public class CommonResponseT<T> implements Serializable {
    private int code;
    private String msg;
    private T data;

    public CommonResponseT() { }
    public int getCode() { return code; }
    public void setCode(int v) { code = v; }
    public String getMsg() { return msg; }
    public void setMsg(String v) { msg = v; }
    public T getData() { return data; }
    public void setData(T v) { data = v; }
}
