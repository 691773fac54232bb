package com.example.config.view

import jp.wasabeef.glide.transformations.BlurTransformation

/** Glide blur of [radius] (at most 25) over the image shrunk by [sampling] first. */
class BlurTransformationView(radius: Int, sampling: Int) : BlurTransformation(radius, sampling)
