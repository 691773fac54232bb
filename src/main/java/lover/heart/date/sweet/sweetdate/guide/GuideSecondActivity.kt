/*
 * Runs one onboarding page where the user picks one of three relationship types shown as image
 * options. addView puts the three CheckImageViews into the base class's arrayView. hasChecked is
 * the base-class hook that enables the continue button. When continue is pressed, the chosen type
 * is saved as a string preference, GuideThirdActivity is started and a button event is reported.
 */
package lover.heart.date.sweet.sweetdate.guide

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import analytics.EventReporter
import analytics.LogKeys
import com.example.config.PreferenceStore
import com.example.config.clickWithTrigger
import app.constants.PrefKeys.ConfigKeyHolder
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.view.checkview.CheckImageView
import org.json.JSONObject
import com.video.omeet.live.meet.R as MeetR

class GuideSecondActivity : GuideAbstractActivity() {
    override fun addView() {
        // arrayView must already be non-null when this override runs, or the !! throws a
        // NullPointerException.
        val arrayView = arrayView!!
        arrayView.add(findViewById(R.id.checkImageView1))
        arrayView.add(findViewById(R.id.checkImageView2))
        arrayView.add(findViewById(R.id.checkImageView3))
    }

    /**
     * The continue button can only be enabled from here, so it stays in whatever state the layout
     * gives it until this hook runs.
     */
    override fun hasChecked() {
        findViewById<Button>(R.id.tv_continue)?.setEnabled(true)
    }

    /**
     * This name is also sent as page_url in the reported click event.
     */
    override fun getPageName(): String = "Boot_page_3"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<CheckImageView>(R.id.checkImageView1).setImage(MeetR.drawable.q7)
        findViewById<CheckImageView>(R.id.checkImageView2).setImage(MeetR.drawable.q8)
        findViewById<CheckImageView>(R.id.checkImageView3).setImage(MeetR.drawable.q9)
        // These labels are the same strings that the click handler saves, so the stored value
        // matches what the user saw.
        findViewById<CheckImageView>(R.id.checkImageView1).setTvText("Hookup")
        findViewById<CheckImageView>(R.id.checkImageView2).setTvText("Short-term relationship")
        findViewById<CheckImageView>(R.id.checkImageView3).setTvText("Long-term ralationship")
        // The safe call means that if the layout has no tv_continue, no handler is attached and
        // the page cannot move forward.
        findViewById<Button>(R.id.tv_continue)?.let {
            it.clickWithTrigger {
                // Store the chosen relationship type
                when (getCheckedView()) {
                    // Any checked id other than the first two, including no selection, falls through
                    // to the long-term value, so a relationship preference is always written.
                    R.id.checkImageView1 -> PreferenceStore.`default`.putString(
                        ConfigKeyHolder.PrefKeyHolder.relationshipKey(),
                        "Hookup"
                    )

                    R.id.checkImageView2 -> PreferenceStore.`default`.putString(
                        ConfigKeyHolder.PrefKeyHolder.relationshipKey(),
                        "Short-term relationship"
                    )

                    else -> PreferenceStore.`default`.putString(
                        ConfigKeyHolder.PrefKeyHolder.relationshipKey(),
                        "Long-term ralationship"
                    )
                }
                // Navigation starts before the event is built, so a failed report never keeps the
                // user on this page.
                startActivity(Intent(this, GuideThirdActivity::class.java))
                val json = JSONObject()
                // Any exception from building or sending the event is caught and printed, so the
                // click handler always finishes.
                try {
                    json.put(LogKeys.typeKey(), "BUTTON")
                    json.put(LogKeys.nameKey(), "lets_start")
                    json.put(LogKeys.actionKey(), "REDIRECT")
                    json.put("page_url", getPageName())
                    EventReporter.getInstance().reportEvent(json)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun getContentView(): Int {
        return MeetR.layout.ae
    }

}
