/*
 * A broadcast receiver that only logs each broadcast it receives; it ignores the intent and takes
 * no other action.
 */
package com.example.config.config

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.example.config.Logger

class ShortCutReceiver:BroadcastReceiver() {
    companion object{
        private const val TAG = "ortCutReceiver"
    }

    override fun onReceive(context: Context, intent: Intent) {
        Logger.d(TAG,"onReceive: ")
    }
}
