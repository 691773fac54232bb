package com.example.config.model;

import com.example.config.model.gift.GiftModel;
import com.example.config.model.liveroom.LiveMessage;

import java.io.Serializable;
import java.util.ArrayList;

/** The result of lighting a lamp: the gifts won, the coins they are worth, the lights so far, and the message it sent (in a chat or a live room). */
public class LuckyGiftPlay implements Serializable {
    private ArrayList<GiftModel> itemList;
    private Integer awardCoins;
    private Integer luckyOrderCount;
    private ChatItem messageBean;
    private LiveMessage liveMessageBean;

    public ArrayList<GiftModel> getItemList() { return itemList; }
    public void setItemList(ArrayList<GiftModel> v) { itemList = v; }
    public Integer getAwardCoins() { return awardCoins; }
    public void setAwardCoins(Integer v) { awardCoins = v; }
    public Integer getLuckyOrderCount() { return luckyOrderCount; }
    public void setLuckyOrderCount(Integer v) { luckyOrderCount = v; }
    public ChatItem getMessageBean() { return messageBean; }
    public void setMessageBean(ChatItem v) { messageBean = v; }
    public LiveMessage getLiveMessageBean() { return liveMessageBean; }
    public void setLiveMessageBean(LiveMessage v) { liveMessageBean = v; }
}
