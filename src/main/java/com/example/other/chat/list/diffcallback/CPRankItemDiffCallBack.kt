/*
 * Tells a RecyclerView's DiffUtil how an old and a new list of CPRankItem entries differ, where
 * each entry pairs a girlInfo with a userInfo and carries a cpValue. DiffUtil first calls
 * areItemsTheSame to match rows by the identities of the pair. Only for matched rows does it call
 * areContentsTheSame to see whether the shown fields still agree, and a false there makes it
 * rebind that row. Both lists are kept as given, so they must stay unchanged while the diff runs,
 * and most outcomes are logged through Logger under TAG.
 */
package com.example.other.chat.list.diffcallback

import androidx.recyclerview.widget.DiffUtil
import com.example.config.Logger
import com.example.config.MediaFileManager
import com.example.config.model.CPRankItem

class CPRankItemDiffCallBack(private val olddatas: List<CPRankItem>, private val newDatas: List<CPRankItem>) :
    DiffUtil.Callback() {
    /**
     * Used as the tag for every Logger call here; its text equals the tag in RankItemDiffCallBack,
     * so filtering logs by it shows output from both classes.
     */
    val TAG = "RankItemDiffCallBack"
    override fun getOldListSize(): Int {
        return olddatas.size
    }

    override fun getNewListSize(): Int {
        return newDatas.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Any position outside either list falls through to the logged false below instead of
        // throwing.
        if (oldItemPosition>=0 && newItemPosition >=0 && oldItemPosition < olddatas.size && newItemPosition < newDatas.size) {
            val beforeResponse = olddatas[oldItemPosition]
            val beforegirlInfo = beforeResponse.girlInfo
            val beforeuserInfo = beforeResponse.userInfo
            val afterResponse = newDatas[newItemPosition]
            val aftergirlInfo = afterResponse.girlInfo
            val afteruserInfo = afterResponse.userInfo
            // If any of the four info objects is null the rows count as different, so such an
            // entry is removed and reinserted rather than moved or updated.
            if (beforegirlInfo != null && beforeuserInfo != null && aftergirlInfo != null && afteruserInfo != null) {
                // Identity is the pair as a whole: the same girl udid with a different user
                // deviceId is a different row.
                if (beforegirlInfo.udid == aftergirlInfo.udid && beforeuserInfo.deviceId == afteruserInfo.deviceId) {
                    //说明是同一id的item
                    Logger.e(TAG,"areItemsTheSame true oldItemPosition:$oldItemPosition"+" newItemPosition:$newItemPosition")
                    return true
                }
            }
        }
        Logger.e(TAG,"areItemsTheSame false oldItemPosition:$oldItemPosition"+" newItemPosition:$newItemPosition")
        return false
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        if (oldItemPosition>=0 && newItemPosition >=0 && oldItemPosition < olddatas.size && newItemPosition < newDatas.size) {
            val beforeResponse = olddatas[oldItemPosition]
            val beforegirlInfo = beforeResponse.girlInfo
            val beforeuserInfo = beforeResponse.userInfo
            val afterResponse = newDatas[newItemPosition]
            val aftergirlInfo = afterResponse.girlInfo
            val afteruserInfo = afterResponse.userInfo
            // The cpValue and both people's nickname and country must all match before avatars are
            // looked at; any mismatch ends in the logged false further down.
            if (beforeResponse.cpValue == afterResponse.cpValue
                && beforegirlInfo.nickname == aftergirlInfo.nickname
                && beforegirlInfo.country == aftergirlInfo.country
                && beforeuserInfo.nickname == afteruserInfo.nickname
                && beforeuserInfo.country == afteruserInfo.country
            ) {
                // Avatars are compared by what MediaFileManager.getUrlPath returns, not by the raw
                // strings. Both empty counts as equal, while one empty and one set (for example
                // null before and a URL after) counts as changed.
                if (!beforegirlInfo.avatar.isNullOrEmpty() && !aftergirlInfo.avatar.isNullOrEmpty()) {
                    if (MediaFileManager
                            .getUrlPath(beforegirlInfo.avatar) !=
                        MediaFileManager
                            .getUrlPath(aftergirlInfo.avatar)
                    ) {
                        //内容不一样
                        Logger.e(TAG,"areContentsTheSame 2 false "+beforegirlInfo.avatar +"  "+aftergirlInfo.avatar)
                        return false
                    }
                } else if (beforegirlInfo.avatar.isNullOrEmpty() && !aftergirlInfo.avatar.isNullOrEmpty()) {
                    return false
                } else if (!beforegirlInfo.avatar.isNullOrEmpty() && aftergirlInfo.avatar.isNullOrEmpty()) {
                    return false
                }

                // The same avatar rule is applied to the user side, and it is reached only when
                // the girl's avatar check passed.
                if (!beforeuserInfo.avatar.isNullOrEmpty() && !afteruserInfo.avatar.isNullOrEmpty()) {
                    if (MediaFileManager
                            .getUrlPath(beforeuserInfo.avatar) !=
                        MediaFileManager
                            .getUrlPath(afteruserInfo.avatar)
                    ) {
                        //内容不一样
                        Logger.e(TAG,"areContentsTheSame 2 false "+beforeuserInfo.avatar +"  "+afteruserInfo.avatar)
                        return false
                    }
                } else if (beforeuserInfo.avatar.isNullOrEmpty() && !afteruserInfo.avatar.isNullOrEmpty()) {
                    return false
                } else if (!beforeuserInfo.avatar.isNullOrEmpty() && afteruserInfo.avatar.isNullOrEmpty()) {
                    return false
                }
                Logger.e(TAG,"areContentsTheSame 5 true oldItemPosition:$oldItemPosition"+" newItemPosition:$newItemPosition")
                return true
            }
            Logger.e(TAG,"areContentsTheSame 1 false oldItemPosition:$oldItemPosition"+" newItemPosition:$newItemPosition")
            return false
        }
        Logger.e(TAG,"areContentsTheSame 6 false")
        return false
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        // Returning the default payload means a changed row is rebound in full rather than
        // patched.
        return super.getChangePayload(oldItemPosition, newItemPosition)
    }

}
