/*
 * RxJava observer that posts each received GirlList to RxBus under the "SHOW_HOT_GIRL" tag; errors
 * are only printed, and subscription and completion are ignored.
 */
package com.example.config

import com.example.config.model.GirlList
import com.hwangjr.rxbus.RxBus
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class HotGirlObserver : Observer<GirlList> {
    override fun onError(t: Throwable) {
        t.printStackTrace()
    }

    override fun onComplete() {
    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(girlList: GirlList) {
        RxBus.get().post("SHOW_HOT_GIRL", girlList)
    }
}
