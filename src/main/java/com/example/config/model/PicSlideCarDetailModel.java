package com.example.config.model;

import java.util.List;

/** A slide of pictures in a post. */
public class PicSlideCarDetailModel extends DetailModel {
    private List<DetailModel> children;

    public PicSlideCarDetailModel() { }
    public List<DetailModel> getChildren() { return children; }
    public void setChildren(List<DetailModel> v) { children = v; }
}
