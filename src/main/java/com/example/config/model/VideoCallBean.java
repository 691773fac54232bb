package com.example.config.model;

import com.example.config.model.live.MatchUserRespModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/** The server's reply when a video call starts: the girl called, her price, the room, her video, and how the call screen behaves. */
public class VideoCallBean extends CommonResponse {
    private String girlId;
    private String nickname;
    private String avatar;
    private Integer age;
    private String gender;
    private String locale;
    private Integer coins;
    private Integer coinsPerMin;
    private Integer oriCoinsPerMin;
    private String videoCallType;
    private String userType;
    private boolean ifShowFollow;
    private Boolean showAppMsg;
    private MatchUserRespModel.DataBean.VideoCallInfoBean roomInfo;
    private ArrayList<Girl.AvatarBean> avatarList;
    private Integer matchPlaySec;
    private VideoBean video;
    /** The paid clips of a paid video call, played one after another. */
    private ArrayList<VideoBean> payVideoList;
    private Integer priceDiscount;
    private Integer discountMins;
    private Boolean freeMatch;
    private String cgLibrary;
    private LinkedHashMap<String, String> reportTypeMap;
    private ArrayList<TempActivityOption> tempActivityOptionList;
    private ArrayList<GameOptionEntity> spinOptionList;
    private Integer screenshotSec;
    private String callStartAlertMsg;
    private String blurBtnDesc;
    private Boolean showRateWindow;
    private Boolean showMatchContinueTipsBtn;
    private Integer showContinueTipsStartSec;
    private boolean ifAddHistory;
    private Boolean forceShowRateWindow;
    private String desc;
    private String cardType;
    private Integer cardId;
    private String callEndTips;
    private Integer blurSec;
    private Integer banHungUpSec;
    private String banHungUpDesc;
    private boolean allowHungupBeforeContinue;
    private ArrayList<String> activeChatMsgList;
    private int connectingHungupShowSec;
    private int remainTimes;
    private Long nextVcFreeChanceTime;

    public String getGirlId() { return girlId; }
    public void setGirlId(String v) { girlId = v; }
    public String getNickname() { return nickname; }
    public void setNickname(String v) { nickname = v; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String v) { avatar = v; }
    public Integer getAge() { return age; }
    public void setAge(Integer v) { age = v; }
    public String getGender() { return gender; }
    public void setGender(String v) { gender = v; }
    public String getLocale() { return locale; }
    public void setLocale(String v) { locale = v; }
    public Integer getCoins() { return coins; }
    public void setCoins(Integer v) { coins = v; }
    public Integer getCoinsPerMin() { return coinsPerMin; }
    public void setCoinsPerMin(Integer v) { coinsPerMin = v; }
    public Integer getOriCoinsPerMin() { return oriCoinsPerMin; }
    public void setOriCoinsPerMin(Integer v) { oriCoinsPerMin = v; }
    public String getVideoCallType() { return videoCallType; }
    public void setVideoCallType(String v) { videoCallType = v; }
    public String getUserType() { return userType; }
    public void setUserType(String v) { userType = v; }
    public boolean getIfShowFollow() { return ifShowFollow; }
    public void setIfShowFollow(boolean v) { ifShowFollow = v; }
    public Boolean getShowAppMsg() { return showAppMsg; }
    public void setShowAppMsg(Boolean v) { showAppMsg = v; }
    public MatchUserRespModel.DataBean.VideoCallInfoBean getRoomInfo() { return roomInfo; }
    public void setRoomInfo(MatchUserRespModel.DataBean.VideoCallInfoBean v) { roomInfo = v; }
    public ArrayList<Girl.AvatarBean> getAvatarList() { return avatarList; }
    public void setAvatarList(ArrayList<Girl.AvatarBean> v) { avatarList = v; }
    public Integer getMatchPlaySec() { return matchPlaySec; }
    public void setMatchPlaySec(Integer v) { matchPlaySec = v; }
    public VideoBean getVideo() { return video; }
    public void setVideo(VideoBean v) { video = v; }
    public ArrayList<VideoBean> getPayVideoList() { return payVideoList; }
    public void setPayVideoList(ArrayList<VideoBean> v) { payVideoList = v; }
    public Integer getPriceDiscount() { return priceDiscount; }
    public void setPriceDiscount(Integer v) { priceDiscount = v; }
    public Integer getDiscountMins() { return discountMins; }
    public void setDiscountMins(Integer v) { discountMins = v; }
    public Boolean getFreeMatch() { return freeMatch; }
    public void setFreeMatch(Boolean v) { freeMatch = v; }
    public String getCgLibrary() { return cgLibrary; }
    public void setCgLibrary(String v) { cgLibrary = v; }
    public LinkedHashMap<String, String> getReportTypeMap() { return reportTypeMap; }
    public void setReportTypeMap(LinkedHashMap<String, String> v) { reportTypeMap = v; }
    public ArrayList<TempActivityOption> getTempActivityOptionList() { return tempActivityOptionList; }
    public void setTempActivityOptionList(ArrayList<TempActivityOption> v) { tempActivityOptionList = v; }
    public ArrayList<GameOptionEntity> getSpinOptionList() { return spinOptionList; }
    public void setSpinOptionList(ArrayList<GameOptionEntity> v) { spinOptionList = v; }
    public Integer getScreenshotSec() { return screenshotSec; }
    public void setScreenshotSec(Integer v) { screenshotSec = v; }
    public String getCallStartAlertMsg() { return callStartAlertMsg; }
    public void setCallStartAlertMsg(String v) { callStartAlertMsg = v; }
    public String getBlurBtnDesc() { return blurBtnDesc; }
    public void setBlurBtnDesc(String v) { blurBtnDesc = v; }
    public Boolean getShowRateWindow() { return showRateWindow; }
    public void setShowRateWindow(Boolean v) { showRateWindow = v; }
    public Boolean getShowMatchContinueTipsBtn() { return showMatchContinueTipsBtn; }
    public void setShowMatchContinueTipsBtn(Boolean v) { showMatchContinueTipsBtn = v; }
    public Integer getShowContinueTipsStartSec() { return showContinueTipsStartSec; }
    public void setShowContinueTipsStartSec(Integer v) { showContinueTipsStartSec = v; }
    public boolean getIfAddHistory() { return ifAddHistory; }
    public void setIfAddHistory(boolean v) { ifAddHistory = v; }
    public Boolean getForceShowRateWindow() { return forceShowRateWindow; }
    public void setForceShowRateWindow(Boolean v) { forceShowRateWindow = v; }
    public String getDesc() { return desc; }
    public void setDesc(String v) { desc = v; }
    public String getCardType() { return cardType; }
    public void setCardType(String v) { cardType = v; }
    public Integer getCardId() { return cardId; }
    public void setCardId(Integer v) { cardId = v; }
    public String getCallEndTips() { return callEndTips; }
    public void setCallEndTips(String v) { callEndTips = v; }
    public Integer getBlurSec() { return blurSec; }
    public void setBlurSec(Integer v) { blurSec = v; }
    public Integer getBanHungUpSec() { return banHungUpSec; }
    public void setBanHungUpSec(Integer v) { banHungUpSec = v; }
    public String getBanHungUpDesc() { return banHungUpDesc; }
    public void setBanHungUpDesc(String v) { banHungUpDesc = v; }
    public boolean getAllowHungupBeforeContinue() { return allowHungupBeforeContinue; }
    public void setAllowHungupBeforeContinue(boolean v) { allowHungupBeforeContinue = v; }
    public ArrayList<String> getActiveChatMsgList() { return activeChatMsgList; }
    public void setActiveChatMsgList(ArrayList<String> v) { activeChatMsgList = v; }
    public int getConnectingHungupShowSec() { return connectingHungupShowSec; }
    public void setConnectingHungupShowSec(int v) { connectingHungupShowSec = v; }
    /** Free calls left. */
    public int getRemainTimes() { return remainTimes; }
    public void setRemainTimes(int v) { remainTimes = v; }
    /** When the next free call is offered. */
    public Long getNextVcFreeChanceTime() { return nextVcFreeChanceTime; }
    public void setNextVcFreeChanceTime(Long v) { nextVcFreeChanceTime = v; }

    /** The girl's video played while the call connects. */
    public static class VideoBean implements java.io.Serializable {
        private ArrayList<String> playUrlList;
        private String link;
        private java.util.ArrayList<String> coverList;
        private Integer id;

        public ArrayList<String> getPlayUrlList() { return playUrlList; }
        public void setPlayUrlList(ArrayList<String> v) { playUrlList = v; }
        public String getLink() { return link; }
        public void setLink(String v) { link = v; }
        public java.util.ArrayList<String> getCoverList() { return coverList; }
        public void setCoverList(java.util.ArrayList<String> v) { coverList = v; }
        public Integer getId() { return id; }
        public void setId(Integer v) { id = v; }
    }

    /** An activity the call screen offers beside the call. */
    public static class TempActivityOption implements java.io.Serializable {
        private String activityName;

        public String getActivityName() { return activityName; }
        public void setActivityName(String v) { activityName = v; }
    }
}

