/*
 * Contract through which the list screen asks for its first or next page.
 */
package lover.heart.date.sweet.sweetdate.backpack.calls

interface GirlListPresenter {
    fun refresh(cardId : Int, cardType: String)
    fun loadPage(cardId : Int, cardType: String)
}
