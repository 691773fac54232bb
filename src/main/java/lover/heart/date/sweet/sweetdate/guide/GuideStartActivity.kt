/*
 * Shows the first onboarding screen, where the user accepts or refuses the user terms and privacy
 * policy. Both links open through toTermsUrl, from a clickable span in privacy_tv or from the
 * content_terms view. Refusing exits the app. Agreeing picks the next screen from the stored
 * login-done flag and the isSearching and isRecording flags of CommonConfig. Each resume reports a
 * page view and registers the activity with ActivityStack.
 */
package lover.heart.date.sweet.sweetdate.guide

import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.example.config.ActivityViewManager
import com.example.config.CommonConfig
import com.example.config.PreferenceStore
import com.example.config.StatusBarHelper
import com.example.config.clickWithTrigger
import com.example.config.web.WebActivity
import analytics.EventReporter
import app.constants.PrefKeys
import app.constants.StartPageKeys
import lover.heart.date.sweet.sweetdate.home.HomePageActivity
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.login.SelectLoginActivity
import me.jessyan.autosize.AutoSizeConfig

class GuideStartActivity : AppCompatActivity() {

    /**
     * Opens the url through a chooser of apps that handle ACTION_VIEW. When no app resolves, it
     * falls back to the in-app WebActivity and passes the url under the "URL" extra.
     */
    private fun toTermsUrl(url: String) {
        val uri = Uri.parse(url)
        if (uri != null) {
            val it = Intent(Intent.ACTION_VIEW, uri)
            if (it.resolveActivity(packageManager) != null) {
                val intent1 = Intent.createChooser(
                    it,
                    getString(com.video.omeet.live.meet.R.string.kp)
                )
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent1)
            } else {
                val intent = Intent(this, WebActivity::class.java)
                val bundle = Bundle()
                bundle.putString("URL", url.toString())
                intent.putExtras(bundle)
                startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and setContentView, so AutoSize scaling is already stopped
        // when the layout inflates. It stops only when the device model is listed in packageModels
        // or isFollowing is set.
        if (!AutoSizeConfig.getInstance().isStop) {
            if (CommonConfig.getInstance().packageModels.contains(Build.MODEL) || CommonConfig.getInstance()
                    .isFollowing
            ) {
                AutoSizeConfig.getInstance().stop(this)
            }
        }

        super.onCreate(savedInstanceState)
        StatusBarHelper.setTransparent(this)
        setContentView(com.video.omeet.live.meet.R.layout.a2)

        // Fills the placeholder of the cv string with the literal "Ukaku".
        findViewById<TextView>(R.id.desc_1)?.text =
            resources.getString(com.video.omeet.live.meet.R.string.cv, "Ukaku")
        findViewById<TextView>(R.id.refuse)?.clickWithTrigger {
            ActivityViewManager.exitApp()
        }


        val spanStr = SpannableStringBuilder()
        var stringBuffer = StringBuilder()
        stringBuffer.append("Please carefully read and be aware of the \n")
        stringBuffer.append("User terms & Privacy Policy")
        spanStr.append(stringBuffer)
        // The prefix is 43 characters long, newline included. The span therefore runs from 43 to
        // 54 - 1 = 53, exclusive, which covers exactly the 10 characters of "User terms".
        val termsClick = object : ClickableSpan() {
            override fun onClick(widget: View) {
                toTermsUrl(CommonConfig.getInstance().tokenC)
            }

            // super runs first so the default link styling is applied, then the color and
            // underline override it.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#FF11D9DF")
                ds.isUnderlineText = true

            }
        }
        // Covers "User terms"
        spanStr.setSpan(
            termsClick,
            "Please carefully read and be aware of the \n".length,
            "Please carefully read and be aware of the \nUser terms ".length - 1,
            0
        )


        // The start is 43 + 12 + 1 = 56, which skips the "& ", and the end is 70, the full text
        // length. This covers the 14 characters of "Privacy Policy", so the span offsets must
        // change whenever the appended text changes.
        val policyClick = object : ClickableSpan() {
            override fun onClick(widget: View) {
                toTermsUrl(CommonConfig.getInstance().sourcePage)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#FF11D9DF")
                ds.isUnderlineText = true

            }
        }
        // Covers "Privacy Policy"
        spanStr.setSpan(
            policyClick,
            "Please carefully read and be aware of the \nUser terms &".length + 1,
            "Please carefully read and be aware of the \nUser terms & Privacy Policy".length ,
            0
        )

        // Assigning flags replaces every existing paint flag with underline alone, so
        // anti-aliasing has to be turned back on in the next line.
        findViewById<TextView>(R.id.content_terms)?.paint?.flags = Paint.UNDERLINE_TEXT_FLAG
        findViewById<TextView>(R.id.content_terms)?.paint?.isAntiAlias = true
        findViewById<TextView>(R.id.content_terms)?.clickWithTrigger {
            toTermsUrl(CommonConfig.getInstance().tokenC)
        }
        // LinkMovementMethod is needed for taps to reach the ClickableSpan onClick handlers.
        findViewById<TextView>(R.id.privacy_tv)?.movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.privacy_tv)?.setText(spanStr, TextView.BufferType.SPANNABLE)

        findViewById<TextView>(R.id.agree)?.clickWithTrigger {
            // When login is not yet marked done, the choice depends on the flags. Neither flag set
            // goes to SelectLoginActivity tagged guideStartOne. isSearching goes there tagged
            // guideStart. isRecording alone skips login and goes straight home.
            if (PreferenceStore.getDefault().getBoolean(
                    PrefKeys.loginDoneKey(),
                    false
                ) == false
            ) {
                if (!CommonConfig.getInstance().isSearching && !CommonConfig.getInstance().isRecording) {

                    val mIntent = Intent(this, SelectLoginActivity::class.java)
                    mIntent.putExtra(
                        "STARTNAME",
                        StartPageKeys.guideStartOne
                    )
                    startActivity(mIntent)
                } else if (CommonConfig.getInstance().isSearching) {

                    val mIntent = Intent(this, SelectLoginActivity::class.java)
                    mIntent.putExtra(
                        "STARTNAME",
                        StartPageKeys.guideStart
                    )
                    startActivity(mIntent)
                } else {
                    // Marks both login and home as done so later launches take the
                    // already-logged-in branch.
                    PreferenceStore.getDefault().putBoolean2(
                        PrefKeys.loginDoneKey(),
                        true
                    )
                    PreferenceStore.getDefault().putBoolean2(
                        PrefKeys.homeDoneKey(),
                        true
                    )
                    val mIntent = Intent(this, HomePageActivity::class.java)
                    // NEW_TASK with CLEAR_TASK removes this guide screen and anything under it
                    // from the back stack.
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(mIntent)
                }
            } else {
                // With login already done, only the home-done flag is set before going home.
                PreferenceStore.getDefault().putBoolean2(
                    PrefKeys.homeDoneKey(),
                    true
                )
                val mIntent = Intent(this, HomePageActivity::class.java)
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(mIntent)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        EventReporter.getInstance().trackPageShow("Boot_page_1")
        // Runs on every resume, so the same activity can be appended more than once. The
        // identity-based removal in ActivityStack clears all the copies when it is destroyed.
        ActivityStack.addActivity(this)
    }
}
