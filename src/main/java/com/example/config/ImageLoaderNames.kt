package com.example.config

/** Other names callers use for the app's Glide request managers. */
typealias ImageLoader = ImageLoader2
typealias GlideApp = ImageLoader2
typealias AppGlide = ImageLoader2
