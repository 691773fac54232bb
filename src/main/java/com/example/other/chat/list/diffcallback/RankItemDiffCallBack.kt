/*
 * Computes the difference between two RankItem lists for DiffUtil, where each entry is a single
 * ranked person rather than a pair. Rows match when udid and deviceId both agree. Matched rows are
 * then compared on their displayed fields, with the avatar compared by its normalized path. The
 * outcome of both checks is logged through Logger.
 */
package com.example.other.chat.list.diffcallback

import androidx.recyclerview.widget.DiffUtil
import com.example.config.Logger
import com.example.config.MediaFileManager
import com.example.config.model.RankItem

class RankItemDiffCallBack(private val olddatas: List<RankItem>, private val newDatas: List<RankItem>) :
    DiffUtil.Callback() {
    /**
     * This tag text is shared with CPRankItemDiffCallBack, so a log filter on it shows both.
     */
    val TAG = "RankItemDiffCallBack"
    override fun getOldListSize(): Int {
        return olddatas.size
    }

    override fun getNewListSize(): Int {
        return newDatas.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // A position outside either list ends in the logged false below.
        if (oldItemPosition>=0 && newItemPosition >=0 && oldItemPosition < olddatas.size && newItemPosition < newDatas.size) {
            val beforeResponse = olddatas[oldItemPosition]
            val afterResponse = newDatas[newItemPosition]
            if (afterResponse!=null){
                //判断两个对象是否是同一条数据
                if (beforeResponse.udid == afterResponse.udid &&
                    beforeResponse.deviceId == afterResponse.deviceId) {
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
            val afterResponse = newDatas[newItemPosition]
            // The charmValue and gender count as visible content, so a change in charm alone
            // redraws the row even when its position is unchanged.
            if (beforeResponse.nickname == afterResponse.nickname &&
                beforeResponse.country == afterResponse.country &&
                beforeResponse.girlOnlineStatus == afterResponse.girlOnlineStatus &&
                beforeResponse.charmValue == afterResponse.charmValue &&
                beforeResponse.gender == afterResponse.gender
            ) {
                // Avatars are compared after MediaFileManager.getUrlPath. Two empty values are
                // equal, while empty on one side and set on the other is a change.
                if (!beforeResponse.avatar.isNullOrEmpty() && !afterResponse.avatar.isNullOrEmpty()) {
                    if (MediaFileManager
                            .getUrlPath(beforeResponse.avatar) !=
                        MediaFileManager
                            .getUrlPath(afterResponse.avatar)
                    ) {
                        //内容不一样
                        Logger.e(TAG,"areContentsTheSame 2 false "+beforeResponse.avatar +"  "+afterResponse.avatar)
                        return false
                    }
                } else if (beforeResponse.avatar.isNullOrEmpty() && !afterResponse.avatar.isNullOrEmpty()) {
                    return false
                } else if (!beforeResponse.avatar.isNullOrEmpty() && afterResponse.avatar.isNullOrEmpty()) {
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
        // Returning the default payload means a changed row is rebound in full.
        return super.getChangePayload(oldItemPosition, newItemPosition)
    }

}
