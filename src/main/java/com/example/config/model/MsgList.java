/*
 * Holds one chat-list response and turns two optional extras into ordinary chat rows.
 * GameCenterConvertItemList and StrangerChatConvertItemList each read a bean (gameBannerBean or
 * strangerChatBean). Each builds an ItemList whose User has blank ids, then inserts it into
 * itemList, creating the list when it is null. The stranger row goes to position 0 and the game
 * row to its own index. Calling the stranger conversion after the game one therefore shifts the
 * game row down by one: with three rows and a game index of 1, the game row ends at position 2.
 * ItemList equality and hashing decide when two rows count as the same message.
 */
package com.example.config.model;

import app.constants.ChatTypeKeys;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable, so writing an instance succeeds only when every non-null field value, including
 * the Girl objects and nested beans, can itself be serialized.
 */
public class MsgList implements Serializable {
    private int count;
    /**
     * Read by GameCenterConvertItemList and exposed through getGameBean and setGameBean, whose
     * names differ from the field's.
     */
    private GameBean gameBannerBean;
    private List<ItemList> itemList;
    private List<Girl> likeMeList;
    private List<Girl> livingGirlList;
    private int remainingChatNum;
    /**
     * Boxed, so getShowMoreLiving can return null, and unboxing that result into a boolean throws
     * NullPointerException.
     */
    private Boolean showMoreLiving;
    /**
     * Public and without accessors; StrangerChatConvertItemList reads it directly and does nothing
     * while it is null.
     */
    public MsgList.StrangerChatBean strangerChatBean;
    private int unread;
    private Girl videoCallGirl;

    // Inserts the game banner as a chat item at its configured index, or appends it when the list is shorter.
    public void GameCenterConvertItemList() {
        // Without a banner the list is left as it is, even when it is null.
        if(this.gameBannerBean != null) {
            int index;
            // Creating the list here means a response with no chat rows still gets the banner as
            // its only row.
            if(this.itemList == null) {
                this.itemList = new ArrayList();
            }

            MsgList.ItemList item = new MsgList.ItemList();
            item.user = new MsgList.ItemList.User();
            // The ids are blank rather than null.
            item.user.id = "";
            item.user.udid = "";
            item.user.nickname = this.gameBannerBean.title;
            item.content = this.gameBannerBean.description;
            // Only the game row gets a uri; the stranger row leaves it null, and getUri passes
            // null through.
            item.uri = this.gameBannerBean.uri;
            // The row type comes from ChatTypeKeys, so this row can be told apart from real chats
            // through getType().
            item.type = ChatTypeKeys.INSTANCE.getGameCenter();
            // Strictly greater keeps add in range. With 3 rows, an index of 2 inserts before the
            // third row. An index of 3 or 5 takes the append branch, and the banner becomes row 3.
            if(this.itemList.size() > this.gameBannerBean.index) {
                index = this.gameBannerBean.index;
                this.itemList.add(index, item);
            } else {
                this.itemList.add(this.itemList.size(), item);
            }
        }

    }

    // Puts the stranger chat entry at the top of the chat list.
    public void StrangerChatConvertItemList() {
        // Same guard as the game conversion: no bean, no change, and a null list stays null.
        if(this.strangerChatBean != null) {
            if(this.itemList == null) {
                this.itemList = new ArrayList();
            }

            MsgList.ItemList item = new MsgList.ItemList();
            item.user = new MsgList.ItemList.User();
            item.user.id = "";
            item.user.udid = "";
            item.user.nickname = this.strangerChatBean.title;
            item.content = this.strangerChatBean.desc;
            // Unlike the game row, which keeps sendTime and unread at 0, the stranger row copies
            // both from the bean.
            item.sendTime = this.strangerChatBean.sendTime;
            item.unread = this.strangerChatBean.unread;
            item.type = ChatTypeKeys.INSTANCE.getStranger();
            // needTop is set true here and nowhere else in this class; the game row keeps the
            // default false.
            item.needTop = true;
            // Inserting at 0 shifts every existing row by one, including a game row added earlier.
            // Each call adds a new row, so calling twice gives two stranger rows at the top.
            this.itemList.add(0, item);
        }

    }

    public int getCount() {
        return this.count;
    }

    public MsgList.GameBean getGameBean() {
        return this.gameBannerBean;
    }

    public List<MsgList.ItemList> getItemList() {
        return this.itemList;
    }

    public List<Girl> getLikeMeList() {
        return this.likeMeList;
    }

    public List<Girl> getLivingGirlList() {
        return this.livingGirlList;
    }

    public int getRemainingChatNum() {
        return this.remainingChatNum;
    }

    public Boolean getShowMoreLiving() {
        return this.showMoreLiving;
    }

    public int getUnread() {
        return this.unread;
    }

    public Girl getVideoCallGirl() {
        return this.videoCallGirl;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setGameBean(MsgList.GameBean gameBannerBean) {
        this.gameBannerBean = gameBannerBean;
    }

    public void setItemList(List<MsgList.ItemList> itemList) {
        this.itemList = itemList;
    }

    public void setLikeMeList(List<Girl> likeMeList) {
        this.likeMeList = likeMeList;
    }

    public void setLivingGirlList(List<Girl> livingGirlList) {
        this.livingGirlList = livingGirlList;
    }

    public void setRemainingChatNum(int remainingChatNum) {
        this.remainingChatNum = remainingChatNum;
    }

    public void setShowMoreLiving(Boolean showMoreLiving) {
        this.showMoreLiving = showMoreLiving;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public void setVideoCallGirl(Girl videoCallGirl) {
        this.videoCallGirl = videoCallGirl;
    }

    /**
     * Public fields read by GameCenterConvertItemList. index is the wanted row position, and it is
     * used only when it is below the current list size.
     */
    public static class GameBean implements Serializable {
        public String description;
        public int index;
        public String title;
        public String uri;
    }

    /**
     * One row of the chat list, either from the response or built by the two conversions.
     * getContent, getLastMsgFromUid and getType return an empty string in place of null, while
     * getTranslateStr and getUri return the field unchanged.
     */
    public static class ItemList implements Serializable {
        private int chatId;
        private String content;
        private int index;
        private String lastMsgFromUid;
        private long msgId;
        public boolean needTop;
        private long sendTime;
        public ThirdPayInfoBean thirdPayInfoBean;
        private String translateStr;
        private String type;
        private int unread;
        private String uri;
        private MsgList.ItemList.User user;

        @Override
        public boolean equals(@Nullable Object other) {
            // Two items are equal only when chatId, msgId and user id all match. An item without a
            // user equals only itself.
            if(this == other) {
                return true;
            }
            if(other != null && other instanceof MsgList.ItemList) {
                MsgList.ItemList item;
                // The cast and the other row's user are read inside the condition, and chatId and
                // msgId must match before user ids are compared. For example, two rows with chatId
                // 7, msgId 100 and user id "a" are equal; change either msgId and they are not.
                if(this.user != null && (item = (MsgList.ItemList)other).user != null && item.chatId == this.chatId && item.msgId == this.msgId) {
                    String userId = this.user.id;
                    MsgList.ItemList.User otherUser = item.user;
                    // User ids compare with String.equals, and two null ids count as a match;
                    // otherUser was already checked non-null in the condition above.
                    return otherUser != null && (userId != null ? userId.equals(otherUser.id) : otherUser.id == null);
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }

        public int getChatId() {
            return this.chatId;
        }

        public String getContent() {
            String content = this.content;
            // A null content becomes "", so callers can use the text without a null check.
            if(content == null) {
                content = "";
            }

            return content;
        }

        public int getIndex() {
            return this.index;
        }

        public String getLastMsgFromUid() {
            String lastMsgFromUid = this.lastMsgFromUid;
            if(lastMsgFromUid == null) {
                lastMsgFromUid = "";
            }

            return lastMsgFromUid;
        }

        public long getMsgId() {
            return this.msgId;
        }

        public long getSendTime() {
            return this.sendTime;
        }

        public String getTranslateStr() {
            return this.translateStr;
        }

        public String getType() {
            String type = this.type;
            if(type == null) {
                type = "";
            }

            return type;
        }

        public int getUnread() {
            return this.unread;
        }

        public String getUri() {
            return this.uri;
        }

        public MsgList.ItemList.User getUser() {
            return this.user;
        }

        @Override
        public int hashCode() {
            // Only chatId feeds the hash, whether or not user is set. Rows that equals treats as
            // equal always share chatId, so they hash alike.
            return this.user == null?this.chatId:this.chatId;
        }

        public void setChatId(int chatId) {
            this.chatId = chatId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setLastMsgFromUid(String lastMsgFromUid) {
            this.lastMsgFromUid = lastMsgFromUid;
        }

        public void setMsgId(long msgId) {
            this.msgId = msgId;
        }

        public void setSendTime(long sendTime) {
            this.sendTime = sendTime;
        }

        public void setTranslateStr(String translateStr) {
            this.translateStr = translateStr;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUnread(int unread) {
            this.unread = unread;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }

        public void setUser(MsgList.ItemList.User user) {
            this.user = user;
        }

        /**
         * Sender of a row. The two conversions fill only id, udid and nickname, so the other
         * fields stay null, zero or false for those rows.
         */
        public static class User implements Serializable {
            private int age;
            private String avatar;
            private ArrayList<Girl.AvatarBean> avatarList;
            private String description;
            private String gender;
            private String girlOnlineStatus;
            private String id;
            private String locale;
            private String nickname;
            private String type;
            private String udid;
            private boolean unLockWhatsappNum;
            private boolean vAccount;
            private String whatsAppNum;

            public int getAge() {
                return this.age;
            }

            public String getAvatar() {
                return this.avatar;
            }

            // Never returns an empty list: falls back to a single blank avatar.
            public ArrayList<Girl.AvatarBean> getAvatarList() {
                ArrayList avatars = this.avatarList;
                // The placeholder list is stored in the field, so later calls return the same list
                // object, and an empty list passed to setAvatarList is replaced rather than
                // filled.
                if(avatars == null || avatars.size() == 0) {
                    Girl.AvatarBean placeholder = new Girl.AvatarBean("", 0, 0);
                    this.avatarList = new ArrayList();
                    this.avatarList.add(placeholder);
                }

                return this.avatarList;
            }

            public String getDescription() {
                return this.description;
            }

            public String getGender() {
                return this.gender;
            }

            public String getGirlOnlineStatus() {
                return this.girlOnlineStatus;
            }

            public String getId() {
                return this.id;
            }

            public String getLocale() {
                return this.locale;
            }

            public String getNickname() {
                return this.nickname;
            }

            public String getType() {
                return this.type;
            }

            public String getUdid() {
                return this.udid;
            }

            public String getWhatsAppNum() {
                return this.whatsAppNum;
            }

            public boolean isUnLockWhatsappNum() {
                return this.unLockWhatsappNum;
            }

            public boolean isvAccount() {
                return this.vAccount;
            }

            public void setAge(int age) {
                this.age = age;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setAvatarList(ArrayList<Girl.AvatarBean> avatarList) {
                this.avatarList = avatarList;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public void setGirlOnlineStatus(String girlOnlineStatus) {
                this.girlOnlineStatus = girlOnlineStatus;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setLocale(String locale) {
                this.locale = locale;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUdid(String udid) {
                this.udid = udid;
            }

            public void setUnLockWhatsappNum(boolean unLockWhatsappNum) {
                this.unLockWhatsappNum = unLockWhatsappNum;
            }

            public void setWhatsAppNum(String whatsAppNum) {
                this.whatsAppNum = whatsAppNum;
            }

            public void setvAccount(boolean vAccount) {
                this.vAccount = vAccount;
            }
        }
    }

    /**
     * Public fields copied into the stranger row: title becomes the nickname, desc the content,
     * and sendTime and unread carry over unchanged.
     */
    public static class StrangerChatBean implements Serializable {
        public String desc;
        public long sendTime;
        public String title;
        public int unread;
    }
}
