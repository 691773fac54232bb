/*
 * Reads and writes the value of a Compose MutableState<Long> through public wrappers that delegate
 * to private extension functions.
 */
package com.example.config.CommonCompose

import androidx.compose.runtime.MutableState

fun getLong(state: MutableState<Long>): Long {
    return state.getStateLong()
}

fun setLong(state: MutableState<Long>, v: Long) {
    state.setStateLong(v)
}


private fun MutableState<Long>.getStateLong(): Long {
    return value
}


private fun MutableState<Long>.setStateLong(v: Long) {
    value = v
}
