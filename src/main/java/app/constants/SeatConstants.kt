/*
 * Holds three mutable seat integers: count from 0, first 1 and second 2.
 */
package app.constants

object SeatConstants {
    var count = 0
    var first = 1
    var second = 2
}
