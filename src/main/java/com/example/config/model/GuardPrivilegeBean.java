package com.example.config.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** One privilege of guarding a girl. */
public class GuardPrivilegeBean implements Serializable {
    private String type;
    private String title;
    private String desc;

    public GuardPrivilegeBean() { }
    public String getType() { return type; }
    public void setType(String v) { type = v; }
    public String getTitle() { return title; }
    public void setTitle(String v) { title = v; }
    public String getDesc() { return desc; }
    public void setDesc(String v) { desc = v; }
}
