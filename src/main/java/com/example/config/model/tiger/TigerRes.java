package com.example.config.model.tiger;

import com.example.config.model.CommonResponse;

/** The server's reply to a spin of the slot game: code 0 is success, data the spin. */
public class TigerRes extends CommonResponse {
    private TigerBody data;

    public TigerRes() { }
    public TigerBody getData() { return data; }
    public void setData(TigerBody v) { data = v; }
}
