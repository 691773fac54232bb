/*
 * Handles the result of the install-referrer connection that App.fetchInstallReferrer opens. On OK
 * it reads the referrer, and if that is non-blank and nothing is stored under installReferrerKey
 * yet, it stores the fetched flag and the referrer, passes the referrer to the ApiManager
 * interceptor, clears ReferrerCleaner and logs it. Other response codes are only logged, so the
 * flag stays unset and App asks again on the next launch.
 */
package lover.heart.date.sweet.sweetdate

import analytics.ReferrerCleaner
import android.os.RemoteException
import api.ApiManager
import api.RequestHeaderInterceptor
import app.constants.PrefKeys
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.example.config.Logger
import com.example.config.PreferenceStore
import com.example.config.ToastUtils
import kotlin.jvm.internal.Ref

internal class InstallReferrerListener(
    private val client: Ref.ObjectRef<InstallReferrerClient>
) : InstallReferrerStateListener {
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        when (responseCode) {
            InstallReferrerClient.InstallReferrerResponse.OK -> {
                try {
                    val response: ReferrerDetails = client.element.installReferrer
                    val installReferrer: String? = response.installReferrer
                    if (!installReferrer.isNullOrBlank()) {
                        // payTimeFirstSubmit holds the referrer already stored under
                        // installReferrerKey, or an empty string if none is stored.
                        val payTimeFirstSubmit: String? = PreferenceStore.getDefault().getString(
                            PrefKeys.ConfigKeyHolder.installReferrerKey(),
                            ""
                        )
                        // The flag and the referrer are written together, so only the first
                        // non-blank referrer is kept.
                        if (payTimeFirstSubmit.isNullOrBlank()) {
                            PreferenceStore.getDefault()
                                .putBoolean2(PrefKeys.fetchedFlagKey(), true)
                            PreferenceStore.getDefault().putString2(
                                PrefKeys.ConfigKeyHolder.installReferrerKey(), response.installReferrer
                            )
                            val interceptor: RequestHeaderInterceptor? =
                                ApiManager.interceptor
                            // When ApiManager has no interceptor, the referrer is still stored but
                            // no header value is set.
                            interceptor?.setReferrer(response.installReferrer)
                            ReferrerCleaner.clear()
                            Logger.i(
                                App.TAG,
                                "InstallReferrer:" + response.installReferrer
                            )
                        }
                    }

                    // Runs on every OK result, whether or not the referrer was stored.
                    ToastUtils.showIfEnabled("" + response)

                    // Koneksi yang hanya diperlukan sekali
                    client.element.endConnection()
                } catch (e: RemoteException) {
                    // The connection is ended on this error path as well.
                    e.printStackTrace()
                    // Koneksi yang hanya diperlukan sekali
                    client.element.endConnection()
                }
            }

            // Any response code not listed here is ignored.
            InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> Logger.d(
                App.TAG, "FEATURE_NOT_SUPPORTED"
            )

            InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> Logger.d(
                App.TAG, "SERVICE_UNAVAILABLE"
            )
        }
    }

    override fun onInstallReferrerServiceDisconnected() {
        // Only logged; the listener makes no attempt to reconnect.
        Logger.d(App.TAG, "onInstallReferrerServiceDisconnected")
    }
}
