package com.example.config

object ChatConfig {
    /** Milliseconds after a payment before the chat's gift hint may show again. */
    const val minIntervalBetweenPayAndGiftAnim = 30_000L
}
