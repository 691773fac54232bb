package com.example.other.author

import android.media.MediaPlayer
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.example.cache.AvatarCache
import com.example.config.AppContextHolder
import com.example.config.CommonConfig
import com.example.config.ImageLoader2
import com.example.config.ImageUrl
import com.example.config.base.fragment.BasePayFragment
import com.example.config.dialog.gift.GiftLiveAdapter
import com.example.config.dialog.gift.GiftPanDialog2
import com.example.config.model.Girl
import com.example.config.model.Video
import com.example.config.model.gift.GiftModel
import com.example.other.R
import com.example.other.play.PlayVideoNewActivity
import app.constants.ContentTypeKeys
import app.constants.RoomTypes
import app.constants.TagKeys

class AuthorFragment : BasePayFragment(), AuthorView {

    companion object Companion {
        // Argument keys
        private lateinit var ARG_DATA_FROM: String
        private lateinit var ARG_AUTHOR_ID: String
        private lateinit var ARG_AUTHOR_NAME: String
        private lateinit var ARG_AUTHOR_AVATOR: String
        private lateinit var ARG_AUTHOR_TYPE: String
        private lateinit var ARG_VIDEO_ID: String
        private lateinit var ARG_AUTHOR_UDID: String
        private lateinit var ARG_AUTHOR_AGE: String
        private lateinit var ARG_AUTHOR_LIKED: String
        private lateinit var WHATSAPP: String
        private lateinit var SWIPE_VIDEO_URL: String
        private lateinit var IS_FROM_SWIPE: String
        private lateinit var ARG_PARAM_SWIPE_CUR_POS: String
        private lateinit var SOURCE_CHANNEL: String
        private lateinit var ARG_LABEL: String
    }

    private var sourceChannel: String? = null
    private var label: String? = null
    private var liked = false
    private var blocked = false
    private var isFromSwipe = false
    private var swipeVideoUrl: String? = ""
    private var argFrom: String? = null
    private var authorId: String? = null
    private var authorUdid: String? = null
    private var authorName: String? = null
    private var authorAvator: String? = null
    private var authorType: String? = null
    private var whatsappAccount: String? = null
    private var videoId: String? = null
    private var authorAge: String? = null
    private var swipePos: Int = 0
    private val data = ArrayList<Video>()
    private var mediaPlayer: MediaPlayer? = null

    private var authorCallback: AuthorAdapter.AuthorCallback? = null
    private var cardId: Int? = null

    private var giftPanDialog: GiftPanDialog2? = null

private fun initGiftPan() {
        hideSoftInput()

        // The dialog is created once and reused, so the click listener is attached only on first
        // creation.
        if (this.giftPanDialog == null) {
            this.giftPanDialog = GiftPanDialog2.createInstance()
            this.giftPanDialog?.setGiftClickListener(object : GiftLiveAdapter.OnGiftClickListener {
                override fun onGiftClick(gift: GiftModel) {
                    // The send check runs before the dismissal, while the pan is still showing.
                    this@AuthorFragment.checkAvailableNumSendGift(gift)
                    this@AuthorFragment.getGiftPanDialog()?.dismiss()
                }
            })
        }
        val activity = activity
        // The pan is shown only while the fragment is attached to an activity.
        if (activity != null) {
            giftPanDialog?.updateCoins("")
            giftPanDialog?.show(activity.getSupportFragmentManager())
        }
    }

private fun initList() {
        val root = this.requireView()
        root?.let {
            val recyclerView = it.findViewById<RecyclerView>(R.id.list)
            recyclerView?.run {
                val adapter =
                    AuthorAdapter(
                        this@AuthorFragment.data,
                        this@AuthorFragment.presenter.getAuthor()!!,
                        authorCallback,
                        ContentTypeKeys.instance.getAuthor()
                    )
                recyclerView.setAdapter(adapter)
                adapter
            }
        }
    }

    private fun initData() {
        if (arguments == null) return

        // Each of these fields is overwritten only when its key is present, so an absent key keeps
        // the value set at declaration.
        if (arguments?.get(SOURCE_CHANNEL) != null) sourceChannel = arguments?.getString(SOURCE_CHANNEL) ?: ""
        if (arguments?.get(ARG_LABEL) != null) label = arguments?.getString(ARG_LABEL) ?: TagKeys.instance.getOther()
        if (arguments?.get(IS_FROM_SWIPE) != null) isFromSwipe = arguments?.getBoolean(IS_FROM_SWIPE) ?: false
        if (arguments?.get(SWIPE_VIDEO_URL) != null) swipeVideoUrl = arguments?.getString(SWIPE_VIDEO_URL) ?: ""
        if (arguments?.get(ARG_PARAM_SWIPE_CUR_POS) != null) swipePos = arguments?.getInt(ARG_PARAM_SWIPE_CUR_POS) ?: 0
        if (arguments?.get(ARG_VIDEO_ID) != null) videoId = arguments?.getString(ARG_VIDEO_ID, "-1") ?: "-1"
        authorAvator = arguments?.getString(ARG_AUTHOR_AVATOR, "") ?: presenter.getAuthor()?.avatarList?.get(0)?.url ?: ""
        authorName = arguments?.getString(ARG_AUTHOR_NAME, "") ?: presenter.getAuthor()?.nickname ?: ""
        argFrom = arguments?.getString(ARG_DATA_FROM, "") ?: ""
        authorId = arguments?.getString(ARG_AUTHOR_ID, "-1") ?: presenter.getAuthor()?.authorId ?: "-1"
        authorUdid = arguments?.getString(ARG_AUTHOR_UDID, "-1") ?: presenter.getAuthor()?.udid ?: "-1"

        // An empty or "-1" udid falls back to the author id, so "-1" with id "42" gives udid "42".
        // When both are "-1", udid stays "-1".
        authorUdid = if(authorUdid.isNullOrEmpty() || authorUdid == "-1") authorId else authorUdid

        authorAge = arguments?.getString(ARG_AUTHOR_AGE, "0") ?: "0"
        whatsappAccount = arguments?.getString(WHATSAPP, "") ?: ""
        authorType = arguments?.getString(ARG_AUTHOR_TYPE, "") ?: ""
        liked = arguments?.getBoolean(ARG_AUTHOR_LIKED, false) ?: false
        // For the "chatGirl" type, the presenter's author takes the id passed in the arguments.
        if ("chatGirl" == authorType) presenter.getAuthor()?.setAuthorId(authorId)

        // -1 marks an absent card id, and any negative value leaves cardId null.
        val cardIdArg = arguments?.getInt(PlayVideoNewActivity.getCardIdKey(), -1) ?: -1
        if (cardIdArg >= 0) {
            cardId = cardIdArg
        }
    }

private fun onDisplaySettingClick(fragment: AuthorFragment, view: View) {
        fragment.onDisplaySettingButton(2)
    }

fun loadIcon(avatarUrl: String?, avatarList: ArrayList<Girl.AvatarBean>?) {
        // An explicit avatarUrl takes precedence over the argument avatar, and AvatarCache may
        // replace either for this author id.
        val url = AvatarCache.getInstance().checkUrl(authorId, avatarUrl ?: authorAvator)
        // The listener gets the author id as a Long, or null when the id is not numeric, such as
        // "abc".
        ImageLoader2.with(AppContextHolder.instance.getAppContext()).load(ImageUrl(url))
            .listener(AvatarLoadListener2(url, avatarList, this, authorId?.toLongOrNull()))
            .error(R.drawable.error)
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(requireView().findViewById<ImageView>(R.id.thumb))
    }

fun loadOptionIcon() {
        // Loading stops when the layout has no thumb view.
        if (requireView().findViewById<ImageView>(R.id.thumb) == null) return
        val avatarCache = AvatarCache.getInstance()
        val girl = presenter.getAuthor()
        var url = girl?.avatarList?.get(0)?.url
        // The argument avatar is used when there is no author, no avatar list, no first entry, or
        // no URL on that entry.
        if (girl == null || girl.avatarList == null || girl.avatarList!![0] == null || url == null) {
            url = authorAvator
        }

        avatarCache.loadAvatarList(
            url, presenter.getAuthor()?.authorId, presenter.getAuthor()?.avatarList,
            requireView().findViewById<ImageView>(R.id.thumb), RequestOptions().error(R.drawable.error).skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.DATA), DrawableTransitionOptions()
        )
    }

private fun releaseMediaPlayer(fragment: AuthorFragment) {
        fragment.mediaPlayer?.release()
    }

    fun setBlockedState() {
        // The blocked button is shown for a blocked author and hidden otherwise.
        if (blocked) {
            requireView().findViewById<TextView?>(R.id.blocked_btn)?.visibility = View.VISIBLE
            // The like button is toggled only when the session id differs from the live room type,
            // and is left untouched in live sessions.
            if (CommonConfig.getInstance().sessionId != RoomTypes.instance.getLive()) requireView().findViewById<TextView?>(
                R.id.like)?.visibility = View.GONE
        } else {
            requireView().findViewById<TextView?>(R.id.blocked_btn)?.visibility = View.GONE
            if (CommonConfig.getInstance().sessionId != RoomTypes.instance.getLive()) requireView().findViewById<TextView?>(
                R.id.like)?.visibility = View.VISIBLE
        }
    }
}
