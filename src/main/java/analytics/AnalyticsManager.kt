package analytics

import android.util.Log
import org.json.JSONObject

/**
 * Sends the app's analytics events. There is no analytics service here: each event is written to
 * the log (tag "Analytics") and kept, newest last, in [events] (the last [MAX_EVENTS]) so that it
 * can be read back.
 */
class AnalyticsManager private constructor() {

    class Event(val name: String, val data: JSONObject)

    private val sent = ArrayList<Event>()

    /** The source and referer last set before opening a page; added to every event sent after it. */
    val context = LinkedHashMap<String, String>()

    /** The page URL last opened; added to events as page_url. */
    var pageUrl: String = ""
        private set

    var loggedIn = false
        private set

    val events: List<Event> get() = synchronized(sent) { ArrayList(sent) }

    fun reportEvent(event: Any, data: JSONObject) {
        val json = JSONObject(data.toString())
        synchronized(context) { for ((k, v) in context) if (!json.has(k)) json.put(k, v) }
        if (pageUrl.isNotEmpty() && !json.has("page_url")) json.put("page_url", pageUrl)
        val name = eventName(event)
        Log.d(TAG, "$name $json")
        synchronized(sent) {
            sent.add(Event(name, json))
            if (sent.size > MAX_EVENTS) sent.removeAt(0)
        }
    }

    fun reportEvent(data: JSONObject) = reportEvent(data.optString("event", EVENT), data)
    /** An event with one value: its type (such as the card type a card was shown for). */
    fun report(event: Any, type: String) = reportEvent(event, JSONObject().put(LogKeys.typeKey, type))

    fun reportClick(data: JSONObject) = reportEvent(CLICK, data)
    fun logExpose(data: JSONObject) = reportEvent(EXPOSE, data)
    fun logPage(data: JSONObject) = reportEvent(PAGE_VIEW, data)
    fun logPopAction(data: JSONObject) = reportEvent(POP_ACTION, data)
    fun submitVertical(data: JSONObject) = reportEvent(VERTICAL_SLIDE, data)

    fun trackScreen(screen: String) = reportEvent(PAGE_VIEW, JSONObject().put("page", screen))
    fun trackPageShow(page: String?) = reportEvent(PAGE_VIEW, JSONObject().put("page", page.orEmpty()))

    fun recordPageUrl(url: String) {
        pageUrl = url
    }

    fun onLogin() {
        loggedIn = true
        reportEvent(LOGIN, JSONObject())
    }

    /** Events are written as they are sent; flush only marks the point in the log. */
    fun flush() {
        Log.d(TAG, "flush ${synchronized(sent) { sent.size }} events")
    }

    fun setContext(key: String, value: String) {
        synchronized(context) { context[key] = value }
    }

    companion object {
        private const val TAG = "Analytics"
        const val MAX_EVENTS = 500
        const val EVENT = "event"
        const val CLICK = "click"
        const val EXPOSE = "expose"
        const val PAGE_VIEW = "page_view"
        const val POP_ACTION = "pop_action"
        const val LOGIN = "login"
        const val VERTICAL_SLIDE = "vertical_slide"

        @get:JvmName("instanceValue")
        val instance: AnalyticsManager by lazy { AnalyticsManager() }

        @JvmStatic
        fun getInstance(): AnalyticsManager = instance

        fun getAnalyticsManager(): AnalyticsManager = instance

        /** An event constant's name is its str where it has one (the tasks), else its name. */
        fun eventName(event: Any): String = when (event) {
            is Enum<*> -> try {
                event.javaClass.getMethod("getStr").invoke(event) as? String ?: event.name
            } catch (e: NoSuchMethodException) {
                event.name
            }
            else -> event.toString()
        }
    }
}
