/*
 * Factory function object that returns a new CommonConfig on each call.
 */
package com.example.config

object CommonConfigCreator : (() -> CommonConfig) {
    override fun invoke(): CommonConfig {
        return CommonConfig()
    }
}
