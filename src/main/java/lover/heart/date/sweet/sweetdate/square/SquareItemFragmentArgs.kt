/*
 * Holds one required Long navigation argument, mailbox. toBundle stores it under the key
 * "mailbox", and fromBundle reads it back from that same key.
 */
package lover.heart.date.sweet.sweetdate.square

import android.os.Bundle
import androidx.navigation.NavArgs

data class SquareItemFragmentArgs(
    val mailbox: Long
) : NavArgs {
    fun toBundle() = Bundle().apply {
        putLong("mailbox", mailbox)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SquareItemFragmentArgs {
            bundle.classLoader = SquareItemFragmentArgs::class.java.classLoader
            return SquareItemFragmentArgs(
                if (bundle.containsKey("mailbox")) {
                    bundle.getLong("mailbox")
                } else {
                    throw IllegalArgumentException("Required argument \"mailbox\" is missing and does not have an android:defaultValue")
                }
            )
        }
    }
}
