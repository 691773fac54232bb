/*
 * Tells RecyclerView's DiffUtil how two snapshots of a card list relate. DiffUtil calls the two
 * size methods first, then areItemsTheSame for candidate pairs, and calls areContentsTheSame only
 * for pairs that are the same item. A card keeps its identity while its cardType and id stay
 * equal. It is redrawn only when one of the compared card fields or ConfigDetail fields changes.
 */
package com.example.config.backpack.diffcallback

import androidx.recyclerview.widget.DiffUtil
import com.example.config.model.AllCardList
import com.example.config.model.ConfigDetail

class BackpackItemDiffCallBack(
    private val olddatas: List<AllCardList>,
    private val newDatas: List<AllCardList>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = olddatas.size

    override fun getNewListSize(): Int = newDatas.size

    /**
     * Identity is the pair of cardType and id. A card whose name or expiry changes is still
     * matched to its old row and animated as a change, not as a removal plus an insertion.
     * Positions outside either list return false instead of throwing.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        if (oldItemPosition < 0 || newItemPosition < 0 || oldItemPosition >= olddatas.size || newItemPosition >= newDatas.size) {
            return false
        }
        val oldBean = olddatas[oldItemPosition]
        val newBean = newDatas[newItemPosition]
        return newBean?.let { oldBean.cardType == it.cardType && oldBean.id == it.id } ?: false
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        if (oldItemPosition < 0 || newItemPosition < 0 || oldItemPosition >= olddatas.size || newItemPosition >= newDatas.size) {
            return false
        }

        val oldBean = olddatas[oldItemPosition]
        val newBean = newDatas[newItemPosition]
        val oldConfig: ConfigDetail = olddatas[oldItemPosition].configDetail
        val newConfig: ConfigDetail = newDatas[newItemPosition].configDetail

        // Returns true only when every listed card field and every listed ConfigDetail field are
        // equal. For example, with the same id and type but a new expiredTime, areItemsTheSame
        // gives true and this gives false, so DiffUtil rebinds that row. Fields not listed here
        // never cause a rebind.
        return oldBean.cardName == newBean.cardName &&
                oldBean.expiredTime == newBean.expiredTime &&
                oldBean.createTime == newBean.createTime &&
                oldBean.cardType == newBean.cardType &&
                oldBean.cardStatus == newBean.cardStatus &&
                oldConfig.freeSecs == newConfig.freeSecs &&
                oldConfig.discount == newConfig.discount &&
                oldConfig.discountMins == newConfig.discountMins &&
                oldConfig.discountedCoinsPerMin == newConfig.discountedCoinsPerMin &&
                oldConfig.type == newConfig.type &&
                oldConfig.limit == newConfig.limit &&
                oldConfig.payMethods == newConfig.payMethods &&
                oldConfig.discountLimitNum == newConfig.discountLimitNum &&
                oldBean.questionDesc == newBean.questionDesc
    }
}
