/*
 * String keys for message actions; the all value stays private to this object.
 */
package app.constants

object MessageActionKeys {
    private val all: String = "all"
    val report: String = "report"
    val delete: String = "delete"
    val deleteOrReply: String = "deleteOrReply"
    val reportOrReply: String = "reportOrReply"
}
