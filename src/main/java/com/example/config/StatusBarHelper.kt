package com.example.config

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.WindowManager

/**
 * Status-bar handling: a transparent bar with content drawn under it, the top view padded by the
 * bar's height, dark or light bar icons, and a solid bar colour.
 */
object StatusBarHelper {
    @JvmStatic val instance: StatusBarHelper get() = this

    @JvmStatic fun getStatusBarHeight(context: Context?): Int = DensityUtils.getStatusBarHeight(context)

    /** Makes the bar transparent with the layout under it; a given view gets the bar's height as top padding. */
    @JvmStatic @JvmOverloads fun setTransparent(activity: Activity?, view: View? = null) {
        val window = activity?.window ?: return
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        padTop(activity, view)
    }

    private fun padTop(context: Context, view: View?) {
        view ?: return
        // The padding is added once: the view remembers it through its tag.
        if (view.getTag(R.id.status_bar_padded) == true) return
        view.setTag(R.id.status_bar_padded, true)
        view.setPadding(view.paddingLeft, view.paddingTop + getStatusBarHeight(context), view.paddingRight, view.paddingBottom)
    }

    /** Hides the status bar. */
    @JvmStatic fun setFullScreen(activity: Activity?) {
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /** A solid bar of the colour, alpha (0–255) being its transparency; the layout stays below it. */
    @JvmStatic fun setStatusBarColor(activity: Activity?, color: Int, alpha: Int) {
        val window = activity?.window ?: return
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        val a = 255 - alpha.coerceIn(0, 255)
        window.statusBarColor = Color.argb(a, Color.red(color), Color.green(color), Color.blue(color))
    }

    /** Dark icons, for light pages. */
    @JvmStatic fun setLightStatusBar(activity: Activity?) {
        val decor = activity?.window?.decorView ?: return
        decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    /** Light icons again. */
    @JvmStatic fun resetStatusBar(activity: Activity?) {
        val decor = activity?.window?.decorView ?: return
        decor.systemUiVisibility = decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}
