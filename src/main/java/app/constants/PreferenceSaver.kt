/*
 * Writes a SharedPreferences edit without waiting for the write to finish. It uses the editor's
 * apply() or queues a commit() on one background thread.
 */
package app.constants

import android.annotation.TargetApi
import android.content.SharedPreferences
import com.example.config.SystemUtil
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object PreferenceSaver {
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    // Uses apply() where available, otherwise commits on a background thread.
    @TargetApi(9)
    fun savePreferences(editor: SharedPreferences.Editor) {
        if (SystemUtil.isSdkAtLeast(9)) {
            editor.apply()
        } else {
            // The single-thread executor runs queued commits one at a time, in the order they were
            // submitted.
            executor.execute(Runnable {
                editor.commit()
            })
        }
    }
}
