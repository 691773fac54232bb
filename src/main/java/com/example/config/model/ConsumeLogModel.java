package com.example.config.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** What a coin spending was for, as the consumption report sends it: the girl, the feature, the pages before it and the coins. */
public class ConsumeLogModel implements Serializable {
    private int num;
    private String girlUdid;
    private String girlCountry;
    private String source_channel;
    private String function;
    private String trigger_page;
    private String previous_page;
    private String cgLibrary;
    private String library;
    private String giftSendEntranceType;
    private String pageUrlParameter;
    private String live_gift_type;
    private String source;
    private String trigger;
    private String previous;

    public ConsumeLogModel() { }
    public int getNum() { return num; }
    public void setNum(int v) { num = v; }
    public String getGirlUdid() { return girlUdid; }
    public void setGirlUdid(String v) { girlUdid = v; }
    public String getGirlCountry() { return girlCountry; }
    public void setGirlCountry(String v) { girlCountry = v; }
    public String getSource_channel() { return source_channel; }
    public void setSource_channel(String v) { source_channel = v; }
    public String getFunction() { return function; }
    public void setFunction(String v) { function = v; }
    public String getTrigger_page() { return trigger_page; }
    public void setTrigger_page(String v) { trigger_page = v; }
    public String getPrevious_page() { return previous_page; }
    public void setPrevious_page(String v) { previous_page = v; }
    public String getCgLibrary() { return cgLibrary; }
    public void setCgLibrary(String v) { cgLibrary = v; }
    public String getLibrary() { return library; }
    public void setLibrary(String v) { library = v; }
    public String getGiftSendEntranceType() { return giftSendEntranceType; }
    public void setGiftSendEntranceType(String v) { giftSendEntranceType = v; }
    public String getPageUrlParameter() { return pageUrlParameter; }
    public void setPageUrlParameter(String v) { pageUrlParameter = v; }
    public String getLive_gift_type() { return live_gift_type; }
    public void setLive_gift_type(String v) { live_gift_type = v; }
    public String getSource() { return source; }
    public void setSource(String v) { source = v; }
    public String getTrigger() { return trigger; }
    public void setTrigger(String v) { trigger = v; }
    public String getPrevious() { return previous; }
    public void setPrevious(String v) { previous = v; }
}
