package testutil

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import org.junit.Assert.assertTrue

/**
 * The contrast of [text]'s colour (its hint's while it is empty) against the colour that covers most of its box, as
 * its window draws it with the text itself left out; what the window leaves clear counts as black. Needs
 * `@GraphicsMode(NATIVE)`.
 */
fun contrastBehind(text: TextView): Double {
    val root = text.rootView
    val colors = text.textColors
    val hints = text.hintTextColors
    val shown = if (text.text.isEmpty()) text.currentHintTextColor else text.currentTextColor
    val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
    text.setTextColor(Color.TRANSPARENT)
    text.setHintTextColor(Color.TRANSPARENT)
    root.draw(Canvas(shot))
    text.setTextColor(colors)
    text.setHintTextColor(hints)
    val box = Rect().also { text.getGlobalVisibleRect(it) }
    box.intersect(0, 0, shot.width, shot.height)
    val counts = HashMap<Int, Int>()
    for (x in box.left until box.right) for (y in box.top until box.bottom) {
        counts.merge(ColorUtils.compositeColors(shot.getPixel(x, y), Color.BLACK), 1, Int::plus)
    }
    val behind = counts.maxByOrNull { it.value }!!.key
    return ColorUtils.calculateContrast(ColorUtils.compositeColors(shown, behind), behind)
}

/** Each of [texts] shows with area and reads at a contrast of at least [ratio] against what lies behind it. */
fun assertReads(vararg texts: TextView, ratio: Double = 3.0) {
    for (text in texts) {
        val name = runCatching { text.resources.getResourceEntryName(text.id) }.getOrDefault(text.toString())
        val box = Rect()
        assertTrue("$name shows no area", text.isShown && text.getGlobalVisibleRect(box) && !box.isEmpty)
        val contrast = contrastBehind(text)
        assertTrue("$name \"${text.text.ifEmpty { text.hint }}\" reads at %.2f".format(contrast), contrast >= ratio)
    }
}
