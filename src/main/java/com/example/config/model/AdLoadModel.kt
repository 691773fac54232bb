package com.example.config.model

/** A splash ad being loaded: the ad once it has loaded, cleared when the screen lets it go. */
class AdLoadModel {
    var adModel: Any? = null
}
