/*
 * Carries the required squareId navigation argument and converts it to and from a Bundle under the
 * key squareId.
 */
package lover.heart.date.sweet.sweetdate.square.details

import android.os.Bundle
import androidx.navigation.NavArgs

data class SquareDetailsFragmentArgs(
    val squareId: Long
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putLong("squareId", this.squareId)
        return result
    }

	companion object {
		@JvmStatic
		fun fromBundle(bundle: Bundle): SquareDetailsFragmentArgs {
			bundle.classLoader = SquareDetailsFragmentArgs::class.java.classLoader
			// A missing key throws here, because getLong would otherwise quietly return 0 and open
			// the wrong square.
			if (!bundle.containsKey("squareId")) {
				throw IllegalArgumentException("Required argument \"squareId\" is missing and does not have an android:defaultValue")
			}

			val squareId = bundle.getLong("squareId")
			return SquareDetailsFragmentArgs(squareId)
		}
	}
}
