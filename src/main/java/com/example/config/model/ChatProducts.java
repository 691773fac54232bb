package com.example.config.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** The products offered in chat: coin packs, VIP, subscriptions and guard. */
public class ChatProducts implements Serializable {
    private List<SkuModel> coins;
    public List<SkuModel> VIP;
    public List<SkuModel> SUB;
    /** The low-priced VIP offered to users whose VIP has run out. */
    public List<SkuModel> SUB_VIP;
    private List<SkuModel> guard;

    public ChatProducts() { }
    public List<SkuModel> getCoins() { return coins; }
    public void setCoins(List<SkuModel> v) { coins = v; }
    /** The VIP list under its getter's name (PopVipFragment reads it as vip): one list, the server's "VIP". */
    public List<SkuModel> getVip() { return VIP; }
    public void setVip(List<SkuModel> v) { VIP = v; }
    public List<SkuModel> getGuard() { return guard; }
    public void setGuard(List<SkuModel> v) { guard = v; }
}
