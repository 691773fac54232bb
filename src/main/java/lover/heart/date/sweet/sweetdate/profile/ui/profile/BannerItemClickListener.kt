/*
 * Handles a tap on a profile banner by looking up the feature key at the tapped position in the
 * fragment's bannerList and routing on it. Some keys open WealthLevelActivity directly, some post
 * RxBus tags for other subscribers to handle, and some go through LinkClickUtils. Several branches
 * report their own analytics event first. The backpack branch also sets a trigger page and a
 * library on SensorsLogReporter before it builds that event. After the branch, every tap that
 * passes the bounds check reports one shared entrance-click event carrying the tapped key,
 * including keys that match no branch.
 */
package lover.heart.date.sweet.sweetdate.profile.ui.profile

import android.content.Intent
import analytics.AppConfigHolder
import analytics.EventReporter
import analytics.LogKeys
import analytics.PopAction
import analytics.SensorsLogReporter
import analytics.UserSession
import app.constants.GameFeatureKeys
import app.constants.GameType
import app.constants.PaywallKeys
import app.constants.TaskTabKeys
import app.constants.VideoSourceKeys
import com.example.config.GameEntryHelper
import com.example.config.LinkClickUtils
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.model.ConsumeLogModel
import com.example.config.model.SlotShowLogNeed
import com.example.other.wealthlevel.WealthLevelActivity
import com.hwangjr.rxbus.RxBus
import org.json.JSONObject

/**
 * The position indexes bannerList directly, without wrapping. The fragment is kept to read that
 * list and to start activities.
 */
internal class BannerItemClickListener(
    private val fragment: ProfileFragment
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // Positions at or past the end of bannerList are ignored. A stale click that arrives after
        // the list has shrunk therefore does nothing and reports nothing.
        if (index >= fragment.bannerList.size) {
            return
        }
        when (fragment.bannerList[index]) {
            GameFeatureKeys.userLevelPrivilege -> {
                val jsonObject = JSONObject()
                // JSONObject.put can throw, so the failure is printed and swallowed here and the
                // activity start below still runs.
                try {
                    jsonObject.put(LogKeys.elementName(), PopAction.wealthLevelName())
                    jsonObject.put(LogKeys.clickPosition(), "profile_floating")
                    EventReporter.getInstance()
                        .reportEvent(SensorsLogSender.Events.CLICK, jsonObject)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                fragment.startActivity(Intent(fragment.context, WealthLevelActivity::class.java))
            }

            GameFeatureKeys.backpack -> {
                // These setters run before the event is built because triggerPage is read back
                // through getSpecialTriggerPage, so the report carries the banner backpack page.
                SensorsLogReporter.setSpecialTriggerPage(UserSession.bannerBackpackPage())
                SensorsLogReporter.setFallbackLibrary(UserSession.backpackLibrary())

                val jsonObject = JSONObject()
                try {
                    jsonObject.put(LogKeys.clickElement(), "ICON")
                    jsonObject.put(LogKeys.clickAction(), "REDIRECT")
                    jsonObject.put(
                        LogKeys.triggerPage(),
                        SensorsLogReporter.getSpecialTriggerPage()
                    )
                    EventReporter.getInstance().reportEvent(
                        SensorsLogSender.Events.click_backpack,
                        jsonObject
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The backpack is requested only while the fragment is attached to an activity.
                // The click event above is reported either way.
                if (fragment.activity != null) {
                    // No activity is started here. Opening the backpack depends on whichever
                    // subscriber handles the "OPEN_BACK_PACK" tag, which receives PaywallKeys.all
                    // as its payload.
                    RxBus.get().post("OPEN_BACK_PACK", PaywallKeys.all)
                }
            }

            GameFeatureKeys.spinGirl -> {
                RxBus.get().post("TO_SPIN")
            }

            GameFeatureKeys.slotGame -> {
                // SlotShowLogNeed pairs the slot trigger page with the slot source and travels as
                // the payload of "HOME_SHOW_TIGER".
                val slotShowLog = SlotShowLogNeed(UserSession.slotTriggerPage(), AppConfigHolder.slotSource())
                RxBus.get().post("HOME_SHOW_TIGER", slotShowLog)
            }

            GameFeatureKeys.userLevelTask -> {
                val intent = Intent(fragment.activity, WealthLevelActivity::class.java)
                // The TAB_TYPE extra carries the reward-task tab key. The userLevelPrivilege
                // branch opens the same activity without any extra.
                intent.putExtra("TAB_TYPE", TaskTabKeys.rewardTask)
                fragment.startActivity(intent)
            }

            GameFeatureKeys.luckyWheel -> {
                RxBus.get().post("HOME_SHOW_LOTTERY_GAME", "")
            }

            GameFeatureKeys.carRace -> {
                // Car race only builds a consume log and submits it with "false" as the first
                // argument. This branch opens no screen itself.
                val consumeLog = ConsumeLogModel()
                consumeLog.function = VideoSourceKeys.other
                consumeLog.trigger_page = UserSession.carRaceTriggerPage()
                consumeLog.previous_page = UserSession.previousPage()
                LinkClickUtils.reportConsumeLog("false", consumeLog)
            }

            GameFeatureKeys.greedy ->  {
                // The game URL and the type passed alongside it both come from
                // GameType.getGreedy(), and the greedy page is given for two of the page
                // arguments.
                LinkClickUtils.showGameDialog(
                    UserSession.previousPage(),
                    UserSession.greedyPage(),
                    UserSession.greedyPage(),
                    GameEntryHelper.getGameUrl(GameType.getGreedy()),
                    "false",
                    GameType.getGreedy(),
                    true
                )
            }
        }
        // The raw banner key is sent as the entrance name, whether or not any branch above matched
        // it.
        val jsonObject = JSONObject()
        try {
            jsonObject.put(
                LogKeys.entranceName(),
                fragment.bannerList[index])
            jsonObject.put(LogKeys.pageName(), UserSession.entrancePage())
            EventReporter.getInstance().reportEvent(
                SensorsLogSender.Events.click_entranceIconList,
                jsonObject
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
