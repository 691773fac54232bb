/*
 * Wraps one required smsNotify flag that has no default value.
 */
package com.example.config.model

data class SMSStatus(
    val smsNotify: Boolean
)
