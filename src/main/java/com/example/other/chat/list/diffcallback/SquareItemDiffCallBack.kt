/*
 * Diffs two lists of MomentsModelList feed entries for DiffUtil. A row is the same item only when
 * adapterType and id both match, so two entries that share an id but have different view types are
 * separate rows. Matched rows are compared on text, counts, like state and author fields, then on
 * the author's avatar and the banner count, and any difference makes DiffUtil rebind the row.
 */
package com.example.other.chat.list.diffcallback

import androidx.recyclerview.widget.DiffUtil
import com.example.config.MediaFileManager
import com.example.config.model.MomentsModelList

class SquareItemDiffCallBack(private val olddatas: List<MomentsModelList>, private val newDatas: List<MomentsModelList>) :
    DiffUtil.Callback() {
    val TAG = "SquareItemDiffCallBack"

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
            if (afterResponse!=null){
                //判断两个对象是否是同一条数据
                if (beforeResponse.adapterType==afterResponse.adapterType
                    &&beforeResponse.id == afterResponse.id) {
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
            // Since likeCount, liked and commentCount take part, tapping like or adding a comment
            // changes the content and redraws the row. The author's followed flag and levelDesc
            // take part in the same way.
            if (beforeResponse.content == afterResponse.content &&
                beforeResponse.translateContent == afterResponse.translateContent &&
                beforeResponse.createTime == afterResponse.createTime &&
                beforeResponse.likeCount == afterResponse.likeCount && //点赞数
                beforeResponse.commentCount == afterResponse.commentCount && //评论数
                beforeResponse.momentType == afterResponse.momentType && //媒资类型
                beforeResponse.liked == afterResponse.liked && //是否点赞
                beforeuserResponse?.nickname == afteruserResponse?.nickname &&
                beforeuserResponse?.country == afteruserResponse?.country &&
                beforeuserResponse?.userType == afteruserResponse?.userType &&
                beforeuserResponse?.followed == afteruserResponse?.followed &&
                beforeuserResponse?.levelDesc == afteruserResponse?.levelDesc
            ) {
                // A null user on one side makes that avatar null, which the rule treats as empty.
                // Two empty avatars are equal, one empty and one set is a change, and otherwise
                // the getUrlPath results are compared.
                if (!beforeuserResponse?.avatar.isNullOrEmpty() && !afteruserResponse?.avatar.isNullOrEmpty()) {
                    if (MediaFileManager
                            .getUrlPath(beforeuserResponse?.avatar) !=
                        MediaFileManager
                            .getUrlPath(afteruserResponse?.avatar)
                    ) {
                        //内容不一样
                        return false
                    }
                } else if (beforeuserResponse?.avatar.isNullOrEmpty() && !afteruserResponse?.avatar.isNullOrEmpty()) {
                    return false
                } else if (!beforeuserResponse?.avatar.isNullOrEmpty() && afteruserResponse?.avatar.isNullOrEmpty()) {
                    return false
                }

                // Banners are checked only by count and only when both lists are non-empty. For
                // example, 3 banners before and 3 after pass this check whatever their contents,
                // and an empty list on either side skips it.
                if (!beforeResponse.bannerList.isNullOrEmpty() && !afterResponse.bannerList.isNullOrEmpty()){
                    if (beforeResponse.bannerList?.size!= afterResponse.bannerList?.size){
                        return false
                    }
                }
                return true
            }
        }
        return false
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        // Returning the default payload makes a changed row rebind in full.
        return super.getChangePayload(oldItemPosition, newItemPosition)
    }

}
