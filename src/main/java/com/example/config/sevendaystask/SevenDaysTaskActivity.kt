/*
 * Full-screen host for the seven-day task list. onCreate inflates the layout and sizes the
 * status-bar spacer, then initView wires the back and coin buttons, adds SevenDaysTaskFragment
 * with true into R.id.content, and loads the background bitmap. The coin label shows
 * CommonConfig's pageSize. It is set once in initView and again whenever an event tagged
 * UPDATE_TASK is delivered to updateCoin on the main thread.
 */
package com.example.config.sevendaystask

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import analytics.SensorsLogReporter
import analytics.UserSession
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.example.config.CommonConfig
import com.example.config.ImageLoader
import com.example.config.R
import com.example.config.DensityUtils
import com.example.config.clickWithTrigger
import com.example.config.base.BaseActivity
import com.example.config.coin.AddActivity
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread

class SevenDaysTaskActivity : BaseActivity() {

    private fun initStatusBar() {
        val layoutParams = findViewById<View>(R.id.status_bar).layoutParams
        // -1 is MATCH_PARENT, so the spacer spans the full width while its height equals the
        // status bar.
        layoutParams.width = -1
        layoutParams.height = DensityUtils.getStatusBarHeight()
        // Assigning the params back to the view is what makes it apply the new size.
        findViewById<View>(R.id.status_bar).layoutParams = layoutParams
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_seven_days_tsak)
        // initStatusBar and initView look up views, so they must run after setContentView.
        initStatusBar()
        initView()
    }

    private fun initView(){
        val back = findViewById<ImageView>(R.id.back)
        back?.let{
            back.clickWithTrigger {
                finish()
            }
        }
        val coinsTv = findViewById<TextView>(R.id.coins_tv)
        coinsTv?.let{
            // Prefixing an empty string turns the Int into text, because setText with a bare Int
            // would be read as a string resource id.
            coinsTv.text = ""+CommonConfig.getInstance().pageSize
        }
        supportFragmentManager.beginTransaction().add(R.id.content, SevenDaysTaskFragment.newInstance(true)).commit()
        // The bitmap is applied in the callback, so the background stays blank until loading
        // finishes.
        ImageLoader.with(this).asBitmap().load(R.drawable.seven_days_task_bg).into(object: SimpleTarget<Bitmap>(){
            override fun onResourceReady(resource:Bitmap, transition: Transition<in Bitmap>?) {
                findViewById<ImageView>(R.id.task_bg).setImageBitmap(resource)
            }
        })
        val coinsCl = findViewById<LinearLayout>(R.id.coins_cl)
        coinsCl?.let{
            coinsCl.clickWithTrigger {
                // Page and entry names are set before AddActivity starts.
                SensorsLogReporter.setPageName(UserSession.pageName())
                SensorsLogReporter.setEntryName(UserSession.entryName())
                val intent = Intent(this@SevenDaysTaskActivity, AddActivity::class.java)
                startActivity(intent)
            }
        }
    }

    /**
     * 更新金币数量
     */
    @Subscribe(tags = [Tag("UPDATE_TASK")], thread = EventThread.MAIN_THREAD)
    fun updateCoin(userId:String){
        // The userId argument is not used; the label is reread from CommonConfig.
        val coinsTv = findViewById<TextView>(R.id.coins_tv)
        coinsTv?.let{
            coinsTv.text = ""+CommonConfig.getInstance().pageSize
        }
    }


}
