/*
 * Loads a list of girls from the API and reports back through a three-method callback. The
 * observer adds each subscription to the shared CompositeDisposable. On a result it calls
 * onComplete, copies two response fields into CommonConfig, appends the items to girls, then calls
 * onSuccess. Any error goes to onFailure.
 */
package com.example.match.hunt

import api.ApiManager
import com.example.config.CommonConfig
import com.example.config.model.Girl
import com.example.config.model.GirlList
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.ArrayList

class GirlRepository {


    /**
     * Grows with every successful fetch; nothing here clears it, so items from repeated fetches
     * accumulate.
     */
    val girls = ArrayList<Girl>()

    /**
     * Set by create; when it is null, subscriptions are not added anywhere and cannot be disposed
     * through it.
     */
    var disposables: CompositeDisposable? = null

    interface Callback {
        fun onSuccess(data: GirlList?)
        fun onFailure()
        fun onComplete()
    }

    fun fetchGirls(param: Callback) {
        ApiManager.fetchGirls(0, object : Observer<GirlList> {
            override fun onSubscribe(d: Disposable) {
                disposables?.add(d)
            }

            override fun onNext(t: GirlList) {
                // Callers get onComplete before onSuccess, so anything reset in onComplete is
                // already reset when the data arrives.
                param.onComplete()
                val instance = CommonConfig.getInstance()
                instance.setLastSeq(t.nextFreeTime)
                instance.setRoomId2(t.emptyListDesc)
                t.itemList?.let { girls.addAll(ArrayList(it)) }
                param.onSuccess(t)
            }

            override fun onError(e: Throwable) {
                param.onFailure()
            }

            override fun onComplete() {

            }

        })
    }

    companion object {
        private var instance: GirlRepository? = null

        fun create(compositeDisposable: CompositeDisposable?): GirlRepository {
            return GirlRepository().apply {
                instance = this
                disposables = compositeDisposable
            }
        }
    }
}
