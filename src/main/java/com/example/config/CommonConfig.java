package com.example.config;

import android.util.Log;

import com.example.config.model.AllCardList;
import com.example.config.model.BackPackBean;
import com.example.config.model.ChatItem;
import com.example.config.model.ChatProducts;
import com.example.config.model.CommandModel;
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
import com.example.config.model.RegressModel;
import com.example.config.model.ShowRechargeInstallment;
import com.example.config.model.Girl;
import com.example.config.model.TagData;
import com.example.config.model.TagList;
import com.example.config.model.UserChatInfo;
import com.example.config.model.liveroom.IMLiveRoomData;
import com.example.config.model.ConsumeLogModel;
import com.example.config.model.FeedbackNode;
import com.example.config.model.UserRequset;
import com.example.config.net.api.Api;
import com.google.gson.Gson;

import api.ApiManager;
import app.constants.CommandTypes;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.constants.ZegoScenario;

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
        public static final CommonConfig instance = CommonConfig.instance;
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

    /** From the last girl list loaded: its nextFreeTime and its emptyListDesc. */
    private Long lastSeq;
    public Long getLastSeq() { return lastSeq; }
    public void setLastSeq(Long v) { lastSeq = v; }
    private String roomId2;
    public String getRoomId2() { return roomId2; }
    public void setRoomId2(String v) { roomId2 = v; }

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
    private ArrayList<GiftModel> commandData;
    public ArrayList<GiftModel> getCommandData() { return commandData; }
    /** The gifts the server sent last for the live room. */
    public void setCommandData(ArrayList<GiftModel> v) { commandData = v; }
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
    /** The user's avatar URL (kept as {@link #getAvatarUrl()}). */
    public String getDeviceId() { return avatarUrl; }
    public void setDeviceId(String v) { avatarUrl = v; }
    /** The user's name (kept as {@link #getRoomId3()}); guests are named Guest_ and six letters of the device id. */
    public String getDeviceId2() { return roomId3; }
    public void setDeviceId2(String v) { roomId3 = v; }
    private long lastTime;
    public long getLastTime() { return lastTime; }
    public void setLastTime(long v) { lastTime = v; }
    private String avatarUrl = "";
    public String getAvatarUrl() { return avatarUrl; }
    public void setAvatarUrl(String v) { avatarUrl = v; }
    private String backupLevel = "";
    /** The user's udid, as the share link carries it. */
    public String getBackupLevel() { return backupLevel; }
    public void setBackupLevel(String v) { backupLevel = v; }
    /** The user's gender: the value the guide keeps with setRegion. */
    public String getGender() { return region; }
    public void setGender(String v) { region = v; }
    /** The user's age, as the guide and the profile editor keep it. */
    public String getPayChannel() { return PreferenceStore.Companion.getDefault().getString(app.constants.PrefKeys.ConfigKeyHolder.PrefKeyHolder.INSTANCE.ageKey(), ""); }
    public void setPayChannel(String v) { PreferenceStore.Companion.getDefault().putString(app.constants.PrefKeys.ConfigKeyHolder.PrefKeyHolder.INSTANCE.ageKey(), v); }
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

    private long expiryTime;
    private int lastSyncTime;
    public long getExpiryTime() { return expiryTime; }
    public void setExpiryTime(long v) { expiryTime = v; }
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
    private String nextFreeTime;
    private Long freeCardNextTime;
    public String getNextFreeTime() { return nextFreeTime; }
    public void setNextFreeTime(String v) { nextFreeTime = v; }
    /** When the next free match card may be claimed. */
    public Long getFreeCardNextTime() { return freeCardNextTime; }
    public void setFreeCardNextTime(Long v) { freeCardNextTime = v; }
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
    /** The config's hasLogin: the user is signed in (else the login screen opens). */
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
    public boolean isFirstLaunch2() { return firstLaunch2; }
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
    private int cachedDimension = 0;
    private int cachedHeight = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
    /** Dialog width, and the screen width callers take margins from: the screen's width in pixels until one is set. */
    public int getCachedDimension() { return cachedDimension > 0 ? cachedDimension : android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels; }
    public void setCachedDimension(int v) { cachedDimension = v; }
    public int getScreenWidth() { return getCachedDimension(); }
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

    // ---- the app's run: foreground, launch channel, settings kept across runs
    private static boolean initialized;
    /** Whether this foreground cycle has started its one-off work (the native ads load). */
    public static boolean isInitialized() { return initialized; }
    public static void setInitialized(boolean v) { initialized = v; }
    private static String channel = "";
    /** Where the app was opened from, e.g. "PUSH" from a notification. */
    public static String getChannel() { return channel; }
    public static void setChannel(String v) { channel = v; }
    /** The log tag of the ad loads. */
    public static String getAppKey() { return TAG; }
    public static android.content.Context getAppContext() { return ActivityViewManager.INSTANCE.getAppContext(); }
    public static android.content.Context getContext() { return ActivityViewManager.INSTANCE.getAppContext(); }
    /** The screen metrics, as {@link #getScreenWidth()} gives them. */
    public static CommonConfig getGlobalConfig() { return instance; }
    public CommonConfig get() { return this; }

    /** The app went to the background: back in the foreground, home asks for the config and the account again. */
    public boolean isHasWindow() { return needRefreshOnForeground; }
    public void setHasWindow(boolean v) { needRefreshOnForeground = v; }
    private long toastTime;
    /** Marks the start of the run; toasts of a kind are spaced from here. */
    public long lastToastTime() { toastTime = System.currentTimeMillis(); return toastTime; }
    private boolean showing, showingAd, speaking, hidden, loaded, following, visible2, visible3;
    /** The splash ad is on screen. */
    public boolean isShowing() { return showing; }
    public void setShowing(boolean v) { showing = v; }
    /** A live room is open. */
    public void setShowingAd(boolean v) { showingAd = v; }
    public boolean isShowingAd() { return showingAd; }
    /** The account is within its deletion period: the app opens the delete-account screen. */
    public boolean isSpeaking() { return speaking; }
    public void setSpeaking(boolean v) { speaking = v; }
    /** Review mode: screens that would move on quit instead. */
    public boolean isHidden() { return hidden; }
    public void setHidden(boolean v) { hidden = v; }
    /** The user must sign in before the home screen. */
    public boolean isSearching() { return userId == null || userId.isEmpty(); }
    /** The sign-in screen was opened over a running session, so it can be closed. */
    public boolean isLoaded() { return loaded; }
    public void setLoaded(boolean v) { loaded = v; }
    /** AutoSize is kept off on this device. */
    public boolean isFollowing() { return following; }
    public void setFollowing(boolean v) { following = v; }
    /** The delete-account screen hides its back button. */
    public boolean isVisible2() { return visible2; }
    public void setVisible2(boolean v) { visible2 = v; }
    /** A sign-in is in progress. */
    public boolean isVisible3() { return visible3; }
    public boolean getVisible3() { return visible3; }
    public void setVisible3(boolean v) { visible3 = v; }
    /** The user signed in: the same value as isRecording, so a sign-in is seen at once. */
    public boolean isLiveReady() { return recording; }
    public boolean getLiveReady() { return recording; }
    public void setLiveReady(boolean v) { recording = v; }
    private List<String> packageModels = new ArrayList<>();
    /** The device models on which AutoSize is stopped. */
    public List<String> getPackageModels() { return packageModels; }
    public void setPackageModels(List<String> v) { packageModels = v; }
    private Object adLoadModel;
    /** The splash ad load in progress, dropped when the splash closes. */
    public Object getAdLoadModel() { return adLoadModel; }
    public void setAdLoadModel(Object v) { adLoadModel = v; }
    /** The start time of the run, set once. */
    public void ensureStartTime() { if (startTime == 0) startTime = System.currentTimeMillis(); }

    // ---- the user's sign-in
    private String roomId3 = "", userName = "", sessionId2 = "", region = "", primaryValue = "", currentValueRaw = "";
    /** The user's display name. */
    public String getRoomId3() { return roomId3; }
    public void setRoomId3(String v) { roomId3 = v; }
    /** The login type used last (google, facebook, email ...). */
    public String getUserName() { return userName; }
    public void setUserName(String v) { userName = v; }
    /** The login type the sign-in screen offers first. */
    public String getSessionId2() { return sessionId2; }
    public void setSessionId2(String v) { sessionId2 = v; }
    /** The user's gender as chosen at onboarding. */
    public String getRegion() { return region; }
    public void setRegion(String v) { region = v; }
    /** The user's age as edited. */
    public String getPrimaryValue() { return primaryValue; }
    public void setPrimaryValue(String v) { primaryValue = v; }
    /** The user's profile background as edited. */
    public String getCurrentValueRaw() { return currentValueRaw; }
    public void setCurrentValueRaw(String v) { currentValueRaw = v; }
    public String getNickname() { return roomId3; }
    public String userNickname() { return roomId3; }
    public String userAvatar() { return avatarUrl; }
    public String getActorImageUrl() { return avatarUrl; }
    public boolean isLogin() { return !isSearching(); }
    public String getCountryCode() { return roomStatus != null && roomStatus.getCountryCode() != null ? roomStatus.getCountryCode() : officialUdid; }

    private static final String PREFS = "common_config";
    /** Reads what {@link #saveSettings()} kept: the user and the settings they chose. */
    public void loadPreferences() {
        PreferenceStore p = PreferenceStore.Companion.of(PREFS);
        userId = p.getString("userId", "");
        roomId3 = p.getString("userName", "");
        userName = p.getString("loginType", "");
        sessionId2 = p.getString("loginType", "");
        avatarUrl = p.getString("avatarUrl", "");
        region = p.getString("region", "");
        vipLevel = p.getString("vipLevel", "");
        vipExpireTime = p.getLong("vipExpireTime", 0L);
        coins = p.getInt("coins", 0);
        chatEnabled = p.getBoolean("chatEnabled", true);
        speaking = p.getBoolean("deletePending", false);
    }
    /** Keeps the user and the settings they chose for the next run. */
    public void saveSettings() {
        PreferenceStore p = PreferenceStore.Companion.of(PREFS);
        p.putString("userId", userId);
        p.putString("userName", roomId3);
        p.putString("loginType", userName);
        p.putString("avatarUrl", avatarUrl);
        p.putString("region", region);
        p.putString("vipLevel", vipLevel);
        p.putLong("vipExpireTime", vipExpireTime);
        p.putInt("coins", coins);
        p.putBoolean("chatEnabled", chatEnabled);
        p.putBoolean("deletePending", speaking);
    }

    // ---- Zego: the engine, its handlers, the room the user is in
    private long zegoAppId;
    private String zegoAppSign = "";
    public long getZegoAppId() { return zegoAppId; }
    public void setZegoAppId(long v) { zegoAppId = v; }
    public String getZegoAppSign() { return zegoAppSign; }
    public void setZegoAppSign(String v) { zegoAppSign = v; }
    /** Creates the shared engine once; the screens that call take it from ZegoExpressEngine.getEngine(). */
    public void initZegoEngine() {
        if (ZegoExpressEngine.getEngine() != null) return;
        android.app.Application app = (android.app.Application) getAppContext().getApplicationContext();
        ZegoExpressEngine.createEngine(zegoAppId, zegoAppSign, false, ZegoScenario.GENERAL, app, mainModel);
    }
    /** Back in the foreground: the engine is made again if it was dropped. */
    public void resumeZego() { initZegoEngine(); }
    /** In the background: the camera preview and the stream the user published stop. */
    public void stopAndClear() {
        ZegoExpressEngine engine = ZegoExpressEngine.getEngine();
        if (engine == null) return;
        engine.stopPublishingStream();
        engine.stopPreview();
    }
    private io.reactivex.disposables.Disposable roomStatusTask;
    /** Stops asking the server for the room status. */
    public void stopRoomStatus() {
        if (roomStatusTask != null) roomStatusTask.dispose();
        roomStatusTask = null;
    }
    private IZegoEventHandler mainModel, zegoEventHandler;
    /** The home screen's room handler, told of what the call screens' handlers see. */
    public IZegoEventHandler getMainModel() { return mainModel; }
    public void setMainModel(IZegoEventHandler v) { mainModel = v; }
    public IZegoEventHandler getZegoEventHandler() { return zegoEventHandler; }
    /** The handler the engine reports to from now on. */
    public void setZegoEventHandler(IZegoEventHandler v) {
        zegoEventHandler = v;
        ZegoExpressEngine engine = ZegoExpressEngine.getEngine();
        if (engine != null) engine.setEventHandler(v);
    }
    public void setEventHandler(IZegoEventHandler v) { setZegoEventHandler(v); }
    public IZegoEventHandler getEventHandler() { return zegoEventHandler; }
    /** Room error code to its message. */
    public Map<Integer, String> getErrorMessages() { return indexToName; }
    private final List<Integer> secondaryIds = new ArrayList<>();
    /** Room error codes on which the call fails with the config's failure text. */
    public List<Integer> getSecondaryIds() { return secondaryIds; }
    private String roomId = "", mainRoomId = "", sessionName = "", girlId = "", activeTag = "";
    private String currentStreamerUdid = "", linkedStreamerUdid = "", deviceUdid = "", pendingText = "";
    /** The call room the user is in. */
    public String getRoomId() { return roomId; }
    public void setRoomId(String v) { roomId = v; }
    /** The PK call's own room. */
    public String getMainRoomId() { return mainRoomId; }
    public void setMainRoomId(String v) { mainRoomId = v; }
    /** The girl of the chat in progress; "default" when none. */
    public String getSessionName() { return sessionName; }
    public void setSessionName(String v) { sessionName = v; }
    /** The girl in the match call. */
    public String getGirlId() { return girlId; }
    public void setGirlId(String v) { girlId = v; }
    /** The call id of the call in progress. */
    public String getActiveTag() { return activeTag; }
    public void setActiveTag(String v) { activeTag = v; }
    public String getMActiveTag() { return activeTag; }
    /** The live room the user is in. */
    private int priority;
    public int getPriority() { return priority; }
    public void setPriority(int v) { priority = v; }
    public String getCurrentStreamerUdid() { return currentStreamerUdid; }
    public void setCurrentStreamerUdid(String v) { currentStreamerUdid = v; }
    private int currentLiveId;
    /** The live room the user is in (0: none). */
    public void setCurrentLiveId(int v) { currentLiveId = v; priority = v; }
    /** The streamer linked into the live room. */
    public String getLinkedStreamerUdid() { return linkedStreamerUdid; }
    public void setLinkedStreamerUdid(String v) { linkedStreamerUdid = v; }
    /** The streamer of the live room. */
    public String getDeviceUdid() { return deviceUdid; }
    public void setDeviceUdid(String v) { deviceUdid = v; }
    /** The live room's PK state (PkStateKeys). */
    public String getPendingText() { return pendingText; }
    public void setSearchKeyword(String v) { pendingText = v; }
    private long lastTimeMs;
    /** When the live room's PK state last changed, 0 when reset. */
    public long getLastTimeMs() { return lastTimeMs; }
    public void setLastTimeMs(long v) { lastTimeMs = v; }
    private final IMLiveRoomData liveRoomData = new IMLiveRoomData();
    public IMLiveRoomData getLiveRoomData() { return liveRoomData; }
    private boolean micOn, micOn2, inVideoCall, autoPlay, autoRenew, playing2, free, newUser2, genderSet, displayMode;
    private boolean timerRunning, ready, verified, cameraOn, videoPlaying, videoPrepared, inMatch, active;
    public boolean isMicOn() { return micOn; }
    public boolean getMicOn() { return micOn; }
    public void setMicOn(boolean v) { micOn = v; }
    public boolean isMicOn2() { return micOn2; }
    public void setMicOn2(boolean v) { micOn2 = v; }
    public boolean isInVideoCall() { return inVideoCall; }
    public void setInVideoCall(boolean v) { inVideoCall = v; }
    public void setInCall(boolean v) { inVideoCall = v; }
    public boolean isAutoPlay() { return autoPlay; }
    public boolean getAutoPlay() { return autoPlay; }
    public void setAutoPlay(boolean v) { autoPlay = v; }
    public boolean isAutoRenew() { return autoRenew; }
    public boolean getAutoRenew() { return autoRenew; }
    public void setAutoRenew(boolean v) { autoRenew = v; }
    /** The home screen's room is joined; when not, it is logged into again. */
    public boolean isPlaying2() { return playing2; }
    public void setPlaying2(boolean v) { playing2 = v; }
    public boolean isFree() { return free; }
    public void setFree(boolean v) { free = v; }
    public boolean getIsNewUser2() { return newUser2; }
    public void setNewUser2(boolean v) { newUser2 = v; }
    /** The match filter's gender is free of charge. */
    public boolean isGenderSet() { return genderSet; }
    public void setGenderSet(boolean v) { genderSet = v; }
    /** The match filter's area is free of charge. */
    public boolean getDisplayMode() { return displayMode; }
    public void setDisplayMode(boolean v) { displayMode = v; }
    public boolean isTimerRunning() { return timerRunning; }
    public void setTimerRunning(boolean v) { timerRunning = v; }
    public boolean isReady() { return ready; }
    public void setReady(boolean v) { ready = v; }
    /** A party (multi) room is open. */
    public boolean isVerified() { return verified; }
    public boolean getVerified() { return verified; }
    public void setVerified(boolean v) { verified = v; }
    public boolean isCameraOn() { return cameraOn; }
    public void setCameraOn(boolean v) { cameraOn = v; }
    public boolean isVideoPlaying() { return videoPlaying; }
    public void setVideoPlaying(boolean v) { videoPlaying = v; }
    public boolean isVideoPrepared() { return videoPrepared; }
    public void setVideoPrepared(boolean v) { videoPrepared = v; }
    public boolean isInMatch() { return inMatch; }
    public void setInMatch(boolean v) { inMatch = v; }
    public boolean isActive() { return active; }
    public void setActive(boolean v) { active = v; }
    private int giftCoinsSpent, boxCount, index, bannerHeight = android.view.ViewGroup.LayoutParams.MATCH_PARENT, totalPages, credits, giftGuideSeconds = 30;
    /** Coins the user spent on gifts in this live room, for the daily task. */
    public int getGiftCoinsSpent() { return giftCoinsSpent; }
    public void addGiftCoinsSpent(int v) { giftCoinsSpent += v; }
    /** Unread counts shown on the live room's more-features sheet. */
    public int getBoxCount() { return boxCount; }
    public void setBoxCount(int v) { boxCount = v; }
    public int getIndex() { return index; }
    public void setIndex(int v) { index = v; }
    public int getBannerHeight() { return bannerHeight; }
    public void setBannerHeight(int v) { bannerHeight = v; }
    /** The call minute at which the user is told of the coins spent. */
    public int getTotalPages() { return totalPages; }
    public void setTotalPages(int v) { totalPages = v; }
    public int getConsumeTimeNode() { return totalPages; }
    /** Seconds before a call with no answer hangs up. */
    public int getCredits() { return credits; }
    public void setCredits(int v) { credits = v; }
    public int getGiftGuideSeconds() { return giftGuideSeconds; }
    public void setGiftGuideSeconds(int v) { giftGuideSeconds = v; }
    public boolean hasUnclaimedReward() { return roomStatus != null && Boolean.TRUE.equals(roomStatus.getHasUnclaimedTaskReward()); }
    /** The installment offer the room status gives, if any. */
    public ShowRechargeInstallment getInstallment() { return roomStatus == null ? null : roomStatus.getInstallmentMap(); }
    private final List<String> itemNames = new ArrayList<>();
    /** The girls whose entry was announced in this live room. */
    public List<String> getItemNames() { return itemNames; }
    /** The lucky gift's combo windows, in ms. */
    public List<Long> getIsInForeground() { return luckyComboList; }
    public List<Long> getLuckyComboTimes() { return luckyComboList; }
    public Boolean luckyGiftFireSwitch() { return expireTime3; }
    private List<String> luckyNotice = new ArrayList<>(), labelList = new ArrayList<>(), chatTips = new ArrayList<>(), matchFilterList = new ArrayList<>();
    /** The quick lines offered in the live room. */
    public List<String> getLuckyNotice() { return luckyNotice; }
    public List<String> getLuckyNoticeList() { return luckyNotice; }
    public void setLuckyNotice(List<String> v) { luckyNotice = v; }
    /** The kinds of author whose chat opens from the input. */
    public List<String> getLabelList() { return labelList; }
    public void setLabelList(List<String> v) { labelList = v; }
    /** The quick lines offered in a call's chat. */
    public List<String> getChatTips() { return chatTips; }
    public List<String> chatTipList() { return chatTips; }
    public void setChatTips(List<String> v) { chatTips = v; }
    /** The match filters; the first is the message key the call clears. */
    public List<String> matchFilterList() { return matchFilterList; }
    public void setMatchFilterList(List<String> v) { matchFilterList = v; }
    private Integer slotGameCoins, slotGameMinCoins;
    /** The slot game's coins shown in its entries. */
    public Integer getSlotGameCoins() { return slotGameCoins; }
    public void setSlotGameCoins(Integer v) { slotGameCoins = v; }
    public Integer getTigerLapNum() { return slotGameCoins; }
    public Integer getGirlsFaceCall() { return slotGameCoins; }
    public Integer girls() { return slotGameCoins; }
    public Integer getSlotGameMinCoins() { return slotGameMinCoins; }
    public void setSlotGameMinCoins(Integer v) { slotGameMinCoins = v; }
    /** The user's own screen metrics, which the live room applies. */
    public Float getDiscountRate() { return scale; }
    public void setDiscountRate(Float v) { scale = v; }
    public Float getScoreFactor() { return score; }
    public void setScoreFactor(Float v) { score = v; }
    public Integer getRankValue() { return count; }
    public void setRankValue(Integer v) { count = v; }
    private String networkState = "";
    public String getNetworkState() { return networkState; }
    public void setNetworkState(String v) { networkState = v; }
    public void toast(String msg) { ToastUtils.INSTANCE.show(msg); }
    /** A gift notice the live room got for girl girlUdid: its text is shown, for a long notice the longer time. */
    public void queryGiftStatus(String girlUdid, String notifyMsg, Integer windowShowSec, boolean isLong) {
        if (notifyMsg == null || notifyMsg.isEmpty()) return;
        if (isLong) ToastUtils.INSTANCE.showLong(notifyMsg); else ToastUtils.INSTANCE.show(notifyMsg);
    }

    // ---- chat and the special accounts
    private String officialUdid2 = "", officialUdid2Alt = "", assistantUdid = "", systemAuthorId = "", serviceAuthorId = "";
    private String systemUdid = "", badgeCounts = "", lastMsg = "";
    /** The official (feedback) account. */
    public String getOfficialUdid2() { return officialUdid2; }
    public void setOfficialUdid2(String v) { officialUdid2 = v; }
    /** The customer-service account. */
    public String getOfficialUdid2Alt() { return officialUdid2Alt; }
    public void setOfficialUdid2Alt(String v) { officialUdid2Alt = v; }
    public String getAssistantUdid() { return assistantUdid; }
    public void setAssistantUdid(String v) { assistantUdid = v; }
    public String getSystemAuthorId() { return systemAuthorId; }
    public void setSystemAuthorId(String v) { systemAuthorId = v; }
    public String getServiceAuthorId() { return serviceAuthorId; }
    public void setServiceAuthorId(String v) { serviceAuthorId = v; }
    public String getSystemUdid() { return systemUdid; }
    public void setSystemUdid(String v) { systemUdid = v; }
    /** The rewards account. */
    public String getBadgeCounts() { return badgeCounts; }
    public void setBadgeCounts(String v) { badgeCounts = v; }
    /** The notices account. */
    public String getLastMsg() { return lastMsg; }
    public void setLastMsg(String v) { lastMsg = v; }
    /** The admin account whose coin refunds the chat list marks. */
    public String getAdminUdid() { return roomStatus == null ? null : roomStatus.getOfficialAdminNotifyUdid(); }
    public Integer getAdminCoinsGuideCount() { return roomStatus == null ? null : roomStatus.getAddAdminCoinsForUser(); }
    private boolean accountActive, revise, chatEnabled = true, chatEnabled2, hideLikeMeUnread, showPrivacySetting, officialAccountSet;
    /** The feedback account has answered. */
    public boolean isAccountActive() { return accountActive; }
    public void setAccountActive(boolean v) { accountActive = v; }
    /** Review mode for chat: the SMS and paid extras are hidden. */
    public boolean isRevise() { return revise; }
    public void setRevise(boolean v) { revise = v; }
    /** Message sound and vibration are on. */
    public boolean isChatEnabled() { return chatEnabled; }
    public void setChatEnabled(boolean v) { chatEnabled = v; }
    public boolean isChatEnabled2() { return chatEnabled2; }
    public void setChatEnabled2(boolean v) { chatEnabled2 = v; }
    public boolean isHideLikeMeUnread() { return hideLikeMeUnread; }
    public void setHideLikeMeUnread(boolean v) { hideLikeMeUnread = v; }
    public boolean isShowPrivacySetting() { return showPrivacySetting; }
    public void setShowPrivacySetting(boolean v) { showPrivacySetting = v; }
    /** The likes list shows names unblurred. */
    public boolean isOfficialAccountSet() { return officialAccountSet; }
    public void setOfficialAccountSet(boolean v) { officialAccountSet = v; }
    private int chatId = -1, likeMeUnreadNum, newCount, lastCode, maxCount, pageLimit, pageNumber, unreadCountRaw;
    /** The chat open now, -1 when none. */
    public int getChatId() { return chatId; }
    public void setChatId(int v) { chatId = v; }
    public int getLikeMeUnreadNum() { return likeMeUnreadNum; }
    public void setLikeMeUnreadNum(int v) { likeMeUnreadNum = v; }
    public int getNewCount() { return newCount; }
    public void setNewCount(int v) { newCount = v; }
    public int getLastCode() { return lastCode; }
    public void setLastCode(int v) { lastCode = v; }
    /** Unread square notifications. */
    public int PAGE_SIZE2;
    /** Free messages a day. */
    public int getMaxCount() { return maxCount; }
    public void setMaxCount(int v) { maxCount = v; }
    /** The love level from which a chat name gets the special frame. */
    public int getPageLimit() { return pageLimit; }
    public void setPageLimit(int v) { pageLimit = v; }
    public int getPageNumber() { return pageNumber; }
    public void setPageNumber(int v) { pageNumber = v; }
    /** The least coins of a gift that may be taken back. */
    public int getUnreadCountRaw() { return roomStatus != null ? roomStatus.getCancelGiftMinCoins() : unreadCountRaw; }
    public void setUnreadCountRaw(int v) { unreadCountRaw = v; }
    public int cancelGiftMinCoins() { return getUnreadCountRaw(); }
    /** How long after sending a gift may be taken back, in ms. */
    public long cancelGiftDuration() {
        Integer sec = roomStatus == null ? null : roomStatus.getCancelGiftIntSeconds();
        return sec == null ? updateTime : sec * 1000L;
    }
    private long updateTime = 60_000L;
    public long getUpdateTime() { return cancelGiftDuration(); }
    public void setUpdateTime(long v) { updateTime = v; }
    public boolean isLuckyGiftEnabled() { return roomStatus != null && Boolean.TRUE.equals(roomStatus.getShowLuckyGiftEnter()); }
    private Integer smsRemindNum;
    /** Live reminders the user may still set. */
    public Integer getSmsRemindNum() { return smsRemindNum != null ? smsRemindNum : roomStatus == null ? null : roomStatus.getSmsRemindAvailableCount(); }
    public void setSmsRemindNum(Integer v) { smsRemindNum = v; }
    public Integer getGirlsLoading() { return getSmsRemindNum(); }
    private String paySource = "", targetName = "", lastMessage3 = "";
    /** Where the pay screen was opened from, for the pay events. */
    public String getPaySource() { return paySource; }
    public void setPaySource(String v) { paySource = v; }
    /** The author of the chat open now. */
    public String getTargetName() { return targetName; }
    public void setTargetName(String v) { targetName = v; }
    public String getLastMessage3() { return lastMessage3; }
    public void setLastMessage3(String v) { lastMessage3 = v; }
    private long lastSendTipsTime, lastReadTime, unreadCount = 60_000L, sendDelay, timeoutMillis = 60_000L;
    public long getLastSendTipsTime() { return lastSendTipsTime; }
    public void setLastSendTipsTime(long v) { lastSendTipsTime = v; }
    /** When the user last saw the level tip. */
    public long getLastReadTime() { return lastReadTime; }
    public void setLastReadTime(long v) { lastReadTime = v; }
    /** The least time between two level tips, in ms. */
    public long getUnreadCount() { return unreadCount; }
    public void setUnreadCount(long v) { unreadCount = v; }
    /** When the user last sent a report. */
    public long getSendDelay() { return sendDelay; }
    public void setSendDelay(long v) { sendDelay = v; }
    /** The least time between two reports, in ms. */
    public long getTimeoutMillis() { return timeoutMillis; }
    public void setTimeoutMillis(long v) { timeoutMillis = v; }
    private List<String> quickMessages = new ArrayList<>();
    public List<String> getQuickMessages() { return quickMessages; }
    public void setQuickMessages(List<String> v) { quickMessages = v; }
    private final Map<String, Boolean> switches = new HashMap<>();
    /** Per local file, whether its upload in the chat has ended. */
    public Map<String, Boolean> getSwitches() { return switches; }
    private final Map<String, Object> allCardsCache = new HashMap<>();
    /** Per local file, the chat message it belongs to while it uploads. */
    public Map<String, Object> getAllCardsCache() { return allCardsCache; }
    private final Map<String, Boolean> selectedGiftIds = new HashMap<>();
    /** Per recorded video, whether its upload has ended. */
    public Map<String, Boolean> getSelectedGiftIds() { return selectedGiftIds; }
    private UserChatInfo userChatInfo2;
    /** The user's free-chat state, as {@link #reloadChatData()} kept it. */
    public UserChatInfo getUserChatInfo2() {
        if (userChatInfo2 == null) {
            userChatInfo2 = gson.fromJson(PreferenceStore.Companion.of(PREFS).getString("userChatInfo", ""), UserChatInfo.class);
            if (userChatInfo2 == null) userChatInfo2 = new UserChatInfo();
        }
        return userChatInfo2;
    }
    private boolean refreshNeeded;
    public boolean isRefreshNeeded() { return refreshNeeded; }
    public void setRefreshNeeded(boolean v) { refreshNeeded = v; }

    // ---- prices and coins
    private int channelId, callDiscountCoins, coinLimit, countMap2, feedbackId, freeGiftLimit, requiredCoins, authorItems;
    private int minCoins, spinCoins, unlockCoins = 40, viewerCount = 40, fallbackCoins;
    /** Coins a match filter costs. */
    public int getChannelId() { return channelId; }
    public void setChannelId(int v) { channelId = v; }
    public int getCallDiscountCoins() { return callDiscountCoins; }
    public void setCallDiscountCoins(int v) { callDiscountCoins = v; }
    /** Coins a random match costs. */
    public int getCoinLimit() { return coinLimit; }
    public void setCoinLimit(int v) { coinLimit = v; }
    /** The least coins to keep matching. */
    public int countMap2() { return countMap2; }
    public int getCountMap2() { return countMap2; }
    public void setCountMap2(int v) { countMap2 = v; }
    /** Coins a spin costs. */
    public int getFeedbackId() { return feedbackId; }
    public void setFeedbackId(int v) { feedbackId = v; }
    /** Coins a chat gift needs. */
    public int getFreeGiftLimit() { return freeGiftLimit; }
    public void setFreeGiftLimit(int v) { freeGiftLimit = v; }
    /** Coins unlocking an author costs. */
    public int getRequiredCoins() { return requiredCoins; }
    public void setRequiredCoins(int v) { requiredCoins = v; }
    /** Free spins a day. */
    public int getAuthorItems() { return authorItems; }
    public void setAuthorItems(int v) { authorItems = v; }
    /** Coins the call history costs. */
    public int getHistoryCoins() { return cost("coinsPerHistory"); }
    public void setHistoryCoins(int v) { featureCosts.put("coinsPerHistory", v); }
    /** The least coins to start a call. */
    public int getMinCoins() { return minCoins; }
    public void setMinCoins(int v) { minCoins = v; }
    public int getSpinCoins() { return spinCoins; }
    public void setSpinCoins(int v) { spinCoins = v; }
    /** Coins unlocking a chat picture costs. */
    public int unlockCoinCost() { return unlockCoins; }
    public void setUnlockCoins(int v) { unlockCoins = v; }
    /** Coins unlocking a chat video costs. */
    public int getViewerCount() { return viewerCount; }
    public void setViewerCount(int v) { viewerCount = v; }
    public int getFallbackCoins() { return fallbackCoins; }
    public void setFallbackCoins(int v) { fallbackCoins = v; }
    private final Map<String, Integer> featureCosts = new HashMap<>();
    /** Per paid feature (coinsPerWhatsapp, coinsPerChat ...), its price in coins. */
    public Map<String, Integer> getFeatureCosts() { return featureCosts; }
    public boolean containsConfig(String feature) { return featureCosts.containsKey(feature); }
    public boolean isFeatureUnlocked(String feature) { return canAccessPage(feature); }
    private int cost(String feature) { Integer c = featureCosts.get(feature); return c == null ? 0 : c; }
    public int getWhatsappCoins() { return cost("coinsPerWhatsapp"); }
    public int whatsappCoins() { return getWhatsappCoins(); }
    public int getMsgPrice() { return cost("coinsPerChat"); }
    /** What a chat costs with this kind of author. */
    public int getChatCost(String authorType) { Integer c = featureCosts.get("coinsPerChat_" + authorType); return c == null ? getMsgPrice() : c; }
    /** A call's price a minute, from the server's config. */
    public int getDefaultCoinsPerMin() { return configData == null ? cost("coinsPerVideoCall") : configData.getCoinsPerVideoCall(); }
    public int defaultCoinsPerMin() { return getDefaultCoinsPerMin(); }
    public int getDefaultCoins() { return getDefaultCoinsPerMin(); }
    public int getCoinsPerMin() { return getDefaultCoinsPerMin(); }
    public String getCallPrice() { return String.valueOf(getDefaultCoinsPerMin()); }
    public String callPrice() { return getCallPrice(); }
    public String getPricePerMinute() { return getCallPrice(); }
    public boolean isCoinBalanceLow() { return coins < getDefaultCoinsPerMin(); }
    public int coins() { return coins; }
    public int getCoinNum() { return coins; }
    /** Takes spent coins off the balance. */
    public void deductCoins(int v) { coins = Math.max(0, coins - v); }
    public void reduceCoins(int v) { deductCoins(v); }
    public void reduceCoinBalance(int v) { deductCoins(v); }
    public void updateCoinBalance(int v) { deductCoins(v); }
    private List<String> buyTypes;
    /** The paid features this user may buy (whatsapp ...). */
    public List<String> getBuyTypes() { return buyTypes; }
    public void setBuyTypes(List<String> v) { buyTypes = v; }
    public List<String> featureList() { return buyTypes; }
    public List<String> supportedPayTypes() { return buyTypes; }
    public boolean hasBuyType(String type) { return buyTypes != null && buyTypes.contains(type); }
    public SkuModel getSpecialSku() { return skuModel; }
    public void setBackPackBean(BackPackBean v) { backPack = v; }
    public BackPackBean getBackPackBean() { return backPack; }
    private String goodsId, lastMessage4 = "", videoCallPayConfig = "", payProductId = "", chatProductIdRaw = "";
    /** The kind of product the user bought last ("vip" or coins). */
    public String getGoodsId() { return goodsId; }
    public void setGoodsId(String v) { goodsId = v; }
    /** The call-discount pay config the VIP popups pass on. */
    public String getLastMessage4() { return lastMessage4; }
    public void setLastMessage4(String v) { lastMessage4 = v; }
    public String videoCallPayConfig() { return videoCallPayConfig; }
    public void setVideoCallPayConfig(String v) { videoCallPayConfig = v; }
    public String getPayProductId() { return payProductId; }
    public void setPayProductId(String v) { payProductId = v; }
    /** The match filter chosen last. */
    public String getChatProductIdRaw() { return chatProductIdRaw; }
    public void setChatProductIdRaw(String v) { chatProductIdRaw = v; }
    private Boolean vipStatus;
    public boolean isVip() { return isWithinExpiry(); }
    public Boolean getIsVipExpired() { return vipState; }
    public Boolean getVipFlag() { return vipState; }
    public Boolean getVipStatus() { return vipStatus; }
    public void setVipStatus(Boolean v) { vipStatus = v; }
    public long getVipExpireTime() { return vipExpireTime; }
    public String getUserLevel() { return vipLevel; }
    public String getUserVipLevel() { return vipLevel; }
    private RegressModel regress;
    /** The welcome-back reward on offer, if any. */
    public RegressModel getRegress() { return regress; }
    public void setRegress(RegressModel v) { regress = v; }

    // ---- home, match, meet and square
    private boolean firstLaunch = true, hotListEmpty, followed, dirty, needRefreshOnForeground, enabledState, silent;
    private boolean pageReady, dataLoaded, active2, banned, notified, matching;
    /** The video list shows its first item's guide. */
    public boolean isFirstLaunch() { return firstLaunch; }
    public void setFirstLaunch(boolean v) { firstLaunch = v; }
    public boolean isHotListEmpty() { return hotListEmpty; }
    public void setHotListEmpty(boolean v) { hotListEmpty = v; }
    public boolean isFollowed() { return followed; }
    public void setFollowed(boolean v) { followed = v; }
    public boolean isDirty() { return dirty; }
    public void setDirty(boolean v) { dirty = v; }
    /** The home screen reloads its data when it comes back to the foreground. */
    public boolean getNeedRefreshOnForeground() { return needRefreshOnForeground; }
    public void setNeedRefreshOnForeground(boolean v) { needRefreshOnForeground = v; }
    /** The installment offer was asked for. */
    public boolean isEnabledState() { return enabledState; }
    public void setEnabledState(boolean v) { enabledState = v; }
    /** The author screen's sound is off. */
    public boolean isSilent() { return silent; }
    public void setEnabledFlag(boolean v) { silent = !v; }
    public boolean isPageReady() { return pageReady; }
    public void setPageReady(boolean v) { pageReady = v; }
    public boolean isDataLoaded() { return dataLoaded; }
    public void setDataLoaded(boolean v) { dataLoaded = v; }
    /** Calls go straight to a paid call (no free call on offer). */
    public boolean isActive2() { return active2; }
    public void setActive2(boolean v) { active2 = v; }
    /** The user may post on the square: the room status' showPostStatusBtn, which shows the post button. */
    public boolean isBanned() { return banned; }
    public void setBanned(boolean v) { banned = v; }
    /** The square has notifications to show. */
    public boolean isNotified() { return notified; }
    public void setNotified(boolean v) { notified = v; }
    /** A random match is in progress. */
    public boolean isMatching() { return matching; }
    public void setMatching(boolean v) { matching = v; }
    /** New users are asked to sign in daily. */
    public boolean isSignInCheckEnabled() { return configData != null && configData.getShowSignWindow(); }
    /** The VIP subscription is active, so the call permissions are asked for up front. */
    public boolean isSubscribed() { return subVipType != null && isWithinExpiry(); }
    public boolean isForeverMale() { return "male".equals(region); }
    /** The user is invisible, until a time still ahead. */
    public boolean isPrivate() {
        Long until = roomStatus == null || roomStatus.getInvisibleBean() == null ? null : roomStatus.getInvisibleBean().getExpireTime();
        return until != null && until > System.currentTimeMillis();
    }
    /** The author screen opens on the author's details rather than their videos. */
    public boolean isAuthorDetailFirst() { return configData != null && configData.getClickToProfileInShow(); }
    public Boolean getMuteState() { return roomStatus == null ? null : roomStatus.getShowFeedRankIcon(); }
    public RoomStatusData getRoomStatusData() { return roomStatus; }
    public RoomStatusData getTagGroups() { return roomStatus; }
    private String giftTip = "", lastMessage = "", token = "", language = "", messageNotice, swipeFreeEndDesc, sessionId = "", backupUrl = "";
    private String contactUrl = "";
    /** The gender the match filter asks for. */
    public String getGiftTip() { return giftTip; }
    public void setGiftTip(String v) { giftTip = v; }
    /** The area the match filter asks for. */
    public String getLastMessage() { return lastMessage; }
    public void setLastMessage(String v) { lastMessage = v; }
    /** The room tab the home screen shows (RoomTabKeys). */
    public String getToken() { return token; }
    public void setToken(String v) { token = v; }
    public String getLanguage() { return language; }
    public void setLanguage(String v) { language = v; }
    /** The party notice shown over the message tab. */
    public String getMessageNotice() { return messageNotice; }
    public void setMessageNotice(String v) { messageNotice = v; }
    public String getSwipeFreeEndDesc() { return swipeFreeEndDesc; }
    public void setSwipeFreeEndDesc(String v) { swipeFreeEndDesc = v; }
    /** The kind of room (RoomTypes) the author screen was opened from: live while a live or party room is open. */
    public String getSessionId() { return showingAd || verified ? app.constants.RoomTypes.INSTANCE.getLive() : sessionId; }
    public void setSessionId(String v) { sessionId = v; }
    public String getRoomType() { return getSessionId(); }
    /** The avatar the user chose last in the filter. */
    public String getBackupUrl() { return backupUrl; }
    public void setBackupUrl(String v) { backupUrl = v; }
    /** The privacy policy page: the second link of the config's termList. */
    public String getSourcePage() { return termLink(1); }
    public String getContactUrl() { return contactUrl; }
    public void setContactUrl(String v) { contactUrl = v; }
    /** The terms of use page: the first link of the config's termList. */
    public String getTokenC() { return termLink(0); }
    private String termLink(int i) {
        List<String> links = configData == null ? null : configData.getTermList();
        return links != null && links.size() > i ? links.get(i) : "";
    }
    private int bonusCount, giftWall = 3, configKey = 5, offset = 10, interstitialInterval = 3, maxHelloTimes = 3, matchCount;
    private int matchDelay, msgInterval = 5, waitTime = 3, limit = 15, selectedTab, unlockMode, nextRefresh, pollCount = 3, statusCode, lastCount = 60;
    /** Authors the user opened in this run. */
    public int getBonusCount() { return bonusCount; }
    public void setMode(int v) { bonusCount = v; }
    public void addBonusCount() { bonusCount++; }
    /** Every this many authors opened, an ad is shown. */
    public int getGiftWall() { return giftWall; }
    public void setGiftWall(int v) { giftWall = v; }
    /** Every this many list items, an ad is put in. */
    public int getConfigKey() { return configKey; }
    public void setConfigKey(int v) { configKey = v; }
    /** Days of free matching left. */
    public Integer getDayCount() { return roomStatus == null ? null : roomStatus.getFreeMatchDays(); }
    /** Seconds before the next card comes on by itself. */
    public int getOffset() { return offset; }
    public void setOffset(int v) { offset = v; }
    public int getInterstitialInterval() { return interstitialInterval; }
    public void setInterstitialInterval(int v) { interstitialInterval = v; }
    public int getMaxHelloTimes() { return maxHelloTimes; }
    public void setMaxHelloTimes(int v) { maxHelloTimes = v; }
    /** Random matches in this run. */
    public int getMatchCount() { return matchCount; }
    public void increaseMatchCount() { matchCount++; }
    /** Seconds before a match is tried again. */
    public int getMatchDelay() { return matchDelay; }
    public void setMatchDelay(int v) { matchDelay = v; }
    /** Seconds between two pulls of new messages. */
    public int getMsgInterval() { return msgInterval; }
    public void setMsgInterval(int v) { msgInterval = v; }
    /** Likes sent before the hello line is no longer offered. */
    public int getWaitTime() { return waitTime; }
    public void setWaitTime(int v) { waitTime = v; }
    /** Seconds an author screen stays before the call starts by itself. */
    public int getLimit() { return limit; }
    public void setLimit(int v) { limit = v; }
    public long getGridSize() { return limit; }
    public int getSelectedTab() { return selectedTab; }
    public void setSelectedTab(int v) { selectedTab = v; }
    /** 0: following an author needs no unlock. */
    public int getUnlockMode() { return unlockMode; }
    public void setUnlockMode(int v) { unlockMode = v; }
    /** Seconds of a locked video the user may watch. */
    public int getNextRefresh() { return nextRefresh; }
    public void setNextRefresh(int v) { nextRefresh = v; }
    /** Videos shown unlocked before the rest are locked. */
    public int getPollCount() { return pollCount; }
    public void setPollCount(int v) { pollCount = v; }
    /** Seconds between two pulls of the chat status. */
    public int getStatusCode() { return statusCode; }
    public void setStatusCode(int v) { statusCode = v; }
    /** Minutes back the chat looks for messages. */
    public int getLastCount() { return lastCount; }
    public void setLastCount(int v) { lastCount = v; }
    /** The selected home tab. */
    public void setGiftLimit(int v) { mainTabIndex = v; }
    private Integer cachedCount = 0;
    /** Unread messages the home tabs show. */
    public Integer getCachedCount() { return cachedCount; }
    public void setCachedCount(Integer v) { cachedCount = v; }
    private long cachedTimestamp, lastRequestTime, lastVideoCallTime, videoCallInterval = 60_000L, lastVideoCallHintTime, videoCallHintInterval = 60_000L;
    private long lastVideoCallPopupTime, videoCallPopupInterval = 60_000L, sessionStart = 60_000L, duration = 60;
    private Long swipeFreeResetTime;
    /** When the free match time ends. */
    public long getCachedTimestamp() { return cachedTimestamp; }
    public void setCachedTimestamp(long v) { cachedTimestamp = v; }
    public long getLastRequestTime() { return lastRequestTime; }
    public void setLastRequestTime(long v) { lastRequestTime = v; }
    public long getLastVideoCallTime() { return lastVideoCallTime; }
    public void setLastVideoCallTime(long v) { lastVideoCallTime = v; }
    public long getVideoCallInterval() { return videoCallInterval; }
    public void setVideoCallInterval(long v) { videoCallInterval = v; }
    public long lastVideoCallHintTime() { return lastVideoCallHintTime; }
    public void setLastVideoCallHintTime(long v) { lastVideoCallHintTime = v; }
    public long videoCallHintInterval() { return videoCallHintInterval; }
    public long getLastVideoCallPopupTime() { return lastVideoCallPopupTime; }
    public void setLastVideoCallPopupTime(long v) { lastVideoCallPopupTime = v; }
    public long getVideoCallPopupInterval() { return videoCallPopupInterval; }
    /** The least time between two re-engagement popups. */
    public long getSessionStart() { return sessionStart; }
    /** Seconds the coin offer waits before it shows again. */
    public long getDuration() { return duration; }
    public Long getSwipeFreeResetTime() { return swipeFreeResetTime; }
    public void setSwipeFreeResetTime(Long v) { swipeFreeResetTime = v; }
    private ArrayList<Girl> girlList, matchGirls, swipeGirls;
    /** The first page of recommended girls, for the match and swipe screens to start from. */
    public void setGirlList(ArrayList<Girl> v) { girlList = v; }
    public ArrayList<Girl> getCandidateGirls() { return girlList; }
    public ArrayList<Girl> getMatchGirls() { return matchGirls != null ? matchGirls : girlList; }
    public void setMatchGirls(ArrayList<Girl> v) { matchGirls = v; }
    public ArrayList<Girl> getSwipeGirls() { return swipeGirls != null ? swipeGirls : girlList; }
    public void setSwipeGirls(ArrayList<Girl> v) { swipeGirls = v; }
    private List<String> bitRate, currentList, currentSecondList, keywords, languageList, tagList;
    private List<String> tabNames = new ArrayList<>(), webViewCacheList = new ArrayList<>();
    /** The areas the match filter offers. */
    public List<String> getBitRate() { return bitRate != null ? bitRate : areaList; }
    public void setBitRate(List<String> v) { bitRate = v; }
    /** The match screen's modes (tabs). */
    public List<String> getCurrentList() { return currentList != null ? currentList : configData == null ? null : configData.getMatchTabList(); }
    public void setCurrentList(List<String> v) { currentList = v; }
    /** The meet screen's two tabs. */
    public List<String> getCurrentSecondList() { return currentSecondList != null ? currentSecondList : roomStatus == null ? null : roomStatus.getMeetTabList(); }
    public void setCurrentSecondList(List<String> v) { currentSecondList = v; }
    /** The home screen's tabs. */
    public List<String> getKeywords() { return keywords != null ? keywords : configData == null ? null : configData.getIndexTabList(); }
    public void setKeywords(List<String> v) { keywords = v; }
    public List<String> getLanguageList() { return languageList; }
    public void setLanguageList(List<String> v) { languageList = v; }
    /** The square's tabs. */
    public List<String> getTagList() { return tagList != null ? tagList : configData == null ? null : configData.getMomentTabTypeList(); }
    public void setTagList(List<String> v) { tagList = v; }
    /** The rank screens' tabs. */
    public List<String> getTabNames() {
        if (tabNames.isEmpty() && configData != null && configData.getRankTabTypeList() != null) return configData.getRankTabTypeList();
        return tabNames;
    }
    public void setTabNames(List<String> v) { tabNames = v; }
    /** The pages already loaded in the hidden web view. */
    public List<String> getWebViewCacheList() { return webViewCacheList; }
    private TagData tagData;
    public TagData getTagData() { return tagData; }
    public void setTagData(TagData v) { tagData = v; }
    private Map<String, TagList> tagLists = new HashMap<>();
    /** Per tag group, the tag the user chose in the area sheet. */
    public Map<String, TagList> getTagLists() { return tagLists; }
    public void setTagMap(Map<String, TagList> v) { tagLists = v; }
    private final List<Integer> selectedIds = new ArrayList<>();
    /** The user's hobby tags. */
    public List<Integer> getSelectedIds() { return selectedIds; }

    // ---- what the server's commands and the screens' events set off
    /** A gift was taken back: the chat screens mark it. */
    public void handleCancelGift(CommandModel command) { com.hwangjr.rxbus.RxBus.get().post("UPDATE_CANCEL_GIFT", command); }
    /** New square notifications: their count is kept for the square's badge. */
    public void openSeat(Integer count) {
        PAGE_SIZE2 = count == null ? 0 : count;
        notified = PAGE_SIZE2 > 0;
    }
    public void showNetworkErrorToast(String availability) {
        if (app.constants.AvailabilityKeys.INSTANCE.getBad().equals(availability)) {
            toast(getAppContext().getString(R.string.net_unavailable));
        }
    }
    private boolean rateUsAsked;
    /** Asks the user to rate the app, once a run. */
    public void promptRateUs() {
        if (rateUsAsked) return;
        rateUsAsked = true;
        com.hwangjr.rxbus.RxBus.get().post("SHOW_RATE_US", "");
    }
    /** The home screen closed: the room status stops and the run's call state is dropped. */
    public void resetState() {
        stopRoomStatus();
        playing2 = false;
        matching = false;
        inVideoCall = false;
    }
    /** Spends coins on a gift: the balance goes down by them. */
    public void consumeCoins(int coins) { deductCoins(coins); }
    private ChatItem latestContent;
    private boolean latestContentRead;
    /** The newest message of the chat open now, and whether the user has seen it. */
    public ChatItem getLatestContent() { return latestContent; }
    public boolean isLatestContentRead() { return latestContentRead; }
    public void setLatestContent(ChatItem item, boolean read) { latestContent = item; latestContentRead = read; }
    public void updateLatestContent(ChatItem item, boolean read) { setLatestContent(item, read); }
    /** Keeps the free-chat authors the user has used up for the next run. */
    public void reloadChatData() {
        PreferenceStore.Companion.of(PREFS).putString("userChatInfo", gson.toJson(getUserChatInfo2()));
    }
    private final Map<String, Integer> chatUnlocks = new HashMap<>();
    /** How the user unlocked the chat with this author (PlayVideoNewActivity's unlock types), null when not. */
    public Integer getChatUnlock(String authorId) { return chatUnlocks.get(authorId); }
    public void updateChatStatus(String authorId, int unlockType) { chatUnlocks.put(authorId, unlockType); }

    // ---- what the server is asked for (api.ApiManager)
    private static <T> void request(io.reactivex.Observable<T> call, io.reactivex.functions.Consumer<T> onResult) {
        call.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(onResult, t -> Log.e(TAG, "request failed", t));
    }
    private static Api api() { return ApiManager.INSTANCE.getApi(); }
    /** Loads the server's config; unless forced, only when none is held yet. */
    public void loadConfig(boolean force) {
        if (!force && configData != null) return;
        request(api().fetchConfig(), m -> {
            if (m.getData() == null) return;
            configData = m.getData();
            if (configData.getCostConfig() != null) featureCosts.putAll(configData.getCostConfig());
            recording = Boolean.TRUE.equals(configData.getHasLogin());
            if (roomStatusTask != null) {
                // A running poll takes the period of the config just loaded.
                stopRoomStatus();
                startRoomStatus();
            }
            if (configData.getIndexTabList() != null) {
                // Home reads its tabs from here when it opens before the config; an open home rebuilds them.
                PreferenceStore.Companion.getDefault().putList(app.constants.PrefKeys.INSTANCE.getTabList(), configData.getIndexTabList(), false);
                com.hwangjr.rxbus.RxBus.get().post("REFRESH_HOME_TAB", new ArrayList<>(configData.getIndexTabList()));
            }
        });
    }
    public void refreshConfig() { loadConfig(true); }
    /**
     * A chat other than the one open got news (new messages, free times): its row of the message
     * list is asked for again and handed to the message list and the live room's unread dot. The
     * list is read from its start whatever fromStart and hideMsgWindow say.
     */
    public void loadLatestMsg(String authorId, Integer chatId, boolean fromStart, Boolean hideMsgWindow) {
        if (authorId == null || authorId.isEmpty()) return;
        request(api().getMsgList(0, 20), list -> {
            if (list.getItemList() == null) return;
            for (com.example.config.model.MsgList.ItemList item : list.getItemList()) {
                boolean same = item.getUser() != null && authorId.equals(item.getUser().getId());
                if (same || (chatId != null && item.getChatId() == chatId)) {
                    com.hwangjr.rxbus.RxBus.get().post("UPDATE_MSG_LIST_ITEM_FROM_COMMON", item);
                    return;
                }
            }
        });
    }
    /** The config, when none is held yet, and the room status poll. */
    public void ensureLoaded() {
        loadConfig(false);
        startRoomStatus();
    }
    /** Tells the server, every roomIdIntervalSec of the config (30 s without one), which room or call the user is in; its answer is the room status. */
    private void startRoomStatus() {
        if (roomStatusTask != null) return;
        long every = configData != null && configData.getRoomIdIntervalSec() > 0 ? configData.getRoomIdIntervalSec() : 30;
        roomStatusTask = io.reactivex.Observable.interval(0, every, java.util.concurrent.TimeUnit.SECONDS)
                .flatMap(tick -> api().reportRoomId(roomId == null ? "" : roomId, girlId == null ? "" : girlId,
                        activeTag == null ? "" : activeTag, priority != 0, priority, false, false)
                        .onErrorResumeNext(io.reactivex.Observable.empty()))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(r -> {
                    if (r.getData() == null) return;
                    roomStatus = r.getData();
                    banned = Boolean.TRUE.equals(roomStatus.getShowPostStatusBtn());
                    com.hwangjr.rxbus.RxBus.get().post("SQUARE_SHOW_POST_STATUS_BTN", "");
                }, t -> Log.e(TAG, "room status failed", t));
    }
    private ArrayList<FeedbackNode> feedbackNodes = new ArrayList<>();
    /** The topics the feedback screen offers. */
    public ArrayList<FeedbackNode> getFeedbackNodes() { return feedbackNodes; }
    public void loadFeedbackNodes() { request(api().feedbackNodeList(), r -> feedbackNodes = r.getItemList()); }
    /** Loads the gifts the gift panels show. */
    public void loadGiftList() { request(api().getGiftList(), r -> { if (r.getItemList() != null) giftList = r.getItemList(); }); }
    public void loadIfNeeded() { if (giftList == null) loadGiftList(); }
    /** Loads the coin and VIP products; unless forced, only when none are held yet. */
    public void refreshProducts(boolean force) {
        if (!force && chatProducts != null) return;
        request(api().refreshProducts(), p -> chatProducts = p);
    }
    public void ensureExtraLoaded() { refreshProducts(false); }
    /** Takes the user's account as the server has it (coins, name, avatar, VIP expiry, deletion) and tells the balance's screens (UPDATE_TASK). */
    public void refreshProfile() {
        request(api().getProfile(), r -> {
            UserRequset.Profile p = r.getData();
            if (p == null) return;
            if (p.getCoins() != null) coins = p.getCoins();
            if (p.getNickname() != null) roomId3 = p.getNickname();
            if (p.getAvatar() != null) avatarUrl = p.getAvatar();
            if (p.getVipExpireTime() != null) vipExpireTime = p.getVipExpireTime();
            if (p.getDeleteProcess() != null) speaking = p.getDeleteProcess();
            com.hwangjr.rxbus.RxBus.get().post("UPDATE_TASK", String.valueOf(coins));
        });
    }
    /** Back in the foreground: the config and the account are asked for again, and the room status poll resumes. */
    public void refreshOnForeground() { loadConfig(true); refreshProfile(); startRoomStatus(); }
    /** Loads the first page of girls the match screens start from. */
    public void fetchGirls() { request(api().fetchGirls(0, 4, "match"), l -> girlList = l.getItemList()); }
    private com.example.config.model.SubstepDetail installmentDetail;
    /** The installment offer's detail, once asked for. */
    public com.example.config.model.SubstepDetail getInstallmentDetail() { return installmentDetail; }
    public void queryInstallmentProduct() {
        ShowRechargeInstallment offer = getInstallment();
        if (offer == null) return;
        ApiManager.INSTANCE.getInstallmentDetail(offer.getProductId(), d -> { installmentDetail = d; return kotlin.Unit.INSTANCE; });
    }
    /** Sends the push token kept last to the server. */
    public void initFcm() {
        String token = PreferenceStore.Companion.getDefault().getString(constants.Constant.PreferenceKeyNames.INSTANCE.fcmToken(), "");
        if (token == null || token.isEmpty()) return;
        request(api().refreshToken(token, DeviceIdentity.INSTANCE.getUdid()), r -> { });
    }
    /** A purchase went through: the balance and the products are asked for again. */
    public void onPurchaseCompleted(CommandModel command, String videoType, String videoSource, String callType) {
        refreshProfile();
        refreshProducts(true);
    }
    /** Hands a server command to whoever acts on it. */
    public void handleCommand(CommandModel command) {
        if (command == null || command.getType() == null) return;
        String type = command.getType();
        com.hwangjr.rxbus.Bus bus = com.hwangjr.rxbus.RxBus.get();
        if (type.equals(CommandTypes.INSTANCE.popupNotification())) bus.post("PUSH_NOTIFICATION", command);
        else if (type.equals(CommandTypes.INSTANCE.phoneNumber())) bus.post("PUSH_PHONE_NUMBER", command);
        else if (type.equals(CommandTypes.INSTANCE.skillMsg())) bus.post("Notice_Skill_Msg", command);
        else if (type.equals(CommandTypes.INSTANCE.cancelGift())) handleCancelGift(command);
        else if (type.equals(CommandTypes.INSTANCE.giftList())) loadGiftList();
        else if (type.equals(CommandTypes.INSTANCE.refreshConfig())) refreshConfig();
        else if (type.equals(CommandTypes.INSTANCE.refreshProfile())) refreshProfile();
        else if (type.equals(CommandTypes.INSTANCE.squareNotification()) && command.getData() != null) openSeat(command.getData().getNoViewMessageCount());
        else if (command.getData() != null) handleCustomCommand(command.getData().getMessage());
    }

    // ---- coins spent: each charge is reported to the server, which answers with the balance
    /** Charges a feature's coins (a match filter ...). */
    public void consumeCoins(int coins, String type) { ApiManager.INSTANCE.updateNum(coins, type, new ConsumeLogModel()); }
    /** Charges a feature with an author (its price from the config). */
    public void recordConsume(String type, String authorId, ConsumeLogModel log) {
        ApiManager.INSTANCE.updateNumWithAuthorId(cost(type), type, authorId, log);
    }
    public void recordUnlock(String type, String authorId, ConsumeLogModel log) { recordConsume(type, authorId, log); }
    public void consumeCoins(String type, String authorId, ConsumeLogModel log) { recordConsume(type, authorId, log); }
    public void logConsume(String type, String authorId, ConsumeLogModel log) { recordConsume(type, authorId, log); }
    /** Charges a minute of a call or a live connection. */
    public void consumeCoinsWithLog(int coins, String type, String authorId, String reason, String callId, ConsumeLogModel log) {
        ApiManager.INSTANCE.updateNumWithAuthorIdInLive(coins, type, authorId, reason, callId, log, "");
    }
    public void logConsume(int coins, String type, String authorId, String reason, String callId, ConsumeLogModel log) {
        consumeCoinsWithLog(coins, type, authorId, reason, callId, log);
    }
    public void consumeCoinsWithReason(int coinsAmount, String consumeType, String removeUdid, String triggerSource,
                                       String reqPkId, ConsumeLogModel consumeLogModel, String sceneId) {
        ApiManager.INSTANCE.updateNumWithAuthorIdInLive(coinsAmount, consumeType, removeUdid, triggerSource, reqPkId, consumeLogModel, sceneId);
    }
    /** Charges a chat message in the chat with this id. */
    public void consumeChatMsg(int chatId, String authorId, String type, ConsumeLogModel log) {
        ApiManager.INSTANCE.updateNumWithChatId(getMsgPrice(), type, chatId, authorId, -1L, log);
    }
    public void saveConsumeLog(int chatId, String authorId, String type, ConsumeLogModel log) { consumeChatMsg(chatId, authorId, type, log); }
}
