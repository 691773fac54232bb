/*
 * Names video type strings, with extra function and field forms for Java.
 */
package app.constants

object VideoTypeKeys {
    val videoChat = "video_chat"
    val videoCall = "video_call"
    val matchX = "matchX"
    val other = "other"

    // The names other callers use.
    val instance get() = this
    /**
     * Returns a literal; no property backs it.
     */
    fun videoCallType() = "video_call_type"
    @JvmField val vip = "vip"
}
