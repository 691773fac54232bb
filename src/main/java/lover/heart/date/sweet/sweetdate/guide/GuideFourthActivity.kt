/*
 * Yes/no question page of the guide, with two options. The base class registers them and keeps at
 * most one checked. Unlike the age page, no option is clicked in onCreate, so nothing is selected
 * until the user picks one. Continue stores a tryNewThings preference string, opens
 * HomePageActivity in a cleared task and reports a REDIRECT event.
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
import lover.heart.date.sweet.sweetdate.home.HomePageActivity
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.view.checkview.CheckImageView
import org.json.JSONObject

/**
 * Last question page. Continue goes straight to HomePageActivity.
 */
class GuideFourthActivity:GuideAbstractActivity() {

    override fun getPageName(): String? {
        return "Boot_page_5"
    }

    override fun getContentView(): Int {
        return com.video.omeet.live.meet.R.layout.ad
    }

    override fun addView() {
        val views = arrayView!!
        views.add(findViewById<CheckImageView>(R.id.checkImageView1))
        // With two entries, getCheckedView returns one of these two ids, or -1.
        views.add(findViewById<CheckImageView>(R.id.checkImageView2))
    }

    override fun hasChecked() {
        var tvContinue = findViewById<Button>(R.id.tv_continue)
        // Called from the base onCheckChanged on each change. It only ever enables the button.
        tvContinue?.isEnabled = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Images and labels are set after super.onCreate, because the layout is inflated there.
        findViewById<CheckImageView>(R.id.checkImageView1).setImage(com.video.omeet.live.meet.R.drawable.qd)
        findViewById<CheckImageView>(R.id.checkImageView2).setImage(com.video.omeet.live.meet.R.drawable.qe)

        findViewById<CheckImageView>(R.id.checkImageView1).setTvText("YES")
        findViewById<CheckImageView>(R.id.checkImageView2).setTvText("NO")


        findViewById<Button>(R.id.tv_continue)?.clickWithTrigger {

            // Only the first option counts as yes. Any other id, including -1 when nothing is checked, stores
            // the "Don't want" value.
            if(getCheckedView()==R.id.checkImageView1){
                PreferenceStore.getDefault().putString2(PrefKeys.Keys.tryNewThings(),"Want to try new things")
            }else{
                PreferenceStore.getDefault().putString2(PrefKeys.Keys.tryNewThings(),"Don't want to try new things")
            }

            val intent = Intent(this, HomePageActivity::class.java)
            // CLEAR_TASK together with NEW_TASK clears the current task, so Back from
            // HomePageActivity does not return to the guide pages.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            val obj = JSONObject()
            try {//触发页面跳转
                obj.put(LogKeys.elementType(),"BUTTON")
                obj.put(LogKeys.elementName(),"lets_start")
                obj.put(LogKeys.action(),"REDIRECT")
                // page_url is "Boot_page_5", from getPageName.
                obj.put("page_url",getPageName())
                AnalyticsManager.getInstance().reportEvent(obj)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Runs after HomePageActivity is started and the redirect event is sent.
            ActivityStack.finishAll()
        }


    }
}
