/*
 * Function object taking a Girl; invoking it passes the Girl to consumeGirl, which does nothing
 * with it.
 */
package com.example.config

import com.example.config.model.Girl

object GirlClickAction : (Girl) -> Unit {
    override fun invoke(girl: Girl) {
        consumeGirl(girl)
    }

    private fun consumeGirl(girl: Girl) {
        // Do nothing
    }
}
