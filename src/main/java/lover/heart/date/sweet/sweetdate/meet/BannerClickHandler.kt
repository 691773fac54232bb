/*
 * Handles a tap on an entry in the fragment's banner list. The tapped key is compared against
 * GameFeatureKeys constants, and the matching branch reports an analytics event, opens an activity
 * or posts an RxBus event. Whatever branch runs, including none, a final click_entranceIconList
 * event is then reported with the key and the user id. The handler keeps no state of its own: it
 * reads bannerList, context and activity from the RecommendTabFragment at tap time.
 */
package lover.heart.date.sweet.sweetdate.meet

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
import android.content.Intent
import com.example.config.GameEntryHelper
import com.example.config.LinkClickUtils
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.model.ConsumeLogModel
import com.example.config.model.SlotShowLogNeed
import com.example.other.wealthlevel.WealthLevelActivity
import com.hwangjr.rxbus.RxBus
import lover.heart.date.sweet.sweetdate.spin.SpinActivity
import org.json.JSONObject

internal class BannerClickHandler(
    private val fragment: RecommendTabFragment
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // Only the upper bound is guarded: with three entries, index 3 returns before anything is
        // reported, including the final event.
        if (index >= fragment.bannerList.size) return
        val item = fragment.bannerList[index]
        if (item == GameFeatureKeys.userLevelPrivilege) {
            val userGrowLevelPVJson = JSONObject()
            // A failure while building or reporting the event is printed and swallowed, so the
            // activity below still opens.
            try {
                userGrowLevelPVJson.put(LogKeys.popActionKey(), PopAction.currentAction())
                userGrowLevelPVJson.put(LogKeys.sourceKey(), "feed_floating")
                EventReporter.getManager().reportEvent(SensorsLogSender.Events.CLICK, userGrowLevelPVJson)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            fragment.startActivity(Intent(fragment.context, WealthLevelActivity::class.java))
        } else if (item == GameFeatureKeys.backpack) {
            // The trigger page is stored here first because the JSON below reads it back through
            // getSpecialTriggerPage.
            SensorsLogReporter.setSpecialTriggerPage(UserSession.currentPage())
            SensorsLogReporter.setFallbackLibrary(UserSession.currentLibrary())
            val backPackClickJSONBJ = JSONObject()
            try {
                backPackClickJSONBJ.put(LogKeys.clickTypeKey(), "ICON")
                backPackClickJSONBJ.put(LogKeys.clickActionKey(), "REDIRECT")
                backPackClickJSONBJ.put(LogKeys.triggerPageKey(), SensorsLogReporter.getSpecialTriggerPage())
                EventReporter.getManager().reportEvent(SensorsLogSender.Events.click_backpack, backPackClickJSONBJ)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Without an attached activity the tracking event is still sent, but nothing is posted
            // to open the backpack.
            if (fragment.activity != null) {
                RxBus.get().post("OPEN_BACK_PACK", PaywallKeys.all)
            }
        } else if (item == GameFeatureKeys.spinGirl) {
            val activity = fragment.activity
            if (activity != null) {
                fragment.startActivity(Intent(activity, SpinActivity::class.java))
            }
        } else if (item == GameFeatureKeys.slotGame) {
            RxBus.get().post("HOME_SHOW_TIGER", SlotShowLogNeed(UserSession.slotPage(), AppConfigHolder.tigerConfigId()))
        } else if (item == GameFeatureKeys.userLevelTask) {
            // Opens the same activity as the privilege entry, but passes TaskTabKeys.rewardTask
            // under TAB_TYPE, while the privilege entry passes no extras.
            val intent = Intent(fragment.activity, WealthLevelActivity::class.java)
            intent.putExtra("TAB_TYPE", TaskTabKeys.rewardTask)
            fragment.startActivity(intent)
        } else if (item == GameFeatureKeys.luckyWheel) {
            RxBus.get().post("HOME_SHOW_LOTTERY_GAME", "")
        } else if (item == GameFeatureKeys.carRace) {
            // This entry only reports a consume log built from the current session pages. It
            // starts no screen itself.
            val consumeLogModel = ConsumeLogModel()
            consumeLogModel.setFunction(VideoSourceKeys.other)
            consumeLogModel.setTrigger_page(UserSession.triggerPage())
            consumeLogModel.setPrevious_page(UserSession.previousPage())
            LinkClickUtils.reportConsumeLog("false", consumeLogModel)
        } else if (item == GameFeatureKeys.greedy) {
            // Both location arguments take the same currentLocation value, and the game URL is
            // looked up for the current game type.
            LinkClickUtils.showGameDialog(
                UserSession.previousPage(),
                UserSession.currentLocation(),
                UserSession.currentLocation(),
                GameEntryHelper.getGameUrl(GameType.currentType()),
                "false",
                GameType.currentType(),
                true
            )
        }
        // Runs after every branch, so each in-range tap is counted once here on top of any
        // branch-specific event.
        val jsonObject = JSONObject()
        try {
            jsonObject.put(LogKeys.entranceItemKey(), fragment.bannerList[index])
            jsonObject.put(LogKeys.userIdKey(), UserSession.userId())
            EventReporter.getManager().reportEvent(SensorsLogSender.Events.click_entranceIconList, jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
