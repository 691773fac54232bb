/*
 * Holds a single HomeRepository that is created lazily on the first getInstance call.
 */
package com.example.other.newplay.play

@Suppress("o:TooManyFunctions")
class HomeRepository {

    companion object {
        fun getInstance(): HomeRepository {
            return instance ?: HomeRepository().also { instance = it }
        }

        private var instance: HomeRepository? = null
    }

}
