/*
 * Holds one lazily created shared GirlCache: getInstance builds it on the first call and returns
 * that same instance afterwards.
 */
package com.example.other.play

import com.example.config.model.Girl

class GirlCache {

    companion object {
        private var instance: GirlCache? = null

        private const val SECOND_TYPE: Int = 2
        private const val FIRST_TYPE: Int = 1

        fun getInstance(): GirlCache {
            var cache = instance
            if (cache == null) {
                cache = GirlCache()
                instance = cache
            }
            return cache
        }
    }

    /**
     * Private list of Girl entries, starting empty.
     */
    private val girls = ArrayList<Girl>()
}
