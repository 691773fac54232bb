/*
 * The endpoints of the server stand-in (see BackendServer): each answer is computed from the
 * in-memory state below and the request. Bodies have the shapes of the app's model classes:
 * CommonResponse {code, msg}, CommonResponseT<T> {code, msg, data}, list models such as GirlList
 * {count, itemList, ...} at the top level; code 0 is success. Purchases are recorded unpaid and
 * never grant coins or VIP.
 */
package backend

import com.google.gson.Gson
import com.google.gson.JsonParser
import java.io.File
import java.util.Random
import java.util.UUID

class Seed(
    val settings: Settings, val tags: List<TagSeed>, val people: List<Person>, val videos: List<VideoSeed>,
    val gifts: List<GiftSeed>, val products: List<Product>, val moments: List<MomentSeed>,
    val live: List<LiveSeed>, val parties: List<PartySeed>, val reportReasons: List<String>, val feedbackNodes: com.google.gson.JsonArray, val official: Official
) {
    /** The app's support account: it takes the help and feedback messages. */
    class Official(val udid: String, val nickname: String)
    /** The video call's rules, read from the seed's "calls". */
    val calls: CallRules? = null
    /**
     * Seconds a chat gift may be taken back in, the spin game's price and options, the girls' WhatsApp contacts, and the
     * second of a call at which the app sends a screenshot of the user's camera for review.
     */
    class CallRules(val giftTakeBackSeconds: Int, val spinPrice: Int, val spinOptions: List<SpinOption>, val whatsapp: Map<String, String>,
                    val screenshotSec: Int)
    /** A spin game option: the gift and how many of it the spin asks the user to send her. */
    class SpinOption(val id: Int, val giftId: Int, val num: Int, val title: String, val desc: String)
    class Settings(val newUserCoins: Int, val freeMessagesPerDay: Int, val signRewards: List<Int>, val tasks: List<TaskSeed>,
                   val wheelCoins: List<Int>, val wheelPrice: Int, val historyPrice: Int, val bindPhoneCoins: Int, val liveTask: LiveTaskSeed,
                   val wealthLevels: List<Int>, val wealthTiers: List<WealthTier>, val wealthTasks: List<WealthTask>,
                   val luckyLamps: List<LuckyLamp>, val flyMessageCoins: Int,
                   val unlockCoins: Int, val freeCardHours: Int, val specialOffer: SpecialOffer, val installment: Installment)
    /** A locked girl's content opens for unlockCoins; the special offer adds extraCoins to a product for some hours. */
    class SpecialOffer(val productId: Int, val extraCoins: Int, val hours: Int)
    /** The installment product: bought once, its coins paid out day by day (dayCoins[i] on day i + 1). */
    class Installment(val productId: Int, val goodsId: String, val title: String, val price: Double, val dayCoins: List<Int>)
    /** A lucky-gift lamp (gold, silver or copper): coins per open, the opens a play may take, the gift ids it can give. */
    class LuckyLamp(val giftId: Int, val kind: String, val name: String, val coins: Int, val betOptions: List<Int>, val prizes: List<Int>)
    class TaskSeed(val taskName: String, val taskTitle: String, val target: Int, val reward: Int)
    /** A live girl's weekly task: coins of gifts to get, its reward, and the hourly gift rank to reach. */
    class LiveTaskSeed(val weeklyCoins: Int, val hourlyRank: Int, val reward: Double, val currency: String)
    /** Wealth levels: wealthLevels[i] coins spent reach level i + 1; a tier spans levels and grants privileges. */
    class WealthTier(val minLevel: Int, val maxLevel: Int, val privileges: List<Privilege>)
    /** A privilege with coins is claimed (weekFreeCoins once a week, others once) for its coins. */
    class Privilege(val type: String, val title: String, val description: String, val coins: Int)
    class WealthTask(val periodType: String, val taskType: String, val taskTitle: String, val taskDesc: String, val target: Int, val reward: Int)
    class TagSeed(val id: Int, val name: String, val type: String)
    class Person(
        val udid: String, val nickname: String, val age: Int, val gender: String, val country: String,
        val description: String, val coinsPerMin: Int, val charm: Int, val level: Int, val online: String, val tags: List<Int>,
        /** Her content past the first items opens to a user only once unlocked for coins. */
        val locked: Boolean
    )
    class VideoSeed(val id: Int, val authorId: String, val description: String, val duration: Int, val width: Int, val height: Int)
    class GiftSeed(val id: Int, val name: String, val coins: Int)
    class Product(val id: Int, val goodsId: String, val type: String, val title: String, val num: Int, val price: Double)
    class MomentSeed(val authorId: String, val content: String, val media: Int)
    /** A paid live names the gift that is its ticket and the seconds a viewer without one may watch first. */
    class LiveSeed(val udid: String, val title: String, val ticketGiftId: Int = 0, val previewSec: Int = 0)
    /** A multi-host room: its number (liveId), its hosts on the first seats, how many seats, and a taken seat's coins a minute. */
    class PartySeed(val id: Int, val title: String, val hosts: List<String>, val seats: Int, val coinsPerMin: Int)

    companion object {
        fun load(file: File): Seed = Gson().fromJson(file.readText(), Seed::class.java)
    }
}

class User(val udid: String, var account: String?, var password: String?, val created: Long) {
    var nickname = "User ${udid.takeLast(4)}"
    var avatar = ""
    var gender = "male"
    var age = 0
    var coins = 0
    var token = UUID.randomUUID().toString()
    var pushToken = ""
    val follows = LinkedHashSet<String>()
    val blocked = LinkedHashSet<String>()
    val removedRelations = HashSet<String>()
    var signCount = 0
    var lastSignDay = -1L
    val claimedTasks = HashSet<String>()
    /** Wealth tasks claimed, as taskType@start of their period. */
    val claimedWealthTasks = HashSet<String>()
    var deletePending = false
    var deleteCode = ""
    var msgDay = -1L
    var msgsToday = 0
    var smsNotify = true
    var lastWheelDay = -1L
    var phone = ""
    var phoneRewarded = false
    val privacy = HashMap<String, String>()
    val hobbies = LinkedHashSet<Int>()
    /** Pictures and videos the user put on their profile (Video shape). */
    val resources = ArrayList<Map<String, Any?>>()
    /** The selfie picture and video URLs the user sent for review. */
    var audit: Pair<String, String>? = null
    /** The host of the live room the user last entered. */
    var liveHost = ""
}

class Msg(val id: Long, val chatId: Int, val index: Long, val fromId: String, val toId: String, val type: String,
          val content: String, val time: Long, val replyMsgId: String, val replyMsgStr: String)

class Chat(val id: Int, val a: String, val b: String) {
    val msgs = ArrayList<Msg>()
    val pinnedBy = HashSet<String>()
    val readUpTo = HashMap<String, Long>()
    val clearedUpTo = HashMap<String, Long>()
    fun other(udid: String) = if (a == udid) b else a
}

class CoinEntry(val udid: String, val coinType: String, val change: Int, val time: Long)
class GiftSent(val from: String, val to: String, val gift: Seed.GiftSeed, val num: Int, val coins: Int, val time: Long)
class Order(val id: String, val udid: String, val product: String, val kind: String, val time: Long)
class Moment(val id: String, val authorId: String, val content: String, val type: String, val resources: List<Map<String, Any?>>, val time: Long) {
    val likes = LinkedHashSet<String>()
}
class Comment(val id: String, val momentId: String, val fromId: String, val toId: String, val parentId: String,
              val rootParentId: String, val content: String, val time: Long) {
    val likes = LinkedHashSet<String>()
}
class Call(val udid: String, val girlId: String, val callId: String, val type: String, val time: Long) {
    var duration = 0
    var ended = false
}
class Report(val from: String, val target: String, val kind: String, val reason: String, val msg: String, val scene: String)

class BackendApi(private val seed: Seed, private val base: () -> String) {
    private val people = seed.people.associateBy { it.udid }
    val users = LinkedHashMap<String, User>()
    private var current: User? = null
    private val emailCodes = HashMap<String, String>()
    private val chats = ArrayList<Chat>()
    private val coinLog = ArrayList<CoinEntry>()
    private val giftsSent = ArrayList<GiftSent>()
    val orders = ArrayList<Order>()
    private val moments = ArrayList<Moment>()
    private val comments = ArrayList<Comment>()
    private val calls = ArrayList<Call>()
    val reports = ArrayList<Report>()
    private val feedback = ArrayList<Map<String, String>>()
    val ratings = ArrayList<Triple<String, String, Double>>()
    /** What was said in the live rooms, by room id: sender, message type and content. */
    val liveMsgs = HashMap<String, MutableList<Triple<String, String, String>>>()
    private val phoneCodes = HashMap<String, String>()
    private val pushStatus = HashMap<String, String>()
    private var nextId = 1L

    init {
        users[seed.official.udid] = User(seed.official.udid, null, null, now()).also { it.nickname = seed.official.nickname }
        seed.moments.forEachIndexed { i, m ->
            // Read when answered, once the server has its port.
            val media = object : AbstractList<Map<String, Any?>>() {
                override val size = m.media
                override fun get(index: Int) = mapOf("type" to "picture", "cover" to media("moment", "${i + 1}_${index + 1}"), "playUrl" to null)
            }
            moments.add(Moment("m" + id(), m.authorId, m.content, if (m.media > 0) "picture" else "text", media, now() - (seed.moments.size - i) * 3_600_000L))
        }
    }

    private fun now() = System.currentTimeMillis()
    private fun today() = now() / 86_400_000L
    private fun id() = nextId++
    private fun ok(data: Any? = null, msg: String = "success") = linkedMapOf("code" to 0, "msg" to msg, "data" to data)
    private fun media(kind: String, id: Any) = "${base()}media/$kind/$id.png"
    private fun <T> List<T>.page(r: Req, sizeKey: String = "num") = drop(maxOf(0, r.i("start"))).take(r.i(sizeKey, 20).let { if (it <= 0) 20 else it })

    // ---- who is asking ----
    private fun me(r: Req): User =
        r.token?.let { t -> users.values.firstOrNull { it.token == t } }
            ?: r.p["clientId"]?.let { users[it] }
            ?: current ?: throw ApiError(401, "Please log in first")

    private fun newUser(udid: String, account: String?, password: String?): User =
        User(udid, account, password, now()).also { it.coins = seed.settings.newUserCoins; users[udid] = it }

    private fun signIn(r: Req, u: User): User {
        if (u.deletePending) throw ApiError(403, "This account is being deleted")
        current = u
        r.newToken = u.token
        return u
    }

    private fun login(r: Req, account: String, password: String, create: Boolean, mustBeNew: Boolean, oriUdid: String = ""): User {
        if (account.isBlank()) throw ApiError(1, "Account is empty")
        if (password.length < 6) throw ApiError(1, "Password needs at least six characters")
        val found = users.values.firstOrNull { it.account == account }
        if (found != null) {
            if (mustBeNew) throw ApiError(1, "This account is already registered")
            if (found.password != password) throw ApiError(1, "Wrong password")
            return signIn(r, found)
        }
        if (!create) throw ApiError(1, "No account with this name")
        // A guest made at device init becomes this account; otherwise a new user is made.
        val guest = users[oriUdid]?.takeIf { it.account == null && it.udid != seed.official.udid }
        val u = guest?.also { it.account = account; it.password = password } ?: newUser("u" + id() + UUID.randomUUID().toString().take(6), account, password)
        return signIn(r, u)
    }

    private fun thirdPartyLogin(r: Req, kind: String, id: String): Map<String, Any?> {
        if (id.isBlank()) throw ApiError(1, "Missing $kind id")
        val u = users.values.firstOrNull { it.account == "$kind:$id" } ?: newUser("u" + id() + kind, "$kind:$id", null)
        r.p["nickname"]?.takeIf { it.isNotBlank() }?.let { u.nickname = it }
        r.p["avatar"]?.takeIf { it.isNotBlank() }?.let { u.avatar = it }
        signIn(r, u)
        return ok(loginModel(u))
    }

    private fun loginModel(u: User) = mapOf("code" to 0, "desc" to "Welcome ${u.nickname}", "udid" to u.udid)

    // ---- what is shown ----
    private fun received(udid: String) = giftsSent.filter { it.to == udid }.sumOf { it.coins }
    private fun followers(udid: String) = users.values.count { udid in it.follows }
    private fun tag(id: Int) = seed.tags.firstOrNull { it.id == id }?.let { mapOf("tagId" to it.id, "showName" to it.name, "tagType" to it.type, "num" to people.values.count { p -> id in p.tags }) }
    private fun videosOf(udid: String) = seed.videos.filter { it.authorId == udid }

    private fun video(v: Seed.VideoSeed) = linkedMapOf(
        "id" to v.id, "description" to v.description, "duration" to v.duration, "width" to v.width, "height" to v.height,
        "type" to "video", "userType" to "chatGirl", "cover" to media("cover", v.id), "playUrl" to "${base()}media/video/${v.id}.mp4",
        "coverList" to listOf(media("cover", v.id)), "playUrlList" to listOf("${base()}media/video/${v.id}.mp4")
    )

    /** A person or a user as the app's Girl model, as seen by viewer. */
    private fun girl(udid: String, viewer: User?): Map<String, Any?> {
        val p = people[udid]
        val u = users[udid]
        val avatar = p?.let { media("avatar", it.udid) } ?: u?.avatar?.ifBlank { null } ?: media("avatar", udid)
        val videos = videosOf(udid).map { video(it) } + (u?.resources ?: emptyList())
        return linkedMapOf(
            "authorId" to udid, "udid" to udid, "nickname" to (p?.nickname ?: u?.nickname), "age" to (p?.age ?: u?.age ?: 0),
            "gender" to (p?.gender ?: u?.gender), "locale" to p?.country, "description" to p?.description,
            "type" to when { p != null -> "chatGirl"; udid == seed.official.udid -> "official"; else -> "user" }, "avatar" to avatar,
            "avatarList" to listOf(mapOf("url" to avatar, "width" to 480, "height" to 640)),
            "coinsPerMin" to p?.coinsPerMin, "oriCoinsPerMin" to p?.coinsPerMin,
            "charmValue" to (p?.charm ?: 0) + received(udid), "level" to (p?.level ?: 0),
            "liked" to (viewer != null && udid in viewer.follows), "likeCount" to followers(udid), "followCount" to (u?.follows?.size ?: 0),
            "blocked" to (viewer != null && udid in viewer.blocked), "status" to p?.online, "girlOnlineStatus" to p?.online,
            "showTagList" to (p?.tags ?: u?.hobbies?.toList())?.mapNotNull { tag(it) }, "video" to videos.isNotEmpty(),
            "resource" to videos.firstOrNull(), "resourceList" to videos,
            "locked" to locked(udid, viewer), "canUnlockMoments" to (p?.locked == true),
            // A card offers a call to a girl online now, else a follow.
            "feedBtnType" to p?.let { if (it.online == "online") "videoCall" else "follow" }
        )
    }

    private fun girlList(items: List<String>, r: Req, viewer: User?) = linkedMapOf(
        "count" to items.size, "itemList" to items.page(r).map { girl(it, viewer) }, "recGirlList" to emptyList<Any>(),
        "showPartyBanner" to living(viewer).isNotEmpty(), "bannerList" to emptyList<Any>()
    )

    /** The live rooms a viewer may enter: their hosts are visible and not offline. */
    private fun living(viewer: User?) = seed.live.filter { l -> visible(viewer).any { it.udid == l.udid && it.online != "offline" } }

    /** The people a viewer may see: all but the blocked ones. */
    private fun visible(viewer: User?) = seed.people.filter { viewer == null || it.udid !in viewer.blocked }

    private fun rankByHot(list: List<Seed.Person>) = list.sortedByDescending { it.charm + received(it.udid) }

    private fun chatItem(m: Msg) = linkedMapOf(
        "id" to m.id, "chatId" to m.chatId, "index" to m.index, "fromId" to m.fromId, "toId" to m.toId, "authorId" to m.toId,
        "content" to m.content, "msgType" to m.type, "type" to m.type, "sendTime" to m.time,
        "replyMsgId" to m.replyMsgId, "replyMsgStr" to m.replyMsgStr
    )

    /** A list row's preview of a message, as the app builds one: a text's text, a mark for media. */
    private fun preview(m: Msg) = when (m.type) {
        "image" -> "[image]"
        "video" -> "[video]"
        "videoCall" -> "[video call]"
        "gift" -> "[gift]"
        else -> runCatching { JsonParser.parseString(m.content).asJsonObject.get("text")?.asString ?: "" }.getOrElse { m.content }
    }

    private fun chatWith(u: User, other: String, create: Boolean): Chat? =
        chats.firstOrNull { (it.a == u.udid && it.b == other) || (it.b == u.udid && it.a == other) }
            ?: if (create) Chat(chats.size + 1, u.udid, other).also { chats.add(it) } else null

    private fun remainingMsgs(u: User): Int {
        if (u.msgDay != today()) { u.msgDay = today(); u.msgsToday = 0 }
        return maxOf(0, seed.settings.freeMessagesPerDay - u.msgsToday)
    }

    private fun msgList(u: User, strangersOnly: Boolean, r: Req): Map<String, Any?> {
        val mine = chats.filter { (it.a == u.udid || it.b == u.udid) && it.msgs.any { m -> m.id > (it.clearedUpTo[u.udid] ?: 0) } }
            .filter { it.other(u.udid) !in u.blocked && (!strangersOnly || it.other(u.udid) !in u.follows) }
            .sortedWith(compareByDescending<Chat> { u.udid in it.pinnedBy }.thenByDescending { it.msgs.last().time })
        fun unread(c: Chat) = c.msgs.count { it.toId == u.udid && it.id > (c.readUpTo[u.udid] ?: 0) }
        val items = mine.page(r).map { c ->
            val last = c.msgs.last()
            val g = girl(c.other(u.udid), u)
            linkedMapOf(
                "chatId" to c.id, "content" to preview(last), "msgId" to last.id, "sendTime" to last.time, "type" to last.type,
                "unread" to unread(c), "lastMsgFromUid" to last.fromId, "needTop" to (u.udid in c.pinnedBy),
                "user" to linkedMapOf("id" to g["udid"], "udid" to g["udid"], "nickname" to g["nickname"], "avatar" to g["avatar"],
                    "avatarList" to g["avatarList"], "age" to g["age"], "gender" to g["gender"], "locale" to g["locale"],
                    "type" to g["type"], "girlOnlineStatus" to g["girlOnlineStatus"], "description" to g["description"])
            )
        }
        return linkedMapOf("count" to mine.size, "itemList" to items, "unread" to mine.sumOf { unread(it) },
            "remainingChatNum" to remainingMsgs(u), "likeMeList" to likeMe(u).map { girl(it, u) })
    }

    private fun likeMe(u: User) = users.values.filter { u.udid in it.follows }.map { it.udid }

    private fun spend(u: User, coins: Int, what: String) {
        if (coins <= 0) throw ApiError(1, "Nothing to pay")
        if (u.coins < coins) throw ApiError(1001, "Not enough coins")
        u.coins -= coins
        coinLog.add(CoinEntry(u.udid, what, -coins, now()))
    }

    private fun grant(u: User, coins: Int, what: String) {
        u.coins += coins
        coinLog.add(CoinEntry(u.udid, what, coins, now()))
    }

    /** The lucky wheel: one free spin a day, then each spin costs wheelPrice; a slot's coins are won. */
    private fun wheelPrice(u: User) = if (u.lastWheelDay == today()) seed.settings.wheelPrice else 0
    private fun wheelItem(i: Int) = mapOf("id" to i + 1, "rewardType" to "coins", "desc" to "${seed.settings.wheelCoins[i]} coins")
    private val wheelWins = ArrayList<String>()
    private fun wheel(u: User) = mapOf("price" to wheelPrice(u), "countDown" to 0L, "noticeList" to wheelWins.takeLast(5).map { mapOf("desc" to it) },
        "itemList" to seed.settings.wheelCoins.indices.map { wheelItem(it) })
    private fun spinWheel(u: User): Map<String, Any?> {
        wheelPrice(u).let { if (it > 0) spend(u, it, "lucky_wheel") }
        val i = Random().nextInt(seed.settings.wheelCoins.size)
        grant(u, seed.settings.wheelCoins[i], "lucky_wheel")
        u.lastWheelDay = today()
        wheelWins.add("${u.nickname} won ${seed.settings.wheelCoins[i]} coins")
        return ok(mapOf("price" to wheelPrice(u), "countDown" to 0L, "luckyWheelBean" to wheelItem(i)))
    }

    /** The lucky gift: each open of a lamp costs its coins and gives one of its prize gifts, whose coins are won. */
    private class LuckyWin(val udid: String, val gifts: List<Seed.GiftSeed>, val lamp: Seed.LuckyLamp? = null, val girl: String = "", val time: Long = 0L)
    private val luckyWins = ArrayList<LuckyWin>()
    private fun luckyRule() = seed.settings.luckyLamps.associate { l -> l.kind + "LampList" to l.prizes.map { id -> gift(seed.gifts.first { it.id == id }) } } +
        ("ruleDetail" to seed.settings.luckyLamps.joinToString("\n") { "${it.name}: ${it.coins} coins an open, each open gives one of its gifts" })
    private fun luckyList() = mapOf("itemList" to seed.settings.luckyLamps.mapIndexed { i, l ->
        mapOf("giftId" to l.giftId, "giftName" to l.name, "betOptions" to l.betOptions, "defaultSelected" to (i == 0)) },
        "luckyNoticeList" to luckyWins.takeLast(20).reversed().map { w -> mapOf("nickName" to users[w.udid]?.nickname, "gifts" to w.gifts.map { gift(it) }) })
    private fun playLucky(u: User, r: Req): Map<String, Any?> {
        val lamp = seed.settings.luckyLamps.firstOrNull { it.giftId == r.i("giftId") } ?: throw ApiError(404, "No such lamp")
        val num = r.i("num").takeIf { it in 1..100 } ?: throw ApiError(1, "Open a lamp 1 to 100 times")
        spend(u, lamp.coins * num, "Lucky gift ${lamp.name}")
        val won = (1..num).map { lamp.prizes[Random().nextInt(lamp.prizes.size)].let { id -> seed.gifts.first { it.id == id } } }
        grant(u, won.sumOf { it.coins }, "Lucky gift win")
        luckyWins.add(LuckyWin(u.udid, won, lamp, r.s("girlUdid"), now()))
        return mapOf("itemList" to won.map { gift(it) }, "awardCoins" to won.sumOf { it.coins }, "luckyOrderCount" to luckyWins.count { it.udid == u.udid })
    }

    /**
     * The slot game: a spin charges its bet and fills the 3x5 reels at random (results row by row); each row
     * whose first three or more symbols are alike wins the bet times that count, and the coins are won.
     * The reels show the last row on top, so row i is pay line 2 - i (line 0 is the top one).
     */
    private class SlotSpin(val udid: String, val bet: Int, val won: Int, val time: Long, val girlId: String = "")
    private val slotSpins = ArrayList<SlotSpin>()
    private val slotSymbols = listOf("J", "Q", "K", "A", "10", "W", "F")
    private fun rollSlot(u: User, r: Req): Map<String, Any?> {
        val bet = r.i("bet")
        spend(u, bet, "Slot game")
        val results = List(15) { slotSymbols[Random().nextInt(slotSymbols.size)] }
        val lines = (0..2).mapNotNull { row ->
            val n = (0..4).takeWhile { results[row * 5 + it] == results[row * 5] }.size
            if (n >= 3) Triple(row, n, (0 until n).joinToString(" ") { "${row * 5 + it}" }) else null
        }
        val won = lines.sumOf { bet * it.second }
        if (won > 0) { grant(u, won, "Slot game win"); wheelWins.add("${u.nickname} won $won coins") }
        slotSpins.add(SlotSpin(u.udid, bet, won, now(), r.s("girlId")))
        return ok(linkedMapOf("results" to results, "luckyLines" to lines.map { mapOf("lineNum" to 2 - it.first, "luckyElementsIndex" to it.third) },
            "totalAwards" to won, "bigAwards" to false, "bigWin" to (won >= bet * 10), "freeTimes" to 0, "freeSpinIndexes" to emptyList<Int>(),
            "coins" to u.coins, "prizePool" to slotSpins.sumOf { it.bet - it.won }.coerceAtLeast(0), "freeToken" to ""))
    }

    /** The girl pick (spin): three picks a day, each a random person the user may see; used up, the next comes tomorrow. */
    private val picks = HashMap<String, Pair<Long, Int>>()
    private fun pickGirl(u: User): Map<String, Any?> {
        val used = picks[u.udid]?.takeIf { it.first == today() }?.second ?: 0
        val pool = visible(u)
        val items = if (used < 3 && pool.isNotEmpty()) listOf(girl(pool[Random().nextInt(pool.size)].udid, u)) else emptyList()
        val count = used + items.size
        picks[u.udid] = today() to count
        return mapOf("freeExpireTime" to 0L, "pickedCount" to count, "maxPickCount" to 3,
            "nextPickTime" to if (count >= 3) (today() + 1) * 86_400_000L else 0L, "itemList" to items, "count" to items.size)
    }

    private fun giftSeed(r: Req): Seed.GiftSeed =
        seed.gifts.firstOrNull { it.name.equals(r.s("giftName"), true) || it.id.toString() == r.s("giftName") || it.id.toString() == r.s("giftId") }
            ?: throw ApiError(1, "Unknown gift")

    private fun rankUser(udid: String, coins: Int, i: Int) = girl(udid, null).let { g ->
        linkedMapOf("rank" to i + 1, "udid" to udid, "nickname" to g["nickname"], "avatar" to g["avatar"], "age" to g["age"],
            "gender" to g["gender"], "country" to (g["locale"] ?: ""), "charmValue" to coins, "score" to coins, "deviceId" to 0, "userType" to g["type"],
            "girlOnlineStatus" to (g["girlOnlineStatus"] ?: "offline"), "userLevel" to "${g["level"]}", "level" to g["level"])
    }

    /** Rank lists by the coins of gifts in the period (dailyRank, weeklyRank, allRank): received, sent, new girls' received, or couples. */
    private fun rank(tabType: String, type: String): Map<String, Any?> {
        val since = when { type.startsWith("daily") -> today() * 86_400_000L; type.startsWith("weekly") -> now() - 7 * 86_400_000L; else -> 0L }
        val gifts = giftsSent.filter { it.time >= since }
        // The newer half of the seeded people (the "new" order of the lists) count as new girls.
        val newGirls = seed.people.takeLast(seed.people.size / 2).map { it.udid }.toSet()
        val items = when (tabType) {
            "cp" -> gifts.groupBy { it.from to it.to }.mapValues { e -> e.value.sumOf { it.coins } }.entries.sortedByDescending { it.value }
                .map { (pair, coins) -> linkedMapOf("cpValue" to coins, "userInfo" to rankUser(pair.first, coins, 0), "girlInfo" to rankUser(pair.second, coins, 0)) }
            else -> (if (tabType == "sent") gifts.groupBy { it.from } else gifts.filter { tabType != "newGirls" || it.to in newGirls }.groupBy { it.to })
                .mapValues { e -> e.value.sumOf { it.coins } }.entries.sortedByDescending { it.value }.mapIndexed { i, e -> rankUser(e.key, e.value, i) }
        }
        return linkedMapOf("count" to items.size, "itemList" to items,
            "ruleList" to listOf("Ranked by the coins of gifts ${if (tabType == "sent") "sent" else "received"} ${if (since == 0L) "in all" else "in this period"}."))
    }

    private fun moment(m: Moment, viewer: User?): Map<String, Any?> {
        val g = girl(m.authorId, viewer)
        return linkedMapOf(
            "id" to m.id, "content" to m.content, "translateContent" to m.content /* no translator here */, "momentType" to m.type, "resourceList" to m.resources, "createTime" to m.time,
            "liked" to (viewer != null && viewer.udid in m.likes), "likeCount" to m.likes.size,
            "commentCount" to comments.count { it.momentId == m.id }.toString(),
            "user" to linkedMapOf("udid" to m.authorId, "authorId" to m.authorId, "userType" to g["type"], "nickname" to g["nickname"], "avatar" to g["avatar"], "age" to g["age"],
                "gender" to g["gender"], "country" to g["locale"], "followed" to g["liked"])
        )
    }

    private fun comment(c: Comment, viewer: User?): Map<String, Any?> {
        fun who(udid: String) = girl(udid, null).let { mapOf("udid" to udid, "nickname" to it["nickname"], "avatar" to it["avatar"], "deviceId" to udid) }
        val children = comments.filter { it.rootParentId == c.id && c.rootParentId == "0" }
        return linkedMapOf(
            "id" to c.id, "momentId" to c.momentId, "parentId" to c.parentId, "rootParentId" to c.rootParentId, "content" to c.content,
            "createTime" to c.time, "fromUser" to who(c.fromId), "toUser" to c.toId.takeIf { it.isNotBlank() }?.let { who(it) },
            "liked" to (viewer != null && viewer.udid in c.likes), "likeCount" to c.likes.size,
            "commentNum" to children.size, "totalNumber" to children.size, "commentList" to children.map { comment(it, viewer) }
        )
    }

    private fun momentById(id: String) = moments.firstOrNull { it.id == id } ?: throw ApiError(404, "This post no longer exists")
    private fun commentById(id: String) = comments.firstOrNull { it.id == id } ?: throw ApiError(404, "This comment no longer exists")

    private fun signModel(u: User): Map<String, Any?> {
        val rewards = seed.settings.signRewards
        val signedToday = u.lastSignDay == today()
        // Days signed in the current cycle; a missed day starts the cycle again.
        val done = when {
            u.lastSignDay < today() - 1 -> 0
            signedToday && u.signCount % rewards.size == 0 -> rewards.size
            else -> u.signCount % rewards.size
        }
        val items = rewards.mapIndexed { i, c ->
            linkedMapOf("index" to i + 1, "reward" to reward(c, "Day ${i + 1}"),
                "status" to when { i < done -> "CHECKED"; i == done && !signedToday -> "CHECKING"; else -> "UNCHECK" })
        }
        return linkedMapOf("count" to items.size, "itemList" to items, "todayStatus" to if (signedToday) "CHECKED" else "UNCHECK",
            "nextSignSecsLeft" to if (signedToday) ((today() + 1) * 86_400_000L - now()) / 1000 else 0L,
            "needVipToUnlock" to false)
    }

    private fun reward(coins: Int, desc: String) =
        linkedMapOf("rewardCoins" to coins, "rewardType" to "coins", "couponDesc" to "", "rewardVipDays" to 0, "num" to 0, "description" to desc)

    private fun taskProgress(u: User, name: String) = when (name) {
        "follow" -> u.follows.size
        "chat" -> chats.sumOf { c -> c.msgs.count { it.fromId == u.udid } }
        "gift" -> giftsSent.count { it.from == u.udid }
        else -> 0
    }

    private fun taskList(u: User): Map<String, Any?> {
        val tasks = seed.settings.tasks.map { t ->
            val progress = taskProgress(u, t.taskName)
            linkedMapOf("taskName" to t.taskName, "taskTitle" to t.taskTitle, "taskType" to t.taskName, "rewardType" to "coins",
                "rewardValue" to t.reward.toString(), "taskTargetValue" to t.target, "taskProgressValue" to minOf(progress, t.target),
                "state" to when { t.taskName in u.claimedTasks -> "received"; progress >= t.target -> "finished"; else -> "unFinished" })
        }
        return linkedMapOf("effectDay" to ((now() - u.created) / 86_400_000L + 1).toInt(), "newcomerTaskList" to tasks, "predictionList" to emptyList<Any>())
    }

    /** Coins the user spent (gifts, calls, spins ...) since a time; wealth grows with them. */
    private fun spent(u: User, since: Long = 0L) = -coinLog.filter { it.udid == u.udid && it.change < 0 && it.time >= since }.sumOf { it.change }
    private fun wealthLevel(u: User) = seed.settings.wealthLevels.count { spent(u) >= it }
    /** Weeks start on Monday (day 0 of the epoch was a Thursday). */
    private fun weekStart() = (today() - (today() + 3) % 7) * 86_400_000L
    private fun periodStart(period: String) = when (period) { "DAILY" -> today() * 86_400_000L; "WEEKLY" -> weekStart(); else -> 0L }
    private fun periodEnd(period: String) = when (period) { "DAILY" -> (today() + 1) * 86_400_000L; "WEEKLY" -> weekStart() + 7 * 86_400_000L; else -> 0L }
    private fun wealthProgress(u: User, t: Seed.WealthTask) = periodStart(t.periodType).let { since ->
        if (t.taskType == "sendGift") giftsSent.count { it.from == u.udid && it.time >= since } else spent(u, since)
    }

    private fun wealthTasks(u: User) = mapOf("itemList" to seed.settings.wealthTasks.groupBy { it.periodType }.map { (period, tasks) ->
        linkedMapOf("periodType" to period, "countDown" to periodEnd(period), "taskList" to tasks.map { t ->
            val done = wealthProgress(u, t)
            linkedMapOf("taskTitle" to t.taskTitle, "taskDesc" to t.taskDesc, "taskType" to t.taskType, "currentValue" to done.toDouble(),
                "targetValue" to t.target.toDouble(), "uri" to "", "productMinPrice" to 0.0,
                "status" to when { "${t.taskType}@${periodStart(period)}" in u.claimedWealthTasks -> "claimed"; done >= t.target -> "waitClaim"; else -> "activited" },
                "rewardDisplay" to listOf(mapOf("rewardType" to "coins", "rewardValue" to t.reward)))
        })
    })

    private fun wealthDetail(u: User): Map<String, Any?> {
        val level = wealthLevel(u)
        val next = seed.settings.wealthLevels.let { it.getOrNull(level) ?: it.last() }
        return mapOf("itemList" to seed.settings.wealthTiers.map { t ->
            linkedMapOf("minLevel" to t.minLevel, "maxLevel" to t.maxLevel, "defaultSelected" to (level in t.minLevel..t.maxLevel),
                "levelStr" to "Lv$level", "level" to level, "value" to spent(u), "maxValue" to next, "progress" to spent(u).toDouble() / next,
                "privilegeList" to t.privileges.map { p -> linkedMapOf("title" to p.title, "description" to p.description, "privilegeType" to p.type,
                    "status" to if (level >= t.minLevel) privilegeStatus(u, p) else "nonActivited", "questionDescription" to "") })
        })
    }

    /** A live girl's tasks: coins of gifts she got this week toward the weekly target, and her gift rank this hour. */
    private fun liveTasks(girlId: String): Map<String, Any?> {
        val t = seed.settings.liveTask
        val week = giftsSent.filter { it.to == girlId && it.time >= weekStart() }
        val weekCoins = week.sumOf { it.coins }
        val hourStart = now() / 3_600_000L * 3_600_000L
        val hourly = giftsSent.filter { it.time >= hourStart }.groupBy { it.to }.mapValues { e -> e.value.sumOf { it.coins } }
        val hourCoins = hourly[girlId] ?: 0
        // The coins of the girl now at the target rank: reaching them is reaching the rank.
        val needed = hourly.values.sortedDescending().getOrNull(t.hourlyRank - 1) ?: 0
        val rankPercent = if (hourCoins > 0 && hourCoins >= needed) 100 else if (needed > 0) hourCoins * 100 / needed else 0
        val weekPercent = minOf(100, weekCoins * 100 / t.weeklyCoins)
        return linkedMapOf("code" to 0, "msg" to "success",
            "taskList" to listOf(linkedMapOf("title" to "Weekly gifts", "desc" to "Coins of the gifts she got this week", "currentValue" to weekCoins,
                "targetValue" to t.weeklyCoins, "taskType" to "giftTask", "process" to weekCoins.toDouble() / t.weeklyCoins)),
            "liveGiftList" to week.reversed().map { liveGift(it) },
            "topupTaskReward" to mapOf("coinNumber" to t.reward, "currency" to t.currency), "finishedValue" to 99,
            "originProgress" to mapOf("topupTaskStatus" to if (weekPercent >= 100) 99 else 1, "percent" to weekPercent),
            "giftRankingHourlyReward" to mapOf("hourlyRankingTarget" to t.hourlyRank,
                "topupTaskGiftRankingHourlyRewardInfo" to mapOf("topupTaskStatus" to if (rankPercent >= 100) 99 else 1, "percent" to rankPercent)),
            "topupTaskHourlyReward" to mapOf("hourlyTarget" to needed))
    }

    private fun liveGift(s: GiftSent) = linkedMapOf("messageType" to "gift", "createTime" to s.time,
        "senderInfo" to mapOf("udid" to s.from, "nickname" to girl(s.from, null)["nickname"], "avatar" to girl(s.from, null)["avatar"]),
        "giftMessage" to mapOf("giftId" to s.gift.id, "giftName" to s.gift.name, "giftNum" to s.num, "coins" to s.gift.coins, "totalCoins" to s.coins))

    /** A gift sent in a room to [to]: content is the gift message; the price is the server's, and her total comes back with it. */
    private fun roomGift(u: User, to: String, r: Req): Map<String, Any?> {
        val m = runCatching { JsonParser.parseString(r.s("content")).asJsonObject }.getOrNull()
        val g = seed.gifts.firstOrNull { it.id == m?.get("giftId")?.asInt } ?: throw ApiError(1, "Unknown gift")
        val num = maxOf(1, m?.get("giftNum")?.asInt ?: 1)
        spend(u, g.coins * num, "Gift ${g.name}")
        val sent = GiftSent(u.udid, to, g, num, g.coins * num, now()).also { giftsSent.add(it) }
        val msg = liveGift(sent)
        return ok(msg + ("giftMessage" to (msg["giftMessage"] as Map<*, *> + ("giftValues" to received(to)))) +
            ("receiverInfo" to mapOf("udid" to to, "nickname" to girl(to, null)["nickname"])))
    }

    private fun userDetail(udid: String, viewer: User?): Map<String, Any?> {
        val g = girl(udid, viewer)
        val u = users[udid]
        return linkedMapOf(
            "id" to udid, "udid" to udid, "nickname" to g["nickname"], "avatar" to g["avatar"], "age" to g["age"], "gender" to g["gender"],
            "country" to (g["locale"] ?: ""), "description" to (g["description"] ?: ""), "charming" to g["charmValue"], "charmingLevel" to "${g["level"]}",
            "labelList" to ((g["showTagList"] as? List<*>)?.map { (it as Map<*, *>)["showName"] } ?: emptyList<Any>()),
            "historyRankMap" to emptyMap<String, Int>(), "historyRankList" to emptyList<Any>(),
            "loveGirlList" to (u?.follows?.map { girl(it, viewer) } ?: emptyList()),
            "momentList" to moments.filter { it.authorId == udid }.map { moment(it, viewer) },
            "showTagList" to g["showTagList"], "hobbyList" to g["showTagList"], "resourceList" to g["resourceList"]
        )
    }

    private fun profile(u: User) = linkedMapOf(
        "udid" to u.udid, "account" to u.account, "nickname" to u.nickname, "avatar" to u.avatar, "gender" to u.gender, "age" to u.age,
        "coins" to u.coins, "isVip" to false, "vipExpireTime" to 0L, "follows" to u.follows.size, "deleteProcess" to u.deletePending
    )

    /** The seeded person with this id; null for a user; an error for neither. */
    private fun person(id: String): Seed.Person? {
        if (people[id] == null && users[id] == null) throw ApiError(404, "No such person")
        return people[id]
    }

    // ---- offer, free card, installment, wealth claim, unlock, hot girls ----
    /** Per user: the girls unlocked, the privileges claimed (type, or type@week), the free cards and the special offer's end. */
    private val unlocked = HashMap<String, MutableSet<String>>()
    private val claimedPrivileges = HashMap<String, MutableSet<String>>()
    private val cards = HashMap<String, MutableList<Map<String, Any?>>>()
    private val specialOfferEnds = HashMap<String, Long>()
    /** The hot girls each user invited: user, girl. */
    val hotGirlInvites = ArrayList<Pair<String, String>>()

    private fun locked(udid: String, viewer: User?) = people[udid]?.locked == true && (viewer == null || udid !in unlocked[viewer.udid].orEmpty())
    private fun privilegeKey(p: Seed.Privilege) = if (p.type == "weekFreeCoins") "${p.type}@${weekStart()}" else p.type
    private fun privilegeStatus(u: User, p: Seed.Privilege) = when {
        p.coins <= 0 -> "activited"
        privilegeKey(p) in claimedPrivileges[u.udid].orEmpty() -> "claimed"
        else -> "waitClaim"
    }
    private fun freeCards(u: User) = cards[u.udid].orEmpty().map { it + ("currentTime" to now()) }
    private fun installmentSku() = seed.settings.installment.let { i ->
        linkedMapOf("id" to i.productId, "goodsId" to i.goodsId, "type" to "coins", "title" to i.title, "num" to i.dayCoins.sum(), "price" to i.price,
            "oriPrice" to i.price, "extraCoins" to 0, "ifSubScribe" to false, "ifSpecial" to false, "ifInstallment" to true)
    }

    // ---- the video call's and chat's routes ----
    /** Calls turned from the free preview into paid minutes, with the mode asked for. */
    val callModes = HashMap<Call, String>()
    /** A spin of the call's game: the option it stopped on and, once chosen, what the user did with it. */
    class Spin(val udid: String, val girlId: String, val callId: String, val resultOptionId: Int) { var choice: String? = null }
    val spins = ArrayList<Spin>()
    /** Ids of the gift messages taken back. */
    val takenBack = HashSet<Long>()
    /** Screenshots sent for checking: sender, picture and scene. */
    val scans = ArrayList<Triple<String, String, String>>()
    private fun callRules() = seed.calls ?: throw ApiError(500, "The seed has no call rules")
    private fun openCalls(u: User, girlId: String) = calls.filter { it.udid == u.udid && it.girlId == girlId && !it.ended }
    private fun spinOptions() = callRules().spinOptions.map { linkedMapOf("id" to it.id, "giftId" to it.giftId, "num" to it.num, "title" to it.title, "desc" to it.desc) }

    // ---- multi-host rooms ----
    /** A multi-host room: each seat's holder (a host, a user, or null when free), the blurred seats, who is in, when each invited last. */
    class Party(val seed: Seed.PartySeed) {
        val seats = MutableList(seed.seats) { seed.hosts.getOrNull(it) }
        val blurred = HashSet<Int>()
        val audience = LinkedHashSet<String>()
        val invitedAt = HashMap<String, Long>()
        val roomId get() = "party_${seed.id}"
    }
    val parties = seed.parties.map { Party(it) }
    /** The parties a viewer may enter: one of their hosts is visible and not offline. */
    private fun livingParties(viewer: User?) = parties.filter { p -> visible(viewer).any { it.udid in p.seed.hosts && it.online != "offline" } }
    private fun party(r: Req) = parties.firstOrNull { it.seed.id == r.i("id") } ?: throw ApiError(404, "This party has ended")
    private fun liveUser(udid: String, viewer: User?) = girl(udid, viewer).let { g ->
        mapOf("udid" to udid, "streamerId" to udid, "nickname" to g["nickname"], "avatar" to g["avatar"], "gender" to g["gender"],
            "country" to g["locale"], "age" to g["age"], "level" to g["level"], "followed" to g["liked"])
    }
    private fun partyRoom(p: Party) = mapOf("roomId" to p.roomId, "streamId" to p.roomId, "streamUrl" to "${base()}media/video/${p.roomId}.mp4",
        "liveId" to p.seed.id, "roomType" to "multRoom")
    private fun partyItem(p: Party, viewer: User?) = linkedMapOf("liveCover" to media("cover", p.roomId), "liveStatus" to "Living", "liveTitle" to p.seed.title,
        "paidLive" to false, "liveUserNum" to p.audience.size, "roomInfo" to partyRoom(p), "streamerInfo" to liveUser(p.seed.hosts[0], viewer))
    /** A seat as the app's JoinUserInfo: a host shows as "host", a user as "normal". */
    private fun seat(p: Party, i: Int) = p.seats[i].let { udid ->
        val g = udid?.let { girl(it, null) }
        linkedMapOf("index" to i, "udid" to udid, "nickname" to g?.get("nickname"), "avatar" to g?.get("avatar"), "age" to (g?.get("age") ?: 0),
            "gender" to g?.get("gender"), "country" to g?.get("locale"), "userType" to g?.get("type"), "hasHost" to (udid != null),
            "showType" to udid?.let { if (it in p.seed.hosts) "host" else "normal" }, "blurScreen" to (i in p.blurred),
            "streamId" to "${p.roomId}_$i", "streamUrl" to "${base()}media/video/${p.roomId}_$i.mp4")
    }
    private fun joinResult(p: Party, code: Int, desc: String) = linkedMapOf("code" to code, "desc" to desc,
        "data" to p.seats.indices.map { seat(p, it) }, "joinSec" to 0, "price" to p.seed.coinsPerMin)
    /** The seat [u] holds in [p], freed; none: nothing. */
    private fun freeSeat(p: Party, u: User) = p.seats.indexOf(u.udid).takeIf { it >= 0 }?.let { p.seats[it] = null; p.blurred.remove(it) }

    // ---- the single-host live room (who is in it, joining the live, tickets, its ranks, lucky gift records and ranks) ----
    /** Who is in which live room: the user's udid to the room id (live_<host>), from enterLive to leaveLive. */
    private val inLive = LinkedHashMap<String, String>()
    /** "Join the live": a viewer's camera joined to a host's live at her price a minute, which the app charges each minute until it ends. */
    class LiveConn(val udid: String, val host: String, val coinsPerMin: Int, val streamId: String, val start: Long) { var end = 0L }
    val liveConns = ArrayList<LiveConn>()
    /** The viewers who bought a paid live's ticket, by room id. */
    val tickets = HashMap<String, LinkedHashSet<String>>()

    private fun ticketOf(host: String) = seed.live.firstOrNull { it.udid == host }?.let { l -> seed.gifts.firstOrNull { it.id == l.ticketGiftId } }

    /** The user enters the host's room: its count, the price a minute to join her live, and a paid live's ticket while the user has none. */
    private fun enterLiveRoom(u: User, host: String): Map<String, Any?> {
        val room = "live_$host"
        inLive[u.udid] = room
        val ticket = ticketOf(host)?.takeIf { u.udid !in tickets[room].orEmpty() }
        return linkedMapOf("liveUserNum" to inLive.count { it.value == room }, "liveUserList" to liveViewers(room), "coinsPerConnMin" to (people[host]?.coinsPerMin ?: 0),
            "showSec" to ticket?.let { seed.live.first { it.udid == host }.previewSec }, "admGiftId" to ticket?.id,
            "paidLiveDesc" to ticket?.let { "A paid live: its ticket is a ${it.name} (${it.coins} coins)" },
            // The room's rank buttons: the user's place in her gift rank this week (once the user is in it), her place in the slot game's host rank.
            "liveInActionBannerList" to listOf(placeIn(giftRank(host, "thisWeek"), u.udid).let { mapOf("type" to "liveGiftRank", "show" to (it > 0), "index" to it) },
                mapOf("type" to "slotRank", "show" to true, "index" to placeIn(slotRank("FEMALE"), host))))
    }

    private fun placeIn(rank: List<Map<String, Any?>>, udid: String) = (rank.firstOrNull { it["udid"] == udid }?.get("rank") as? Int) ?: 0

    /** The senders of gifts to the host in the week ("thisWeek", "lastWeek"), by their coins. */
    private fun giftRank(host: String, week: String) = since(week).let { start ->
        ranked(giftsSent.filter { it.to == host && it.time >= start && it.time < start + 7 * 86_400_000L }.groupBy { it.from }.mapValues { e -> e.value.sumOf { it.coins } })
    }

    /** The slot game's hosts (FEMALE) by the coins bet in their rooms, or its players by the coins they bet. */
    private fun slotRank(userType: String) = ranked(slotSpins.filter { userType != "FEMALE" || it.girlId.isNotEmpty() }
        .groupBy { if (userType == "FEMALE") it.girlId else it.udid }.mapValues { e -> e.value.sumOf { it.bet } })

    /** The users in a room, with the coins of the gifts each gave its host and whether they bought its ticket. */
    private fun liveViewers(room: String) = inLive.filterValues { it == room }.keys.map { udid ->
        val g = girl(udid, null)
        linkedMapOf("udid" to udid, "nickname" to g["nickname"], "avatar" to g["avatar"], "gender" to g["gender"], "age" to g["age"],
            "country" to (g["locale"] ?: ""), "level" to g["level"], "userLevel" to "${g["level"]}", "user" to (people[udid] == null),
            "giftValues" to giftsSent.filter { it.from == udid && "live_${it.to}" == room }.sumOf { it.coins }, "buyUser" to (udid in tickets[room].orEmpty()))
    }

    /** The start of a rank period: today ("day") or this week ("week", "thisWeek"); "lastWeek" the week before. */
    private fun since(period: String) = when (period) {
        "day" -> today() * 86_400_000L
        "week", "thisWeek" -> weekStart()
        "lastWeek" -> weekStart() - 7 * 86_400_000L
        else -> throw ApiError(1, "Unknown rank period")
    }

    /** Ranked by coins, highest first, as the rank rows the lists read; score is the coins as text. */
    private fun ranked(coins: Map<String, Int>) = coins.entries.sortedByDescending { it.value }.mapIndexed { i, e ->
        rankUser(e.key, e.value, i) + mapOf("score" to "${e.value}", "rewardCoins" to e.value, "createTime" to 0L, "rechargeMoney" to 0, "rechargeNum" to 0)
    }

    // ---- group call (threesome) ----
    /** A group call of a user: who holds g1 and g2 (role to the girl's udid), its topic, what was said in it. */
    class Tcall(val id: String, val udid: String, val topic: String) {
        val girls = LinkedHashMap<String, String>()
        /** Sender, message type (text, gift, follow), content. */
        val msgs = ArrayList<Triple<String, String, String>>()
        var duration = 0L
        var ended = false
    }
    val tcalls = LinkedHashMap<String, Tcall>()

    /** The user's group call still on; an ended, unknown or other user's one is refused. */
    private fun tcall(r: Req, u: User): Tcall =
        tcalls[r.s("tcallId")]?.takeIf { it.udid == u.udid && !it.ended } ?: throw ApiError(404, "This group call has ended")

    /** A minute costs what a plain call of each girl in it costs. */
    private fun tcallPrice(girls: Collection<String>) = girls.sumOf { people[it]?.coinsPerMin ?: 0 }

    /** Someone in the call as the app's UserInfo; a girl's stream is the Zego stream she publishes. */
    private fun tcallMember(udid: String, role: String, viewer: User) = girl(udid, viewer).let { g ->
        linkedMapOf("udid" to udid, "nickname" to g["nickname"], "avatar" to g["avatar"], "country" to g["locale"], "gender" to g["gender"],
            "age" to g["age"], "level" to g["level"], "roleType" to role, "followed" to g["liked"], "user" to (role == "user"),
            "streamerId" to if (role == "user") null else "s$udid")
    }

    private fun tcallGirls(t: Tcall, u: User) = linkedMapOf("g1Info" to t.girls["g1"]?.let { tcallMember(it, "g1", u) },
        "g2Info" to t.girls["g2"]?.let { tcallMember(it, "g2", u) })

    fun handle(r: Req): Any? {
        val path = "/" + r.path.trimStart('/')
        if (path.startsWith("/pay/")) return orders.firstOrNull { it.id == path.removePrefix("/pay/") }
            ?.let { ok(mapOf("orderId" to it.id, "product" to it.product, "status" to "unpaid"), "Waiting for payment") }
        if (path.startsWith("/api/v1/rank/") && path != "/api/v1/rank/girlReceived") return rank(path.substringAfterLast('/'), r.s("type"))
        return when (path) {
            // ---- account ----
            "/api/v2/chat/account" -> loginModel(login(r, r.s("accountName"), r.s("password"), create = true, mustBeNew = false, oriUdid = r.s("oriUdid")))
            "/api/v1/login/email/login" -> ok(loginModel(login(r, r.s("email"), r.s("password"), create = false, mustBeNew = false)))
            "/api/v1/login/email/register" -> ok(loginModel(login(r, r.s("email"), r.s("password"), create = true, mustBeNew = true)))
            "/api/v1/login/google/login" -> thirdPartyLogin(r, "google", r.s("googleId"))
            "/api/v1/login/facebook/login" -> thirdPartyLogin(r, "facebook", r.s("facebookId"))
            "/api/v1/login/ins/login" -> thirdPartyLogin(r, "ins", r.s("insId"))
            "/api/v1/captcha/email/requestCode" -> {
                if (!r.s("email").contains('@')) throw ApiError(1, "Invalid email")
                val code = (100000 + (Math.random() * 900000).toInt()).toString()
                emailCodes[r.s("email")] = code
                // No mail is sent from this machine; the code is shown on the server's console.
                println("backend: verification code for ${r.s("email")} is $code")
                ok(msg = "The code was sent")
            }
            "/api/v1/captcha/email/verifyCode" ->
                if (emailCodes[r.s("email")] == r.s("code") && r.s("code").isNotEmpty()) ok() else throw ApiError(1, "Wrong verification code")
            "/api/v1/device/chat/init" -> {
                val udid = r.s("clientId").takeIf { it.isNotBlank() && it != seed.official.udid } ?: throw ApiError(1, "Missing clientId")
                val u = users[udid] ?: newUser(udid, null, null)
                r.p["nickname"]?.takeIf { it.isNotBlank() }?.let { u.nickname = it }
                r.p["avatar"]?.takeIf { it.isNotBlank() }?.let { u.avatar = it }
                r.p["gender"]?.takeIf { it.isNotBlank() }?.let { u.gender = it }
                if (current == null || current?.udid == udid) signIn(r, u)
                ok()
            }
            "/api/v1/device/token/dateU/refresh" -> { me(r).pushToken = r.s("token"); ok() }
            "/api/v1/device/chat/load" -> {
                // The launch screen asks before anyone signed in: it gets a new device's config.
                val u = runCatching { me(r) }.getOrElse { User("", null, null, now()) }
                ok(linkedMapOf("availableNum" to remainingMsgs(u), "coinsPerVideoCall" to (seed.people.minOfOrNull { it.coinsPerMin } ?: 0),
                    "chatGiftList" to seed.gifts.map { gift(it) }, "girlAreaList" to areas(), "officialAccount" to girl(seed.official.udid, u),
                    // Home tabs, match modes, rank kinds and rank periods, under the keys the screens build them from.
                    "indexTabList" to listOf("match", "meet", "square", "rank", "message", "profile"),
                    "matchTabList" to listOf("VideoChat", "swipe3"), "rankTypeList" to listOf("girl", "boy", "newGirls", "cp"),
                    "rankTabTypeList" to listOf("dailyRank", "weeklyRank", "allRank"), "vipExpireTime" to 0L, "hasLogin" to (u.account != null) /* signed in with an account (Google, Facebook, Instagram, e-mail); a guest has none */,
                    "isDeletedAccountPeriod" to u.deletePending, "showSignEntrance" to true, "showSignWindow" to (u.lastSignDay != today()), "showNewcomerTask" to true,
                    "costConfig" to mapOf("coinsPerHistory" to seed.settings.historyPrice),
                    "termList" to listOf("${base()}terms", "${base()}privacy"),
                    "hobbyList" to seed.tags.groupBy { it.type }.mapValues { e -> e.value.mapNotNull { tag(it.id) } }))
            }
            "/api/v1/chatAccount/info" -> ok(profile(me(r)))
            "/api/v1/chatAccount/refresh" -> {
                val u = me(r)
                r.p["nickname"]?.takeIf { it.isNotBlank() }?.let { u.nickname = it }
                r.p["avatar"]?.takeIf { it.isNotBlank() }?.let { u.avatar = it }
                r.p["gender"]?.takeIf { it.isNotBlank() }?.let { u.gender = it }
                r.p["age"]?.toIntOrNull()?.let { u.age = it }
                ok(profile(u))
            }
            "/api/v1/chatAccount/auditInfo" -> {
                if (r.s("picture").isBlank() || r.s("video").isBlank()) throw ApiError(1, "A picture and a video are needed")
                me(r).audit = r.s("picture") to r.s("video"); ok()
            }
            "/api/v1/chatAccount/getConfigInfo" -> mapOf("smsNotify" to me(r).smsNotify)
            "/api/v1/chatAccount/setSms" -> { me(r).smsNotify = r.s("action") == "open"; ok() }
            "/api/v2/chat/userDetail" -> userDetail(r.s("userId").ifBlank { me(r).udid }, current)
            "/api/v2/chat/account/tryDelete" -> {
                val u = me(r)
                u.deleteCode = (1000 + (Math.random() * 9000).toInt()).toString()
                ok(linkedMapOf("secretCode" to u.deleteCode, "optionDesc" to "Type the code to delete your account", "deleteProcess" to u.deletePending))
            }
            "/api/v2/chat/account/delete" -> {
                val u = me(r)
                if (u.deleteCode.isEmpty()) throw ApiError(1, "Ask for a deletion code first")
                u.deletePending = true
                if (current == u) current = null
                ok("Your account will be deleted")
            }
            "/api/v2/chat/account/cancelDelete" -> {
                val u = r.token?.let { t -> users.values.firstOrNull { it.token == t } } ?: r.p["clientId"]?.let { users[it] } ?: throw ApiError(401, "Please log in first")
                u.deletePending = false; u.deleteCode = ""; ok()
            }
            // ---- people and videos ----
            "/api/v1/chat/recGirlList" -> {
                val viewer = current
                val area = r.s("area")
                val tags = r.s("tagIdList").split(',').mapNotNull { it.trim().toIntOrNull() }.toSet()
                var list = visible(viewer).filter { area.isBlank() || area.equals("All", true) || it.country.equals(area, true) }
                    .filter { tags.isEmpty() || it.tags.any { t -> t in tags } }
                list = when (r.s("type")) {
                    "new" -> list.reversed()
                    "popular" -> list.sortedByDescending { followers(it.udid) * 1000 + it.charm }
                    "follow", "like" -> list.filter { viewer != null && it.udid in viewer.follows }
                    else -> rankByHot(list)
                }
                girlList(list.map { it.udid }, r, viewer)
            }
            "/api/v1/chat/girl/list" -> girlList(rankByHot(visible(current).filter { it.online == "online" }).map { it.udid }, r, current)
            "/api/v1/chat/recHotGirl", "/api/v1/live/guessULike" -> girlList(rankByHot(visible(current).filter { it.online != "offline" }).map { it.udid }, r, current)
            "/api/v1/chat/feedList" -> girlList(visible(current).filter { videosOf(it.udid).isNotEmpty() }.map { it.udid }, r, current)
            "/api/v1/chat/girlListAfterRating", "/api/v1/chat/girlListForBusyCall", "/api/v2/chat/videoCall/recList" ->
                girlList(rankByHot(visible(current).filter { it.udid != r.s("girlId") && it.online == "online" }).map { it.udid }, r, current)
            // The online girls a user may invite to a three-way call, hottest first, but the one already calling.
            "/api/v1/threesome/girlList" -> mapOf("itemList" to rankByHot(visible(current).filter { it.udid != r.s("callingGirlId") && it.online == "online" })
                .take(r.i("num", 8)).map { girl(it.udid, current) })
            "/api/v1/match/like/list" -> me(r).let { u -> girlList(u.follows.filter { it !in u.blocked }.reversed(), r, u) }
            "/api/v1/match/likeMe/list" -> me(r).let { u -> girlList(likeMe(u), r, u) }
            "/api/v2/chat/videoCall/history" -> me(r).let { u -> girlList(calls.filter { it.udid == u.udid }.reversed().map { it.girlId }.distinct(), r, u) }
            "/api/v2/chat/goodRelationList" -> me(r).let { u ->
                val ids = (giftsSent.filter { it.from == u.udid }.map { it.to } + chats.filter { it.a == u.udid || it.b == u.udid }.map { it.other(u.udid) })
                    .distinct().filter { it !in u.blocked && it !in u.removedRelations }
                mapOf("count" to ids.size, "itemList" to ids.page(r).map { girl(it, u) })
            }
            "/api/v2/chat/goodRelationList/remove" -> { me(r).removedRelations.add(r.s("girlId")); ok() }
            "/api/v1/chat/blocklist" -> me(r).let { u -> mapOf("count" to u.blocked.size, "itemList" to u.blocked.toList().page(r).map { girl(it, u) }) }
            // The girls a user may help with an assist card; the server grants no cards, so none are left.
            "/api/v2/chat/assist/girlList" -> me(r).let { u -> mapOf("assistLeftCount" to 0, "assistExtraRatio" to 0.0, "assistCardExpireTime" to 0L,
                "itemList" to visible(u).page(r).map { girl(it.udid, u) }) }
            "/api/v1/chat/tagList" -> mapOf("itemList" to seed.tags.mapNotNull { tag(it.id) })
            "/api/v2/chat/showTagList" -> mapOf("tagMap" to seed.tags.groupBy { it.type }.mapValues { e -> e.value.mapNotNull { tag(it.id) } })
            "/api/v2/chat/areaList" -> areas()
            "/api/v1/girl/info", "/api/v1/chatGirl/info" -> {
                val id = r.s("authorId").ifBlank { r.s("girlUdid") }
                val p = person(id)
                val vs = videosOf(id).sortedByDescending { it.id.toString() == r.s("videoId") }
                val similar = visible(current).filter { it.udid != id && (it.country == p?.country || it.tags.any { t -> t in (p?.tags ?: emptyList()) }) }
                linkedMapOf("count" to vs.size, "itemList" to vs.map { video(it) }, "girlInfo" to girl(id, current),
                    "availableCardList" to emptyList<Any>(), "similarGirls" to similar.map { girl(it.udid, current) }, "similarGirlsCount" to similar.size)
            }
            "/api/v2/chat/girl/info" -> { person(r.s("girlId")); girl(r.s("girlId"), current) }
            "/api/v1/chat/video/list" -> seed.videos.filter { it.authorId !in (current?.blocked ?: emptySet()) }.let { vs ->
                mapOf("count" to vs.size, "itemList" to vs.page(r).map { v ->
                    linkedMapOf("videoId" to v.id, "cover" to media("cover", v.id), "playUrl" to "${base()}media/video/${v.id}.mp4",
                        "duration" to v.duration, "width" to v.width, "height" to v.height, "delayTime" to 0, "girlInfo" to girl(v.authorId, current))
                })
            }
            "/api/v2/chat/stayProfileLong" -> { person(r.s("girlUdid")); ok() }
            // ---- follow, block, report ----
            "/api/v1/match/add" -> { val u = me(r); val id = r.s("anotherId"); if (id == u.udid) throw ApiError(1, "You can't follow yourself"); person(id); u.follows.add(id); ok() }
            "/api/v1/match/cancel" -> { me(r).follows.remove(r.s("anotherId")); ok() }
            "/api/v1/chat/swipe/result" -> { val u = me(r); person(r.s("girlId")); if (r.s("action") == "like") u.follows.add(r.s("girlId")); ok() }
            "/api/v1/chat/block/Msg" -> {
                val u = me(r); val id = r.s("girlId")
                if (r.s("action") == "cancel" || r.s("action") == "unblock") u.blocked.remove(id) else { person(id); u.blocked.add(id); u.follows.remove(id) }
                ok()
            }
            "/api/v1/chat/block/author", "/api/v1/comment/report", "/api/v1/moment/report" -> {
                val u = me(r)
                val target = r.s("authorId").ifBlank { r.s("id") }
                if (target.isBlank()) throw ApiError(1, "Nothing to report")
                reports.add(Report(u.udid, target, path.substringAfter("/api/v1/").substringBefore('/'), r.s("blockType"), r.s("msg"), r.s("scene")))
                if (path == "/api/v1/chat/block/author") { u.blocked.add(target); u.follows.remove(target) }
                ok(msg = "Thanks, we received your report")
            }
            "/api/v1/feedback/add" -> {
                if (r.s("msg").isBlank()) throw ApiError(1, "Please describe the problem")
                feedback.add(mapOf("from" to me(r).udid, "type" to r.s("type"), "msg" to r.s("msg"), "contact" to r.s("contactNumber"))); ok()
            }
            // ---- chat ----
            "/api/v1/message/user/sendMsg" -> {
                val u = me(r)
                val to = r.s("anotherId")
                if (people[to] == null && users[to] == null) throw ApiError(404, "No such person")
                if (to in u.blocked) throw ApiError(1, "You blocked this person")
                if (r.s("content").isBlank()) throw ApiError(1, "Empty message")
                // The receiver's privacy settings: nobody, only those they follow, or only those they know (follow or chat with).
                users[to]?.let { rec ->
                    val known = u.udid in rec.follows
                    if (rec.privacy["anyone"] == "on" || (rec.privacy["unfollowed"] == "on" && !known) ||
                        (rec.privacy["strangers"] == "on" && !known && chatWith(u, to, false) == null)) throw ApiError(1, "This person takes no messages from you")
                }
                // A gift sent to be paid (fromVideoCall, the app's reduceNum) costs its coins at the server's price and counts as
                // her gift received; a gift already paid in a live room comes without it.
                if (r.s("type") == "gift" && r.b("fromVideoCall")) runCatching { JsonParser.parseString(r.s("content")).asJsonObject["id"].asInt }.getOrNull()
                    .let { id -> seed.gifts.firstOrNull { it.id == id } ?: throw ApiError(1, "Unknown gift") }
                    .let { g -> spend(u, g.coins, "Gift ${g.name}"); giftsSent.add(GiftSent(u.udid, to, g, 1, g.coins, now())) }
                // Free messages a day (no VIP is granted here); the support account takes any number.
                if (to != seed.official.udid) { if (remainingMsgs(u) == 0) throw ApiError(1002, "No free messages left today"); u.msgsToday++ }
                val c = chatWith(u, to, true)!!
                val m = Msg(id(), c.id, c.msgs.size + 1L, u.udid, to, r.s("type").ifBlank { "text" }, r.s("content"), now(), r.s("replyMsgId"), r.s("replyMsgStr"))
                c.msgs.add(m)
                c.readUpTo[u.udid] = m.id
                ok(chatItem(m))
            }
            "/api/v1/message/user/latestMsg" -> {
                val u = me(r)
                val c = chatWith(u, r.s("anotherId"), false) ?: chats.firstOrNull { it.id == r.i("chatId") && (it.a == u.udid || it.b == u.udid) }
                val after = maxOf(r.p["lastMsgId"]?.toLongOrNull() ?: 0L, c?.clearedUpTo?.get(u.udid) ?: 0L)
                val msgs = c?.msgs?.filter { it.id > after } ?: emptyList()
                c?.msgs?.lastOrNull()?.let { c.readUpTo[u.udid] = it.id }
                linkedMapOf("chatId" to c?.id?.toString(), "count" to msgs.size, "itemList" to msgs.page(r).map { chatItem(it) },
                    "index" to (c?.msgs?.lastOrNull()?.index ?: 0), "latestContent" to c?.msgs?.lastOrNull()?.let { chatItem(it) }, "remainingMsgNum" to remainingMsgs(u), "sayHello" to msgs.isEmpty())
            }
            "/api/v1/message/list" -> msgList(me(r), false, r)
            "/api/v1/message/list/stranger" -> msgList(me(r), true, r)
            "/api/v1/message/deleteChat", "/api/v1/message/clear" -> {
                val u = me(r)
                val c = chats.firstOrNull { it.id == r.i("chatId") && (it.a == u.udid || it.b == u.udid) } ?: throw ApiError(404, "No such chat")
                c.clearedUpTo[u.udid] = c.msgs.lastOrNull()?.id ?: 0L
                ok()
            }
            "/api/v1/message/pinChat" -> {
                val u = me(r)
                val c = chats.firstOrNull { it.id == r.i("chatId") && (it.a == u.udid || it.b == u.udid) } ?: throw ApiError(404, "No such chat")
                if (r.b("flag")) c.pinnedBy.add(u.udid) else c.pinnedBy.remove(u.udid)
                ok()
            }
            // ---- gifts and coins ----
            // The free call cards the user claimed (getFreeCard) while they last; the history holds the expired ones.
            "/api/v1/backpack/myBackpack", "/api/v1/backpack/historyBackpack" -> me(r).let { u ->
                mapOf("udid" to u.udid, "allCardList" to freeCards(u).filter { (it["expiredTime"] as Long > now()) == path.endsWith("myBackpack") }, "tabList" to emptyList<Any>()) }
            // The girls a call card can be used with: those online for a call now, a page (1-based) at a time; else those not offline.
            "/api/v1/backpack/cardDetailGirlList" -> me(r).let { u ->
                val online = rankByHot(visible(u).filter { it.online == "online" })
                val size = r.i("num", 10).let { if (it <= 0) 10 else it }
                linkedMapOf("code" to 0, "msg" to "success",
                    "recommendGirlList" to online.drop((maxOf(1, r.i("page", 1)) - 1) * size).take(size).map { girl(it.udid, u) },
                    "guessLikeGirlList" to if (online.isEmpty()) rankByHot(visible(u).filter { it.online != "offline" }).map { girl(it.udid, u) } else emptyList(),
                    "recommendEmptyDesc" to "Nobody is free for a call right now", "guessLikeDesc" to "You may like")
            }
            // The lamps are in it too, as lucky gifts at their price an open.
            "/api/v1/gift/list" -> (seed.gifts.map { gift(it) } + seed.settings.luckyLamps.map { l ->
                gift(Seed.GiftSeed(l.giftId, l.name, l.coins)) + ("giftType" to "lucky") }).let { mapOf("count" to it.size, "itemList" to it) }
            "/api/v1/gift/giftMenuList" -> mapOf("count" to seed.gifts.size, "itemList" to seed.gifts.map {
                mapOf("giftName" to it.name, "serve" to giftsSent.count { g -> g.to == r.s("girlUdid") && g.gift.id == it.id }) })
            "/api/v1/gift/send" -> {
                val u = me(r)
                val to = r.s("toId")
                if (people[to] == null && users[to] == null) throw ApiError(404, "No such person")
                val g = giftSeed(r)
                val num = maxOf(1, r.i("num", 1))
                spend(u, g.coins * num, "Gift ${g.name}")
                giftsSent.add(GiftSent(u.udid, to, g, num, g.coins * num, now()))
                ok(mapOf("coins" to u.coins))
            }
            "/api/v1/chatGirl/live/liveGiftList" -> giftsSent.filter { it.to == r.s("roomId").removePrefix("live_") }.reversed().let { list ->
                mapOf("count" to list.size, "itemList" to list.page(r).map { liveGift(it) })
            }
            "/api/v2/chat/luckyWheel/list" -> wheel(me(r))
            "/api/v2/chat/luckyWheel/order" -> spinWheel(me(r))
            "/api/v1/luckyGift/rule" -> luckyRule()
            "/api/v1/luckyGift/list" -> luckyList()
            "/api/v1/luckyGift/order" -> playLucky(me(r), r)
            // The slot game's marquee shows the latest game wins; free spins come only from rolls, none issued here.
            "/api/v1/chat/game/slotMachine/init" -> ok(mapOf("noticeList" to wheelWins.takeLast(5).map { mapOf("content" to it) }, "freeBetCoins" to 0, "freeBetCount" to 0))
            "/api/v1/chat/game/slotMachine/roll" -> rollSlot(me(r), r)
            "/api/v1/chat/game/slotMachine/history" -> me(r).let { u -> slotSpins.filter { it.udid == u.udid }.reversed().page(r).let { l ->
                mapOf("count" to l.size, "itemList" to l.map { mapOf("avatar" to u.avatar, "nickname" to u.nickname, "deviceId" to 0, "createTime" to it.time, "rewardCoins" to it.won) }) } }
            // Players by the coins the game paid them.
            "/api/v1/chat/game/slotMachine/rank" -> slotSpins.groupBy { it.udid }.mapValues { e -> e.value.sumOf { it.won } }.filter { it.value > 0 }
                .entries.sortedByDescending { it.value }.mapIndexed { i, e -> users[e.key]!!.let { u -> mapOf("avatar" to u.avatar, "createTime" to 0L, "deviceId" to 0,
                    "nickname" to u.nickname, "rank" to i + 1, "rewardCoins" to e.value, "charmValue" to 0, "udid" to u.udid) } }.let { mapOf("count" to it.size, "itemList" to it) }
            "/api/v1/chat/girl/pick" -> pickGirl(me(r))
            "/api/v2/chat/giftWall/list" -> mapOf("itemList" to giftsSent.reversed().page(r).map { s ->
                fun who(udid: String) = girl(udid, null).let { mapOf("nickname" to it["nickname"], "avatar" to it["avatar"], "accountId" to udid) }
                linkedMapOf("fromUser" to who(s.from), "toUser" to who(s.to), "createTime" to s.time,
                    "giftInfo" to mapOf("id" to s.gift.id, "name" to s.gift.name, "num" to s.num, "coins" to s.gift.coins))
            })
            "/api/v1/rank/girlReceived" -> giftsSent.filter { it.to == r.s("girlUdid") }.groupBy { it.from }
                .mapValues { e -> e.value.sumOf { it.coins } }.entries.sortedByDescending { it.value }.mapIndexed { i, e -> rankUser(e.key, e.value, i) }
                .let { mapOf("count" to it.size, "itemList" to it) }
            "/api/v1/chat/update/num" -> {
                val u = me(r)
                if (r.s("action") != "decrease") throw ApiError(402, "Payment not verified")
                spend(u, r.i("num"), r.s("coinType").ifBlank { "Spent" })
                ok(u.coins)
            }
            "/api/v1/chat/coinLog" -> me(r).let { u ->
                coinLog.filter { it.udid == u.udid }.reversed().let { list ->
                    mapOf("count" to list.size, "itemList" to list.page(r).map { mapOf("coinType" to it.coinType, "changeCoins" to it.change, "createTime" to it.time) })
                }
            }
            "/api/v1/chat/purchase", "/api/v1/chat/update/vip", "/api/third/pay/pp/addOrder" -> {
                val u = me(r)
                val order = Order(r.s("orderId").ifBlank { "o" + id() }, u.udid, r.s("chatProductId").ifBlank { r.s("productId") }, path.substringAfterLast('/'), now())
                orders.add(order)
                // The order is kept unpaid: only a verified payment could grant coins or VIP, and none reaches this server.
                if (path.endsWith("addOrder")) ok(mapOf("url" to "${base()}pay/${order.id}"), "Order created, waiting for payment")
                else linkedMapOf("code" to 402, "msg" to "Payment not verified", "data" to null)
            }
            "/api/v2/chat/product/list" -> seed.products.groupBy { it.type }.mapValues { e -> e.value.map { sku(it) } }
            "/api/v2/pay/info" -> {
                val p = seed.products.firstOrNull { it.id.toString() == r.s("productId") || it.goodsId == r.s("productId") } ?: throw ApiError(404, "No such product")
                ok(mapOf("count" to 2, "itemList" to listOf("google", "paypal").mapIndexed { i, t ->
                    mapOf("type" to t, "isDefault" to (i == 0), "isRec" to (i == 0), "price" to p.price, "title" to p.title, "extraCoins" to 0) }))
            }
            "/api/v1/device/getBackFreeCoins" -> throw ApiError(1, "No return reward for this account")
            "/api/v2/chat/purchase/try" -> { orders.add(Order("t" + id(), me(r).udid, r.s("chatProductId"), "try", now())); ok() }
            "/api/v2/chat/purchase/cancel" -> { orders.add(Order("c" + id(), me(r).udid, "", "cancel", now())); ok() }
            // ---- call ----
            "/api/v2/chat/videoCall" -> {
                val u = me(r); val id = r.s("authorId"); val p = person(id) ?: throw ApiError(404, "No such person")
                if (id in u.blocked) throw ApiError(1, "You blocked this person")
                if (p.online != "online") throw ApiError(1, "${p.nickname} is not available now")
                if (u.coins < p.coinsPerMin) throw ApiError(1001, "Not enough coins")
                val vs = videosOf(id)
                linkedMapOf("code" to 0, "msg" to "success", "girlId" to id, "nickname" to p.nickname, "avatar" to media("avatar", id), "age" to p.age,
                    "gender" to p.gender, "locale" to p.country, "coins" to u.coins, "coinsPerMin" to p.coinsPerMin, "oriCoinsPerMin" to p.coinsPerMin,
                    "videoCallType" to "paid", "video" to vs.isNotEmpty(), "playUrl" to vs.firstOrNull()?.let { "${base()}media/video/${it.id}.mp4" },
                    "playUrlList" to vs.map { "${base()}media/video/${it.id}.mp4" })
            }
            // A random match: the first online person the user may see, in a Zego room of its own (a free preview call of 30 s,
            // then paid minutes when the user has a minute's coins), with the spin game's options and the second of its screenshot.
            "/api/v2/match/matchUser" -> {
                val u = me(r); val p = visible(u).firstOrNull { it.online == "online" } ?: return ok(null)
                ok(linkedMapOf("girlId" to p.udid, "nickname" to p.nickname, "avatar" to media("avatar", p.udid), "age" to p.age,
                    "gender" to p.gender, "locale" to p.country, "coins" to u.coins, "coinsPerMin" to p.coinsPerMin, "oriCoinsPerMin" to p.coinsPerMin,
                    "videoCallType" to if (u.coins >= p.coinsPerMin) "payZego" else "freeZego", "matchPlaySec" to 30, "spinOptionList" to spinOptions(), "screenshotSec" to callRules().screenshotSec, "roomInfo" to mapOf("roomId" to "room" + id(), "hisStreamId" to "s" + p.udid,
                        "streamId" to "s" + u.udid, "callId" to "c" + id(), "girlUdid" to p.udid)))
            }
            "/api/v2/chat/playStart" -> { val u = me(r); person(r.s("girlId")); calls.add(Call(u.udid, r.s("girlId"), "c" + id(), r.s("callType"), now())); ok() }
            "/api/v2/chat/callDuration", "/api/v2/chat/videoCall/stop" -> {
                val u = me(r); val girlId = r.s("girlId").ifBlank { r.s("anotherId") }
                val call = calls.lastOrNull { it.udid == u.udid && it.girlId == girlId }
                    ?: Call(u.udid, girlId, r.s("callId"), r.s("callType").ifBlank { r.s("videoCallType") }, now()).also { calls.add(it) }
                call.duration = maxOf(call.duration, r.i("duration"))
                if (path.endsWith("stop")) call.ended = true
                ok()
            }
            // ---- sign-in and tasks ----
            "/api/v1/sign/signList" -> signModel(me(r))
            "/api/v1/sign/doSign" -> {
                val u = me(r)
                val rewards = seed.settings.signRewards
                if (u.lastSignDay == today()) return linkedMapOf("code" to 1, "msg" to "Already signed in today", "data" to reward(0, "Come back tomorrow"))
                if (u.lastSignDay < today() - 1) u.signCount = 0
                val coins = rewards[u.signCount % rewards.size]
                u.signCount++; u.lastSignDay = today()
                grant(u, coins, "Sign in")
                linkedMapOf("code" to 0, "msg" to "success", "data" to reward(coins, "Day ${(u.signCount - 1) % rewards.size + 1}"))
            }
            "/api/v1/newcomer/taskList" -> taskList(me(r))
            "/api/v1/newcomer/getReward" -> {
                val u = me(r)
                val t = seed.settings.tasks.firstOrNull { it.taskName == r.s("taskName") } ?: throw ApiError(404, "No such task")
                if (t.taskName in u.claimedTasks) throw ApiError(1, "Reward already claimed")
                if (taskProgress(u, t.taskName) < t.target) throw ApiError(1, "Task not finished yet")
                u.claimedTasks.add(t.taskName)
                grant(u, t.reward, "Task ${t.taskTitle}")
                ok(u.coins)
            }
            "/api/v2/chat/userLevel/detail" -> wealthDetail(me(r))
            // The coins spent each level needs, and each tier's privileges.
            "/api/v2/chat/userLevel/rule" -> mapOf("itemList" to seed.settings.wealthLevels.mapIndexed { i, c -> mapOf("name" to "Lv${i + 1}", "value" to "$c") },
                "privilegeList" to seed.settings.wealthTiers.map { t -> mapOf("level" to "Lv${t.minLevel}-Lv${t.maxLevel}", "levelIndex" to t.minLevel,
                    "privilegeList" to t.privileges.map { mapOf("privilegeType" to it.type, "description" to it.description) }) })
            "/api/v2/chat/userLevel/task/detail" -> wealthTasks(me(r))
            "/api/v2/chat/userLevel/task/claim" -> {
                val u = me(r)
                val t = seed.settings.wealthTasks.firstOrNull { it.taskType == r.s("taskType") && it.target.toDouble() == r.s("targetValue").toDoubleOrNull() }
                    ?: throw ApiError(404, "No such task")
                val key = "${t.taskType}@${periodStart(t.periodType)}"
                if (key in u.claimedWealthTasks) throw ApiError(1, "Reward already claimed")
                if (wealthProgress(u, t) < t.target) throw ApiError(1, "Task not finished yet")
                u.claimedWealthTasks.add(key)
                grant(u, t.reward, "Task ${t.taskTitle}")
                ok()
            }
            // ---- square ----
            "/api/v1/moment/square/moments" -> {
                val viewer = current
                var list = moments.filter { viewer == null || it.authorId !in viewer.blocked }.reversed()
                // Feed tabs: all (newest first), recommend (most liked and commented), follow, girl or user authors.
                when (r.s("type")) {
                    "follow" -> list = list.filter { viewer != null && it.authorId in viewer.follows }
                    "girl" -> list = list.filter { it.authorId in people }
                    "user" -> list = list.filter { it.authorId !in people }
                    "recommend", "hot" -> list = list.sortedByDescending { m -> m.likes.size + comments.count { it.momentId == m.id } }
                }
                linkedMapOf("count" to list.size, "itemList" to list.page(r).map { moment(it, viewer) }, "bannerList" to emptyList<Any>())
            }
            "/api/v1/moment/list" -> {
                val who = r.s("userUdid").ifBlank { me(r).udid }
                val list = moments.filter { it.authorId == who }.reversed()
                linkedMapOf("count" to list.size, "itemList" to list.page(r).map { moment(it, current) }, "bannerList" to emptyList<Any>())
            }
            "/api/v1/moment/add" -> {
                val u = me(r)
                val res = runCatching { JsonParser.parseString(r.s("resourceList")).asJsonArray.map { e ->
                    val o = e.asJsonObject
                    mapOf("type" to o.get("type")?.asString, "cover" to o.get("cover")?.asString, "playUrl" to o.get("playUrl")?.asString)
                } }.getOrDefault(emptyList())
                if (r.s("content").isBlank() && res.isEmpty()) throw ApiError(1, "Write something or add a picture")
                moments.add(Moment("m" + id(), u.udid, r.s("content"), r.s("momentType").ifBlank { "text" }, res, now()))
                ok()
            }
            "/api/v1/moment/detail" -> ok(moment(momentById(r.s("id")), current))
            "/api/v1/moment/like" -> { momentById(r.s("id")).likes.add(me(r).udid); ok() }
            "/api/v1/moment/dislike" -> { momentById(r.s("id")).likes.remove(me(r).udid); ok() }
            "/api/v1/moment/del" -> {
                val m = momentById(r.s("id"))
                if (m.authorId != me(r).udid) throw ApiError(403, "You can only delete your own posts")
                moments.remove(m); comments.removeAll { it.momentId == m.id }; ok()
            }
            "/api/v1/comment/add" -> {
                val u = me(r)
                val m = momentById(r.s("momentId"))
                if (r.s("content").isBlank()) throw ApiError(1, "Empty comment")
                val parent = r.s("parentId").ifBlank { "0" }
                val toId = if (parent == "0") m.authorId else commentById(parent).fromId
                // A reply hangs under its thread's first comment, whatever root the app names.
                val root = if (parent == "0") "0" else commentById(parent).let { if (it.rootParentId == "0") it.id else it.rootParentId }
                val c = Comment("c" + id(), m.id, u.udid, toId, parent, root, r.s("content"), now())
                comments.add(c)
                ok(comment(c, u))
            }
            "/api/v1/comment/comments" -> {
                val root = r.s("rootParentId").ifBlank { "0" }
                val list = comments.filter { it.momentId == r.s("momentId") && it.rootParentId == root }.reversed()
                mapOf("count" to list.size, "itemList" to list.page(r).map { comment(it, current) })
            }
            "/api/v1/comment/like" -> { commentById(r.s("id")).likes.add(me(r).udid); ok() }
            "/api/v1/comment/dislike" -> { commentById(r.s("id")).likes.remove(me(r).udid); ok() }
            "/api/v1/comment/del" -> {
                val c = commentById(r.s("id"))
                if (c.fromId != me(r).udid) throw ApiError(403, "You can only delete your own comments")
                comments.removeAll { it.id == c.id || it.rootParentId == c.id }; ok()
            }
            "/api/v1/moment/actionMessages" -> {
                val u = me(r)
                val items = comments.filter { it.toId == u.udid && it.fromId != u.udid }.reversed().map { c ->
                    val g = girl(c.fromId, u)
                    linkedMapOf("type" to if (c.parentId == "0") "comment" else "reply", "createTime" to c.time,
                        "user" to mapOf("udid" to c.fromId, "nickname" to g["nickname"], "avatar" to g["avatar"]),
                        // A reply names the comment it answers; a comment on the post names itself.
                        "comment" to comment(c, u), "replyComment" to comment(comments.firstOrNull { it.id == c.parentId } ?: c, u), "moment" to moments.firstOrNull { it.id == c.momentId }?.let { moment(it, u) })
                }
                mapOf("count" to items.size, "itemList" to items.page(r))
            }
            // ---- status, phone, privacy, live list, ratings ----
            "/api/v2/match/roomStatus" -> me(r).let { u ->
                val call = calls.lastOrNull { it.udid == u.udid && !it.ended }
                val unclaimed = seed.settings.tasks.any { it.taskName !in u.claimedTasks && taskProgress(u, it.taskName) >= it.target }
                ok(linkedMapOf("callingStatus" to if (call != null) "calling" else "idle", "callId" to (call?.callId ?: ""), "deviceId" to 0,
                    "coins" to u.coins, "vipExpireTime" to 0L, "paidUser" to false, "canGetFreeCard" to false,
                    "bindPhoneCoins" to if (u.phoneRewarded) 0 else seed.settings.bindPhoneCoins,
                    "hasUnclaimedTaskReward" to unclaimed, "showNewcomerTaskDot" to unclaimed, "showPostStatusBtn" to true,
                    // The installment product is offered until bought, and no purchase is paid here.
                    "installmentMap" to mapOf("bannerUrl" to media("banner", "installment"), "productId" to seed.settings.installment.productId),
                    // The meet tab's two pages, by the names MeetTabFragment builds them from.
                    "meetTabList" to listOf("VideoMatch", "Recommend")))
            }
            "/api/v1/live/livingList" -> living(current).let { live ->
                mapOf("count" to live.size + livingParties(current).size, "itemList" to (live.mapIndexed { i, l ->
                    val g = girl(l.udid, current)
                    linkedMapOf("liveCover" to media("cover", "live_${l.udid}"), "liveStatus" to "Living", "liveTitle" to l.title, "paidLive" to false,
                        "roomInfo" to mapOf("roomId" to "live_${l.udid}", "streamId" to "stream_${l.udid}", "liveId" to i + 1, "roomType" to "LiveRoom",
                            "streamUrl" to "${base()}media/video/live_${l.udid}.mp4"),
                        "streamerInfo" to mapOf("udid" to l.udid, "streamerId" to l.udid, "nickname" to g["nickname"], "avatar" to g["avatar"],
                            "gender" to g["gender"], "country" to g["locale"], "age" to g["age"], "level" to g["level"], "followed" to g["liked"]))
                } + livingParties(current).map { partyItem(it, current) }).page(r))
            }
            "/api/v1/live/enterLive" -> me(r).let { u ->
                val udid = r.s("girlUdid"); val p = person(udid); val i = seed.live.indexOfFirst { it.udid == udid }
                u.liveHost = udid
                val g = girl(udid, u)
                ok(linkedMapOf("liveStatus" to if (i >= 0 && p?.online != "offline") "Living" else "LiveEnd", "liveTitle" to seed.live.getOrNull(i)?.title,
                    "roomInfo" to mapOf("roomId" to "live_$udid", "streamId" to "stream_$udid", "liveId" to i + 1, "roomType" to "LiveRoom",
                        "streamUrl" to "${base()}media/video/live_$udid.mp4"),
                    "streamerInfo" to mapOf("udid" to udid, "streamerId" to udid, "nickname" to g["nickname"], "avatar" to g["avatar"],
                        "gender" to g["gender"], "country" to g["locale"], "age" to g["age"], "level" to g["level"], "followed" to g["liked"]),
                    "selfInfo" to mapOf("udid" to u.udid, "nickname" to u.nickname, "avatar" to u.avatar), "liveUserNum" to 1,
                    "flyMessageCostCoins" to seed.settings.flyMessageCoins) + enterLiveRoom(u, udid))
            }
            "/api/v1/live/leaveLive" -> { inLive.remove(me(r).udid, r.s("roomId")); ok() }
            // A message said in a live room; a fly message costs its coins.
            "/api/v1/live/sendMsg" -> me(r).let { u ->
                person(r.s("roomId").removePrefix("live_"))
                if (r.s("content").isBlank()) throw ApiError(1, "Empty message")
                val fly = runCatching { JsonParser.parseString(r.s("content")).asJsonObject["flyMessage"]?.asBoolean }.getOrNull() == true
                if (fly) spend(u, seed.settings.flyMessageCoins, "Fly message")
                liveMsgs.getOrPut(r.s("roomId")) { ArrayList() }.add(Triple(u.udid, r.s("type"), r.s("content"))); ok()
            }
            // The living host after the one the user last watched, round the list; none when no other lives.
            "/api/v1/live/nextLive" -> me(r).let { u ->
                val live = living(u).filter { it.udid != u.liveHost }
                val next = live.firstOrNull { seed.live.indexOfFirst { l -> l.udid == it.udid } > seed.live.indexOfFirst { l -> l.udid == u.liveHost } } ?: live.firstOrNull()
                ok(next?.let { mapOf("girlId" to it.udid, "avatar" to girl(it.udid, u)["avatar"]) })
            }
            "/api/v1/live/liveTaskList" -> { me(r); person(r.s("girlId")); liveTasks(r.s("girlId")) }
            // A gift in a live room (live_<host udid>): content is the gift message; the price is the server's.
            "/api/v1/live/sendGift" -> me(r).let { u ->
                val host = r.s("roomId").removePrefix("live_"); person(host)
                roomGift(u, host, r)
            }
            "/api/v2/chat/add/phone" -> { me(r).phone = phone(r); ok() }
            "/api/v1/device/requestCode" -> {
                val code = (100000 + Random().nextInt(900000)).toString()
                phoneCodes[phone(r)] = code
                // No SMS leaves this machine; the code is shown on the server's console.
                println("backend: verification code for ${r.s("phone")} is $code")
                ok(msg = "The code was sent")
            }
            "/api/v1/device/getFreeCoins" -> {
                val u = me(r); val phone = phone(r)
                if (phoneCodes[phone] != r.s("code") || r.s("code").isEmpty()) throw ApiError(1, "Wrong verification code")
                if (u.phoneRewarded || users.values.any { it.phoneRewarded && it.phone == phone }) throw ApiError(1, "The reward for this phone was already given")
                u.phone = phone; u.phoneRewarded = true; phoneCodes.remove(phone)
                grant(u, seed.settings.bindPhoneCoins, "Bind phone")
                ok(msg = "${seed.settings.bindPhoneCoins} coins added")
            }
            "/api/v2/chat/privacy/list" -> me(r).let { u ->
                mapOf("itemList" to privacyTypes.map { t -> linkedMapOf("type" to t, "status" to (u.privacy[t] ?: "off"), "needVip" to t.startsWith("invisible")) })
            }
            "/api/v2/chat/privacy/config" -> {
                val u = me(r); val t = r.s("blockType")
                if (t !in privacyTypes) throw ApiError(1, "Unknown setting")
                // Hiding oneself is for VIP members, and no VIP is granted here.
                if (t.startsWith("invisible") && r.b("action")) throw ApiError(1, "Only VIP members can hide themselves")
                u.privacy[t] = if (r.b("action")) "on" else "off"
                ok()
            }
            "/api/v1/feedback/nodeList" -> mapOf("count" to seed.feedbackNodes.size(), "itemList" to seed.feedbackNodes)
            "/api/v1/feedback/questionList" -> mapOf("count" to seed.reportReasons.size, "itemList" to seed.reportReasons)
            "/api/third/video/failed" -> {
                reports.add(Report(me(r).udid, r.s("videoId").ifBlank { throw ApiError(1, "Missing videoId") }, "video", r.s("type"), r.s("msg"), r.s("desc")))
                ok()
            }
            "/api/v1/chat/report/call" -> {
                val u = me(r); person(r.s("anotherId"))
                reports.add(Report(u.udid, r.s("anotherId"), "call", r.s("type"), r.s("callId"), r.s("callType")))
                ok(msg = "Thanks, we received your report")
            }
            "/api/v1/chat/girl/rate", "/api/v2/chat/girl/rate" -> {
                val u = me(r); val girlId = r.s("girlId").ifBlank { r.s("anotherId") }
                person(girlId)
                val score = r.s("score").toDoubleOrNull()?.takeIf { it in 0.0..5.0 } ?: throw ApiError(1, "Score must be 0 to 5")
                ratings.removeAll { it.first == u.udid && it.second == girlId }
                ratings.add(Triple(u.udid, girlId, score))
                ok()
            }
            "/api/v1/push/calcStatus" -> { pushStatus[r.s("uniqueId").ifBlank { throw ApiError(1, "Missing uniqueId") }] = r.s("status"); ok() }
            "/api/v2/chat/hobby/add" -> {
                val ids = r.s("hobbyIds").split(',').mapNotNull { it.trim().toIntOrNull() }
                if (ids.any { id -> seed.tags.none { it.id == id } }) throw ApiError(1, "Unknown hobby")
                me(r).hobbies.apply { clear(); addAll(ids) }
                ok()
            }
            "/api/v2/chat/uploadResource" -> {
                val u = me(r); val type = r.s("type")
                if (type != "video" && type != "picture") throw ApiError(1, "Only pictures and videos")
                if (r.s("cover").isBlank() && r.s("playUrl").isBlank()) throw ApiError(1, "Nothing uploaded")
                u.resources.add(linkedMapOf("id" to id(), "type" to type, "userType" to "user", "cover" to r.s("cover"), "playUrl" to r.s("playUrl"),
                    "duration" to r.i("duration"), "width" to r.i("width"), "height" to r.i("height"),
                    "coverList" to listOf(r.s("cover")), "playUrlList" to listOf(r.s("playUrl"))))
                ok()
            }
            "/api/v2/chat/user/offlineResource" -> {
                if (!me(r).resources.removeIf { it["id"].toString() == r.s("id") }) throw ApiError(404, "No such picture or video")
                ok()
            }
            // Pictures are checked to be files uploaded to this server; no other check can run here.
            "/api/v1/chatAccount/detectAvatar", "/api/v1/moment/detectPicture" ->
                if (r.s("avatar").ifBlank { r.s("url") }.startsWith("${base()}media/")) ok() else throw ApiError(1, "This picture can't be used")
            "/api/v1/chat/smsRemind" -> { me(r); person(r.s("girlUdid")); throw ApiError(1, "Live reminders are for VIP members") }
            // ---- offer, free card, installment, wealth claim, unlock, hot girls ----
            // The products with the user's special offer first: a pack with extra coins for some hours, kept until it ends.
            "/api/v1/chat/addSpecial" -> me(r).let { u ->
                val o = seed.settings.specialOffer
                val p = seed.products.firstOrNull { it.id == o.productId } ?: throw ApiError(404, "No such product")
                val end = specialOfferEnds[u.udid]?.takeIf { it > now() } ?: (now() + o.hours * 3_600_000L).also { specialOfferEnds[u.udid] = it }
                val special = sku(p) + mapOf("num" to p.num + o.extraCoins, "extraCoins" to o.extraCoins, "ifSpecial" to true, "expireTime" to end)
                seed.products.groupBy { it.type }.mapValues { e -> e.value.map { sku(it) } }.let { it + ("coins" to listOf(special) + it["coins"].orEmpty()) }
            }
            // A free call card into the backpack, one each freeCardHours.
            "/api/v1/backpack/getFreeCard" -> me(r).let { u ->
                val last = cards[u.udid]?.lastOrNull()?.get("createTime") as Long?
                if (last != null && now() < last + seed.settings.freeCardHours * 3_600_000L) throw ApiError(1, "Your next free card is not ready yet")
                val next = now() + seed.settings.freeCardHours * 3_600_000L
                cards.getOrPut(u.udid) { ArrayList() }.add(linkedMapOf("id" to id().toInt(), "cardName" to "Free call card", "createTime" to now(), "expiredTime" to next,
                    "cardType" to "FreeCalls", "cardStatus" to "available", "configDetail" to emptyMap<String, Any>(), "questionDesc" to "One free call with any girl online",
                    "desc" to "Free call", "recommendGirlList" to emptyList<Any>()))
                ok(mapOf("getFreeCardNextTime" to next))
            }
            // The installment product's plan: its coins day by day, none paid out while it is not bought (no purchase is paid here).
            "/api/v2/chat/recharge/installmentDetail" -> me(r).let {
                val i = seed.settings.installment
                if (r.i("chatProductId") != i.productId) throw ApiError(404, "No such installment product")
                ok(linkedMapOf("allCoins" to i.dayCoins.sum(), "bannerUrl" to media("banner", "installment"), "product" to installmentSku(),
                    "dayList" to i.dayCoins.mapIndexed { d, c -> linkedMapOf("Title" to "Day ${d + 1}", "coins" to c, "days" to d + 1,
                        "desc" to if (d == 0) "on purchase" else "claim on day ${d + 1}", "status" to "unpaid", "canClaimTime" to null) }))
            }
            // A privilege of the user's level with coins, claimed once (weekly coins once a week).
            "/api/v2/chat/userLevel/claim" -> me(r).let { u ->
                val level = wealthLevel(u)
                val p = seed.settings.wealthTiers.filter { level >= it.minLevel }.flatMap { it.privileges }.firstOrNull { it.type == r.s("privilegeType") && it.coins > 0 }
                    ?: throw ApiError(1, "Nothing to claim at your level")
                if (!claimedPrivileges.getOrPut(u.udid) { HashSet() }.add(privilegeKey(p))) throw ApiError(1, "Already claimed")
                grant(u, p.coins, p.title)
                ok()
            }
            // A locked girl's content opens for this user once paid; an open one costs nothing.
            "/api/v1/chat/girl/unlock" -> me(r).let { u ->
                val p = person(r.s("authorId")) ?: throw ApiError(404, "No such girl")
                if (locked(p.udid, u)) { spend(u, seed.settings.unlockCoins, "Unlock ${p.nickname}"); unlocked.getOrPut(u.udid) { HashSet() }.add(p.udid) }
                ok()
            }
            // The hot girls invited (ids by commas); the chat with the first one online (else the first) opens.
            "/api/v1/chat/inviteHotGirl" -> me(r).let { u ->
                val ids = r.s("girlUdids").split(',').map { it.trim() }.filter { it.isNotEmpty() }
                if (ids.isEmpty()) throw ApiError(1, "Choose someone to invite")
                val girls = ids.map { person(it) ?: throw ApiError(404, "No such girl") }
                girls.forEach { hotGirlInvites.add(u.udid to it.udid) }
                ok(mapOf("code" to 0, "msg" to "success", "uri" to "/message?authorId=${(girls.firstOrNull { it.online == "online" } ?: girls.first()).udid}"))
            }
            // ---- the video call's and chat's routes ----
            // Cancelling a call before she answers ends the user's open call with her.
            "/api/v1/match/chatCancel" -> me(r).let { u ->
                person(r.s("girlUdid").ifBlank { throw ApiError(1, "Missing girlUdid") })
                openCalls(u, r.s("girlUdid")).ifEmpty { throw ApiError(404, "No call with her to cancel") }.forEach { it.ended = true }
                ok()
            }
            // The free preview turns into paid minutes (charged each minute through update/num): the user needs a minute's coins.
            "/api/v2/chat/videoCall/switchMode" -> me(r).let { u ->
                val p = person(r.s("anotherId")) ?: throw ApiError(404, "No such person")
                val call = openCalls(u, p.udid).let { l -> l.lastOrNull { it.callId == r.s("callId") } ?: l.lastOrNull() } ?: throw ApiError(404, "No call with her now")
                if (u.coins < p.coinsPerMin) throw ApiError(1001, "Not enough coins")
                callModes[call] = r.s("videoCallType").ifBlank { throw ApiError(1, "Missing videoCallType") }
                ok()
            }
            // Leaving the call screen ends the user's open calls.
            "/api/v1/match/matchPage" -> me(r).let { u ->
                if (r.s("action") != "leave") throw ApiError(1, "Unknown action")
                calls.filter { it.udid == u.udid && !it.ended }.forEach { it.ended = true }
                ok()
            }
            // A gift sent in a chat is taken back within the seed's seconds: a paid one's coins go back to the sender and she loses it.
            "/api/v2/chat/cancel/gift" -> me(r).let { u ->
                val m = chatWith(u, r.s("anotherUdid"), false)?.msgs?.firstOrNull { it.id.toString() == r.s("messageId") } ?: throw ApiError(404, "No such message")
                if (m.fromId != u.udid || m.type != "gift") throw ApiError(1, "Only a gift you sent can be taken back")
                if (m.id in takenBack) throw ApiError(1, "This gift was already taken back")
                val secs = callRules().giftTakeBackSeconds
                if (now() - m.time > secs * 1000L) throw ApiError(1, "A gift can be taken back only within $secs seconds")
                val g = runCatching { JsonParser.parseString(m.content).asJsonObject["id"].asInt }.getOrNull().let { id -> seed.gifts.firstOrNull { it.id == id } }
                if (g == null || !g.name.equals(r.s("giftStr"), true)) throw ApiError(1, "This message holds another gift")
                giftsSent.lastOrNull { it.from == u.udid && it.to == m.toId && it.gift.id == g.id && it.time <= m.time && m.time - it.time < 1000 }
                    ?.let { giftsSent.remove(it); grant(u, it.coins, "Gift ${g.name} taken back") }
                takenBack.add(m.id)
                ok()
            }
            // A spin of the game costs the seed's price and stops on one of its options at random.
            "/api/v1/chat/game/spin/start" -> me(r).let { u ->
                person(r.s("anotherId"))
                if (r.s("callId").isBlank()) throw ApiError(1, "Missing callId")
                spend(u, callRules().spinPrice, "Spin game")
                val options = callRules().spinOptions
                val result = options[Random().nextInt(options.size)]
                spins.add(Spin(u.udid, r.s("anotherId"), r.s("callId"), result.id))
                ok(linkedMapOf("resultOptionId" to result.id, "restOptionIdList" to options.filter { it !== result }.map { it.id }, "callId" to r.s("callId")))
            }
            // What the user does with the latest spin's result (accept ...), once.
            "/api/v1/chat/game/spin/chooseSpinResult" -> me(r).let { u ->
                val s = spins.lastOrNull { it.udid == u.udid && it.girlId == r.s("anotherId") && (r.s("callId").isBlank() || it.callId == r.s("callId")) }
                    ?: throw ApiError(404, "Spin the game first")
                if (s.resultOptionId.toString() != r.s("optionId")) throw ApiError(1, "That is not the spin's result")
                if (s.choice != null) throw ApiError(1, "The result was already chosen")
                s.choice = r.s("result").ifBlank { throw ApiError(1, "Missing result") }
                ok()
            }
            // A girl's WhatsApp contact from the seed; none for a girl who gave none.
            "/api/v1/girl/getWhatsapp" -> me(r).let { u ->
                person(r.s("authorId"))
                if (r.s("authorId") in u.blocked) throw ApiError(1, "You blocked this person")
                callRules().whatsapp[r.s("authorId")]?.let { ok(it) } ?: ok(null, "She has no WhatsApp contact")
            }
            // Screenshots are kept for review; no picture check runs here, so none brings a reminder.
            "/api/v2/chat/pictureScan" -> me(r).let { u ->
                if (!r.s("imageUrl").startsWith("${base()}media/")) throw ApiError(1, "Upload the picture first")
                scans.add(Triple(u.udid, r.s("imageUrl"), r.s("type")))
                ok()
            }
            // A fresh address for a picture this server serves: the same file under a new token.
            "/api/third/video/refreshUrl" -> {
                if (!r.s("url").startsWith("${base()}media/")) throw ApiError(404, "Not a picture of this server")
                ok(r.s("url").substringBefore('?') + "?t=" + id())
            }

            // ---- multi-host rooms (id is the party's liveId) ----
            "/api/v1/multiHosts/enter" -> me(r).let { u ->
                val p = party(r)
                p.audience.add(u.udid)
                ok(linkedMapOf("liveStatus" to "Living", "liveTitle" to p.seed.title, "roomInfo" to partyRoom(p),
                    "streamerInfo" to liveUser(p.seed.hosts[0], u), "selfInfo" to mapOf("udid" to u.udid, "nickname" to u.nickname, "avatar" to u.avatar),
                    "hostList" to p.seats.indices.map { seat(p, it) }, "hostNum" to p.seats.count { it != null },
                    "liveUserList" to p.audience.map { liveUser(it, u) }, "liveUserNum" to p.audience.size,
                    "coinsPerConnMin" to p.seed.coinsPerMin, "flyMessageCostCoins" to seed.settings.flyMessageCoins))
            }
            "/api/v1/multiHosts/liveUserList" -> me(r).let { u ->
                mapOf("code" to 0, "msg" to "success", "liveUserList" to party(r).audience.toList().page(r).map { liveUser(it, u) })
            }
            // A seated user invites the people following them, once a minute.
            "/api/v1/multiHosts/invite" -> me(r).let { u ->
                val p = party(r)
                val wait = ((p.invitedAt[u.udid] ?: 0L) + 60_000L - now() + 999) / 1000
                when {
                    u.udid !in p.seats -> mapOf("code" to 1, "desc" to "Take a seat to invite your followers", "nextInviteTime" to 0)
                    wait > 0 -> mapOf("code" to 1, "desc" to "You can invite again in $wait s", "nextInviteTime" to wait)
                    else -> { p.invitedAt[u.udid] = now(); mapOf("code" to 0, "desc" to "Your followers were invited", "nextInviteTime" to 60) }
                }
            }
            // A free seat for a user with a minute's coins; the minutes are charged as the app consumes them.
            "/api/v1/multiHosts/beCoHost" -> me(r).let { u ->
                val p = party(r); val i = r.i("index", -1)
                when {
                    i !in p.seats.indices -> joinResult(p, 1, "No such seat")
                    p.seats[i] != null -> joinResult(p, 1, "This seat is taken")
                    u.udid in p.seats -> joinResult(p, 1, "You already have a seat")
                    u.coins < p.seed.coinsPerMin -> joinResult(p, -1, "A seat costs ${p.seed.coinsPerMin} coins a minute")
                    else -> { p.seats[i] = u.udid; p.audience.add(u.udid); joinResult(p, 0, "success") }
                }
            }
            "/api/v1/multiHosts/stopCoHost", "/api/v1/multiHosts/blur" -> me(r).let { u ->
                val p = party(r); val i = r.i("index", -1)
                if (p.seats.getOrNull(i) != u.udid) throw ApiError(1, "This is not your seat")
                if (path.endsWith("stopCoHost")) freeSeat(p, u) else if (r.s("action") == "blur") p.blurred.add(i) else p.blurred.remove(i)
                ok()
            }
            // A gift to someone seated: content is the gift message; the price is the server's.
            "/api/v1/multiHosts/sendGift" -> me(r).let { u ->
                val p = party(r); val to = r.s("toId")
                if (to !in p.seats) throw ApiError(1, "Gifts go to someone on a seat")
                roomGift(u, to, r)
            }
            "/api/v1/multiHosts/sendMsg" -> me(r).let { u ->
                val p = party(r)
                if (u.udid !in p.audience) throw ApiError(1, "Enter the party first")
                if (r.s("content").isBlank()) throw ApiError(1, "Empty message")
                liveMsgs.getOrPut(p.roomId) { ArrayList() }.add(Triple(u.udid, r.s("type"), r.s("content"))); ok()
            }
            "/api/v1/multiHosts/leave" -> me(r).let { u -> val p = party(r); freeSeat(p, u); p.audience.remove(u.udid); ok() }

            // ---- the single-host live room ----
            // "Join the live": refused (data code -1, the app shows desc) when she is not live or the user can't pay a minute.
            "/api/v1/live/tryConn" -> me(r).let { u ->
                val host = r.s("girlUdid"); val p = person(host) ?: throw ApiError(404, "No such host")
                ok(when {
                    living(u).none { it.udid == host } -> mapOf("code" to -1, "desc" to "${p.nickname} is not live now")
                    u.coins < p.coinsPerMin -> mapOf("code" to -1, "desc" to "Joining the live costs ${p.coinsPerMin} coins a minute")
                    else -> LiveConn(u.udid, host, p.coinsPerMin, "conn_${u.udid}_${id()}", now()).also { liveConns.add(it) }.let {
                        mapOf("code" to 1, "streamId" to it.streamId, "desc" to "Waiting for ${p.nickname}", "coinsPerConnMin" to it.coinsPerMin) }
                })
            }
            "/api/v1/live/stopLiveConn" -> me(r).let { u ->
                val c = liveConns.lastOrNull { it.udid == u.udid && it.host == r.s("anotherId") && it.end == 0L } ?: throw ApiError(1, "You have not joined this live")
                c.end = now(); ok()
            }
            // A paid live's ticket: its gift is paid, goes to the host, and the buyer watches on.
            "/api/v1/live/buyAdm" -> me(r).let { u ->
                val host = r.s("roomId").removePrefix("live_"); person(host)
                val g = ticketOf(host) ?: throw ApiError(1, "This live needs no ticket")
                if (u.udid in tickets[r.s("roomId")].orEmpty()) throw ApiError(1, "You already have a ticket")
                spend(u, g.coins, "Ticket ${g.name}")
                tickets.getOrPut(r.s("roomId")) { LinkedHashSet() }.add(u.udid)
                val sent = GiftSent(u.udid, host, g, 1, g.coins, now()).also { giftsSent.add(it) }
                ok(liveGift(sent) + ("receiverInfo" to mapOf("udid" to host, "nickname" to girl(host, null)["nickname"])))
            }
            "/api/v1/live/liveUserList" -> { me(r); linkedMapOf("code" to 0, "msg" to "success", "liveUserList" to liveViewers(r.s("roomId")).page(r)) }
            // The senders of gifts to the host this or last week; userInfo is the user's own row when ranked.
            "/api/v1/live/giftRank" -> me(r).let { u ->
                person(r.s("girlUdid")); val items = giftRank(r.s("girlUdid"), r.s("type"))
                mapOf("itemList" to items, "userInfo" to items.firstOrNull { it["udid"] == u.udid })
            }
            "/api/v1/luckyGift/orderHistory" -> me(r).let { u ->
                mapOf("itemList" to luckyWins.filter { it.udid == u.udid }.reversed().page(r).map { w ->
                    linkedMapOf("giftId" to w.lamp?.giftId, "giftName" to w.lamp?.name, "giftList" to w.gifts.map { gift(it) },
                        "awardCoins" to w.gifts.sumOf { it.coins }, "orderTime" to "${w.time}") })
            }
            // Lucky gifts today or this week: players ("boy") by the coins they paid for lamps, hosts ("girl") by the coins lit for them.
            "/api/v1/luckyGift/prayRank" -> me(r).let { u ->
                val start = since(r.s("rankListType"))
                val wins = luckyWins.filter { it.time >= start && it.lamp != null }
                val items = ranked(when (r.s("rankType")) {
                    "boy" -> wins.groupBy { it.udid }
                    "girl" -> wins.filter { it.girl.isNotEmpty() }.groupBy { it.girl }
                    else -> throw ApiError(1, "Unknown rank")
                }.mapValues { e -> e.value.sumOf { it.lamp!!.coins * it.gifts.size } })
                val mine = items.firstOrNull { it["udid"] == u.udid }
                linkedMapOf("code" to 0, "msg" to "success", "rank" to "${mine?.get("rank") ?: 0}", "score" to (mine?.get("score") ?: "0"), "itemList" to items)
            }
            "/api/v1/chat/game/rank" -> slotRank(r.s("userType")).let { mapOf("code" to 0, "msg" to "success", "count" to it.size, "itemList" to it) }

            // ---- group call (threesome) ----
            // An invited girl answers as she answers a plain call: at once if she is online. The first invite makes the
            // group call of the one-to-one call, the calling girl holding the other role.
            "/api/v1/threesome/inviteGirl" -> {
                val u = me(r); val role = r.s("girlRole")
                if (role != "g1" && role != "g2") throw ApiError(1, "Invite a girl as g1 or g2")
                val p = person(r.s("inviteGirlUdid")) ?: throw ApiError(404, "No such person")
                val t = if (r.s("tcallId").isBlank()) Tcall("t" + id(), u.udid, r.s("topic")).also {
                    person(r.s("callingGirlUdid")) ?: throw ApiError(404, "No such person")
                    it.girls[if (role == "g1") "g2" else "g1"] = r.s("callingGirlUdid")
                } else tcall(r, u)
                val others = t.girls.filterKeys { it != role }.values
                if (p.udid in others) throw ApiError(1, "${p.nickname} is already in this call")
                if (p.udid in u.blocked) throw ApiError(1, "You blocked this person")
                if (p.online != "online") throw ApiError(1, "${p.nickname} is not available now")
                if (u.coins < tcallPrice(others + p.udid)) throw ApiError(1001, "Not enough coins")
                t.girls[role] = p.udid
                tcalls[t.id] = t
                ok(linkedMapOf("code" to 0, "msg" to "success", "tcallId" to t.id))
            }
            "/api/v1/threesome/joinedThreesome" -> {
                val u = me(r); val t = tcall(r, u)
                ok(tcallGirls(t, u) + linkedMapOf("userInfo" to tcallMember(u.udid, "user", u), "callTopic" to t.topic,
                    "tcallPrice" to tcallPrice(t.girls.values), "outerShowGiftIdList" to seed.gifts.map { it.id }))
            }
            // An ended or unknown call answers callId -1.
            "/api/v1/threesome/roomInfo" -> {
                val u = me(r); val t = tcalls[r.s("tcallId")]?.takeIf { it.udid == u.udid && !it.ended }
                linkedMapOf<String, Any?>("code" to 0, "msg" to "success", "callId" to (t?.id ?: "-1")) + (t?.let { tcallGirls(it, u) } ?: emptyMap())
            }
            "/api/v1/threesome/kickThreesome" -> {
                val t = tcall(r, me(r))
                val role = t.girls.entries.firstOrNull { it.value == r.s("kickGirlUdid") }?.key ?: throw ApiError(1, "She is not in this call")
                t.girls.remove(role)
                ok()
            }
            "/api/v1/threesome/quitThreesome" -> {
                val t = tcall(r, me(r))
                t.duration = r.s("duration").toLongOrNull() ?: 0L
                t.ended = true
                ok()
            }
            // A gift said in the call is paid at the server's price and goes to the girl it is for.
            "/api/v1/threesome/sendMsg" -> {
                val u = me(r); val t = tcall(r, u); val to = r.s("toId")
                if (r.s("content").isBlank()) throw ApiError(1, "Say something first")
                if (to.isNotBlank() && to !in t.girls.values) throw ApiError(1, "She is not in this call")
                if (r.s("type") == "gift") {
                    if (to.isBlank()) throw ApiError(1, "She is not in this call")
                    val json = runCatching { JsonParser.parseString(r.s("content")).asJsonObject }.getOrNull()
                    val g = seed.gifts.firstOrNull { it.id == json?.get("giftId")?.asInt } ?: throw ApiError(1, "Unknown gift")
                    val num = maxOf(1, json?.get("giftNum")?.asInt ?: 1)
                    spend(u, g.coins * num, "Group call gift")
                    giftsSent.add(GiftSent(u.udid, to, g, num, g.coins * num, now()))
                }
                t.msgs.add(Triple(u.udid, r.s("type"), r.s("content")))
                ok()
            }
            else -> null
        }
    }

    private fun gift(g: Seed.GiftSeed) = linkedMapOf("id" to g.id, "name" to g.name, "coins" to g.coins, "giftType" to "normal",
        "costType" to "coins", "imageUrl" to media("gift", g.id))

    private fun sku(p: Seed.Product) = linkedMapOf("id" to p.id, "goodsId" to p.goodsId, "type" to p.type, "title" to p.title,
        "num" to p.num, "price" to p.price, "oriPrice" to p.price, "extraCoins" to 0, "ifSubScribe" to false, "ifSpecial" to false)

    private fun phone(r: Req) = r.s("phone").filter { it.isDigit() || it == '+' }.takeIf { it.count(Char::isDigit) >= 6 }
        ?: throw ApiError(1, "Invalid phone number")

    private val privacyTypes = listOf("strangers", "unfollowed", "anyone", "invisible_everyone", "invisible_unfollowed")

    private fun areas() = seed.people.map { it.country }.distinct().sorted()
}
