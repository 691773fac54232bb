package lover.heart.date.sweet.sweetdate.meet.recommend

import com.example.config.model.TagList

/**
 * Paged loader for one recommend tab. setArea changes the filters used by the next request.
 */
interface RecommendPresenter {
    fun refresh()

    fun loadData()

    fun getPage(): Int
    /** The number of items loaded so far. */
    fun getDataSize(): Int

    fun setArea(area: MutableMap<String, TagList>)
}
