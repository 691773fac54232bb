package com.example.config.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** The body of a chat message, kept as JSON in ChatItem.content: its text or media, and its translation. */
public class ChatContentModel implements Serializable {
    private String type;
    private String name;
    private String text;
    private String translateStr;
    private String imageUrl;
    private String playUrl;
    private String link;
    private String cover;
    private int coins;
    private String id;
    private boolean locked;
    private double assistRatio;

    public ChatContentModel() { }
    public String getType() { return type; }
    public void setType(String v) { type = v; }
    public String getName() { return name; }
    public void setName(String v) { name = v; }
    public String getText() { return text; }
    public void setText(String v) { text = v; }
    public String getTranslateStr() { return translateStr; }
    public void setTranslateStr(String v) { translateStr = v; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String v) { imageUrl = v; }
    public String getPlayUrl() { return playUrl; }
    public void setPlayUrl(String v) { playUrl = v; }
    public String getLink() { return link; }
    public void setLink(String v) { link = v; }
    public String getCover() { return cover; }
    public void setCover(String v) { cover = v; }
    public int getCoins() { return coins; }
    public void setCoins(int v) { coins = v; }
    public String getId() { return id; }
    public void setId(String v) { id = v; }
    public boolean isLocked() { return locked; }
    public void setLocked(boolean v) { locked = v; }
    public double getAssistRatio() { return assistRatio; }
    public void setAssistRatio(double v) { assistRatio = v; }
}
