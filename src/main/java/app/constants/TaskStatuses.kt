/*
 * Names task progress states, from not started through finished to received.
 */
package app.constants

object TaskStatuses {
    val unFinished = "unFinished"
    val finished = "finished"
    val received = "received"
    val unStarted = "unStarted"
}
