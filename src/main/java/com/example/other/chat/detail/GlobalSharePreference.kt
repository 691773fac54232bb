package com.example.other.chat.detail

import com.example.config.PreferenceStore

/**
 * App-wide flags kept in the default preference store; ChatFragment clears whether a chat girl has
 * arrived once its chat is hidden.
 */
object GlobalSharePreference {
    private const val KEY_CHAT_GIRL_ARRIVE = "chat_girl_arrive"

    fun setChatGirlArriave(arrive: Boolean) = PreferenceStore.getDefault().putBoolean(KEY_CHAT_GIRL_ARRIVE, arrive)
}
