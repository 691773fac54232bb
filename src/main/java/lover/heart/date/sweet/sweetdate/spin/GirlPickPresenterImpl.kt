/*
 * Presenter that asks GirlPickRepository for pick data and pushes the results to the view. It
 * registers itself with the view on construction and caches the last accepted girl list so
 * refreshUserInfo can replay it.
 */
package lover.heart.date.sweet.sweetdate.spin

import com.example.config.model.Girl
import com.example.config.model.GirlPickData

class GirlPickPresenterImpl(
    private val repository: GirlPickRepository,
    val view: GirlPickView
) : GirlPickPresenter {

    var itemList: ArrayList<Girl>? = null

    init {
        view.setPresenter(this)
    }

    override fun refreshUserInfo() {
        itemList?.let {
            view.updateUserInfo(it)
        }
    }

    override fun loadGirlPickData() {
        repository.fetchGirlPickData(object : GirlPickRepository.GirlPickCallback {
            override fun onGirlPickDataLoaded(data: GirlPickData) {
                view.updateGirlPickData(data)
                // Images change only while picks remain or nextPickTime is zero or below, e.g. 2
                // picked of 3 passes, but 3 of 3 with nextPickTime 500 does not.
                if (data.pickedCount < data.maxPickCount || data.nextPickTime <= 0) {
                    val list: ArrayList<Girl>? = data.itemList
                    if (list != null) {
                        itemList = list
                        view.updateImages(list)
                    }
                }
            }

            override fun onFailure() {
                view.loadGirlPickDataFail()
            }
        })
    }
}
