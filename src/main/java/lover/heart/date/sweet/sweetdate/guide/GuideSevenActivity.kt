/*
 * Runs the last onboarding page, which collects gender and birthday, stores them, sends the
 * profile to the server and then routes the user by age. The click handlers write the shared
 * fields gender and time. The continue handler reads those fields, saves the birthday and the
 * computed age to preferences, and only then calls saveInfo, because saveInfo reads the age back
 * from preferences. Adults are sent to HomePageActivity in a fresh task. Everyone else gets a
 * popup.
 */
package lover.heart.date.sweet.sweetdate.guide

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import analytics.EventReporter
import analytics.LogKeys
import api.ApiManager
import click.singleClick
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.CommonConfig
import com.example.config.Logger
import com.example.config.PreferenceStore
import com.example.config.TimeFormatter
import com.example.config.ToastUtils
import com.example.config.clickWithTrigger
import app.constants.PrefKeys.ConfigKeyHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import lover.heart.date.sweet.sweetdate.home.HomePageActivity
import lover.heart.date.sweet.sweetdate.R
import org.json.JSONObject
import com.video.omeet.live.meet.R as MeetR

class GuideSevenActivity : GuideAbstractActivity() {
    override fun addView() {
    }

    override fun hasChecked() {
    }

    override fun getPageName(): String = "Boot_page_8"

    /**
     * Starts as "Male", so a user who never taps either option is saved as male. saveInfo
     * lowercases the value, for example "Male" becomes "male".
     */
    var gender: String = "Male"
    /**
     * An empty string means no birthday has been picked yet. Each date-picker callback overwrites
     * it with the year, month and day joined by dashes, without padding.
     */
    var time: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonConfig.getInstance().setLoadingState()
        findViewById<TextView>(R.id.tv_continue)?.let {
            it.clickWithTrigger {
                // A first press with no date shows a toast, opens the picker and returns. Nothing
                // is saved until continue is pressed again after a date is set.
                if (time.isNullOrEmpty()) {
                    ToastUtils.show("Please select your birthday")
                    PopuWindowsHint.showDatePicker(this) { year, month, day ->
                        findViewById<TextView>(R.id.age_tv)?.text = "$year-$month-$day"
                        this.time =
                            "${year}-${month}-${day}"
                    }
                    return@clickWithTrigger
                }

                PreferenceStore.`default`.putString(
                    ConfigKeyHolder.PrefKeyHolder.birthdayKey(),
                    time
                );
                // The age is stored as the text of calculateAge's result, and saveInfo later reads
                // it back from this key.
                PreferenceStore.`default`.putString(
                    ConfigKeyHolder.PrefKeyHolder.ageKey(),
                    TimeFormatter.calculateAge(time).toString()
                );

                // saveInfo is asynchronous, so the age check and navigation below go ahead without
                // waiting for the server's reply.
                saveInfo()
                val json = JSONObject()
                try {
                    json.put(LogKeys.typeKey(), "BUTTON")
                    json.put(LogKeys.nameKey(), "lets_start")
                    json.put(LogKeys.actionKey(), "REDIRECT")
                    json.put("page_url", getPageName())
                    EventReporter.getInstance().reportEvent(json)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                // Adults go on to the home screen, everyone else gets a notice
                if (TimeFormatter.isAdult(time)) {
                    // These two flags are written only on the adult path. An under-18 user leaves
                    // with both unchanged.
                    PreferenceStore.`default`.putBoolean(
                        ConfigKeyHolder.guideFinishedKey(),
                        true
                    )
                    PreferenceStore.`default`.putBoolean(
                        ConfigKeyHolder.homeOpenedKey(),
                        true
                    );
                    val intent = Intent(this, HomePageActivity::class.java)
                    // NEW_TASK together with CLEAR_TASK makes HomePageActivity the root of a new
                    // task, so Back cannot return to the onboarding pages.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(intent)
                    ActivityStack.finishAll();
                } else {
                    // The preferences and the profile request have already been sent before this
                    // branch. The popup text and its dismiss action depend on isHidden.
                    val tip = if (CommonConfig.getInstance().isHidden()) {
                        "Quit"
                    } else {
                        resources.getString(MeetR.string.a64)
                    }
                    PopuWindowsHint.showUnder18Popup(
                        this,
                        tip
                    ) {
                        // Only when isHidden is true does dismissing the popup call
                        // ActivityStack.finishAll. Otherwise the user stays on this page and can
                        // pick another date.
                        if (CommonConfig.getInstance().isHidden()) {
                            ActivityStack.finishAll()
                        }
                    }.showAt(findViewById(R.id.tv_continue))
                }
            }
        }
        // Each option sets gender and swaps the two drawables between the frames, so exactly one
        // frame shows the selected background.
        findViewById<FrameLayout>(R.id.male_fl)?.let {
            it.singleClick {
                gender = "Male"
                findViewById<FrameLayout>(R.id.male_fl)?.setBackgroundResource(MeetR.drawable.ok)
                findViewById<FrameLayout>(R.id.female_fl)?.setBackgroundResource(MeetR.drawable.oj)

            }
        }
        findViewById<FrameLayout>(R.id.female_fl)?.let {
            it.singleClick {
                gender = "Female";
                findViewById<FrameLayout>(R.id.male_fl)?.setBackgroundResource(MeetR.drawable.oj)
                findViewById<FrameLayout>(R.id.female_fl)?.setBackgroundResource(MeetR.drawable.ok)

            }
        }
        findViewById<ImageView>(R.id.back_iv)?.let {
            it.clickWithTrigger {
                finish()
            }
        }
        // Tapping the date text opens the picker at any time and replaces both the shown text and
        // time.
        findViewById<TextView>(R.id.age_tv)?.let {
            it.clickWithTrigger {
                PopuWindowsHint.showDatePicker(this) { year, month, day ->
                    findViewById<TextView>(R.id.age_tv)?.text = "$year-$month-$day"
                    this.time =
                        "${year}-${month}-${day}"
                }

            }
        }
    }

    /**
     * Sends the profile on an IO thread and handles the result on the main thread. Success or
     * failure only produces a toast and a log entry, with no retry. The age falls back to an empty
     * string if it was never stored.
     */
    private fun saveInfo() {
        CommonConfig.getInstance().setRegion(gender)
        val birthday = CommonConfig.getInstance().getRoomId3()
        val avatar = CommonConfig.getInstance().getAvatarUrl()
        Logger.d(TAG, "avatar:$avatar")
        // Only remote avatar URLs are sent to the server
        val avatarZ: String = if (avatar.startsWith("http", ignoreCase = true)) {
            avatar
        } else ""
        Logger.d(TAG, "getAge:${CommonConfig.getInstance().getPayChannel()}")
        ApiManager.getApi().setProfile(
            avatarZ,
            birthday,
            gender.lowercase(),
            PreferenceStore.`default`.getString(ConfigKeyHolder.PrefKeyHolder.ageKey(), "").orEmpty()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                ToastUtils.showIfEnabled("guide save succeed")
            }, { error: Throwable ->
                ToastUtils.showIfEnabled("guide save failed")
                Logger.e(TAG, "error", error)
            })
    }

    override fun getContentView(): Int {
        return MeetR.layout.af
    }

    companion object {
        /**
         * This tag labels the avatar, age and error logs written by saveInfo.
         */
        private val TAG: String = "GuideSevenActivity"
    }
}
