/*
 * Base class for the guide question pages. A subclass supplies a layout, fills arrayView with
 * CheckImageView options in addView, and reacts to a choice in hasChecked. onCreate sets the
 * layout, then calls addView, then registers this activity as each option's listener, so options
 * must be in arrayView before that last step. When an option reports a change, every other option
 * is unchecked, which keeps the choice single, and a SELECTED event is reported. onResume logs the
 * page show and adds the activity to ActivityStack, whose finishAll the last pages call.
 */
package lover.heart.date.sweet.sweetdate.guide

import analytics.AnalyticsManager
import analytics.LogKeys
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.example.config.StatusBarHelper
import listener.OnCheckChangedListener
import lover.heart.date.sweet.sweetdate.view.checkview.CheckImageView
import org.json.JSONObject
import java.util.ArrayList

abstract class GuideAbstractActivity : AppCompatActivity(), OnCheckChangedListener {
    /**
     * Every entry is cast to CheckImageView, so adding any other view type makes each loop below
     * throw.
     */
    var arrayView: ArrayList<View>? = ArrayList()

    abstract fun getContentView(): Int
    abstract fun addView()


    /**
     * 踩点
     */
    abstract fun getPageName(): String?

    private fun logPageShow(value: String?) {
        AnalyticsManager.getInstance().trackPageShow(value)
    }

    /**
     * Scans in insertion order and returns the first checked id, or -1 when nothing is checked or
     * the list is empty.
     */
    fun getCheckedView(): Int {
        for (view in arrayView!!) {
            val checkView = view as CheckImageView
            if (checkView.isChecked()) {
                return checkView.id
            }
        }
        return -1
    }

    abstract fun hasChecked()

    override fun onCheckChanged(view: View?) {
        val views = arrayView!!
        // Runs before the other options are unchecked, on every change, including a repeated click
        // on the same option.
        hasChecked()
        for (v in views) {
            // Compared by reference: only the view that reported the change keeps its state.
            if (v != view) {
                (v as CheckImageView).uncheck()
            } else {
                val obj = JSONObject()
                try {//触发选中按钮事件
                    obj.put(LogKeys.elementType(), "BUTTON")
                    if (v is CheckImageView) {
                        obj.put(LogKeys.elementName(), v.tvtextStr)
                    }
                    obj.put(LogKeys.action(), "SELECTED")
                    obj.put("page_url", getPageName())
                    AnalyticsManager.getInstance().reportEvent(obj)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.setTransparent(this)
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        val contentViewLayout = getContentView()
        setContentView(contentViewLayout)
        // findViewById in addView only works after setContentView has inflated the layout.
        addView()
        setOnCheckChangedCallback()
    }

    override fun onResume() {
        // Reported on every resume, not only on first creation.
        logPageShow(getPageName())
        super.onResume()
        ActivityStack.addActivity(this)
    }

    fun setOnCheckChangedCallback() {
        for (view in arrayView!!) {
            (view as CheckImageView).setOnCheckChangedCallback(this)
        }
    }
}
