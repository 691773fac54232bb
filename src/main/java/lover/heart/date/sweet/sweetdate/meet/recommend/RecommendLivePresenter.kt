/*
 * Paging contract: full refresh, load next page, read or set offset.
 */
package lover.heart.date.sweet.sweetdate.meet.recommend

interface RecommendLivePresenter {

    fun refresh()

    fun loadData()

    fun getPage(): Int

    fun setPage(page: Int)

}
