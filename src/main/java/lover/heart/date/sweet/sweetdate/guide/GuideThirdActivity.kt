/*
 * Shows an onboarding page with four body-type choices as CheckImageView tiles. It supplies its
 * page name, layout and tiles to GuideAbstractActivity through the overridden hooks, and it
 * enables the continue button when hasChecked is called. Continuing opens GuideFiveActivity and
 * reports a button event.
 */
package lover.heart.date.sweet.sweetdate.guide

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import analytics.EventReporter
import analytics.EventParams
import com.example.config.clickWithTrigger
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.view.checkview.CheckImageView
import org.json.JSONObject

class GuideThirdActivity : GuideAbstractActivity() {

    override fun getPageName(): String = "Boot_page_4"

    override fun addView() {

        // The !! requires that arrayView is already created by the time addView is called. The
        // tiles are added in id order 1 to 4.
        arrayView!!.add(findViewById<CheckImageView>(R.id.checkImageView1))
        arrayView!!.add(findViewById<CheckImageView>(R.id.checkImageView2))
        arrayView!!.add(findViewById<CheckImageView>(R.id.checkImageView3))
        arrayView!!.add(findViewById<CheckImageView>(R.id.checkImageView4))

    }

    override fun getContentView(): Int {
        return com.video.omeet.live.meet.R.layout.ah
    }

    override fun hasChecked() {
        findViewById<Button>(R.id.tv_continue)?.isEnabled = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These lookups run after super.onCreate, which must have set the layout from
        // getContentView for them to succeed.
        findViewById<CheckImageView>(R.id.checkImageView1).setImage(com.video.omeet.live.meet.R.drawable.q_)
        findViewById<CheckImageView>(R.id.checkImageView2).setImage(com.video.omeet.live.meet.R.drawable.qa)
        findViewById<CheckImageView>(R.id.checkImageView3).setImage(com.video.omeet.live.meet.R.drawable.qb)
        findViewById<CheckImageView>(R.id.checkImageView4).setImage(com.video.omeet.live.meet.R.drawable.qc)
        findViewById<CheckImageView>(R.id.checkImageView1).setTvText("Slim")
        findViewById<CheckImageView>(R.id.checkImageView2).setTvText("Average")
        findViewById<CheckImageView>(R.id.checkImageView3).setTvText("Fit")
        findViewById<CheckImageView>(R.id.checkImageView4).setTvText("Plumpish")


        findViewById<Button>(R.id.tv_continue)?.clickWithTrigger {
            startActivity(Intent(this, GuideFiveActivity::class.java))

            // Navigation has already started. A failure while building or reporting the event is
            // only printed and does not stop the redirect.
            val jsonObject: JSONObject = JSONObject()
            try {
                jsonObject.put(EventParams.typeKey(), "BUTTON")
                jsonObject.put(EventParams.nameKey(), "lets_start")
                jsonObject.put(EventParams.actionKey(), "REDIRECT")
                jsonObject.put("page_url", getPageName())
                EventReporter.getInstance().reportEvent(jsonObject)
            } catch (e: Exception) {
                e.printStackTrace()
            }


        }

        // Clicks the first tile programmatically, so the page opens as if "Slim" had been tapped.
        findViewById<CheckImageView>(R.id.checkImageView1).performClick()
    }
}
