/*
 * Handles taps in the live-girl list by posting RxBus events rather than navigating directly. The
 * more button switches to the live tab through two events. An item tap copies the Girl into a new
 * LiveRecommendItem's streamer info: id, nickname, avatar, gender and age. It then posts that item
 * with the chat list fragment key to open a live room.
 */
package com.example.other.chat.list

import app.constants.FragmentKeys
import constants.IndexTabs
import com.example.config.model.Girl
import com.example.config.model.liveroom.LiveRecommendItem
import com.example.config.model.liveroom.OpenLiveRoomBean
import com.example.config.model.liveroom.UserInfo
import com.example.other.chat.LiveGirlAdapter
import com.hwangjr.rxbus.RxBus

class LiveGirlClickListener : LiveGirlAdapter.OnLiveGirlActionListener {
    override fun onMoreClicked() {
        RxBus.get().post("SWITCH_LIVE_TAB", "live")
        RxBus.get().post("PUSH_NOTIFICATION_INDEX_TAB", IndexTabs.liveTab())
    }

    override fun onItemClicked(girl: Girl) {
        val liveRecommendItem = LiveRecommendItem()
        liveRecommendItem.streamerInfo = UserInfo()
        // Falls back to authorId when udid is null or empty.
        liveRecommendItem.streamerInfo?.udid = if (girl.udid.isNullOrEmpty()){
            girl.authorId
        }else{
            girl.udid
        }
        liveRecommendItem.streamerInfo?.nickname = girl.nickname
        liveRecommendItem.streamerInfo?.avatar = girl.avatar
        //头像为空时取头像列表中的第一个
        if (liveRecommendItem.streamerInfo?.avatar.isNullOrEmpty() && !girl.avatarList.isNullOrEmpty()){
            liveRecommendItem.streamerInfo?.avatar = girl.avatarList?.get(0)?.url
        }
        liveRecommendItem.streamerInfo?.gender = girl.gender
        liveRecommendItem.streamerInfo?.age = girl.age
        RxBus.get().post("OPEN_LIVE_ROOM_ACTIVITY", OpenLiveRoomBean(liveRecommendItem, FragmentKeys.chatListFragment))
    }
}
