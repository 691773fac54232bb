/*
 * Provides an RxJava transformer that subscribes an Observable on the IO scheduler and delivers
 * its emissions on the Android main thread. An untyped property form and a generic function form
 * share one implementation.
 */
package com.example.config

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object RxSchedulers {

    @JvmStatic
    private fun <T : Any> applySchedulers(upstream: Observable<T>): ObservableSource<T> {
        return upstream
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Typed Any to Any, so a typed stream needs a cast; each read builds a new transformer.
     */
    @JvmStatic
    val ioToMainTransformer: ObservableTransformer<Any, Any>
        get() = ObservableTransformer { upstream ->
            applySchedulers(upstream)
        }

    /** The same IO-to-main transformer, typed for the stream it is composed into. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> ioToMainTransformer(): ObservableTransformer<T, T> =
        ObservableTransformer { upstream -> applySchedulers(upstream) }
}
