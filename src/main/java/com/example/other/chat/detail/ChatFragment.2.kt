package com.example.other.chat.detail

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.example.cache.AvatarCache
import com.example.config.ActivityViewManager
import com.example.config.CommonConfig
import com.example.config.ImageLoader2
import com.example.config.ImageUrl
import com.example.config.KeyboardUtils
import com.example.config.Logger
import com.example.config.ThreadUtils
import com.example.config.base.fragment.BaseViewPagerFragment
import com.example.config.coin.AddActivity
import com.example.config.dialog.gift.GiftLiveAdapter
import com.example.config.dialog.gift.GiftPanDialog2
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.model.FeedbackNode
import com.example.config.model.Girl
import com.example.config.model.gift.GiftModel
import com.example.config.view.CircleCropTransformation
import com.example.other.R
import com.example.other.chat.ChatTipAdapter
import com.opensource.svgaplayer.SVGAImageView
import svga.SvgaLoader
import svga.SvgaVideoItem
import org.json.JSONObject
import app.constants.GiftCategoryKeys
import app.constants.LiveStatusKeys
import analytics.EventReporter
import analytics.LogKeys
import analytics.SensorsLogReporter
import analytics.UserSession
import keyboard.KeyboardHeightListener

class ChatFragment : BaseViewPagerFragment(), ChatView, KeyboardHeightListener {
    lateinit var adapter: ChatTipAdapter
    var girl: Girl? = null;
    var svga_iv_hand: SVGAImageView? = null;
    var giftPanDialog: GiftPanDialog2? = null;
    var authorId: String? = "0";
    private var authorAvator: String? = "";
    /**
     * In initIcon, only the value "real" gets its own avatar path. Any other value, including this
     * default, takes the avatar-list path.
     */
    private var authorType: String? = "mock";
    private var from = "";
    private var sendedMsgTip = false;
    private var isDiscountVip = false;
    companion object {
        /**
         * Params become the arguments as given, null included. entranceType is set on the
         * instance, not stored in the Bundle.
         */
        fun newInstance5(params: Bundle?, entranceType: String?): ChatFragment {
            val fragment = ChatFragment();
            fragment.arguments = params;
            fragment.entranceType = entranceType;
            return fragment;
        }

        fun getSmsSendTimeMap(): HashMap<String, Long> = smsSendTimeMap;

        fun getArgParam1(): String = ARG_PARAM1

        fun getArgParam2(): String = ARG_PARAM2

        fun getArgParam3(): String = ARG_PARAM3

        fun getArgParam7(): String = ARG_PARAM7

        fun getArgParam8(): String = ARG_PARAM8

        fun getArgParam10(): String = ARG_PARAM10

        fun getArgParam12(): String = ARG_PARAM12
    }

    private fun initAnim() {
        // showSayHiHandAnim runs only after the asset loads. A load error leaves the hand
        // animation unset and nothing is shown.
        SvgaLoader(context).loadFromAssets("say_hi.svga", object : SvgaLoader.SvgaLoadCallback {
            override fun onComplete(videoItem: SvgaVideoItem) {
                svga_iv_hand?.setVideoItem(videoItem);
                showSayHiHandAnim();
            }

            override fun onError() {

            }
        });
    }


    private fun initGiftPan() {
        // The dialog and its listeners are created once and reused on later calls.
        if (giftPanDialog == null) {
            giftPanDialog = GiftPanDialog2.newInstance(LiveStatusKeys.chat);
            giftPanDialog?.setGiftClickListener(object : GiftLiveAdapter.OnGiftClickListener {
                override fun onGiftClick(giftModel: GiftModel) {
                    sendGift(giftModel);
                    // Gifts of the newLucky type keep the panel open after sending. Every other
                    // gift closes it.
                    if (giftModel.giftType != GiftCategoryKeys.newLucky) {
                        giftPanDialog?.dismiss()
                    }
                }
            });
            giftPanDialog?.setRechargeClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    //创建JSONObject对象
                    val obj = JSONObject()
                    // A failure while building or tracking the event is only printed, so the
                    // recharge screen still opens.
                    try {
                        obj.put(LogKeys.elementName, "recharge")
                        obj.put(LogKeys.elementType, "BUTTON")
                        obj.put(LogKeys.action, "OPEN")
                        obj.put("author_id_str", girl?.authorId)
                        obj.put("page_url", "Dialogue")
                        obj.put("page_url_parameter", authorId)
                        EventReporter.instance.trackElementEvent(obj)

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // The fallback function and source channel are set before AddActivity starts.
                    SensorsLogReporter.setFallbackFunction(UserSession.currentFunction())
                    SensorsLogReporter.setFallbackSourceChannel(UserSession.sourceChannel())
                    startActivity(Intent(activity, AddActivity::class.java))
                }
            });
        }
    }

    private fun initIcon(view: ImageView) {
        // With no girl or an empty avatar list, the default icon is always shown, whatever the
        // author type.
        if (girl != null && girl!!.avatarList != null && girl!!.avatarList!!.isNotEmpty()) {
            // A "real" author uses only authorAvator and falls back to the default icon when it is
            // blank. The avatar list is ignored.
            if (authorType == "real") {
                if (authorAvator.isNullOrBlank()) {
                    ImageLoader2.with(ActivityViewManager.appContext).load(R.drawable.default_icon)
                        .error(R.drawable.default_icon).skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .transform(CircleCropTransformation(ActivityViewManager.appContext)).into(view);
                    return;
                }
                ImageLoader2.with(ActivityViewManager.appContext).load(ImageUrl(authorAvator))
                    .error(R.drawable.default_icon).skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .transform(CircleCropTransformation(ActivityViewManager.appContext)).into(view);
                return;
            }
            // This branch and the ones below are reached only for a non-"real" author with a
            // non-empty avatar list. The order is: first avatar URL, then authorAvator, then the
            // assistant icon, then the default icon.
            if (!girl?.avatarList.isNullOrEmpty() && !girl?.avatarList?.get(0)?.url.isNullOrEmpty()) {
                AvatarCache.instance.loadAvatarList(
                    girl?.avatarList?.get(0)?.url ?: authorAvator,
                    authorId,
                    girl?.avatarList,
                    view,
                    RequestOptions().error(R.drawable.error).skipMemoryCache(false).transform(
                        CircleCropTransformation(ActivityViewManager.appContext)
                    ).diskCacheStrategy(DiskCacheStrategy.ALL),
                    DrawableTransitionOptions.withCrossFade()
                );
                return;
            }
            if (!authorAvator.isNullOrBlank()) {
                ImageLoader2.with(ActivityViewManager.appContext).load(ImageUrl(authorAvator))
                    .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)
                    .transform(CircleCropTransformation(ActivityViewManager.appContext)).into(view);
                return;
            }
            if (authorId == CommonConfig.instance.badgeCounts) {
                ImageLoader2
                    .with(ActivityViewManager.appContext)
                    .load(R.drawable.icon_assistant_circle).skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .transform(CircleCropTransformation(ActivityViewManager.appContext))
                    .error(R.drawable.icon_assistant_circle)
                    .into(view);
                return;
            }
            ImageLoader2.with(ActivityViewManager.appContext).load(R.drawable.default_icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)
                .transform(CircleCropTransformation(ActivityViewManager.appContext)).into(view);
            return;
        }
        ImageLoader2
            .with(ActivityViewManager.appContext).load(R.drawable.default_icon).skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .transform(CircleCropTransformation(ActivityViewManager.appContext))
            .error(R.drawable.default_icon)
            .into(view);
    }

    private fun onFeedbackSubNodeClick(node: FeedbackNode, adapter: BaseQuickAdapter<*, *>, v: View, position: Int) {
        if (!node.subNodeItemList.isNullOrEmpty()) {
            // Position indexes the node's own sub-node list and must be below its size. A null or
            // empty list does nothing.
            selectFeedBackNode(node.subNodeItemList!![position])
        }
    }

    private fun onRootKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        var handled = false
        // Only the key-up half of a back press is consumed, so one press triggers one back
        // navigation. The key-down event returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            // The result code is set only when "from" is non-empty, and always before
            // onBackPressed finishes the screen.
            if (from.isNotEmpty()) {
                activity?.setResult(4939)
            }
            activity?.onBackPressed()
            handled = true
        }
        return handled
    }

    /**
     * Returns false so the list still gets the touch and can scroll. Meanwhile the input loses
     * focusability and the keyboard and gift panel close.
     */
    private fun onListTouch(v: View?, event: MotionEvent?): Boolean {
        requireView().findViewById<AppCompatEditText>(R.id.edit_msg)?.isFocusable = false
        activity?.let { KeyboardUtils.hideKeyboard(it) }
        hideGiftPan()
        return false
    }

    // Scrolls to the last item when the list's bottom edge moves up.
    private fun onListLayoutChange(
        v: View?, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // Fires only when the bottom edge moves up. For example, an old bottom of 1800 and a new
        // bottom of 1100 scrolls the list, while a list that grows or keeps its size does not.
        if (bottom < oldBottom) {
            val listAdapter = requireView().findViewById<RecyclerView>(R.id.list)?.adapter
            if (listAdapter != null) {
                requireView().findViewById<RecyclerView>(R.id.list).layoutManager?.smoothScrollToPosition(
                    requireView().findViewById(R.id.list), null, listAdapter.itemCount
                )
            }
        }
    }

    /**
     * Focusability is restored here after onListTouch removed it. Returning false lets the field
     * still handle the touch as usual.
     */
    private fun onEditMsgTouch(v: View?, event: MotionEvent): Boolean {
        Logger.d("edit_msg", "Touch:" + event.action)
        requireView().findViewById<AppCompatEditText>(R.id.edit_msg)?.isFocusable = true
        hideGiftPan()
        requireView().findViewById<AppCompatEditText>(R.id.edit_msg)?.isFocusableInTouchMode = true
        // The scroll is deferred by 300 ms instead of running inside the touch event.
        ThreadUtils.postDelayed({ scrollList() }, 300L)
        return false
    }

    private fun onEditMsgFocusChange(v: View?, hasFocus: Boolean) {
        // System, service and badgeCounts conversations skip all banner and hint changes on focus.
        if (authorId != CommonConfig.instance.systemAuthorId && authorId != CommonConfig.instance.serviceAuthorId
            && authorId != CommonConfig.instance.badgeCounts
        ) {
            if (hasFocus) {
                hideAnimation()
                if (!CommonConfig.instance.isVip) {
                    // The discount banner shows only on the first focus gain by a non-VIP user in
                    // this fragment. Later focus gains hide it, because isDiscountVip stays true.
                    if (!isDiscountVip) {
                        requireView().findViewById<ConstraintLayout>(R.id.discount_cl)?.visibility = View.VISIBLE
                        requireView().findViewById<AppCompatEditText>(R.id.edit_msg)?.hint = ""
                        requireView().findViewById<LinearLayout>(R.id.msg_tip)?.visibility = View.GONE
                        requireView().findViewById<RecyclerView>(R.id.chat_tip_recycler_view)?.visibility = View.GONE
                        isDiscountVip = true
                    } else {
                        requireView().findViewById<ConstraintLayout>(R.id.discount_cl)?.visibility = View.GONE
                        requireView().findViewById<AppCompatEditText>(R.id.edit_msg)?.hint = ""
                    }
                } else {
                    requireView().findViewById<ConstraintLayout>(R.id.discount_cl)?.visibility = View.GONE
                    requireView().findViewById<AppCompatEditText>(R.id.edit_msg)?.hint = "Enjoy VIP free text now~"
                }
            } else if (!CommonConfig.instance.isVip) {
                requireView().findViewById<ConstraintLayout>(R.id.discount_cl)?.visibility = View.GONE
                requireView().findViewById<AppCompatEditText>(R.id.edit_msg)?.hint = ""
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.discount_cl)?.visibility = View.GONE
                requireView().findViewById<AppCompatEditText>(R.id.edit_msg)?.hint = "Enjoy VIP free text now~"
            }
        }
    }

    /**
     * Position indexes CommonConfig quickMessages, so the adapter is expected to list the same
     * items.
     */
    private fun onQuickMsgItemClick(adapter: BaseQuickAdapter<*, *>, v: View, position: Int) {
        requireView().findViewById<AppCompatEditText>(R.id.edit_msg)
            .setText(CommonConfig.instance.quickMessages[position])
        requireView().findViewById<TextView>(R.id.send)?.performClick()
        requireView().findViewById<LinearLayout>(R.id.msg_tip)?.visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.chat_tip_recycler_view)?.visibility = View.GONE
        // Records that a quick message was sent.
        sendedMsgTip = true
        val obj = JSONObject()
        try {
            EventReporter.instance.trackEvent(SensorsLogSender.Events.click_msg_detail_quickMsg, obj)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
