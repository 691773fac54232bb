package com.example.config.model;

import java.io.Serializable;

/** The server's reply to a call that returns no data of its own: code 0 is success, msg says why not. */
public class CommonResponse implements Serializable {
    private int code;
    private String msg;

    public CommonResponse() { }
    public int getCode() { return code; }
    public void setCode(int v) { code = v; }
    public String getMsg() { return msg; }
    public void setMsg(String v) { msg = v; }
}
