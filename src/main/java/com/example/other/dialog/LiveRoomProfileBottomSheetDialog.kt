/*
 * Shows a bottom-sheet profile for a person tapped in a live room and fills it from the network.
 * There are two cases: a real user, loaded by userDetail into showUserView, and a hosted girl
 * profile, loaded by chatGirlInfo into showGirlView. newInstance stores a UserInfo and a flag in
 * the arguments, and getIntentData reads them back. initView checks the identity fields, fills the
 * header from UserInfo and starts one of the two requests. The shared fields authorId, dataInfo,
 * data, isWorks and isFollowBtn are written by the render methods and later read by the click
 * handlers, the unlock flow, the player launchers and the RxBus follow handler.
 */
package com.example.other.dialog

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.constants.LevelTiers
import constants.MomentSourceKeys
import app.constants.PaywallKeys
import app.constants.ProductKeys
import constants.PurchaseSources
import app.constants.RoomTypes
import app.constants.RulesTypeConstants
import app.constants.VideoSourceKeys
import app.constants.VideoTypeKeys
import app.constants.VipFeatureKeys
import analytics.EventReporter
import analytics.LogKeys
import analytics.PopAction
import analytics.SensorsLogReporter
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.example.PopuWindows.PopuWindowsHint
import com.example.cache.AvatarCache
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.CountryMapper
import com.example.config.DensityUtils
import com.example.config.DeviceIdentity
import com.example.config.ImageLoader
import com.example.config.ImageUrl
import com.example.config.LevelResourceHelper
import com.example.config.PayUtils
import com.example.config.ToastUtils
import com.example.config.ViewUtils
import com.example.config.clickWithTrigger
import com.example.config.dialog.BaseBottomSheetDialog
import com.example.config.dialog.ReportDialog
import com.example.config.follow.FollowModule
import com.example.config.log.umeng.log.SensorsLogConst.ClickAction
import com.example.config.log.umeng.log.SensorsLogConst.ClickElement
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.model.CommonResponse
import com.example.config.model.Girl
import com.example.config.model.MomentsModelList
import com.example.config.model.PlayVideos
import com.example.config.model.RealUser
import com.example.config.model.SkuModel
import com.example.config.model.Video
import com.example.config.model.VideoListModel
import com.example.config.model.liveroom.UserInfo
import com.example.config.model.square.MediaResource
import com.example.config.view.AvatarFrameView
import com.example.config.view.BuyGuardGirlPopup
import com.example.config.view.CircleCropTransformation
import com.example.other.R
import com.example.other.author.AuthorAdapter
import com.example.other.author.AuthorFragment
import com.example.other.author.AuthorMomentsAdapter
import com.example.other.author.UserProfileVideoAdapter
import com.example.other.newplay.play.PlayActivityNew
import com.example.other.newplay.play.PlayFragmentNew
import com.example.other.play.PlayUserVideoActivity
import com.example.other.wealthlevel.WealthLevelRulesBottomSheetDialog
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import event.FollowEvent
import api.ApiManager
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject

/**
 * Subclass of BaseBottomSheetDialog that supplies the layout, argument parsing, view setup, bus
 * opt-in and peek height through the base hooks; compositeDisposable, used by every request here,
 * comes from the base class.
 */
class LiveRoomProfileBottomSheetDialog : BaseBottomSheetDialog() {

    /**
     * Set only by getIntentData; initView dismisses the sheet when it is still null.
     */
    var userData: UserInfo? = null
    /**
     * When true, showGirlView makes the avatar clickable and forwards taps to
     * onLiveProfileClick.onAvatarClick.
     */
    var isToLiveRoom = false
    /**
     * Girl profile taken from the chatGirlInfo response; it stays null on the real-user path, so
     * the follow handler, unlock flow and player extras see no girl there.
     */
    var dataInfo: Girl? = null
    /**
     * True only when showGirlView filled the grid with AuthorAdapter video items; unlockWithVip
     * returns early otherwise, so unlockView's AuthorAdapter cast is reached only in that layout.
     */
    var isWorks = false

    companion object {
        /**
         * Bundle key for the serialized UserInfo; getIntentData reads it through the same
         * constant, so the string value itself only has to be unique within the arguments.
         */
        val USER_DATA = "USER_TYPE"
        val USER_TO_LIVE_ROOM = "USER_TO_LIVE_ROOM"

        @JvmStatic
        fun newInstance(userData: UserInfo, toLiveRoom: Boolean = false): LiveRoomProfileBottomSheetDialog {
            val dialog = LiveRoomProfileBottomSheetDialog()
            val bundle = Bundle().apply {
                putSerializable(USER_DATA, userData)
                putBoolean(USER_TO_LIVE_ROOM, toLiveRoom)
            }
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * Created in initGirlView before the girl request, so the follow buttons wired in showGirlView
     * find it; it stays null for real users.
     */
    var followModule: FollowModule? = null

    /**
     * Handed to AuthorAdapter in showGirlView; it routes grid clicks to the player, the image
     * detail screen and the unlock flow, and reports analytics for each.
     */
    var authorCallback: AuthorAdapter.AuthorCallback = object : AuthorAdapter.AuthorCallback {


        // The player opens before the analytics event is built; a JSON failure inside run is
        // printed and skips only the report, not the navigation.
        override fun onVideoClick(item: Video, position: Int) {
            toPlayVideo(item, position)
            val jsonObject = JSONObject()
            jsonObject.run {
                try {
                    put(LogKeys.elementName, "author_video")
                    put(LogKeys.elementType, "CARD")
                    put(LogKeys.action, "REDIRECT")
                    // authorId resolves to the dialog's field, which showGirlView sets from udid
                    // or authorId depending on the girl's type.
                    put(LogKeys.authorId, authorId)
                    put(LogKeys.authorCountry, dataInfo?.locale ?: "")
                    put("video_id", item.id)
                    put("page_url", AuthorFragment.pageUrl)
                    // Tag names are copied in list order; a null or empty tagList still puts an
                    // empty array under tag_name.
                    val tagArray = JSONArray()
                    item.tagList?.apply {
                        if (this.size > 0) {
                            for (i in 0 until item.tagList!!.size) {
                                tagArray.put(item.tagList!![i].name)
                            }
                        }
                    }
                    put("tag_name", tagArray)
                    put("card_type", "video_card")
                    EventReporter.getInstance().reportEvent(this)
                } catch (exception: Exception) {

                    exception.printStackTrace()
                }
            }
        }

        // The id from the adapter is passed straight to unlock, which decides between a direct
        // unlock and a purchase offer.
        override fun onUserClick(userId: String) {
            unlock(userId)
        }

        // Opens the same player screen as onVideoClick, through toImageDetail, then logs a CARD /
        // REDIRECT click.
        override fun onPictureClick(video: Video, i: Int) {
            toImageDetail(video, i)
            SensorsLogReporter.logClick(
                pageUrl = AuthorFragment.pageUrl,
                popAction = PopAction.source,
                data = dataInfo,
                element = ClickElement.CARD.name,
                action = ClickAction.REDIRECT.name,
                eventType = SensorsLogSender.Events.CLICK
            )
        }

        // If the girl allows moment unlocks, calls the unlock API directly. Otherwise it offers
        // the cheapest VIP sku in a popup centred on the avatar, or falls back to showBuyVip when
        // no sku exists. With no activity attached, no purchase UI appears.
        fun unlock(authorId: String) {
            if (dataInfo?.canUnlockMoments == true) {
                unlockWithVip(authorId)
            } else {
                activity?.let {
                    // A null result means no VIP sku is available, which selects the generic
                    // showBuyVip path below.
                    val skuVip = PayUtils.findLowPriceVipSku()
                    if (skuVip != null) {
                        ViewUtils.createBuyPopup(
                            activity = it,
                            skuModel = skuVip,
                            page = pageUrl,
                            author_id = authorId,
                            callBack = BuyCountdownCallback(this@LiveRoomProfileBottomSheetDialog, authorId),
                            popType = PurchaseSources.momentUnlock,
                            moreOk = UnlockVipAction(this@LiveRoomProfileBottomSheetDialog)
                        )?.showAtLocation(
                            requireView().findViewById<AvatarFrameView>(com.example.other.R.id.play_icon),
                            Gravity.CENTER,
                            0,
                            0
                        )
                    } else
                        showBuyVip(
                            "unlock_the_video",
                            dataInfo?.locale ?: "",
                            VipFeatureKeys.unlockVideo,
                            "",
                            resources.getString(com.example.other.R.string.Buy_Vip_And_Coins_tv59)
                        )
                }
            }
            // This event is reported on every unlock attempt, whichever branch ran above and even
            // when no activity was attached.
            val jsonObject = JSONObject()
            jsonObject.run {
                try {
                    put(LogKeys.elementType, "CARD")
                    put(LogKeys.elementName, "unlock_the_video")
                    put("page_url", AuthorFragment.pageUrl)
                    put("author_id_str", authorId)
                    put(LogKeys.authorCountry, dataInfo?.locale ?: "")
                    EventReporter.getInstance().reportEvent(this)
                } catch (exception: Exception) {

                    exception.printStackTrace()
                }
            }
        }
    }
    /**
     * Set to true by either follow button just before the follow call, so the next showBtnStyle
     * plays the follow animation. Nothing in this class sets it back to false.
     */
    var isFollowBtn = false
    /**
     * Holds "-1" until initView runs. For real users it becomes the deviceId string; for girls it
     * is first the udid and then is replaced in showGirlView.
     */
    var authorId: String = "-1"
    /**
     * Passed as the page name to the purchase popups, the guard popup and the report dialog.
     */
    var pageUrl = "LiveRoomProfilePop"
    /**
     * Shared video list. showGirlView gives it to AuthorAdapter, showUserView appends resourceList
     * to it, and both player launchers wrap it in PlayVideos so the player receives the grid's
     * list.
     */
    val data = ArrayList<Video>()

    /**
     * Both fields keep their defaults unless a serialized UserInfo is present; the flag is read
     * only in that case and falls back to false.
     */
    override fun getIntentData(bundle: Bundle?) {

        if (bundle?.getSerializable(USER_DATA) != null) {
            userData =
                bundle?.getSerializable(USER_DATA) as UserInfo
            isToLiveRoom = bundle?.getBoolean(USER_TO_LIVE_ROOM, false) ?: false
        }
    }

    /**
     * Layout holding every view id looked up below, including the vs_discount and vs_free
     * ViewStubs.
     */
    override fun getResLayoutId(): Int {
        return R.layout.dialog_live_room_profile
    }

    /**
     * Guards identity before touching views: a non-real user needs a non-empty udid, and a real
     * user needs a non-null deviceId. Without those checks the later `!!` on deviceId and udid
     * would throw.
     */
    override fun initView() {
        if (userData == null) {
            dismiss()
            return
        }
        if (userData?.user == false && userData?.udid.isNullOrEmpty()) {
            dismiss()
            return
        } else if (userData?.user == true) {
            if (userData?.deviceId == null) {
                dismiss()
                return
            }
        }

        // Name and country first come from UserInfo, so the sheet shows something at once;
        // showUserView and showGirlView overwrite them when their responses arrive.
        requireView().findViewById<TextView>(R.id.live_profile_name)?.text =
            userData?.nickname
        requireView().findViewById<AppCompatTextView>(R.id.location)?.text =
            userData?.country
        // For real users the age row is always hidden, and the charm row is shown only when
        // userLevel is non-empty, with that text as its number.
        if (userData?.user == true) {
            if (userData?.userLevel.isNullOrEmpty()) {
                requireView().findViewById<LinearLayout>(R.id.age_ll)?.visibility =
                    View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.age)?.text =
                    userData?.age.toString()
                requireView().findViewById<RelativeLayout>(R.id.charm_ll)?.visibility =
                    View.GONE
            } else {
                requireView().findViewById<LinearLayout>(R.id.age_ll)?.visibility =
                    View.GONE
                requireView().findViewById<RelativeLayout>(R.id.charm_ll)?.visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.charm_num)?.text =
                    userData?.userLevel
            }
            // The deviceId string becomes authorId; comparing it with this device's id hides the
            // report button on the viewer's own profile.
            authorId = userData!!.deviceId!!.toString()
            if (authorId != DeviceIdentity.getDeviceId()) {
                requireView().findViewById<ImageView>(R.id.live_profile_report)?.visibility =
                    View.VISIBLE
            } else {
                requireView().findViewById<ImageView>(R.id.live_profile_report)?.visibility =
                    View.GONE
            }
            // Real-user avatars load with a circular crop and the round default icon as both
            // placeholder and error image.
            ImageLoader.with(this).load(ImageUrl(userData?.avatar))
                .placeholder(R.drawable.default_icon_round).error(R.drawable.default_icon_round)
                .apply(
                    RequestOptions()
                        .transform(CircleCropTransformation(requireContext()))
                )
                .into(requireView().findViewById<AvatarFrameView>(R.id.play_icon).avatarIv)
            // Hidden for real users; showGirlView makes it visible for girls.
            requireView().findViewById<ImageView>(R.id.living_animation)?.visibility = View.GONE
            initUserView()
        } else {
            // Girl branch: the age row is shown and the charm row is hidden.
            requireView().findViewById<LinearLayout>(R.id.age_ll)?.visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.age)?.text =
                userData?.age.toString()
            requireView().findViewById<RelativeLayout>(R.id.charm_ll)?.visibility = View.GONE
            authorId = userData!!.udid!!

            // Girl avatars go through AvatarCache with a bordered circular crop, full disk
            // caching, a blurred placeholder and a cross-fade.
            AvatarCache.getInstance().loadAvatarList(
                userData?.avatar,
                authorId,
                null,
                (requireView().findViewById<AvatarFrameView>(R.id.play_icon).avatarIv),
                RequestOptions().transform(
                    CircleCropTransformation(
                        requireContext(), 4, Color.parseColor(
                            "#FFFF6B44"
                        )
                    )
                )
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.girl_blur_round),
                DrawableTransitionOptions.withCrossFade()
            )
            initGirlView()
        }
        // The report type is "real" for real users and "chatGirl" otherwise; authorId is read at
        // click time, so it reflects any update made by showGirlView.
        requireView().findViewById<ImageView>(R.id.live_profile_report)?.clickWithTrigger {
            val data1 = userData
            activity?.apply {
                supportFragmentManager?.let { fragmentManager ->
                    ReportDialog.newInstance(
                        authorId,
                        pageUrl,
                        if (data1?.user == true) "real" else "chatGirl"
                    )
                        .show(fragmentManager, "ReportDialog")

                }
            }
        }
        // The charm row opens the charm rules sheet; on the girl path the row is hidden, so this
        // applies to real users.
        requireView().findViewById<RelativeLayout>(R.id.charm_ll)?.clickWithTrigger {
            activity?.apply {
                WealthLevelRulesBottomSheetDialog.create(
                    RulesTypeConstants.type_rules_charm
                )
                    .show(this.supportFragmentManager, "WealthLevelRulesBottomSheetDialog")
            }
        }
    }

    /**
     * The request runs on the IO scheduler and is observed on the main thread. Errors and
     * completion are ignored, so a failed request leaves the UserInfo values on screen. The
     * subscription is collected in compositeDisposable.
     */
    private fun initUserView() {
        ApiManager.getApi()
            .userDetail(userData!!.deviceId!!.toString())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { str -> showUserView(str) },
                { },
                { },
                { compositeDisposable?.add(it) })
    }

    /**
     * Does nothing unless a non-empty sku list and an attached activity exist. It then opens the
     * love-level popup for the first sku, anchored at the bottom over the avatar.
     */
    private fun clickGuard(item: Girl) {
        val skuList = PayUtils.getSkuListWithSubscriptionState()
        if (skuList.isNullOrEmpty()) {
            return
        }
        val activity: FragmentActivity = activity ?: return


        ViewUtils.createLoveLevelPopupWithDefaults(
            activity = activity,
            sku = skuList[0],
            pageUrl = pageUrl,
            sensorPremiumType = "-1",

            levelCallback = BuyGuardGirlCallback(item, Ref.ObjectRef<ArrayList<SkuModel>>().apply { element = skuList }, this),

            elseAction = item,
            authorId = authorId,
            customValue = "LiveRoom",

            clickListener = object : BuyGuardGirlPopup.LoveLevelClickListener {
                // Shows the guard card popup over the avatar; both of its action lambdas are
                // empty, so the card only displays.
                override fun onClick() {
                    val cardPopup = this@LiveRoomProfileBottomSheetDialog.activity?.let {
                        PopuWindowsHint.createGuardCardPopup(
                            it,
                            {},
                            {},
                            tvHint = item
                        )
                    }
                    val iv = requireView().findViewById<AvatarFrameView>(com.example.other.R.id.play_icon)
                    if (iv != null && cardPopup != null)
                        cardPopup.showAt(iv)
                }
            }
        )?.showAtLocation(
            requireView().findViewById<AvatarFrameView>(R.id.play_icon),
            Gravity.BOTTOM,
            0,
            0
        )
    }

    /**
     * The follow module is created before the request so the follow buttons have it once
     * showGirlView runs. The response arrives through onNext, errors and completion are ignored,
     * and the disposable joins compositeDisposable.
     */
    private fun initGirlView() {
        followModule = FollowModule("liveRoomPop", ProductKeys.vipAction)
        ApiManager.chatGirlInfo(userData?.udid!!, 1, false, true, object :
            Observer<VideoListModel> {
            override fun onSubscribe(d: Disposable) {
                compositeDisposable?.add(d)
            }

            override fun onNext(response: VideoListModel) {
                showGirlView(response)
            }

            override fun onError(e: Throwable) {
            }

            override fun onComplete() {
            }
        })
    }

    /**
     * Chooses between two button sets. Live rooms use video_call_cl, follow_cl and guard_cl and
     * hide the others; other rooms show video_call and switch between live_profile_follow and
     * live_profile_guard. Which button shows depends on liked and the guard state.
     */
    private fun showBtnStyle(girl: Girl) {
        if (CommonConfig.getInstance().getRoomType() == RoomTypes.live) {
            requireView().findViewById<ConstraintLayout>(R.id.video_call)?.visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.live_profile_follow)?.visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.live_profile_guard)?.visibility = View.GONE

            // After a follow tap, only a liked girl gets the animated path; with liked false
            // nothing in this branch changes. ToFollowCallback.onFinished then applies the same
            // rules as the non-animated branch.
            if (isFollowBtn) {
                if (girl.liked) {
                    requireView().findViewById<ConstraintLayout>(R.id.video_call_cl)?.visibility = View.VISIBLE
                    val svg = requireView().findViewById<SVGAImageView>(R.id.to_follow)
                    if (svg != null) {
                        // INVISIBLE keeps follow_iv's space while the SVGA animation plays over
                        // it; ToFollowCallback restores it.
                        requireView().findViewById<ImageView>(R.id.follow_iv).visibility = View.INVISIBLE
                        svg.callback = ToFollowCallback(svg, this, girl)
                        svg.context?.let {
                            // Decoding runs through the parser's callback; ToFollowEndCallback
                            // starts playback once the asset is decoded.
                            SVGAParser(it)
                                .decodeFromAssets("profile_follow.svga", ToFollowEndCallback(svg, this, girl))
                        }
                    }
                    requireView().findViewById<ConstraintLayout>(R.id.follow_cl)?.visibility = View.VISIBLE
                    requireView().findViewById<ConstraintLayout>(R.id.guard_cl)?.visibility = View.GONE
                }
            } else {
                if (!girl.liked) {
                    requireView().findViewById<ConstraintLayout>(R.id.video_call_cl)?.visibility = View.VISIBLE
                    requireView().findViewById<ConstraintLayout>(R.id.follow_cl)?.visibility = View.VISIBLE
                    requireView().findViewById<ConstraintLayout>(R.id.guard_cl)?.visibility = View.GONE
                } else {
                    // The guard button shows only while the girl has love info without an active guard
                    if (girl.loveInfo == null || (!girl.loveInfo?.guardExpireDays.isNullOrEmpty() && girl.loveInfo?.guardExpireDays!!.toInt() > 0)) {
                        // Example: loveInfo with guardExpireDays "5" gives 5 > 0, so the whole row
                        // is hidden; "0" or empty falls through to the guard button.
                        requireView().findViewById<ConstraintLayout>(R.id.video_call_cl)?.visibility = View.GONE
                    } else {
                        requireView().findViewById<ConstraintLayout>(R.id.video_call_cl)?.visibility = View.VISIBLE
                        requireView().findViewById<ConstraintLayout>(R.id.follow_cl)?.visibility = View.GONE
                        requireView().findViewById<ConstraintLayout>(R.id.guard_cl)?.visibility = View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.guard_iv)?.visibility = View.VISIBLE
                    }
                }
            }

        } else {
            // Outside live rooms the video call button is always shown, and the *_cl set is
            // hidden.
            requireView().findViewById<ConstraintLayout>(R.id.video_call_cl)?.visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.video_call)?.visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.follow_cl)?.visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.guard_cl)?.visibility = View.GONE

            if (!girl.liked) {
                requireView().findViewById<LinearLayout>(R.id.live_profile_follow)?.visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.live_profile_guard)?.visibility = View.GONE
            } else {
                // Same guard test as the live-room branch: a null loveInfo or a positive
                // guardExpireDays hides both follow and guard.
                if (girl.loveInfo == null || (!girl.loveInfo?.guardExpireDays.isNullOrEmpty() && girl.loveInfo?.guardExpireDays!!.toInt() > 0)) {
                    requireView().findViewById<LinearLayout>(R.id.live_profile_follow)?.visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.live_profile_guard)?.visibility = View.GONE
                } else {
                    requireView().findViewById<LinearLayout>(R.id.live_profile_follow)?.visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.live_profile_guard)?.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Shows the guard row and plays profile_guard.svga over guard_iv, which stays INVISIBLE until
     * ToGuardCallback.onFinished shows it again.
     */
    fun showGuardBtn() {
        requireView().findViewById<ConstraintLayout>(R.id.video_call_cl)?.visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.guard_cl)?.visibility = View.VISIBLE
        val svg = requireView().findViewById<SVGAImageView>(com.example.other.R.id.to_guard)
        if (svg != null) {
            requireView().findViewById<ImageView>(com.example.other.R.id.guard_iv).visibility = View.INVISIBLE
            svg.callback = ToGuardCallback(svg, this)
            svg.context?.let {
                SVGAParser(it).decodeFromAssets("profile_guard.svga", ToGuardEndCallback(svg, this))
            }
        }
    }

    /**
     * Renders the girl response: header, buttons, price area, promo banner, grid and click
     * handlers. Returns without changes when girlInfo is null.
     */
    private fun showGirlView(response: VideoListModel) {
        // The `?: return` runs before the assignment, so dataInfo is only ever replaced by a
        // non-null girl.
        this@LiveRoomProfileBottomSheetDialog.dataInfo = response.girlInfo ?: return
        val girl = response.girlInfo ?: return
        // The avatar becomes clickable only when the sheet was opened with toLiveRoom.
        if (isToLiveRoom) {
            requireView().findViewById<AvatarFrameView>(R.id.play_icon)
                ?.clickWithTrigger {
                    onLiveProfileClick?.onAvatarClick(girl)
                }
        }

        requireView().findViewById<ImageView>(R.id.living_animation)?.visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.message)?.visibility = View.VISIBLE
        // Type "chatGirl" uses udid, anything else uses authorId; follow, report, unlock and the
        // player all read this value afterwards.
        authorId = if (girl.type == "chatGirl") {
            girl.udid
        } else {
            girl.authorId
        }
        requireView().findViewById<TextView>(R.id.live_profile_name)?.text = girl.nickname
        // The country is resolved from the girl's locale and id rather than taken from UserInfo.
        requireView().findViewById<AppCompatTextView>(R.id.location)?.text =
            CountryMapper.getCountryName(girl.locale, authorId)
        requireView().findViewById<AppCompatTextView>(R.id.age)?.apply {
            text = girl.age.toString()
        }
        // Buttons are laid out before the price area; the follow handler later calls showBtnStyle
        // again with the same girl.
        showBtnStyle(girl)

        requireView().findViewById<TextView>(R.id.girl_coin_peer_minute)?.apply {
            // A missing per-minute price falls back to the config default; a tab character is
            // appended after the number.
            text = (girl.coinsPerMin ?: CommonConfig.getInstance().getDefaultCoinsPerMin()).toString() + '\t'
        }

        // Only the first card decides the price area, and a null or empty list leaves it
        // untouched. Example: discount card, current 60, original 100 gives the discount view.
        // With equal prices, the free-card test fails as well, so the plain price shows.
        response.availableCardList?.let {
            if (it.isNotEmpty()) {
                val currentPrice = girl.coinsPerMin ?: CommonConfig.getInstance().getDefaultCoinsPerMin()
                val oriPrice = girl.oriCoinsPerMin ?: CommonConfig.getInstance().getDefaultCoinsPerMin()
                if (it[0]?.cardType == PaywallKeys.discountCard && currentPrice < oriPrice) {
                    // A ViewStub has a parent only until inflated, after which it leaves the
                    // hierarchy; this lookup lets the stub inflate once across repeated calls.
                    if (requireView().findViewById<ViewStub>(com.example.other.R.id.vs_discount)?.parent != null) {
                        requireView().findViewById<ViewStub>(com.example.other.R.id.vs_discount)?.inflate()
                    }
                    requireView().findViewById<ConstraintLayout>(com.example.other.R.id.cl_discount_root)?.visibility = View.VISIBLE
                    // The percentage label shows only for 1..99; null, 0 or 100 hide it.
                    if (IntRange(1, 99).contains(it[0]?.configDetail?.discount)) {
                        requireView().findViewById<TextView>(com.example.other.R.id.tv_discount)?.visibility = View.VISIBLE
                        requireView().findViewById<TextView>(com.example.other.R.id.tv_discount)?.text =
                            resources.getString(com.example.other.R.string.fragment_author_tv18, it[0]?.configDetail?.discount.toString())
                    } else {
                        requireView().findViewById<TextView>(com.example.other.R.id.tv_discount)?.visibility = View.GONE
                    }
                    requireView().findViewById<AppCompatTextView>(com.example.other.R.id.tv_discount_price)?.text =
                        resources.getString(com.example.other.R.string.fragment_author_tv16, currentPrice.toString())
                    requireView().findViewById<AppCompatTextView>(com.example.other.R.id.tv_discount_ori_price)?.text =
                        resources.getString(com.example.other.R.string.fragment_author_tv16, oriPrice.toString())
                    requireView().findViewById<ConstraintLayout>(com.example.other.R.id.cl_free_root)?.visibility = View.GONE
                    requireView().findViewById<ImageView>(com.example.other.R.id.video_call_icon)?.visibility = View.GONE
                    requireView().findViewById<AppCompatTextView>(com.example.other.R.id.tv_video_call_price)?.visibility = View.GONE
                    requireView().findViewById<LinearLayout>(com.example.other.R.id.ll_coin)?.visibility = View.GONE
                } else if (it[0]?.cardType == PaywallKeys.freeCard) {
                    if (requireView().findViewById<ViewStub>(com.example.other.R.id.vs_free)?.parent != null) {
                        requireView().findViewById<ViewStub>(com.example.other.R.id.vs_free)?.inflate()
                    }
                    requireView().findViewById<ConstraintLayout>(com.example.other.R.id.cl_free_root)?.visibility = View.VISIBLE
                    requireView().findViewById<AppCompatTextView>(com.example.other.R.id.tv_free_ori_price)?.text =
                        resources.getString(com.example.other.R.string.fragment_author_tv16, currentPrice.toString())
                    requireView().findViewById<ConstraintLayout>(com.example.other.R.id.cl_discount_root)?.visibility = View.GONE
                    requireView().findViewById<ImageView>(com.example.other.R.id.video_call_icon)?.visibility = View.GONE
                    requireView().findViewById<AppCompatTextView>(com.example.other.R.id.tv_video_call_price)?.visibility = View.GONE
                    requireView().findViewById<LinearLayout>(com.example.other.R.id.ll_coin)?.visibility = View.GONE
                } else {
                    requireView().findViewById<ConstraintLayout>(com.example.other.R.id.cl_discount_root)?.visibility = View.GONE
                    requireView().findViewById<ConstraintLayout>(com.example.other.R.id.cl_free_root)?.visibility = View.GONE
                    requireView().findViewById<ImageView>(com.example.other.R.id.video_call_icon)?.visibility = View.VISIBLE
                    requireView().findViewById<AppCompatTextView>(com.example.other.R.id.tv_video_call_price)?.visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(com.example.other.R.id.ll_coin)?.visibility = View.VISIBLE
                }
            }
        }

        // A free description wins over the VIP discount banner, and neither banner appears in live
        // rooms.
        if ((!girl.freeDesc.isNullOrEmpty()) && CommonConfig.getInstance().getRoomType() != RoomTypes.live) {
            requireView().findViewById<ConstraintLayout>(R.id.discount_cl)?.visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.discount_image)?.visibility = View.GONE
            requireView().findViewById<TextView>(R.id.discount_tv)?.text = girl.freeDesc
            requireView().findViewById<TextView>(R.id.vip_grade_tv)?.visibility = View.GONE
        } else {
            val discountInfo = girl.vipCallDiscountInfo
            if (discountInfo != null && CommonConfig.getInstance().getRoomType() != RoomTypes.live) {
                requireView().findViewById<ConstraintLayout>(R.id.discount_cl)?.visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.discount_tv)?.text =
                    "${discountInfo.vipCallPrice}/min"
                // Only the three known tiers set a label; any other vipLevel leaves the text as it
                // was.
                when (discountInfo.vipLevel) {
                    LevelTiers.bronze -> requireView().findViewById<TextView>(R.id.vip_grade_tv).text = "BRONZE"
                    LevelTiers.silver -> requireView().findViewById<TextView>(R.id.vip_grade_tv).text = "SILVER"
                    LevelTiers.gold -> requireView().findViewById<TextView>(R.id.vip_grade_tv).text = "GOLD"
                }

                // Tapping the banner opens the VIP purchase with callDiscount as the privilege and
                // the discount's vipLevel as the tab type.
                requireView().findViewById<ConstraintLayout>(R.id.discount_cl)?.clickWithTrigger {
                    showBuyVip(
                        "",
                        girl.locale ?: "",
                        VipFeatureKeys.callDiscount,
                        discountInfo.vipLevel,
                        resources.getString(R.string.Buy_Vip_And_Coins_tv59)
                    )
                }
            }
        }


        // Grid priority is moments first, then videos from itemList, then the empty state; isWorks
        // is set in each case so the unlock path knows which adapter is in place.
        if (!girl.momentList.isNullOrEmpty()) {
            isWorks = false
            requireView().findViewById<ImageView>(com.example.other.R.id.no_data_image)?.visibility = View.GONE
            requireView().findViewById<TextView>(com.example.other.R.id.no_data_tv)?.visibility = View.GONE
            requireView().findViewById<RecyclerView>(com.example.other.R.id.live_profile_moments)?.visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(com.example.other.R.id.live_profile_moments)?.layoutManager =
                GridLayoutManager(context, 3)
            requireView().findViewById<RecyclerView>(com.example.other.R.id.live_profile_moments)?.isNestedScrollingEnabled = false
            requireView().findViewById<RecyclerView>(com.example.other.R.id.live_profile_moments)?.isFocusable = false
            // A moment click builds a Video from the first resource, cast to MediaResource;
            // moments with no resources are ignored.
            requireView().findViewById<RecyclerView>(com.example.other.R.id.live_profile_moments).adapter = AuthorMomentsAdapter(
                girl.momentList!!,
                object : AuthorMomentsAdapter.OnMomentClickListener {
                    override fun onMomentClick(momentsModelList: MomentsModelList) {
                        if (momentsModelList.resourceList.isNullOrEmpty()) {
                            return
                        }
                        val video = Video(
                            cover = (momentsModelList.resourceList!![0] as MediaResource).cover,
                            type = (momentsModelList.resourceList!![0] as MediaResource).type,
                            userType = momentsModelList.user?.userType
                        )
                        toMomentImage(video)
                    }
                },
                MomentSourceKeys.profile
            )
        } else if (!response.itemList.isNullOrEmpty()) {
            isWorks = true
            requireView().findViewById<ImageView>(com.example.other.R.id.no_data_image)?.visibility = View.GONE
            requireView().findViewById<TextView>(com.example.other.R.id.no_data_tv)?.visibility = View.GONE
            requireView().findViewById<RecyclerView>(com.example.other.R.id.live_profile_moments)?.visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(com.example.other.R.id.live_profile_moments)?.layoutManager =
                GridLayoutManager(context, 3)
            requireView().findViewById<RecyclerView>(com.example.other.R.id.live_profile_moments)?.isNestedScrollingEnabled = false
            requireView().findViewById<RecyclerView>(com.example.other.R.id.live_profile_moments)?.isFocusable = false
            // The adapter gets the shared `data` list and the girl; unlockView later casts the
            // grid's adapter to this type to unlock videos.
            val adapter = AuthorAdapter(
                data,
                girl,
                authorCallback,
                VideoSourceKeys.profile
            )
            adapter.insertVideos(ArrayList(response.itemList!!))
            requireView().findViewById<RecyclerView>(com.example.other.R.id.live_profile_moments).adapter = adapter
        } else {
            isWorks = false
            requireView().findViewById<RecyclerView>(com.example.other.R.id.live_profile_moments)?.visibility = View.GONE
            requireView().findViewById<ImageView>(com.example.other.R.id.no_data_image)?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(com.example.other.R.id.no_data_tv)?.visibility = View.VISIBLE
        }

        // Both follow buttons set isFollowBtn before following, so the next showBtnStyle call,
        // made from showFollowState, takes the animated branch.
        requireView().findViewById<LinearLayout>(R.id.live_profile_follow)?.clickWithTrigger {
            isFollowBtn = true
            followModule?.follow(
                FollowModule.FollowType.FOLLOW,
                authorId, authorCountry = girl.locale ?: "",
                authorName = girl.nickname ?: ""
            )
        }
        requireView().findViewById<ConstraintLayout>(R.id.follow_cl)?.clickWithTrigger {
            isFollowBtn = true
            followModule?.follow(
                FollowModule.FollowType.FOLLOW,
                authorId, authorCountry = girl.locale ?: "",
                authorName = girl.nickname ?: ""
            )
        }
        // Both guard buttons, one per button set, lead to the same purchase flow.
        requireView().findViewById<LinearLayout>(R.id.live_profile_guard)?.clickWithTrigger {
            clickGuard(girl)
        }
        requireView().findViewById<ConstraintLayout>(R.id.guard_cl)?.clickWithTrigger {
            clickGuard(girl)
        }
        // Message and video call dismiss first and then forward the girl to the listener; with no
        // listener set, the sheet just closes.
        requireView().findViewById<LinearLayout>(R.id.message)?.clickWithTrigger {
            dismiss()
            onLiveProfileClick?.onMessageClick(girl)
        }

        requireView().findViewById<ConstraintLayout>(R.id.video_call)?.clickWithTrigger {
            dismiss()
            onLiveProfileClick?.onVideoCallClick(girl)

        }
    }

    /**
     * A missing levelInfo counts as level 0 for the avatar frame, the charm background and the
     * level icon.
     */
    private fun showUserView(realUser: RealUser) {
        requireView().findViewById<AvatarFrameView>(com.example.other.R.id.play_icon)
            ?.setLevel(realUser.levelInfo?.level ?: 0)

        requireView().findViewById<TextView>(com.example.other.R.id.live_profile_name)?.text = realUser.nickname
        requireView().findViewById<AppCompatTextView>(com.example.other.R.id.location)?.text = realUser.country
        requireView().findViewById<TextView>(com.example.other.R.id.charm_num)?.text = realUser.charmingLevel
        requireView().findViewById<TextView>(com.example.other.R.id.charm_num)?.setBackgroundResource(
            LevelResourceHelper.getCharmCornerRes(realUser.levelInfo?.level ?: 0)
        )
        requireView().findViewById<ImageView>(com.example.other.R.id.charm_img)
            ?.setImageResource(LevelResourceHelper.getLevelIconRes(realUser.levelInfo?.level ?: 0))

        requireView().findViewById<AppCompatTextView>(com.example.other.R.id.age)?.apply {
            text = realUser.age.toString()
        }

        // Real-user grid priority is moments first, then resourceList through
        // UserProfileVideoAdapter, then the empty state.
        if (realUser.momentList.isNullOrEmpty()) {
            if (realUser.resourceList.isNullOrEmpty()) {
                requireView().findViewById<RecyclerView>(com.example.other.R.id.live_profile_moments)?.visibility = View.GONE
                requireView().findViewById<ImageView>(com.example.other.R.id.no_data_image)?.visibility = View.VISIBLE
                requireView().findViewById<TextView>(com.example.other.R.id.no_data_tv)?.visibility = View.VISIBLE
            } else {
                requireView().findViewById<ImageView>(com.example.other.R.id.no_data_image)?.visibility = View.GONE
                requireView().findViewById<TextView>(com.example.other.R.id.no_data_tv)?.visibility = View.GONE
                // resourceList is appended to the shared data list, which the adapter below
                // displays.
                data.addAll(realUser.resourceList!!)
                requireView().findViewById<RecyclerView>(com.example.other.R.id.live_profile_moments)?.visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(com.example.other.R.id.live_profile_moments)?.layoutManager =
                    GridLayoutManager(context, 3)
                requireView().findViewById<RecyclerView>(com.example.other.R.id.live_profile_moments)?.isNestedScrollingEnabled = false
                requireView().findViewById<RecyclerView>(com.example.other.R.id.live_profile_moments)?.isFocusable = false
                requireView().findViewById<RecyclerView>(com.example.other.R.id.live_profile_moments)?.adapter =
                    UserProfileVideoAdapter(data, object : UserProfileVideoAdapter.VideoActionListener {
                        override fun onVideoClick(item: Video) {
                            toMomentImage(item)
                        }

                        override fun open() {
                        }
                    }, MomentSourceKeys.profile)
            }
        } else {
            requireView().findViewById<ImageView>(com.example.other.R.id.no_data_image)?.visibility = View.GONE
            requireView().findViewById<TextView>(com.example.other.R.id.no_data_tv)?.visibility = View.GONE
            requireView().findViewById<RecyclerView>(com.example.other.R.id.live_profile_moments).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(com.example.other.R.id.live_profile_moments)?.layoutManager =
                GridLayoutManager(context, 3)
            requireView().findViewById<RecyclerView>(com.example.other.R.id.live_profile_moments)?.isNestedScrollingEnabled = false
            requireView().findViewById<RecyclerView>(com.example.other.R.id.live_profile_moments)?.isFocusable = false
            requireView().findViewById<RecyclerView>(com.example.other.R.id.live_profile_moments).adapter =
                AuthorMomentsAdapter(realUser.momentList!!, object : AuthorMomentsAdapter.OnMomentClickListener {
                    override fun onMomentClick(momentsModelList: MomentsModelList) {
                        if (momentsModelList.resourceList.isNullOrEmpty()) {
                            return
                        }
                        // Unlike the girl path, this Video gets no userType.
                        val video = Video(
                            cover = (momentsModelList.resourceList!![0] as MediaResource).cover,
                            type = (momentsModelList.resourceList!![0] as MediaResource).type
                        )
                        toMomentImage(video)
                    }
                }, MomentSourceKeys.profile)
        }


    }

    /**
     * Opens the easy-VIP purchase popup anchored at the bottom over the avatar. A successful
     * purchase with type 0 posts CHARGE_VIP on RxBus and retries unlockWithVip, which does nothing
     * unless isWorks is true. Failures are ignored, and no popup appears without an activity.
     */
    fun showBuyVip(
        buyReason: String,
        author_country: String,
        privilegeType: String,
        vipTabType: String,
        title: String

    ) {
        val buyEasyVipPopup = activity?.let { it1 ->
            ViewUtils.createBuyEasyVipPopup(
                msgType = VideoTypeKeys.vip,
                activity = it1,
                from = pageUrl,
                listener = BuyVipDismissListener(Ref.ObjectRef(), it1),
                callBack = object : BillingRepository.BuyCallBack {
                    override fun buySuccess(type: Int) {
                        if (type == 0) {
                            RxBus.get()
                                .post("CHARGE_VIP", "")

                            unlockWithVip(authorId)
                        }
                    }

                    override fun buyFailed(reason: String) {
                    }
                },
                from_action = buyReason,
                functionType = ProductKeys.vipAction,
                author_id = "",
                author_country = author_country,
                privilegeType = privilegeType,
                outerClickType = vipTabType,
                title = title
            )
        }

        buyEasyVipPopup?.showAtLocation(
            requireView().findViewById<AvatarFrameView>(R.id.play_icon),
            Gravity.BOTTOM,
            0,
            0
        )
    }


    /**
     * Runs on the main thread for FOLLOW_EVENT posts. It mirrors the follow state into the cached
     * girl and redraws the buttons; while dataInfo is null (real users, or before the girl loads)
     * nothing changes.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("FOLLOW_EVENT")])
    fun showFollowState(followModel: FollowEvent) {
        if (followModel.isFollow) {
            dataInfo?.liked = true
        } else {
            dataInfo?.liked = false
        }
        dataInfo?.let { showBtnStyle(it) }
    }


    /**
     * Passes the whole shared list, the girl, its locked flag (false when dataInfo is null), the
     * clicked position and the author id and type to PlayActivityNew. Does nothing when the
     * fragment has no context.
     */
    fun toPlayVideo(
        video: Video,
        clickPosition: Int,
    ) {
        context?.apply {
            val bundle = Bundle()
            bundle.putSerializable(
                PlayFragmentNew.argList(),
                PlayVideos(data)
            )
            bundle.putSerializable(
                PlayFragmentNew.argData(),
                dataInfo
            )

            bundle.putBoolean(
                PlayFragmentNew.argLocked(),
                (dataInfo?.locked ?: false)
            )
            bundle.putInt(
                PlayFragmentNew.argPosition(),
                clickPosition
            )
            bundle.putString(
                PlayFragmentNew.argAuthorId(),
                authorId
            )
            bundle.putString(
                PlayFragmentNew.argAuthorType(), dataInfo?.type
            )
            val intent = Intent(this, PlayActivityNew::class.java)
            intent.putExtras(bundle)
            this@LiveRoomProfileBottomSheetDialog.startActivity(intent)
        }
    }

    /**
     * Opens a single item in the user video screen under the "DATA_ARG" extra, without the shared
     * list.
     */
    private fun toMomentImage(item: Video) {
        val intent = Intent(context, PlayUserVideoActivity::class.java)
        intent.putExtra("DATA_ARG", item)
        this.startActivity(intent)
    }

    /**
     * Builds exactly the same extras as toPlayVideo, so any change to one launcher has to be
     * repeated in the other.
     */
    private fun toImageDetail(item: Video, clickPosition: Int) {
        context?.apply {
            val bundle = Bundle()
            bundle.putSerializable(
                PlayFragmentNew.argList(),
                PlayVideos(data)
            )
            bundle.putSerializable(
                PlayFragmentNew.argData(),
                dataInfo
            )
            bundle.putBoolean(
                PlayFragmentNew.argLocked(),
                (dataInfo?.locked ?: false)
            )
            bundle.putInt(
                PlayFragmentNew.argPosition(),
                clickPosition
            )
            bundle.putString(
                PlayFragmentNew.argAuthorId(),
                authorId
            )
            bundle.putString(
                PlayFragmentNew.argAuthorType(), dataInfo?.type
            )
            val intent = Intent(this, PlayActivityNew::class.java)
            intent.putExtras(bundle)
            this@LiveRoomProfileBottomSheetDialog.startActivity(intent)
        }
    }

    /**
     * Asks the grid's adapter to unlock the girl's videos; the cast assumes the AuthorAdapter
     * layout, which unlockWithVip ensures by checking isWorks.
     */
    fun unlockView(girl: Girl) {
        if (requireView().findViewById<RecyclerView>(com.example.other.R.id.live_profile_moments) != null) {
            requireView().findViewById<RecyclerView>(com.example.other.R.id.live_profile_moments).adapter?.let {
                (it as AuthorAdapter).unlockVideo(girl)
            }
        }
    }

    /**
     * The parameter shadows the field. On success the cached girl is marked unlocked and the grid
     * is refreshed; on error a toast asks the user to retry.
     */
    fun unlockWithVip(authorId: String) {
        if (!isWorks) return
        ApiManager.unlockGirl(authorId, object : Observer<CommonResponse> {
            override fun onSubscribe(d: Disposable) {
                compositeDisposable?.add(d)
            }

            override fun onNext(response: CommonResponse) {
                dataInfo!!.locked = false
                unlockView(dataInfo!!)
            }

            override fun onError(throwable: Throwable) {
                ToastUtils.showShort("unlock failed ,please try again")
            }

            override fun onComplete() {
            }
        })
    }

    /**
     * Returns true to the base class hook; showFollowState only receives FOLLOW_EVENT posts while
     * this instance is registered with RxBus.
     */
    override fun setEnableBus(): Boolean {
        return true
    }

    /**
     * A peek height of 394dp, converted to pixels for the current density.
     */
    override fun setPeekHeight(): Int {
        return DensityUtils.dp2px(394f)
    }

    /**
     * Set by the host; while it is null, avatar taps do nothing and message or video call taps
     * only dismiss.
     */
    var onLiveProfileClick: LiveProfileClickListener? = null

    /**
     * Callbacks to the host for the three girl actions; each receives the girl from the latest
     * showGirlView.
     */
    interface LiveProfileClickListener {
        fun onAvatarClick(girl: Girl)
        fun onMessageClick(girl: Girl)
        fun onVideoCallClick(girl: Girl)
    }

    /**
     * Playback listener for the follow animation; it holds the girl captured in showBtnStyle and
     * reads its liked flag when playback ends.
     */
    private class ToFollowCallback(
        val view: SVGAImageView,
        val dialog: LiveRoomProfileBottomSheetDialog,
        val girl: Girl,
    ) :
        SVGACallback {
        override fun onPause() {
        }

        /**
         * Hides the animation, restores follow_iv and applies the live-room button rules for the
         * girl's current state.
         */
        override fun onFinished() {
            view.visibility = View.GONE
            dialog.requireView().findViewById<ImageView>(R.id.follow_iv).visibility = View.VISIBLE
            if (!girl.liked) {
                dialog.requireView().findViewById<ConstraintLayout>(com.example.other.R.id.video_call_cl)?.visibility = View.VISIBLE
                dialog.requireView().findViewById<ConstraintLayout>(com.example.other.R.id.follow_cl)?.visibility = View.VISIBLE
                dialog.requireView().findViewById<ConstraintLayout>(com.example.other.R.id.guard_cl)?.visibility = View.GONE
            } else {
                if (girl.loveInfo == null || (!girl.loveInfo?.guardExpireDays.isNullOrEmpty() && girl.loveInfo?.guardExpireDays!!.toInt() > 0)) {
                    dialog.requireView().findViewById<ConstraintLayout>(com.example.other.R.id.video_call_cl)?.visibility = View.GONE
                } else {
                    dialog.requireView().findViewById<ConstraintLayout>(com.example.other.R.id.video_call_cl)?.visibility = View.VISIBLE
                    dialog.requireView().findViewById<ConstraintLayout>(com.example.other.R.id.follow_cl)?.visibility = View.GONE
                    dialog.requireView().findViewById<ConstraintLayout>(com.example.other.R.id.guard_cl)?.visibility = View.VISIBLE
                    dialog.requireView().findViewById<ImageView>(com.example.other.R.id.guard_iv)?.visibility = View.VISIBLE
                }
            }
        }

        override fun onRepeat() {
        }

        override fun onStep(frame: Int, percentage: Double) {

        }

    }


    /**
     * Parse listener for profile_follow.svga; on success it loads the decoded entity and starts
     * playback, and on a parse error nothing happens.
     */
    private class ToFollowEndCallback(
        val view: SVGAImageView,
        val dialog: LiveRoomProfileBottomSheetDialog,
        val girl: Girl,
    ) :
        SVGAParser.ParseCompletion {
        override fun onComplete(videoItem: SVGAVideoEntity) {
            view.setVideoItem(videoItem)
            view.startAnimation()
        }

        override fun onError() {
        }

    }


    /**
     * Playback listener for the guard animation started by showGuardBtn.
     */
    private class ToGuardCallback(
        val view: SVGAImageView,
        val dialog: LiveRoomProfileBottomSheetDialog,
    ) :
        SVGACallback {
        override fun onPause() {
        }

        /**
         * Hides the animation view and shows guard_iv again, which showGuardBtn had made
         * INVISIBLE.
         */
        override fun onFinished() {

            view.visibility = View.GONE
            dialog.requireView().findViewById<ImageView>(com.example.other.R.id.guard_iv)?.visibility = View.VISIBLE

        }

        override fun onRepeat() {
        }

        override fun onStep(frame: Int, percentage: Double) {

        }

    }


    /**
     * Parse listener for profile_guard.svga; on success it loads the decoded entity and starts
     * playback, and parse errors are ignored.
     */
    private class ToGuardEndCallback(
        val view: SVGAImageView,
        val dialog: LiveRoomProfileBottomSheetDialog,
    ) :
        SVGAParser.ParseCompletion {
        override fun onComplete(videoItem: SVGAVideoEntity) {
            view.setVideoItem(videoItem)
            view.startAnimation()
        }

        override fun onError() {
        }
    }


}
