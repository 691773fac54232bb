package com.example.config.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * A row of round avatars that, while looping, moves the first avatar to the end every
 * [LOOP_INTERVAL] ms.
 */
class LoopScrollAvatar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val images = ArrayList<String>()
    private val step = object : Runnable {
        override fun run() {
            if (images.size > 1) {
                images.add(images.removeAt(0))
                bindImages()
            }
            postDelayed(this, LOOP_INTERVAL)
        }
    }

    fun setImagesData(urls: List<String>) {
        images.clear()
        images.addAll(urls)
        removeAllViews()
        val size = (32 * resources.displayMetrics.density).toInt()
        repeat(urls.size) { addView(ImageView(context), LayoutParams(size, size)) }
        bindImages()
    }

    fun startLoop() {
        stopLoop()
        postDelayed(step, LOOP_INTERVAL)
    }

    fun stopLoop() {
        removeCallbacks(step)
    }

    override fun onDetachedFromWindow() {
        stopLoop()
        super.onDetachedFromWindow()
    }

    private fun bindImages() {
        images.forEachIndexed { i, url ->
            Glide.with(this).load(url).apply(RequestOptions.circleCropTransform())
                .into(getChildAt(i) as ImageView)
        }
    }

    private companion object {
        const val LOOP_INTERVAL = 2000L
    }
}
