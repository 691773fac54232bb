/*
 * Routes a tap on one profile menu row according to the row bean's type. Most types start a
 * screen, some post RxBus tags for other subscribers, and some call back into ProfileFragment
 * through toAddCoin or showCountryChoose. Many branches also report a click event built as a
 * JSONObject with page_url "Account". The feedback and sign-in rows check CommonConfig state first
 * and may send the user to SelectLoginActivity instead. The enter row chooses between two hint
 * popups based on a stored preference flag, and types that match no branch do nothing.
 */
package lover.heart.date.sweet.sweetdate.profile.ui.profile

import android.app.Activity
import android.content.Intent
import android.view.View
import analytics.EventReporter
import analytics.LogKeys
import analytics.PageInfo
import analytics.PopAction
import analytics.SensorsLogReporter
import analytics.UserSession
import app.constants.EventTags
import app.constants.PrefKeys
import app.constants.PropKeys
import app.constants.TaskTabKeys
import com.example.config.CommonConfig
import com.example.config.PreferenceStore
import com.example.config.ViewUtils
import com.example.config.dialog.GameCenterBottomSheetDialog
import com.example.config.log.umeng.log.SensorsLogConst
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.sevendaystask.SevenDaysTaskActivity
import com.example.other.PrivacySetting.PrivacySettingActivity
import com.example.other.wealthlevel.WealthLevelActivity
import com.hwangjr.rxbus.RxBus
import lover.heart.date.sweet.sweetdate.backpack.AllBackPackActivity
import lover.heart.date.sweet.sweetdate.login.SelectLoginActivity
import lover.heart.date.sweet.sweetdate.profile.LimitSettingActivity
import lover.heart.date.sweet.sweetdate.profile.entity.ProfileItemBean
import org.json.JSONObject
import com.example.PopuWindows.PopuWindowsHint
import helper.GirlActionHelper

/**
 * One listener per row. The bean decides the branch, and the fragment supplies context, activity,
 * root view and navigation.
 */
internal class ProfileItemClickListener(
    private val bean: ProfileItemBean,
    private val fragment: ProfileFragment
) : (View) -> Unit {
    override fun invoke(it: View) {
        when (bean.type) {
            ProfileItemBean.getReward() -> {
                val intent = Intent(fragment.context, SevenDaysTaskActivity::class.java)
                fragment.startActivity(intent)
                // Reported after startActivity using reportClickEvent with fixed page, element and
                // action names. Other branches hand-build a JSON object instead.
                SensorsLogReporter.reportClickEvent(
                    PageInfo.sevenDaysTaskPage(),
                    null,
                    PopAction.sevenDaysTaskName(),
                    SensorsLogConst.ClickElement.ICON.name,
                    SensorsLogConst.ClickAction.REDIRECT.name,
                    SensorsLogSender.Events.click_7days_task
                )
            }

            ProfileItemBean.getBackpack() -> {
                // Set before the event is built because triggerPage is read back below. The
                // profile backpack page differs from the page used by the banner backpack entry.
                SensorsLogReporter.setSpecialTriggerPage(UserSession.profileBackpackPage())
                SensorsLogReporter.setFallbackLibrary(UserSession.backpackLibrary())
                val intent = Intent(fragment.activity, AllBackPackActivity::class.java)
                intent.putExtra("ACTIVITYTYPE", PropKeys.backPack)
                fragment.startActivity(intent)
                val jsonObject = JSONObject()
                // A failing put or report is printed and swallowed after AllBackPackActivity has
                // already been started.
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
            }

            ProfileItemBean.getClocking() -> {
                val intent = Intent(fragment.activity, PrivacySettingActivity::class.java)
                // The clocking row opens PrivacySettingActivity and logs nothing.
                fragment.startActivity(intent)
            }

            ProfileItemBean.getLike() -> {
                // Switches the message list to the like-me tab through RxBus, then logs the click
                // as who_like_me.
                RxBus.get().post("SHOW_MSG_LIST", EventTags.likeMeTab())

                val jsonObject = JSONObject()
                try {
                    jsonObject.put(LogKeys.elementName(), "who_like_me")
                    jsonObject.put(LogKeys.clickElement(), "BUTTON")
                    jsonObject.put(LogKeys.clickAction(), "REDIRECT")
                    jsonObject.put("page_url", "Account")
                    EventReporter.getInstance()
                        .reportClick(jsonObject)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            ProfileItemBean.getRewardTask() -> {
                val intent = Intent(fragment.activity, WealthLevelActivity::class.java)
                // Same destination and tab extra as the banner's userLevelTask entry.
                intent.putExtra("TAB_TYPE", TaskTabKeys.rewardTask)
                fragment.startActivity(intent)
            }

            // The gold row calls toAddCoin with the gold type.
            ProfileItemBean.getGold() -> {
                if (bean.desc == "9.9 per month to get VIP") {
                    fragment.toAddCoin(ProfileItemBean.getGold())
                } else {
                    fragment.toAddCoin(ProfileItemBean.getGold())
                }

                val jsonObject = JSONObject()
                try {
                    // The gold row and the VIP row log the same element name, gold_vip, so this
                    // event cannot tell them apart.
                    jsonObject.put(LogKeys.elementName(), "gold_vip")
                    jsonObject.put(LogKeys.clickElement(), "BUTTON")
                    jsonObject.put(LogKeys.clickAction(), "OPEN")
                    jsonObject.put("page_url", "Account")
                    EventReporter.getInstance()
                        .reportClick(jsonObject)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // The VIP row passes its own type to toAddCoin, then logs exactly as the gold row
            // does.
            ProfileItemBean.getVip() -> {
                if (bean.desc == "9.9 per month to get VIP") {
                    fragment.toAddCoin(ProfileItemBean.getVip())
                } else {
                    fragment.toAddCoin(ProfileItemBean.getVip())
                }

                val jsonObject = JSONObject()
                try {
                    jsonObject.put(LogKeys.elementName(), "gold_vip")
                    jsonObject.put(LogKeys.clickElement(), "BUTTON")
                    jsonObject.put(LogKeys.clickAction(), "OPEN")
                    jsonObject.put("page_url", "Account")
                    EventReporter.getInstance()
                        .reportClick(jsonObject)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            ProfileItemBean.getSetting() -> {
                // The settings row opens the fragment's country chooser and then logs the click as
                // settings.
                fragment.showCountryChoose()
                val jsonObject = JSONObject()
                try {
                    jsonObject.put(LogKeys.elementName(), "settings")
                    jsonObject.put(LogKeys.clickElement(), "BUTTON")
                    jsonObject.put(LogKeys.clickAction(), "OPEN")
                    jsonObject.put("page_url", "Account")
                    EventReporter.getInstance().reportClick(jsonObject)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            ProfileItemBean.getShare() -> {    //分享
            }

            ProfileItemBean.getAssistant() -> {
                // Opens the admin chat by posting the same RxBus tag the feedback row uses when an
                // admin udid is configured.
                RxBus.get().post("SHOW_ADMIN_CHAT_DETILA", "")
            }

            ProfileItemBean.getFeedback() -> {
                // When isRecording is false, the user is sent to SelectLoginActivity and no
                // feedback event is logged.
                if (CommonConfig.getInstance().isRecording()) {
                    val jsonObject = JSONObject()
                    // Fallback and default source and previous-page values are set before feedback
                    // opens, so reports from that flow can read them. This block is skipped when
                    // the fragment is detached, but the click is still logged below.
                    fragment.activity?.let {
                        SensorsLogReporter.setFallbackFunction(
                            UserSession.feedbackFunction()
                        )
                        SensorsLogReporter.setFallbackSourceChannel(UserSession.feedbackSourceChannel())
                        SensorsLogReporter.setSpecialPreviousPage(UserSession.feedbackPreviousPage())
                        SensorsLogReporter.setDefaultPreviousPage(UserSession.feedbackFunction())
                        SensorsLogReporter.setDefaultSourceChannel(UserSession.feedbackSourceChannel())

                        // With no admin udid configured, the feedback screen opens through
                        // GirlActionHelper. Otherwise feedback goes to the admin chat via RxBus.
                        if (CommonConfig.getInstance()
                                .getAdminUdid().isNullOrEmpty()
                        ) {
                            GirlActionHelper.openFeedback(it)
                        } else {
                            RxBus.get().post("SHOW_ADMIN_CHAT_DETILA", "")
                        }
                    }
                    try {
                        jsonObject.put(LogKeys.elementName(), "feedback")
                        jsonObject.put(LogKeys.clickElement(), "BUTTON")
                        jsonObject.put(LogKeys.clickAction(), "OPEN")
                        jsonObject.put("page_url", "Account")
                        EventReporter.getInstance()
                            .reportClick(jsonObject)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    val intent = Intent(fragment.activity, SelectLoginActivity::class.java)
                    fragment.startActivity(intent)
                }
            }

            ProfileItemBean.getEnter() -> {
                val activity = fragment.context as Activity
                // The row is ignored while the host activity is finishing or destroyed, so no
                // popup is attached to a dying window.
                if (activity.isFinishing || activity.isDestroyed) return

                // The flag defaults to false when the key is absent. In that case the enter dialog
                // is shown, and its continue action starts GirlEnterActivity. Once the flag is
                // true, the entered dialog is shown instead, and its continue action does nothing.
                val isLogin = PreferenceStore.getInstances().getBoolean(PrefKeys.girlEnteredKey(), false)
                if (!isLogin) {
                    fragment.context?.let {
                        // The dialog is shown only when both the context and rootView are present,
                        // and showAt anchors it to the fragment's root view.
                        PopuWindowsHint.showGirlEnterDialog(
                            context = it,
                            onCancel = EmptyCancelAction,
                            onContinue = StartGirlEnterAction(it, fragment)
                        )
                    }?.also { dialog ->
                        fragment.rootView?.let { dialog.showAt(it) }
                    }
                } else {
                    fragment.context?.let {
                        PopuWindowsHint.showGirlEnteredDialog(
                            context = it,
                            onCancel = EmptyCancelAction,
                            onContinue = EmptyContinueAction
                        )
                    }?.also { dialog ->
                        fragment.rootView?.let { dialog.showAt(it) }
                    }
                }
            }

            ProfileItemBean.getSignIn() -> {
                // Outside expiry, checkSignIn runs regardless of recording state. Inside expiry, a
                // recording user gets checkSignIn and any other user is sent to
                // SelectLoginActivity. For example, within expiry but not recording opens login.
                if (CommonConfig.getInstance().isWithinExpiry) {
                    if (CommonConfig.getInstance().isRecording()) {
                        fragment.activity?.let {
                            ViewUtils.checkSignIn(it)
                        }
                    } else {
                        val intent = Intent(fragment.activity, SelectLoginActivity::class.java)
                        fragment.startActivity(intent)
                    }
                } else {
                    fragment.activity?.let {
                        ViewUtils.checkSignIn(it)
                    }
                }
            }

            ProfileItemBean.getGameCenter() -> {
                // Needs an attached activity because the sheet is shown on its support fragment
                // manager under a fixed tag.
                fragment.activity?.let { activity ->
                    val bottomSheetDialog = GameCenterBottomSheetDialog.newInstance().apply {
                        // The click handler is assigned inside apply, before show, so it is
                        // already set when the sheet appears.
                        onClickGameCenter = GameCenterClickHandler()
                    }
                    bottomSheetDialog.show(activity.supportFragmentManager, "GameCenterBottomSheetDialog")
                }
            }

            ProfileItemBean.getLoginIn() -> {
                // The login row goes straight to SelectLoginActivity with no checks and no
                // logging.
                val intent = Intent(fragment.activity, SelectLoginActivity::class.java)
                fragment.startActivity(intent)
            }

            ProfileItemBean.getLimit() -> {
                // The limit row opens LimitSettingActivity and logs nothing.
                val intent = Intent(fragment.activity, LimitSettingActivity::class.java)
                fragment.startActivity(intent)
            }
        }
    }
}
