/*
 * Shows a WebFragment built from the URL, TITLE and BG_TRANSPARENT intent extras, and finishes
 * when its own page's bridge asks to close. Back presses go to the fragment first.
 */
package com.example.config.web

import android.os.Bundle
import com.example.config.R
import com.example.config.base.BaseActivity
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread

class WebActivity : BaseActivity() {

    var webFragment: WebFragment? = null


    /**
     * Every subscribed WebActivity gets this event, but only one whose fragment matches the posted
     * hash code finishes; with no fragment it returns at once.
     */
    @Subscribe(tags = [Tag("JS_CLOSE_WEB_PAGE")], thread = EventThread.MAIN_THREAD)
    fun closePage(arg: String) {
        val f = webFragment?.isEqualCustomJsObject(arg) ?: return

        if (f){
            finish()
        }
    }





    override fun onBackPressed() {


       // true means the fragment handled the press and the activity stays open; false or no
       // fragment falls back to the default back handling.
       val f = webFragment?.onBackPressed()

        if (f == null){
            super.onBackPressed()
            return
        }

       if (f == false){
           super.onBackPressed()
           return
       }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)




        var url: String? = null
        var title: String? = null
        var transparent: Boolean? = null

        with(intent){
            this?.extras?.let {

                with(it){
                    url = getString("URL")
                    title = getString("TITLE")
                    transparent = getBoolean("BG_TRANSPARENT")
                }
            }
        }

        setContentView(R.layout.activity_web)

        // After recreation the fragment manager has restored the fragment, so it is looked up
        // instead of created.
        webFragment = supportFragmentManager.findFragmentById(R.id.container) as? WebFragment

        // Only a fresh launch builds a new fragment, so a restored one is not replaced; missing
        // extras give an empty url and title and an opaque background.
        savedInstanceState ?: let{

            webFragment = WebFragment.newInstance(
                url = url.orEmpty(),
                title = title.orEmpty(),
                isBgTransparent = transparent ?: false)

            webFragment?.let {
                // commitNow attaches the fragment before onCreate returns.
                supportFragmentManager.beginTransaction()
                        .replace(R.id.container, it)
                        .commitNow()
            }
        }
    }


    override fun isDarkStatusBarModel(): Boolean {
        return true
    }
}
