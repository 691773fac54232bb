package game

import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import api.ApiManager
import com.example.config.model.GameOptionEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The spin game of a call or live room: the girl's options are listed in the game panel; a spin
 * asks the server for the result (lotteryStart) and runs the highlight round the options until it
 * stops on the result.
 */
class GameController(private val activity: Activity) {

    private var disposables: CompositeDisposable? = null
    private var request: Disposable? = null
    private var rows = ArrayList<TextView>()
    private var options: List<GameOptionEntity> = emptyList()
    private var container: ViewGroup? = null
    private var girlId: String? = null
    private var callId: String? = null
    private var onSpun: () -> Unit = {}
    private var onFailed: () -> Unit = {}
    private val handler = Handler(Looper.getMainLooper())
    var isSpinning = false
        private set

    /** Requests made here are disposed with [disposable]. */
    fun bindDisposable(disposable: CompositeDisposable?) {
        disposables = disposable
    }

    /**
     * Shows [options] in [container] for the call [callId] with [girlId]; [onSpun] runs once a spin
     * stopped on its result, [onFailed] when the server gave none.
     */
    fun bindSpinView(
        container: ViewGroup?, options: List<GameOptionEntity>?, girlId: String?, callId: String?,
        onSpun: () -> Unit, onFailed: () -> Unit
    ) {
        this.container = container
        this.options = options.orEmpty()
        this.girlId = girlId
        this.callId = callId
        this.onSpun = onSpun
        this.onFailed = onFailed
        refresh()
    }

    /** Draws the options again (after a prize was bought), stopping a running spin. */
    fun refresh() {
        handler.removeCallbacksAndMessages(null)
        request?.dispose()
        isSpinning = false
        val box = container ?: return
        box.removeAllViews()
        val list = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        rows = options.mapTo(ArrayList()) { option ->
            TextView(activity).apply {
                text = "${option.title ?: ""} x${option.num}"
                gravity = Gravity.CENTER
                setPadding(0, 12, 0, 12)
                list.addView(this)
            }
        }
        list.setOnClickListener { start() }
        box.addView(list)
        highlight(-1)
    }

    /** Spins the bound game; nothing happens without one or while a spin runs. */
    fun start() {
        val girl = girlId ?: return
        val call = callId ?: return
        if (isSpinning || rows.isEmpty()) return
        isSpinning = true
        val d = ApiManager.getApi().lotteryStart(girl, call)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ r ->
                val target = options.indexOfFirst { it.id.toLong() == r.data?.resultOptionId }
                if (r.code == 0 && target >= 0) spin(0, rows.size * 2 + target) else fail()
            }, { fail() })
        request = d
        disposables?.add(d)
    }

    private fun spin(step: Int, last: Int) {
        highlight(step % rows.size)
        if (step == last) {
            isSpinning = false
            onSpun()
        } else {
            handler.postDelayed({ spin(step + 1, last) }, 60L + 10L * step)
        }
    }

    private fun fail() {
        isSpinning = false
        onFailed()
    }

    private fun highlight(index: Int) {
        rows.forEachIndexed { i, row ->
            row.setBackgroundColor(if (i == index) Color.parseColor("#FFC107") else Color.TRANSPARENT)
            row.setTextColor(if (i == index) Color.BLACK else Color.WHITE)
        }
    }

    /** Stops the game and forgets its call (the call screen was reset). */
    fun reset() {
        handler.removeCallbacksAndMessages(null)
        request?.dispose()
        isSpinning = false
        container?.removeAllViews()
        container = null
        rows.clear()
        options = emptyList()
        girlId = null
        callId = null
    }

    /** Stops the game when its screen closes. */
    fun release() {
        reset()
        disposables = null
    }
}
