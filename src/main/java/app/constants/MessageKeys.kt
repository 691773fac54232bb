/*
 * Keeps the lucky gift award message key in a companion object named LuckyGiftMessage.
 */
package app.constants

interface MessageKeys {
    companion object LuckyGiftMessage {
        val luckyGiftAwardMsg: String = "luckyGiftAwardMsg"
    }
}
