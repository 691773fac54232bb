/*
 * Serializable item pairing a url with an isVideo flag and an optional Girl.
 */
package com.example.config.model

import java.io.Serializable

data class SwipeDetialModel(
    var url: String,
    var isVideo: Boolean,
    var girl: Girl?
) : Serializable
