package backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class BackendServerTest {
    private val server = BackendServer(0).start()
    private val http = OkHttpClient()

    @After
    fun stop() = server.stop()

    private fun call(path: String, form: Map<String, String>? = null): JsonObject {
        val builder = Request.Builder().url(server.baseUrl + path)
        form?.let { f -> builder.post(FormBody.Builder().apply { f.forEach { (k, v) -> add(k, v) } }.build()) }
        http.newCall(builder.build()).execute().use { return JsonParser.parseString(it.body!!.string()).asJsonObject }
    }

    @Test
    fun loginThenFollowedPersonShowsInLikeListAndGiftIsPaidFromCoins() {
        val login = call("api/v2/chat/account", mapOf("accountName" to "+15550001111", "password" to "secret1", "oriUdid" to "", "login" to "true"))
        assertEquals(0, login["code"].asInt)
        assertEquals(1, call("api/v2/chat/account", mapOf("accountName" to "+15550001111", "password" to "wrong!!", "oriUdid" to "", "login" to "true"))["code"].asInt)

        call("api/v1/match/add", mapOf("anotherId" to "p1004"))
        val liked = call("api/v1/match/like/list?start=0&num=10")["itemList"].asJsonArray
        assertEquals(listOf("p1004"), liked.map { it.asJsonObject["udid"].asString })
        assertTrue(liked[0].asJsonObject["liked"].asBoolean)

        // A Rose costs 10 of the 20 coins a new user has; the second Teddy (100) is refused.
        assertEquals(0, call("api/v1/gift/send", mapOf("toId" to "p1004", "type" to "chat", "giftName" to "Rose", "num" to "1"))["code"].asInt)
        assertEquals(1001, call("api/v1/gift/send", mapOf("toId" to "p1004", "type" to "chat", "giftName" to "Teddy", "num" to "1"))["code"].asInt)
        val log = call("api/v1/chat/coinLog?clientId=&start=0&num=10")["itemList"].asJsonArray
        assertEquals(-10, log.single().asJsonObject["changeCoins"].asInt)
        val received = call("api/v1/rank/received?type=dailyRank")["itemList"].asJsonArray.single().asJsonObject
        assertEquals("p1004" to 10, received["udid"].asString to received["charmValue"].asInt)
        assertEquals("p1004", call("api/v1/rank/cp?type=allRank")["itemList"].asJsonArray.single().asJsonObject["girlInfo"].asJsonObject["udid"].asString)
    }

    @Test
    fun aPartySeatTakenIsRefusedAndSeatsAndGiftsNeedTheirCoins() {
        fun seat(index: Int) = call("api/v1/multiHosts/beCoHost?id=100&index=$index")["code"].asInt
        call("api/v2/chat/account", mapOf("accountName" to "+15550003333", "password" to "secret1", "oriUdid" to ""))
        call("api/v1/multiHosts/enter?id=100")
        assertEquals(0, seat(3))
        assertEquals(1, seat(4)) // one seat a user
        // Another user finds the host's seat and that one taken, and cannot free it.
        call("api/v2/chat/account", mapOf("accountName" to "+15550004444", "password" to "secret1", "oriUdid" to ""))
        call("api/v1/multiHosts/enter?id=100")
        assertEquals(listOf(1, 1), listOf(seat(0), seat(3)))
        assertEquals(1, call("api/v1/multiHosts/stopCoHost?id=100&index=3")["code"].asInt)
        // A Teddy (100) is more than the 20 coins; two Roses to a host are paid, and then a seat's minute is too much.
        fun gift(id: Int) = call("api/v1/multiHosts/sendGift", mapOf("id" to "100", "toId" to "p1004", "roomId" to "party_100", "type" to "sendGift",
            "content" to """{"giftId":$id,"giftNum":1}"""))["code"].asInt
        assertEquals(listOf(1001, 0, 0), listOf(gift(4), gift(1), gift(1)))
        assertEquals(-1, seat(4))
    }

    @Test
    fun sentMessagesShowInChatListUntilBlockedAndFreeOnesRunOut() {
        call("api/v2/chat/account", mapOf("accountName" to "+15550002222", "password" to "secret1", "oriUdid" to ""))
        call("api/v1/message/user/sendMsg", mapOf("anotherId" to "p1001", "type" to "text", "content" to "Hi Alina"))
        val chat = call("api/v1/message/list?start=0&num=10")["itemList"].asJsonArray.single().asJsonObject
        assertEquals("Hi Alina", chat["content"].asString)
        assertEquals("p1001", chat["user"].asJsonObject["udid"].asString)

        call("api/v1/chat/block/Msg", mapOf("girlId" to "p1001", "action" to "add"))
        assertEquals(0, call("api/v1/message/list?start=0&num=10")["count"].asInt)
        val shown = call("api/v1/chat/recGirlList?start=0&num=50")["itemList"].asJsonArray.map { it.asJsonObject["udid"].asString }
        assertTrue("p1001" !in shown && "p1002" in shown)
        assertEquals(1, call("api/v1/message/user/sendMsg", mapOf("anotherId" to "p1001", "content" to "again"))["code"].asInt)
        // Five free messages a day: the first went to p1001, the sixth is refused.
        repeat(4) { call("api/v1/message/user/sendMsg", mapOf("anotherId" to "p1002", "content" to "Hi $it")) }
        assertEquals(1002, call("api/v1/message/user/sendMsg", mapOf("anotherId" to "p1002", "content" to "one more"))["code"].asInt)
    }

    @Test
    fun privacySettingsKeepStrangersOutButHidingNeedsVip() {
        call("api/v2/chat/account", mapOf("accountName" to "+15550003333", "password" to "secret1", "oriUdid" to ""))
        val owner = call("api/v1/chatAccount/info")["data"].asJsonObject["udid"].asString
        assertEquals(0, call("api/v2/chat/privacy/config?blockType=strangers&action=true")["code"].asInt)
        assertEquals(1, call("api/v2/chat/privacy/config?blockType=invisible_everyone&action=true")["code"].asInt)
        val status = call("api/v2/chat/privacy/list")["itemList"].asJsonArray.associate { it.asJsonObject["type"].asString to it.asJsonObject["status"].asString }
        assertEquals("on" to "off", status["strangers"] to status["invisible_everyone"])

        call("api/v2/chat/account", mapOf("accountName" to "+15550003334", "password" to "secret1", "oriUdid" to ""))
        assertEquals(1, call("api/v1/message/user/sendMsg", mapOf("anotherId" to owner, "content" to "hi"))["code"].asInt)
    }

    @Test
    fun repliesJoinTheirThreadAndCommentsReachThePostAuthor() {
        val author = mapOf("accountName" to "+15550004444", "password" to "secret1", "oriUdid" to "")
        call("api/v2/chat/account", author)
        call("api/v1/moment/add", mapOf("content" to "My first post", "momentType" to "text"))
        val post = call("api/v1/moment/square/moments?type=user&start=0&num=10")["itemList"].asJsonArray.single().asJsonObject["id"].asString

        call("api/v2/chat/account", mapOf("accountName" to "+15550005555", "password" to "secret1", "oriUdid" to ""))
        val first = call("api/v1/comment/add", mapOf("momentId" to post, "content" to "Welcome!"))["data"].asJsonObject["id"].asString
        call("api/v1/comment/add", mapOf("momentId" to post, "content" to "And more", "parentId" to first))
        val thread = call("api/v1/comment/comments?momentId=$post&start=0&num=10")["itemList"].asJsonArray.single().asJsonObject
        assertEquals(listOf("And more"), thread["commentList"].asJsonArray.map { it.asJsonObject["content"].asString })

        call("api/v2/chat/account", author)
        val news = call("api/v1/moment/actionMessages?start=0&num=10")["itemList"].asJsonArray
        assertEquals(listOf("Welcome!"), news.map { it.asJsonObject["comment"].asJsonObject["content"].asString })
    }

    @Test
    fun profileKeepsItsHobbiesAndPicturesUntilOneIsTakenOff() {
        call("api/v2/chat/account", mapOf("accountName" to "+15550006666", "password" to "secret1", "oriUdid" to ""))
        call("api/v2/chat/hobby/add?hobbyIds=1,3")
        call("api/v2/chat/uploadResource", mapOf("type" to "picture", "cover" to "${server.baseUrl}media/upload/1/a.png", "playUrl" to ""))
        var me = call("api/v2/chat/userDetail?userId=")
        assertEquals(listOf("Music", "Cooking"), me["hobbyList"].asJsonArray.map { it.asJsonObject["showName"].asString })
        val picture = me["resourceList"].asJsonArray.single().asJsonObject["id"].asString
        assertEquals(0, call("api/v2/chat/user/offlineResource?id=$picture")["code"].asInt)
        me = call("api/v2/chat/userDetail?userId=")
        assertEquals(0, me["resourceList"].asJsonArray.size())
    }

    @Test
    fun aGroupCallRefusesBusyOrPresentGirlsStrangersToItAndAnythingOnceEnded() {
        call("api/v2/chat/account", mapOf("accountName" to "+15550003703", "password" to "secret1", "oriUdid" to ""))
        server.api.users.values.single { it.account == "+15550003703" }.coins = 1000
        fun invite(girl: String, tcall: String = "") = call("api/v1/threesome/inviteGirl?inviteGirlUdid=$girl&callingGirlUdid=p1004&tcallId=$tcall&girlRole=g2&topic=")
        // Chloe is busy and Daria already holds g1: both refused; Alina answers.
        assertEquals(1, invite("p1003")["code"].asInt)
        val tcall = invite("p1001")["data"].asJsonObject["tcallId"].asString
        assertEquals(1, invite("p1004", tcall)["code"].asInt)
        assertEquals(1, call("api/v1/threesome/kickThreesome?tcallId=$tcall&kickGirlUdid=p1002")["code"].asInt)
        assertEquals(1, call("api/v1/threesome/sendMsg", mapOf("tcallId" to tcall, "roomId" to "", "nickname" to "", "toId" to "p1002", "type" to "text", "content" to "hi"))["code"].asInt)
        // Once ended, the room answers -1 and the call takes nothing more.
        assertEquals(0, call("api/v1/threesome/quitThreesome?tcallId=$tcall&userUdid=&duration=5&quitReason=manually")["code"].asInt)
        assertEquals("-1", call("api/v1/threesome/roomInfo?tcallId=$tcall")["callId"].asString)
        assertEquals(404, call("api/v1/threesome/sendMsg", mapOf("tcallId" to tcall, "roomId" to "", "nickname" to "", "toId" to "", "type" to "text", "content" to "hi"))["code"].asInt)
        assertEquals(404, call("api/v1/threesome/joinedThreesome?tcallId=$tcall&userUdid=")["code"].asInt)
    }
}
