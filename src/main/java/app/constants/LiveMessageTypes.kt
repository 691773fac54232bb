/*
 * Names the message type strings for live room events: entering and leaving, start and end,
 * co-hosting, multi-host and threesome sessions, gifts, and PK results. Code that reads an
 * incoming type can compare it against these values.
 */
package app.constants

object LiveMessageTypes {
    val liveMessage = "liveMessage"
    val userEnterLive = "userEnterLive"

    val userLeaveLive = "userLeaveLive"
    val liveStart = "liveStart"
    val liveEnd = "liveEnd"
    /**
     * Being var, this and the other var entries can be reassigned at runtime, and any comparison
     * against them then sees the new string.
     */
    var livingRoomDetail = "livingRoomDetail"
    val userEnterMulti = "userEnterMulti"
    val userLeaveMulti = "userLeaveMulti"
    val beCoHost = "beCoHost"
    val stopCoHost = "stopCoHost"
    val multiHostsMessage = "multiHostsMessage"
    val askForGift = "askForGift"
    val blurPartyScreen = "blurPartyScreen"
    val specialEnterLive = "specialEnterLive"
    val joinedThreesome = "joinedThreesome"
    val quitThreesome = "quitThreesome"
    val kickThreesome = "kickThreesome"
    val threesomeMessage = "threesomeMessage"
    var liveTopUserAvatarUpdate = "liveTopUserAvatarUpdate"
    var liveGlobalGift = "liveGlobalGift"

    val luckyGiftAwardMsg = "luckyGiftAwardMsg"
    val acceptCgConn = "acceptCgConn"
    val stopCgConn = "stopCgConn"

    var acceptCgPk="acceptCgPk"
    var stopCgPk="stopCgPk"
    var pkLiveGift="pkLiveGift"
    var cgPkResult="cgPkResult"
}
