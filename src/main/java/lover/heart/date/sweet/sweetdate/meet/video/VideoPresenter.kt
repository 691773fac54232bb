/*
 * Presenter contract for the video list screen: reload from the start, load the next batch, send a
 * gift.
 */
package lover.heart.date.sweet.sweetdate.meet.video

import com.example.config.model.Girl
import com.example.config.model.gift.GiftModel

interface VideoPresenter {
    fun refresh()
    fun loadList()
    fun sendGift(authorId: String, authorType: String, gift: GiftModel, index: Int, girl: Girl)
}
