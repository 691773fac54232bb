/*
 * Hosts a Compose screen driven by TaskSelectGirlViewModel and turns the screen's callbacks into
 * navigation. The list is requested when the activity is created, and again whenever the screen
 * calls its retry callback. A selected girl either opens AuthorDetailActivity with the threesome
 * flag set, or starts PlayVideoNewActivity as a call locked to that girl.
 */
package com.example.other.pkcall

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import analytics.SensorsLogReporter
import analytics.UserSession
import com.example.config.StatusBarHelper
import com.example.config.base.BaseComponentActivity
import com.example.config.model.Girl
import com.example.other.author.AuthorDetailActivity
import com.example.other.author.AuthorFragment
import com.example.other.play.PlayVideoNewActivity

class PkTaskSelectGirlActivity : BaseComponentActivity() {
    private val taskSelectGirlViewModel: TaskSelectGirlViewModel by viewModels()

    /**
     * Before navigating, copies the current UserSession page name and source channel into the
     * SensorsLogReporter fallback and previous-page fields. It then passes the girl's udid,
     * avatar, nickname and type to the author page in a Bundle.
     */
    private fun toProfile(girl: Girl) {
        SensorsLogReporter.setFallbackFunction(UserSession.pageName)
        SensorsLogReporter.setFallbackSourceChannel(UserSession.sourceChannel)
        SensorsLogReporter.setSpecialPreviousPage(UserSession.pageName)
        SensorsLogReporter.setDefaultPreviousPage(UserSession.pageName)
        SensorsLogReporter.setFallbackLibrary(UserSession.sourceChannel)

        val bundle = Bundle()
        bundle.putString(AuthorFragment.argAuthorUdid, girl.udid)
        bundle.putString(AuthorFragment.argAuthorAvator, girl.avatar)
        bundle.putString(AuthorFragment.argAuthorName, girl.nickname)
        bundle.putString(AuthorFragment.argAuthorType, girl.type)

        // 标识这个主播要进行3P
        bundle.putBoolean(PlayVideoNewActivity.isThreesome, true)
        val intent = Intent(this, AuthorDetailActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Sent as the page url, the origin and the author source channel of every video call started
     * here.
     */
    val Page_Url = "ThreesomeTaskSelectGirl"

    private fun toVideoCall(girl: Girl) {
        val intent = Intent(this, PlayVideoNewActivity::class.java)
        intent.putExtra(PlayVideoNewActivity.argData, girl)
        // Passes -1 for the video and true for argMustThisGirl, so the call targets this girl
        // rather than a given video.
        intent.putExtra(PlayVideoNewActivity.argVideo, -1)
        intent.putExtra(PlayVideoNewActivity.argMustThisGirl, true)
        intent.putExtra(PlayVideoNewActivity.argPageUrl, Page_Url)

        // The type extra is left out when it is null or blank, rather than being sent as an empty
        // value.
        if (!girl.type.isNullOrBlank()) {
            intent.putExtra(PlayVideoNewActivity.argAuthorType, girl.type)
        }

        // The id and udid stand in for each other. For example, with authorId null and udid "abc",
        // both extras are "abc". When both are blank, the blank value is sent.
        if (girl.authorId.isNullOrBlank()) {
            intent.putExtra(PlayVideoNewActivity.argAuthorId, girl.udid)
        } else {
            intent.putExtra(PlayVideoNewActivity.argAuthorId, girl.authorId)
        }
        if (girl.udid.isNullOrBlank()) {
            intent.putExtra(PlayVideoNewActivity.argAuthorUdid, girl.authorId)
        } else {
            intent.putExtra(PlayVideoNewActivity.argAuthorUdid, girl.udid)
        }
        intent.putExtra(PlayVideoNewActivity.argFrom, Page_Url)
        intent.putExtra(PlayVideoNewActivity.argAuthorSourceChannel, Page_Url)

        // 标识这个主播要进行3P，进行视频通话
        intent.putExtra(PlayVideoNewActivity.isThreesome, true)
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // The first callback reloads the list. The other two receive a nullable Girl and
            // ignore null.
            TaskSelectGirlScreen(taskSelectGirlViewModel, {
                taskSelectGirlViewModel.initLoad()
            }, {
                it?.let {
                    toProfile(it)
                }
            }, {
                it?.let {
                    toVideoCall(it)
                }
            })
        }
        // Runs on every onCreate, so a recreated activity requests the list again on the ViewModel
        // it keeps.
        taskSelectGirlViewModel.initLoad()

        StatusBarHelper.setTransparent(this)
    }

}
