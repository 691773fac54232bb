package com.example.config.model;

import java.io.Serializable;

/** One media item of a post, told apart by its __typename: a picture, a slide of pictures or a video. */
public class DetailModel implements Serializable {
    private String __typename;
    private String display_url;

    public DetailModel() { }
    public String get__typename() { return __typename; }
    public void set__typename(String v) { __typename = v; }
    public String getDisplay_url() { return display_url; }
    public void setDisplay_url(String v) { display_url = v; }
}
