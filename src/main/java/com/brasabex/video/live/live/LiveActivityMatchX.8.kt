package com.brasabex.video.live.live

import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import analytics.EventReporter
import analytics.LogKeys
import analytics.PageInfo
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.example.cache.NoLoadWithDoubleUrlVideo
import com.example.config.base.BasePayActivity
import com.example.config.CommonConfig
import com.example.config.ImageLoader2
import com.example.config.ImageUrl
import com.example.config.ActivityViewManager
import com.example.config.Logger
import com.example.config.singleClick
import com.example.config.model.VideoCallBean
import com.example.config.view.BuyEasyCoinsPopupNew
import com.example.config.view.BuyEasyVipPopup
import com.example.config.view.ContextBlurTransformation
import com.brasabex.video.live.R
import api.ApiManager
import jp.wasabeef.glide.transformations.BlurTransformation as b_2
import io.reactivex.schedulers.Schedulers
import org.json.JSONException
import org.json.JSONObject
import keyboard.KeyboardHeightListener

class LiveActivityMatchX : BasePayActivity(), LiveView<LivePresenter>,
    KeyboardHeightListener {
    private var hasClickOkExit = false
    private var currentData: VideoCallBean? = null
    private var buyVipAndCoinPopup: BuyEasyCoinsPopupNew? = null
    private var buyEasyVipPopups: BuyEasyVipPopup? = null
    private var videoCallType: String? = null

    companion object {
        val TAG = LiveActivityMatchX::class.java.simpleName
    }

    private var hasShowingConfirmPopup = false

    /**
     * 密码框回显设置隐藏
     */
    private fun editFakeVisibility() {
        val editF = findViewById<LinearLayout>(R.id.edit_f)
        val listChat = findViewById<RecyclerView>(R.id.live_chat_list)
        val editT = findViewById<EditText>(R.id.edit_t)
        // The overlay is hidden only when all three hold: chat list visible, input non-empty, and
        // call type freeZego, subZego or freeVideo. Any other case shows it again.
        if (listChat?.visibility == View.VISIBLE && editT.length() > 0 && (videoCallType == "freeZego" || videoCallType == "subZego" || videoCallType == "freeVideo")) {
            editF?.visibility = View.GONE
        } else {
            editF?.visibility = View.VISIBLE
        }
    }

    internal fun showBlur() {
        Logger.log("test_progress","showBlur: ")
        currentData?.run {
            CommonConfig.getInstance().setSessionName(girlId)
        }
        hideSoftInput()
        // Returning early while the blur layout is visible means the image load and click binding
        // run once per showing. The session name and keyboard hiding above still run every time.
        if (findViewById<RelativeLayout>(R.id.live_blur_layout).visibility == View.VISIBLE) {
            return
        }
        findViewById<LinearLayout>(R.id.ll_free_remain_time_tip)?.apply {
            // The hide is queued on the view's message queue, so it applies after the current pass
            // rather than immediately.
            post {
                findViewById<LinearLayout>(R.id.ll_free_remain_time_tip)?.visibility =
                    View.INVISIBLE
                findViewById<LinearLayout>(R.id.ll_free_remain_time_tip)?.postInvalidate()
            }
        }
        findViewById<RelativeLayout>(R.id.live_blur_layout).visibility = View.VISIBLE
        // Uses the first avatar's url. A null or empty list gives "", which selects the bundled
        // live_blur drawable below.
        val url = currentData?.avatarList?.takeIf { it.size > 0 }?.get(0)?.url ?: ""
        if (url.isEmpty()) {
            ImageLoader2.with(ActivityViewManager.getInstance().appContext)
                .load(R.drawable.live_blur)
                .apply(
                    RequestOptions.bitmapTransform(
                        ContextBlurTransformation(
                            ActivityViewManager.getInstance().appContext
                        )
                    )
                )
                .into(findViewById(R.id.live_blur))
        } else {
            ImageLoader2.with(ActivityViewManager.getInstance().appContext)
                .load(ImageUrl(url))
                .transform(CenterCrop(), b_2(25, 5))
                .into(findViewById(R.id.live_blur))
            // Alpha is set only on the avatar branch. With the drawable fallback, the view keeps
            // whatever alpha it had before.
            if (videoCallType == "freeZego" || videoCallType == "subZego" || videoCallType == "freeVideo") {
                findViewById<ImageView>(R.id.live_blur).alpha = 0.8f
            } else {
                findViewById<ImageView>(R.id.live_blur).alpha = 1f
            }
        }

        findViewById<LinearLayout>(R.id.live_blur_click_layout)?.singleClick { it ->
            val jsonObject = JSONObject()
            try {
                jsonObject.put(LogKeys.elementName(), "continue_video_match")
                jsonObject.put(LogKeys.elementType(), "BUTTON")
                jsonObject.put(LogKeys.action(), "OPEN")
                jsonObject.put("page_url", PageInfo.pageUrl())
                EventReporter.AnalyticsManagerHolder.getInstance().report(jsonObject)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // The five listed types each pass the current play type through. Any other value,
            // including null-like unknowns, is priced as "coinsPerVideoCall".
            when (getCurrentPlayType()) {
                "payVideo" -> {
                    showBuyPop(getCurrentPlayType(), 1, true)
                }
                "realZego" -> {
                    showBuyPop(getCurrentPlayType(), 1, true)
                }
                "freeZego" -> {
                    showBuyPop(getCurrentPlayType(), 1, true)
                }
                "subZego" -> {
                    showBuyPop(getCurrentPlayType(), 1, true)
                }
                "freeVideo" -> {
                    showBuyPop(getCurrentPlayType(), 1, true)
                }
                else -> {
                    showBuyPop("coinsPerVideoCall", 1, true)
                }
            }
        }
        // The text is built as " <coinsPerMin> <label>", e.g. " 60 <label>", with a leading space.
        findViewById<TextView>(R.id.blur_price)?.text =
            " " + coinsPerMin + " " + resources.getString(R.string.coins_min_label)
        // When currentData is null, `it` is null, so the tip is hidden.
        currentData?.blurBtnDesc.let {
            if (it.isNullOrEmpty()) {
                findViewById<TextView>(R.id.blur_tip)?.visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.blur_tip)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.blur_tip)?.text = currentData?.blurBtnDesc.toString()
            }
        }

    }

    internal fun showBuyPop(type: String, source: Int, isShow: Boolean) {
        // The fourth argument is always true on this path.
        showBuyPop(type, source, isShow, true)
    }

    /**
     * 底部
     */
    private fun showBuyVipAndCoinsCenter() {
        // A popup window cannot be attached to a finishing or destroyed activity. Any remaining
        // failure from showAtLocation is swallowed below.
        if (this@LiveActivityMatchX.isFinishing || this@LiveActivityMatchX.isDestroyed) {
            return
        }
        try {
            // If both popups exist, both are shown, anchored to live_hung_out at the bottom.
            buyVipAndCoinPopup?.showAtLocation(
                findViewById(R.id.live_hung_out),
                Gravity.BOTTOM,
                0,
                0
            )
            buyEasyVipPopups?.showAtLocation(
                findViewById(R.id.live_hung_out),
                Gravity.BOTTOM,
                0,
                0
            )
        } catch (e: Exception) {
        }
    }

    /**
     * 中间
     */
    private fun showBuyVipAndCoinsTop() {
        if (this@LiveActivityMatchX.isFinishing || this@LiveActivityMatchX.isDestroyed) {
            return
        }
        try {
            // This is the same as the bottom variant, but centred.
            buyVipAndCoinPopup?.showAtLocation(
                findViewById(R.id.live_hung_out),
                Gravity.CENTER,
                0,
                0
            )
            buyEasyVipPopups?.showAtLocation(
                findViewById(R.id.live_hung_out),
                Gravity.CENTER,
                0,
                0
            )
        } catch (e: Exception) {
        }
    }

    private fun showChat() {
        findViewById<RecyclerView>(R.id.live_chat_list)?.visibility = View.VISIBLE
        editFakeVisibility()
    }

    private fun showConfirmConsumePopupAction() {
        // The flag is cleared before branching, so a new confirm popup can be shown during the
        // request.
        hasShowingConfirmPopup = false
        // When OK was not clicked, the chat is cancelled. A null girlId is sent as "".
        if (!hasClickOkExit) {
            ApiManager.getApi().cancelChat(currentData?.girlId ?: "")
                .subscribeOn(
                    Schedulers.io()
                )
                .observeOn(Schedulers.io())
                .subscribe(
                    {
                        showConfirmConsumePopupSuccess(it)
                    },
                    {
                        showConfirmConsumePopupError(it)
                    })
            // The loading state starts right after subscribing, before any response arrives.
            initLoading()
        } else {
            // When OK was clicked, mock records the consume and restarts the mock stream, payZego
            // continues the video, and other types do nothing.
            if (getCurrentPlayType() == "mock") {
                CommonConfig.getInstance().recordConsume(
                    "coinsPerVideoCall",
                    currentData?.getGirlId() ?: "",
                    consumeLogModel
                )
                findViewById<NoLoadWithDoubleUrlVideo>(R.id.mock_stream_camera)?.clickStart()
            } else if (getCurrentPlayType() == "payZego") {
                continueVideo()
            }

        }
        // Resetting here means each popup starts from a not-clicked state.
        hasClickOkExit = false
    }

    /**
     * This mirrors showConfirmConsumePopupAction, except the results go to the New success and
     * error handlers.
     */
    private fun showConfirmConsumePopupNewAction() {
        hasShowingConfirmPopup = false
        if (!hasClickOkExit) {
            ApiManager.getApi().cancelChat(currentData?.girlId ?: "")
                .subscribeOn(
                    Schedulers.io()
                )
                .observeOn(Schedulers.io())
                .subscribe(
                    {
                        showConfirmConsumePopupNewSuccess(it)
                    },
                    {
                        showConfirmConsumePopupNewError(it)
                    })
            initLoading()
        } else {
            if (getCurrentPlayType() == "mock") {
                CommonConfig.getInstance().recordConsume(
                    "coinsPerVideoCall",
                    currentData?.getGirlId() ?: "",
                    consumeLogModel
                )
                findViewById<NoLoadWithDoubleUrlVideo>(R.id.mock_stream_camera)?.clickStart()
            } else if (getCurrentPlayType() == "payZego") {
                continueVideo()
            }

        }
        hasClickOkExit = false
    }
}
