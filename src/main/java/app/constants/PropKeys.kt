/*
 * Holds a prop error message and the capitalised "BackPack" key.
 */
package app.constants

object PropKeys {
    val invalidPropsMessage = "Invalid props"
    val backPack = "BackPack"
}
