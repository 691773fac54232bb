/*
 * Holds a single mutable Int, starting at zero, shared process-wide.
 */
package com.example.config

object SharedCounter {
    var value: Int = 0
}
