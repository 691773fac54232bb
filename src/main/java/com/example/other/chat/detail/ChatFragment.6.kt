/*
 * Drives a chat detail screen: it reads the girl, type and origin from the fragment arguments,
 * builds a ChatPresenter, attaches itself as that presenter's view and hands it the widgets it
 * drives. It then sets which block and menu controls show from the girl's version, her blocked
 * flag and a GirlService check, wires their clicks, and queues two delayed tasks for a hand
 * animation and an SMS animation with vibration. onResume reports a page-enter event, resumes the
 * presenter and sets its quick-reply flag from GlobalSharePreference. The other overrides are
 * ChatView callbacks that dim the window, close the activity, stop the refresh spinner or store
 * author flags.
 */
package com.example.other.chat.detail

import analytics.SensorsLogReporter
import analytics.UserSession
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Vibrator
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.ViewClickUtils
import com.example.config.base.fragment.BaseViewPagerFragment
import com.example.config.model.Girl
import com.example.other.R
import com.opensource.svgaplayer.SVGAImageView
import constants.PageSource
import keyboard.KeyboardHeightListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Calendar

class ChatFragment : BaseViewPagerFragment(), ChatView, KeyboardHeightListener {
    override fun getLayoutId(): Int {
        return R.layout.activity_chat_detail
    }

    override fun initData() {}

    /**
     * Arguments are read before the presenter is built because its constructor takes girl and
     * from. requireView means the layout must already be inflated, and entranceType!! throws if
     * entranceType is still null here.
     */
    override fun initEventAndData() {
        KeyboardStateObserver.setKeyboardHeightListener(requireActivity(), this)
        val bundle = arguments
        if (bundle != null) {
            // Casting to Girl? turns a missing entry into null instead of a crash, which in turn
            // leaves blocked false.
            girl = bundle.getSerializable(ARG_PARAM12) as Girl?
            blocked = girl != null && girl!!.isIs_blocked
            val type = bundle.getString(ARG_PARAM1)
            if (!TextUtils.isEmpty(type)) {
                // The contains check keeps each type string in GROUP_COUNT_EVENT_ID once; onResume
                // later looks up the girl's external_id in this same collection.
                if (!GROUP_COUNT_EVENT_ID.contains(type)) {
                    GROUP_COUNT_EVENT_ID.add(type)
                }
            }
            // The "" default keeps from non-null, which onResume needs because it calls
            // from.contains without a null check.
            from = bundle.getString(ARG_PARAM2, "")
            Log.d("poper", "you from a popper...")
        }
        // With no arguments, girl and from keep whatever values they already held when the
        // presenter is built.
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
        // A girl whose version is 0 hides the block layout, the remove button and the menu,
        // whatever her blocked state.
        if (girl != null && girl!!.version == 0) {
            chat_move_to_block_layout.setVisibility(View.GONE)
            chat_remove_from_block.setVisibility(View.GONE)
            ic_menu.setVisibility(View.GONE)
        } else {
            // Because && binds tighter than ||, this reads as (girl present and not isMobile) or
            // blocked. For example, with girl null and blocked false the else branch runs and
            // shows the move-to-block controls and the menu.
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
                // For a blocked girl, everything hidden just above stays hidden except the menu
                // icon, which is shown again.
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
                // Only this branch gives the menu icon a click listener, which opens the menu
                // popup for the girl's external_id.
                ic_menu.setOnClickListener(
                    object : ViewClickUtils(4000) {
                        override fun doClick(v: View) {
                            girl?.let { showMenuPop(it.external_id, v) }
                        }
                    }
                )
            }
        }
        // These listeners are attached whatever the visibility chosen above, and a GONE view
        // receives no clicks.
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
                    // The confirm callback calls removeFromBlock with false, and its girl!! throws
                    // if girl has become null by the time it is tapped.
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

        // The hand view is looked up here, before the delayed task below that may call
        // showSayHiHandAnim.
        svga_iv_hand = requireView().findViewById<View>(R.id.svga_iv_hand) as SVGAImageView
        HandlerUtilities.postForeground(
            {
                // If the fragment is detached when the task runs, activity is null and the task
                // returns without doing anything.
                val shared_preferences = PreferenceManager.getDefaultSharedPreferences(activity ?: return@postForeground)
                val launch_again = shared_preferences.getBoolean(HomeActivity.LAUNCH_EVERY_TIME_SHARE_PREFERENCE, true)
                // The animation plays only when the stored flag is false and the chat is not
                // blocked, and the flag is then written as true. Because the default is true, an
                // absent key never triggers the animation.
                if (!launch_again && !blocked) {
                    showSayHiHandAnim()
                    shared_preferences.edit().putBoolean(HomeActivity.LAUNCH_EVERY_TIME_SHARE_PREFERENCE, true).apply()
                }
            }, 5000
        )
        HandlerUtilities.postForeground(
            {
                val ctx = context ?: return@postForeground
                val rightNow = Calendar.getInstance()
                val hour = rightNow[Calendar.HOUR_OF_DAY]
                // The range 9..22 is inclusive, so by the device clock it vibrates from 09:00
                // through 22:59. At hour 23 there is no vibration, but showSMSAnim still runs.
                if (hour in 9..22) {
                    val vibrator = ctx.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    // Vibrator.vibrate(long) takes its duration in milliseconds, so this vibrates
                    // for three seconds.
                    vibrator.vibrate(3000)
                }
                showSMSAnim()
            }, 60000
        )
    }

    override fun onResume() {
        super.onResume()
        if (girl != null) {
            // The report is sent only when a girl is set; a null locale is sent as "".
            SensorsLogReporter.reportPageEnter(
                UserSession.getUserId(),
                girl!!.external_id,
                girl!!.locale ?: "",
                PageSource.message_detail
            )
        }
        // The presenter is told whether the fragment is currently visible.
        presenter?.resumeChat(!isHidden)
        // The arrival flag is set when the fragment is visible or when the girl's external_id
        // appears among the strings recorded in initEventAndData.
        if (!isHidden || GROUP_COUNT_EVENT_ID.contains(girl?.external_id)) {
            GlobalSharePreference.setChatGirlArriave(true)
        }
        // Since the line above may have just set the flag, this block runs when the flag is still
        // false or when from lacks "sql". For example, with the flag true and from "sql_x" it is
        // skipped, while from "" always enters it.
        if (!GlobalSharePreference.isChatGirlArriave() || !from.contains("sql")) {
            // The presenter receives the inverse of the stored quick-reply preference: true there
            // passes false here.
            if (GlobalSharePreference.isVipQuickReplyIsUseable()) {
                presenter?.setIsNotUseable(false)
            } else {
                presenter?.setIsNotUseable(true)
            }
        }
    }

    override fun darkWindow() {
        val params = requireActivity().window
            .attributes
        // An alpha of 0.7 fades the whole activity window; resetWindow sets it back to 1.
        params.alpha = 0.7f
        requireActivity().window.setAttributes(params)
    }

    override fun resetWindow() {
        val params = requireActivity().window
            .attributes
        params.alpha = 1f
        requireActivity().window.setAttributes(params)
    }

    override fun refreshUserUnlockedAndFulled(authorFull: Boolean, authorInfoFull: Boolean) {
        isAuthorFull = authorFull
        isAuthorInfoFull = authorInfoFull
    }

    override fun goBack() {
        // Does nothing when the fragment is no longer attached to an activity.
        if (activity != null) {
            activity!!.finish()
        }
    }

    override fun finishLoadMore() {
        (requireView().findViewById<View>(R.id.chat_refresh) as SwipeRefreshLayout).isRefreshing = false
    }

    /**
     * icon下载错误重试
     */
    private fun initIcon(icon: ImageView) {
        // The first avatar URL is loaded; girl!! and avatar[0] throw if there is no girl or her
        // avatar list is empty.
        GlobalScope.launch(Dispatchers.Main) {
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
                            // A failed load schedules exactly one retry after the given delay, and
                            // the retry's listeners do nothing further, so a second failure is
                            // final.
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
                            // Returning false lets Glide continue its normal handling of the
                            // failure on the target.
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

    fun getAuthorType(): String {
        // Returns "" when there is no girl or when her type is null.
        return if (girl == null) "" else girl!!.type ?: ""
    }

    fun getAuthorlocale(): String {
        // Returns "" when there is no girl or when her locale is null.
        return if (girl == null) "" else girl!!.locale ?: ""
    }
}
