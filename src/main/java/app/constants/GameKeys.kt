/*
 * String keys for the three games: slot, car race and lucky lamp.
 */
package app.constants

object GameKeys {
    val slot: String = "slot"
    val carRace: String = "carRace"
    val luckyLamp: String = "luckyLamp"
}
