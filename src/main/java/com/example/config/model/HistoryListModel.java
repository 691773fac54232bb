package com.example.config.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** A page of a chat's messages, oldest first, with how many more the user may send today. */
public class HistoryListModel implements Serializable {
    private String id;
    private String chatId;
    private String dbAuthorId;
    private Long index;
    private boolean sayHello;
    private int remainingMsgNum;
    private ChatItem latestContent;
    private List<ChatItem> itemList = new java.util.ArrayList<>();

    public HistoryListModel() { }
    public String getId() { return id; }
    public void setId(String v) { id = v; }
    public String getChatId() { return chatId; }
    public void setChatId(String v) { chatId = v; }
    public String getDbAuthorId() { return dbAuthorId; }
    public void setDbAuthorId(String v) { dbAuthorId = v; }
    public Long getIndex() { return index; }
    public void setIndex(Long v) { index = v; }
    public boolean getSayHello() { return sayHello; }
    public void setSayHello(boolean v) { sayHello = v; }
    public int getRemainingMsgNum() { return remainingMsgNum; }
    public void setRemainingMsgNum(int v) { remainingMsgNum = v; }
    /** The chat's newest message, for the conversation list. */
    public ChatItem getLatestContent() { return latestContent; }
    public void setLatestContent(ChatItem v) { latestContent = v; }
    public List<ChatItem> getItemList() { return itemList; }
    public void setItemList(List<ChatItem> v) { itemList = v; }
    private AssistGirlInfo assistGirlInfo;
    public AssistGirlInfo getAssistGirlInfo() { return assistGirlInfo; }
    public void setAssistGirlInfo(AssistGirlInfo v) { assistGirlInfo = v; }
}
