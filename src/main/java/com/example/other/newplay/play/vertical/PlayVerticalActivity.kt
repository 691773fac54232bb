/*
 * Hosts PlayVerticalFragment with this activity's intent extras, pauses the shared GSYVideoManager
 * player on destroy, and opens the coin-finish pop on a "COIN_OUT_POP" RxBus event only while the
 * activity is in front.
 */
package com.example.other.newplay.play.vertical

import android.os.Bundle
import com.example.config.base.BasePayActivity
import com.example.other.R
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.shuyu.gsyvideoplayer.GSYVideoManager

class PlayVerticalActivity :BasePayActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.play_vertical_activity)
        val extras  = intent.extras
        // Skipped on recreation, when the fragment manager restores the existing fragment;
        // replacing again would discard that restored fragment for a new one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, PlayVerticalFragment.newInstance(extras))
                .commitNow()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        GSYVideoManager.instance().pause()
    }

    @Subscribe(tags = [Tag("COIN_OUT_POP")], thread = EventThread.MAIN_THREAD)
    fun openCoinFinishPop(action: String) {
        if (isFront) {
            openCoinFinishPop()
        }
    }

}
