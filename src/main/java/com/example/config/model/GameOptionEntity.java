package com.example.config.model;

import java.io.Serializable;

/** One option a live room game or paid-live popup offers: the gift and how many of it, with its id and texts. */
public class GameOptionEntity implements Serializable {
    private int giftId;
    private int num;
    private int id;
    private String title;
    private String desc;

    public GameOptionEntity(int giftId, int num) {
        this.giftId = giftId;
        this.num = num;
    }

    public int getGiftId() { return giftId; }
    public void setGiftId(int v) { giftId = v; }
    public int getNum() { return num; }
    public void setNum(int v) { num = v; }
    public int getId() { return id; }
    public void setId(int v) { id = v; }
    public String getTitle() { return title; }
    public void setTitle(String v) { title = v; }
    public String getDesc() { return desc; }
    public void setDesc(String v) { desc = v; }
}
