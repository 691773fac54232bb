package com.example.config.model.gift;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** A gift that can be sent: its price in coins, picture and kind; num and storeNum count what is chosen or held. */
public class GiftModel implements Serializable {
    private long id;
    private String name;
    private int coins;
    private int num;
    private int giftNum;
    private int storeNum;
    private String imageUrl;
    private String giftType;
    private String costType;
    private List<String> useLimitScenes;
    private boolean showFire;
    private long luckyComboTime;
    private String animationUrl;
    /** Where the gift was sent from, e.g. a girl's gift menu. */
    private String giftSource;
    /** The chance, as a fraction, that this gift wins in the lucky-gift draw. */
    private double probability;
    /** Where the gift's animation was saved on this device. */
    public String MP4Locacl;

    public GiftModel() { }
    public double getProbability() { return probability; }
    public void setProbability(double v) { probability = v; }
    public String getGiftSource() { return giftSource; }
    public void setGiftSource(String v) { giftSource = v; }
    public String getAnimationUrl() { return animationUrl; }
    public void setAnimationUrl(String v) { animationUrl = v; }
    public GiftModel(long id, String name, int coins) { this.id = id; this.name = name; this.coins = coins; }
    public long getId() { return id; }
    public void setId(long v) { id = v; }
    public String getName() { return name; }
    public void setName(String v) { name = v; }
    public int getCoins() { return coins; }
    public void setCoins(int v) { coins = v; }
    public int getNum() { return num; }
    public void setNum(int v) { num = v; }
    public int getGiftNum() { return giftNum; }
    public void setGiftNum(int v) { giftNum = v; }
    public int getStoreNum() { return storeNum; }
    public void setStoreNum(int v) { storeNum = v; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String v) { imageUrl = v; }
    public String getGiftType() { return giftType; }
    public void setGiftType(String v) { giftType = v; }
    public String getCostType() { return costType; }
    public void setCostType(String v) { costType = v; }
    public List<String> getUseLimitScenes() { return useLimitScenes; }
    public void setUseLimitScenes(List<String> v) { useLimitScenes = v; }
    public boolean getShowFire() { return showFire; }
    public void setShowFire(boolean v) { showFire = v; }
    public long getLuckyComboTime() { return luckyComboTime; }
    public void setLuckyComboTime(long v) { luckyComboTime = v; }
    /** The gift panel tab the gift belongs to (GiftCategoryKeys: lucky ...). */
    private String giftTypePack;
    public String getGiftTypePack() { return giftTypePack; }
    public void setGiftTypePack(String v) { giftTypePack = v; }
    /** The ids, comma-separated, of the gifts a lucky gift turned into. */
    private String realLuckyGiftIds;
    public String getRealLuckyGiftIds() { return realLuckyGiftIds; }
    public void setRealLuckyGiftIds(String v) { realLuckyGiftIds = v; }
    /** Where the gift was sent: a live room (LiveTypeKeys.live) or a chat. */
    private String sendScene;
    public String getSendScene() { return sendScene; }
    public void setSendScene(String v) { sendScene = v; }
    /** The gifts of the catalog with these ids (see realLuckyGiftIds), in that order; null when there are none. */
    public static java.util.ArrayList<GiftModel> getRealLuckyGiftList(String ids) {
        List<GiftModel> catalog = com.example.config.CommonConfig.getInstance().getGiftList();
        if (ids == null || ids.trim().isEmpty() || catalog == null) return null;
        java.util.ArrayList<GiftModel> gifts = new java.util.ArrayList<>();
        for (String id : ids.split(",")) {
            for (GiftModel g : catalog) {
                if (String.valueOf(g.getId()).equals(id.trim())) { gifts.add(g); break; }
            }
        }
        return gifts;
    }
}
