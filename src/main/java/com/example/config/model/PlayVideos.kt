/*
 * Wraps a list of Video in a Serializable holder whose videos property starts as the constructor
 * list and can be reassigned.
 */
package com.example.config.model

import java.io.Serializable

class PlayVideos(vs: List<Video>) : Serializable {
    var videos: List<Video> = vs
}
