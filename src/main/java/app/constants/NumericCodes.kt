/*
 * Integer codes three, five, six and seven, exposed as read-only properties.
 */
package app.constants

object NumericCodes {
    val threeCode: Int = 3
    val fiveCode: Int = 5
    val sixCode: Int = 6
    val sevenCode: Int = 7
}
