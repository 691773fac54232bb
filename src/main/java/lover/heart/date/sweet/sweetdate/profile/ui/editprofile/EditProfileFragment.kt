/*
 * Lets the user view and edit their profile. Avatar, background, nickname, country, gender and age
 * are read from PreferenceStore when the fragment is constructed, and the nickname and age fields
 * are filled once the view exists. A picked photo goes through the launcher registered in
 * onCreate, then decodeAndUploadImg, uploadToAliYun and updateIcon. save writes the fields to
 * preferences and CommonConfig, sends them to setProfile and closes the activity through exit.
 * isSave records edits, and the loading dialog spans each upload and save until one of its
 * completion or failure branches calls hideLoading.
 */
package lover.heart.date.sweet.sweetdate.profile.ui.editprofile

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity

import app.constants.PrefKeys
import app.screencapture.DirectoryUtil
import app.screencapture.UploadManager

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.example.config.ActivityViewManager
import com.example.config.CommonConfig
import com.example.config.ImageLoader
import com.example.config.ImageUrl
import com.example.config.LoadingDialogFactory
import com.example.config.Logger
import com.example.config.PreferenceStore
import com.example.config.StatusBarHelper
import com.example.config.SystemUtil
import com.example.config.ThreadUtils
import com.example.config.ToastUtils
import com.example.config.clickWithTrigger
import com.example.config.base.fragment.BaseJavisFragment
import com.example.config.view.CircleCropTransformation
import com.hwangjr.rxbus.RxBus

import pickerview.OptionsPicker
import pickerbuilder.OptionsPickerBuilder

import api.ApiManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.Locale

import lover.heart.date.sweet.sweetdate.R

import compress.ChatEventDispatcher
import compress.ChatEventHandler

/**
 * Built through create(). The host activity can call backupPress on back navigation so that
 * unsaved edits bring up the exit dialog instead of closing at once.
 */
class EditProfileFragment : BaseJavisFragment() {

    companion object {
        fun create(): EditProfileFragment = EditProfileFragment()
    }

    /**
     * Built on the first showCountryChoose call and then reused, so the country list and its
     * callback are set up only once.
     */
    var optionsPopu: OptionsPicker<String>? = null
    /**
     * Built on the first showGenderChoose call and then reused, in the same way as optionsPopu.
     */
    var genderPopu: OptionsPicker<String>? = null
    /**
     * Assigned in onCreate. While it is null, fetchIconPhoto does nothing.
     */
    var launcher: ActivityResultLauncher<out Any>? = null
    var RESULT_PICK_IMAGEss = 232

    val RESULT_PICK_IMAGE_BG = 2322

    /**
     * The *Uri fields hold what is shown locally, either a picked content URI string or an http
     * address. The *Url fields hold the id returned by the upload. save prefers a non-empty *Url
     * over the matching *Uri.
     */
    var currentIconUri: String?
    var currentBgUri: String?
    var currentIconUrl: String?
    var currentBgUrl: String?

    var nameStr: String?
    var countryStr: String?
    var genderStr: String?
    var ageStr: String?

    var loadingDialog: Dialog? = null

    /**
     * Runs at construction, before onCreate or any view exists, so these fields already hold the
     * stored values when initData fills the form. A missing key falls back to the "" passed here.
     */
    init {
        currentIconUri = PreferenceStore.getDefault().getString(PrefKeys.PrefKeyHolder.iconUriKey(), "")
        currentBgUri = PreferenceStore.getDefault().getString(PrefKeys.PrefKeyHolder.bgUriKey(), "")
        currentIconUrl = PreferenceStore.getDefault().getString(PrefKeys.PrefKeyHolder.iconUrlKey(), "")
        currentBgUrl = PreferenceStore.getDefault().getString(PrefKeys.PrefKeyHolder.bgUrlKey(), "")
        nameStr = PreferenceStore.getDefault().getString(PrefKeys.PrefKeyHolder.nicknameKey(), "")
        countryStr = PreferenceStore.getDefault().getString(PrefKeys.PrefKeyHolder.countryKey(), "")
        genderStr = PreferenceStore.getDefault().getString(PrefKeys.PrefKeyHolder.genderKey(), "")
        ageStr = PreferenceStore.getDefault().getString(PrefKeys.PrefKeyHolder.ageKey(), "")
    }

    /**
     * Becomes true on any edit to the nickname or age field. The watchers are attached after
     * setText, so filling the fields in initData leaves it false.
     */
    var isSave = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(com.video.omeet.live.meet.R.layout.fragment_edit_profile, container, false)


    /**
     * Wires the clicks and fills the form. Every lookup uses requireView, so this body depends on
     * the view having been created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as FragmentActivity?)?.let { act ->
            requireView().findViewById<View>(R.id.gap_line1).apply {
                // Sizes the spacer to the status bar height so the content below it starts under
                // the system bar.
                layoutParams.height = StatusBarHelper.getStatusBarHeight(act)
            }
        }

        // The decoded bitmap is set on the bg view only when it is ready. initData also loads an
        // image into the same view, so whichever load finishes last is the one shown.
        ImageLoader.with(this).asBitmap().load(com.video.omeet.live.meet.R.drawable.profile_bg).into(object : SimpleTarget<Bitmap?>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                requireView().findViewById<ImageView>(R.id.bg)?.setImageBitmap(resource)
            }
        })

        // Tapping the avatar area opens the photo picker through the launcher.
        requireView().findViewById<ConstraintLayout>(R.id.avatar_layout)?.clickWithTrigger {
            fetchIconPhoto()
        }

        requireView().findViewById<ImageView>(R.id.bg)?.clickWithTrigger {
            // Tapping the background has no action
        }

        // The back icon always shows the exit dialog, whether or not anything was edited.
        requireView().findViewById<ImageView>(R.id.back)?.clickWithTrigger {
            showExitPopu()
        }

        // Runs after the click wiring, once the view exists, because initData reads and writes
        // views through requireView.
        initData()

        requireView().findViewById<TextView>(R.id.save)?.clickWithTrigger {
            save()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * AndroidX requires activity-result launchers to be registered before the fragment starts,
     * which is why this happens in onCreate and not on click. The callback uses only the first
     * returned URI.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        launcher = SystemUtil.registerFragmentPhotoPicker(this, 1) { uris ->
            uris[0].let {
                // The loading dialog is shown before transcoding starts. It stays up until the
                // upload chain or an error path hides it.
                showLoading("")
                decodeAndUploadImg(null, it)
            }
        }
    }

    /**
     * Releases the upload manager that uploadToAliYun prepares on each upload.
     */
    override fun onDestroy() {
        super.onDestroy()
        UploadManager.getInstance().release()
    }

    /**
     * Transcodes the picked image into the app directory and passes the result on for upload.
     * runCatching only catches errors thrown while building or launching the request. Errors
     * reported later arrive through onError, and both paths show a toast and hide the loading
     * dialog.
     */
    private fun decodeAndUploadImg(path: String?, uri: Uri) {
        val outPath = DirectoryUtil.getDirectory(ActivityViewManager.getAppContext(), true) + File.separator
        runCatching {
            ChatEventHandler
                .with(requireContext())
                .load(uri)
                .ignoreBy(0)
                .setTargetDir(outPath)
                .filter { path -> !TextUtils.isEmpty(path) && !path!!.lowercase(Locale.getDefault()).endsWith(".gif") }
                .setListener(object : ChatEventDispatcher {
                    // Passes on the transcoded file path, or "" if the file is null, together with
                    // the original picker URI. The URI is what updateIcon later shows locally.
                    override fun onSuccess(file: File?) {
                        Logger.d("transcode2:", "" + file?.absolutePath)
                        uploadToAliYun(file?.path ?: "", uri.toString())
                    }

                    override fun onError(e: Throwable?) {
                        e?.printStackTrace()
                        ToastUtils.show("transcode img failed")
                        hideLoading()
                    }

                    override fun onStart() {
                        ToastUtils.showIfEnabled("start transcode")
                    }
                }).launch()
        }.onFailure {
            ToastUtils.show("transcode img failed:" + it.localizedMessage)
            hideLoading()
        }
    }

    /**
     * Shows the same image in both the icon and avatar views. With no device id it uses the round
     * default drawable; otherwise it loads ImageUrl(deviceId) and falls back to the default
     * drawable on error.
     */
    private fun initData() {
        val deviceId = CommonConfig.getInstance().getDeviceId()
        val countryCode = CommonConfig.getInstance().getCountryCode()
        Logger.d("profile", "avatar:" + requireView().findViewById<ImageView>(R.id.avatar))
        if (deviceId.isNullOrEmpty()) {
            ImageLoader.with(
                ActivityViewManager.getAppContext()
            ).load(com.video.omeet.live.meet.R.drawable.default_icon_round)
                .transform(CircleCropTransformation(requireContext()))
                .error(com.video.omeet.live.meet.R.drawable.default_icon_round)
                .into(requireView().findViewById<ImageView>(R.id.icon))
            ImageLoader.with(
                ActivityViewManager.getAppContext()
            ).load(com.video.omeet.live.meet.R.drawable.default_icon_round)
                .transform(CircleCropTransformation(requireContext()))
                .error(com.video.omeet.live.meet.R.drawable.default_icon_round)
                .into(requireView().findViewById<ImageView>(R.id.avatar))
        } else {
            ImageLoader.with(
                ActivityViewManager.getAppContext()
            ).load(ImageUrl(deviceId))
                .transform(CircleCropTransformation(requireContext()))
                .error(com.video.omeet.live.meet.R.drawable.default_icon_round)
                .into(requireView().findViewById<ImageView>(R.id.icon))
            ImageLoader.with(
                ActivityViewManager.getAppContext()
            ).load(ImageUrl(deviceId))
                .transform(CircleCropTransformation(requireContext()))
                .error(com.video.omeet.live.meet.R.drawable.default_icon_round)
                .into(requireView().findViewById<ImageView>(R.id.avatar))
        }

        // Loads ImageUrl(countryCode) into the same bg view that onViewCreated fills with
        // profile_bg.
        ImageLoader.with(ActivityViewManager.getAppContext()).load(ImageUrl(countryCode))
            .into(requireView().findViewById<ImageView>(R.id.bg))

        // An empty stored nickname is replaced by a generated guest name before it is shown. save
        // applies the same fallback again.
        if (nameStr.isNullOrEmpty()) {
            nameStr = SystemUtil.generateGuestName()
        }
        requireView().findViewById<EditText>(R.id.et_nickname)?.setText(nameStr)

        requireView().findViewById<EditText>(R.id.et_nickname)?.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                // Stores the raw text, so clearing the field leaves nameStr as "". save then swaps
                // in a guest name.
                nameStr = (editable.toString())
                isSave = true
            }
        })

        requireView().findViewById<EditText>(R.id.et_age)?.setText(ageStr)

        requireView().findViewById<EditText>(R.id.et_age)?.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                // Stores the age exactly as typed. Nothing here checks that it is numeric.
                ageStr=editable.toString()
                isSave = true
            }
        })

    }

    /**
     * The picker reports the selected index at each level. Only options1 is used, as an index into
     * allCountryNames; for example, index 3 sets countryStr to "USA".
     */
    private fun showCountryChoose() {
        if (optionsPopu == null) {
            val allCountryNames: ArrayList<String> = ArrayList()
            allCountryNames.addAll(
                arrayOf(
                    "India",
                    "Saudi Arabia",
                    "Malaysia",
                    "USA",
                    "Ghana",
                    "UAE",
                    "Indonesia",
                    "Others"
                )
            )

            // 初始化条件选择器
            optionsPopu = OptionsPickerBuilder(
                context
            ) { options1, option2, options3, v ->
                //返回的分别是三个级别的选中位置
                val tx = allCountryNames[options1]
                countryStr = tx
            }.build()
            optionsPopu?.setItems(allCountryNames)
        }
        optionsPopu?.show()
    }

    /**
     * Works like showCountryChoose. options1 indexes genders, so index 1 sets genderStr to
     * "Female".
     */
    private fun showGenderChoose() {
        if (genderPopu == null) {
            val genders: ArrayList<String> = ArrayList()
            genders.addAll(
                arrayOf(
                    "Male",
                    "Female",
                    "Other"
                )
            )

            // 初始化条件选择器
            genderPopu = OptionsPickerBuilder(
                context
            ) { options1, option2, options3, v ->
                //返回的分别是三个级别的选中位置
                val tx = genders[options1]
                genderStr = tx
            }.build()
            genderPopu?.setItems(genders)
        }
        genderPopu?.show()
    }

    /**
     * Starts the picker registered in onCreate. The result comes back in that registration's
     * callback, not here.
     */
    fun fetchIconPhoto() {
        launcher?.let { SystemUtil.launchMediaPicker(it, "PICK_IMAGE") }
    }

    /**
     * Redraws the avatar and icon views from currentIconUri. Strings that start with "http" are
     * wrapped in ImageUrl, and anything else, such as a content URI, is loaded directly. A null
     * URI leaves both views unchanged.
     */
    private fun updateIcon() {
        if (currentIconUri != null) {
            if (requireView().findViewById<ImageView>(R.id.avatar) != null) {
                if (currentIconUri!!.startsWith("http")) {
                    ImageLoader.with(ActivityViewManager.getAppContext())
                        .load(ImageUrl(currentIconUri))
                        .transform(CircleCropTransformation(requireContext()))
                        .into(requireView().findViewById<ImageView>(R.id.avatar))
                } else {
                    ImageLoader.with(ActivityViewManager.getAppContext())
                        .load(currentIconUri)
                        .transform(CircleCropTransformation(requireContext()))
                        .into(requireView().findViewById<ImageView>(R.id.avatar))
                }
            }
            if (requireView().findViewById<ImageView>(R.id.icon) != null) {
                if (currentIconUri!!.startsWith("http")) {
                    ImageLoader.with(ActivityViewManager.getAppContext())
                        .load(ImageUrl(currentIconUri))
                        .transform(CircleCropTransformation(requireContext()))
                        .into(requireView().findViewById<ImageView>(R.id.icon))
                } else {
                    ImageLoader.with(ActivityViewManager.getAppContext())
                        .load(currentIconUri)
                        .transform(CircleCropTransformation(requireContext()))
                        .into(requireView().findViewById<ImageView>(R.id.icon))
                }
            }
        }
    }

    /**
     * Loads the bg view from currentBgUri, wrapping it in ImageUrl only when it is non-null and
     * starts with "http".
     */
    private fun updateBg() {
        if (currentBgUri != null && currentBgUri!!.startsWith("http")) {
            ImageLoader.with(ActivityViewManager.getAppContext())
                .load(ImageUrl(currentBgUri))
                .into(requireView().findViewById<ImageView>(R.id.bg))
        } else {
            ImageLoader.with(ActivityViewManager.getAppContext())
                .load(currentBgUri)
                .into(requireView().findViewById<ImageView>(R.id.bg))
        }
    }

    /**
     * Uploads the transcoded file, then sends the returned id to detectAvatar. The avatar fields
     * change only when that call returns code 0. For example, a picked content URI with returned
     * id "abc" sets currentIconUri to that URI and currentIconUrl to "abc", and save later sends
     * "abc".
     */
    private fun uploadToAliYun(path: String?, filePath: String) {
        // prepare is called before every upload. onDestroy releases the same manager.
        UploadManager.getInstance().prepare()
        UploadManager.getInstance().upload("", path ?: "", object : UploadManager.UploadListener {
            override fun onSuccess(videoId: String?) {
                videoId?.let {
                    ApiManager.getApi().detectAvatar(videoId).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ result ->
                            if (result.code == 0) {
                                currentIconUri = filePath ?: ""
                                currentIconUrl = videoId ?: ""

                                // Runs the dismissal and redraw through ThreadUtils.post. The view
                                // check skips the redraw if the fragment's view was destroyed
                                // while the request was running.
                                ThreadUtils.post {
                                    hideLoading()
                                    if (view != null) {
                                        updateIcon()
                                    }
                                }
                            } else {
                                // resources needs an attached context, so the toast is skipped
                                // once the fragment is detached. The loading dialog is hidden
                                // either way.
                                if (context != null) {
                                    val string =
                                        resources.getString(com.video.omeet.live.meet.R.string.upload_failed)
                                    ToastUtils.show(result.msg ?: string)
                                }
                                hideLoading()
                            }
                        }, {
                            if (context != null) {
                                val string =
                                    resources.getString(com.video.omeet.live.meet.R.string.upload_failed)
                                ToastUtils.show(string)
                            }
                            hideLoading()
                        })
                }
                // With no id, detectAvatar is never called, so the dialog is dismissed here
                // instead.
                if (videoId == null) {
                    hideLoading()
                }
                Logger.d("upload", "onUploadVideoSucceed$videoId")
            }

            // Upload failures hide the dialog and show the reported message. The avatar fields
            // keep their previous values.
            override fun onFailure(exception: String?) {
                hideLoading()
                ToastUtils.show("set icon failed $exception")
            }

            override fun onMessage(message: String?) {

            }

            override fun onProgress(progress: Long, max: Long) {

            }
        })
    }

    /**
     * Announces the change on RxBus under "UPDATE_EDIT_PROFILE", returns the intent with result
     * code 1111, then closes the host activity.
     */
    private fun exit(intent: Intent) {
        RxBus.get().post("UPDATE_EDIT_PROFILE","")
        activity?.setResult(1111, intent)
        hideLoading()
        activity?.finish()
    }

    private fun save() {
        showLoading("")

        if (nameStr.isNullOrEmpty()) {
            nameStr = SystemUtil.generateGuestName()
        }

        val bgValue = if (currentBgUrl.isNullOrEmpty()) {
            currentBgUri
        } else {
            currentBgUrl
        }

        val iconValue = if (currentIconUrl.isNullOrEmpty()) {
            currentIconUri
        } else {
            currentIconUrl
        }
        // Both the URI and the id are stored separately, so the next construction's init block
        // restores each of them.
        PreferenceStore.getDefault().putString2(PrefKeys.PrefKeyHolder.iconUriKey(), currentIconUri ?: "")
        PreferenceStore.getDefault().putString2(PrefKeys.PrefKeyHolder.bgUriKey(), currentBgUri ?: "")
        PreferenceStore.getDefault().putString2(PrefKeys.PrefKeyHolder.iconUrlKey(), currentIconUrl ?: "")
        PreferenceStore.getDefault().putString2(PrefKeys.PrefKeyHolder.bgUrlKey(), currentBgUrl ?: "")
        PreferenceStore.getDefault().putString2(PrefKeys.PrefKeyHolder.nicknameKey(), nameStr ?: "")
        PreferenceStore.getDefault().putString2(PrefKeys.PrefKeyHolder.countryKey(), countryStr ?: "")
        PreferenceStore.getDefault().putString2(PrefKeys.PrefKeyHolder.ageKey(), ageStr ?: "")

        val intent = Intent()
        intent.putExtra("icon", iconValue)
        intent.putExtra("nickname", nameStr)
        intent.putExtra("bg", bgValue)

        // Pushes nickname, background, icon and age into CommonConfig, where other screens can
        // read them without reloading preferences.
        CommonConfig.getInstance().setRoomId3(nameStr ?: "")
        CommonConfig.getInstance().setCurrentValueRaw(bgValue ?: "")
        CommonConfig.getInstance().setSecondaryValue(iconValue ?: "")
        CommonConfig.getInstance().setPrimaryValue(ageStr ?: "")

        // nameStr is non-empty here because of the guest-name fallback above. The request sends
        // currentIconUrl, not iconValue.
        ApiManager.getApi()
            .setProfile(currentIconUrl ?: "", nameStr!!, "", ageStr ?: "")
                .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                // Success and error both call exit, so the screen closes either way, with the
                // values already written locally.
                exit(intent)
                }, {
                    exit(intent)
                })
    }

    /**
     * Casts the context to Activity and skips the dialog if that activity is finishing or
     * destroyed. The dialog is created once and reused, so the text passed on later calls is
     * ignored.
     */
    fun showLoading(s: String) {

        val activity = context as Activity
        if (!activity.isFinishing && !activity.isDestroyed) {
            if (loadingDialog == null) {
                loadingDialog = LoadingDialogFactory.create(requireContext(), s, false)
            }
            loadingDialog!!.show()
        }
    }

    /**
     * Does nothing when the fragment is detached or its activity is finishing or destroyed.
     */
    private fun hideLoading() {
        val context = context
        if (context != null && context is Activity) {
            if (!context.isFinishing() && !context.isDestroyed()) {
                loadingDialog?.dismiss()
            }
        }
    }

    private fun showExitPopu() {
        showNormalDialog()
    }

    /**
     * The positive button saves, which closes the activity through exit. The negative button
     * finishes the activity without saving.
     */
    private fun showNormalDialog() {
        val normalDialog: AlertDialog.Builder = AlertDialog.Builder(context)
        normalDialog.setTitle(resources.getString(com.video.omeet.live.meet.R.string.edit_profile_exit_title))
        normalDialog.setMessage(resources.getString(com.video.omeet.live.meet.R.string.edit_profile_exit_message))
        normalDialog.setPositiveButton(
            resources.getString(com.video.omeet.live.meet.R.string.edit_profile_exit_save),
            DialogInterface.OnClickListener { dialog, which ->
                save()
                dialog?.dismiss()
            })
        normalDialog.setNegativeButton(
            resources.getString(com.video.omeet.live.meet.R.string.edit_profile_exit_cancel),
            DialogInterface.OnClickListener { dialog, which ->
                activity?.finish()
            })
        // 显示
        normalDialog.show()
    }

    /**
     * Edits show the exit dialog. Without edits the activity closes immediately.
     */
    fun backupPress() {
        if (isSave) {
            showExitPopu()
        } else {
            activity?.finish()
        }
    }
}
