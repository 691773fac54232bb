package com.example.config.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** A chat message as it is stored: who sent it to whom, its JSON content, its type, time and send state. */
public class ChatItem implements Serializable {
    private Long id;
    private Integer chatId;
    private String fromId;
    private String toId;
    private String dbAuthorId;
    private String content;
    private String msgType;
    private long sendTime;
    private int sendStatus;
    private String translateStr;
    private boolean switchStatus;
    private String localPath;
    private String localCoverPath;
    private String locale;
    private String voice;
    private String giftMessage;

    public ChatItem() { }

    /** Stores the body as the message's JSON content. */
    public void setContentModel(ChatContentModel model) {
        content = new com.google.gson.Gson().toJson(model);
    }

    /** The body read back from the JSON content; an empty body when there is none or it is not JSON. */
    public ChatContentModel getContentModel() {
        try {
            ChatContentModel m = new com.google.gson.Gson().fromJson(content, ChatContentModel.class);
            return m != null ? m : new ChatContentModel();
        } catch (RuntimeException e) {
            return new ChatContentModel();
        }
    }
    public Long getId() { return id; }
    public void setId(Long v) { id = v; }
    public Integer getChatId() { return chatId; }
    public void setChatId(Integer v) { chatId = v; }
    public String getFromId() { return fromId; }
    public void setFromId(String v) { fromId = v; }
    public String getToId() { return toId; }
    public void setToId(String v) { toId = v; }
    public String getDbAuthorId() { return dbAuthorId; }
    public void setDbAuthorId(String v) { dbAuthorId = v; }
    public String getContent() { return content; }
    public void setContent(String v) { content = v; }
    public String getMsgType() { return msgType; }
    public void setMsgType(String v) { msgType = v; }
    public long getSendTime() { return sendTime; }
    public void setSendTime(long v) { sendTime = v; }
    public int getSendStatus() { return sendStatus; }
    public void setSendStatus(int v) { sendStatus = v; }
    public String getTranslateStr() { return translateStr; }
    public void setTranslateStr(String v) { translateStr = v; }
    public boolean getSwitchStatus() { return switchStatus; }
    public void setSwitchStatus(boolean v) { switchStatus = v; }
    public String getLocalPath() { return localPath; }
    public void setLocalPath(String v) { localPath = v; }
    public String getLocalCoverPath() { return localCoverPath; }
    public void setLocalCoverPath(String v) { localCoverPath = v; }
    public String getLocale() { return locale; }
    public void setLocale(String v) { locale = v; }
    public String getVoice() { return voice; }
    public void setVoice(String v) { voice = v; }
    public String getGiftMessage() { return giftMessage; }
    public void setGiftMessage(String v) { giftMessage = v; }
    // ---- kept while the message is shown, not stored
    /** Coins a game message says were won. */
    private Integer awardCoins;
    public Integer getAwardCoins() { return awardCoins; }
    public void setAwardCoins(Integer v) { awardCoins = v; }
    /** The game (GameType) a game message's win came from. */
    private String gameType;
    public String getGameType() { return gameType; }
    public void setGameType(String v) { gameType = v; }
    private transient FeedbackNode feedbackNode;
    public FeedbackNode getFeedbackNode() { return feedbackNode; }
    public void setFeedbackNode(FeedbackNode v) { feedbackNode = v; }
    private Long index;
    public Long getIndex() { return index; }
    public void setIndex(Long v) { index = v; }
    private String localContentUri;
    public String getLocalContentUri() { return localContentUri; }
    public void setLocalContentUri(String v) { localContentUri = v; }
    private String localCoverContentUri;
    public String getLocalCoverContentUri() { return localCoverContentUri; }
    public void setLocalCoverContentUri(String v) { localCoverContentUri = v; }
    private String replyMsgStr;
    public String getReplyMsgStr() { return replyMsgStr; }
    public void setReplyMsgStr(String v) { replyMsgStr = v; }
    private String replyMsgId;
    public String getReplyMsgId() { return replyMsgId; }
    public void setReplyMsgId(String v) { replyMsgId = v; }
    private String tips;
    public String getTips() { return tips; }
    public void setTips(String v) { tips = v; }
    private boolean hideTransBtn;
    public boolean getHideTransBtn() { return hideTransBtn; }
    public void setHideTransBtn(boolean v) { hideTransBtn = v; }
    private boolean showAlert;
    public boolean isShowAlert() { return showAlert; }
    public boolean getShowAlert() { return showAlert; }
    public void setShowAlert(boolean v) { showAlert = v; }
    public boolean isSwitchStatus() { return switchStatus; }
}

