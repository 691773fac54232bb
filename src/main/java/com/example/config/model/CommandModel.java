package com.example.config.model;

import java.io.Serializable;

/** A command the server sends through the IM channel: its type (CommandTypes) and what it carries. */
public class CommandModel implements Serializable {
    private String type;
    private DataBean data;

    public String getType() { return type; }
    public void setType(String v) { type = v; }
    public DataBean getData() { return data; }
    public void setData(DataBean v) { data = v; }

    public static class DataBean implements Serializable {
        private String anotherId;
        private Integer chatId;
        private Boolean hideMsgWindow;
        private Integer giftId;
        private String desc;
        private String toastDesc;
        private String callId;
        private Integer showSeconds;
        private String msg;
        private String message;
        private String uri;
        private String phone;
        private String title;
        private Integer noViewMessageCount;
        private String effectDay;
        private String taskType;
        private String rewardType;
        private Integer coins;
        private Integer freeCoins;
        private String girlId;
        private String girlUdid;
        private String notifyMsg;
        private Integer windowShowSec;
        private String tcallId;
        private String inviteGirlUdid;
        private String girlAvatar;
        private String girlNickname;
        private String gameType;
        private String bundleId;

        public String getBundleId() { return bundleId; }
        public void setBundleId(String v) { bundleId = v; }
        public String getAnotherId() { return anotherId; }
        public void setAnotherId(String v) { anotherId = v; }
        public Integer getChatId() { return chatId; }
        public void setChatId(Integer v) { chatId = v; }
        public Boolean getHideMsgWindow() { return hideMsgWindow; }
        public void setHideMsgWindow(Boolean v) { hideMsgWindow = v; }
        public Integer getGiftId() { return giftId; }
        public void setGiftId(Integer v) { giftId = v; }
        public String getDesc() { return desc; }
        public String getToastDesc() { return toastDesc; }
        public void setToastDesc(String v) { toastDesc = v; }
        /** The call a spin command belongs to. */
        public String getCallId() { return callId; }
        public void setCallId(String v) { callId = v; }
        public void setDesc(String v) { desc = v; }
        public Integer getShowSeconds() { return showSeconds; }
        public void setShowSeconds(Integer v) { showSeconds = v; }
        public String getMsg() { return msg; }
        public void setMsg(String v) { msg = v; }
        public String getMessage() { return message; }
        public void setMessage(String v) { message = v; }
        public String getUri() { return uri; }
        public void setUri(String v) { uri = v; }
        public String getPhone() { return phone; }
        public void setPhone(String v) { phone = v; }
        public String getTitle() { return title; }
        public void setTitle(String v) { title = v; }
        public Integer getNoViewMessageCount() { return noViewMessageCount; }
        public void setNoViewMessageCount(Integer v) { noViewMessageCount = v; }
        public String getEffectDay() { return effectDay; }
        public void setEffectDay(String v) { effectDay = v; }
        public String getTaskType() { return taskType; }
        public void setTaskType(String v) { taskType = v; }
        public String getRewardType() { return rewardType; }
        public void setRewardType(String v) { rewardType = v; }
        public Integer getCoins() { return coins; }
        public void setCoins(Integer v) { coins = v; }
        public Integer getFreeCoins() { return freeCoins; }
        public void setFreeCoins(Integer v) { freeCoins = v; }
        public String getGirlId() { return girlId; }
        public void setGirlId(String v) { girlId = v; }
        public String getGirlUdid() { return girlUdid; }
        public void setGirlUdid(String v) { girlUdid = v; }
        public String getNotifyMsg() { return notifyMsg; }
        public void setNotifyMsg(String v) { notifyMsg = v; }
        public Integer getWindowShowSec() { return windowShowSec; }
        public void setWindowShowSec(Integer v) { windowShowSec = v; }
        public String getTcallId() { return tcallId; }
        public void setTcallId(String v) { tcallId = v; }
        public String getInviteGirlUdid() { return inviteGirlUdid; }
        public void setInviteGirlUdid(String v) { inviteGirlUdid = v; }
        public String getGirlAvatar() { return girlAvatar; }
        public void setGirlAvatar(String v) { girlAvatar = v; }
        public String getGirlNickname() { return girlNickname; }
        public void setGirlNickname(String v) { girlNickname = v; }
        public String getGameType() { return gameType; }
        public void setGameType(String v) { gameType = v; }
    }
}


