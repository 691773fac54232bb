package api

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

/**
 * For retryWhen: a failed request is tried again after [delayMillis] ms, at most [maxRetries]
 * times; after that the last error goes on to the observer.
 */
class RetryWithDelay(private val maxRetries: Int, private val delayMillis: Int) :
    Function<Observable<out Throwable>, ObservableSource<*>> {
    private var retries = 0

    override fun apply(errors: Observable<out Throwable>): ObservableSource<*> =
        errors.flatMap { error ->
            if (++retries <= maxRetries) Observable.timer(delayMillis.toLong(), TimeUnit.MILLISECONDS)
            else Observable.error<Any>(error)
        }
}
