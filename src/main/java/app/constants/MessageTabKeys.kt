/*
 * Names the message tab ids as capitalized strings.
 */
package app.constants

/**
 * 消息tab id
 */
object MessageTabKeys {
    val message = "Message"
    val clearScreen = "ClearScreen"
    val lianMai = "LianMai"
    val task = "Task"
}
