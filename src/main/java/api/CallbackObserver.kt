package api

import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * An Observer (of an Observable or a Single) that hands each reply to the callback set with setCallback (or onSuccess) and an
 * error to the one set with onError; its subscription joins the given CompositeDisposable, so it
 * ends when the screen's disposables are cleared.
 */
class CallbackObserver<T : Any>(private val disposables: CompositeDisposable? = null) : Observer<T>, SingleObserver<T> {
    private var callback: ((T) -> Unit)? = null
    private var errorCallback: ((Throwable) -> Unit)? = null

    fun setCallback(callback: (T) -> Unit) {
        this.callback = callback
    }

    fun onSuccess(callback: (T) -> Unit) = setCallback(callback)

    fun onError(callback: (Throwable) -> Unit) {
        errorCallback = callback
    }

    override fun onSubscribe(d: Disposable) {
        disposables?.add(d)
    }

    override fun onNext(t: T) {
        callback?.invoke(t)
    }

    override fun onSuccess(t: T) = onNext(t)

    override fun onError(e: Throwable) {
        e.printStackTrace()
        errorCallback?.invoke(e)
    }

    override fun onComplete() {}
}
