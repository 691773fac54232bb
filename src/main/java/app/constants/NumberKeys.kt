/*
 * Keeps numbers as mutable text, "5" and "1", not as integers.
 */
package app.constants

object NumberKeys {
    var fiveText = "5"
    var oneText = "1"
}
