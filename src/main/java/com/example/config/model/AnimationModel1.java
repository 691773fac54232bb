package com.example.config.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** What the message poll found new, for the in-app notices: new messages, new likes, a girl calling, and the unread count. */
public class AnimationModel1 implements Serializable {
    private List<MsgList.ItemList> newMsgList;
    private List<Girl> likeMeList = new ArrayList<>();
    private Girl videoCallGirl;
    private int unread;

    public List<MsgList.ItemList> getNewMsgList() { return newMsgList; }
    public void setNewMsgList(List<MsgList.ItemList> v) { newMsgList = v; }
    public List<Girl> getLikeMeList() { return likeMeList; }
    public void setLikeMeList(List<Girl> v) { likeMeList = v; }
    public Girl getVideoCallGirl() { return videoCallGirl; }
    public void setVideoCallGirl(Girl v) { videoCallGirl = v; }
    public int getUnread() { return unread; }
    public void setUnread(int v) { unread = v; }
}
