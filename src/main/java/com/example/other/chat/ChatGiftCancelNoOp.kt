/*
 * A shared callback for the gift cancel popup's cancel button that does nothing.
 */
package com.example.other.chat

object ChatGiftCancelNoOp : Function0<Unit> {
    override fun invoke() {
    }
}
