/*
 * Runs the login screen, which offers guest entry, Google sign-in, a web-view login handled as
 * Instagram, and Facebook sign-in. Google and Facebook results come back through onActivityResult
 * and become a Firebase credential; updateUI then sends the Firebase user's profile to the backend
 * through ApiManager. A successful backend reply stores the profile in CommonConfig and
 * PreferenceStore. If the server's udid differs from the local device id, the device id is
 * replaced and ReStartDialog is shown; otherwise finishActivity("ss") routes on by the launch key
 * startName. The fields loading, startName and isFb, and CommonConfig.instance.visible3, are
 * shared by every path, and visible3 stays true from onCreate until the page leaves.
 */
package lover.heart.date.sweet.sweetdate.login

import analytics.EventReporter
import analytics.LogKeys
import android.app.Dialog
import android.content.Intent
import android.content.IntentSender
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import api.ApiManager
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.example.config.ActivityViewManager
import com.example.config.CommonConfig
import com.example.config.DeviceIdentity
import com.example.config.FirebaseAnalyticsTracker
import com.example.config.ImageLoader
import com.example.config.Logger
import com.example.config.PreferenceStore
import com.example.config.StatusBarHelper
import com.example.config.ToastUtils
import com.example.config.ViewUtils
import com.example.config.base.BaseActivity
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.clickWithTrigger
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.identity.GetSignInIntentRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import app.constants.LoginIds
import app.constants.PrefKeys
import app.constants.StartPageKeys
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import lover.heart.date.sweet.sweetdate.home.HomePageActivity
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.guide.GuideSixActivity
import me.jessyan.autosize.AutoSizeConfig
import org.json.JSONObject

/**
 * Login page whose exits depend on startName and CommonConfig.instance.isLoaded. Each successful
 * provider login ends in either ReStartDialog or finishActivity("ss").
 */
class SelectLoginActivity : BaseActivity() {

    /**
     * Progress dialog, created on first showLoading and reused afterwards. It is shown while a
     * Firebase or backend login is in flight.
     */
    var loading: Dialog? = null
    private lateinit var auth: FirebaseAuth
    private lateinit var googleSignInClient: GoogleSignInClient
    /**
     * Launch key read from the STARTNAME extra. Null or empty means the page was opened from
     * inside the app, so it just finishes. A key from StartPageKeys makes leaving the page start
     * HomePageActivity or GuideSixActivity.
     */
    private var startName: String? = null
    private lateinit var callbackManager: CallbackManager
    private lateinit var signInClient: SignInClient
    /**
     * Set only by the Facebook button click. It lets the next unmatched activity result go to
     * callbackManager once, and is cleared when it does.
     */
    private var isFb = false

    companion object {
        private const val TAG = "SelectLoginActivity"
        /**
         * Request code for the GoogleSignInClient flow, which signIn uses when the Identity API
         * cannot produce an intent.
         */
        private const val RC_SIGN_IN = 9001
        /**
         * Request code for the Identity API sign-in intent that signIn launches first.
         */
        private const val RC_SIGN_IN_NEW = 9111
        /**
         * Request code for the web-view login. onActivityResult accepts its result only when
         * resultCode equals WebViewActivity.REQUEST_CODE.
         */
        private const val REQUEST_CODE = 1213
        /**
         * Intent extra key for the launch key that callers pass in and onCreate reads into
         * startName.
         */
        const val STARTNAME = "STARTNAME"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // AutoSize is stopped for this page before super.onCreate, so the layout is inflated
        // without AutoSize scaling. This happens on listed device models and when isFollowing is
        // set.
        if (!AutoSizeConfig.getInstance().isStop) {
            if (CommonConfig.instance.packageModels.contains(Build.MODEL) || CommonConfig.instance.isFollowing) {
                AutoSizeConfig.getInstance().stop(this)
            }
        }
        super.onCreate(savedInstanceState)
        EventReporter.AnalyticsManagerHolder.instance.trackScreen("LogIn")
        setContentView(com.video.omeet.live.meet.R.layout.b5)
        StatusBarHelper.setTransparent(this)
        // Marks the login page as showing in shared config. finishActivity, onBackPressed and
        // onDestroy set it back to false.
        CommonConfig.instance.visible3 = true
        startName = intent.getStringExtra(STARTNAME)
        // The background drawable is decoded as a bitmap and placed into login_bg only once it is
        // ready. The null-safe lookup skips it when the view is absent.
        ImageLoader.with(this)
            .asBitmap()
            .load(com.video.omeet.live.meet.R.drawable.select_login_background)
            .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?
                ) {
                    findViewById<ImageView>(R.id.login_bg)?.setImageBitmap(resource)
                }
            })
        signInClient = Identity.getSignInClient(this)
// Initialize Firebase Auth
        auth = Firebase.auth
        // Once isLoaded is set, the guest entry and close button are hidden, so the user has to
        // log in. The empty-startName check below overrides this.
        if (CommonConfig.instance.isLoaded) {
            findViewById<ImageView>(R.id.login_close)?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.guest_ll)?.visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.login_close)?.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.guest_ll)?.visibility = View.VISIBLE
        }
        // Opened without a launch key, the page always has a close button and never a guest
        // option. For example, isLoaded true with an empty startName gives close visible and guest
        // gone.
        if (startName.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.guest_ll)?.visibility = View.GONE
            findViewById<ImageView>(R.id.login_close)?.visibility = View.VISIBLE
        }
        // Guest entry reports a log_in event under the guest id and leaves with empty args. With
        // isLoaded true and a start key, that leaves nothing to do, but the guest row is hidden in
        // that state anyway.
        findViewById<LinearLayout>(R.id.guest_ll)?.clickWithTrigger {
            val jsonObject= JSONObject()
            jsonObject.put(LogKeys.userIdKey,LoginIds.guestId)
            EventReporter.AnalyticsManagerHolder.instance.reportEvent(
                SensorsLogSender.Events.log_in,
                jsonObject
            )
            // Empty args means this exit only navigates while isLoaded is false, unlike the "ss"
            // passed after a real login.
            finishActivity("")
        }
        findViewById<TextView>(R.id.google_login)?.clickWithTrigger {
            signIn()
        }
        findViewById<ImageView>(R.id.login_close)?.clickWithTrigger {
            finishActivity("")
        }
        // sessionId2 holds the provider of the last login. It is compared case-insensitively, and
        // a matching "last used" badge is shown next to Google or Facebook; any other value shows
        // no badge.
        if (!CommonConfig.instance.sessionId2.isNullOrEmpty()) {
            if (CommonConfig.instance.sessionId2.equals(LoginIds.googleId, true)) {
                findViewById<ImageView>(R.id.google_login_last)?.visibility = View.VISIBLE
            } else if (CommonConfig.instance.sessionId2.equals(
                    LoginIds.facebookId,
                    true
                )
            ) {
                findViewById<ImageView>(R.id.fb_login_last)?.visibility = View.VISIBLE
            }
        }
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Routes each sign-in result by request code. The Identity API result goes to
     * handleSignInResult, the GoogleSignInClient result is unpacked here, and web-view results go
     * to insLogin. Any other code is passed to the Facebook callbackManager only when isFb was set
     * by a Facebook click.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_SIGN_IN) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // Google Sign In was successful, authenticate with Firebase
                val account = task.getResult(ApiException::class.java)!!
                Logger.i(TAG, "firebaseAuthWithGoogle:" + account.id)
                showLoading()
                firebaseAuthWithGoogle(account.idToken!!)
            } catch (e: ApiException) {
                Logger.e(TAG, "Google sign in failed", e)
            }
        } else if (requestCode == RC_SIGN_IN_NEW) {
            // The dialog is shown before the credential is read, so it is already up while
            // Firebase signs in.
            showLoading()
            handleSignInResult(data)
        } else if (requestCode == REQUEST_CODE && resultCode == WebViewActivity.REQUEST_CODE) {
            showLoading()
            val id=data?.getStringExtra("id")
            val profile=data?.getStringExtra("avatar")
            val name=data?.getStringExtra("name")
            if(!id.isNullOrEmpty()){
                ApiManager.getApi().insLogin(id,name?:"",profile?:"").subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            // On success, the name and avatar are stored only when the web view
                            // returned them. The stored login id is instagramId, but, unlike the
                            // Google and Facebook paths, userName is not set and no log_in event
                            // is reported.
                            if (it.code == 0) {
                                FirebaseAnalyticsTracker.logLogin(LoginIds.instagramId)
                                CommonConfig.instance.liveReady=true
                                if(name!=null){
                                    CommonConfig.instance.roomId3=name
                                    PreferenceStore.getDefault().putString(PrefKeys.ConfigKeyHolder.nameKey(),name)
                                }
                                if(profile!=null){
                                    CommonConfig.instance.secondaryValue=profile
                                    PreferenceStore.getDefault().putString(PrefKeys.ConfigKeyHolder.photoKey(),profile)
                                }
                                PreferenceStore.getDefault().putString(PrefKeys.ConfigKeyHolder.idKey(),LoginIds.instagramId)
                                // A server udid that differs from the local device id means the
                                // account belongs to another device identity. setUdid adopts it,
                                // pending analytics are flushed, and ReStartDialog is shown
                                // instead of leaving the page.
                                if (it.data?.udid != DeviceIdentity.deviceId) {
                                    setUdid(it.data?.udid)
                                    EventReporter.AnalyticsManagerHolder.instance.flush()
                                    ActivityViewManager.currentAppCompatActivity?.let { activity ->
                                        ReStartDialog()
                                            .show(activity.supportFragmentManager)
                                    }
                                } else {
                                    EventReporter.AnalyticsManagerHolder.instance.flush()
                                    ToastUtils.show("Login success")
                                    finishActivity("ss")
                                }
                            } else {
                                ToastUtils.show(it.msg.toString())
                            }
                        },
                        {
                        }
                    )
            }
        }else{
            // The flag is cleared before forwarding, so only one result per Facebook button click
            // reaches callbackManager.
            if (isFb) {
                isFb = false
                callbackManager.onActivityResult(requestCode, resultCode, data)
            }
        }


    }

    /**
     * Exchanges a Google ID token for a Firebase credential. The signed-in Firebase user, or null
     * on failure, goes to updateUI as the "google" type. The listener is bound to this activity,
     * so it is not delivered after the activity stops.
     */
    private fun firebaseAuthWithGoogle(idToken: String) {
        val credential = GoogleAuthProvider.getCredential(idToken, null)
        auth!!.signInWithCredential(credential)
            .addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    // Sign in success, update UI with the signed-in user's information
                    Logger.i(TAG, "signInWithCredential:success")
                    val user = auth!!.currentUser
                    updateUI(user, "google")
                } else {
                    Logger.e(TAG, "signInWithCredential:failure", task.exception)
                    updateUI(null, "google")
                }
            }
    }

    /**
     * Sends the Firebase user's uid, display name, photo URL and email to the backend. "google"
     * calls googleLogin; any other type calls facebookLogin. A null user skips both the backend
     * call and the Firebase sign-out.
     */
    private fun updateUI(user: FirebaseUser?, type: String) {
        if (user != null) {
            when (type) {
                "google" -> {
                    ApiManager.getApi().googleLogin(
                        user.uid,
                        user.displayName.toString(),
                        user.photoUrl.toString(),
                        user.email.toString()
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            if (it.code == 0) {
                                val jsonObject= JSONObject()
                                jsonObject.put(LogKeys.userIdKey,LoginIds.googleId)
                                EventReporter.AnalyticsManagerHolder.instance.reportEvent(
                                    SensorsLogSender.Events.log_in,
                                    jsonObject
                                )
                                FirebaseAnalyticsTracker.logLogin(LoginIds.googleId)
                                CommonConfig.instance.liveReady=true
                                CommonConfig.instance.roomId3=user.displayName.toString()
                                CommonConfig.instance.secondaryValue=user.photoUrl.toString()
                                CommonConfig.instance.userName=LoginIds.googleId
                                PreferenceStore.getDefault().putString(PrefKeys.ConfigKeyHolder.nameKey(),user.displayName.toString())
                                PreferenceStore.getDefault().putString(PrefKeys.ConfigKeyHolder.photoKey(),user.photoUrl.toString())
                                PreferenceStore.getDefault().putString(PrefKeys.ConfigKeyHolder.idKey(),LoginIds.googleId)
                                // Same udid rule as the web-view path. A differing udid replaces
                                // the device id and shows ReStartDialog; a matching one toasts and
                                // leaves through finishActivity("ss"), which navigates even when
                                // isLoaded is true.
                                if (it.data?.udid != DeviceIdentity.deviceId) {
                                    setUdid(it.data?.udid)
                                    EventReporter.AnalyticsManagerHolder.instance.flush()
                                    ActivityViewManager.currentAppCompatActivity?.let { activity ->
                                        ReStartDialog()
                                            .show(activity.supportFragmentManager)
                                    }
                                } else {
                                    EventReporter.AnalyticsManagerHolder.instance.flush()
                                    ToastUtils.show("Login success")
                                    finishActivity("ss")
                                }
                            } else {
                                // A non-zero backend code keeps the user on this page. The dialog
                                // is dismissed so another provider can be tried.
                                hideLoading()
                                ToastUtils.show(it.msg.toString())
                            }
                        }, {
                        })
                }
                else -> {
                    // Mirrors the Google branch, but reports and stores facebookId instead of
                    // googleId.
                    ApiManager.getApi().facebookLogin(
                        user.uid,
                        user.displayName.toString(),
                        user.photoUrl.toString(),
                        user.email.toString()
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            if (it.code == 0) {
                                val jsonObject= JSONObject()
                                jsonObject.put(LogKeys.userIdKey,LoginIds.facebookId)
                                EventReporter.AnalyticsManagerHolder.instance.reportEvent(
                                    SensorsLogSender.Events.log_in,
                                    jsonObject
                                )
                                FirebaseAnalyticsTracker.logLogin(LoginIds.facebookId)
                                CommonConfig.instance.liveReady=true
                                CommonConfig.instance.roomId3=user.displayName.toString()
                                CommonConfig.instance.secondaryValue=user.photoUrl.toString()
                                CommonConfig.instance.userName=LoginIds.facebookId
                                PreferenceStore.getDefault().putString(PrefKeys.ConfigKeyHolder.nameKey(),user.displayName.toString())
                                PreferenceStore.getDefault().putString(PrefKeys.ConfigKeyHolder.photoKey(),user.photoUrl.toString())
                                PreferenceStore.getDefault().putString(PrefKeys.ConfigKeyHolder.idKey(),LoginIds.facebookId)
                                if (it.data?.udid != DeviceIdentity.deviceId) {
                                    setUdid(it.data?.udid)
                                    EventReporter.AnalyticsManagerHolder.instance.flush()
                                    ActivityViewManager.currentAppCompatActivity?.let { activity ->
                                        ReStartDialog()
                                            .show(activity.supportFragmentManager)
                                    }
                                } else {
                                    EventReporter.AnalyticsManagerHolder.instance.flush()
                                    ToastUtils.show("Login success")
                                    finishActivity("ss")
                                }
                            } else {
                                hideLoading()
                                ToastUtils.show(it.msg.toString())
                            }
                        }, {
                        })
                    // Facebook's own session is logged out as soon as the backend request is
                    // issued. The user fields the request needs were already read.
                    LoginManager.getInstance().logOut()

                }
            }
            // The Firebase session is dropped right after the backend call is subscribed. The
            // request and its success handler use the captured user object, not
            // Firebase.auth.currentUser.
            Firebase.auth.signOut()
        }
    }

    /**
     * Tries the Identity API sign-in intent first. If it cannot be obtained, the failure listener
     * falls back to GoogleSignInClient. Both ask for an ID token for default_web_client_id, which
     * firebaseAuthWithGoogle then exchanges with Firebase.
     */
    private fun signIn() {
        val signInRequest = GetSignInIntentRequest.builder()
            .setServerClientId(getString(com.video.omeet.live.meet.R.string.default_web_client_id))
            .build()

        // On success the pending intent is launched with RC_SIGN_IN_NEW, so its result reaches
        // handleSignInResult. A SendIntentException is only logged.
        signInClient.getSignInIntent(signInRequest)
            .addOnSuccessListener { result ->
                try {
                    startIntentSenderForResult(
                        result.intentSender,
                        RC_SIGN_IN_NEW,
                        null,
                        0,
                        0,
                        0,
                        null
                    )
                } catch (e: IntentSender.SendIntentException) {
                    Logger.e(TAG, "Couldn't start Sign In: ${e.localizedMessage}")
                }
            }
            .addOnFailureListener { e ->
                Logger.e(TAG, "Google Sign-in failed", e)
                // Fall back to the legacy Google sign-in flow
                val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(getString(com.video.omeet.live.meet.R.string.default_web_client_id))
                    .requestEmail()
                    .build()
                // googleSignInClient is assigned only here, on the fallback path, and its result
                // returns with RC_SIGN_IN.
                googleSignInClient = GoogleSignIn.getClient(this, gso)
                val signInIntent = googleSignInClient.signInIntent
                startActivityForResult(signInIntent, RC_SIGN_IN)
            }
    }

    /**
     * Turns a Facebook access token into a Firebase credential and hands the resulting user to
     * updateUI as "fb". A failure shows a toast and passes null, which does nothing further.
     */
    private fun handleFacebookAccessToken(token: AccessToken) {
        Logger.i(TAG, "handleFacebookAccessToken:$token")
        val credential = FacebookAuthProvider.getCredential(token.token)
        auth!!.signInWithCredential(credential)
            .addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    // Sign in success, update UI with the signed-in user's information
                    Logger.i(TAG, "signInWithCredential:success")
                    val user = auth!!.currentUser
                    updateUI(user, "fb")
                } else {
                    // If sign in fails, display a message to the user.
                    Logger.e(TAG, "signInWithCredential:failure", task.exception)
                    Toast.makeText(
                        baseContext, "Authentication failed.",
                        Toast.LENGTH_SHORT
                    ).show()
                    updateUI(null, "fb")
                }
            }
    }

    /**
     * Sets up the Facebook LoginButton with callbackManager and the email and public_profile
     * permissions. The visible fb_login text then triggers the hidden button.
     */
    private fun initFacebook() {
        callbackManager = CallbackManager.Factory.create()
        // The button is looked up nullably, so a layout without it skips registration. The
        // fb_login click still sets isFb in that case.
        findViewById<LoginButton?>(R.id.buttonFacebookLogin)?.setReadPermissions("email", "public_profile")
        findViewById<LoginButton?>(R.id.buttonFacebookLogin)?.registerCallback(callbackManager,
            object : FacebookCallback<LoginResult> {
                // Only success moves forward, showing the dialog and signing in to Firebase.
                // Errors and cancels are just logged.
                override fun onSuccess(loginResult: LoginResult) {
                    Logger.i(TAG, "facebook:onSuccess:$loginResult")
                    showLoading()
                    handleFacebookAccessToken(loginResult.accessToken)
                }

                override fun onError(error: FacebookException) {
                    Logger.w(TAG, "facebook:onError", error)
                }

                override fun onCancel() {
                    Logger.i(TAG, "facebook:onCancel")

                }
            })

        // isFb must be set before performClick, because onActivityResult only forwards to
        // callbackManager while the flag is true.
        findViewById<TextView?>(R.id.fb_login)?.clickWithTrigger{
            isFb = true
            findViewById<LoginButton>(R.id.buttonFacebookLogin)?.performClick()
        }
    }

    /**
     * Reads the Identity API credential from the returned intent. Only a non-null Google ID token
     * continues to Firebase; a missing token is only logged.
     */
    private fun handleSignInResult(intent: Intent?) {
        try {
            // getSignInCredentialFromIntent throws ApiException on cancel or failure. The catch
            // passes a null user to updateUI, which does nothing.
            val credential = signInClient.getSignInCredentialFromIntent(intent)
            val idToken = credential.googleIdToken
            if (idToken != null) {
                Logger.i(TAG, "firebaseAuthWithGoogle: " + credential.id)
                firebaseAuthWithGoogle(idToken)
            } else {
                Logger.i(TAG, "No ID token!")
            }
        } catch (e: ApiException) {
            Logger.e(TAG, "Google sign in failed", e)
            updateUI(null, "google")
        }
    }

    /**
     * Dismissal is wrapped in try because the dialog may no longer be attached to a window when
     * the page is torn down. Any exception is only printed.
     */
    fun hideLoading() {
        try {
            if (loading != null) {
                loading?.dismiss()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Creates the dialog lazily with this activity as its context, then shows the same instance on
     * every later call.
     */
    fun showLoading() {
        if (loading == null) {
            loading = ViewUtils.createLoadingDialog(this, "", true)
        }
        loading?.show()
    }

    /**
     * The dialog is dismissed before destruction so it does not outlive its activity. The
     * page-showing flag is cleared here as well.
     */
    override fun onDestroy() {
        hideLoading()
        CommonConfig.instance.visible3 = false
        super.onDestroy()

    }

    /**
     * Back navigation follows the same routing as finishActivity with empty args. With a start key
     * and isLoaded true, back does nothing, which matches the hidden close button in that state.
     */
    override fun onBackPressed() {
        if (startName.isNullOrEmpty()) {
            super.onBackPressed()
        } else {
            if (startName == StartPageKeys.landingStart || startName == StartPageKeys.guideStart) {
                // 关闭页面加载，分发数据
                if (!CommonConfig.instance.isLoaded) {
                    // Both flags are written before HomePageActivity starts, so leaving by back or
                    // close also marks login and home as done.
                    PreferenceStore.getDefault().putBoolean(PrefKeys.loginDoneKey(), true)
                    PreferenceStore.getDefault().putBoolean(PrefKeys.homeDoneKey(), true)
                    // Before HomePageActivity starts, the shared user id is reset to the current
                    // device id.
                    CommonConfig.instance.userId = DeviceIdentity.deviceId
                    val intent = Intent(this@SelectLoginActivity, HomePageActivity::class.java)
                    // NEW_TASK together with CLEAR_TASK makes HomePageActivity the only activity
                    // in a fresh task, so back from home cannot return to this page.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    // Only the landing start forwards its launch extras and data URI to
                    // HomePageActivity.
                    if (startName == StartPageKeys.landingStart) {
                        this@SelectLoginActivity.intent.extras?.let { intent.putExtras(it) }
                        this@SelectLoginActivity.intent.data?.let(intent::setData)
                    }
                    startActivity(intent)
                    super.onBackPressed()
                }
            } else if (startName == StartPageKeys.guideStartOne) {
                // 打开 guide 页面，不处理数据和跳转
                if (!CommonConfig.instance.isLoaded) {
                    startActivity(Intent(this@SelectLoginActivity, GuideSixActivity::class.java))
                    super.onBackPressed()
                }
            }
        }
        CommonConfig.instance.visible3 = false
    }

    /**
     * Replaces the stored device id with the server's udid and saves the shared settings. A null
     * udid, or one equal to the current device id, changes nothing.
     */
    fun setUdid(udid: String?) {
        if (udid != null) {
            if (udid != DeviceIdentity.deviceId) {
                DeviceIdentity.updateDeviceId(udid)
                // The restart dialog that follows ends the process, so the signed-in user is kept now.
                CommonConfig.instance.userId = udid
                CommonConfig.instance.saveSettings()
            }
        }
    }


    // A non-empty args (after a successful login) leaves the page even when already loaded
    fun finishActivity(args:String) {
        // Without a start key the page just closes and returns to whatever opened it. isLoaded and
        // args are not consulted.
        if (startName.isNullOrEmpty()) {
            finish()
        } else {
            // landingStart and guideStart both go to HomePageActivity. The example after a Google
            // login: startName landingStart, isLoaded true, args "ss" writes both done flags,
            // copies the launch extras and data URI, starts home in a cleared task and finishes.
            if (startName == StartPageKeys.landingStart || startName == StartPageKeys.guideStart) {
                // 关闭页面加载，分发数据
                if (!CommonConfig.instance.isLoaded||args.isNotEmpty()) {
                    PreferenceStore.getDefault().putBoolean(PrefKeys.loginDoneKey(), true)
                    PreferenceStore.getDefault().putBoolean(PrefKeys.homeDoneKey(), true)
                    CommonConfig.instance.userId = DeviceIdentity.deviceId
                    val intent = Intent(this@SelectLoginActivity, HomePageActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    if (startName == StartPageKeys.landingStart) {
                        this@SelectLoginActivity.intent.extras?.let { intent.putExtras(it) }
                        this@SelectLoginActivity.intent.data?.let(intent::setData)
                    }
                    startActivity(intent)
                    finish()
                }
            } else if (startName == StartPageKeys.guideStartOne) {
                // 打开 guide 页面，不处理数据和跳转
                if (!CommonConfig.instance.isLoaded||args.isNotEmpty()) {
                    startActivity(Intent(this@SelectLoginActivity, GuideSixActivity::class.java))
                    finish()
                }
            }
        }
        // Cleared on every call, including the cases above where the page stays open.
        CommonConfig.instance.visible3 = false

    }


}
