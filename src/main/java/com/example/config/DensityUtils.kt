package com.example.config

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue

/** Converts dp and sp to pixels with the current display metrics, and reads screen sizes. */
object DensityUtils {
    private val metrics get() = Resources.getSystem().displayMetrics

    @JvmStatic fun dp2px(dp: Float): Int = (dp * metrics.density + 0.5f).toInt()
    @JvmStatic fun dp2px(dp: Int): Int = dp2px(dp.toFloat())
    @JvmStatic fun dp2px(context: Context?, dp: Int): Int =
        (dp * (context?.resources?.displayMetrics ?: metrics).density + 0.5f).toInt()

    @JvmStatic fun sp2px(sp: Float): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics)
    @JvmStatic fun spToPx(sp: Float): Int = (sp2px(sp) + 0.5f).toInt()

    @JvmStatic fun getScreenWidth(context: Context?): Int = (context?.resources?.displayMetrics ?: metrics).widthPixels
    @JvmStatic fun getScreenHeight(context: Context?): Int = (context?.resources?.displayMetrics ?: metrics).heightPixels
    /** Dialogs take the whole screen width and wrap their height. */
    @JvmStatic fun dialogWidth(context: Context?): Int = getScreenWidth(context)
    @JvmStatic fun dialogHeight(context: Context?): Int = android.view.ViewGroup.LayoutParams.WRAP_CONTENT

    @JvmStatic fun getStatusBarHeight(context: Context?): Int {
        val res = context?.resources ?: Resources.getSystem()
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else dp2px(24f)
    }
    @JvmStatic fun getStatusBarHeight(): Int = getStatusBarHeight(null)
}
