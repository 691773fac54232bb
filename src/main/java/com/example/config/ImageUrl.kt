package com.example.config

import com.bumptech.glide.load.model.GlideUrl

/**
 * An image address for Glide. A missing address is kept as the text "null", so the load fails
 * and the view shows its error image instead of Glide throwing.
 */
class ImageUrl(url: String?) : GlideUrl(if (url.isNullOrEmpty()) "null" else url)
