/*
 * Lets the user set a nickname, gender and avatar, then sends them to the profile API. Taps on
 * either avatar view open the single-image picker registered in onCreate. The chosen image is
 * resolved to a file path, transcoded by ChatEventHandler into the app directory and uploaded
 * through UploadManager. The returned url becomes currentIconUrl and is shown with Glide. Nickname
 * edits and gender picks write straight into nameStr and genderStr, and save stores all three
 * fields in PreferenceStore before calling setProfile. One shared loading dialog covers picking
 * and saving. It is hidden on each failure path and after a successful upload.
 */
package lover.heart.date.sweet.sweetdate.login

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import api.ApiManager
import pickerbuilder.OptionsPickerBuilder
import com.bumptech.glide.Glide
import com.example.config.ActivityViewManager
import com.example.config.ThreadUtils
import com.example.config.CommonConfig
import com.example.config.FilePathUtil
import com.example.config.LoadingDialogFactory
import com.example.config.Logger
import com.example.config.MediaFileManager
import com.example.config.PreferenceStore
import com.example.config.SystemUtil
import com.example.config.ToastUtils
import com.example.config.ViewClickUtils
import com.example.config.base.fragment.BaseLoginFragment
import com.example.config.view.RoundImageView
import com.tencent.bugly.crashreport.CrashReport
import compress.ChatEventDispatcher
import compress.ChatEventHandler
import app.constants.PrefKeys
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Locale
import lover.heart.date.sweet.sweetdate.R
import pickerview.OptionsPicker
import app.screencapture.DirectoryUtil
import app.screencapture.UploadManager

/**
 * Profile setup screen for nickname, gender and avatar. The starting values are read from PreferenceStore
 * once, when the fragment instance is constructed, so a new instance is needed to see newer stored
 * values.
 */
class LoginInfoFragment : BaseLoginFragment() {
    /**
     * Built by showGenderChoose on first use and reused afterwards, so its items and selection
     * callback are set only once.
     */
    var genderPopu: OptionsPicker<String>? = null
    /**
     * Shown in the sex TextView. After a pick it holds "Male", "Female" or "Other", and save
     * lowercases it before sending.
     */
    var genderStr: String? = PreferenceStore.getInstance().getString(PrefKeys.ConfigKeyHolder.GENDER,"")
    /**
     * An empty value means no avatar, and updateIcon then changes nothing. A successful upload
     * replaces it with the returned url.
     */
    var currentIconUrl: String? = PreferenceStore.getInstance().getString(PrefKeys.ConfigKeyHolder.AVATAR_URL,"")
    /**
     * Falls back to "alex" when no nickname is stored. The watcher in initView keeps it equal to
     * the EditText text.
     */
    var nameStr: String? = PreferenceStore.getInstance().getString(PrefKeys.ConfigKeyHolder.NICKNAME, "alex")
    var RESULT_PICK_IMAGE: Int = 1000
    /**
     * Set in onCreate. While it is null, fetchIconPhoto does nothing.
     */
    var launcher: ActivityResultLauncher<out Any>? = null
    /**
     * Created by the first showLoading call and reused, so the message passed to later calls is
     * ignored.
     */
    var loadingDialog: Dialog? = null

    override fun getLayoutResId(): Int {
        return com.video.omeet.live.meet.R.layout.gl
    }

    /**
     * Every click handler is throttled by ViewClickUtils, so fast repeated taps do not open two
     * pickers or send two saves.
     */
    override fun initView() {
        requireView().findViewById<TextView>(R.id.sex)?.let { textView ->
            ViewClickUtils.setThrottledClick(textView) {
                showGenderChoose()
            }
        }
        requireView().findViewById<ImageView>(R.id.iv_add)?.let { imageView ->
            ViewClickUtils.setThrottledClick(imageView) {
                fetchAvator()
            }
        }
        requireView().findViewById<RoundImageView>(R.id.iv_avator)?.let { imageView ->
            ViewClickUtils.setThrottledClick(imageView) {
                fetchAvator()
            }
        }
        requireView().findViewById<TextView>(R.id.confirm)?.let { textView ->
            ViewClickUtils.setThrottledClick(textView) {
                save()
            }
        }

        // The cursor is placed after the last character, for example at index 4 for the default
        // "alex".
        requireView().findViewById<EditText>(R.id.et_nickname)?.setText(nameStr.toString())
        nameStr?.length?.let {
            requireView().findViewById<EditText>(R.id.et_nickname)?.setSelection(it)
        }

        // Because nameStr tracks every edit, save sends exactly what is typed, including an empty
        // string.
        requireView().findViewById<EditText>(R.id.et_nickname)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                nameStr = s.toString()
            }
        })


        requireView().findViewById<TextView>(R.id.sex)?.text = genderStr
        // Shows the stored avatar, if there is one, when the view is first built.
        updateIcon()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The picker launcher is registered in onCreate, because AndroidX requires result
        // launchers to be registered before the fragment is started. The callback only reads
        // uris[0], since maxItems is 1.
        launcher = SystemUtil.registerFragmentPhotoPicker(
            this,
            maxItems = 1
        ) { uris ->
            val firstUri = uris[0]
            // For SDK 28 and below this FilePathUtil path is used as it is. On newer versions it
            // is replaced by a temporary copy.
            var realPath = FilePathUtil.getFilePath(context, firstUri)
            // The dialog is shown before the branch, so each path below that does not reach an
            // upload has to hide it itself.
            showLoading("")
            // newer Android versions resolve the real path from the Uri off the main thread
            if (Build.VERSION.SDK_INT > 28) {
                ThreadUtils.execute {
                    context?.let {
                        try {
                            // A null copy ends the task with the dialog hidden and no transcode.
                            realPath = MediaFileManager.copyUriToTempFile(it, firstUri) ?: run {
                                ThreadUtils.runOnUiThread { hideLoading() }
                                return@execute
                            }
                        } catch (e: Exception) {
                            // The exception is reported to Bugly, and the task stops without
                            // uploading.
                            CrashReport.postCatchedException(e)
                            ThreadUtils.runOnUiThread { hideLoading() }
                            return@execute
                        }
                    }

                    // If context is gone, the let block is skipped and the FilePathUtil path is
                    // passed on unchanged.
                    decodeAndUploadImg(realPath ?: "", firstUri.toString() ?: "")
                }

            } else {
                decodeAndUploadImg(realPath ?: "", firstUri.toString() ?: "")
            }
        }
    }


    /**
     * displayName is only passed through to uploadToAliYun. The result reaches the UI only through
     * the listener callbacks.
     */
    private fun decodeAndUploadImg(realPath: String, displayName: String) {
        // Also stops when the path is empty, which is the case when realPath was null.
        if (!File(realPath).exists()) {
            ToastUtils.show("File doesn't exit")
            hideLoading()
            return
        }

        // The trailing separator makes outPath a directory prefix for the transcoded file.
        val outPath = DirectoryUtil.getDirectory(ActivityViewManager.appContext, true) + File.separator
        try {
            // Quality 100 is requested. The filter predicate returns false for empty paths and for
            // names ending in .gif in any case, for example "pic.GIF", which lowercases to
            // "pic.gif".
            ChatEventHandler.with(requireContext())
                .load(realPath)
                .setQuality(100)
                .setTargetDir(outPath)
                .filter { !TextUtils.isEmpty(it) && !it.lowercase(Locale.getDefault()).endsWith(".gif") }
                .setListener(object : ChatEventDispatcher {
                    override fun onStart() {
                        ToastUtils.showIfEnabled("start transcode")
                    }

                    override fun onSuccess(file: File?) {
                        Logger.d("transcode2:", "" + file?.absolutePath)
                        // A null result file becomes an empty path, and that path is still handed
                        // to the upload.
                        uploadToAliYun(file?.path ?: "", displayName)
                    }

                    override fun onError(e: Throwable?) {
                        e?.printStackTrace()
                        ToastUtils.show("transcode img failed")
                        hideLoading()
                    }

                }).launch()
        } catch (t: Throwable) {
            // Only errors thrown while building or launching the transcode land here. Errors
            // during the transcode arrive in onError.
            ToastUtils.show("transcode img failed:" + t.localizedMessage)
            ThreadUtils.runOnUiThread { hideLoading() }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        UploadManager.getInstance().release()
    }

    /**
     * The picker opens only while the fragment is attached to an activity.
     */
    private fun fetchAvator() {
        activity?.let {
            fetchIconPhoto()
        }
    }

    /**
     * Launches the registered picker with the "PICK_IMAGE" key. Without a context it returns
     * silently.
     */
    private fun fetchIconPhoto() {
        context?: return
        launcher?.apply {
            SystemUtil.launchMediaPicker(
                this,
                "PICK_IMAGE"
            )
        }
    }

    fun showLoading(s: String) {
        val activity = activity ?: return
        // A finishing or destroyed activity can no longer show a window, so the dialog is neither
        // created nor shown.
        if (!activity.isFinishing && !activity.isDestroyed) {

            if (loadingDialog == null) {
                loadingDialog = LoadingDialogFactory.create(activity, s, false)
            }

            loadingDialog?.show()
        }
    }

    private fun hideLoading() {
        val activity = activity ?: return
        if (!activity.isFinishing && !activity.isDestroyed) {
            loadingDialog?.dismiss()
        }
    }

    /**
     * The preferences are written before the network call, so the local values change even when
     * setProfile fails.
     */
    private fun save() {
        showLoading("")
        PreferenceStore.getInstance().putString2(PrefKeys.ConfigKeyHolder.AVATAR_URL, currentIconUrl?: "")
        PreferenceStore.getInstance().putString2(PrefKeys.ConfigKeyHolder.NICKNAME, nameStr?:"")
        PreferenceStore.getInstance().putString2(PrefKeys.ConfigKeyHolder.GENDER, genderStr?: "")

        // A null gender is sent as "male", while an empty one stays empty, and "Female" becomes
        // "female". On success the host activity finishes without hiding the dialog.
        ApiManager.getApi().setProfile(currentIconUrl?: "", nameStr!!, genderStr?.lowercase(Locale.getDefault())?: "male", CommonConfig.getInstance().getPayChannel())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                activity?.finish()
            }, { throwable ->
                throwable.printStackTrace()
                hideLoading()
                ToastUtils.show("save profile failed")
            })


    }



    private fun showGenderChoose() {
        // A new list is built on every call, but the picker callback captured the list from the
        // first call. Its contents are the same, so options1 of 1 still maps to "Female".
        var gendersList = arrayListOf("Male", "Female", "Other")
        if (genderPopu == null) {
            genderPopu = OptionsPickerBuilder(context,
                { options1, option2, options3, v ->
                    genderStr = gendersList[options1]
                    requireView().findViewById<TextView>(R.id.sex)?.text = genderStr
                })
                .build()
            genderPopu?.setItems(gendersList as MutableList<String>?)
        }
        genderPopu?.show()
    }

    
    /**
     * Loads the url into iv_avator, using the same drawable as placeholder and error image, and
     * hides the add icon. With an empty url the views stay as they are.
     */
    private fun updateIcon() {
        if (currentIconUrl!!.isNotEmpty()) {
            Glide.with(this)
                .load(currentIconUrl)
                .placeholder(com.video.omeet.live.meet.R.drawable.un)
                .error(com.video.omeet.live.meet.R.drawable.un)
                .into(requireView().findViewById<RoundImageView>(R.id.iv_avator))

            requireView().findViewById<ImageView>(R.id.iv_add)?.visibility = View.GONE
        }
    }

    private fun uploadToAliYun(path: String, displayName: String) {
        // Earlier uploads are cancelled first, so a second pick replaces the first one instead of
        // racing with it.
        UploadManager.getInstance().cancelAll()
        UploadManager.getInstance().upload(
            "",
            path,
            object : UploadManager.UploadListener {
                override fun onStart(taskId: String?) {

                }

                override fun onSuccess(url: String?) {
                    // A null url is stored as empty, which updateIcon treats as having no avatar.
                    currentIconUrl = url ?: ""

                    // Hiding the dialog and loading the icon touch views, so they are posted to
                    // the UI thread.
                    ThreadUtils.runOnUiThread {
                        hideLoading()
                        updateIcon()
                    }
                    Logger.d("upload", "onUploadVideoSucceed" + url)
                }

                override fun onProgress(current: Long, max: Long) {

                }

                override fun onFailure(code: String?) {
                    hideLoading()
                    // The toast includes the failure code from the upload listener.
                    ToastUtils.show("set icon failed $code")
                }
            }
        )
    }

}
