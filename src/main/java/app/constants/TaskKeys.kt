/*
 * String keys for the newcomer task, the quiz and the lucky gift window.
 */
package app.constants

object TaskKeys {
    val newcomerTask: String = "newcomerTask"
    val quiz: String = "Quiz"
    val luckyGiftWindow: String = "luckyGiftWindow"
}
