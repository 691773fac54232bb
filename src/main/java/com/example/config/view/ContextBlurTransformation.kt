package com.example.config.view

import android.content.Context
import jp.wasabeef.glide.transformations.BlurTransformation

/**
 * The strongest Glide blur (radius 25, full size), made from a context as older callers do; Glide
 * hands the context to the blur itself when it runs.
 */
class ContextBlurTransformation(@Suppress("UNUSED_PARAMETER") context: Context) : BlurTransformation()
