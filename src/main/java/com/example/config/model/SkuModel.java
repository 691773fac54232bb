package com.example.config.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** A product the user can buy: coins, VIP or a special offer, as the server lists it. */
public class SkuModel implements Serializable {
    private int id;
    private long subExpireTime;
    private boolean ifLowPriceVip;
    private boolean ifRebuy;
    private String renewPriceType;
    private double firstWeekPrice;
    private String goodsId;
    private String productId;
    private String title;
    private String type;
    private String vipType;
    private double price;
    private double oriPrice;
    private int num;
    private int discount;
    private int realDiscount;
    private int extraCoins;
    private int ppExtraCoins;
    private int extraShowCoinsRatio;
    private int extraShowCoins;
    private boolean mostHot;
    private boolean bestOffer;
    private boolean ifDefault;
    private Integer subVipType;
    private Integer vipSignTotalCoins;
    private Integer vipSignFirstDayCoins;
    private long expireTime;
    private boolean ifSpecial;
    private boolean ifSubScribe;
    private boolean isSubscribed;
    private AllCardList extraCoinsCard;
    private AllCardList extraVipCard;
    private PanelExtraConfig panelExtraConfig;
    private NewSpecialBean newSpecialBean;

    public SkuModel() { }
    public int getId() { return id; }
    public void setId(int v) { id = v; }
    public long getSubExpireTime() { return subExpireTime; }
    public void setSubExpireTime(long v) { subExpireTime = v; }
    public boolean getIfLowPriceVip() { return ifLowPriceVip; }
    public void setIfLowPriceVip(boolean v) { ifLowPriceVip = v; }
    public boolean getIfRebuy() { return ifRebuy; }
    public void setIfRebuy(boolean v) { ifRebuy = v; }
    public String getRenewPriceType() { return renewPriceType; }
    public void setRenewPriceType(String v) { renewPriceType = v; }
    public double getFirstWeekPrice() { return firstWeekPrice; }
    public void setFirstWeekPrice(double v) { firstWeekPrice = v; }
    public String getGoodsId() { return goodsId; }
    public void setGoodsId(String v) { goodsId = v; }
    public String getProductId() { return productId; }
    public void setProductId(String v) { productId = v; }
    public String getTitle() { return title; }
    public void setTitle(String v) { title = v; }
    /** The per-day price text shown under the product. */
    private String costPerDay;
    public String getCostPerDay() { return costPerDay; }
    public void setCostPerDay(String v) { costPerDay = v; }
    public String getType() { return type; }
    public void setType(String v) { type = v; }
    public String getVipType() { return vipType; }
    public void setVipType(String v) { vipType = v; }
    public double getPrice() { return price; }
    public void setPrice(double v) { price = v; }
    public double getOriPrice() { return oriPrice; }
    public void setOriPrice(double v) { oriPrice = v; }
    public int getNum() { return num; }
    public void setNum(int v) { num = v; }
    public int getDiscount() { return discount; }
    public void setDiscount(int v) { discount = v; }
    public int getRealDiscount() { return realDiscount; }
    public void setRealDiscount(int v) { realDiscount = v; }
    public int getExtraCoins() { return extraCoins; }
    public void setExtraCoins(int v) { extraCoins = v; }
    public int getPpExtraCoins() { return ppExtraCoins; }
    public void setPpExtraCoins(int v) { ppExtraCoins = v; }
    public int getExtraShowCoinsRatio() { return extraShowCoinsRatio; }
    public void setExtraShowCoinsRatio(int v) { extraShowCoinsRatio = v; }
    public int getExtraShowCoins() { return extraShowCoins; }
    public void setExtraShowCoins(int v) { extraShowCoins = v; }
    public boolean getMostHot() { return mostHot; }
    public void setMostHot(boolean v) { mostHot = v; }
    public boolean getBestOffer() { return bestOffer; }
    public void setBestOffer(boolean v) { bestOffer = v; }
    public boolean getIfDefault() { return ifDefault; }
    public void setIfDefault(boolean v) { ifDefault = v; }
    public Integer getVipSignTotalCoins() { return vipSignTotalCoins; }
    public void setVipSignTotalCoins(Integer v) { vipSignTotalCoins = v; }
    public Integer getVipSignFirstDayCoins() { return vipSignFirstDayCoins; }
    public void setVipSignFirstDayCoins(Integer v) { vipSignFirstDayCoins = v; }
    public Integer getSubVipType() { return subVipType; }
    public void setSubVipType(Integer v) { subVipType = v; }
    public long getExpireTime() { return expireTime; }
    public void setExpireTime(long v) { expireTime = v; }
    public boolean getIfSpecial() { return ifSpecial; }
    public void setIfSpecial(boolean v) { ifSpecial = v; }
    public boolean getIfSubScribe() { return ifSubScribe; }
    public void setIfSubScribe(boolean v) { ifSubScribe = v; }
    public boolean isSubscribed() { return isSubscribed; }
    public void setSubscribed(boolean v) { isSubscribed = v; }
    public AllCardList getExtraCoinsCard() { return extraCoinsCard; }
    public void setExtraCoinsCard(AllCardList v) { extraCoinsCard = v; }
    public AllCardList getExtraVipCard() { return extraVipCard; }
    public void setExtraVipCard(AllCardList v) { extraVipCard = v; }
    public PanelExtraConfig getPanelExtraConfig() { return panelExtraConfig; }
    public void setPanelExtraConfig(PanelExtraConfig v) { panelExtraConfig = v; }
    public NewSpecialBean getNewSpecialBean() { return newSpecialBean; }
    public void setNewSpecialBean(NewSpecialBean v) { newSpecialBean = v; }
    private Boolean ifInstallment;
    /** The product is sold in installments. */
    public Boolean getIfInstallment() { return ifInstallment; }
    public void setIfInstallment(Boolean v) { ifInstallment = v; }
    private GuideData guideData;
    /** The product a recharge popup recommends in this one's place, if any. */
    public GuideData getGuideData() { return guideData; }
    public void setGuideData(GuideData v) { guideData = v; }

    /** A recommendation to buy another product instead. */
    public static class GuideData implements java.io.Serializable {
        private int recProductId;
        public int getRecProductId() { return recProductId; }
        public void setRecProductId(int v) { recProductId = v; }
    }
}
