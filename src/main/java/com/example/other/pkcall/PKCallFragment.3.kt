package com.example.other.pkcall

import analytics.AppConfigHolder
import analytics.CallEndReasonCode
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.ThreadUtils
import com.example.config.ToastUtils
import com.example.config.ViewClickUtils
import com.example.config.Logger
import com.example.config.base.fragment.BaseViewPagerFragment
import com.example.config.follow.FollowModule
import com.example.config.model.Girl
import com.example.config.model.gift.GiftModel
import com.example.config.model.liveroom.UserInfo
import com.example.config.model.threesome.ThreesomeJoinedResult
import com.example.config.view.CannotInputEditText
import com.example.config.view.CustomEditText
import com.example.config.view.RoundOutlineProvider
import com.example.config.view.RoundTextureView
import com.example.other.R
import com.example.other.pkcall.adapter.PKCallChatAdapter
import com.example.other.pkcall.adapter.PkGiftAdapter
import com.example.other.pkcall.dialog.SelectPkGirlBottomSheetDialog
import com.opensource.svgaplayer.SVGAImageView
import keyboard.KeyboardHeightListener
import app.constants.BackReasonKeys
import svga.SvgaLoader
import svga.SvgaVideoItem
import java.util.ArrayList

/**
 * Call screen for two girls, g1 and g2. Each girl has her own follow, invite, go-back, more-menu
 * and gift controls, and each control reads its girl from threesomeJoinedResult at click time, not
 * when initView runs.
 */
class PKCallFragment() : BaseViewPagerFragment() , KeyboardHeightListener {

    private var selectedGirl: UserInfo? = null
    private var tCallId: String? = null
    private var giftList: ArrayList<GiftModel>? = null

    private var firstGiftAdapter: PkGiftAdapter? = null
    private var secondGiftAdapter: PkGiftAdapter? = null
    companion object {
        fun getRoomIdKey(): String = ARG_ROOMID
        fun getUserUdidKey(): String = ARG_USERUDID
        fun getTCallIdKey(): String = ARG_TCALLID
        fun getAvatar1Key(): String = ARG_AVATAR1
        fun getAvatar2Key(): String = ARG_AVATAR2
        fun getStreamIdKey(): String = ARG_STREAMID
        fun getArg1v1RemainTime(): String = ARG_1V1_REMAIN_TIME

        /**
         * The bundle becomes the fragment's arguments unchanged, so callers should fill it using
         * the key getters above.
         */
        fun newInstance(bundle: Bundle?): PKCallFragment {
            val fragment = PKCallFragment()
            fragment.arguments = bundle
            return fragment
        }
    }


    private var followModule: FollowModule? = null

    internal var threesomeJoinedResult: ThreesomeJoinedResult? = null
    internal var invitingGirl1: Girl? = null
    internal var invitingGirl2: Girl? = null

    /**
     * Cursor position recorded by the previous delete key event, or -1 when none is recorded. The
     * key listener uses it to decide when to drop the selected-girl tag.
     */
    private var inputMsgSelectIndex = -1
    private fun initView() {
        val cl_loading = requireView().findViewById<ConstraintLayout>(R.id.cl_loading)
        // The loading overlay is shown first because the SVGA callback checks its visibility to
        // decide whether to play.
        cl_loading?.visibility = View.VISIBLE
        val iv_hang_out = requireView().findViewById<ImageView>(R.id.iv_hang_out)
        iv_hang_out?.let {
            ViewClickUtils.setClickListener(it) {
                // 关闭
                val context = context
                if (context != null) {
                    PopuWindowsHint.showConfirmPopup(
                        context,
                        "",
                        resources.getString(R.string.threesome_verify_close__desc),
                        resources.getString(R.string.ok),
                        resources.getString(R.string.cancel),
                        FinishCallback(this@PKCallFragment)
                    ).showAt(it)
                }
            }
        }

        // The adapter starts with no data, and messages are added to it later.
        val chatAdapter = PKCallChatAdapter(null)
        chatAdapter.run {
            setOnItemChildClickListener { adapter, view, index ->
                val msg = adapter.data[index] as BaseMsg
                if (msg is GirlSayHiMsg) {
                    // A row stays LOADING until a send callback resolves it, so taps during that
                    // time can't send the same greeting twice.
                    if (msg.uiState == UIState.LOADING) {
                        return@setOnItemChildClickListener
                    }
                    // Nothing is sent and the row keeps its state when the text is empty.
                    if (message != "") {
                        msg.uiState = UIState.LOADING
                        // The "to_say_hi" payload asks the adapter for a partial rebind of this
                        // row instead of a full redraw.
                        adapter.notifyItemChanged(index, "to_say_hi")
                        val imMessage = ChatMessageBuilder.createCommonMessage(
                            message.orEmpty(),
                            myInfo,
                            threesomeJoinedResult?.g1Info,
                            ChatUtils.getChatRoomMessageExtension(3, 1000)
                        )
                        // Either outcome leaves the row in COMMON or ERROR. COMMON also takes the
                        // sent content, and ERROR lets the user tap again.
                        ChatMessageHelper.sendMsg(imMessage,
                            C.Girl1Place,
                            null,
                            { msg.imMessage.uuid == imMessage.uuid },
                            SayHiMsg.SomeBodySayHiMsg,
                            { result ->
                                val msgResult = result.getData<RTMResult>().data
                                if (msgResult?.isSuccess == true) {
                                    msg.message = imMessage.content
                                    msg.uiState = UIState.COMMON
                                } else {
                                    msg.uiState = UIState.ERROR
                                }
                                adapter.notifyItemChanged(index, "to_say_hi")

                            },
                            {
                                msg.uiState = UIState.ERROR
                                adapter.notifyItemChanged(index, "to_say_hi")
                            }
                        )
                    }
                }
            }
        }
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.chat_list)
        recyclerView?.apply {
            layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false)
            adapter = chatAdapter
        }
        val et_fake = requireView().findViewById<CannotInputEditText>(R.id.et_fake)
        et_fake?.let {
            ViewClickUtils.setClickListener(it) { view -> EditTextTapCallback.invoke(view) }
        }

        val input_msg = requireView().findViewById<CustomEditText>(R.id.input_msg)
        input_msg?.let {
            it.setOnTouchListener { view, event ->
                if (event?.action == MotionEvent.ACTION_DOWN || event?.action == MotionEvent.ACTION_UP) {
                    val tv_girl_first = view?.findViewById<TextView>(R.id.tv_girl_first)
                    tv_girl_first?.let {
                        it.text = threesomeJoinedResult?.g1Info?.nickname.orEmpty()
                        it.setTextColor(Color.parseColor("#FF3EF5"))
                    }
                    val tv_girl_second = view?.findViewById<TextView>(R.id.tv_girl_second)
                    tv_girl_second?.let {
                        it.text = threesomeJoinedResult?.g2Info?.nickname.orEmpty()
                        it.setTextColor(Color.parseColor("#64FAFF"))
                    }

                    val anim_hint = requireView().findViewById<LottieAnimationView>(R.id.anim_hint)
                    val tv_hint = requireView().findViewById<TextView>(R.id.tv_hint)
                    val iv_close_hint = requireView().findViewById<ImageView>(R.id.iv_close_hint)
                    val iv_girl_icon = requireView().findViewById<FrescoImageView>(R.id.iv_girl_icon)
                    // The hint views are hidden only if the animation was still running. A hint
                    // that already ended keeps its current visibility.
                    if (anim_hint?.isAnimating == true) {
                        anim_hint.pauseAnimation()
                        anim_hint.isGone = true
                        tv_hint?.isGone = true
                        iv_close_hint?.isGone = true
                        iv_girl_icon?.isGone = true
                    }
                    tv_hint?.performClick()
                }

                // Returning false leaves the touch unconsumed, so the EditText still gets focus
                // and cursor placement.
                false
            }
        }

        input_msg?.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    // The tag is cleared only when the recorded position was 0 and the cursor is
                    // still at 0. onKey is called for both ACTION_DOWN and ACTION_UP and the
                    // action isn't checked, so one press at position 0 records 0 on down and
                    // clears on up.
                    if (inputMsgSelectIndex == 0 && requireView().findViewById<CustomEditText>(R.id.input_msg)?.selectionEnd == 0) {
                        selectedGirl = null
                        requireView().findViewById<TextView>(R.id.tv_girl_select)?.visibility = View.GONE
                        inputMsgSelectIndex = -1
                    } else {
                        inputMsgSelectIndex =
                            requireView().findViewById<CustomEditText>(R.id.input_msg)?.selectionStart ?: -1
                    }
                }
                // Returning false lets the EditText still handle the key itself.
                return false
            }
        })

        input_msg?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // A null sequence counts as length 0, which shows the "no message" send icon.
                if ((p0?.length ?: 0) > 0) {
                    requireView().findViewById<ImageView>(R.id.send)?.setImageResource(R.drawable.btn_send_msg)
                } else {
                    requireView().findViewById<ImageView>(R.id.send)?.setImageResource(R.drawable.btn_send_nomsg)
                }
            }

            override fun afterTextChanged(p0: Editable?) {
            }
        })
        val btnSend = requireView().findViewById<ImageView>(R.id.send)
        btnSend?.let {
            ViewClickUtils.setClickListener(it) {
                sendMsg()
            }
        }

        val iv_follow_girl1 = requireView().findViewById<ImageView>(R.id.iv_follow_girl1)
        iv_follow_girl1?.let {
            ViewClickUtils.setClickListener(it) {
                getFollowModule()?.follow(
                    FollowModule.FollowType.FOLLOW, threesomeJoinedResult?.g1Info?.udid.toString(),
                    threesomeJoinedResult?.g1Info?.country.toString(), threesomeJoinedResult?.g1Info?.nickname.toString()
                )
                requireView().findViewById<ImageView>(R.id.iv_follow_girl1)?.visibility = View.GONE
                sendFollowMsg(threesomeJoinedResult?.g1Info)
            }
        }
        val iv_follow_girl2 = requireView().findViewById<ImageView>(R.id.iv_follow_girl2)
        iv_follow_girl2?.let {
            ViewClickUtils.setClickListener(it) {
                getFollowModule()?.follow(
                    FollowModule.FollowType.FOLLOW, threesomeJoinedResult?.g2Info?.udid.toString(),
                    threesomeJoinedResult?.g2Info?.country.toString(), threesomeJoinedResult?.g2Info?.nickname.toString()
                )
                requireView().findViewById<ImageView>(R.id.iv_follow_girl2)?.visibility = View.GONE
                sendFollowMsg(threesomeJoinedResult?.g2Info)
            }
        }

        val iv_join_girl1 = requireView().findViewById<ImageView>(R.id.iv_join_girl1)
        iv_join_girl1?.apply {
            // Join, invite and go-back controls start hidden.
            visibility = View.GONE
            ViewClickUtils.setClickListener(this) {
                // Only one invite per slot can be pending. A second tap shows a toast instead of
                // opening another dialog.
                if (invitingGirl1 != null) {
                    ToastUtils.showResource(R.string.threesome_inviting)
                    return@setClickListener
                }
                // Slot "g1" is the one being filled here. The g2 branch passes the same arguments
                // with the roles swapped: the other girl's udid and the udid already being invited
                // to the other slot.
                val dialog = SelectPkGirlBottomSheetDialog.create(
                    threesomeJoinedResult?.g2Info?.udid ?: "",
                    tCallId,
                    "g1",
                    threesomeJoinedResult?.callTopic ?: "",
                    invitingGirl2?.udid
                )
                dialog?.setInviteResultSuccess(InviteGirl1Callback(this@PKCallFragment))
                // The dialog is shown only while the activity is alive, since a fragment
                // transaction on a finishing or destroyed activity can fail.
                if (activity?.isFinishing == false && activity?.isDestroyed == false) {
                    dialog!!.show(childFragmentManager, "SelectPkGirlBottomSheetDialog")
                }
            }

        }

        // The text button forwards to the icon so both share the pending-invite check.
        val tv_invite_girl1 = requireView().findViewById<TextView>(R.id.tv_invite_girl1)
        tv_invite_girl1?.apply {
            visibility = View.GONE
            ViewClickUtils.setClickListener(this) {
                val iv = requireView().findViewById<ImageView>(R.id.iv_join_girl1)
                iv?.performClick()
            }
        }

        val tv_go_back_girl1 = requireView().findViewById<TextView>(R.id.tv_go_back_girl1)
        tv_go_back_girl1?.apply {
            visibility = View.GONE
            ViewClickUtils.setClickListener(this) {
                Logger.e(TAG, "tv_go_back_girl1")
                // The current call is released before the 1v1 screen opens and this activity
                // finishes. If transformGirl gives null, the call still ends and the activity
                // still closes.
                release(BackReasonKeys.getBack1v1(), CallEndReasonCode.getEndReason())
                threesomeJoinedResult?.g1Info?.let {
                    Girl.transformGirl(it)?.let {
                        toPlayVideoActivity(it)
                    }
                }
                activity?.finish()
            }
        }

        val iv_join_girl2 = requireView().findViewById<ImageView>(R.id.iv_join_girl2)
        iv_join_girl2?.apply {
            visibility = View.GONE
            ViewClickUtils.setClickListener(this) {
                if (invitingGirl2 != null) {
                    ToastUtils.showResource(R.string.threesome_inviting)
                    return@setClickListener
                }
                val dialog = SelectPkGirlBottomSheetDialog.create(
                    threesomeJoinedResult?.g1Info?.udid ?: "",
                    tCallId,
                    "g2",
                    threesomeJoinedResult?.callTopic ?: "",
                    invitingGirl1?.udid
                )
                dialog?.setInviteResultSuccess(InviteGirl2Callback(this@PKCallFragment))
                if (activity?.isFinishing == false && activity?.isDestroyed == false) {
                    dialog!!.show(childFragmentManager, "SelectPkGirlBottomSheetDialog")
                }
            }

        }

        val tv_invite_girl2 = requireView().findViewById<TextView>(R.id.tv_invite_girl2)
        tv_invite_girl2?.apply {
            visibility = View.GONE
            ViewClickUtils.setClickListener(this) {
                val iv = requireView().findViewById<ImageView>(R.id.iv_join_girl2)
                iv?.performClick()
            }
        }

        val tv_go_back_girl2 = requireView().findViewById<TextView>(R.id.tv_go_back_girl2)
        tv_go_back_girl2?.apply {
            visibility = View.GONE
            ViewClickUtils.setClickListener(this) {
                Logger.e(TAG, "tv_go_back_girl2")
                release(BackReasonKeys.getBack1v1(), CallEndReasonCode.getEndReason())
                threesomeJoinedResult?.g2Info?.let {
                    Girl.transformGirl(it)?.let {
                        toPlayVideoActivity(it)
                    }
                }
                activity?.finish()
            }
        }
        val iv_top_more_girl1 = requireView().findViewById<ImageView>(R.id.iv_top_more_girl1)
        iv_top_more_girl1?.let {
            ViewClickUtils.setClickListener(it) {
                val activity = activity
                if (activity != null) {
                    PopuWindowsHint.showMorePopup(
                        activity,
                        it,
                        Girl1ActionCallback(this, activity, it)
                    )
                }
            }
        }

        val iv_top_more_girl2 = requireView().findViewById<ImageView>(R.id.iv_top_more_girl2)
        iv_top_more_girl2?.let {
            ViewClickUtils.setClickListener(it) {
                val activity = activity
                if (activity != null) {
                    PopuWindowsHint.showMorePopup(
                        activity,
                        it,
                        Girl2ActionCallback(activity, this, it)
                    )
                }
            }
        }
        // 设置第一个 RecyclerView
        firstGiftAdapter = PkGiftAdapter(giftList, object : PkGiftAdapter.OnGiftClickListener {
            override fun onGiftClick(gift: GiftModel) {
                // The recipient has to be set before checkAvailableNumSendGift, because this one
                // method serves both rows and only the recipient tells g1 from g2.
                setCurrentToGiftUserInfo(threesomeJoinedResult?.g1Info)
                checkAvailableNumSendGift(
                    gift,
                    AppConfigHolder.getSourceKey()
                )
            }
        })
        requireView().findViewById<RecyclerView>(R.id.first_gift_rv)?.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.first_gift_rv)?.adapter = firstGiftAdapter


        // 设置第二个 RecyclerView
        secondGiftAdapter = PkGiftAdapter(giftList, object : PkGiftAdapter.OnGiftClickListener {
            override fun onGiftClick(gift: GiftModel) {
                // Same flow as the first row, with g2 as the recipient.
                setCurrentToGiftUserInfo(threesomeJoinedResult?.g2Info)
                checkAvailableNumSendGift(
                    gift,
                    AppConfigHolder.getSourceKey()
                )
            }
        })
        requireView().findViewById<RecyclerView>(R.id.second_gift_rv)?.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.second_gift_rv)?.adapter = secondGiftAdapter

        // Tapping the row container, rather than a gift item, opens the full gift panel for that
        // girl.
        requireView().findViewById<ConstraintLayout>(R.id.first_gift_layout)?.let {
            ViewClickUtils.setClickListener(it) {
                showGiftPanDialog(threesomeJoinedResult?.g1Info)
            }
        }

        requireView().findViewById<ConstraintLayout>(R.id.second_gift_layout)?.let {
            ViewClickUtils.setClickListener(it) {
                showGiftPanDialog(threesomeJoinedResult?.g2Info)
            }
        }

        //选择女孩
        requireView().findViewById<TextView>(R.id.tv_girl_first)?.let {
            ViewClickUtils.setClickListener(it) {
                // Choosing a girl tags the message with her nickname and stores her in
                // selectedGirl. The delete handling in the key listener can undo this.
                requireView().findViewById<TextView>(R.id.tv_girl_select)?.let {
                    it.text = threesomeJoinedResult?.g1Info?.nickname ?: ""
                }
                // "#ffff3ef5" is the same colour as "#FF3EF5" in the touch listener, only with an
                // explicit alpha of ff. Keep the two in step, and likewise "#ff64faff" with
                // "#64FAFF".
                requireView().findViewById<TextView>(R.id.tv_girl_select)?.setTextColor(Color.parseColor("#ffff3ef5"))
                requireView().findViewById<TextView>(R.id.tv_girl_select)?.visibility = View.VISIBLE
                selectedGirl = threesomeJoinedResult?.g1Info
            }
        }
        requireView().findViewById<TextView>(R.id.tv_girl_second)?.let {
            ViewClickUtils.setClickListener(it) {
                requireView().findViewById<TextView>(R.id.tv_girl_select)?.let {
                    it.text = threesomeJoinedResult?.g2Info?.nickname ?: ""
                }
                requireView().findViewById<TextView>(R.id.tv_girl_select)?.setTextColor(Color.parseColor("#ff64faff"))
                requireView().findViewById<TextView>(R.id.tv_girl_select)?.visibility = View.VISIBLE
                selectedGirl = threesomeJoinedResult?.g2Info
            }
        }

        SvgaLoader(context).load("pk_call_loading.svga", object : SvgaLoader.SvgaLoadCallback {
            override fun onLoaded(videoItem: SvgaVideoItem) {
                requireView().findViewById<SVGAImageView>(R.id.svga_threesome_loading)?.setVideoItem(videoItem)
                // For SVGAImageView, loops = 0 means repeat without end.
                requireView().findViewById<SVGAImageView>(R.id.svga_threesome_loading)?.loops = 0
                // Playback starts only if the loading overlay is still visible when the asset
                // finishes loading. If the overlay was already hidden, the item is set but stays
                // paused.
                if (requireView().findViewById<ConstraintLayout>(R.id.cl_loading)?.visibility == View.VISIBLE) {
                    requireView().findViewById<SVGAImageView>(R.id.svga_threesome_loading)?.stepToFrame(0, true)
                }
            }

            // When the load fails, the overlay just stays without animation.
            override fun onError() {
            }

        })

        updateLoadingHead()

        // onInitViewDelayed runs 1000 ms after initView on the posted thread and receives this
        // fragment.
        ThreadUtils.postDelayed({
            onInitViewDelayed(this)
        }, 1000)

        // A 30 px corner radius takes effect only together with clipToOutline. Without it, the
        // outline provider does not crop the texture.
        requireView().findViewById<RoundTextureView>(R.id.texture_user)?.outlineProvider = RoundOutlineProvider(30f)
        requireView().findViewById<RoundTextureView>(R.id.texture_user)?.clipToOutline = true
    }


}
