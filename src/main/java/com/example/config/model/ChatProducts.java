package com.example.config.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** The products offered in chat: coin packs, VIP, subscriptions and guard. */
public class ChatProducts implements Serializable {
    private List<SkuModel> coins;
    public List<SkuModel> VIP;
    private List<SkuModel> vip;
    public List<SkuModel> SUB;
    /** The low-priced VIP offered to users whose VIP has run out. */
    public List<SkuModel> SUB_VIP;
    private List<SkuModel> guard;

    public ChatProducts() { }
    public List<SkuModel> getCoins() { return coins; }
    public void setCoins(List<SkuModel> v) { coins = v; }
    public List<SkuModel> getVip() { return vip; }
    public void setVip(List<SkuModel> v) { vip = v; }
    public List<SkuModel> getGuard() { return guard; }
    public void setGuard(List<SkuModel> v) { guard = v; }
}
