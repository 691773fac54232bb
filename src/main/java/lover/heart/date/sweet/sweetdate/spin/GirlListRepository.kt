/*
 * Loads spin candidates through ApiManager and keeps the latest list in a singleton shared through
 * the companion. fetchGirlList starts the request. Each emitted GirlList with a non-null itemList
 * replaces girls with a LinkedList copy before the callback runs, so code reading girls from the
 * callback already sees the new list.
 */
package lover.heart.date.sweet.sweetdate.spin

import api.ApiManager
import com.example.config.model.Girl
import com.example.config.model.GirlList
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.LinkedList

class GirlListRepository {

    var girls: LinkedList<Girl> = LinkedList()

    fun interface GirlListCallback {
        fun onGirlListLoaded(data: GirlList)
    }

    fun fetchGirlList(param: GirlListCallback) {
        ApiManager.fetchSpinGirls(0, 3, object : Observer<GirlList> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onError(e: Throwable) {
            }

            override fun onComplete() {
            }

            override fun onNext(t: GirlList) {
                val itemList: ArrayList<Girl>? = t.itemList
                // A null itemList leaves girls unchanged and skips the callback.
                if (itemList != null) {
                    girls = LinkedList(itemList)
                    param.onGirlListLoaded(t)
                }
            }
        })
    }

    companion object {
        private val pageLimit: Int = 2
        private val pageStep: Int = 1
        private var instance: GirlListRepository? = null

        fun getInstance(): GirlListRepository {
            if (instance == null) {
                instance = GirlListRepository()
            }
            return instance!!
        }
    }
}
