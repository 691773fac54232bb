/*
 * Names the integers 0, 1 and 2 for tab positions.
 */
package app.constants

/**
 * Tab 索引常量
 */
object TabIndexes {
    val zero = 0
    val one = 1
    val two = 2
}
