package analytics

/** Drops the referer context kept for analytics once the install referrer is known. */
object ReferrerCleaner {
    fun clear() {
        synchronized(AnalyticsManager.instance.context) {
            AnalyticsManager.instance.context.keys.removeAll { it.startsWith("referer") }
        }
    }
}
