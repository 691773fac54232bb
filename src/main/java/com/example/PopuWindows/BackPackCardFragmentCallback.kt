/*
 * Places a fragment's newly created view into the given FrameLayout, then removes itself from the
 * activity's support fragment manager.
 */
package com.example.PopuWindows

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

class BackPackCardFragmentCallback(
    val container: FrameLayout,
    val activity: FragmentActivity
) : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
        super.onFragmentViewCreated(fm, f, v, savedInstanceState)
        container.addView(v)
        // Unregistering after the first view keeps fragment views created later out of the
        // container.
        activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(this)
    }
}
