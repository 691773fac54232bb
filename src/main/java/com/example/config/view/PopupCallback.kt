/*
 * Declares callbacks for a result with an order id, state changes and cancel.
 */
package com.example.config.view

interface PopupCallback {
    fun onResult(code: Boolean, orderId: Int)
    fun onStateChanged(state: Int, flag: Boolean)
    fun onCancel()
}
