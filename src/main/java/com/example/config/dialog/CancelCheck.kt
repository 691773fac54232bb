/*
 * Single-method check that a dialog consults before letting itself cancel.
 */
package com.example.config.dialog

interface CancelCheck {
    fun canCancel(): Boolean
}
