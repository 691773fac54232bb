package com.example.config

object TimeConstants {
    /** Least time in milliseconds between two SMS reminders to the same user. */
    @JvmStatic fun smsRemindInterval(): Long = 60_000L
}
