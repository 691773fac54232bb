/*
 * Collects the user's display name, optional avatar photo and agreement to the terms during
 * onboarding, then moves on to GuideSevenActivity. Picking a photo runs through the launcher,
 * which records the URI, shows the loading dialog and calls decodeAndUploadImg. That method
 * compresses the image and hands the file to uploadToAliYun, whose callbacks set the avatar URL
 * and hide the dialog. The name watcher and the terms checkbox both call checkSetContinueButtonBg,
 * and the continue click checks the same two conditions before saveInfo runs.
 */
package lover.heart.date.sweet.sweetdate.guide

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import app.constants.PrefKeys
import analytics.EventReporter
import analytics.LogKeys

import app.screencapture.DirectoryUtil
import app.screencapture.UploadManager

import com.example.config.ActivityViewManager
import com.example.config.ToastUtils
import com.example.config.ThreadUtils
import com.example.config.CommonConfig
import com.example.config.Logger
import com.example.config.LoadingDialogFactory
import com.example.config.PreferenceStore
import com.example.config.SystemUtil
import com.example.config.TextHelper
import com.example.config.clickWithTrigger
import com.example.config.web.WebActivity

import lover.heart.date.sweet.sweetdate.R

import org.json.JSONObject

import java.io.File
import java.util.Locale

import compress.ChatEventDispatcher
import compress.ChatEventHandler

class GuideSixActivity : GuideAbstractActivity() {
    override fun getPageName(): String {
        return "Boot_page_7"
    }

    override fun getContentView(): Int {
        return com.video.omeet.live.meet.R.layout.ag
    }

    /**
     * Created on the first showLoading call and reused afterwards, so the compress and upload
     * callbacks dismiss the same dialog instance.
     */
    var loadingDialog: Dialog? = null
    val REQUEST_HEAD_PIC = 188

    override fun addView() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<FrameLayout>(R.id.user_icon_layout).clickWithTrigger {
            val jsonObject = JSONObject()
            try {
                jsonObject.put(LogKeys.typeKey(), "BUTTON")
                jsonObject.put(LogKeys.moduleKey(), "lets_start")
                jsonObject.put(LogKeys.actionKey(), "choose_pic")
                jsonObject.put("page_url", getPageName())
                EventReporter.getInstance().reportEvent(jsonObject)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The launcher property is set while the activity object is constructed, so by the
            // time this click runs it is already assigned.
            launcher?.let { SystemUtil.launchMediaPicker(it, "PICK_IMAGE") }
        }

        findViewById<TextView>(R.id.tv_continue)?.clickWithTrigger {
            val cb = findViewById<CheckBox>(R.id.terms_cb)
            // A missing checkbox counts as agreement, so layouts without terms_cb can still
            // continue.
            if (cb == null || cb.isChecked) {
                // The note is shown by the name watcher when the name fails TextHelper.isClean, so
                // a rejected name blocks navigation here.
                if (findViewById<LinearLayout>(R.id.user_name_note_ll).visibility == View.VISIBLE) {
                    return@clickWithTrigger
                }
                // The name is stored before the next screen starts, so GuideSevenActivity can read
                // it from CommonConfig or the preference store.
                saveInfo()
                startActivity(Intent(this@GuideSixActivity, GuideSevenActivity::class.java))
                val jsonObject = JSONObject()
                try {
                    jsonObject.put(LogKeys.typeKey(), "BUTTON")
                    jsonObject.put(LogKeys.moduleKey(), "lets_start")
                    jsonObject.put(LogKeys.actionKey(), "REDIRECT")
                    jsonObject.put("page_url", getPageName())
                    EventReporter.getInstance().reportEvent(jsonObject)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        findViewById<ImageView>(R.id.back_iv)?.clickWithTrigger { finish() }
        // Prefills a generated name and puts the cursor at its end, so the user can keep it or
        // edit it.
        findViewById<EditText>(R.id.user_name)?.setText(SystemUtil.generateRandomName())
        findViewById<EditText>(R.id.user_name)?.requestFocus()
        findViewById<EditText>(R.id.user_name)?.setSelection(findViewById<EditText>(R.id.user_name)?.text?.length!!)
        findViewById<EditText>(R.id.user_name).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The check runs on the lowercased text, so "ABC" and "abc" get the same result
                // from TextHelper.isClean.
                val text = s.toString().lowercase(Locale.getDefault())
                if (TextHelper.isClean(text)) {
                    findViewById<LinearLayout>(R.id.user_name_note_ll)?.visibility = View.GONE
                } else {
                    findViewById<LinearLayout>(R.id.user_name_note_ll)?.visibility = View.VISIBLE
                }
                // The button background depends on both the note visibility and the checkbox, so
                // it is recomputed after every edit.
                checkSetContinueButtonBg()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        findViewById<TextView>(R.id.terms_tv)?.let {
            val sp = SpannableString(it.text)
            // Only the last 13 characters of the terms text become a link; for a 40-character text
            // the span covers indices 27 to 40.
            sp.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    toTermsUrl(CommonConfig.getInstance().contactUrl)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isAntiAlias = true
                    ds.flags = Paint.UNDERLINE_TEXT_FLAG
                    ds.color = Color.parseColor("#FF4444")
                }
            }, sp.length - 13, sp.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
            it.setMovementMethod(LinkMovementMethod.getInstance())
            it.text = sp
        }
        findViewById<TextView>(R.id.privacy_tv)?.let {
            val sp = SpannableString(it.text)
            // The whole privacy text is underlined, and the click is handled by the view itself
            // rather than by a span.
            sp.setSpan(UnderlineSpan(), 0, sp.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            it.text = sp
            it.clickWithTrigger {
                toTermsUrl(CommonConfig.getInstance().sourcePage)
            }
        }
        val cb = findViewById<CheckBox>(R.id.terms_cb)
        // Toggling the checkbox refreshes the continue button background the same way a name edit
        // does.
        cb?.setOnCheckedChangeListener { _, _ ->
            checkSetContinueButtonBg()
        }
    }

    override fun hasChecked() {
    }

    /**
     * Uses the qf background only when the terms are checked and the name note is GONE; any other
     * state, including a missing checkbox, uses pm.
     */
    private fun checkSetContinueButtonBg() {
        val termsCb = findViewById<CheckBox>(R.id.terms_cb)
        if (termsCb != null && termsCb.isChecked && findViewById<LinearLayout>(R.id.user_name_note_ll)?.visibility == View.GONE) {
            findViewById<TextView>(R.id.tv_continue)?.setBackgroundResource(com.video.omeet.live.meet.R.drawable.qf)
        } else {
            findViewById<TextView>(R.id.tv_continue)?.setBackgroundResource(com.video.omeet.live.meet.R.drawable.pm)
        }
    }


    /**
     * 压缩头像后上传到阿里云
     */
    private fun decodeAndUploadImg(imgPath: String?, uri: Uri) {
        // The directory is resolved on every call, and the compressed file is written inside it.
        val videoDir = DirectoryUtil.getDirectory(ActivityViewManager.getAppContext(), true) + File.separator
        try {
            // The filter decides which inputs get compressed: an empty path or a path ending in
            // .gif returns false, so those are not compressed.
            ChatEventHandler.with(this).load(uri).ignoreBy(0).setTargetDir(videoDir).filter { path ->
                //是否需要压缩
                !TextUtils.isEmpty(path) && !path.lowercase(Locale.getDefault()).endsWith(".gif")
            }.setListener(object : ChatEventDispatcher {
                override fun onStart() {
                    ToastUtils.showIfEnabled("start transcode")
                }

                // The compressed file path is stored as the head picture path before upload, so it
                // stays recorded even if the upload fails.
                override fun onSuccess(file: File?) {
                    Logger.d("transcode2:", "" + file?.absolutePath)
                    file?.path?.let {
                        PreferenceStore.getInstances().put(PrefKeys.PrefKeyHolder.headPicPathKey(), it)
                    }
                    // A null file becomes an empty path and still reaches the upload call.
                    uploadToAliYun(file?.path ?: "", uri.toString())
                }

                override fun onError(e: Throwable?) {
                    hideLoading()
                    ToastUtils.show("transcode img failed")
                }

            }).launch()
        } catch (e: Throwable) {
            hideLoading()
            ToastUtils.show("transcode img failed:" + e.localizedMessage)
        }
    }

    /**
     * 上传到阿里云
     */
    private fun uploadToAliYun(path: String, url: String) {
        // prepare is called before each upload; onDestroy calls release on the same singleton.
        UploadManager.getInstance().prepare()
        UploadManager.getInstance().upload("", path, object : UploadManager.UploadListener {
            override fun onSuccess(p0: String?) {
                // The dialog and tip text are changed on the UI thread, while the avatar URL below
                // is set on whatever thread delivers the callback.
                ThreadUtils.runOnUiThread {
                    hideLoading()
                    findViewById<TextView>(R.id.tip_tv)?.text = resources.getString(com.video.omeet.live.meet.R.string.e_)
                }
                // A null upload result is stored as an empty string, not as null.
                CommonConfig.getInstance().avatarUrl = p0 ?: ""
                Logger.d("upload", "onUploadVideoSucceed" + p0)
            }

            override fun onFailure(p0: String?) {
                hideLoading()
                ToastUtils.show("set icon failed " + p0)
            }

            override fun onMessage(p0: String?) {
            }

            override fun onProgress(p0: Long, p1: Long) {
            }

        })
    }

    private fun hideLoading() {
        // Skipping dismiss on a finishing or destroyed activity avoids touching a dialog whose
        // window is going away.
        if (isFinishing || isDestroyed) {
            return
        }
        loadingDialog?.dismiss()
    }


    /**
     * Registered while the activity is constructed, before onCreate runs; the callback always
     * takes the first result.
     */
    var launcher = SystemUtil.registerPhotoPicker(this, 1) { result ->
        val uri = result[0]
        // The picked URI is saved before compression starts, so it is recorded even if compression
        // or upload fails.
        PreferenceStore.getInstances().put(PrefKeys.PrefKeyHolder.headPicUriKey(), uri.toString())
        val jsonObject = JSONObject()
        try {
            jsonObject.put(LogKeys.typeKey(), "BUTTON")
            jsonObject.put(LogKeys.moduleKey(), "lets_start")
            jsonObject.put(LogKeys.actionKey(), "choose_pic_success")
            jsonObject.put("page_url", getPageName())
            EventReporter.getInstance().reportEvent(jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The dialog is shown before compression starts and is hidden by the error paths of
        // decodeAndUploadImg or by the upload callbacks.
        showLoading("")
        decodeAndUploadImg(null, uri)
    }

    fun showLoading(s: String) {
        if (isFinishing || isDestroyed) {
            return
        }
        // The title is only used on the first call, because later calls reuse the dialog that
        // already exists.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogFactory.create(this, s, false)
        }
        loadingDialog!!.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the upload singleton set up by uploadToAliYun when the screen is destroyed.
        UploadManager.getInstance().release()
    }

    private fun saveInfo() {
        val name = findViewById<EditText>(R.id.user_name)?.text?.toString()
        var uName = name
        // An empty field is replaced with a new generated name, so the saved name is never empty
        // when the generator returns text.
        if (name.isNullOrEmpty()) {
            uName = SystemUtil.generateRandomName()
        }
        // The same name goes to the in-memory config and to the preference store.
        CommonConfig.getInstance().roomId3 = uName ?: ""
        PreferenceStore.getInstances().put(PrefKeys.PrefKeyHolder.userNameKey(), uName ?: "")
    }

    private fun toTermsUrl(url: String) {
        val uri = Uri.parse(url)
        var i: Intent
        uri?.let {
            i = Intent(Intent.ACTION_VIEW, uri)

            // Opens an external chooser when some app can handle the URL; otherwise it falls back
            // to the in-app WebActivity with the URL under the "URL" extra.
            if (i.resolveActivity(packageManager) != null) {
                val chooserIntent = Intent.createChooser(i, getString(com.video.omeet.live.meet.R.string.kp))
                chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(chooserIntent)
            } else {
                i = Intent(this, WebActivity::class.java)
                val bundle = Bundle()
                bundle.putString("URL", url.toString())
                i.putExtras(bundle)
                startActivity(i)
            }
        }
    }
}
