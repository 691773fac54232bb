package com.example.config.model;

import java.io.Serializable;

/** A message of the live room's IM channel: its type and what it carries. */
public class IMCommonModel<T> implements Serializable {
    private String type;
    private T data;

    public String getType() { return type; }
    public void setType(String v) { type = v; }
    public T getData() { return data; }
    public void setData(T v) { data = v; }
}
