package com.example.other.chat.detail

import analytics.EventReporter
import analytics.LogKeys
import analytics.SensorsLogReporter
import analytics.UserSession
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Vibrator
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import api.ApiHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.ActivityViewManager
import com.example.config.AppLogger
import com.example.config.SystemUtil
import com.example.config.ViewClickUtils
import com.example.config.base.fragment.BaseViewPagerFragment
import com.example.config.model.Girl
import com.example.config.runTask
import com.example.config.singleClick
import com.example.other.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.opensource.svgaplayer.SVGAImageView
import constants.BlockSource
import constants.PageSource
import keyboard.KeyboardHeightListener
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import me.jessyan.autosize.utils.AutoSizeUtils
import org.json.JSONObject
import popup.PopupDialog as PopupBuilder
import svga.SvgaLoader
import svga.SvgaVideoItem
import java.util.Calendar

class ChatFragment : BaseViewPagerFragment(), ChatView, KeyboardHeightListener {
    private var menuPop: BottomSheetDialog? = null
    var moveConfirmPop: PopupBuilder? = null
        private set
    private var girl: Girl? = null
    private var from: String = ""
    private var lastTimeSmsAnim: Long = 0
    private var svga_iv_hand: SVGAImageView? = null
    var presenter: ChatPresenterApi? = null
        private set
    private var blocked = false
    private var entranceType: String? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_chat_detail
    }

    override fun initData() {}
    override fun initEventAndData() {
        KeyboardStateObserver.setKeyboardHeightListener(requireActivity(), this)
        val bundle = arguments
        if (bundle != null) {
            girl = bundle.getSerializable(ARG_PARAM12) as Girl?
            blocked = girl != null && girl!!.isIs_blocked
            val type = bundle.getString(ARG_PARAM1)
            if (!TextUtils.isEmpty(type)) {
                // Event ids are added once each. onResume checks this list against the girl's
                // external_id.
                if (!GROUP_COUNT_EVENT_ID.contains(type)) {
                    GROUP_COUNT_EVENT_ID.add(type)
                }
            }
            from = bundle.getString(ARG_PARAM2, "")
            Log.d("poper", "you from a popper...")
        }
        // The presenter is created and attached before init, and init takes the views this layout
        // supplies.
        presenter = ChatPresenter(girl, from, childFragmentManager, entranceType)
        presenter?.onAttachView(this)
        girl?.let { presenter?.checkAuthorInfo(it.external_id) }
        presenter?.init(
            girl,
            requireView().findViewById<View>(com.example.config.R.id.chat_refresh) as SwipeRefreshLayout,
            requireView().findViewById<View>(R.id.record_more_tips) as ImageView,
            requireView().findViewById<View>(com.example.config.R.id.input) as EditText,
            requireView().findViewById(R.id.but_send),
            requireView().findViewById<View>(R.id.recycle1) as RecyclerView,
            requireView().findViewById(com.example.config.R.id.chat_layout),
            requireView().findViewById<View>(com.example.config.R.id.avatar) as ImageView,
            requireView().findViewById(com.example.config.R.id.avatar_layout),
            requireView().findViewById<ImageView>(com.example.config.R.id.choose_avatar),
            requireView().findViewById<View>(com.example.config.R.id.choose_avatar_hint) as TextView,
            requireView().findViewById(R.id.iv_sms),
            entranceType!!
        )
        val chat_move_to_block_layout = requireView().findViewById<View>(R.id.chat_move_to_block_layout) as LinearLayout
        val chat_move_to_block = requireView().findViewById<View>(R.id.chat_move_to_block) as AppCompatTextView
        val chat_remove_from_block = requireView().findViewById<View>(R.id.chat_remove_from_block) as AppCompatTextView
        Log.e("chat block setting", "" + (girl != null) + " " + (girl != null && TextUtils.isEmpty(girl!!.locale)))
        val ic_back = requireView().findViewById<View>(R.id.ic_back)
        val ic_menu = requireView().findViewById<View>(R.id.ic_menu)
        // For version 0, the block button, the unblock button and the menu are all hidden,
        // whatever the blocked flag says.
        if (girl != null && girl!!.version == 0) {
            chat_move_to_block_layout.setVisibility(View.GONE)
            chat_remove_from_block.setVisibility(View.GONE)
            ic_menu.setVisibility(View.GONE)
        } else {
            // Kotlin binds && tighter than ||, so this reads as (girl != null && !isMobile(...))
            // || blocked. A blocked chat always takes this branch, whatever isMobile returns.
            if (girl != null && !GirlService.isMobile(
                    girl!!.external_id,
                    girl!!.locale,
                    entranceType
                ) || blocked
            ) {
                chat_move_to_block_layout!!.visibility = View.GONE
                chat_move_to_block!!.visibility = View.GONE
                chat_remove_from_block!!.visibility = View.GONE
                ic_menu!!.visibility = View.GONE
                // In a blocked chat, both block buttons stay hidden while the menu icon is shown
                // again.
                if (blocked) {
                    //黑名单
                    chat_move_to_block_layout.setVisibility(View.GONE)
                    chat_remove_from_block.setVisibility(View.GONE)
                    ic_menu.setVisibility(View.VISIBLE)
                }
            } else {
                chat_move_to_block_layout!!.visibility = View.VISIBLE
                chat_move_to_block!!.visibility = View.VISIBLE
                chat_remove_from_block!!.visibility = View.GONE
                ic_menu.setVisibility(View.VISIBLE)
                ic_menu.setOnClickListener(
                    object : ViewClickUtils(4000) {
                        override fun doClick(v: View) {
                            girl?.let { showMenuPop(it.external_id, v) }
                        }
                    }
                )
            }
        }
        chat_move_to_block.setOnClickListener(
            object : ViewClickUtils(4000) {
                override fun doClick(v: View) {
                    girl?.let { showMoveConfirm(it.external_id, v) }
                }
            }
        )
        chat_remove_from_block.setOnClickListener(
            object : ViewClickUtils(4000) {
                override fun doClick(v: View) {
                    val builder = PopuWindowsHint.createTipsPopup(
                        requireContext(),
                        getResources().getString(R.string.pop_tips2),
                        {},
                        { removeFromBlock(girl!!.external_id, false) },
                        true,
                        false,
                        getResources().getString(R.string.pop_tips3),
                        getResources().getString(R.string.cancel),
                        null,
                        null
                    )
                    builder?.showAt(v)
                }
            }
        )
        ic_back.setOnClickListener(
            object : ViewClickUtils() {
                override fun doClick(v: View) {
                    presenter?.onBackPressed()
                }
            }
        )

        svga_iv_hand = requireView().findViewById<View>(R.id.svga_iv_hand) as SVGAImageView
        // Five seconds after setup, the hand animation plays only if the stored flag is false and
        // the chat is not blocked. Writing true back means it plays once, not on every later chat.
        HandlerUtilities.postForeground(
            {
                val shared_preferences = PreferenceManager.getDefaultSharedPreferences(requireActivity())
                val launch_again = shared_preferences.getBoolean(HomeActivity.LAUNCH_EVERY_TIME_SHARE_PREFERENCE, true)
                if (!launch_again && !blocked) {
                    showSayHiHandAnim()
                    shared_preferences.edit().putBoolean(HomeActivity.LAUNCH_EVERY_TIME_SHARE_PREFERENCE, true).apply()
                }
            }, 5000
        )
        // One minute after setup, the device vibrates for 3 seconds only when HOUR_OF_DAY is 9
        // through 22 inclusive. So 22:59 vibrates and 23:00 does not. The SMS animation is
        // attempted at any hour.
        HandlerUtilities.postForeground(
            {
                val rightNow = Calendar.getInstance()
                val hour = rightNow[Calendar.HOUR_OF_DAY]
                if (hour in 9..22) {
                    val vibrator = requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    vibrator.vibrate(3000)
                }
                showSMSAnim()
            }, 60000
        )
    }

    private fun showSayHiHandAnim() {
        if (svga_iv_hand == null) {
            return
        }
        svga_iv_hand!!.stepToFrame(0, true)
    }

    /**
     * Returns early if the SMS animation is already on screen or the iv_sms icon is hidden. The
     * two checks keep the animation from stacking on itself or playing without its icon.
     */
    private fun showSMSAnim() {
        if (requireView().findViewById<SVGAImageView>(R.id.svga_sms)?.visibility == View.VISIBLE || requireView().findViewById<ImageView>(R.id.iv_sms)?.visibility != View.VISIBLE) {
            return
        }
        //每次播放需要间隔5分钟以上
        if (System.currentTimeMillis() - lastTimeSmsAnim < 1000 * 60 * 5) {
            return
        }
        // The timestamp is stored before decoding starts. A decode that fails still blocks the
        // next attempt for five minutes.
        lastTimeSmsAnim = System.currentTimeMillis()
        val svgaLoader = context?.let { SvgaLoader(it) }
        svgaLoader?.decodeFromAssets("chat_sms.svga", object : SvgaLoader.SvgaLoadCallback {
            override fun onComplete(videoItem: SvgaVideoItem) {
                requireView().findViewById<SVGAImageView>(R.id.svga_sms)?.visibility = View.VISIBLE
                // Plays twice. The video item is set before stepping to frame 0, which starts
                // playback.
                requireView().findViewById<SVGAImageView>(R.id.svga_sms)?.loops = 2
                requireView().findViewById<SVGAImageView>(R.id.svga_sms)?.setVideoItem(videoItem)
                requireView().findViewById<SVGAImageView>(R.id.svga_sms)?.stepToFrame(0, true)
            }

            override fun onError() {

            }
        })
    }

    /**
     * Presenter cleanup and RxBus unregistration happen before super.onDestroy. The page-leave
     * report pairs with the page-enter report sent from onResume.
     */
    override fun onDestroy() {
        presenter?.clear()
        RxBus.get().unregister(this)
        if (girl != null) {
            SensorsLogReporter.reportPageLeave(
                UserSession.getUserId(),
                girl!!.external_id,
                girl!!.locale!!,
                PageSource.message_detail
            )
        }
        super.onDestroy()
    }

    /**
     * Each time the fragment is shown, the on-screen count goes up by one and drops by one 30
     * seconds later. So it counts the shows within the last 30 seconds. For example, two shows 10
     * seconds apart give 2 for 20 seconds, then 1 for 10 seconds, then 0.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            presenter?.setOnScreenCount(presenter!!.getOnScreenCount() + 1)
            HandlerUtilities.postForeground(
                { presenter?.setOnScreenCount(presenter!!.getOnScreenCount() - 1) },
                30000
            )
            presenter?.sync()
        } else {
            GlobalSharePreference.setChatGirlArriave(false)
        }
    }

    override fun onPause() {
        super.onPause()
        presenter?.pauserChat()
    }

    override fun onResume() {
        super.onResume()
        if (girl != null) {
            // The page-enter report is sent on every resume, but the matching leave report is sent
            // only from onDestroy.
            SensorsLogReporter.reportPageEnter(
                UserSession.getUserId(),
                girl!!.external_id,
                girl!!.locale!!,
                PageSource.message_detail
            )
        }
        presenter?.resumeChat(!isHidden)
        // The arrive flag is set when the chat is visible, or when this girl's external_id was
        // added from an ARG_PARAM1 event id. onHiddenChanged clears it again when the fragment is
        // hidden.
        if (!isHidden || GROUP_COUNT_EVENT_ID.contains(girl?.external_id)) {
            GlobalSharePreference.setChatGirlArriave(true)
        }
        // This block is skipped only when the arrive flag is set and from contains "sql".
        // Otherwise setIsNotUseable always gets the inverse of isVipQuickReplyIsUseable.
        if (!GlobalSharePreference.isChatGirlArriave() || !from.contains("sql")) {
            if (GlobalSharePreference.isVipQuickReplyIsUseable()) {
                presenter?.setIsNotUseable(false)
            } else {
                presenter?.setIsNotUseable(true)
            }
        }
    }

    override fun showLoading() {}
    override fun hideLoading() {}
    /**
     * Dims the whole activity window to 70% opacity, and resetWindow restores 1.
     */
    override fun darkWindow() {
        val params = requireActivity().window
            .attributes
        params.alpha = 0.7f
        requireActivity().window.setAttributes(params)
    }

    override fun resetWindow() {
        val params = requireActivity().window
            .attributes
        params.alpha = 1f
        requireActivity().window.setAttributes(params)
    }

    private fun showReplyHint(str: String) {
        context?.let {
            PopuWindowsHint.createHintPopup(
                it, "", str, "close",
                {}, false,
                {}
            ).showAt(
                requireView().findViewById<RecyclerView>(R.id.list)
            )
        }
    }

    override fun refreshUserUnlockedAndFulled(authorFull: Boolean, authorInfoFull: Boolean) {
        isAuthorFull = authorFull
        isAuthorInfoFull = authorInfoFull
    }

    override fun goBack() {
        if (activity != null) {
            // This finish ends the whole activity, not only this fragment.
            activity!!.finish()
        }
    }

    override fun finishLoadMore() {
        (requireView().findViewById<View>(R.id.chat_refresh) as SwipeRefreshLayout).isRefreshing = false
    }

    fun setBlocked(blocked: Boolean) {
        this.blocked = blocked
    }

    /**
     * This runs for each REPORT_AUTHOR post. The shown message is the same whatever author
     * arrives.
     */
    @Subscribe(tags = [Tag("REPORT_AUTHOR")])
    fun bookAuthorByEmail(author: String?) {
        showMessage("Report completed! We will deal with it as soon as possible!")
    }

    /**
     * Order: the unblock request, the local flag, the report, then the activity finishes. author
     * must not be null because of the report call.
     */
    private fun removeFromBlock(author: String?, showMessage: Boolean) {
        if (showMessage) {
            showMessage(resources.getString(R.string.bloked_has_moved_to_unchat))
        }
        presenter?.realUnBlock(author)
        setBlocked(false)
        SensorsLogReporter.reportBlockAction(
            UserSession.getUserId(),
            author!!,
            girl?.locale,
            PageSource.other
        )
        if (activity != null) {
            activity!!.finish()
        }
    }


    /**
     * icon下载错误重试
     */
    private fun initIcon(icon: ImageView) {
        // Loads avatar[0], so the list must be non-empty. If the first load fails, one retry runs
        // after 5 seconds. A failure of the retry schedules nothing more.
        GlobalScope.launch {
            Glide.with(icon)
                .load(girl!!.avatar[0])
                .listener(
                    object : RequestListener<Drawable?> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any,
                            target: Target<Drawable?>,
                            isFirstResource: Boolean
                        ): Boolean {
                            HandlerUtilities.postDelay(
                                {
                                    Glide.with(icon)
                                        .load(girl!!.avatar[0])
                                        .addListener(
                                            object : RequestListener<Drawable?> {
                                                override fun onResourceReady(
                                                    resource: Drawable?,
                                                    model: Any,
                                                    target: Target<Drawable?>,
                                                    dataSource: DataSource,
                                                    isFirstResource: Boolean
                                                ): Boolean {
                                                    return false
                                                }

                                                override fun onLoadFailed(
                                                    e: GlideException?,
                                                    model: Any,
                                                    target: Target<Drawable?>,
                                                    isFirstResource: Boolean
                                                ): Boolean {
                                                    return false
                                                }
                                            }
                                        )
                                        .into(icon)
                                }, 5000
                            )
                            // Returning false lets Glide go on with its own failure handling on
                            // the target. The retry is only scheduled on top of it.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any,
                            target: Target<Drawable?>,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            return false
                        }
                    }
                )
                .into(icon)
        }
    }

    /**
     * The confirm popup is built only on the first call and then reused. Its OK handler keeps the
     * authorId captured on that first call, so a later call with a different authorId still shows
     * the same handlers.
     */
    private fun showMoveConfirm(authorId: String, location: View) {
        runTask {
            if (moveConfirmPop == null) {
                // The width is the screen width minus 40 dp. For example, a 1080 px screen at
                // density 3 gives 1080 - 120 = 960 px. The height -2 is WRAP_CONTENT.
                moveConfirmPop = PopupBuilder.create()
                    .setContentView(
                        getActivity(),
                        R.layout.move_to_block_confirm,
                        SystemUtil.getScreenWidth(ActivityViewManager.getAppContext()) - AutoSizeUtils.dp2px(
                            ActivityViewManager.getAppContext(),
                            40.0f
                        ), -2
                    ).setFocusAndOutsideEnable(false)
                    .setOnDismissListener { resetWindow() }
                    .build()
                if (moveConfirmPop != null) {
                    val ok = moveConfirmPop!!.findView(R.id.ok) as Button?
                    if (ok != null) {
                        ok.singleClick {
                            if (moveConfirmPop != null) {
                                moveConfirmPop!!.dismiss()
                            }
                            if (presenter != null) {
                                presenter!!.moveToBlock(
                                    authorId,
                                    getAuthorType(),
                                    BlockSource.value()
                                )
                            }
                            // The local flag changes only after moveToBlock is requested. The
                            // activity is then finished, so this chat closes right after the
                            // block.
                            setBlocked(true)
                            SensorsLogReporter.reportBlockAction(
                                UserSession.getUserId(),
                                authorId,
                                getAuthorlocale(),
                                PageSource.other
                            )
                            if (activity != null) {
                                activity!!.finish()
                            }
                        }
                    }
                }
                if (moveConfirmPop != null) {
                    val cancel = moveConfirmPop!!.findView(R.id.cancel) as Button?
                    if (cancel != null) {
                        cancel.singleClick {
                            if (moveConfirmPop != null) {
                                moveConfirmPop!!.dismiss()
                            }
                        }
                    }
                }
            }
            if (moveConfirmPop != null) {
                moveConfirmPop!!.showAtLocation(location, Gravity.CENTER, 0, 0)
            }
            // The window is dimmed on every show, even when the popup already existed.
            darkWindow()
        }
    }

    private fun showReportPopu(authorId: String, location: View) {
        runTask {
            val report_popu = PopupBuilder.create()
                .setContentView(
                    activity,
                    R.layout.popu_report, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                .setFocusAndOutsideEnable(false)
                .build()
            // reason stays empty until a radio button is checked. Any checked id not listed maps
            // to "other".
            var reason = ""
            if (report_popu != null) {
                (report_popu.findView(R.id.group) as RadioGroup?)?.setOnCheckedChangeListener { group, checkedId ->
                    reason = if (checkedId == R.id.sexy) {
                            "sexy"
                        } else if (checkedId == R.id.religion) {
                            "religion"
                        } else if (checkedId == R.id.violence) {
                            "violence"
                        } else if (checkedId == R.id.fake) {
                            "fake"
                        } else if (checkedId == com.example.config.R.id.language) {
                            "language"
                        } else if (checkedId == com.example.config.R.id.content_rb) {
                            "content"
                        } else {
                            "other"
                        }
                    }
            }
            val edit_msg = if (report_popu == null) null else report_popu.findView(R.id.edit_msg) as EditText?
            if (report_popu != null) {
                val close = report_popu.findView(R.id.close)
                if (close != null) {
                    close.singleClick {
                        if (report_popu != null) {
                            report_popu.dismiss()
                        }
                    }
                }
            }
            if (report_popu != null) {
                val report = report_popu.findView(R.id.report)
                if (report != null) {
                    report.singleClick {
                        // An authorId of "-1" is rejected before the reason is checked.
                        if ("-1" != authorId) {
                            if (reason.isNotEmpty()) {
                                val s = edit_msg?.text?.toString()
                                ApiHolder.instance?.reportAuthor(
                                    authorId, reason, s,
                                    "profile"
                                )
                                // This post reaches bookAuthorByEmail through the REPORT_AUTHOR
                                // tag, before the popup closes and the activity finishes.
                                RxBus.get().post("REPORT_AUTHOR", authorId)
                                if (report_popu != null) {
                                    report_popu.dismiss()
                                }
                                if (activity != null) {
                                    activity!!.finish()
                                }
                            } else {
                                //没有选择内容
                                AppLogger.show("Please select a reason")
                            }
                        } else {
                            //作者信息错误
                            AppLogger.show("Wrong author information")
                        }
                    }
                }
            }
            if (report_popu != null) {
                report_popu.showAtLocation(location, Gravity.CENTER, 0, 0)
            }
        }
    }

    fun getAuthorType(): String {
        // An empty string stands for a missing girl or a missing type, so callers never receive
        // null.
        return if (girl == null) "" else girl!!.type ?: ""
    }

    fun getAuthorlocale(): String {
        // An empty string stands for a missing girl or a missing locale.
        return if (girl == null) "" else girl!!.locale ?: ""
    }

    override fun sendLike() {
        if (presenter != null) {
            presenter!!.sendLike()
        }
    }

    fun getGirl(): Girl? {
        return girl
    }

    companion object {
        val ARG_PARAM1 = "event_id"
        val ARG_PARAM2 = "chat_from"
        val ARG_PARAM3: String? = null
        val ARG_PARAM7 = "disable_list"
        val ARG_PARAM8 = "not_show"
        val ARG_PARAM10 = "quick_reply"
        val ARG_PARAM12: String? = null

        /**
         * entranceType goes into a field, not into the arguments bundle. initEventAndData reads it
         * from that field.
         */
        fun newInstance5(arguments: Bundle?, entranceType: String?): ChatFragment {
            val fragment = ChatFragment()
            fragment.arguments = arguments
            fragment.entranceType = entranceType
            return fragment
        }

        /**
         * This map belongs to the companion, so all ChatFragment instances in the process share
         * it.
         */
        val smsSendTimeMap = HashMap<String, Long>()
    }
}
