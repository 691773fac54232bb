/*
 * Names two negative error codes, the second one below the first.
 */
package app.constants

object ResultCodes {
    val firstErrorCode = -0x3E9
    val secondErrorCode = -0x3EA
}
