/*
 * Handles the result of the avatar upload. On success it sends the uploaded URL, the stored name
 * and the current gender and pay channel to the profile API on an IO thread, then saves the URL
 * under the avatar key whether the API call succeeds or fails. On failure it shows a toast.
 */
package app.push

import api.ApiManager
import app.constants.PrefKeys
import app.screencapture.UploadManager
import com.example.config.CommonConfig
import com.example.config.PreferenceStore
import com.example.config.ToastUtils
import io.reactivex.schedulers.Schedulers

class AvatarUploadCallback(private val name: String, private val avatar: String) :
    UploadManager.UploadListener {

    override fun onSuccess(uploadUrl: String?) {
        // The `!!` throws if the uploader reports success with a null URL.
        ApiManager.getApi().setProfile(uploadUrl!!, name, CommonConfig.getInstance().gender, CommonConfig.getInstance().payChannel)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                PreferenceStore.getDefault().putString(PrefKeys.ConfigKeyHolder.getAvatarKey(), uploadUrl)
            }, {
                PreferenceStore.getDefault().putString(PrefKeys.ConfigKeyHolder.getAvatarKey(), uploadUrl ?: avatar)
            })
    }

    override fun onFailure(error: String?) {
        ToastUtils.showIfEnabled("save pic failed:$error")
    }

    override fun onStart(url: String?) {}

    override fun onProgress(currentBytes: Long, totalBytes: Long) {}
}
