/*
 * Requests girl pick data from the API on the IO scheduler and delivers the result on the Android
 * main thread through a GirlPickObserver, so the callbacks may touch views directly. A lazily
 * created companion instance is shared.
 */
package lover.heart.date.sweet.sweetdate.spin

import api.ApiManager
import com.example.config.model.GirlPickData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class GirlPickRepository {

    interface GirlPickCallback {
        fun onGirlPickDataLoaded(data: GirlPickData)

        /**
         * Called when the request emits an error.
         */
        fun onFailure()
    }

    fun fetchGirlPickData(param: GirlPickCallback) {
        ApiManager.getApi().getGirlPickData()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(GirlPickObserver(param))
    }

    companion object {
        private val pageLimit: Int = 2
        private val pageStep: Int = 1
        private var instance: GirlPickRepository? = null

        fun getInstance(): GirlPickRepository {
            if (instance == null) {
                instance = GirlPickRepository()
            }
            return instance!!
        }
    }
}
