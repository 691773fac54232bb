package com.example.other.author

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.SensorsLogReporter
import app.constants.ContentTypeKeys
import app.constants.DeviceInfoKeys
import app.constants.RoomTypes
import event.FollowEvent
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.ToastUtils
import com.example.config.onSingleClick
import com.example.config.ViewUtils
import com.example.config.base.fragment.BasePayFragment
import com.example.config.dialog.gift.GiftPanDialog2
import com.example.config.log.umeng.log.SensorsLogConst
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.model.Girl
import com.example.config.model.MomentsModelList
import com.example.config.model.Video
import com.example.config.model.gift.GiftModel
import com.example.other.R
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.opensource.svgaplayer.SVGAImageView
import com.tencent.bugly.crashreport.CrashReport
import org.jetbrains.anko.backgroundResource
import svga.SvgaLoader

// This file is one section of the AuthorFragment class. It covers the buy popup,
// follow state, like and unlike buttons, moments, recommendations and the video list.
// Members used here and declared in other sections:
//   fun getAuthorId(): String
//   fun getAuthorType(): String
//   fun getAuthorUdid(): String
//   val presenter: AuthorPresenter
//   companion object with pageUrl
class AuthorFragment : BasePayFragment(), AuthorView {

    private var giftPanDialog: GiftPanDialog2? = null

    /**
     * 主播详情的列表
     */
    private var recommendAdapter: AuthorRecommendAdapter?=null

    private val data= arrayListOf<Video>()
    private var authorCallback:AuthorAdapter.AuthorCallback?=null
    /**
     * 主要用来判断关注按钮
     */
    private var isFollowBtn = false

    private var followStatus: String? = null

    private var authorType: String? = null

    fun showBuyVipAndCoins(
        vipCount: Int,
        coinCount: Int,
        btnStr: String,
        notEnoughStr: String,
        notEnoughBtStr: String,
        buyReason: String,
        author_id: String,
        girlIconUrl: String,
        checkBoxStr: String,
        buyLabelStr: String,
        buyType: String,
        listener: ViewUtils.ClickCallBack,
        buyCallBack: BillingRepository.BuyCallBack
    ){
        // Skip the popup once the activity is finishing or destroyed, since a popup cannot be
        // shown on a window that is going away.
        if (!activity!!.isFinishing && !activity!!.isDestroyed) {
            val dismissListener = object : ViewUtils.PopDismissListener {
                override fun onDismiss() {
                    // Closing the popup always restores the window through resetWindow(),
                    // whichever way it was dismissed.
                    resetWindow()
                }
            }

            val pop = ViewUtils.createBuyVipAndCoinsPopupWithDefaults(
                activity!!,
                "view_play",
                vipCount,
                coinCount,
                buyType,
                listener,
                dismissListener,
                buyCallBack,
                btnText = btnStr,
                unlockText = notEnoughStr,
                againText = notEnoughBtStr,
                content = buyReason,
                author_id = author_id,
                imageIcon = girlIconUrl,
                checkBoxStr = checkBoxStr,
                buyLabelStr = buyLabelStr,
                -1,
                locale = presenter.getAuthor()?.locale ?: ""
            )

            // Any error while showing the popup is swallowed, so a failure to anchor it on
            // R.id.message leaves the screen as it was.
            try {
                pop?.showAtGravity(requireView().findViewById<LinearLayout>(R.id.message), Gravity.BOTTOM, 0, 0)
            }catch (e:Throwable){

            }
        }
    }

    override fun showError() {
       // The empty tip replaces the list only when no videos are held, so an error after a
       // successful load keeps the list on screen.
       if (data.isEmpty()){
           requireView().findViewById<RecyclerView>(R.id.list)?.visibility = View.GONE
           requireView().findViewById<TextView>(R.id.empty_tip)?.visibility = View.VISIBLE
       }
    }

    /**
     * 显示关注的状态
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("FOLLOW_EVENT")])
    fun showFollowState(followModel: FollowEvent) {
        // The cached author is updated first, so later reads of presenter.getAuthor() agree with
        // this event.
        presenter.getAuthor()?.let { it.isLiked = followModel.isFollow }
        val isFollow = followModel.isFollow // 关注状态  true:已关注  false:未关注
        // A followed author shows the showUnLike() layout, and one not followed shows showLike().
        if (isFollow) {
            showUnLike()
        } else {
            showLike()
        }
    }

    fun showLike() {
        // 关注
        requireView().findViewById<ConstraintLayout>(R.id.video_call_cl)?.visibility= View.VISIBLE
        // Live sessions use the follow icon; other sessions reuse the like text button.
        if (CommonConfig.instance.sessionId == RoomTypes.live) {
            requireView().findViewById<ConstraintLayout>(R.id.follow_cl)?.visibility= View.VISIBLE
            requireView().findViewById<ImageView>(R.id.follow_iv)?.visibility= View.VISIBLE

            requireView().findViewById<ConstraintLayout>(R.id.video_call)?.visibility= View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.guard_cl)?.visibility= View.GONE
            requireView().findViewById<TextView>(R.id.like)?.visibility= View.GONE
        } else {
            // 关注按钮
            requireView().findViewById<TextView>(R.id.like)?.visibility= View.VISIBLE
            requireView().findViewById<TextView>(R.id.like)?.backgroundResource = R.drawable.icon_profile_like_background_new
            requireView().findViewById<TextView>(R.id.like)?.text="Follow"
            requireView().findViewById<ConstraintLayout>(R.id.video_call)?.visibility= View.VISIBLE
        }
        followStatus = "Follow"
    }

    override fun showLikeResult(s: String) {
        ToastUtils.instance.show2(s)
    }

    private var loading: Dialog? = null
    fun showLoading() {
        // One dialog is created and reused on every later call.
        if (loading == null) {
            loading = ViewUtils.createLoadingDialog(context!!, "", true)
        }
        loading?.show()
    }

    private var hasDestroy = false

    private var momentsLayout: View?=null

    override fun showMoment(list: ArrayList<MomentsModelList>?) {
        if (list == null || list.isEmpty()) {
            //隐藏
            momentsLayout?.visibility = View.GONE
        } else {
            // A ViewStub inflates only once, and its id no longer resolves afterwards, so setup
            // runs on the first non-empty list only. Later calls just show the layout and keep the
            // first list's adapter. After destroy, nothing is inflated.
            if(momentsLayout==null && !hasDestroy){
                momentsLayout = requireView().findViewById<ViewStub>(R.id.moments_list_vs)?.inflate()
                momentsLayout?.visibility=View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.moments_list)?.layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                requireView().findViewById<RecyclerView>(R.id.moments_list)?.isNestedScrollingEnabled =false
                requireView().findViewById<RecyclerView>(R.id.moments_list)?.isFocusable =false
                requireView().findViewById<RecyclerView>(R.id.moments_list)?.adapter = AuthorMomentsAdapter(list,object:AuthorMomentsAdapter.OnMomentClickListener{
                    override fun onMomentClick(bean: MomentsModelList) {
                        val bundle = Bundle()
                        // Only "chatGirl" authors use the chat udid. Others use getAuthorId(),
                        // unless it is "-1", in which case the loaded author's id is used. With no
                        // loaded author, no udid is put in the bundle.
                        if (!getAuthorType().isNullOrBlank() && getAuthorType() == "chatGirl") {
                            //具备回复能力的女郎,只能使用聊天的udid
                            bundle.putString(DeviceInfoKeys.instance.udid, getAuthorUdid())
                        } else {
                            //先要从上一个界面获取，如果没有找上一个界面
                            if(getAuthorId()!="-1"){
                                bundle.putString(DeviceInfoKeys.instance.udid, getAuthorId())
                            }else{
                                presenter.getAuthor()?.let { bundle.putString(DeviceInfoKeys.instance.udid, it.authorId) }
                            }
                        }
                        bundle.putString(DeviceInfoKeys.instance.type,"author")
                        RxBus.get().post("START_MOMENTS_ACTIVITY", bundle)
                        SensorsLogReporter.reportClickEvent(
                            Companion.pageUrl,
                            presenter.getAuthor(),
                            "",
                            SensorsLogConst.ClickElement.CARD.name,
                            SensorsLogConst.ClickAction.REDIRECT.name,
                            SensorsLogSender.Events.click_author_moment
                        )
                    }
                })
                momentsLayout?.let {
                    // Tapping the section itself opens moments with the same udid rules as a card
                    // tap, but sends no click report.
                    it.onSingleClick {
                        val bundle = Bundle()
                        if (!getAuthorType().isNullOrBlank() && getAuthorType() == "chatGirl") {
                            //具备回复能力的女郎,只能使用聊天的udid
                            bundle.putString(DeviceInfoKeys.instance.udid, getAuthorUdid())
                        } else {
                            //先要从上一个界面获取，如果没有找上一个界面
                            if(getAuthorId()!="-1"){
                                bundle.putString(DeviceInfoKeys.instance.udid, getAuthorId())
                            }else{
                                presenter.getAuthor()?.let { bundle.putString(DeviceInfoKeys.instance.udid, it.authorId) }
                            }
                        }
                        bundle.putString(DeviceInfoKeys.instance.type,"author")
                        RxBus.get().post("START_MOMENTS_ACTIVITY",bundle)
                    }
                }
            }else{
                momentsLayout?.visibility = View.VISIBLE
            }



        }
    }

    override fun showRecommend(girls: ArrayList<Girl>?, position: Int) {
        if(girls.isNullOrEmpty()){
            requireView().findViewById<ConstraintLayout>(R.id.recommend_list_layout)?.visibility = View.GONE
        }else{
            requireView().findViewById<ConstraintLayout>(R.id.recommend_list_layout)?.visibility = View.VISIBLE
            // With no adapter yet, the layout is shown but no girls are set.
            recommendAdapter?.setDate(girls)
        }

    }

    override fun showSendGiftSuccess(giftModel: GiftModel) {
        // Nothing happens if the gift panel was never created.
        giftPanDialog?.decreaseStoreItem(giftModel)
    }

    fun showUnLike() {
        if (CommonConfig.instance.sessionId == RoomTypes.live) {
            // 禁用关注
            requireView().findViewById<TextView>(R.id.like)?.visibility= View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.video_call)?.visibility= View.GONE

            if (isFollowBtn) {
                // When isFollowBtn is set, the static icon goes INVISIBLE, keeping its space,
                // while the follow animation plays over it.
                requireView().findViewById<SVGAImageView>(R.id.to_follow)?.let {
                    requireView().findViewById<ImageView>(R.id.follow_iv).visibility= View.INVISIBLE
                    it.callback = GuardVisibilityCallback(it, this)
                    it.context?.let { context -> SvgaLoader(context).decode(
                        "profile_follow.svga", SvgaVideoCallback(it,this)) }
                }
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.follow_cl)?.visibility= View.GONE
                // A missing or empty expiry counts as -1, so the guard entry is shown. Only a
                // count above 0 hides the video call and guard views.
                val expireDays1: String?= presenter.getAuthor()?.loveInfo?.guardExpireDays
                var expireDays = -1
                if (!expireDays1.isNullOrEmpty()){
                    expireDays = expireDays1.toString().toInt()
                }
                // 没有过期
                if (expireDays > 0) {
                    requireView().findViewById<ConstraintLayout>(R.id.video_call_cl)?.visibility= View.GONE
                    // The early return skips the assignment at the end of this method, so the
                    // status is set here first.
                    if (requireView().findViewById<ConstraintLayout>(R.id.guard_cl) == null) {
                        followStatus = "Followed"
                        return
                    }
                    requireView().findViewById<ConstraintLayout>(R.id.guard_cl)?.visibility = View.GONE
                } else {
                    requireView().findViewById<ConstraintLayout>(R.id.video_call_cl)?.visibility= View.VISIBLE
                    requireView().findViewById<ConstraintLayout>(R.id.guard_cl)?.visibility= View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.guard_iv)?.visibility= View.VISIBLE
                }
            }
        } else {
            // 我喜欢了
            requireView().findViewById<ConstraintLayout>(R.id.video_call_cl)?.visibility= View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.video_call)?.visibility= View.VISIBLE
            requireView().findViewById<TextView>(R.id.like)?.visibility= View.VISIBLE

            requireView().findViewById<TextView>(R.id.like)?.backgroundResource = R.drawable.icon_profile_like_background_new
            // resources is read only while a context is attached.
            if (context != null) {
                    // 我喜欢了
                    requireView().findViewById<TextView>(R.id.like)?.text = resources.getString(R.string.recommend_tab_ILike)
            }
        }
        followStatus = "Followed"
    }

    override fun showVideos(videos: ArrayList<Video>) {

        // The adapter is built once and then reused, so each later call only appends videos.
        if (requireView().findViewById<RecyclerView>(R.id.list) != null) {
            var adapter = requireView().findViewById<RecyclerView>(R.id.list).adapter
            if (adapter == null) {
                // 初始化信息adapter
                try {
                    // It wraps the shared data list. If building it fails, for example because no
                    // author is loaded, the error is reported and this call inserts nothing.
                    adapter = AuthorAdapter(
                        data,
                        presenter.getAuthor()!!,
                        authorCallback,
                        ContentTypeKeys.instance.author
                    )
                    requireView().findViewById<RecyclerView>(R.id.list)?.adapter = adapter
                } catch (e: Exception) {
                    CrashReport.postCatchedException(e)
                }
            }
            if (adapter != null) {
                (adapter as AuthorAdapter).insertVideos(videos)
            }
        }

        // Visibility follows the data list backing the adapter, not the videos passed in. An empty
        // page after earlier pages keeps the list visible.
        if (data.isNotEmpty()) {
            requireView().findViewById<RecyclerView>(R.id.list)?.visibility= View.VISIBLE
            requireView().findViewById<TextView>(R.id.empty_tip)?.visibility= View.GONE
        } else {
            requireView().findViewById<RecyclerView>(R.id.list)?.visibility= View.GONE
            requireView().findViewById<TextView>(R.id.empty_tip)?.visibility= View.VISIBLE
        }
    }
}
