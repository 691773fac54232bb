/*
 * A broadcast receiver that starts AlarmService for any intent it receives, without checking the
 * action or extras.
 */
package com.example.config.config

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build

import com.example.config.Logger

class AlarmReceiver:BroadcastReceiver() {

    companion object{
        private const val TAG = "com.example.config.config.AlarmReceiver"
    }

    override fun onReceive(context: Context, intent: Intent) {
        Logger.d(TAG,"onReceive: ")
        val service = Intent(context,AlarmService::class.java)
        // From Android O a background app must use startForegroundService, and the service must
        // then call startForeground, which AlarmService does in onCreate.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O)
            context.startForegroundService(service)
        else
            context.startService(service)
    }
}
