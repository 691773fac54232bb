/*
 * Gives gender strings in uppercase, so lowercase input will not match them.
 */
package app.constants

object GenderKeys {
    val female = "FEMALE"
    val male = "MALE"
}
