/*
 * Builds analytics payloads as org.json JSONObjects and hands each one to the reporter returned by
 * EventReporter.AnalyticsManagerHolder.get(), either as a named event or task through reportEvent
 * or as a generic click through reportClick. Almost every report method fills a fresh JSONObject
 * inside a try block, so a JSON or reporter exception is printed or ignored and the event is
 * simply not sent. Consumption reports all end in reportConsumeLog. reportConsumeNum,
 * reportGiftConsume and reportConsumeWithoutGift fill a ConsumeLogModel and pass it there, and
 * reportConsumeLog fills empty trigger and previous pages through resolveTriggerPage and
 * resolvePreviousPage. The object also keeps many mutable page and channel strings whose setters
 * turn null into an empty string, and a timestamp that reportGoodsNotExist uses to throttle
 * repeated reports.
 */
package analytics

import app.constants.FragmentKeys
import app.constants.GiftCategoryKeys
import app.constants.GiftSources
import app.constants.LiveFeatureKeys
import app.constants.TaskResult
import app.constants.VideoSourceKeys
import com.example.config.FirebaseAnalyticsTracker
import com.example.config.Logger
import com.example.config.TimeFormatter
import com.example.config.log.umeng.log.SensorsLogConst
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.model.ConsumeLogModel
import com.example.config.model.Girl
import com.example.config.model.gift.GiftModel
import org.json.JSONException
import org.json.JSONObject

object SensorsLogReporter {

    /**
     * Log tag; in this object it is used only by the Logger.d call in reportVideoWatchDuration.
     */
    private const val TAG = "SensorLogCommon"

    // 默认值
    @JvmField var fallbackSourceChannel: String = ""
    /**
     * Each fallback value starts as an empty string, and its setter below stores "" in place of
     * null, so readers never see null here.
     */
    @JvmField var fallbackFunction: String = ""
    /**
     * defaultTriggerPage and specialTriggerPage are what resolveTriggerPage returns when a
     * consumption model has no trigger page of its own; the special value is chosen only for the
     * liveChatGirl and videoCall channels.
     */
    @JvmField var defaultTriggerPage: String = ""
    /**
     * defaultPreviousPage and specialPreviousPage play the same role for the previous page in
     * resolvePreviousPage, with the same two-channel split.
     */
    @JvmField var defaultPreviousPage: String = ""
    @JvmField var specialPreviousPage: String = ""
    @JvmField var specialTriggerPage: String = ""
    /**
     * Shares its storage with rechargeFallbackLibrary, so writing either name changes both.
     */
    @JvmField var fallbackLibrary: String = ""
    @JvmField var fallbackClickName: String = ""


    /**
     * Epoch milliseconds of the last goods_not_exist report that got through. The starting value 0
     * lets the first call pass whenever the cooldown is smaller than the current epoch time.
     */
    private var lastGoodsNotExistTime: Long = 0

    // ==================== 事件上报 ====================

    fun reportTurnOnLamp(msg: String, function: String, type: Int, num: Int, previousPage: String) {
        // The trigger page is read from UserSession when the method runs, while the previous page
        // comes from the caller; the event sent is turn_on_lamp.
        val data = JSONObject()
        try {
            data.put(LogKeys.msgKey, msg)
            data.put(LogKeys.functionKey, function)
            data.put(LogKeys.typeKey, type)
            data.put(LogKeys.numKey, num)
            // This reads UserSession, not this object's triggerPage field, so setTriggerPage has
            // no effect on the value sent here.
            data.put(LogKeys.triggerPageKey, UserSession.getTriggerPage())
            data.put(LogKeys.previousPageKey, previousPage)
            EventReporter.AnalyticsManagerHolder.get()
                .reportEvent(SensorsLogSender.Events.turn_on_lamp, data)
        } catch (e: Exception) {
            // Any exception from building the payload or from reportEvent is printed and the event
            // is dropped; nothing is retried and nothing reaches the caller.
            e.printStackTrace()
        }
    }

    /**
     * Sends click_open_luckygift with the page, message, function and both pages. The trigger page
     * is taken from UserSession the same way as in reportTurnOnLamp.
     */
    fun reportOpenLuckyGift(msg: String, pageUrl: String, function: String, previousPage: String) {
        val data = JSONObject()
        try {
            data.put(LogKeys.pageUrlKey, pageUrl)
            data.put(LogKeys.msgKey, msg)
            data.put(LogKeys.functionKey, function)
            data.put(LogKeys.triggerPageKey, UserSession.getTriggerPage())
            data.put(LogKeys.previousPageKey, previousPage)
            EventReporter.AnalyticsManagerHolder.get()
                .reportEvent(SensorsLogSender.Events.click_open_luckygift, data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Page-show event for the lucky gift page; it carries no author fields, only the page url and
     * the two pages.
     */
    fun reportLuckyGiftPageShow(pageUrl: String, previousPage: String) {
        val data = JSONObject()
        try {
            data.put(LogKeys.pageUrlKey, pageUrl)
            data.put(LogKeys.triggerPageKey, UserSession.getTriggerPage())
            data.put(LogKeys.previousPageKey, previousPage)
            EventReporter.AnalyticsManagerHolder.get()
                .reportEvent(SensorsLogSender.Events.LuckyGift_pageshow, data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fills a ConsumeLogModel with source channel turnOnLamp, function other and the current
     * UserSession trigger page, then sends it through reportConsumeLog. No author id or country is
     * set, so those payload values are whatever ConsumeLogModel holds by default.
     */
    fun reportConsumeNum(num: Int, previousPage: String) {
        val consumeLogModel = ConsumeLogModel()
        consumeLogModel.source_channel = LiveFeatureKeys.turnOnLamp
        consumeLogModel.num = num
        consumeLogModel.function = VideoSourceKeys.other
        consumeLogModel.trigger_page = UserSession.getTriggerPage()
        consumeLogModel.previous_page = previousPage
        // Because the trigger page is filled here, reportConsumeLog takes it as given unless
        // UserSession returned null or "", in which case it falls back to resolveTriggerPage.
        reportConsumeLog(consumeLogModel)
    }

    /**
     * Translates known fragment keys into channel names and sends the result as the previous page
     * of live_boardcast_enter. Any input that matches none of the keys passes through unchanged;
     * for example, FragmentKeys.profile becomes ChannelNames.profileChannel(), while an arbitrary
     * "banner" stays "banner".
     */
    fun reportLiveEnter(authorId: String, country: String, inputChannel: String) {
        // when compares with equals from the top down, so if two FragmentKeys constants ever held
        // the same string, the earlier branch would win.
        val resolvedPageUrl = when (inputChannel) {
            FragmentKeys.recommendFragment -> ChannelNames.recommendChannel()
            FragmentKeys.recommendLiveFragment -> ChannelNames.recommendLiveChannel()
            FragmentKeys.recommendLikeFragment -> ChannelNames.recommendLikeChannel()
            FragmentKeys.chatListFragment -> ChannelNames.chatListChannel()
            FragmentKeys.profile -> ChannelNames.profileChannel()
            FragmentKeys.liveRoomActivity -> ChannelNames.liveRoomChannel()
            else -> inputChannel
        }

        val data = JSONObject()
        try {
            data.put(LogKeys.authorIdKey, authorId)
            data.put(LogKeys.authorCountryKey, country)
            data.put(LogKeys.previousPageKey, resolvedPageUrl)
            EventReporter.AnalyticsManagerHolder.get()
                .reportEvent(SensorsLogSender.Events.live_boardcast_enter, data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Works out the time spent in the room from the caller's start timestamp in milliseconds and
     * sends it together with the room index on live_boardcast_quit.
     */
    fun reportLiveQuit(authorId: String, country: String, startTime: Long, index: Int) {
        // Integer division truncates to whole seconds: a start time 10_000 ms ago gives 10, and
        // one 1_999 ms ago gives 1.
        val duration = (System.currentTimeMillis() - startTime) / 1000
        val data = JSONObject()
        try {
            data.put(LogKeys.authorIdKey, authorId)
            data.put(LogKeys.authorCountryKey, country)
            data.put(LogKeys.durationKey, duration)
            data.put(LogKeys.indexKey, index)
            EventReporter.AnalyticsManagerHolder.get()
                .reportEvent(SensorsLogSender.Events.live_boardcast_quit, data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unlike most methods here, the catch below neither prints nor logs, so a failure of this
     * report leaves no trace.
     */
    fun reportMatchXTransition(girlUdid: String, girlCountry: String) {
        val data = JSONObject()
        try {
            data.put(LogKeys.authorIdKey, girlUdid)
            data.put(LogKeys.countryKey, girlCountry)
            EventReporter.AnalyticsManagerHolder.get()
                .reportEvent(SensorsLogSender.Events.matchX_transition, data)
        } catch (e: Exception) {
            // Intentionally empty
        }
    }

    /**
     * Sends matchX_ongoing with an empty payload; only the event name carries information, and
     * failures are swallowed silently as in reportMatchXTransition.
     */
    fun reportMatchXOngoing() {
        val data = JSONObject()
        try {
            EventReporter.AnalyticsManagerHolder.get()
                .reportEvent(SensorsLogSender.Events.matchX_ongoing, data)
        } catch (e: Exception) {
            // Intentionally empty
        }
    }

    /**
     * A null guess is sent as -1, so the payload always holds both keys; for example, guess = 3
     * and guess2 = null give 3 and -1.
     */
    fun reportRaceBet(guess: Int?, guess2: Int?) {
        val data = JSONObject()
        try {
            data.put(LogKeys.firstIntKey, guess ?: -1)
            data.put(LogKeys.secondIntKey, guess2 ?: -1)
            EventReporter.AnalyticsManagerHolder.get()
                .reportEvent(SensorsLogSender.Events.race_bet, data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The moment message event uses countryKey for the author's country, as the click reports do,
     * rather than the authorCountryKey used by the live and consumption reports.
     */
    fun reportMomentMessageShow(girlUdid: String, girlCountry: String, pageUrl: String) {
        val data = JSONObject()
        try {
            data.put(LogKeys.pageUrlKey, pageUrl)
            data.put(LogKeys.authorIdKey, girlUdid)
            data.put(LogKeys.countryKey, girlCountry)
            EventReporter.AnalyticsManagerHolder.get()
                .reportEvent(SensorsLogSender.Events.moment_message_show, data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Generic helper: the caller chooses the event and only the function value is attached, so the
     * same payload shape can be sent under any event.
     */
    fun reportFunctionEvent(function: String, event: SensorsLogSender.Events) {
        val data = JSONObject()
        try {
            data.put(LogKeys.functionKey, function)
            EventReporter.AnalyticsManagerHolder.get().reportEvent(event, data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun reportVideoJointPop(girlUdid: String, girlCountry: String, msg: String) {
        val data = JSONObject()
        try {
            data.put(LogKeys.authorIdKey, girlUdid)
            data.put(LogKeys.countryKey, girlCountry)
            data.put(LogKeys.msgKey, msg)
            EventReporter.AnalyticsManagerHolder.get()
                .reportEvent(SensorsLogSender.Events.video_joint_pop, data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // ==================== 点击上报 ====================

    fun reportSayHi(girlUdid: String, girlCountry: String) {
        // Sent through reportClick rather than reportEvent, so the click name, element and action
        // inside the payload are what set it apart from other clicks.
        val data = JSONObject()
        try {
            data.put(LogKeys.clickNameKey, PopAction.sayHi)
            // The element and action are sent as enum constant names (name), for example "BUTTON"
            // and "SAYHI", not as any other value the constants might carry.
            data.put(
                LogKeys.clickElementKey,
                SensorsLogConst.ClickElement.BUTTON.name
            )
            data.put(
                LogKeys.clickActionKey,
                SensorsLogConst.ClickAction.SAYHI.name
            )
            data.put(LogKeys.authorIdKey, girlUdid)
            data.put(LogKeys.countryKey, girlCountry)
            EventReporter.AnalyticsManagerHolder.get().reportClick(data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Redirect click sent under an event chosen by the caller. The click action is always REDIRECT
     * and the element always BUTTON.
     */
    fun reportClickRedirect(
        pageUrl: String,
        authorID: String,
        authorCountry: String,
        clickName: String,
        event: SensorsLogSender.Events
    ) {
        val data = JSONObject()
        try {
            data.put(LogKeys.pageUrlKey, pageUrl)
            // An empty click name leaves the key out of the payload entirely instead of sending
            // "".
            if (clickName.isNotEmpty()) {
                data.put(LogKeys.clickNameKey, clickName)
            }
            data.put(
                LogKeys.clickElementKey,
                SensorsLogConst.ClickElement.BUTTON.name
            )
            data.put(
                LogKeys.clickActionKey,
                SensorsLogConst.ClickAction.REDIRECT.name
            )
            data.put(LogKeys.authorIdKey, authorID)
            data.put(LogKeys.countryKey, authorCountry)
            EventReporter.AnalyticsManagerHolder.get().reportEvent(event, data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Smallest click payload: only the click name and page url, with no element, action or author
     * fields.
     */
    fun reportClickOnly(clickName: String, pageUrl: String) {
        val data = JSONObject()
        try {
            data.put(LogKeys.clickNameKey, clickName)
            data.put(LogKeys.pageUrlKey, pageUrl)
            EventReporter.AnalyticsManagerHolder.get().reportClick(data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Like click on a profile. The Girl's locale falls back to "" when null.
     */
    fun reportLikeClick(bean: Girl, pageUrl: String) {
        val data = JSONObject()
        try {
            data.put(LogKeys.clickElementKey, SensorsLogConst.ClickElement.BUTTON.name)
            data.put(LogKeys.clickNameKey, PopAction.like)
            data.put(
                LogKeys.clickActionKey,
                SensorsLogConst.ClickAction.LIKE.name
            )
            data.put(LogKeys.pageUrlKey, pageUrl)
            // org.json's put with a null value removes the key instead of storing null, so a Girl
            // without an authorId produces a payload with no author id key.
            data.put(LogKeys.authorIdKey, bean.authorId)
            data.put(LogKeys.countryKey, bean.locale ?: "")
            EventReporter.AnalyticsManagerHolder.get().reportClick(data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Skip is recorded as a REDIRECT button press under the click_skip event. No click name is
     * attached.
     */
    fun reportSkipClick(bean: Girl, pageUrl: String) {
        val data = JSONObject()
        try {
            data.put(LogKeys.clickElementKey, SensorsLogConst.ClickElement.BUTTON.name)
            data.put(
                LogKeys.clickActionKey,
                SensorsLogConst.ClickAction.REDIRECT.name
            )
            data.put(LogKeys.pageUrlKey, pageUrl)
            data.put(LogKeys.authorIdKey, bean.authorId)
            data.put(LogKeys.countryKey, bean.locale ?: "")
            EventReporter.AnalyticsManagerHolder.get()
                .reportEvent(SensorsLogSender.Events.click_skip, data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Block click sent through reportClick with the block pop action, the author and the calling
     * function; reportBlockAction below is a wrapper that accepts a nullable country.
     */
    fun reportBlockClick(pageUrl: String, authorId: String, authorCountry: String, function: String) {
        val data = JSONObject()
        try {
            data.put(LogKeys.clickNameKey, PopAction.block)
            data.put(LogKeys.clickElementKey, SensorsLogConst.ClickElement.BUTTON.name)
            data.put(
                LogKeys.clickActionKey,
                SensorsLogConst.ClickAction.BLOCK.name
            )
            data.put(LogKeys.pageUrlKey, pageUrl)
            data.put(LogKeys.authorIdKey, authorId)
            data.put(LogKeys.countryKey, authorCountry)
            data.put(LogKeys.functionKey, function)
            EventReporter.AnalyticsManagerHolder.get().reportClick(data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The payload holds only the click fields; the event name click_video_joint identifies which
     * pop-up was clicked.
     */
    fun reportVideoJointClick() {
        val data = JSONObject()
        try {
            data.put(LogKeys.clickNameKey, PopAction.redirect)
            data.put(LogKeys.clickElementKey, SensorsLogConst.ClickElement.BUTTON.name)
            data.put(
                LogKeys.clickActionKey,
                SensorsLogConst.ClickAction.REDIRECT.name
            )
            EventReporter.AnalyticsManagerHolder.get()
                .reportEvent(SensorsLogSender.Events.click_video_joint, data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** The user left [pageUrl] (a chat with [authorId] of [country]); pairs with the page's enter report. */
    fun reportPageLeave(userId: String, authorId: String, country: String, pageUrl: String) {
        // The event is named by a plain string here rather than a SensorsLogSender.Events
        // constant, so this call goes through a reportEvent overload that takes a String.
        val data = JSONObject()
        try {
            data.put(LogKeys.userIdKey, userId)
            data.put(LogKeys.authorIdKey, authorId)
            data.put(LogKeys.countryKey, country)
            data.put(LogKeys.pageUrlKey, pageUrl)
            EventReporter.AnalyticsManagerHolder.get().reportEvent("page_leave", data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** A gift of the skill gift menu was bought for [girlUdid]: its name and wish item id. */
    fun reportSkillGiftItemClick(PAGE_URL: String, girlUdid: String, giftName: String, wishItemId: String, girlCountry: String) {
        // Uses the same click_skill_gift event as reportSkillGiftClick. This payload carries the
        // gift name and wish item id, while that one carries the click element and action instead.
        val data = JSONObject()
        try {
            data.put(LogKeys.pageUrlKey, PAGE_URL)
            data.put(LogKeys.giftEntranceTypeKey, GiftEntranceType.skill)
            data.put(LogKeys.giftName, giftName)
            // The wish item id key is a string literal, not one of the LogKeys constants used for
            // the other fields.
            data.put("wish_item_id", wishItemId)
            data.put(LogKeys.authorIdKey, girlUdid)
            data.put(LogKeys.countryKey, girlCountry)
            EventReporter.AnalyticsManagerHolder.get().reportEvent(SensorsLogSender.Events.click_skill_gift, data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opening the skill gift entrance, marked by the skill entrance type and a REDIRECT button
     * press, without any gift details.
     */
    fun reportSkillGiftClick(PAGE_URL: String, girlUdid: String, girlCountry: String) {
        val data = JSONObject()
        try {
            data.put(LogKeys.pageUrlKey, PAGE_URL)
            data.put(LogKeys.giftEntranceTypeKey, GiftEntranceType.skill)
            data.put(LogKeys.clickElementKey, SensorsLogConst.ClickElement.BUTTON.name)
            data.put(
                LogKeys.clickActionKey,
                SensorsLogConst.ClickAction.REDIRECT.name
            )
            data.put(LogKeys.authorIdKey, girlUdid)
            data.put(LogKeys.countryKey, girlCountry)
            EventReporter.AnalyticsManagerHolder.get()
                .reportEvent(SensorsLogSender.Events.click_skill_gift, data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * General click report. The event, element and action come from the caller, and the author
     * fields are taken from an optional Girl.
     */
    fun reportClickEvent(
        pageUrl: String,
        girl: Girl?,
        clickName: String,
        clickElement: String,
        clickAction: String,
        event: SensorsLogSender.Events
    ) {
        // For a Girl whose authorId is "" and udid is "u1", the author id sent is "u1"; for a null
        // Girl, both the author id and the country are "".
        val data = JSONObject()
        try {
            data.put(LogKeys.pageUrlKey, pageUrl)
            if (clickName.isNotEmpty()) {
                data.put(LogKeys.clickNameKey, clickName)
            }
            data.put(LogKeys.clickElementKey, clickElement)
            data.put(LogKeys.clickActionKey, clickAction)
            // Prefers authorId and falls back to udid only when authorId is null or empty, so the
            // payload always carries some author identifier, possibly "".
            val hasAuthorId = girl?.authorId?.isNotEmpty() == true
            if (hasAuthorId) {
                data.put(LogKeys.authorIdKey, girl?.authorId ?: "")
            } else {
                data.put(LogKeys.authorIdKey, girl?.udid ?: "")
            }
            data.put(LogKeys.countryKey, girl?.locale ?: "")
            EventReporter.AnalyticsManagerHolder.get().reportEvent(event, data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Page-show event for the gift wall, carrying only the page url.
     */
    fun reportGiftWallShow(pageUrl: String) {
        val data = JSONObject()
        try {
            data.put(LogKeys.pageUrlKey, pageUrl)
            EventReporter.AnalyticsManagerHolder.get()
                .reportEvent(SensorsLogSender.Events.gift_wall_pageshow, data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Here function is an Int, while the other methods put a String under the same key, so the
     * backend sees both types for that property.
     */
    fun reportSpinSlot(function: Int) {
        val data = JSONObject()
        try {
            data.put(LogKeys.functionKey, function)
            EventReporter.AnalyticsManagerHolder.get().reportEvent(SensorsLogSender.Events.spin_slot, data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // ==================== Live 补充上报方法 ====================

    fun reportFreecallFeedbackPop(girlUdid: String, girlCountry: String, function: String, videoCallType: String) {
        // The video call type is sent under the generic type key, next to the author, country and
        // calling function.
        val data = JSONObject()
        try {
            data.put(LogKeys.authorIdKey, girlUdid)
            data.put(LogKeys.countryKey, girlCountry)
            data.put(LogKeys.functionKey, function)
            data.put(LogKeys.typeKey, videoCallType)
            EventReporter.AnalyticsManagerHolder.get().reportEvent(
                SensorsLogSender.Events.freecall_feedback_pop,
                data
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Uses authorCountryKey for the country, matching the live and consumption reports rather than
     * the click reports.
     */
    fun reportAssistance(author_id_str: String, author_country: String, page_url: String) {
        val data = JSONObject()
        try {
            data.put(LogKeys.authorIdKey, author_id_str)
            data.put(LogKeys.authorCountryKey, author_country)
            data.put(LogKeys.pageUrlKey, page_url)
            EventReporter.AnalyticsManagerHolder.get()
                .reportEvent(SensorsLogSender.Events.assistance, data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // ==================== 消费上报 ====================

    /**
     * 消费上报（核心方法）
     */
    fun reportConsumeLog(consumeLogModel: ConsumeLogModel) {
        // Copies the model's author, channel, function and amount into the payload, then fills the
        // pages and the gift entrance type in ways that depend on the source channel.
        val data = JSONObject()
        try {
            data.put(LogKeys.authorIdKey, consumeLogModel.girlUdid)
            data.put(LogKeys.authorCountryKey, consumeLogModel.girlCountry)
            data.put(LogKeys.sourceChannelKey, consumeLogModel.source_channel)
            data.put(LogKeys.functionKey, consumeLogModel.function)
            data.put(LogKeys.numKey, consumeLogModel.num)

            // trigger_page 兜底：为空时按频道映射
            if (consumeLogModel.trigger_page.isNullOrEmpty()) {
                // An empty or null trigger page is replaced by resolveTriggerPage(source_channel);
                // for example, a videoCall consumption with no trigger page sends
                // specialTriggerPage, and any other channel sends defaultTriggerPage.
                data.put(
                    LogKeys.triggerPageKey,
                    resolveTriggerPage(consumeLogModel.source_channel)
                )
            } else {
                data.put(LogKeys.triggerPageKey, consumeLogModel.trigger_page)
            }

            // previous_page 兜底：为空时按 channel 映射
            if (consumeLogModel.previous_page.isNullOrEmpty()) {
                // The previous page follows the same rule through resolvePreviousPage, so the two
                // fallbacks always pick the special or default pair together for a given channel.
                data.put(
                    LogKeys.previousPageKey,
                    resolvePreviousPage(consumeLogModel.source_channel)
                )
            } else {
                data.put(LogKeys.previousPageKey, consumeLogModel.previous_page)
            }

            data.put(LogKeys.cgLibraryKey, consumeLogModel.cgLibrary)

            // gift_entrance_type 按渠道取值
            val channel = consumeLogModel.source_channel
            // Only three channels add a gift entrance type, each from a different model field; any
            // other channel leaves the key out of the payload.
            if (channel == LiveFeatureKeys.gift) {
                // When the model's giftSendEntranceType is null, org.json drops the key instead of
                // sending null.
                data.put(LogKeys.giftEntranceTypeKey, consumeLogModel.giftSendEntranceType)
            } else if (channel == LiveFeatureKeys.videoChatMatchCoins) {
                data.put(LogKeys.giftEntranceTypeKey, consumeLogModel.pageUrlParameter)
            } else if (channel == LiveFeatureKeys.newLuckyGift) {
                // For the new lucky gift channel, the entrance type is the channel value itself.
                data.put(LogKeys.giftEntranceTypeKey, consumeLogModel.source_channel)
            }

            // The model's library value is sent twice, under both the type key and the library
            // key.
            data.put(LogKeys.typeKey, consumeLogModel.library)
            data.put(LogKeys.libraryKey, consumeLogModel.library)
            data.put(LogKeys.liveGiftTypeKey, consumeLogModel.live_gift_type)
            EventReporter.AnalyticsManagerHolder.get()
                .reportEvent(SensorsLogConst.Tasks.consumption, data)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 礼物渠道：额外传入消费数量
        if (consumeLogModel.source_channel == LiveFeatureKeys.gift) {
            // This runs outside the try block, so it still runs if the payload or reportEvent
            // failed, and any exception thrown by logGiftSpend goes back to the caller.
            FirebaseAnalyticsTracker.logGiftSpend(consumeLogModel.num)
        }
    }

    /**
     * Turns a sent gift into a consumption on the gift channel, with the gift's coin cost as the
     * amount.
     */
    fun reportGiftConsume(girl: Girl, gift: GiftModel) {
        val consumeLogModel = ConsumeLogModel()
        // A null authorId or locale on the Girl becomes "" in the model.
        consumeLogModel.girlUdid = girl.authorId ?: ""
        consumeLogModel.girlCountry = girl.locale ?: ""
        consumeLogModel.source_channel = LiveFeatureKeys.gift
        consumeLogModel.num = gift.coins
        consumeLogModel.function = VideoSourceKeys.other

        // A gift from the gift menu is marked as a skill entrance. Otherwise a gift whose type is
        // not normal passes its type on, and a normal gift from any other source leaves
        // giftSendEntranceType at its default; giftType is not checked when the source is the gift
        // menu.
        if (gift.giftSource == GiftSources.giftMenu) {
            consumeLogModel.giftSendEntranceType = GiftEntranceType.skill
        } else if (gift.giftType != GiftCategoryKeys.normal) {
            consumeLogModel.giftSendEntranceType = gift.giftType
        }
        reportConsumeLog(consumeLogModel)
    }

    /**
     * Records a block-channel consumption of 0 for an author, which goes through the same
     * reportConsumeLog path and page fallbacks as paid consumptions.
     */
    fun reportConsumeWithoutGift(authorId: String, authorCountry: String) {
        val model = ConsumeLogModel()
        model.girlUdid = authorId
        model.girlCountry = authorCountry
        model.source_channel = LiveFeatureKeys.block
        model.num = 0
        model.function = VideoSourceKeys.other
        reportConsumeLog(model)
    }

    // ==================== taskResult 上报 ====================

    fun reportVideoWatchDuration(girl: Girl, PAGE_URL: String, startTime: Long) {
        // Elapsed milliseconds since startTime. The value is forced to 0 when the Girl's task
        // result says the video was not watched or was skipped, so those results always report 0
        // seconds.
        var duration = System.currentTimeMillis() - startTime
        if (TaskResult.notWatched == girl.taskResult ||
            TaskResult.skipped == girl.taskResult
        ) {
            duration = 0L
        }
        // Debug log of the whole seconds and the task result, written before the payload is built.
        Logger.d(TAG, "${duration / 1000} ～ ${girl.taskResult}")

        val data = JSONObject()
        try {
            data.put("page_url", PAGE_URL)
            // Sent as whole seconds by integer division: 12_500 ms becomes 12.
            data.put("duration_time", duration / 1000)
            data.put("author_id_str", girl.authorId)

            // video_id is "-1" for entries that are not videos, "0" for videos with no resources,
            // and otherwise the id of the first resource.
            if (girl.video) {
                if (girl.resourceList!!.isEmpty()) {
                    data.put("video_id", "0")
                } else {
                    data.put("video_id", girl.resourceList!![0].id)
                }
            } else {
                data.put("video_id", "-1")
            }

            data.put("task_result", girl.taskResult)
            data.put(LogKeys.countryKey, girl.locale)
            EventReporter.AnalyticsManagerHolder.get()
                .reportEvent(SensorsLogConst.Tasks.PLAYER_NEW, data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unlike reportVideoWatchDuration, the duration is sent exactly as the caller passes it, with
     * no unit conversion.
     */
    fun reportLoadSwipeVideo(girl: Girl, PAGE_URL: String, duration: Long) {
        val data = JSONObject()
        try {
            data.put(LogKeys.pageUrlKey, PAGE_URL)
            data.put(LogKeys.authorIdKey, girl.authorId)
            data.put(LogKeys.countryKey, girl.locale)
            data.put(LogKeys.taskResultKey, girl.taskResult)
            data.put(LogKeys.timeKey, duration)
            EventReporter.AnalyticsManagerHolder.get()
                .reportEvent(SensorsLogSender.Events.load_swipevideo, data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Start of a call with two authors; the numbered keys 1 and 2 keep each author's id paired
     * with their own country.
     */
    fun reportThreesomeCallStart(
        author_id_str1: String,
        author_country1: String,
        author_id_str2: String,
        author_country2: String
    ) {
        val data = JSONObject()
        try {
            data.put(LogKeys.authorIdKey1, author_id_str1)
            data.put(LogKeys.countryKey1, author_country1)
            data.put(LogKeys.authorIdKey2, author_id_str2)
            data.put(LogKeys.countryKey2, author_country2)
            EventReporter.AnalyticsManagerHolder.get()
                .reportEvent(SensorsLogConst.Tasks.threesome_call_start, data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The quit index is sent under the threesome count key, and the duration is sent in whatever
     * unit the caller used.
     */
    fun reportThreesomeCallEnd(
        author_id_str1: String,
        author_country1: String,
        author_id_str2: String,
        author_country2: String,
        duration: Long,
        quitIndex: Int
    ) {
        val data = JSONObject()
        try {
            data.put(LogKeys.authorIdKey1, author_id_str1)
            data.put(LogKeys.countryKey1, author_country1)
            data.put(LogKeys.authorIdKey2, author_id_str2)
            data.put(LogKeys.countryKey2, author_country2)
            data.put(LogKeys.threesomeDurationKey, duration)
            data.put(LogKeys.threesomeCountKey, quitIndex)
            EventReporter.AnalyticsManagerHolder.get()
                .reportEvent(SensorsLogConst.Tasks.threesome_call_end, data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the same PLAYER_NEW task as reportVideoWatchDuration, but only with the page, author
     * and task result, without duration, video id or country.
     */
    fun reportPlayerNew(girl: Girl, PAGE_URL: String) {
        val param = JSONObject()
        try {
            param.put(LogKeys.pageUrlKey, PAGE_URL)
            param.put(LogKeys.authorIdKey, girl.authorId)
            param.put(LogKeys.taskResultKey, girl.taskResult)
            EventReporter.AnalyticsManagerHolder.get()
                .reportEvent(SensorsLogConst.Tasks.PLAYER_NEW, param)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // ==================== Connecting 页面上报 ====================

    fun reportConnectingCancel(girlId: String, channel: String) {
        // The page url, element and action are fixed literals for the connecting screen; only the
        // channel and author vary. Only JSONException is caught, so an exception from reportClick
        // reaches the caller.
        val jsonObject = JSONObject()
        try {
            jsonObject.put(LogKeys.clickNameKey, "cancel")
            jsonObject.put(LogKeys.clickElementKey, "BUTTON")
            jsonObject.put(LogKeys.clickActionKey, "CLOSE")
            jsonObject.put("page_url", "connecting")
            jsonObject.put("source_channel", channel)
            jsonObject.put("author_id_str", girlId)
            EventReporter.AnalyticsManagerHolder.get().reportClick(jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Same payload as reportConnectingCancel except for the click name "got_it", with the same
     * narrower catch.
     */
    fun reportConnectingGotIt(girlId: String, channel: String) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put(LogKeys.clickNameKey, "got_it")
            jsonObject.put(LogKeys.clickElementKey, "BUTTON")
            jsonObject.put(LogKeys.clickActionKey, "CLOSE")
            jsonObject.put("page_url", "connecting")
            jsonObject.put("source_channel", channel)
            jsonObject.put("author_id_str", girlId)
            EventReporter.AnalyticsManagerHolder.get().reportClick(jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    // ==================== 其它上报 ====================

    fun reportSendGiftDuringThreesome(
        author_id_str: String,
        author_country: String,
        library: String,
        sourceChannel: String
    ) {
        // The library is sent under the type key, alongside the author, country and source
        // channel, on send_gift_during_threesome.
        val data = JSONObject()
        try {
            data.put(LogKeys.authorIdKey, author_id_str)
            data.put(LogKeys.authorCountryKey, author_country)
            data.put(LogKeys.typeKey, library)
            data.put(LogKeys.sourceChannelKey, sourceChannel)
            EventReporter.AnalyticsManagerHolder.get()
                .reportEvent(SensorsLogSender.Events.send_gift_during_threesome, data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends only the task result of posting a moment.
     */
    fun reportSendMoment(taskResult: String) {
        val data = JSONObject()
        try {
            data.put(LogKeys.taskResultKey, taskResult)
            EventReporter.AnalyticsManagerHolder.get()
                .reportEvent(SensorsLogSender.Events.send_moment, data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Drops the call if the last report that got through was less than the cooldown ago. With a
     * 60_000 ms cooldown and a report at time T, a call at T+30_000 is dropped and one at T+61_000
     * is sent; dropped calls do not move the timestamp.
     */
    fun reportGoodsNotExist(goodsId: String) {
        if (System.currentTimeMillis() - lastGoodsNotExistTime < TimeFormatter.getGoodsCooldown()) {
            return
        }
        val data = JSONObject()
        try {
            data.put(LogKeys.goodsIdKey, goodsId)
            EventReporter.AnalyticsManagerHolder.get()
                .reportEvent(SensorsLogConst.Tasks.goods_not_exist, data)
            // The timestamp is updated only after reportEvent returns without an exception, so a
            // failed send does not start a cooldown.
            lastGoodsNotExistTime = System.currentTimeMillis()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun reportFreecallFeedbackClick(
        girlUdid: String,
        girlCountry: String,
        function: String,
        videoCallType: String,
        rating: Int
    ) {
        val data = JSONObject()
        try {
            // The payload names the submit_freecall_feedback task through getStr(), while the
            // event itself is click_freecall_feedback, so both names reach the backend.
            data.put(LogKeys.taskKey, SensorsLogConst.Tasks.submit_freecall_feedback.getStr())
            data.put(LogKeys.authorIdKey, girlUdid)
            data.put(LogKeys.countryKey, girlCountry)
            data.put(LogKeys.functionKey, function)
            data.put(LogKeys.typeKey, videoCallType)
            data.put(LogKeys.ratingKey, rating)
            EventReporter.AnalyticsManagerHolder.get()
                .reportEvent(SensorsLogSender.Events.click_freecall_feedback, data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Slot page-show event; both values come from the caller, not from the stored sourceChannel
     * field.
     */
    fun reportSlotPageShow(previous_page: String, source_channel: String) {
        val data = JSONObject()
        try {
            data.put(LogKeys.previousPageKey, previous_page)
            data.put(LogKeys.sourceChannelKey, source_channel)
            EventReporter.AnalyticsManagerHolder.get()
                .reportEvent(SensorsLogSender.Events.slot_pageshow, data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends DeepLinkLaunch with an empty payload, so only the event name is recorded.
     */
    fun reportDeepLinkLaunch() {
        val data = JSONObject()
        try {
            EventReporter.AnalyticsManagerHolder.get()
                .reportEvent(SensorsLogSender.Events.DeepLinkLaunch, data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun reportRoomTaskResult(roomid: String, task_result: String, fail_reason: String) {
        // 目前不上报任何数据
    }


    // ==================== 页面与来源 ====================

    /** The pages, channels and properties last set by the screens; the reports read them. */
    @JvmField var triggerPage: String = ""
    /**
     * Like the fallback fields, each of these starts as "", and the setters below store "" in
     * place of null.
     */
    @JvmField var previousSourceChannel: String = ""
    @JvmField var defaultSourceChannel: String = ""
    @JvmField var sourceChannel: String = ""
    @JvmField var specialSourceChannel: String = ""
    @JvmField var sourcePage: String = ""
    @JvmField var swipePage: String = ""
    @JvmField var targetPage: String = ""
    @JvmField var sourceModule: String = ""
    @JvmField var lastPage: String = ""
    @JvmField var currentPage: String = ""
    @JvmField var entrance: String = ""
    @JvmField var consumeType: String = ""
    @JvmField var consumeSource: String = ""
    @JvmField var consumePage: String = ""
    @JvmField var buySource: String = ""
    @JvmField var buyPage: String = ""
    @JvmField var spinSlot: String = ""
    @JvmField var source: String = ""
    @JvmField var referPage: String = ""
    @JvmField var position: String = ""
    @JvmField var pageName: String = ""
    @JvmField var pageFunction: String = ""
    @JvmField var page: String = ""
    @JvmField var module: String = ""
    @JvmField var fallbackPage: String = ""
    @JvmField var entryName: String = ""
    @JvmField var backSourceChannel: String = ""
    @JvmField var backPreviousPage: String = ""
    @JvmField var primaryEventProperty: String = ""
    @JvmField var secondaryEventProperty: String = ""
    @JvmField var videoCallPage: String = ""
    @JvmField var videoCallFunction: String = ""
    @JvmField var specialPage: String = ""
    @JvmField var function: String = ""
    @JvmField var defaultSource: String = ""
    @JvmField var defaultPosition: String = ""
    @JvmField var defaultPage: String = ""
    @JvmField var defaultModule: String = ""

    fun setFallbackSourceChannel(value: String?) { fallbackSourceChannel = value ?: "" }
    fun getFallbackSourceChannel(): String = fallbackSourceChannel
    fun setFallbackFunction(value: String?) { fallbackFunction = value ?: "" }
    fun getFallbackFunction(): String = fallbackFunction
    fun setDefaultTriggerPage(value: String?) { defaultTriggerPage = value ?: "" }
    fun getDefaultTriggerPage(): String = defaultTriggerPage
    fun setDefaultPreviousPage(value: String?) { defaultPreviousPage = value ?: "" }
    fun getDefaultPreviousPage(): String = defaultPreviousPage
    fun setSpecialPreviousPage(value: String?) { specialPreviousPage = value ?: "" }
    fun getSpecialPreviousPage(): String = specialPreviousPage
    fun setSpecialTriggerPage(value: String?) { specialTriggerPage = value ?: "" }
    fun getSpecialTriggerPage(): String = specialTriggerPage
    fun setFallbackLibrary(value: String?) { fallbackLibrary = value ?: "" }
    fun getFallbackLibrary(): String = fallbackLibrary
    fun setFallbackClickName(value: String?) { fallbackClickName = value ?: "" }
    fun getFallbackClickName(): String = fallbackClickName
    fun setTriggerPage(value: String?) { triggerPage = value ?: "" }
    fun getTriggerPage(): String = triggerPage
    fun setPreviousSourceChannel(value: String?) { previousSourceChannel = value ?: "" }
    fun getPreviousSourceChannel(): String = previousSourceChannel
    fun setDefaultSourceChannel(value: String?) { defaultSourceChannel = value ?: "" }
    fun getDefaultSourceChannel(): String = defaultSourceChannel
    /** The source channel a feature (such as the match, LiveFeatureKeys.matchKey) was entered from: the default source channel set when it opened. */
    fun lookup(feature: String): String = defaultSourceChannel
    fun setSourceChannel(value: String?) { sourceChannel = value ?: "" }
    fun getSourceChannel(): String = sourceChannel
    fun setSpecialSourceChannel(value: String?) { specialSourceChannel = value ?: "" }
    fun getSpecialSourceChannel(): String = specialSourceChannel
    fun setSourcePage(value: String?) { sourcePage = value ?: "" }
    fun getSourcePage(): String = sourcePage
    fun setSwipePage(value: String?) { swipePage = value ?: "" }
    fun getSwipePage(): String = swipePage
    fun setTargetPage(value: String?) { targetPage = value ?: "" }
    fun getTargetPage(): String = targetPage
    fun setSourceModule(value: String?) { sourceModule = value ?: "" }
    fun getSourceModule(): String = sourceModule
    fun setLastPage(value: String?) { lastPage = value ?: "" }
    fun getLastPage(): String = lastPage
    fun setCurrentPage(value: String?) { currentPage = value ?: "" }
    fun getCurrentPage(): String = currentPage
    fun setEntrance(value: String?) { entrance = value ?: "" }
    fun getEntrance(): String = entrance
    fun setConsumeType(value: String?) { consumeType = value ?: "" }
    fun getConsumeType(): String = consumeType
    fun setConsumeSource(value: String?) { consumeSource = value ?: "" }
    fun getConsumeSource(): String = consumeSource
    fun setConsumePage(value: String?) { consumePage = value ?: "" }
    fun getConsumePage(): String = consumePage
    fun setBuySource(value: String?) { buySource = value ?: "" }
    fun getBuySource(): String = buySource
    fun setBuyPage(value: String?) { buyPage = value ?: "" }
    fun getBuyPage(): String = buyPage
    fun setSpinSlot(value: String?) { spinSlot = value ?: "" }
    fun getSpinSlot(): String = spinSlot
    fun setSource(value: String?) { source = value ?: "" }
    fun getSource(): String = source
    fun setReferPage(value: String?) { referPage = value ?: "" }
    fun getReferPage(): String = referPage
    fun setPosition(value: String?) { position = value ?: "" }
    fun getPosition(): String = position
    fun setPageName(value: String?) { pageName = value ?: "" }
    fun getPageName(): String = pageName
    fun setPageFunction(value: String?) { pageFunction = value ?: "" }
    fun getPageFunction(): String = pageFunction
    fun setPage(value: String?) { page = value ?: "" }
    fun getPage(): String = page
    fun setModule(value: String?) { module = value ?: "" }
    fun getModule(): String = module
    fun setFallbackPage(value: String?) { fallbackPage = value ?: "" }
    fun getFallbackPage(): String = fallbackPage
    fun setEntryName(value: String?) { entryName = value ?: "" }
    fun getEntryName(): String = entryName
    fun setBackSourceChannel(value: String?) { backSourceChannel = value ?: "" }
    fun getBackSourceChannel(): String = backSourceChannel
    fun setBackPreviousPage(value: String?) { backPreviousPage = value ?: "" }
    fun getBackPreviousPage(): String = backPreviousPage
    fun setPrimaryEventProperty(value: String?) { primaryEventProperty = value ?: "" }
    fun getPrimaryEventProperty(): String = primaryEventProperty
    fun setSecondaryEventProperty(value: String?) { secondaryEventProperty = value ?: "" }
    fun getSecondaryEventProperty(): String = secondaryEventProperty
    fun setVideoCallPage(value: String?) { videoCallPage = value ?: "" }
    fun getVideoCallPage(): String = videoCallPage
    fun setVideoCallFunction(value: String?) { videoCallFunction = value ?: "" }
    fun getVideoCallFunction(): String = videoCallFunction
    fun setSpecialPage(value: String?) { specialPage = value ?: "" }
    fun getSpecialPage(): String = specialPage
    fun setFunction(value: String?) { function = value ?: "" }
    fun getFunction(): String = function
    fun setDefaultSource(value: String?) { defaultSource = value ?: "" }
    fun getDefaultSource(): String = defaultSource
    fun setDefaultPosition(value: String?) { defaultPosition = value ?: "" }
    fun getDefaultPosition(): String = defaultPosition
    fun setDefaultPage(value: String?) { defaultPage = value ?: "" }
    fun getDefaultPage(): String = defaultPage
    fun setDefaultModule(value: String?) { defaultModule = value ?: "" }
    fun getDefaultModule(): String = defaultModule

    /**
     * Another name for fallbackSourceChannel with the same storage. Its type is non-null, so
     * unlike the setter above it never has to map null.
     */
    var rechargeFallbackSourceChannel: String
        get() = fallbackSourceChannel
        set(value) { fallbackSourceChannel = value }
    var rechargeFallbackLibrary: String
        get() = fallbackLibrary
        set(value) { fallbackLibrary = value }

    /**
     * Returns EventReporter's instance; nothing in this object uses it.
     */
    fun getInstance() = EventReporter.getInstance()

    /**
     * Adapter with a different argument order: popAction becomes the click name, and data becomes
     * the Girl passed to reportClickEvent.
     */
    fun logClick(pageUrl: String, popAction: String, data: Girl?, element: String, action: String, eventType: SensorsLogSender.Events) =
        reportClickEvent(pageUrl, data, popAction, element, action, eventType)

    /**
     * Turns a null author country into "" before delegating to reportBlockClick.
     */
    fun reportBlockAction(pageUrl: String, authorId: String, authorCountry: String?, function: String) =
        reportBlockClick(pageUrl, authorId, authorCountry ?: "", function)

    // ==================== 辅助方法 ====================

    fun resolvePreviousPage(source_channel: String): String {
        // A liveChatGirl or videoCall channel gives specialPreviousPage, and every other channel,
        // including "", gives defaultPreviousPage. The result is whatever those fields hold at
        // call time, possibly "".
        return if (source_channel == LiveFeatureKeys.liveChatGirl ||
            source_channel == LiveFeatureKeys.videoCall
        ) {
            specialPreviousPage
        } else {
            defaultPreviousPage
        }
    }

    fun resolveTriggerPage(source_channel: String): String {
        // Same split as resolvePreviousPage: for example, a videoCall channel returns
        // specialTriggerPage, and a gift channel returns defaultTriggerPage.
        return if (source_channel == LiveFeatureKeys.liveChatGirl ||
            source_channel == LiveFeatureKeys.videoCall
        ) {
            specialTriggerPage
        } else {
            defaultTriggerPage
        }
    }
}
