/*
 * Hosts the stranger message list. On a fresh start it reads an optional "TITLE" extra and builds
 * a StrangerChatListFragment with column count 1 and HomeRoomKeys.home as entrance type. It then
 * puts that fragment into R.id.container.
 */
package com.example.other.chat.list

import android.os.Bundle
import app.constants.HomeRoomKeys
import com.example.config.Logger
import com.example.config.base.BasePayActivity
import com.example.other.R

class StrangerChatListActivity : BasePayActivity() {

    var strangerChatListFragment: StrangerChatListFragment? = null


    val TAG = StrangerChatListActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.e(TAG, "onCreate")
        setContentView(R.layout.chat_detail_activity)
        // The fragment is built only on a fresh start; after recreation the fragment manager
        // restores the existing one, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            var home = HomeRoomKeys.home
            var title = intent.extras?.getString("TITLE")
            // A missing title becomes "", which the fragment treats as absent, so it keeps its
            // default heading.
            if(title == null){
                title = ""
            }
            strangerChatListFragment = StrangerChatListFragment.newInstance(1,home,title)
            strangerChatListFragment?.let {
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
