/*
 * Names three consecutive integer request codes, each one above the last.
 */
package app.constants

object RequestCodes {
    val firstRequestCode = 0x25
    val secondRequestCode = 0x26
    val thirdRequestCode = 0x27
}
