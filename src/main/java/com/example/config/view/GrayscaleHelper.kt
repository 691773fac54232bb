/*
 * Greys out an ImageView by building a colour matrix with zero saturation and installing it as the
 * view's colour filter.
 */
package com.example.config.view

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.widget.ImageView

object GrayscaleHelper {
    // 将ImageView去色(置灰)

    /**
     * 1. 使用 setSaturation(0) 把图片直接变成灰色;
     * 2. 构造一个ColorMatrix设置给ColorFilter, 这个ColorMatrix的功能就是把图片转成灰色的
     * @param imageView ImageView
     */
    fun applyGrayscale(imageView: ImageView) {
        val colorMatrix = ColorMatrix()
        colorMatrix.setSaturation(0f) // 0 表示完全去色
        // Setting this replaces any filter already on the view.
        imageView.colorFilter = ColorMatrixColorFilter(colorMatrix)
    }
}
