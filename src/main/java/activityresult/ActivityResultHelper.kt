package activityresult

import android.content.Intent
import com.example.config.ActivityViewManager

/** What every successful activity result needs before its request is handled. */
object ActivityResultHelper {

    /**
     * Keeps read access to the content a result hands back (a picked or recorded file) when the
     * sender let it be kept, so the file can still be read (uploaded) after that app is gone.
     */
    @JvmStatic
    fun handle(data: Intent) {
        val uri = data.data ?: return
        if (data.flags and Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION == 0) return
        try {
            ActivityViewManager.appContext.contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }
}
