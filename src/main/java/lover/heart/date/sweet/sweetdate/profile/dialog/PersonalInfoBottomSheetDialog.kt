/*
 * Shows a bottom sheet where the user edits a nickname and avatar, then saves them locally and to
 * the server. onCreate registers a photo picker. A picked image goes to decodeAndUploadImg, which
 * transcodes it and hands the file to uploadToAliYun; when that upload succeeds, currentIconUrl is
 * replaced and the avatar is redrawn. nameStr and currentIconUrl are the shared state: the text
 * watcher and the upload callback write them, and save reads them for preferences, CommonConfig
 * and the setProfile request. One loadingDialog is shown when picking or saving starts and hidden
 * when either path ends.
 */
package lover.heart.date.sweet.sweetdate.profile.dialog

import android.app.Activity
import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout

import app.constants.PrefKeys
import app.screencapture.DirectoryUtil
import app.screencapture.UploadManager

import api.ApiManager

import com.example.config.ActivityViewManager
import com.example.config.CommonConfig
import com.example.config.GuestChecker
import com.example.config.ImageLoader
import com.example.config.ImageUrl
import com.example.config.LoadingDialogFactory
import com.example.config.Logger
import com.example.config.PreferenceStore
import com.example.config.SystemUtil
import com.example.config.ThreadUtils
import com.example.config.ToastUtils
import com.example.config.ViewClickUtils
import com.example.config.dialog.BaseBottomSheetDialog
import com.example.config.model.CommonResponse
import com.example.config.view.RoundImageView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.Locale

import lover.heart.date.sweet.sweetdate.R

import compress.ChatEventDispatcher
import compress.ChatEventHandler

class PersonalInfoBottomSheetDialog : BaseBottomSheetDialog() {

    /**
     * Starts from CommonConfig values; initView compares it with originName to choose the title,
     * and later edits in the nickname field overwrite it.
     */
    var nameStr : String = CommonConfig.getInstance().deviceId2
    var currentIconUrl =  CommonConfig.getInstance().deviceId
    /**
     * Generated once per dialog instance and read only by the title comparison in initView.
     */
    var originName = SystemUtil.generateGuestName()


    //选择图片的回调
    var RESULT_PICK_IMAGEss: Int = 232
    val RESULT_PICK_IMAGE_BG: Int = 2322
    /**
     * Set in onCreate; while it is still null, fetchIconPhoto does nothing.
     */
    var launcher: ActivityResultLauncher<out Any>? = null
    /**
     * Created lazily by showLoading and reused for every later show.
     */
    var loadingDialog: Dialog? = null

    /**
     * Arguments are ignored; create always supplies an empty Bundle.
     */
    override fun getIntentData(intent: Bundle?) {

    }

    override fun getResLayoutId(): Int = com.video.omeet.live.meet.R.layout.cw

    override fun initView() {

        // Only three of the four name/icon combinations set a title; when the name differs from
        // originName and an icon URL is present, the layout's own title stays.
        if (originName == nameStr&&currentIconUrl.isBlank()) {
            requireView().findViewById<TextView>(R.id.title)?.setText(resources.getString(com.video.omeet.live.meet.R.string.ix))
        }
        if (originName == nameStr&&!currentIconUrl.isBlank()) {
            requireView().findViewById<TextView>(R.id.title)?.setText(resources.getString(com.video.omeet.live.meet.R.string.iy))
        }
        if (originName != nameStr&&currentIconUrl.isBlank()) {
            requireView().findViewById<TextView>(R.id.title)?.setText(resources.getString(com.video.omeet.live.meet.R.string.iz))
        }
        // Records the show time in epoch milliseconds each time the view is set up.
        PreferenceStore.getInstance().putLong(PrefKeys.ConfigKeyHolder.personalInfoShownTimeKey(),System.currentTimeMillis())

        requireView().findViewById<EditText?>(R.id.et_nickname)?.setText(nameStr)

        updateIcon()

        requireView().findViewById<ImageView>(R.id.iv_close)?.let { ViewClickUtils.setOnSingleClick(it) { dismiss() } }

        requireView().findViewById<ConstraintLayout>(R.id.avatar_layout)?.let {
            ViewClickUtils.setOnSingleClick(it) {//choose photo
                fetchIconPhoto()
            }
        }

        requireView().findViewById<EditText?>(R.id.et_nickname)
            ?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                // Keeps nameStr in step with every edit, so save sends whatever the field holds,
                // including an empty string.
                override fun afterTextChanged(s: Editable?) {
                    nameStr = s.toString()
                }

            })
        requireView().findViewById<TextView>(R.id.save)?.let {
            ViewClickUtils.setOnSingleClick(it) {//save
                save()
            }
        }
    }

    fun showLoading(s: String) {
        // Hard cast: unlike hideLoading, a null or non-Activity context throws here.
        val act = context as Activity
        // 假如界面销毁了，添加dialog到窗口会抛出异常
        if (!act.isFinishing && !act.isDestroyed) {
            if (loadingDialog == null) {
                loadingDialog = LoadingDialogFactory
                    .create(context!!, s, false)
            }

            loadingDialog!!.show()
        }
    }

    private fun hideLoading() {
        val act = context as? Activity
        if (act != null && !act.isFinishing && !act.isDestroyed) {
            loadingDialog?.dismiss()
        }
    }

    private fun save(){
        GuestChecker.shouldRefreshGuest()
        showLoading("")

        val icon_url = currentIconUrl

        // Local values are written before the request is sent, so preferences and CommonConfig
        // hold the new name and icon even if setProfile fails.
        PreferenceStore.getInstance().putString(PrefKeys.ConfigKeyHolder.iconUrlKey(), currentIconUrl)
        PreferenceStore.getInstance().putString(PrefKeys.ConfigKeyHolder.nicknameKey(), nameStr)
        CommonConfig.getInstance().roomId3 = nameStr
        CommonConfig.getInstance().secondaryValue = icon_url

        // Works on the io scheduler and delivers on the main thread; success and error both hide
        // loading and close the sheet, so a failed save shows no message of its own.
        ApiManager.getApi().setProfile(
           currentIconUrl?:"", nameStr, "", CommonConfig.getInstance().payChannel
        ) // 提交昵称和头像到服务器
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response: CommonResponse? ->
                    hideLoading()
                    // dismiss is guarded so that an exception from it is only printed and does not
                    // escape the callback.
                    try {
                        dismiss()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                },
                { throwable: Throwable? ->
                    hideLoading()
                    try {
                        dismiss()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                },
            )
    }

    private fun decodeAndUploadImg(id: String?, uri: Uri){

        // Destination folder for the transcoded file, with a trailing separator so
        // ChatEventHandler can append names.
        var destDir:String = DirectoryUtil.getDirectory(ActivityViewManager.appContext, true) + File.separator;
        try {
            // The filter returns false for an empty path and for any name ending in .gif after
            // lowercasing, so a path like PHOTO.GIF is excluded as well.
            ChatEventHandler.with(requireContext()).load(uri).ignoreBy(0).setTargetDir(destDir)
                // GIF 图片不转码
                .filter { s -> !(TextUtils.isEmpty(s) || s.lowercase(Locale.getDefault()).endsWith(".gif")) }
                .setListener(object : ChatEventDispatcher {
                    override fun onSuccess(outmedia: File?) {
                        Logger.d("transcode2:", "" + outmedia?.absolutePath)
                        // A null output file becomes an empty path for the upload.
                        uploadToAliYun(
                            outmedia?.path ?: "",
                            uri.toString()
                        )
                    }
                    override fun onError(throwable: Throwable?) {
                        hideLoading()
                        ToastUtils.show("transcode img failed");
                    }
                    override fun onStart() {
                        ToastUtils.showIfEnabled("start transcode")
                    }
                }).launch()
        } catch (e: Throwable) {
            hideLoading()
            ToastUtils.show("transcode img failed:" + e.localizedMessage)
        }

    }

    private fun uploadToAliYun(path: String, java: String) {
        UploadManager.getInstance().prepare()
        UploadManager.getInstance().upload("", path, object : UploadManager.UploadListener {
            override fun onProgress(currentSize: Long, totalSize: Long) {}
            override fun onSuccess(ret: String?) {
                // A null result becomes an empty string. The URL is stored before switching
                // threads, and updateIcon then reads it on the UI thread.
                currentIconUrl = ret ?: ""
                ThreadUtils.runOnUiThread {
                    hideLoading()
                    updateIcon()
                }
                Logger.d("upload", "onUploadVideoSucceed" + ret)
            }

            override fun onFailure(ret: String?) {
                hideLoading()
                ToastUtils.show("set icon failed " + ret)
            }

            override fun onMessage(ret: String?) {

            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the UploadManager that uploadToAliYun prepared, once the fragment is destroyed.
        UploadManager.getInstance().release()
    }

    //选择头像
    fun fetchIconPhoto() {
        // Returns early when the fragment has no context, for example after it is detached.
        if (context == null) {
            return
        }
        if (launcher != null){
            SystemUtil.launchMediaPicker(launcher!!, "PICK_IMAGE")
        }
    }


    fun updateIcon() {//显示头像
        Logger.i(
            "PersonalInfoBottom", "updateIcon: " + currentIconUrl
        )
        if (currentIconUrl != null) {
            requireView().findViewById<RoundImageView>(R.id.avatar)?.let {
                // Placeholder and error both use the default round icon, so an empty or failing
                // URL shows that image.
                ImageLoader.with(ActivityViewManager.appContext)
                    .load(ImageUrl(currentIconUrl))
                    .placeholder(com.video.omeet.live.meet.R.drawable.default_icon_round)
                    .error(com.video.omeet.live.meet.R.drawable.default_icon_round)
                    .into(requireView().findViewById<RoundImageView>(R.id.avatar))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens in onCreate because AndroidX requires activity-result launchers to
        // be registered before the fragment is started. Only the first returned Uri is used, and
        // loading is shown before transcoding begins.
        launcher = SystemUtil.registerFragmentPhotoPicker(this, 1) { ret ->
            val uri = ret[0]
            showLoading("")
            this.decodeAndUploadImg(null, uri)
        };
    }

    companion object {
        const val TAG = "PersonalInfoBottom"
        const val ARG_PARAMS: String = "ARG_PARAMS"

        /**
         * Builds the dialog with an empty argument Bundle; nothing is read back from it.
         */
        fun create(): PersonalInfoBottomSheetDialog{
            val bottomSheetDialog = PersonalInfoBottomSheetDialog()
            val bundle = Bundle()
            bottomSheetDialog.arguments = bundle
            return bottomSheetDialog
        }
        /**
         * Java-friendly entry point that only delegates to create.
         */
        @JvmStatic
        fun newInstance(): PersonalInfoBottomSheetDialog {


            return PersonalInfoBottomSheetDialog.create()
        }
    }
}
