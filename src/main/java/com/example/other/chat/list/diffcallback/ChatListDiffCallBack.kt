/*
 * Tells DiffUtil how an old and a new list of chat conversations differ, matching rows by
 * conversation type plus user id and then checking the fields each row displays.
 * areContentsTheSame is consulted only for pairs that areItemsTheSame matched, and a false from it
 * makes the row rebind. Unlike the rank callbacks beside it, nothing here is logged.
 */
package com.example.other.chat.list.diffcallback

import androidx.recyclerview.widget.DiffUtil
import app.constants.ChatTypeKeys
import com.example.config.MediaFileManager
import com.example.config.model.MsgList

class ChatListDiffCallBack(private val olddatas: List<MsgList.ItemList>, private val newDatas: List<MsgList.ItemList>) :
    DiffUtil.Callback() {
    val TAG = "ChatListDiffCallBack"
    override fun getOldListSize(): Int {
        return olddatas.size
    }

    override fun getNewListSize(): Int {
        return newDatas.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Any position outside either list counts as a different row.
        if (oldItemPosition>=0 && newItemPosition >=0 && oldItemPosition < olddatas.size && newItemPosition < newDatas.size) {
            val beforeResponse = olddatas[oldItemPosition]
            val afterResponse = newDatas[newItemPosition]
            val afteruserResponse = afterResponse.user
            // A new entry without a user never matches, so it shows up as an insertion. An old
            // entry without a user matches only if the new user's id is null as well.
            if (afteruserResponse!=null){
                //判断两个对象是否是同一条数据
                if (beforeResponse.type == afterResponse.type &&
                    beforeResponse.user?.id == afteruserResponse.id) {
                    //说明是同一id的item
                    return true
                }
            }
        }
        return false
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        if (oldItemPosition>=0 && newItemPosition >=0 && oldItemPosition < olddatas.size && newItemPosition < newDatas.size) {
            val beforeResponse = olddatas[oldItemPosition]
            val beforeuserResponse = beforeResponse.user
            val afterResponse = newDatas[newItemPosition]
            val afteruserResponse = afterResponse.user
            // The sendTime is ignored when the old entry's type is ChatTypeKeys.stranger, so a
            // stranger row whose send time alone changes is not redrawn. Unread count,
            // translation, verified-account state and online status all take part.
            if (beforeResponse.content == afterResponse.content &&
                beforeResponse.translateStr == afterResponse.translateStr &&
                beforeResponse.unread == afterResponse.unread &&
                (beforeResponse.sendTime == afterResponse.sendTime || beforeResponse.type == ChatTypeKeys.stranger) &&
                beforeuserResponse?.nickname == afteruserResponse?.nickname &&
                beforeuserResponse?.isvAccount() == afteruserResponse?.isvAccount() &&
                beforeuserResponse?.girlOnlineStatus == afteruserResponse?.girlOnlineStatus
            ) {
                // Only the first avatar's url is compared, after passing through
                // MediaFileManager.getUrlPath. A null or empty list on both sides counts as equal,
                // while one on a single side only counts as a change.
                if (!beforeuserResponse?.avatarList.isNullOrEmpty() && !afteruserResponse?.avatarList.isNullOrEmpty()) {
                    if (MediaFileManager
                            .getUrlPath(beforeuserResponse?.avatarList?.get(0)?.url) !=
                        MediaFileManager
                            .getUrlPath(afteruserResponse?.avatarList?.get(0)?.url)
                    ) {
                        //内容不一样
                        return false
                    }
                } else if (beforeuserResponse?.avatarList.isNullOrEmpty() && !afteruserResponse?.avatarList.isNullOrEmpty()) {
                    return false
                } else if (!beforeuserResponse?.avatarList.isNullOrEmpty() && afteruserResponse?.avatarList.isNullOrEmpty()) {
                    return false
                }
                return true
            }
        }
        return false
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        // Returning the default payload makes DiffUtil rebind a changed row in full.
        return super.getChangePayload(oldItemPosition, newItemPosition)
    }

}
