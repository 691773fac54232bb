/*
 * Compares two Girl lists for DiffUtil. Items count as the same only when their author id, living
 * flag and online status all match.
 */
package lover.heart.date.sweet.sweetdate.meet.diff

import androidx.recyclerview.widget.DiffUtil
import com.example.config.model.Girl

class RecommendDiffCallBack(private val olddatas: List<Girl>, private val newDatas: List<Girl>) :
    DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return olddatas.size
    }

    override fun getNewListSize(): Int {
        return newDatas.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return olddatas[oldItemPosition].equalTo(newDatas[newItemPosition])
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Uses the same check as areItemsTheSame, so a change in living or online status makes
        // DiffUtil remove and reinsert the item rather than update it.
        return olddatas[oldItemPosition].equalTo(newDatas[newItemPosition])
    }

    /**
     * Returns false whenever either side lacks an author id or an online status, so such entries
     * never match, not even themselves.
     */
    fun Girl.equalTo(o: Any?): Boolean {
        return if (o is Girl && o.authorId != null && authorId != null
            && o.girlOnlineStatus != null && girlOnlineStatus != null
        ) o.authorId == authorId && o.living == living && o.girlOnlineStatus == girlOnlineStatus
        else false
    }
}
