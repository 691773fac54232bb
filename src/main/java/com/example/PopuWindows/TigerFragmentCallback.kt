/*
 * Adds the first fragment view created afterwards to the given FrameLayout, then unregisters from
 * the activity's support fragment manager.
 */
package com.example.PopuWindows

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

class TigerFragmentCallback(
    val container: FrameLayout,
    val activity: FragmentActivity
) : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
        super.onFragmentViewCreated(fm, f, v, savedInstanceState)
        container.addView(v)
        // Removing the callback here means later fragment views are not added to the container.
        activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(this)
    }
}
