/*
 * Lazily loads a stored user id from the default shared preferences once and caches it. The first
 * caller of getUserId, or the executor task queued by schedulePreload, loads it under the write
 * lock; the volatile loaded flag then lets later calls skip loading and take only the read lock.
 */
package app.analytics

import android.preference.PreferenceManager
import com.facebook.FacebookSdk
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.withLock

object AnalyticsUserIdStore {
    private val TAG = AnalyticsUserIdStore::class.java.simpleName
    private val lock = ReentrantReadWriteLock()
    private var userId: String? = null
    @Volatile
    private var loaded: Boolean = false

    @JvmStatic
    fun preload(obj: AnalyticsUserIdStore) {
        obj.loadUserIdFromPrefs()
    }

    @JvmStatic
    fun getUserId(): String? {
        if (!loaded) {
            loadUserIdFromPrefs()
        }
        lock.read { return userId }
    }

    private fun loadUserIdFromPrefs() {
        if (loaded) {
            return
        }
        // Re-check under the write lock in case another thread loaded it meanwhile
        lock.writeLock().withLock {
            if (loaded) {
                return
            }
            userId =
                PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext())
                    .getString("com.facebook.appevents.AnalyticsUserIDStore.userID", null)
            // Set last and inside the lock, so a thread that sees true also sees userId assigned;
            // a missing key leaves userId null but still counts as loaded.
            loaded = true
        }
    }

    @JvmStatic
    fun schedulePreload() {
        if (loaded) {
            return
        }
        FacebookSdk.getExecutor().execute(UserIdLoader)
    }
}
