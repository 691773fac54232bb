package app.gift

/**
 * A gift shown in a banner and the count it has reached: sends of the same gift while it shows
 * add to [pendingCount], and the banner counts them up one by one with [nextCount].
 */
class GiftCmdWrapper(val request: GiftAnimationRequest) {

    interface CountChangeListener {
        fun onCountChanged(count: Int)
    }

    var count = 0
        private set
    var pendingCount = request.data?.giftNum?.coerceAtLeast(1) ?: 1
        private set
    var finished = false
        private set
    private var listener: CountChangeListener? = null

    fun setCountChangeListener(listener: CountChangeListener?) {
        this.listener = listener
    }

    /** Adds a repeated send; the listener is told how many are waiting to be counted. */
    fun add(num: Int) {
        pendingCount += num.coerceAtLeast(1)
        listener?.onCountChanged(pendingCount)
    }

    /** Counts one more and returns the new count. */
    fun nextCount(): Int {
        if (pendingCount > 0) {
            pendingCount--
            count++
        }
        return count
    }

    fun finish() {
        finished = true
    }
}
