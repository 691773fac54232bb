/*
 * Adapts an RxJava observer to GirlPickCallback: each GirlPickData goes to onGirlPickDataLoaded
 * and an error goes to onFailure, while subscribe and complete do nothing.
 */
package lover.heart.date.sweet.sweetdate.spin

import com.example.config.model.GirlPickData
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class GirlPickObserver(
    private val callback: GirlPickRepository.GirlPickCallback
) : Observer<GirlPickData> {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onError(e: Throwable) {
        callback.onFailure()
    }

    override fun onComplete() {
    }

    override fun onNext(t: GirlPickData) {
        callback.onGirlPickDataLoaded(t)
    }
}
