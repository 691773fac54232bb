/*
 * Names true and false flags as strings rather than booleans.
 */
package app.constants

object FlagValues {
    val trueFlag = "trueflag"
    val falseFlag = "falseflag"
}
