package com.example.config;

import android.util.Log;

import com.example.config.model.AllCardList;
import com.example.config.model.BackPackBean;
import com.example.config.model.ChatProducts;
import com.example.config.model.ConfigData;
import com.example.config.model.CouponModel;
import com.example.config.model.ExtraPayInfo;
import com.example.config.model.FreeGiftListBean;
import com.example.config.model.GameInfo;
import com.example.config.model.GuardPrivilegeBean;
import com.example.config.model.RoomStatusData;
import com.example.config.model.SignModel;
import com.example.config.model.SkuModel;
import com.example.config.model.gift.GiftModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The app's settings and state for this run: what the server's config, login and product calls
 * gave, the user's coins and VIP state, counters the pay screens keep, and the screen metrics the
 * activities apply. One instance; callers read and set its properties.
 */
public class CommonConfig {
    private static final String TAG = "CommonConfig";

    public static final CommonConfig instance = new CommonConfig();

    public static CommonConfig getInstance() { return instance; }
    public static CommonConfig instance() { return instance; }
    public static CommonConfig getSingleInstance() { return instance; }

    /** For callers that name the companion: CommonConfig.Companion.getInstance(). */
    public static final class Companion {
        private Companion() { }
        public static CommonConfig getInstance() { return instance; }
    }

    /** The request paths whose failures are logged apart. */
    /** The labels under which request failures are logged, one per kind of request. */
    public static final class LogUrl {
        private LogUrl() { }
        public static final String URL1 = "URL1";
        public static final String URL2 = "URL2";
        public static final String URL3 = "URL3";
        public static final String URL4 = "URL4";
        public static final String URL5 = "URL5";
        public static final String URL6 = "URL6";
        public static final String URL7 = "URL7";
        public static final String URL8 = "URL8";
        public static final String URL9 = "URL9";
        public static final String URL10 = "URL10";
        public static final String URL11 = "URL11";
        public static final String URL12 = "URL12";
    }

    private final Gson gson = new Gson();
    public Gson getGson() { return gson; }

    // ---- server config, products, gifts
    private ConfigData configData;
    public ConfigData getConfigData() { return configData; }
    public void setConfigData(ConfigData v) { configData = v; }

    private RoomStatusData roomStatus;
    public RoomStatusData getRoomStatus() { return roomStatus; }
    public void setRoomStatus(RoomStatusData v) { roomStatus = v; }

    private SkuModel skuModel;
    public SkuModel getSkuModel() { return skuModel; }
    public void setSkuModel(SkuModel v) { skuModel = v; }

    private ChatProducts chatProducts;
    public ChatProducts getChatProducts() { return chatProducts; }
    public void setChatProducts(ChatProducts v) { chatProducts = v; }
    public void updateChatProducts(ChatProducts v) { chatProducts = v; }
    public boolean hasChatProducts() { return chatProducts != null; }

    private Map<String, String> payMethodMap = new HashMap<>();
    public Map<String, String> getPayMethodMap() { return payMethodMap; }
    public void setPayMethodMap(Map<String, String> v) { payMethodMap = v; }

    private Map<String, String> statusMap = new HashMap<>();
    /** Per VIP tier, the text shown beside it. */
    public Map<String, String> getStatusMap() { return statusMap; }
    public void setStatusMap(Map<String, String> v) { statusMap = v; }

    private List<CouponModel> coupons = new ArrayList<>();
    public List<CouponModel> getCoupons() { return coupons; }
    public void setCoupons(List<CouponModel> v) { coupons = v; }

    private final Map<String, Integer> counterMap = new HashMap<>();
    /** Per pay type, the position of the coupon chosen last. */
    public Map<String, Integer> getCounterMap() { return counterMap; }

    private List<GiftModel> giftList;
    public List<GiftModel> getGiftList() { return giftList; }
    public void setGiftList(List<GiftModel> v) { giftList = v; }
    private List<GiftModel> gifts;
    public List<GiftModel> getGifts() { return gifts; }
    public void setGifts(List<GiftModel> v) { gifts = v; }
    private List<GiftModel> vipGiftList;
    public List<GiftModel> getVipGiftList() { return vipGiftList; }
    public void setVipGiftList(List<GiftModel> v) { vipGiftList = v; }
    private List<FreeGiftListBean> freeGiftList;
    public List<FreeGiftListBean> getFreeGiftList() { return freeGiftList; }
    public void setFreeGiftList(List<FreeGiftListBean> v) { freeGiftList = v; }
    private List<GiftModel> commandData;
    public List<GiftModel> getCommandData() { return commandData; }
    /** The gifts the server sent last for the live room. */
    public void setCommandData(List<GiftModel> v) { commandData = v; }
    private List<GuardPrivilegeBean> guardPrivilegeList;
    public List<GuardPrivilegeBean> getGuardPrivilegeList() { return guardPrivilegeList; }
    public void setGuardPrivilegeList(List<GuardPrivilegeBean> v) { guardPrivilegeList = v; }
    private List<GameInfo> gameList;
    public List<GameInfo> getGameList() { return gameList; }
    public void setGameList(List<GameInfo> v) { gameList = v; }
    private BackPackBean backPack;
    public BackPackBean getBackPack() { return backPack; }
    public void setBackPack(BackPackBean v) { backPack = v; }
    private AllCardList allCards;
    public AllCardList getAllCards() { return allCards; }
    public void setAllCards(AllCardList v) { allCards = v; }
    private ExtraPayInfo extraPayInfo;
    public ExtraPayInfo getExtraPayInfo() { return extraPayInfo; }
    public void setExtraPayInfo(ExtraPayInfo v) { extraPayInfo = v; }
    private SignModel signModel;
    public SignModel getSignModel() { return signModel; }
    public void setSignModel(SignModel v) { signModel = v; }
    /** The sign-in data the new sign-in dialog shows. */
    public SignModel getEmptyHint() { return signModel; }
    public void setEmptyHint(SignModel v) { signModel = v; }

    /** The combo windows, in ms, of a lucky gift sent again and again. */
    private List<Long> luckyComboList = new ArrayList<>(java.util.Arrays.asList(3000L, 5000L, 8000L));
    public List<Long> getLuckyComboList() { return luckyComboList; }
    public void setLuckyComboList(List<Long> v) { luckyComboList = v; }

    // ---- the user's privilege lists per VIP tier, built on demand from configData
    private ArrayList<String> goldenPrivileges = new ArrayList<>();
    private ArrayList<String> silverPrivileges = new ArrayList<>();
    private ArrayList<String> bronzePrivileges = new ArrayList<>();
    public ArrayList<String> getFadeDuration() { return goldenPrivileges; }
    public void setCachedIds(ArrayList<String> v) { goldenPrivileges = v; }
    public ArrayList<String> getUserChatInfo() { return silverPrivileges; }
    public void setBlockList(ArrayList<String> v) { silverPrivileges = v; }
    public ArrayList<String> getHistoryList() { return bronzePrivileges; }
    public void setPendingTags(ArrayList<String> v) { bronzePrivileges = v; }

    // ---- the user
    private int coins;
    /** The coin balance. */
    public int getPageSize() { return coins; }
    public void setPageSize(int v) { coins = v; }
    public int getCoins() { return coins; }
    public int getCoinCount() { return coins; }
    public int getCoinBalance() { return coins; }
    public void setCoinBalance(int v) { coins = v; }

    private String vipLevel = "";
    public String getVipLevel() { return vipLevel; }
    public void setVipLevel(String v) { vipLevel = v; }
    private Boolean vipState = false;
    public Boolean getVipState() { return vipState; }
    public void setVipState(Boolean v) { vipState = v; }
    private Integer subVipType;
    public Integer getSubVipType() { return subVipType; }
    public void setSubVipType(Integer v) { subVipType = v; }
    private int maxCountLimit;
    public int getMaxCountLimit() { return maxCountLimit; }
    public void setMaxCountLimit(int v) { maxCountLimit = v; }
    private long vipExpireTime;
    /** The VIP expiry time last read from the server, in ms. */
    public long getLastPingTime() { return vipExpireTime; }
    public void setLastPingTime(long v) { vipExpireTime = v; }
    public void updateVipExpireTime(long v) { vipExpireTime = v; }
    /** VIP until a time still ahead. */
    public boolean isWithinExpiry() { return vipExpireTime > System.currentTimeMillis(); }
    private boolean online;
    public boolean isOnline() { return online; }
    public void setOnline(boolean v) { online = v; }

    private String userId = "";
    /** The user's id on the server, from login. */
    public String getUserId() { return userId; }
    public void setUserId(String v) { userId = v; }
    private String deviceId = "";
    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String v) { deviceId = v; }
    private String deviceId2 = "";
    /** The user's name; guests are named Guest_ and six letters of the device id. */
    public String getDeviceId2() { return deviceId2; }
    public void setDeviceId2(String v) { deviceId2 = v; }
    private String lastTime = "";
    public String getLastTime() { return lastTime; }
    public void setLastTime(String v) { lastTime = v; }
    private String avatarUrl = "";
    public String getAvatarUrl() { return avatarUrl; }
    public void setAvatarUrl(String v) { avatarUrl = v; }
    private String backupLevel = "";
    /** The user's udid, as the share link carries it. */
    public String getBackupLevel() { return backupLevel; }
    public void setBackupLevel(String v) { backupLevel = v; }
    private String gender = "";
    public String getGender() { return gender; }
    public void setGender(String v) { gender = v; }
    private String payChannel = "";
    public String getPayChannel() { return payChannel; }
    public void setPayChannel(String v) { payChannel = v; }
    private String secondaryValue = "";
    public String getSecondaryValue() { return secondaryValue; }
    public void setSecondaryValue(String v) { secondaryValue = v; }
    private String officialUdid = "";
    /** The user's country code, e.g. "IN", as the phone number forms use it. */
    public String getOfficialUdid() { return officialUdid; }
    public void setOfficialUdid(String v) { officialUdid = v; }
    private Map<String, String> dialCodeMap = new HashMap<>();
    /** Country code to telephone dial code. */
    public Map<String, String> getDialCodeMap() { return dialCodeMap; }
    public void setDialCodeMap(Map<String, String> v) { dialCodeMap = v; }
    private List<String> areaList = new ArrayList<>();
    public List<String> getAreaList() { return areaList; }
    public void setAreaList(List<String> v) { areaList = v; }
    private final List<String> isBlocked = new ArrayList<>();
    /** The girls whose guard offer was shown this run. */
    public List<String> getIsBlocked() { return isBlocked; }

    // ---- pay flow state
    private String payEventName = "";
    public String getPayEventName() { return payEventName; }
    public void setPayEventName(String v) { payEventName = v; }
    private String coinPackage = "";
    public String getCoinPackage() { return coinPackage; }
    public void setCoinPackage(String v) { coinPackage = v; }
    private String msgType = "";
    public String getMsg() { return msgType; }
    public void setMsgType(String v) { msgType = v; }
    public String getSessionKey() { return msgType; }
    public void setSessionKey(String v) { msgType = v; }
    private String pendingSku;
    public String getPendingSku() { return pendingSku; }
    public void setPendingSku(String v) { pendingSku = v; }
    public void clearPendingSku() { pendingSku = null; }
    private String chatProductId;
    public String getChatProductId() { return chatProductId; }
    public void setChatProductId(String v) { chatProductId = v; }
    private String sourceTag;
    public String getSourceTag() { return sourceTag; }
    public void setSourceTag(String v) { sourceTag = v; }
    private String roomTitle = "";
    public String getRoomTitle() { return roomTitle; }
    public void setRoomTitle(String v) { roomTitle = v; }
    private boolean cardUsed;
    public boolean getCardUsed() { return cardUsed; }
    public void setCardUsed(boolean v) { cardUsed = v; }
    private boolean specialPurchased;
    public boolean getSpecialPurchased() { return specialPurchased; }
    /** The special offer was bought: it is not offered again. */
    public void onSpecialPurchased() { specialPurchased = true; skuModel = null; }
    private int freeCallCancelCount;
    private int freeCallCancelLimit = 3;
    public int getFreeCallCancelCount() { return freeCallCancelCount; }
    public void increaseFreeCallCancelCount() { freeCallCancelCount++; }
    public int getFreeCallCancelLimit() { return freeCallCancelLimit; }
    public void setFreeCallCancelLimit(int v) { freeCallCancelLimit = v; }
    private int maxPayCancelCount = 3;
    public int getMaxPayCancelCount() { return maxPayCancelCount; }
    public void setMaxPayCancelCount(int v) { maxPayCancelCount = v; }
    private final Map<String, Boolean> pageAccess = new HashMap<>();
    /** Whether a pay page of this type may show everything it offers. */
    public boolean canAccessPage(String popType) { return Boolean.TRUE.equals(pageAccess.get(popType)); }
    public void setPageAccess(String popType, boolean v) { pageAccess.put(popType, v); }

    // counters of how often each buy popup type was shown
    private int adSwitch, giftCount, mainTabIndex, pageIndex, roomRank, levelOrdinal;
    public int getAdSwitch() { return adSwitch; }
    public void setAdSwitch(int v) { adSwitch = v; }
    public int getGiftCount() { return giftCount; }
    public void setGiftCount(int v) { giftCount = v; }
    public int getMainTabIndex() { return mainTabIndex; }
    public void setMainTabIndex(int v) { mainTabIndex = v; }
    public int getPageIndex() { return pageIndex; }
    public void setPageIndex(int v) { pageIndex = v; }
    public int getRoomRank() { return roomRank; }
    public void setRoomRank(int v) { roomRank = v; }
    public int getLevelOrdinal() { return levelOrdinal; }
    public void setLevelOrdinal(int v) { levelOrdinal = v; }

    private int expiryTime, lastSyncTime;
    public int getExpiryTime() { return expiryTime; }
    public void setExpiryTime(int v) { expiryTime = v; }
    public int getLastSyncTime() { return lastSyncTime; }
    public void setLastSyncTime(int v) { lastSyncTime = v; }

    private int bannerCount = 3;
    public int getBannerCount() { return bannerCount; }
    public void setBannerCount(int v) { bannerCount = v; }
    private int cachedSetting, googlePayLimit;
    public int getCachedSetting() { return cachedSetting; }
    public void setCachedSetting(int v) { cachedSetting = v; }
    public int getGooglePayLimit() { return googlePayLimit; }
    public void setGooglePayLimit(int v) { googlePayLimit = v; }
    private long girlsRequestTime = 60;
    /** Seconds before the chat products are asked for again. */
    public long getGirlsRequestTime() { return girlsRequestTime; }
    public void setGirlsRequestTime(long v) { girlsRequestTime = v; }
    private long maxCoinLimit, lastUpdateTime, startTime;
    public long getMaxCoinLimit() { return maxCoinLimit; }
    public void setMaxCoinLimit(long v) { maxCoinLimit = v; }
    public long getLastUpdateTime() { return lastUpdateTime; }
    public void setLastUpdateTime(long v) { lastUpdateTime = v; }
    public long getStartTime() { return startTime; }
    public void setStartTime(long v) { startTime = v; }
    private String nextFreeTime, freeCardNextTime;
    public String getNextFreeTime() { return nextFreeTime; }
    public void setNextFreeTime(String v) { nextFreeTime = v; }
    public String getFreeCardNextTime() { return freeCardNextTime; }
    public void setFreeCardNextTime(String v) { freeCardNextTime = v; }
    private boolean cached, timed, verifiedFlag, waiting, recording, enabled = true, favorite, autoSend;
    public boolean isCached() { return cached; }
    public void setCached(boolean v) { cached = v; }
    public boolean isTimed() { return timed; }
    public void setTimed(boolean v) { timed = v; }
    public boolean getTimed() { return timed; }
    public boolean isVerifiedFlag() { return verifiedFlag; }
    public void setVerifiedFlag(boolean v) { verifiedFlag = v; }
    public boolean isWaiting() { return waiting; }
    public void setWaiting(boolean v) { waiting = v; }
    public boolean isRecording() { return recording; }
    public void setRecording(boolean v) { recording = v; }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean v) { enabled = v; }
    public boolean isFavorite() { return favorite; }
    public void setFavorite(boolean v) { favorite = v; }
    public boolean getAutoSend() { return autoSend; }
    public void setAutoSend(boolean v) { autoSend = v; }
    private int pendingCount, viewCount;
    public int getPendingCount() { return pendingCount; }
    public void setPendingCount(int v) { pendingCount = v; }
    public int getViewCount() { return viewCount; }
    public void setViewCount(int v) { viewCount = v; }
    private int blockedWords = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
    /** The height of the limited-offer popups. */
    public int getBlockedWords() { return blockedWords; }
    public void setBlockedWords(int v) { blockedWords = v; }

    // ---- lucky gift and games
    private Boolean expireTime3;
    /** Whether the lucky gift is on fire (a streak), so its item shows the fire mark. */
    public Boolean getExpireTime3() { return expireTime3; }
    public void setExpireTime3(Boolean v) { expireTime3 = v; }
    private int giftLimit, freeCount = 300, freeCount2, maxGiftCount;
    /** The user's place in the lucky-girl rank, 0 when none. */
    public int getGiftLimit() { return giftLimit; }
    public void setErrorCount(int v) { giftLimit = v; }
    /** The user's lucky-girl score. */
    public int getFreeCount2() { return freeCount2; }
    public void setDayCount(int v) { freeCount2 = v; }
    /** The rank pager's height in dp. */
    public int getFreeCount() { return freeCount; }
    public void setMaxGiftCount(int v) { freeCount = v; maxGiftCount = v; }
    public int getMaxGiftCount() { return maxGiftCount; }
    private Integer prizePool;
    /** The slot game's prize pool as the server last gave it. */
    public Integer getGirls() { return prizePool; }
    public Integer getLapCoinTotal() { return prizePool; }
    public void setHeartbeat(Integer v) { prizePool = v; }
    private boolean hasFreeGift;
    public boolean getHasFreeGift() { return hasFreeGift; }
    public void setHasFreeGift(boolean v) { hasFreeGift = v; }
    private String userKey = ".svga";
    /** The file suffix of the gift animations. */
    public String getUserKey() { return userKey; }
    public void setUserKey(String v) { userKey = v; }
    public String getAnimFileSuffix() { return userKey; }

    // ---- live room (Zego)
    private String streamTitle;
    /** The room the user is in. */
    public String getStreamTitle() { return streamTitle; }
    public void setStreamTitle(String v) { streamTitle = v; }
    private String retryRoomId;
    public String getRetryRoomId() { return retryRoomId; }
    public void setRetryRoomId(String v) { retryRoomId = v; }
    private String bannerText = "", currentTag = "";
    public void setBannerText(String v) { bannerText = v; }
    public String getBannerText() { return bannerText; }
    public void setCurrentTag(String v) { currentTag = v; }
    public String getCurrentTag() { return currentTag; }
    private boolean firstLaunch2;
    public void setFirstLaunch2(boolean v) { firstLaunch2 = v; }
    public boolean getFirstLaunch2() { return firstLaunch2; }
    /** Room error codes on which the room is logged into again. */
    private final List<Integer> primaryIds = new ArrayList<>(java.util.Arrays.asList(1002030, 1002031, 1002033, 1002050, 1002051, 1002053));
    public List<Integer> getPrimaryIds() { return primaryIds; }
    /** Room error codes on which the room is left. */
    private final List<Integer> tertiaryIds = new ArrayList<>(java.util.Arrays.asList(1002001, 1002002, 1002005, 1002034, 1002035));
    public List<Integer> getTertiaryIds() { return tertiaryIds; }
    private final Map<Integer, String> indexToName = new HashMap<>();
    /** Room error code to its message. */
    public Map<Integer, String> getIndexToName() { return indexToName; }
    private int loginRoomCount, logoutRetryCount;
    /** Asks for the current room to be logged into again. */
    public void loginRoom() {
        loginRoomCount++;
        retryRoomId = streamTitle;
        com.hwangjr.rxbus.RxBus.get().post("LOGIN_ROOM", streamTitle == null ? "" : streamTitle);
    }
    /** Asks for the room that failed to be left again. */
    public void retryLogoutRoom() {
        logoutRetryCount++;
        com.hwangjr.rxbus.RxBus.get().post("LOGOUT_ROOM", retryRoomId == null ? "" : retryRoomId);
    }
    /** A room command from the server is handed to whoever listens for it. */
    public void handleCustomCommand(String command) {
        if (command == null || command.isEmpty()) return;
        com.hwangjr.rxbus.RxBus.get().post("ROOM_CUSTOM_COMMAND", command);
    }

    // ---- screen metrics the activities apply (null: take the application's)
    private Float scale, score;
    private Integer count;
    public Float getScale() { return scale; }
    public void setScale(Float v) { scale = v; }
    public Float getScore() { return score; }
    public void setScore(Float v) { score = v; }
    public Integer getCount() { return count; }
    public void setCount(Integer v) { count = v; }
    public Float getScaledDensity() { return scale; }
    public Float getDensity() { return score; }
    public Integer getDensityDpi() { return count; }
    private int cachedDimension = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
    private int cachedHeight = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
    /** Dialog width. */
    public int getCachedDimension() { return cachedDimension; }
    public void setCachedDimension(int v) { cachedDimension = v; }
    public int getScreenWidth() { return cachedDimension; }
    public int getCachedHeight() { return cachedHeight; }
    public void setCachedHeight(int v) { cachedHeight = v; }
    /** Half-screen web dialogs take 60% of the screen height. */
    public int getHalfScreenDialogHeight() {
        return (int) (DensityUtils.getScreenHeight(null) * 0.6f);
    }

    // ---- logs
    private final LinkedList<String> pageTrail = new LinkedList<>();
    /** The last pages the user went through, newest last, for crash reports. */
    public void appendLog(String page) {
        synchronized (pageTrail) {
            pageTrail.add(page);
            while (pageTrail.size() > 30) pageTrail.removeFirst();
        }
    }
    public String getDialogText() {
        synchronized (pageTrail) { return android.text.TextUtils.join(",", pageTrail); }
    }
    public void logRequestFailure(String url, Throwable t) {
        Log.e(TAG, "request failed: " + url, t);
    }
    public void reportGooglePayFailure(String code) {
        Log.e(TAG, "google pay failed: " + code);
    }
    private boolean loading;
    public void setLoadingState() { loading = true; }
    public boolean isLoading() { return loading; }
    /** Drops what was cached from the server, so the next screens ask again. */
    public void clearCache() {
        configData = null;
        chatProducts = null;
        skuModel = null;
        giftList = null;
        gifts = null;
        roomStatus = null;
    }
}
