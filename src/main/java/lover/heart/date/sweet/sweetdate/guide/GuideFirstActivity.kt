/*
 * Age question page of the guide, with three options. The base onCreate inflates the layout and
 * registers the options; this onCreate then sets their images and labels and attaches the Continue
 * handler. Continue stores an age string in preferences, opens GuideThirdActivity and reports a
 * REDIRECT event. Finally, the first option is clicked in code, so it is the preset answer.
 */
package lover.heart.date.sweet.sweetdate.guide

import analytics.AnalyticsManager
import analytics.LogKeys
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import com.example.config.PreferenceStore
import com.example.config.clickWithTrigger
import app.constants.PrefKeys
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.view.checkview.CheckImageView
import org.json.JSONObject

class GuideFirstActivity : GuideAbstractActivity() {

    override fun getPageName(): String? = "Boot_page_2"
    override fun getContentView(): Int {
        // This layout must contain the three option ids and tv_continue that the code below looks
        // up.
        return com.video.omeet.live.meet.R.layout.ab
    }

    override fun addView() {
        val views = arrayView!!
        views.add(findViewById<CheckImageView>(R.id.checkImageView1))
        views.add(findViewById<CheckImageView>(R.id.checkImageView2))
        // The order added here is the order getCheckedView searches.
        views.add(findViewById<CheckImageView>(R.id.checkImageView3))
    }

    override fun hasChecked() {
        val tvContinue = findViewById<Button>(R.id.tv_continue)
        // The button is only ever enabled here and never disabled. A layout without tv_continue
        // skips this step because of the ?. call.
        tvContinue?.isEnabled = true
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<CheckImageView>(R.id.checkImageView1).setImage(com.video.omeet.live.meet.R.drawable.q4)
        findViewById<CheckImageView>(R.id.checkImageView2).setImage(com.video.omeet.live.meet.R.drawable.q5)
        findViewById<CheckImageView>(R.id.checkImageView3).setImage(com.video.omeet.live.meet.R.drawable.q6)

        findViewById<CheckImageView>(R.id.checkImageView1).setTvText("18-30")
        findViewById<CheckImageView>(R.id.checkImageView2).setTvText("30+")
        findViewById<CheckImageView>(R.id.checkImageView3).setTvText("No age limit")
        // Stores the age choice. Any checked id other than the first two, including -1 when nothing is
        // checked, stores "No age limit".
        findViewById<Button>(R.id.tv_continue)?.clickWithTrigger {
            when (getCheckedView()) {
                R.id.checkImageView1 -> {
                    // The stored text is the option label with an "Age：" prefix, for example
                    // "Age：30+" for the second option.
                    PreferenceStore.getDefault().putString2(PrefKeys.Keys.age(),"Age：18-30")
                }

                R.id.checkImageView2 -> {
                    PreferenceStore.getDefault().putString2(PrefKeys.Keys.age(),"Age：30+")
                }

                else -> {
                    PreferenceStore.getDefault().putString2(PrefKeys.Keys.age(),"Age：No age limit")
                }
            }
            // This activity is not finished here, so Back from GuideThirdActivity returns to it.
            startActivity(Intent(this@GuideFirstActivity, GuideThirdActivity::class.java))
            val obj = JSONObject()
            try {//触发页面跳转
                obj.put(LogKeys.elementType(), "BUTTON")
                obj.put(LogKeys.elementName(), "lets_start")
                obj.put(LogKeys.action(), "REDIRECT")
                obj.put("page_url", getPageName())
                AnalyticsManager.getInstance().reportEvent(obj)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // This runs last, after the base onCreate has registered the check callback, so a click
        // that checks this option reaches onCheckChanged, which unchecks the others and enables
        // Continue.
        findViewById<CheckImageView>(R.id.checkImageView1).performClick()
    }
}
