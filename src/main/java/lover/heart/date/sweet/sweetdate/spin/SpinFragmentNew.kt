/*
 * Runs a three-reel spin screen: each reel is a RecyclerView of preset images that scrolls to a
 * growing target position, lands on a drawn profile, and then shows that profile's info with call
 * and chat actions. onCreate builds the presenter, onViewCreated calls initView to bind the views,
 * reels and listeners, and the first visible moment asks the presenter for pick data. The
 * presenter answers through the GirlPickView callbacks: updateGirlPickData sets the spin quota and
 * countdowns, updateImages fills the reels and starts the spin, and reel 3's scroll listener ends
 * the spin by requesting user info, which arrives in updateUserInfo. State shared across spins
 * includes girlPickData, which gates the spin button, and the play*Adds counters, which only grow.
 * A recharge button picks one of two offer popups or the recharge screen, based on the shared SKU
 * model's countdown.
 */
package lover.heart.date.sweet.sweetdate.spin

import analytics.EventReporter.AnalyticsManagerHolder
import analytics.LogKeys
import analytics.PopAction
import analytics.SensorsLogReporter
import analytics.UserSession
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.example.PopuWindows.PopuWindowsHint
import com.example.cache.NoLoadVideo
import com.example.cache.VideoCacheManager
import com.example.config.ActivityViewManager
import com.example.config.CommonConfig
import com.example.config.Logger
import com.example.config.StatusBarHelper
import com.example.config.ViewClickUtils
import com.example.config.ViewUtils
import com.example.config.base.fragment.BasePayFragment
import com.example.config.coin.AddActivity
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.model.Girl
import com.example.config.model.GirlPickData
import com.example.config.view.BuyCountDownPopNewTwo
import com.example.config.view.CornerView
import com.example.config.view.LimitOfferPopup
import com.example.config.view.RechargeImageButton
import com.example.config.view.SpaceItemDecoration
import com.example.other.author.AuthorDetailActivity
import com.example.other.author.AuthorFragment
import com.example.other.play.PlayVideoNewActivity
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import lover.heart.date.sweet.sweetdate.App
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.view.ScrollSpeedAdapter
import lover.heart.date.sweet.sweetdate.view.ScrollSpeedLinearLayoutManger
import me.jessyan.autosize.utils.AutoSizeUtils
import popup.PopupDialog
import org.json.JSONObject
import app.constants.AppUserStore
import app.push.MainThreadRunner
import app.push.NotificationHelper

/**
 * Acts as the GirlPickView for GirlPickPresenter, and also receives RxBus events tagged
 * UPDATE_TASK, NEW_EXPIRE_TIME and HAS_BUY_SPECIAL on the main thread.
 */
class SpinFragmentNew : BasePayFragment(), GirlPickView {
    private val ARG_PARAM1: String = "param1"
    private val ARG_PARAM2: String = "param2"
    /**
     * Sent as the page url in the click events of the call and spin buttons and in the page-show
     * event from onResume.
     */
    val PAGE_URL: String = "freecall_lottery"

    /**
     * Cumulative adapter position that reel 1 scrolls to. startScroll adds (circleNum + 1) times
     * the reel's list size on every spin, and the idle listener lands on this value minus 2.
     */
    private var play1Adds: Int = 0
    private var play2Adds: Int = 0
    private var play3Adds: Int = 0


    var start: Int = 0
    private var isFirst: Boolean = true
    /**
     * Latest quota data from the presenter; read by the spin click guard and by showButton for the
     * free icon.
     */
    private var girlPickData: GirlPickData? = null
    /**
     * Counts down to freeExpireTime for the call button. It is replaced on each updateGirlPickData
     * and is cancelled and nulled in onDestroyView.
     */
    private var freeCountDownTimer: CountDownTimer? = null
    /**
     * Counts down to nextPickTime while the spin quota is used up. It follows the same replace and
     * cancel rules as freeCountDownTimer.
     */
    private var startAgainCountDownTimer: CountDownTimer? = null
    /**
     * Assigned in onCreate, so it exists before onFragmentFirstVisible and before any scroll
     * listener calls refreshUserInfo.
     */
    override lateinit var presenter: GirlPickPresenter
    private var spinBtn: LinearLayout? = null
    private var spinBtnLabel: TextView? = null
    var spinBtnCountdown: TextView? = null
    var callBtn: TextView? = null
    private var scroll1: RecyclerView? = null
    private var scroll2: RecyclerView? = null
    private var scroll3: RecyclerView? = null
    private var closeButton: ImageView? = null
    private var scrollView: LinearLayout? = null
    private var spinLayout: ConstraintLayout? = null
    private var player1Layout: CornerView? = null
    private var player1: NoLoadVideo? = null
    private var player2Layout: CornerView? = null
    private var player2: NoLoadVideo? = null
    private var player3Layout: CornerView? = null
    private var player1qmask: ImageView? = null
    private var player2qmask: ImageView? = null
    private var player3qmask: ImageView? = null
    private var player3: NoLoadVideo? = null
    private var player1ConnectIcon: ImageView? = null
    private var player2ConnectIcon: ImageView? = null
    private var player3ConnectIcon: ImageView? = null
    private var player3Name: AppCompatTextView? = null
    private var player3Location: AppCompatTextView? = null
    private var player3Age: AppCompatTextView? = null
    private var player3Status: AppCompatTextView? = null
    private var player2Name: AppCompatTextView? = null
    private var player2Location: AppCompatTextView? = null
    private var player2Age: AppCompatTextView? = null
    private var player2Status: AppCompatTextView? = null
    private var player1Name: AppCompatTextView? = null
    private var player1Location: AppCompatTextView? = null
    private var player1Age: AppCompatTextView? = null
    private var player1Status: AppCompatTextView? = null
    private var title: AppCompatImageView? = null
    private var player1star: AppCompatImageView? = null
    private var player2star: AppCompatImageView? = null
    private var player3star: AppCompatImageView? = null
    /**
     * Profile shown in slot 1; girl1 is also the target of the call button. updateImages sets all
     * three slots to the first entry of its list.
     */
    var girl1: Girl? = null
    var girl2: Girl? = null
    var girl3: Girl? = null

    var girls1: List<Bitmap>? = null
    var girls2: List<Bitmap>? = null
    var girls3: List<Bitmap>? = null

    /**
     * Reel adapters built in preparePlayerData. startScroll gives them the new target through
     * notify, and setGirls gives them the avatar URL.
     */
    var autoScrollAdapter1: ScrollSpeedAdapter? = null
    var autoScrollAdapter2: ScrollSpeedAdapter? = null
    var autoScrollAdapter3: ScrollSpeedAdapter? = null

    /**
     * Extra full passes through a reel's list per spin. With 5 items each spin adds 5*5 + 5 = 30
     * positions.
     */
    private var circleNum: Int = 5
    var NUM: Int = 3

    /**
     * Kept in fields so onDestroyView can remove the same listener instances that initView added.
     */
    private var scrollListener1: RecyclerView.OnScrollListener? = null
    private var scrollListener2: RecyclerView.OnScrollListener? = null
    private var scrollListener3: RecyclerView.OnScrollListener? = null

    /**
     * Three lists of image ids, one per reel, each ending with -1. Their sizes drive the
     * startScroll arithmetic, and setAndStartScroll does nothing while this is null.
     */
    private var data: ArrayList<ArrayList<Int>>? = null

    /**
     * Created on the first showLoadDialog call and reused after that.
     */
    var loadingDialog: Dialog? = null

    /**
     * Kept so updateSpecial can release this popup after a purchase event.
     */
    private var buyCountDownPopPop: LimitOfferPopup? = null
    /**
     * Kept so updateSpecial can clear this popup's billing after a purchase event.
     */
    private var buyCountDownPopPopTwo: BuyCountDownPopNewTwo? = null

    /**
     * Sets the inherited PAGE, which the recharge click logging and popup creation read as the
     * page name.
     */
    init {
        PAGE = "spin"
    }

    /**
     * INVISIBLE keeps the buttons' layout space during a spin, so the layout does not shift when
     * showButton restores them.
     */
    private fun hideButton() {
        spinBtn?.visibility = View.INVISIBLE
        callBtn?.visibility = View.INVISIBLE
        requireView().findViewById<TextView>(R.id.free_icon)?.visibility = View.GONE
    }

    private fun hideQuestion() {
        requireView().findViewById<ImageView>(R.id.player1_question_mask)?.visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.player2_question_mask)?.visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.player3_question_mask)?.visibility = View.GONE
    }

    /**
     * Hides the three info panels and their star icons. It is used at startup and at the start of
     * every spin.
     */
    private fun hideUserInfo() {
        requireView().findViewById<ConstraintLayout>(R.id.user1_info)?.visibility = View.GONE
        requireView().findViewById<AppCompatImageView>(R.id.star1)?.visibility = View.GONE

        requireView().findViewById<ConstraintLayout>(R.id.user2_info)?.visibility = View.GONE
        requireView().findViewById<AppCompatImageView>(R.id.star2)?.visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.user3_info)?.visibility = View.GONE
        requireView().findViewById<AppCompatImageView>(R.id.star3)?.visibility = View.GONE
    }

    /**
     * Binds views with hard casts, so a missing id or a different view type throws here. Click
     * listeners come first, then the reel layout managers, scroll listeners and spacing.
     * preparePlayerData runs last because it sets adapters on scroll1..3 with !! and needs them
     * assigned.
     */
    private fun initView(view: View) {

        closeButton = view.findViewById<View>(R.id.close) as ImageView
        spinBtn = view.findViewById<View>(R.id.spin) as LinearLayout
        spinBtnLabel = view.findViewById<View>(R.id.spin_label) as TextView
        spinBtnCountdown = view.findViewById<View>(R.id.spin_countdown) as TextView
        callBtn = view.findViewById<View>(R.id.show_call) as TextView
        spinLayout = view.findViewById<View>(R.id.spin_layout) as ConstraintLayout
        scrollView = view.findViewById<View>(R.id.scrollView) as LinearLayout
        scroll1 = view.findViewById<View>(R.id.scroll1) as RecyclerView
        scroll2 = view.findViewById<View>(R.id.scroll2) as RecyclerView
        scroll3 = view.findViewById<View>(R.id.scroll3) as RecyclerView

        player1Layout = view.findViewById<View>(R.id.player1_layout) as CornerView
        player1 = view.findViewById<View>(R.id.player1) as NoLoadVideo
        player1ConnectIcon = view.findViewById<View>(R.id.player1_connecting_icon) as ImageView
        player3qmask = view.findViewById<View>(R.id.player3_question_mask) as ImageView
        player2qmask = view.findViewById<View>(R.id.player2_question_mask) as ImageView
        player1qmask = view.findViewById<View>(R.id.player1_question_mask) as ImageView
        player1Status = view.findViewById<View>(R.id.player1_status) as AppCompatTextView
        player1Name = view.findViewById<View>(R.id.player1_name) as AppCompatTextView
        player1Location = view.findViewById<View>(R.id.player1_location) as AppCompatTextView
        player1Age = view.findViewById<View>(R.id.player1_age) as AppCompatTextView
        player2Layout = view.findViewById<View>(R.id.player2_layout) as CornerView
        player2 = view.findViewById<View>(R.id.player2) as NoLoadVideo
        player2ConnectIcon = view.findViewById<View>(R.id.player2_connecting_icon) as ImageView
        player2Status = view.findViewById<View>(R.id.player2_status) as AppCompatTextView
        player2Name = view.findViewById<View>(R.id.player2_name) as AppCompatTextView
        player2Location = view.findViewById<View>(R.id.player2_location) as AppCompatTextView
        player2Age = view.findViewById<View>(R.id.player2_age) as AppCompatTextView
        player3Layout = view.findViewById<View>(R.id.player3_layout) as CornerView
        player3 = view.findViewById<View>(R.id.player3) as NoLoadVideo
        player3ConnectIcon = view.findViewById<View>(R.id.player3_connecting_icon) as ImageView
        player3Status = view.findViewById<View>(R.id.player3_status) as AppCompatTextView
        player3Name = view.findViewById<View>(R.id.player3_name) as AppCompatTextView
        player3Location = view.findViewById<View>(R.id.player3_location) as AppCompatTextView
        player3Age = view.findViewById<View>(R.id.player3_age) as AppCompatTextView

        player1star = view.findViewById<View>(R.id.star1) as AppCompatImageView
        player2star = view.findViewById<View>(R.id.star2) as AppCompatImageView
        player3star = view.findViewById<View>(R.id.star3) as AppCompatImageView


        // Closing finishes the whole host activity, not just this fragment.
        closeButton?.setOnClickListener {
            activity?.finish()
        }
        view.findViewById<RechargeImageButton>(R.id.recharge_coin)?.apply {

            //只有当后台返回expireTime 且 > 0时，才会显示倒计时
            if (CommonConfig.getInstance().getSkuModel() != null && CommonConfig.getInstance()
                    .getSkuModel()
                    ?.expireTime != null && CommonConfig.getInstance().getSkuModel()
                    ?.expireTime!! > 0
            ) {

                // The block runs 300 ms later and reads the SKU model again at that moment. The
                // countdown length is expireTime minus the current epoch millis; an expireTime ten
                // minutes ahead gives 600000.
                MainThreadRunner.postDelayed({
                    val newSpecialBean = CommonConfig.getInstance().getSkuModel()!!.newSpecialBean
                    if (newSpecialBean != null) {
                        // Shows baseCoins plus extraCoins as text, so 100 and 20 give "120".
                        // Either value being null throws here.
                        setNewExtraCoins((newSpecialBean.baseCoins!! + newSpecialBean.extraCoins!!).toString())

                    }
                    setCountDown(CommonConfig.getInstance().getSkuModel()?.expireTime!! - System.currentTimeMillis())

                }, 300)

            }
            // After logging the click, one of three paths runs. A running countdown with a special
            // bean shows the countdown popup. A running countdown without one shows the buy popup.
            // Otherwise the recharge screen opens.
            ViewClickUtils.setOnSingleClickListener(this, clickBlock = {

                val jsonObject = JSONObject()
                try {
                    jsonObject.put(LogKeys.elementType(), "BUTTON")
                    jsonObject.put(LogKeys.elementName(), "recharge")
                    jsonObject.put(LogKeys.actionType(), "REDIRECT")
                    jsonObject.put("page_url", this@SpinFragmentNew.PAGE)
                    jsonObject.put("page_url_parameter", "title=spin")
                    AnalyticsManagerHolder.getInstance().reportClick(jsonObject)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }

                if (isCountingDown() && CommonConfig.getInstance().getSkuModel() != null && CommonConfig.getInstance()
                        .getSkuModel()!!.newSpecialBean != null
                ) {

                    val skuModel = CommonConfig.getInstance().getSkuModel()
                    // The popup is stored in buyCountDownPopPopTwo so that a later HAS_BUY_SPECIAL
                    // event can clear its billing.
                    buyCountDownPopPopTwo = ViewUtils.createCountDownPopup(activity!!,
                        skuModel!!,
                        PAGE,
                        "-1",
                        object : SpinBuyCallbackPrimary() {

                        })
                    // Centred on the recharge button's window, with no offset.
                    buyCountDownPopPopTwo?.showAtLocation(
                        requireView().findViewById<RechargeImageButton>(R.id.recharge_coin),
                        Gravity.CENTER,
                        0,
                        0
                    )
                } else {
                    if (isCountingDown() && CommonConfig.getInstance().getSkuModel() != null && CommonConfig.getInstance()
                            .getSkuModel()!!.newSpecialBean == null
                    ) {
                        // Takes the path for a running countdown with no special bean; the popup
                        // is stored for release in updateSpecial.
                        buyCountDownPopPop = ViewUtils.createBuyPopup(activity!!,
                            CommonConfig.getInstance().getSkuModel()!!,
                            PAGE,
                            "-1",
                            object : SpinBuyCallbackSecondary() {

                            }) {}
                        buyCountDownPopPop?.showAtLocation(
                            requireView().findViewById<RechargeImageButton>(R.id.recharge_coin),
                            Gravity.CENTER,
                            0,
                            0
                        )
                    } else {
                        // Skipped when the fragment has no context, because it would have no
                        // context to build the Intent from.
                        if (this@SpinFragmentNew.context != null) {
                            // Records the spin page and the recharge channel in SensorsLogReporter
                            // before opening AddActivity, as toAddCoin also does.
                            SensorsLogReporter.setFallbackFunction(UserSession.spinPage())
                            SensorsLogReporter.setFallbackSourceChannel(UserSession.rechargeChannel())
                            val intent = Intent(this@SpinFragmentNew.context, AddActivity::class.java)
                            startActivity(intent)
                        }
                    }
                }

            })

        }
        callBtn?.let {
            // Does nothing until updateImages has set girl1. A click hides the free badge, opens
            // the video call, and then logs the click.
            ViewClickUtils.setOnSingleClickListener(it, clickBlock = label@{
                girl1?.let {
                    requireView().findViewById<TextView>(R.id.free_icon)?.visibility = View.GONE
                    toVideoCall(it)

                    val j = JSONObject()
                    try {
                        j.put(LogKeys.elementName(), PopAction.callButton())
                        j.put(LogKeys.pageUrl(), PAGE_URL)
                        // Logs authorId when it is present; otherwise it logs udid, or an empty
                        // string when udid is also null.
                        if (!it.authorId.isNullOrEmpty()) {
                            j.put(LogKeys.authorId(), it.authorId ?: "")
                        } else {
                            j.put(LogKeys.authorId(), it.udid ?: "")
                        }
                        j.put(LogKeys.locale(), it.locale)
                        AnalyticsManagerHolder.getInstance().reportEvent(SensorsLogSender.Events.CLICK, j)
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                }

            })
        }
        spinBtn?.let {
            // Clicks are ignored only when pickedCount >= maxPickCount and nextPickTime > 0. So 3
            // of 3 with a wait time is blocked, 3 of 3 with nextPickTime 0 still opens the popup,
            // and missing data (0 >= 0 but no wait time) is not blocked.
            ViewClickUtils.setOnSingleClickListener(it, clickBlock = label@{

                // 次数用完且还在等待下次可抽取时间时不响应
                if (girlPickData?.pickedCount ?: 0 >= girlPickData?.maxPickCount ?: 0 &&
                    girlPickData?.nextPickTime ?: 0L > 0L
                ) {
                    return@label
                }

                activity?.let{
                    // Shows no popup on a destroyed or finishing activity, but the click event
                    // below is still logged.
                    if (!(it.isDestroyed || it.isFinishing)) {
                        // A confirmation popup; its OK button runs LoadPresenterAction bound to
                        // this fragment, and touching outside closes it.
                        PopuWindowsHint.createHintPopup(
                            it,
                            it.getString(R.string.reminder_str),
                            it.getString(R.string.spin_statr_again_tip),
                            it.getString(R.string.spin_start_again_ok),
                            it.getString(R.string.spin_start_again_cancel),
                            btnOkCallback = LoadPresenterAction(this@SpinFragmentNew),
                            canTouchOutside = true
                        ).showAt(
                            it.window.decorView
                        )
                    }
                }
                val j = JSONObject()
                try {
                    j.put(LogKeys.elementName(), PopAction.spinButton())
                    j.put(LogKeys.pageUrl(), PAGE_URL)
                    AnalyticsManagerHolder.getInstance().reportEvent(SensorsLogSender.Events.CLICK, j)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }

            })
        }


        // Each reel gets its own slow-speed manager. setCanScroll(true) in startScroll unlocks it,
        // and the idle listener locks it again once the reel is aligned.
        val layoutManager1: ScrollSpeedLinearLayoutManger = ScrollSpeedLinearLayoutManger(context)
        layoutManager1.setSpeedSlow()
        val layoutManager2: ScrollSpeedLinearLayoutManger = ScrollSpeedLinearLayoutManger(context)
        layoutManager2.setSpeedSlow()
        val layoutManager3: ScrollSpeedLinearLayoutManger = ScrollSpeedLinearLayoutManger(context)
        layoutManager3.setSpeedSlow()

        scroll1!!.layoutManager = layoutManager1
        scroll2!!.layoutManager = layoutManager2
        scroll3!!.layoutManager = layoutManager3

        // Aligns in two steps. On idle it aims at play1Adds - 2. If removeToPos starts another
        // scroll, the lock waits for the next idle state; once no scroll is needed, the reel is
        // locked.
        scrollListener1 = (object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val pos: Int = play1Adds - 2
                    if (removeToPos(recyclerView, pos)) {
                        return
                    }
                    layoutManager1.setCanScroll(false)
                }
            }
        })

        // Same alignment as reel 1, using play2Adds.
        scrollListener2 = (object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val pos: Int = play2Adds - 2
                    if (removeToPos(recyclerView, pos)) {
                        return
                    }
                    layoutManager2.setCanScroll(false)
                }
            }
        })

        // Same alignment as reel 1, but only this listener ends the spin. Reel 3 starts 400 ms
        // after reel 1, and its settling triggers the user info refresh, shows the panels and
        // buttons, and re-enables spin.
        scrollListener3 = (object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val pos: Int = play3Adds - 2
                    if (removeToPos(recyclerView, pos)) {
                        return
                    }
                    layoutManager3.setCanScroll(false)

                    // Asks the presenter for profile info; the answer comes back through
                    // updateUserInfo.
                    presenter.refreshUserInfo()

                    showUserInfo()
                    showButton()
                    spinBtn?.isEnabled = true
                    Logger.d("updateImage", "IDLE")
                }
            }
        })

        // Registered here and removed in onDestroyView.
        if (scroll1 != null) {
            scroll1!!.addOnScrollListener(scrollListener1!!)
        }

        if (scroll2 != null) {
            scroll2!!.addOnScrollListener(scrollListener2!!)
        }

        if (scroll3 != null) {
            scroll3!!.addOnScrollListener(scrollListener3!!)
        }

        // 7.5 dp spacing; removeToPos subtracts the same 7.5 dp, so a landed item rests one gap
        // below the reel's top edge.
        scroll1?.addItemDecoration(
            SpaceItemDecoration(
                0,
                AutoSizeUtils.dp2px(
                    App.getInstance(),
                    7.5f
                )
            )
        )

        scroll2?.addItemDecoration(
            SpaceItemDecoration(
                0,
                AutoSizeUtils.dp2px(
                    App.getInstance(),
                    7.5f
                )
            )
        )


        scroll3?.addItemDecoration(
            SpaceItemDecoration(
                0,
                AutoSizeUtils.dp2px(
                    App.getInstance(),
                    7.5f
                )
            )
        )


        preparePlayerData()
    }

    /**
     * Returns true when it has started a scroll toward pos, and false when pos is already aligned
     * or lies past the last visible row. If pos is above the first visible row it jumps with
     * smoothScrollToPosition. If pos is visible it scrolls by that child's top minus 7.5 dp. For
     * example, first visible 28, pos 30, child top 250 px and a 15 px gap give smoothScrollBy(0,
     * 235).
     */
    private fun removeToPos(recyclerView: RecyclerView, pos: Int): Boolean {
        val start: Int = recyclerView.getChildLayoutPosition(
            recyclerView.getChildAt(0)
        )

        val end: Int = recyclerView.getChildLayoutPosition(
            recyclerView.getChildAt(
                recyclerView.childCount - 1
            )
        )
        if (pos < start) {
            recyclerView.smoothScrollToPosition(pos)
            return true
        } else if (pos <= end) {
            val lit: Int = pos - start
            if (lit >= 0 && lit < recyclerView.childCount) {
                val top: Int = recyclerView.getChildAt(lit).top
                val scrollTo: Int = top - AutoSizeUtils.dp2px(App.getInstance(), 7.5f)
                // A zero distance means the item already sits one gap from the top, so the caller
                // may lock the reel.
                if (scrollTo == 0) return false
                recyclerView.smoothScrollBy(0, scrollTo)
                return true
            }
        }
        return false
    }

    /**
     * Runs from updateImages. The spin button is disabled here and re-enabled only by reel 3's
     * idle listener. An exception from startScroll is logged, not rethrown.
     */
    private fun setAndStartScroll() {

        player1ConnectIcon?.visibility = View.GONE
        player2ConnectIcon?.visibility = View.GONE
        player3ConnectIcon?.visibility = View.GONE

        if (data != null) {

            spinBtn?.isEnabled = false
            setGirls()
            try {
                startScroll()
            } catch (exception: Exception) {
                Logger.e("error", "spin", exception)
            }
        }
    }

    /**
     * The free badge appears only while freeExpireTime is positive.
     */
    private fun showButton() {
        spinBtn?.visibility = View.VISIBLE
        callBtn?.visibility = View.VISIBLE
        if (girlPickData?.freeExpireTime ?: 0L > 0L) {
            requireView().findViewById<TextView>(R.id.free_icon)?.visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.free_icon)?.visibility = View.GONE
        }
    }

    private fun hideThumb() {

    }

    private fun showMsg(msg: String) {
        NotificationHelper.toast(msg)
    }

    /**
     * Clicking close dismisses the popup. Clicking recharge opens AddActivity and then dismisses.
     * It is centred on title_pic, and nothing is shown if the popup builder returns null.
     */
    private fun showNoCoinPopu() {
        val popup = PopupDialog.create().setContentView(context, R.layout.popup_no_coin).setOutsideTouchable(false).apply()
        if (popup != null) {
            val closeView: View? = popup.findViewById(R.id.no_coin_close)
            if (closeView != null) {
                ViewClickUtils.setOnSingleClickListener(closeView, clickBlock = {
                    popup.dismiss()
                })
            }
        }
        if (popup != null) {
            val rechargeView: View? = popup.findViewById(R.id.no_coin_recharge)
            if (rechargeView != null) {
                ViewClickUtils.setOnSingleClickListener(rechargeView, clickBlock = {
                    toAddCoin()
                    popup!!.dismiss()
                })
            }
        }
        popup?.showAtLocation(requireView().findViewById<ImageView>(R.id.title_pic), Gravity.CENTER, 0, 0)
    }

    /**
     * Shows the info panels while the star icons stay hidden.
     */
    private fun showUserInfo() {
        requireView().findViewById<ConstraintLayout>(R.id.user1_info)?.visibility = View.VISIBLE
        requireView().findViewById<AppCompatImageView>(R.id.star1)?.visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.user2_info)?.visibility = View.VISIBLE
        requireView().findViewById<AppCompatImageView>(R.id.star2)?.visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.user3_info)?.visibility = View.VISIBLE
        requireView().findViewById<AppCompatImageView>(R.id.star3)?.visibility = View.GONE

    }

    private fun showQuestion() {
        requireView().findViewById<ImageView>(R.id.player1_question_mask)?.visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.player2_question_mask)?.visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.player3_question_mask)?.visibility = View.VISIBLE
    }

    /**
     * Unlocks all reels and hides the masks, info and buttons, then raises each target. With 5
     * items per reel the first spin targets 30 (landing at 28) and the second targets 60. Each
     * adapter is told its new target before scrolling, and the reels start 0, 200 and 400 ms
     * apart.
     */
    private fun startScroll() {
        (scroll1!!.layoutManager as ScrollSpeedLinearLayoutManger?)!!.setCanScroll(true)
        (scroll2!!.layoutManager as ScrollSpeedLinearLayoutManger?)!!.setCanScroll(true)
        (scroll3!!.layoutManager as ScrollSpeedLinearLayoutManger?)!!.setCanScroll(true)

        hideQuestion()
        hideUserInfo()
        hideThumb()
        hideButton()


        // The counters keep growing from their previous value, so later spins continue from where
        // the reel stopped instead of restarting at 0.
        play1Adds += circleNum * data!!.get(0).size + data!!.get(0).size
        play2Adds += circleNum * data!!.get(1).size + data!!.get(1).size
        play3Adds += circleNum * data!!.get(2).size + data!!.get(2).size


        autoScrollAdapter1?.notify(play1Adds)
        autoScrollAdapter2?.notify(play2Adds)
        autoScrollAdapter3?.notify(play3Adds)

        scroll1?.smoothScrollToPosition(play1Adds)

        scroll2?.postDelayed(
            {
                scroll2?.smoothScrollToPosition(
                    play2Adds
                )
            },
            200
        )

        scroll3?.postDelayed(
            {
                scroll3?.smoothScrollToPosition(
                    play3Adds
                )
            },
            400
        )
    }

    /**
     * The chat action opens the same author page as navigateToAuthor.
     */
    private fun toChat(girl: Girl) {
        navigateToAuthor(girl)
    }

    /**
     * Click event for the star (message) action, tied to the author's id.
     */
    private fun logMessage(girl: Girl) {
        val jsonObject: JSONObject = JSONObject()
        try {
            jsonObject.put(LogKeys.elementType(), "message")
            jsonObject.put(LogKeys.elementName(), "BUTTON")
            jsonObject.put(LogKeys.actionType(), "REDIRECT")
            jsonObject.put("page_url", "Spin")
            jsonObject.put("card_type", "author_card")
            jsonObject.put("author_id_str", girl.authorId)

            AnalyticsManagerHolder.getInstance().reportClick(jsonObject)
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Copies the current function and page values into the fallback and previous fields before
     * launching. Builds the Intent from ActivityViewManager's current activity and passes video
     * -1, the girl's ids and type, gender "female", and the source channel.
     */
    private fun toVideoCall(girl: Girl) {
        SensorsLogReporter.setFallbackFunction(SensorsLogReporter.getFunction())
        SensorsLogReporter.setFallbackSourceChannel(UserSession.videoCallChannel())
        SensorsLogReporter.setSpecialPreviousPage(SensorsLogReporter.getSpecialPage())
        SensorsLogReporter.setDefaultPreviousPage(SensorsLogReporter.getDefaultPage())
        SensorsLogReporter.setPreviousSourceChannel(UserSession.videoCallChannel())
        val intent = Intent(ActivityViewManager.getCurrentActivity(), PlayVideoNewActivity::class.java)
        intent.putExtra(
            PlayVideoNewActivity.ARG_DATA,
            girl
        )
        intent.putExtra(
            PlayVideoNewActivity.ARG_VIDEO,
            -1
        )
        intent.putExtra(
            PlayVideoNewActivity.ARG_AUTHOR_ID,
            girl.authorId
        )
        intent.putExtra(
            PlayVideoNewActivity.ARG_AUTHOR_UDID,
            girl.udid
        )
        intent.putExtra(
            PlayVideoNewActivity.ARG_AUTHOR_TYPE,
            girl.type
        )
        intent.putExtra(
            PlayVideoNewActivity.ARG_AUTHOR_GENDER,
            "female"
        )
        intent.putExtra(
            PlayVideoNewActivity.ARG_AUTHOR_SOURCE_CHANNEL,
            AppUserStore.getSourceChannel()
        )
        startActivity(intent)
    }

    /**
     * Click event for the info panel (author avatar) action.
     */
    private fun logAuthorClick(girl: Girl) {
        val jsonObject: JSONObject = JSONObject()
        try {
            jsonObject.put(LogKeys.elementType(), "AVATOR")
            jsonObject.put(LogKeys.actionType(), "REDIRECT")
            jsonObject.put("page_url", "Spin")
            jsonObject.put("author_id_str", girl.authorId)
            AnalyticsManagerHolder.getInstance().reportClick(jsonObject)
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * context!! throws if the fragment is detached when this is called.
     */
    fun showLoadDialog() {
        if (loadingDialog == null) {

            loadingDialog = ViewUtils.createLoadingDialog(context!!, "", true)
        }
        loadingDialog?.show()
    }

    fun dismissDialog() {
        loadingDialog?.dismiss()
    }

    /**
     * Passes the repository singleton and this fragment as the view, before any view is created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = GirlPickPresenterImpl(
            GirlPickRepository.getInstance(),
            this
        )
    }

    /**
     * Inflated without attaching; the framework adds it to the container.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_spin_new,
            container, false
        )
    }

    /**
     * Cancels the recharge button's countdown only if the view is still available.
     */
    override fun onDestroy() {
        view?.findViewById<RechargeImageButton>(R.id.recharge_coin)?.cancelCountDown()
        super.onDestroy()
    }

    /**
     * Removes the reel listeners and cancels both timers. Nulling the timers lets
     * updateGirlPickData later start fresh ones.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (scroll1 != null) {
            scroll1!!.removeOnScrollListener(scrollListener1!!)
        }
        if (scroll2 != null) {
            scroll2!!.removeOnScrollListener(scrollListener2!!)
        }
        if (scroll3 != null) {
            scroll3!!.removeOnScrollListener(scrollListener3!!)
        }
        freeCountDownTimer?.cancel()
        freeCountDownTimer = null
        startAgainCountDownTimer?.cancel()
        startAgainCountDownTimer = null
    }

    /**
     * The pick data is requested only the first time the fragment becomes visible, not on every
     * resume.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        presenter.loadGirlPickData()
    }

    override fun onFragmentVisibleChange(isVisible: Boolean) {
        super.onFragmentVisibleChange(isVisible)
    }

    /**
     * Logs a page-show event on every resume.
     */
    override fun onResume() {
        super.onResume()
        val j = JSONObject()
        try {
            j.put(LogKeys.pageUrl(), PAGE_URL)
            AnalyticsManagerHolder.getInstance().reportEvent(SensorsLogSender.Events.PAGE_SHOW, j)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("UPDATE_TASK")])
    fun updateTimes(ignore: String) {
    }

    /**
     * Pads the root view's top by the status bar height, binds views, then sets the idle state of
     * the screen: question masks shown and info hidden.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (activity != null) {
            rootView?.run {
                setPadding(0, StatusBarHelper.getStatusBarHeight(requireActivity()), 0, 0)
            }
        }
        initView(view)
        showQuestion()
        hideUserInfo()
    }

    override fun loadGirlPickDataFail() {
    }

    /**
     * Puts the first list entry into all three slots and preloads its first avatar. An empty list
     * leaves the previous slots unchanged, but the spin still starts.
     */
    override fun updateImages(list: ArrayList<Girl>) {
        Logger.d("updateImage", "11")

        if (list != null && list.size >= 1) {
            girl1 = list[0]
            VideoCacheManager.preloadImage(girl1?.avatarList?.get(0)?.url ?: "")
            girl2 = list[0]
            VideoCacheManager.preloadImage(girl2?.avatarList?.get(0)?.url ?: "")
            girl3 = list[0]
            VideoCacheManager.preloadImage(girl3?.avatarList?.get(0)?.url ?: "")

        }

        setAndStartScroll()
    }

    /**
     * The data is stored before the context check, so the spin guard still sees it even if the
     * label cannot be updated. The label shows picked and max, for example 2 and 3.
     */
    override fun updateGirlPickData(t: GirlPickData) {

        girlPickData = t
        if (context == null) return
        spinBtnLabel?.text = getString(
            R.string.spin_times,
            girlPickData?.pickedCount ?: 0,
            girlPickData?.maxPickCount ?: 0
        )

        // When quota is used up and a wait time exists, the button is shown but disabled and
        // counts down nextPickTime minus now; 90 s ahead gives 90000 ms. That end time is also
        // stored in TimeFormatter.TimeUnits.waitEnd.
        if (girlPickData?.pickedCount ?: 0 >= girlPickData?.maxPickCount ?: 0 &&
            girlPickData?.nextPickTime ?: 0L > 0L
        ) {
            showButton()
            spinBtn?.isEnabled = false
            spinBtnCountdown?.visibility = View.VISIBLE
            val leftTime = (girlPickData?.nextPickTime ?: 0L) - System.currentTimeMillis()
            startAgainCountDownTimer?.cancel()
            startAgainCountDownTimer = SpinCountdownTimer(leftTime, this)
            com.example.config.TimeFormatter.TimeUnits.waitEnd = girlPickData?.nextPickTime ?: -1L
            startAgainCountDownTimer?.start()
        } else {
            spinBtnCountdown?.visibility = View.GONE
            startAgainCountDownTimer?.cancel()
            startAgainCountDownTimer = null
            spinBtn?.isEnabled = true
        }
        // A positive freeExpireTime starts the call countdown for the remaining milliseconds.
        // Otherwise the call button text is reset to the plain video call label.
        if (girlPickData?.freeExpireTime ?: 0L > 0L) {
            val left = (girlPickData?.freeExpireTime ?: 0L) - System.currentTimeMillis()
            freeCountDownTimer?.cancel()
            freeCountDownTimer = CallCountdownTimer(left, this)
            freeCountDownTimer?.start()
        } else {
            freeCountDownTimer?.cancel()
            freeCountDownTimer = null
            callBtn?.text = getString(R.string.video_call)
        }
    }

    /**
     * Ignores the posted value and rereads the SKU model 300 ms later. It then refreshes the
     * extra-coin text and restarts the button's countdown from expireTime minus now.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("NEW_EXPIRE_TIME")])
    fun updateCountDown(expireTime: String) {

        requireView().findViewById<RechargeImageButton>(R.id.recharge_coin)?.apply {
            MainThreadRunner.postDelayed({
                CommonConfig.getInstance().getSkuModel()?.apply {
                    this.newSpecialBean?.apply {
                        setNewExtraCoins((this.baseCoins!! + extraCoins!!).toString())
                    }
                    setCountDown(this.expireTime - System.currentTimeMillis())

                }
            }, 300)

        }


    }

    /**
     * After a purchase event, stops the recharge countdown and releases both offer popups if they
     * were created.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("HAS_BUY_SPECIAL")])
    fun updateSpecial(ignore: String) {
        requireView().findViewById<RechargeImageButton>(R.id.recharge_coin)?.let {
            it.cancelCountDown()
            buyCountDownPopPop?.release()
            buyCountDownPopPopTwo?.clearBilling()

        }
    }

    /**
     * An empty list changes nothing. Otherwise the first entry fills all three names, and its
     * stars open chat while its info panels open the author page, each with its own click log.
     */
    override fun updateUserInfo(list: ArrayList<Girl>) {
        if (list.isNullOrEmpty()) {
            return
        }
        val girl = list[0]
        requireView().findViewById<AppCompatTextView>(R.id.player1_name)?.text = girl.nickname
        requireView().findViewById<AppCompatTextView>(R.id.player2_name)?.text = girl.nickname
        requireView().findViewById<AppCompatTextView>(R.id.player3_name)?.text = girl.nickname

        requireView().findViewById<AppCompatImageView>(R.id.star1)?.let {
            ViewClickUtils.setOnSingleClickListener(it, clickBlock = {
                toChat(girl)
                logMessage(girl)
            })
        }

        requireView().findViewById<AppCompatImageView>(R.id.star2)?.let {
            ViewClickUtils.setOnSingleClickListener(it, clickBlock = {
                toChat(girl)
                logMessage(girl)
            })
        }

        requireView().findViewById<AppCompatImageView>(R.id.star3)?.let {
            ViewClickUtils.setOnSingleClickListener(it, clickBlock = {
                toChat(girl)
                logMessage(girl)
            })
        }

        requireView().findViewById<ConstraintLayout>(R.id.user1_info)?.let {
            ViewClickUtils.setOnSingleClickListener(it, clickBlock = {
                navigateToAuthor(girl)
                logAuthorClick(girl)
            })
        }

        requireView().findViewById<ConstraintLayout>(R.id.user2_info)?.let {
            ViewClickUtils.setOnSingleClickListener(it, clickBlock = {
                navigateToAuthor(girl)
                logAuthorClick(girl)
            })
        }

        requireView().findViewById<ConstraintLayout>(R.id.user3_info)?.let {
            ViewClickUtils.setOnSingleClickListener(it, clickBlock = {
                navigateToAuthor(girl)
                logAuthorClick(girl)
            })
        }


    }

    override fun showError() {
    }

    /**
     * Gives each reel the first avatar URL of its slot and logs one exposure per slot. org.json
     * drops a key put with a null value, so a null authorId leaves author_id_str out.
     */
    fun setGirls() {
        autoScrollAdapter1?.setImageUrl(girl1?.avatarList?.get(0)?.url ?: "")
        autoScrollAdapter2?.setImageUrl(girl2?.avatarList?.get(0)?.url ?: "")
        autoScrollAdapter3?.setImageUrl(girl3?.avatarList?.get(0)?.url ?: "")

        val j1 = JSONObject()
        try {
            j1.put("page_url", "Spin")
            j1.put("author_id_str", girl1?.authorId)
            j1.put("card_type", "author_card")
            AnalyticsManagerHolder.getInstance().logExpose(j1)
        } catch (e1: java.lang.Exception) {
            e1.printStackTrace()
        }

        val j2 = JSONObject()
        try {
            j2.put("page_url", "Spin")
            j2.put("author_id_str", girl2?.authorId)
            j2.put("card_type", "author_card")
            AnalyticsManagerHolder.getInstance().logExpose(j2)
        } catch (e2: java.lang.Exception) {
            e2.printStackTrace()
        }

        val j3 = JSONObject()
        try {
            j3.put("page_url", "Spin")
            j3.put("author_id_str", girl3?.authorId)
            j3.put("card_type", "author_card")
            AnalyticsManagerHolder.getInstance().logExpose(j3)
        } catch (e3: java.lang.Exception) {
            e3.printStackTrace()
        }
    }

    /**
     * Sets the spin page and recharge channel as the fallback values before opening AddActivity.
     */
    private fun toAddCoin() {
        SensorsLogReporter.setFallbackFunction(UserSession.spinPage())
        SensorsLogReporter.setFallbackSourceChannel(UserSession.rechargeChannel())

        val intent = Intent(context, AddActivity::class.java)
        startActivity(intent)

    }

    /**
     * Uses udid as the author id when authorId is blank or null, and "mock" as the type when type
     * is blank or null. It records the spin page and author channel in the analytics fields before
     * opening AuthorDetailActivity.
     */
    private fun navigateToAuthor(data: Girl) {
        val argData: Bundle = Bundle()
        argData.putSerializable(AuthorFragment.argData, data)
        if (data.authorId?.isNotBlank() == true) {
            argData.putString(AuthorFragment.argAuthorId, data.authorId)
        } else {
            argData.putString(AuthorFragment.argAuthorId, data.udid)
        }
        argData.putString(AuthorFragment.argAuthorUdid, data.udid)
        argData.putString(
            AuthorFragment.argDataFrom,
            AuthorFragment.argFromSpin
        )
        argData.putString(
            AuthorFragment.argAuthorAvator,
            data.avatarList?.get(0)?.url
        )
        if (data.type?.isNotBlank() == true){
            argData.putString(AuthorFragment.argAuthorType, data.type)
        } else {
            argData.putString(AuthorFragment.argAuthorType, "mock")
        }

        argData.putString(AuthorFragment.sourceChannel2, AppUserStore.getSourceChannel())

        SensorsLogReporter.setFallbackFunction(UserSession.spinPage())
        SensorsLogReporter.setFallbackSourceChannel(UserSession.authorChannel())
        SensorsLogReporter.setSpecialPreviousPage(UserSession.spinPage())
        SensorsLogReporter.setDefaultPreviousPage(UserSession.spinPage())
        SensorsLogReporter.setPreviousSourceChannel(UserSession.authorChannel())
        val intent = Intent(context, AuthorDetailActivity::class.java)
        intent.putExtras(argData)
        startActivity(intent)
    }

    /**
     * Builds the three reel lists of four images each plus a trailing -1, so each has 5 entries.
     * It then attaches new adapters to scroll1..3, which must already be bound.
     */
    fun preparePlayerData() {

        val mList: ArrayList<ArrayList<Int>> = ArrayList<ArrayList<Int>>()

        val list1: ArrayList<Int> = ArrayList()
        val list2: ArrayList<Int> = ArrayList()
        val list3: ArrayList<Int> = ArrayList()

        list1.add(R.mipmap.g3)
        list1.add(R.mipmap.g4)
        list1.add(R.mipmap.g7)
        list1.add(R.mipmap.g8)
        list1.add(-1)

        list2.add(R.mipmap.g9)
        list2.add(R.mipmap.g10)
        list2.add(R.mipmap.g11)
        list2.add(R.mipmap.g12)
        list2.add(-1)

        list3.add(R.mipmap.g13)
        list3.add(R.mipmap.g14)
        list3.add(R.mipmap.g5)
        list3.add(R.mipmap.g6)
        list3.add(-1)

        mList.add(list1)
        mList.add(list2)
        mList.add(list3)

        data = mList

        autoScrollAdapter1 = ScrollSpeedAdapter(data!![0])
        autoScrollAdapter2 = ScrollSpeedAdapter(data!![1])
        autoScrollAdapter3 = ScrollSpeedAdapter(data!![2])

        scroll1!!.adapter = autoScrollAdapter1
        scroll2!!.adapter = autoScrollAdapter2
        scroll3!!.adapter = autoScrollAdapter3

    }

    private fun initScrollView(girls: ArrayList<ArrayList<Girl>>) {

    }

    /**
     * Always gives the fragment an empty arguments Bundle.
     */
    companion object {
        @JvmStatic
        fun newInstance() = SpinFragmentNew().apply {
            arguments = Bundle()
        }
    }
}
