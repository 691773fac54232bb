/*
 * RxJava observer that posts each GirlList on RxBus as "UPDATE_LIKEME_LIST"; an error instead
 * posts the fixed string "s" under "UPDATE_LIKEME_LIST_ERROR", so subscribers learn of the failure
 * without receiving the throwable.
 */
package com.example.config

import com.example.config.model.GirlList
import com.hwangjr.rxbus.RxBus
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class LikeMeListObserver : Observer<GirlList> {
    override fun onError(t: Throwable) {
        RxBus.get().post("UPDATE_LIKEME_LIST_ERROR", "s")
    }

    override fun onComplete() {
    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(girlList: GirlList) {
        RxBus.get().post("UPDATE_LIKEME_LIST", girlList)
    }
}
