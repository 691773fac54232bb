/*
 * Listens to Android connectivity changes and rebroadcasts them on RxBus under the
 * "NETWORK_CHANGE" tag. registerNetworkCallback builds a NetworkChangeCallback, stores it in the
 * shared companion field and passes it to ConnectivityManager.requestNetwork.
 * unregisterNetworkCallback later reads that same field to unregister it, so it does something
 * only after the field has been set. A network becoming available posts the available value, while
 * loss or unavailability posts the unavailable value; the other callbacks only log.
 */
package com.example.config

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.hwangjr.rxbus.RxBus
import com.tencent.bugly.crashreport.CrashReport
import app.constants.AvailabilityKeys

/**
 * Network status monitoring
 */
class NetworkMonitor {
    companion object {

        val TAG = NetworkMonitor::class.java.simpleName
        /**
         * Holds the callback last created by registerNetworkCallback or passed to setCallback;
         * outside code can change it only through setCallback.
         */
        var callback: ConnectivityManager.NetworkCallback?=null
            private set

        fun registerNetworkCallback(ctx:Context) {
            try {
                val connMgr = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // An empty builder keeps NetworkRequest's default capabilities, so the request is
                // not limited to a particular transport.
                val networkRequest = NetworkRequest.Builder()
                    .build()
                setCallback(NetworkChangeCallback())
                callback?.apply {
                    connMgr.requestNetwork(networkRequest, this)
                }
            } catch (e: Exception) {
                // Failures while getting the service or requesting the network are reported to
                // Bugly and otherwise dropped, so the caller continues without an active request.
                CrashReport.postCatchedException(e)
            }

        }

        fun unregisterNetworkCallback(ctx:Context) {
            // The outer label lets the inner apply pass the callback rather than the
            // ConnectivityManager receiver. Exceptions here, such as from unregistering a callback
            // the system does not hold, are ignored.
            callback?.apply outer@{
                try {
                    val connMgr = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    connMgr?.apply {
                        unregisterNetworkCallback(this@outer)
                    }
                } catch (e: Exception) {
                }
            }
        }

        fun setCallback(callback: ConnectivityManager.NetworkCallback?) {
            NetworkMonitor.callback = callback
        }

        class NetworkChangeCallback : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                Logger.d(TAG, "onAvailable")
                //更新UI
                RxBus.get().post("NETWORK_CHANGE", AvailabilityKeys.instance.avaliable)
            }

            override fun onBlockedStatusChanged(network: Network, blocked: Boolean) {
                super.onBlockedStatusChanged(network, blocked)
                Logger.d(TAG, "onBlockedStatusChanged")
            }

            override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities
            ) {
                super.onCapabilitiesChanged(network, networkCapabilities)
                Logger.d(TAG, "onCapabilitiesChanged")
            }

            override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
                super.onLinkPropertiesChanged(network, linkProperties)
                Logger.d(TAG, "onLinkPropertiesChanged")
            }

            override fun onLosing(network: Network, maxMsToLive: Int) {
                super.onLosing(network, maxMsToLive)
                Logger.d(TAG, "onLosing")
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                Logger.d(TAG, "onLost")
                //更新UI不可用状态。
                RxBus.get().post("NETWORK_CHANGE", AvailabilityKeys.instance.unavailable)
            }

            /**
             * Called when the request cannot be satisfied; it posts the same unavailable value as
             * onLost, so subscribers see one state for both cases.
             */
            override fun onUnavailable() {
                super.onUnavailable()
                Logger.d(TAG, "onUnavailable")
                //更新UI不可用状态
                RxBus.get().post("NETWORK_CHANGE", AvailabilityKeys.instance.unavailable)

            }
        }
    }
}
