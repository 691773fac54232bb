// Views of layout activity_home_page, found by id (what kotlinx.android.synthetic gave the activity).
package kotlinx.android.synthetic.main.activity_home_page

import android.app.Activity
import android.widget.FrameLayout
import lover.heart.date.sweet.sweetdate.R

val Activity.container: FrameLayout get() = requireViewById<FrameLayout>(R.id.container)
