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
    @JvmStatic fun dpToPx(dp: Float): Int = dp2px(dp)
    @JvmStatic fun dpToPx(dp: Int): Int = dp2px(dp.toFloat())
    @JvmStatic fun dip2px(dp: Float): Int = dp2px(dp)
    @JvmStatic fun dp(dp: Float): Int = dp2px(dp)
    @JvmStatic fun dp(dp: Int): Int = dp2px(dp.toFloat())

    @JvmStatic fun sp2px(sp: Float): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics)
    @JvmStatic fun spToPx(sp: Float): Int = (sp2px(sp) + 0.5f).toInt()
    @JvmStatic fun sp(sp: Float): Int = spToPx(sp)

    /** A dialog window's height, as its one caller (HotGirlsDialog.getDialogHeight) takes it: the dialog wraps its content. */
    @JvmStatic fun toDp(context: Context): Int = dialogHeight(context)

    @JvmStatic fun getScreenWidth(context: Context?): Int = (context?.resources?.displayMetrics ?: metrics).widthPixels
    @JvmStatic fun getScreenHeight(context: Context?): Int = (context?.resources?.displayMetrics ?: metrics).heightPixels
    @JvmStatic fun screenWidth(context: Context?): Int = getScreenWidth(context)
    @JvmStatic fun screenHeight(context: Context?): Int = getScreenHeight(context)
    /** Dialogs take the whole screen width and wrap their height. */
    @JvmStatic fun dialogWidth(context: Context?): Int = getScreenWidth(context)
    @JvmStatic fun dialogHeight(context: Context?): Int = android.view.ViewGroup.LayoutParams.WRAP_CONTENT

    @JvmStatic fun getStatusBarHeight(context: Context?): Int {
        val res = context?.resources ?: Resources.getSystem()
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else dp2px(24f)
    }
    @JvmStatic fun statusBarHeight(context: Context?): Int = getStatusBarHeight(context)
    @JvmStatic fun statusBarHeight(): Int = getStatusBarHeight(null)
    @JvmStatic fun getStatusBarHeight(): Int = getStatusBarHeight(null)
}
