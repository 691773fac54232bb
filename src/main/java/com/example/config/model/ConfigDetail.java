package com.example.config.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** What a card gives: extra coins or days, or a discount on calls; productInfo is the product sold with extra coins. */
public class ConfigDetail implements Serializable {
    private int extraCoins;
    private int extraDays;
    private int discount;
    private int limit;
    private int discountedCoinsPerMin;
    private int discountLimitNum;

    public ConfigDetail() { }
    public int getExtraCoins() { return extraCoins; }
    public void setExtraCoins(int v) { extraCoins = v; }
    public int getExtraDays() { return extraDays; }
    public void setExtraDays(int v) { extraDays = v; }
    public int getDiscount() { return discount; }
    public void setDiscount(int v) { discount = v; }
    public int getLimit() { return limit; }
    public void setLimit(int v) { limit = v; }
    public int getDiscountedCoinsPerMin() { return discountedCoinsPerMin; }
    public void setDiscountedCoinsPerMin(int v) { discountedCoinsPerMin = v; }
    public int getDiscountLimitNum() { return discountLimitNum; }
    public void setDiscountLimitNum(int v) { discountLimitNum = v; }
    private Integer discountMins;
    public Integer getDiscountMins() { return discountMins; }
    public void setDiscountMins(Integer v) { discountMins = v; }
    private Integer freeSecs;
    public Integer getFreeSecs() { return freeSecs; }
    public void setFreeSecs(Integer v) { freeSecs = v; }
    private java.util.List<String> payMethods;
    public java.util.List<String> getPayMethods() { return payMethods; }
    public void setPayMethods(java.util.List<String> v) { payMethods = v; }
    private String type;
    public String getType() { return type; }
    public void setType(String v) { type = v; }
    private SkuModel productInfo;
    public SkuModel getProductInfo() { return productInfo; }
    public void setProductInfo(SkuModel v) { productInfo = v; }
}
