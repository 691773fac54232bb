package activityresult

import android.content.Intent
import com.example.config.Logger

/** Records what an activity result brought back (its data address and the names of its extras). */
object ActivityResultHelper {
    fun handle(data: Intent) {
        Logger.debug("ActivityResult", "data: ${data.dataString}, extras: ${data.extras?.keySet()}")
    }
}
