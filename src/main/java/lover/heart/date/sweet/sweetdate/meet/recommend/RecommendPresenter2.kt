package lover.heart.date.sweet.sweetdate.meet.recommend

interface RecommendPresenter2 {

    fun refresh()

    fun loadData()

    fun getPage(): Int

    /**
     * Sets the item offset sent with the next request.
     */
    fun setPage(page: Int)

}
