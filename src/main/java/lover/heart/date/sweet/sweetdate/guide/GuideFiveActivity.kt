/*
 * Profile page that ends the guide. The user can pick an avatar, edit a prefilled random name and
 * choose a gender. It has no check options, so addView and hasChecked are empty and the base
 * class's option handling has nothing to act on. The photo picker is registered in init, while the
 * activity is being constructed, because the Activity Result API requires registration before the
 * activity starts. Skip and Continue both call saveInfo, start HomePageActivity in a cleared task,
 * report REDIRECT and then call ActivityStack.finishAll.
 */
package lover.heart.date.sweet.sweetdate.guide

import analytics.AnalyticsManager
import analytics.LogKeys
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.example.config.ActivityViewManager
import com.example.config.CommonConfig
import com.example.config.FilePathUtil
import com.example.config.ImageLoader
import com.example.config.PreferenceStore
import com.example.config.SystemUtil
import com.example.config.clickWithTrigger
import com.example.config.view.CircleCropTransformation
import app.constants.PrefKeys
import lover.heart.date.sweet.sweetdate.App
import lover.heart.date.sweet.sweetdate.home.HomePageActivity
import lover.heart.date.sweet.sweetdate.R
import org.json.JSONObject

class GuideFiveActivity:GuideAbstractActivity() {
    /**
     * Set once in init and launched from the avatar frame's click handler.
     */
    var lancher:ActivityResultLauncher<out Any>

    init{
        lancher = SystemUtil.registerPhotoPicker(this, 1){
            // Only the first uri of the picker result is used.
            var uri = it[0]
            // The block continues only when the resolver reports an image type. For a null type or
            // other media, the earlier avatar and stored values stay unchanged.
            if (contentResolver.getType(uri)?.startsWith("image/") == true || contentResolver.getType(uri)?.startsWith("images/") == true) {
                var imageSourcePath = uri.toString()
                // The same pick is stored two ways: a file path from FilePathUtil under
                // avatarPath, and the uri string under avatarUri, which is also passed to
                // CommonConfig.
                val mediaPath = FilePathUtil.getPath(this, uri)
                PreferenceStore.getDefault().putString(PrefKeys.Keys.avatarPath(), mediaPath)
                PreferenceStore.getDefault().putString2(PrefKeys.Keys.avatarUri(), imageSourcePath)
                CommonConfig.getInstance().setSecondaryValue(imageSourcePath.toString())
                // The preview is loaded from the resolved file path, not from the uri, and is
                // circle-cropped like the default icon set in onCreate.
                ImageLoader.with(App.getInstance()).load("file://${mediaPath}")
                    .transform(CircleCropTransformation(ActivityViewManager.getAppContext()))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(findViewById<AppCompatImageView>(R.id.user_icon))
                val obj = JSONObject()
                try {//触发图片选择成功事件
                    obj.put(LogKeys.elementType(), "BUTTON")
                    obj.put(LogKeys.elementName(), "lets_start")
                    obj.put(LogKeys.action(), "choose_pic_success")
                    obj.put("page_url", getPageName())
                    AnalyticsManager.getInstance().reportEvent(obj)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun getPageName(): String? {
        return "Boot_page_6"
    }

    override fun getContentView(): Int {
        return com.video.omeet.live.meet.R.layout.ac
    }

    override fun addView() {

    }

    override fun hasChecked() {
    }
    private fun saveInfo(){
        val userNameView = findViewById<EditText>(R.id.user_name)
        // A missing view or empty text ends up as an empty string, both in CommonConfig and in
        // preferences.
        val userName = userNameView?.text?.toString()
        CommonConfig.getInstance().setRoomId3(userName?:"")
        PreferenceStore.getDefault().putString2(PrefKeys.Keys.userName(),userName?:"")
        // Save gender
        val maleButton = findViewById<RadioButton>(R.id.btn_male)
        // This requires btn_male in the layout, because !! throws otherwise. Any state other than
        // male checked stores "Female".
        if(maleButton?.isChecked!!){
            PreferenceStore.getDefault().putString2(PrefKeys.Keys.gender(),"Male")
        }else{
            PreferenceStore.getDefault().putString2(PrefKeys.Keys.gender(),"Female")
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //用户头像
        ImageLoader.with(App.getInstance()).load(com.video.omeet.live.meet.R.drawable.default_icon)
            .transform(CircleCropTransformation(ActivityViewManager.getAppContext()))
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(findViewById<AppCompatImageView>(R.id.user_icon))

        // The choose_pic event is reported before the picker opens, so it is logged even if
        // nothing is chosen.
        findViewById<FrameLayout>(R.id.user_icon_layout).clickWithTrigger {

            val obj = JSONObject()
            try {//触发选择图片事件
                obj.put(LogKeys.elementType(), "BUTTON")
                obj.put(LogKeys.elementName(), "lets_start")
                obj.put(LogKeys.action(), "choose_pic")
                obj.put("page_url", getPageName())
                AnalyticsManager.getInstance().reportEvent(obj)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The result arrives in the callback registered in init.
            SystemUtil.launchMediaPicker(lancher,"PICK_IMAGE")
        }

        findViewById<TextView>(R.id.tv_skip).clickWithTrigger {

            saveInfo()
            val intent = Intent(this, HomePageActivity::class.java)
            // This start, then finishAll() below, ends the guide flow on HomePageActivity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            val obj = JSONObject()
            try {//触发页面跳转
                obj.put(LogKeys.elementType(),"BUTTON")
                obj.put(LogKeys.elementName(),"lets_start")
                obj.put(LogKeys.action(),"REDIRECT")
                obj.put("page_url",getPageName())
                AnalyticsManager.getInstance().reportEvent(obj)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            ActivityStack.finishAll()
        }

        // Same steps as Skip: it saves the same fields, starts the same screen, sends the same
        // event and ends the flow the same way.
        findViewById<Button>(R.id.tv_continue)?.clickWithTrigger {

            saveInfo()
            val intent = Intent(this, HomePageActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)

            val obj = JSONObject()
            try {//触发页面跳转
                obj.put(LogKeys.elementType(),"BUTTON")
                obj.put(LogKeys.elementName(),"lets_start")
                obj.put(LogKeys.action(),"REDIRECT")
                obj.put("page_url",getPageName())
                AnalyticsManager.getInstance().reportEvent(obj)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            ActivityStack.finishAll()
        }
        
        // Prefills a generated name, focuses the field and puts the cursor at the end, so typing
        // adds to the name.
        findViewById<EditText>(R.id.user_name)?.setText(SystemUtil.generateRandomName())
        findViewById<EditText>(R.id.user_name)?.requestFocus()
        // The !! throws if user_name or its text is missing.
        findViewById<EditText>(R.id.user_name)?.setSelection(findViewById<EditText>(R.id.user_name)?.text?.length!!)
        // Set default gender selection to Male
        findViewById<RadioButton>(R.id.btn_male)?.isChecked = true
        // Each click sets both buttons explicitly so only one stays checked, since saveInfo reads
        // only btn_male.
        findViewById<RadioButton>(R.id.btn_male)?.clickWithTrigger {
            findViewById<RadioButton>(R.id.btn_male)?.isChecked = true
            findViewById<RadioButton>(R.id.btn_female)?.isChecked = false
        }
        findViewById<RadioButton>(R.id.btn_female)?.clickWithTrigger {
            findViewById<RadioButton>(R.id.btn_male)?.isChecked = false
            findViewById<RadioButton>(R.id.btn_female)?.isChecked = true
        }
    }
}
