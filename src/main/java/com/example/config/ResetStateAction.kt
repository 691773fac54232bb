/*
 * Zero-argument callback that calls CommonConfig.instance.loginRoom when invoked.
 */
package com.example.config

object ResetStateAction : () -> Unit {

    override fun invoke() {
        CommonConfig.instance.loginRoom()
    }

}
