package com.example.other.liveroom

import analytics.AppConfigHolder
import analytics.UserSession
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.widget.ContentLoadingProgressBar
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.example.config.CommonConfig
import com.example.config.ThreadUtils
import com.example.config.base.BasePayActivity
import com.example.config.dialog.gift.lucky.LuckyGiftComboScreen
import com.example.config.model.ChatItem
import com.example.config.model.CommonResponseT
import com.example.config.model.Girl
import com.example.config.model.GirlTaskBean
import com.example.config.model.gift.GiftModel
import com.example.config.model.liveroom.EnterLive
import com.example.config.model.liveroom.GameBean
import com.example.config.onSingleClick
import com.example.other.R
import com.example.other.dialog.LiveRoomWeeklyTaskBottomSheetDialog
import com.opensource.svgaplayer.SVGAImageView
import com.zyyoona7.popup.EasyPopup
import app.constants.GameType
import app.constants.GiftCategoryKeys
import app.constants.PrefKeys
import com.example.PopuWindows.PopuWindowsHint as CallDialogHelper
import io.reactivex.disposables.Disposable
import keyboard.KeyboardHeightListener

class LiveRoomActivity : BasePayActivity(), KeyboardHeightListener {

    private var enterLive: EnterLive? = null
    private var girl: Girl? = null
    private var taskDialog: LiveRoomWeeklyTaskBottomSheetDialog? = null
    private var girlTaskBean: GirlTaskBean? = null
    private var clickCount = 0
    private var lastClickTime: Long = 0
    private var gameList: SnapshotStateList<GameBean>? = null

    private fun onEnterLiveRoomResult(isAutoSend: Boolean, game: String?, response: CommonResponseT<EnterLive>) {
        if (response.code == 0) {
            enterLiveResult(response.data as EnterLive)
            if (isAutoSend) {
                // The game starts 500 ms after the room is entered, and only when the entry
                // succeeded. A non-zero code is ignored.
                ThreadUtils.postDelayed({ handleGame(game, true) }, 500L)
            }
        }
    }

    private fun onEnterLiveRoomSubscribe(disposable: Disposable) {
        compositeDisposable?.add(disposable)
    }

    private fun exit() {
        // The popup needs a live window, so nothing is shown once the activity is closing.
        if (isFinishing || isDestroyed) return
        runOnUiThread {
            val window = EasyPopup.create().setContentView(this, R.layout.popu_play_error)
                .setFocusAndOutsideEnable(false)
                .setOnDismissListener { finish() }.apply()
            window?.findViewById<View>(R.id.ok)?.let { it.onSingleClick { window!!.dismiss() } }
            window?.findViewById<AppCompatTextView>(R.id.buy_number_et)?.text =
                "${girl?.nickname} ${resources.getString(R.string.popu_play_error_tv5)}"
            // Posting waits until the play layout is attached. Any failure to show the popup is
            // swallowed, so no popup appears and the activity stays open.
            findViewById<ConstraintLayout?>(R.id.play_layout)?.post {
                try {
                    window?.showAtLocation(findViewById<ConstraintLayout?>(R.id.play_layout), Gravity.CENTER, 0, 0)
                } catch (e: Throwable) {
                }
            }
        }
    }

    private fun getGlideListener(url: String, imageView: ImageView, item: ChatItem): RequestListener<Drawable> {
        return object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean
            ): Boolean {
                // Returning false lets Glide go on with its normal failure handling on the target.
                return false
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                // Returning false lets Glide put the drawable into the target as usual.
                return false
            }
        }
    }

    private fun onLiveTaskListLoaded(el: EnterLive, girlTaskBean: GirlTaskBean?) {
        if (girlTaskBean != null) {
            this.girlTaskBean = girlTaskBean
            if (!girlTaskBean.taskList.isNullOrEmpty()) {
                findViewById<ConstraintLayout?>(R.id.task_progress_cl)?.visibility = View.VISIBLE
                // Only the first task drives the bar, and its process is a fraction clamped to
                // 0..100; 0.37 shows 37, 1.4 shows 100, -0.2 shows 0. A null process throws here.
                if (girlTaskBean.taskList!![0].process!! > 1.0) {
                    findViewById<ContentLoadingProgressBar?>(R.id.task_progress)?.progress = 100
                } else if (girlTaskBean.taskList!![0].process!! <= 0.0) {
                    findViewById<ContentLoadingProgressBar?>(R.id.task_progress)?.progress = 0
                } else {
                    findViewById<ContentLoadingProgressBar?>(R.id.task_progress)?.progress =
                        (girlTaskBean.taskList!![0].process!! * 100).toInt()
                }
                // A current value above the target shows the wish text instead of a count. An
                // equal pair still shows as a count, e.g. "10/10".
                if (girlTaskBean.taskList!![0].currentValue != null &&
                    girlTaskBean.taskList!![0].targetValue != null &&
                    girlTaskBean.taskList!![0].currentValue!! > girlTaskBean.taskList!![0].targetValue!!
                ) {
                    findViewById<TextView>(R.id.task_num).visibility = View.VISIBLE
                    findViewById<TextView?>(R.id.task_num)?.text = resources.getString(R.string.wish_wishes)
                } else if (girlTaskBean.taskList!![0].currentValue != null &&
                    girlTaskBean.taskList!![0].targetValue != null
                ) {
                    // Both values are known here, so the text reads like "3/10".
                    findViewById<TextView>(R.id.task_num).visibility = View.VISIBLE
                    findViewById<TextView?>(R.id.task_num)?.text =
                        "${girlTaskBean.taskList!![0].currentValue}/${girlTaskBean.taskList!![0].targetValue}"
                } else {
                    // Without both values there is no count to show, so the label is hidden while
                    // the bar stays.
                    findViewById<TextView>(R.id.task_num).visibility = View.GONE
                }
            } else {
                findViewById<ConstraintLayout?>(R.id.task_progress_cl)?.visibility = View.GONE
            }
            // The dialog is refreshed even when the task list is empty, so it never keeps an older
            // task list.
            taskDialog?.setData(girlTaskBean, el.streamerInfo)
        } else {
            findViewById<ConstraintLayout?>(R.id.task_progress_cl)?.visibility = View.GONE
        }
    }

    private fun onLiveTaskListSubscribe(disposable: Disposable) {
        compositeDisposable?.add(disposable)
    }

    private fun initCloseControl() {
        // 500ms内连续点击10次后弹出通话弹窗
        findViewById<AppCompatTextView?>(R.id.author)?.setOnClickListener {
            // Debug builds only. Each click must come within 500 ms of the previous one, and the
            // tenth in a row opens the call dialog.
            if (PrefKeys.isDebug()) {
                if (clickCount == 0) {
                    clickCount++
                    lastClickTime = System.currentTimeMillis()
                } else {
                    val currentTime = System.currentTimeMillis()
                    // A gap over 500 ms resets the streak, and this click is not counted, so the
                    // next click starts a new one.
                    if (currentTime - lastClickTime > 500) {
                        clickCount = 0
                        lastClickTime = 0
                    } else {
                        clickCount++
                        lastClickTime = currentTime
                        // The count is not reset after the dialog opens. Later fast clicks go past
                        // 10, so one streak opens it once.
                        if (clickCount == 10) {
                            enterLive?.streamerInfo?.udid?.let { user ->
                                val dialog = CallDialogHelper.createCallDialog(
                                    this,
                                    "",
                                    { _, _ -> },
                                    {

                                    },
                                    udid = user
                                )
                                findViewById<AppCompatTextView?>(R.id.author)?.let { dialog.showAtAnchor(it) }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun hidePKView() {
        // The list is cleared and then only the first entrance icon is put back. With no icons it
        // stays empty.
        gameList?.clear()
        if (!(enterLive?.entranceIconList.isNullOrEmpty())) {
            gameList?.add(enterLive!!.entranceIconList?.get(0)!!)
        }
    }

    /**
     * The combo view starts hidden. luckyComboTime must be non-null when the content composes, or
     * this throws.
     */
    private fun initComboView() {
        // 隐藏视图
        findViewById<ComposeView?>(R.id.combo_view)?.visibility = View.GONE

        // 设置Compose内容
        findViewById<ComposeView?>(R.id.combo_view)?.setContent {
            LuckyGiftComboScreen(
                updateComboCount,
                luckyGiftNum,
                luckyComboTime!!,
                118,
                ApplyLuckyGiftAction(this),
                HideComboAction(this)
            )
        }
    }

    /**
     * 隐藏combo
     */
    fun hideCombo() {
        findViewById<ComposeView?>(R.id.combo_view)?.visibility = View.GONE
    }

    fun handleGame(type: String?, isAutoSend: Boolean) {
        // A null type does nothing. The gift pan only opens when sent automatically, and other
        // types are passed on with the page and source names.
        if (type == null) return
        when (type) {
            GameType.giftPan -> {
                if (isAutoSend) {
                    initGiftPan(null, 1)
                }
            }

            else -> {
                commonHandleGame(type, UserSession.pageName(), AppConfigHolder.sourceName())
            }
        }
    }

    private fun handleLuckyGiftFire(giftModel: GiftModel?) {
        // When the switch value is null, showFire is left as it is. Only lucky gifts get the flag.
        CommonConfig.instance.luckyGiftFireSwitch()?.let { switchNotice ->
            if (giftModel != null && giftModel.giftType == GiftCategoryKeys.luckyGift) {
                giftModel.showFire = switchNotice
            }
        }
    }


    private fun hideSingleLive() {
        findViewById<ImageView?>(R.id.loading_iv)?.visibility = View.GONE
        findViewById<ImageView?>(R.id.iv_loading_circle)?.visibility = View.GONE
        findViewById<SVGAImageView?>(R.id.svga_loading_circle)?.y(true)
        findViewById<SVGAImageView?>(R.id.svga_loading_circle)?.visibility = View.GONE
        // The camera frame is made INVISIBLE rather than GONE, so it keeps its space in the
        // layout.
        findViewById<FrameLayout?>(R.id.live_user_camera_fl)?.visibility = View.INVISIBLE
        findViewById<Group?>(R.id.call_gp)?.visibility = View.GONE
        findViewById<Group?>(R.id.mike_gp)?.visibility = View.GONE
        findViewById<View?>(R.id.live_notice)?.visibility = View.GONE
        findViewById<TextView?>(R.id.join_status_tv)?.visibility = View.GONE
        findViewById<ImageView?>(R.id.gift_box)?.visibility = View.GONE
        findViewById<ImageView?>(R.id.gift_box2)?.visibility = View.GONE
    }
}
