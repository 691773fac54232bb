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
    private long askGiftId;
    public long getAskGiftId() { return askGiftId; }
    public void setAskGiftId(long v) { askGiftId = v; }
    private int duration;
    public int getDuration() { return duration; }
    public void setDuration(int v) { duration = v; }
    private java.util.List<String> optionList;
    public java.util.List<String> getOptionList() { return optionList; }
    public void setOptionList(java.util.List<String> v) { optionList = v; }
    private ThirdPayInfoBean thirdPayInfoBean;
    public ThirdPayInfoBean getThirdPayInfoBean() { return thirdPayInfoBean; }
    public void setThirdPayInfoBean(ThirdPayInfoBean v) { thirdPayInfoBean = v; }
    private String tipsType;
    public String getTipsType() { return tipsType; }
    public void setTipsType(String v) { tipsType = v; }
    private String whatsappNum;
    public String getWhatsappNum() { return whatsappNum; }
    public void setWhatsappNum(String v) { whatsappNum = v; }
    private Integer awardCoins;
    public Integer getAwardCoins() { return awardCoins; }
    public void setAwardCoins(Integer v) { awardCoins = v; }
    private Integer assistHours;
    public Integer getAssistHours() { return assistHours; }
    public void setAssistHours(Integer v) { assistHours = v; }
    private String rechargeUrl;
    public String getRechargeUrl() { return rechargeUrl; }
    public void setRechargeUrl(String v) { rechargeUrl = v; }
    private String userId;
    public String getUserId() { return userId; }
    public void setUserId(String v) { userId = v; }
    private String girlId;
    public String getGirlId() { return girlId; }
    public void setGirlId(String v) { girlId = v; }
    /** The moment a moment message points at. */
    private String momentId;
    public String getMomentId() { return momentId; }
    public void setMomentId(String v) { momentId = v; }
    private String content;
    public String getContent() { return content; }
    public void setContent(String v) { content = v; }
}



