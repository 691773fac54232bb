/*
 * Pairs a fixed num with a mutable isChoose flag, initially false; serializable.
 */
package com.example.config.model

import java.io.Serializable

data class NumAndBoolean(
    val num: Int,
    var isChoose: Boolean = false
) : Serializable
