/*
 * Holds a chat-list response as a count, an unread total, chat rows and a like-me list, with no
 * conversion logic. MsgListItem carries one row with a UserBean sender whose id is an int. Its
 * equals and hashCode decide when two rows stand for the same message.
 */
package com.example.config.model;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.List;

public class MsgListModel implements Serializable {
    private int count;
    private List<MsgListModel.MsgListItem> itemList;
    private List<Girl> likeMeList;
    private int unread;

    public int getCount() {
        return this.count;
    }

    public List<MsgListModel.MsgListItem> getItemList() {
        return this.itemList;
    }

    public List<Girl> getLikeMeList() {
        return this.likeMeList;
    }

    public int getUnread() {
        return this.unread;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setItemList(List<MsgListModel.MsgListItem> itemList) {
        this.itemList = itemList;
    }

    public void setLikeMeList(List<Girl> likeMeList) {
        this.likeMeList = likeMeList;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public static class MsgListItem implements Serializable {
        private int chatId;
        private String content;
        /**
         * Boxed Long, so it can be null, and equals never matches a row whose msgId is null on
         * either side.
         */
        private Long msgId;
        private long sendTime;
        private String type;
        private int unread;
        private MsgListModel.MsgListItem.UserBean user;

        @Override
        public boolean equals(@Nullable Object other) {
            if(other != null && other instanceof MsgListModel.MsgListItem) {
                if(this.user == null) {
                    return false;
                } else {
                    MsgListModel.MsgListItem item = (MsgListModel.MsgListItem)other;
                    // chatId, msgId and user id must all match. For example, chatId 4, msgId 9L
                    // and user id 12 on both rows gives true. msgId compares with Long.equals, so
                    // two separately boxed 9L values still match, while the int ids compare with
                    // ==.
                    if(item.user != null && item.msgId != null && this.msgId != null && item.chatId == this.chatId && item.msgId.equals(this.msgId)) {
                        int userId = this.user.id;
                        MsgListModel.MsgListItem.UserBean otherUser = item.user;
                        if(userId == otherUser.id) {
                            return true;
                        }
                    }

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
            return this.content;
        }

        public Long getMsgId() {
            return this.msgId;
        }

        public long getSendTime() {
            return this.sendTime;
        }

        public String getType() {
            return this.type;
        }

        public int getUnread() {
            return this.unread;
        }

        public MsgListModel.MsgListItem.UserBean getUser() {
            return this.user;
        }

        @Override
        public int hashCode() {
            MsgListModel.MsgListItem.UserBean user = this.user;
            // Sum of chatId and user id, or chatId alone without a user: chatId 5 with user id 12
            // hashes to 17. The int sum wraps on overflow, which only changes the hash value. Rows
            // that equals matches share both numbers and so get the same hash.
            return user == null?this.chatId:this.chatId + user.id;
        }

        public void setChatId(int chatId) {
            this.chatId = chatId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setMsgId(Long msgId) {
            this.msgId = msgId;
        }

        public void setSendTime(long sendTime) {
            this.sendTime = sendTime;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUnread(int unread) {
            this.unread = unread;
        }

        public void setUser(MsgListModel.MsgListItem.UserBean user) {
            this.user = user;
        }

        /**
         * The id here is an int, unlike the String id in MsgList's User, so equality compares
         * numbers rather than text.
         */
        public static class UserBean implements Serializable {
            private String avatar;
            private int id;
            private String nickname;

            public String getAvatar() {
                return this.avatar;
            }

            public int getId() {
                return this.id;
            }

            public String getNickname() {
                return this.nickname;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }
        }
    }
}
