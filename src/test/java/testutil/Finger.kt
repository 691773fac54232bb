package testutil

import android.graphics.Rect
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/**
 * A finger's tap on [view]: a down and an up at the middle of the part of it that shows,
 * dispatched to its window's decor view. The tap reaches the view only if it shows with area and
 * no other view lies over it and takes the touch.
 */
fun tap(view: View) {
    val shows = Rect()
    val name = runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault(view.toString())
    assertTrue("$name shows no area", view.isShown && view.getGlobalVisibleRect(shows) && !shows.isEmpty)
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        val event = MotionEvent.obtain(0, 0, action, shows.exactCenterX(), shows.exactCenterY(), 0)
        view.rootView.dispatchTouchEvent(event)
        event.recycle()
    }
    shadowOf(Looper.getMainLooper()).idle()
}
