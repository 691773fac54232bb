/*
 * Callbacks the presenter uses to show pages, the empty fallback list and errors, and to end the
 * refresh indicator; the view also holds its presenter.
 */
package lover.heart.date.sweet.sweetdate.backpack.calls

import com.example.config.base.PresenterHolder
import com.example.config.model.Girl

interface GirlListView : PresenterHolder<GirlListPresenter> {
    fun checkError()
    fun hideRefresh()
    fun replaceList(list: java.util.ArrayList<Girl>)
    fun updateList(list: java.util.ArrayList<Girl>)
    fun replaceListEmpty(list: java.util.ArrayList<Girl>?, recommendEmptyDesc: String, guessLikeDesc: String)
}
