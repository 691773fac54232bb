/*
 * Integer codes zero and two, exposed as read-only Kotlin properties.
 */
package app.constants

object IntCodes {
    val zeroCode: Int = 0
    val twoCode: Int = 2
}
