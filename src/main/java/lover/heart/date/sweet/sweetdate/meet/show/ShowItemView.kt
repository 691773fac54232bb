package lover.heart.date.sweet.sweetdate.meet.show

import com.example.config.base.PresenterHolder
import com.example.config.model.Girl

/**
 * View contract whose presenter holder carries a VideoListCallback.
 */
interface ShowItemView : PresenterHolder<VideoListCallback> {
    fun hideRefresh()
    fun replaceList(girls: MutableList<Girl>)
    fun updateList(girls: MutableList<Girl>)
    fun checkError()
}
