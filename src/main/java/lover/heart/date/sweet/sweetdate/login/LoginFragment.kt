package lover.heart.date.sweet.sweetdate.login

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import analytics.EventReporter
import analytics.LogKeys

import app.constants.PrefKeys
import app.push.AvatarSaver
import app.push.NotificationHelper

import api.ApiManager

import com.example.config.ActivityViewManager
import com.example.config.CommonConfig
import com.example.config.PreferenceStore
import com.example.config.ViewClickUtils
import com.example.config.ViewUtils
import com.example.config.base.fragment.BaseJavisFragment

import com.video.omeet.live.meet.R

import io.reactivex.schedulers.Schedulers

import lover.heart.date.sweet.sweetdate.R as SweetDateR

import me.jessyan.autosize.utils.AutoSizeUtils

import popup.PopupDialog

import org.json.JSONObject

class LoginFragment : BaseJavisFragment() {

    var loading: Dialog? = null

    // TODO: Rename and change types of parameters
    private var param1: String? = null
    private var param2: String? = null

    val insLogin = 2342
    private fun handleIcon(data: Intent?) {
        data?.let {
            val avatarUrl = it.getStringExtra("avatar")
            if (avatarUrl != null){
                CommonConfig.getInstance().secondaryValue = avatarUrl
            }
            val name = it.getStringExtra("name")
            NotificationHelper.toast("Log in success: $name")
            name?.let { it ->
                CommonConfig.getInstance().roomId3 = it
            }
            ApiManager.getApi().setProfile(avatarUrl!!, name!!, CommonConfig.getInstance().gender, CommonConfig.getInstance().payChannel)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({}, {})
            AvatarSaver.saveAvatar(ActivityViewManager.getAppContext(), avatarUrl, name)
            activity?.finish()
        }
    }

    fun showloading() {
        if (loading == null) {
            loading = ViewUtils.createLoadingDialog(requireContext(), "", true)
        }
        loading?.show()
    }

    fun hideLoading() {
        loading?.dismiss()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == insLogin) {
            handleIcon(data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.gi, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(SweetDateR.id.back)?.let {
            ViewClickUtils.onSingleClick(it) {
                activity?.finish()
            }
        }
        requireView().findViewById<LinearLayout>(SweetDateR.id.fb_layout)?.let {
            ViewClickUtils.onSingleClick(it) {
                val intent = Intent(context, WebViewActivity::class.java).apply {
                    putExtra("website", "ins")
                }
                startActivityForResult(intent, insLogin)

                try {
                    val eventData = JSONObject()
                    eventData.put(LogKeys.getElementName(), "Instagram")
                    eventData.put(LogKeys.getElementType(), "BUTTON")
                    eventData.put(LogKeys.getAction(), "REDIRECT")
                    eventData.put("page_url", "Login")
                    EventReporter.getInstance().reportEvent(eventData)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }
        requireView().findViewById<LinearLayout>(SweetDateR.id.twitter_layout)?.let {
            ViewClickUtils.onSingleClick(it) {
                try {
                    val eventData = JSONObject()
                    eventData.put(LogKeys.getElementName(), "Mail")
                    eventData.put(LogKeys.getElementType(), "BUTTON")
                    eventData.put(LogKeys.getAction(), "REDIRECT")
                    eventData.put("page_url", "Login")
                    EventReporter.getInstance().reportEvent(eventData)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                val popup = PopupDialog.create()
                    .setContentView(context, R.layout.ro,
                        AutoSizeUtils.dp2px(context, 400f), AutoSizeUtils.dp2px(context, 450f))
                    .setOutsideTouchable(false)
                    .setOnDismissListener { onPopupDismissed() }
                    .apply()
                val text = popup.findViewById<TextView>(R.id.title)
                val email = popup.findViewById<EditText>(R.id.v8)
                val pwd = popup.findViewById<EditText>(R.id.vd)
                val ok = popup.findViewById<TextView>(R.id.hq)
                popup.findViewById<View>(R.id.ber).let { it ->
                    ViewClickUtils.onSingleClick( it) {
                        if (text.text == "Sign in") {
                            text.text = "Sign up"
                            ok?.text = "Login"

                            try {
                                val eventData = JSONObject()
                                eventData.put(LogKeys.getElementName(), "Sign_up")
                                eventData.put(LogKeys.getElementType(), "TEXT")
                                eventData.put(LogKeys.getAction(), "OPEN")
                                eventData.put("page_url", "Login")
                                EventReporter.getInstance().reportEvent(eventData)
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                        }
                        else {
                            text.text = "Sign up"
                            ok?.text = "Sign up"
                        }
                    }
                }
                ok?.let { ok ->
                    ViewClickUtils.onSingleClick( ok) {
                        var emailValue = email.text?.toString()
                        val pwdValue = pwd.text?.toString()

                        if(!emailValue.isNullOrEmpty() && !pwdValue.isNullOrEmpty()){
                            if(emailValue.contains("@")){
                                emailValue = emailValue.substring(0, emailValue.indexOf("@"))
                            }
                            // 设置名字
                            PreferenceStore.getDefault().putString(
                                PrefKeys.ConfigKeyHolder.getNAME(),
                                emailValue)
                            CommonConfig.getInstance().roomId3 = emailValue
                            // 密码
                            PreferenceStore.getDefault().putString(
                                PrefKeys.ConfigKeyHolder.getPASSWORD(),
                                pwdValue)

                            popup?.dismiss()
                            activity?.finish()
                            try {
                                val eventData = JSONObject()
                                val isLogin = text.text == "Sign in"
                                eventData.put(LogKeys.getElementName(), if (isLogin) "Login" else "Sign_up")
                                eventData.put(LogKeys.getElementType(), "BUTTON")
                                eventData.put(LogKeys.getAction(), if (isLogin) "LOGIN" else "SIGN_UP")
                                eventData.put("page_url", "Login")
                                eventData.put("click_label", "1")
                                EventReporter.getInstance().reportEvent(eventData)
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                        }else{
                            NotificationHelper.toast("please input your info")
                        }
                    }
                }
                popup.showAtLocation( view, Gravity.CENTER, 0, 0)
            }
        }
    }

    private fun onPopupDismissed() {

    }

    companion object {
        // TODO: Rename parameter arguments, choose names that match
        // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment LoginFragment.
         */
        // TODO: Rename and change types and number of parameters
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            LoginFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
