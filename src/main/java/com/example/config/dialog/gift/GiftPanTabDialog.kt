/*
 * Shows a gift panel dialog whose tabs depend on the entrance type read from its arguments.
 * initView fills two parallel lists: titles holds the tab type keys and titlesDate holds the
 * labels. It also sets freeIndex. initMagicIndicator then builds one fragment per title, attaches
 * them to a ViewPager2, and drives a MagicIndicator from the pager's callbacks. A tapped gift
 * passes VIP, scene-limit and lucky-gift checks before it reaches giftClickListener. Lucky gifts
 * go through a count chooser, and Compose state then drives a combo view that RxBus events show
 * and resend; dismissing clears that state. Backpack data is fetched through ApiManager, cached in
 * CommonConfig, and toggles a badge on the backpack tab.
 */
package com.example.config.dialog.gift

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.viewpager2.widget.ViewPager2
import app.constants.FreeGiftTypes
import app.constants.GiftCategoryKeys
import app.constants.GiftSources
import app.constants.LiveStatusKeys
import app.constants.PaywallKeys
import app.constants.PrefKeys
import app.constants.PropKeys
import app.constants.RewardKeys
import app.constants.VideoSourceKeys
import app.constants.VideoTypeKeys
import app.constants.VipFeatureKeys
import analytics.SensorsLogReporter
import analytics.UserSession
import api.ApiManager
import com.example.config.CommonConfig
import com.example.config.ImageLoader
import com.example.config.ImageUrl
import com.example.config.PayUtils
import com.example.config.R
import com.example.config.PreferenceStore
import com.example.config.ToastUtils
import com.example.config.ViewUtils
import com.example.config.DensityUtils
import com.example.config.clickWithTrigger
import com.example.config.backpack.BackPackItemFragment
import com.example.config.coin.AddActivity
import com.example.config.dialog.BaseDialogFragment
import com.example.config.dialog.gift.lucky.GiftChooseNumDialog
import com.example.config.dialog.gift.lucky.LuckyGiftComboScreen
import com.example.config.dialog.gift.lucky.LuckyGiftResultDialog
import com.example.config.dialog.gift.lucky.LuckyGiftRuleDialog
import com.example.config.dialog.textimage.TextImageDialog
import com.example.config.model.gift.GiftModel
import com.example.config.view.RoundImageView
import com.example.config.view.titles.ScaleTransitionPagerTitleView
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.tencent.bugly.crashreport.CrashReport
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule

/**
 * 礼物面板：MagicIndicator + ViewPager2 多 Tab。
 */
class GiftPanTabDialog : BaseDialogFragment() {

    /**
     * Selects the tab set in initView and decides whether backpack data loads and whether lucky
     * gifts are sent; it stays none when the argument is missing.
     */
    var entranceType: String = LiveStatusKeys.none
    /**
     * Applied once at the end of initView, and only when it is below titles.size, so it must be
     * set through setIndex before the view is created.
     */
    var defaultIndex = 0
    /**
     * When non-null it replaces the send_to_tv text; in pk mode that view is hidden and the avatar
     * header is shown instead.
     */
    var sendToGirlText: String? = null

    // PK 送达对象
    var cgAvatar: String? = null
    /**
     * cgName and cgAvatar are read once in initView for the pk header, so set them before the
     * dialog is shown.
     */
    var cgName: String? = null
    /**
     * Position of the freeGift tab inside titles; when the pager selects it, the tip preference is
     * stored. Each entrance branch in initView sets it to match its list, and the default 1
     * matches the default titles.
     */
    var freeIndex = 1

    // 幸运礼物 combo 状态
    var luckyComboTime by mutableStateOf(CommonConfig.instance.luckyComboList[0])
    /**
     * Compose state read inside the combo view's setContent, so changing it recomposes
     * LuckyGiftComboScreen; clearCombo resets it to 0.
     */
    var luckyGiftNum by mutableStateOf(0)
    /**
     * Only its changes matter: showCombo increments it on every combo event, and the screen
     * receives the new value as a signal to restart.
     */
    var updateComboCount by mutableStateOf(0)
    /**
     * The gift that the combo screen's onSend resends; it is a plain field, so changing it does
     * not recompose anything.
     */
    var chooseLuckyGift: GiftModel? = null

    /**
     * Tab type keys. Index i here matches titlesDate[i] and fragments[i]. This default [coins,
     * freeGift, backPack] stays in use for entrance types that no branch in initView matches, such
     * as none.
     */
    var titles: MutableList<String> = mutableListOf(
        FreeGiftTypes.coins, FreeGiftTypes.freeGift, FreeGiftTypes.backPack
    )
    /**
     * Labels for the tabs, filled in initView; the navigator indexes it by the same position as
     * titles, so it must be at least as long.
     */
    var titlesDate: MutableList<String> = mutableListOf()

    /**
     * Set when the navigator builds the backPack title; it stays null for layouts without that
     * tab, and loadBackPack then skips the badge update.
     */
    var badgePager: BadgePagerTitleView? = null
    /**
     * Cleared and rebuilt by initMagicIndicator in titles order; decreaseStoreItem looks up the
     * freeGift page by its titles index here.
     */
    var fragments: MutableList<Fragment> = mutableListOf()

    /**
     * Final receiver of every gift that passes the checks in the fragment click handler;
     * sendLuckyGift also calls it for lucky sends and combo sends.
     */
    var giftClickListener: GiftLiveAdapter.OnGiftClickListener? = null
    /**
     * When set, it replaces the default balance-click action of opening AddActivity.
     */
    var rechargeClickListener: View.OnClickListener? = null
    /**
     * Called after clearCombo and super.onDismiss have run.
     */
    var onDismissListener: DialogInterface.OnDismissListener? = null

    override fun getLayoutResId(): Int = R.layout.dialog_gift_pan_tab
    override fun setEnableBus(): Boolean = true
    override fun getDialogHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT
    override fun getDialogWidth(): Int = CommonConfig.instance.cachedDimension

    override fun getIntentData(bundle: Bundle) {
        bundle?.let {
            // Falls back to none when the key is absent, which keeps the default three-tab layout.
            entranceType = it.getString(GiftPanDialog.getEntranceTypeKey(), LiveStatusKeys.none)
        }
    }

    // ========== initView ==========
    override fun initView() {
        // tip
        requireView().findViewById<View>(R.id.tip_click)?.clickWithTrigger { hideTip() }

        // 默认 Tab 标题
        titlesDate = mutableListOf(
            resources.getString(R.string.gift_coins_str),
            resources.getString(R.string.backpack_dialog_tv7),
            resources.getString(R.string.backpack_title3),
        )

        // 根据入口设置 Tab（过滤不在该场景展示的 Tab）
        when (entranceType) {
            LiveStatusKeys.chat, LiveStatusKeys.live, LiveStatusKeys.pk -> {
                // 聊天/直播/PK：去掉背包
                titles.clear()
                // chat and pk get two tabs; live adds lucky between coins and freeGift. None of
                // these three layouts has a backpack tab.
                titles = if (entranceType == LiveStatusKeys.chat || entranceType == LiveStatusKeys.pk) {
                    mutableListOf(FreeGiftTypes.coins, FreeGiftTypes.freeGift)
                } else {
                    mutableListOf(FreeGiftTypes.coins, FreeGiftTypes.lucky, FreeGiftTypes.freeGift)
                }
                // backpack_dialog_tv7 is the label paired with the freeGift key in every layout,
                // so each label list has the same length and order as titles.
                titlesDate = when (entranceType) {
                    LiveStatusKeys.chat, LiveStatusKeys.pk -> mutableListOf(
                        resources.getString(R.string.gift_coins_str),
                        resources.getString(R.string.backpack_dialog_tv7)
                    )
                    else -> mutableListOf(
                        resources.getString(R.string.gift_coins_str),
                        resources.getString(R.string.lucky),
                        resources.getString(R.string.backpack_dialog_tv7)
                    )
                }
                // Index of freeGift in the list chosen above: [coins, lucky, freeGift] gives 2 for
                // live, and [coins, freeGift] gives 1 for chat and pk.
                freeIndex = if (entranceType == LiveStatusKeys.live) 2 else 1
            }
            // roomLive has no backPack key, so no backpack fragment or badge is built;
            // loadBackPack also returns early for this entrance.
            LiveStatusKeys.roomLive -> {
                // 直播间：[金币, 幸运, 全服, 贴纸, 背包]
                titles.clear()
                titles = mutableListOf(FreeGiftTypes.coins, FreeGiftTypes.lucky,
                    FreeGiftTypes.global, FreeGiftTypes.sticker, FreeGiftTypes.freeGift)
                titlesDate = mutableListOf(
                    resources.getString(R.string.gift_coins_str),
                    resources.getString(R.string.lucky),
                    resources.getString(R.string.global),
                    resources.getString(R.string.sticker),
                    resources.getString(R.string.backpack_dialog_tv7)
                )
                // freeGift is the fifth entry of the roomLive list, so its index is 4.
                freeIndex = 4
            }
            LiveStatusKeys.matchLive -> {
                titles.clear()
                // matchLive is the only named entrance that keeps the backpack tab, placed after
                // freeGift at index 2.
                titles = mutableListOf(FreeGiftTypes.coins, FreeGiftTypes.lucky, FreeGiftTypes.freeGift, FreeGiftTypes.backPack)
                titlesDate = mutableListOf(
                    resources.getString(R.string.gift_coins_str),
                    resources.getString(R.string.lucky),
                    resources.getString(R.string.backpack_dialog_tv7),
                    resources.getString(R.string.backpack_title3)
                )
                freeIndex = 2
            }
        }

        // Must run after titles and titlesDate are final, because the fragments, the navigator
        // count and the title labels are all built from them.
        initMagicIndicator()

        // 余额点击
        requireView().findViewById<ConstraintLayout?>(R.id.gift_coin)?.clickWithTrigger {
            if (rechargeClickListener != null) {
                rechargeClickListener?.onClick(it)
            } else {
                // Without a listener, passes the current user id and token to SensorsLogReporter's
                // fallback setters, then opens AddActivity.
                SensorsLogReporter.setFallbackFunction(UserSession.userId)
                SensorsLogReporter.setFallbackSourceChannel(UserSession.token)
                startActivity(Intent(context, AddActivity::class.java))
            }
        }

        // 点击容器关闭
        requireView().findViewById<ConstraintLayout?>(R.id.container)?.clickWithTrigger { dismiss() }

        // 余额金额
        requireView().findViewById<AppCompatTextView?>(R.id.coin_num)?.text = CommonConfig.instance.pageSize.toString()

        // 致麦主文字
        sendToGirlText?.let {
            // Only overrides the layout's text when a value was supplied before the view was
            // created.
            requireView().findViewById<AppCompatTextView?>(R.id.send_to_tv)?.text = it
        }

        // PK 模式：显示送达头部
        if (entranceType == LiveStatusKeys.pk) {
            // In pk mode the header shows the target's avatar and name, and the plain send text is
            // hidden; other entrances show the reverse.
            requireView().findViewById<android.widget.LinearLayout?>(R.id.pk_send_tip)?.visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView?>(R.id.send_to_tv)?.visibility = View.GONE
            // cgAvatar may be null; the error drawable default_icon_round covers a failed or empty
            // load.
            ImageLoader.with(requireView().findViewById<RoundImageView>(R.id.send_to_avatar))
                .load(ImageUrl(cgAvatar)).error(R.drawable.default_icon_round)
                .into(requireView().findViewById<RoundImageView>(R.id.send_to_avatar))
            requireView().findViewById<TextView?>(R.id.send_to_name)?.text = cgName
        } else {
            requireView().findViewById<android.widget.LinearLayout?>(R.id.pk_send_tip)?.visibility = View.GONE
            requireView().findViewById<AppCompatTextView?>(R.id.send_to_tv)?.visibility = View.VISIBLE
        }

        // 免费礼物提示
        CommonConfig.instance.freeGiftList.let { list ->
            if (!list.isNullOrEmpty() && !PreferenceStore.instance.getBoolean(PrefKeys.ConfigKeyHolder.instance.giftWallTip, false)) {
                // The tip appears only while free gifts exist and the giftWallTip preference is
                // unset; the preference is set when the user reaches the freeIndex tab. Tapping
                // tip_click hides the tip for this session only.
                showTip()
            } else {
                hideTip()
            }
        }

        // Hides the combo view and installs its Compose content before any lucky-gift event can
        // call showCombo.
        initComboView()

        // defaultIndex
        if (defaultIndex < titles.size) {
            // The pager adapter was set in initMagicIndicator, so the page can be selected here;
            // an index at or above titles.size is ignored.
            requireView().findViewById<ViewPager2?>(R.id.gift_pager)?.setCurrentItem(defaultIndex)
        }
    }

    // ========== MagicIndicator + ViewPager2 ==========
    private fun initMagicIndicator() {
        // Prevents fragments from a previous build from being appended again, which would shift
        // the index match with titles.
        fragments.clear()

        // One fragment is created per title in order, so fragments[i] is always the page for
        // titles[i].
        for (item in titles) {
            if (item != FreeGiftTypes.backPack) {
                val fragment = GiftDataFragment.newInstance(entranceType, item)
                // Each gift fragment routes taps through this handler rather than straight to
                // giftClickListener.
                fragment.giftClickListener = (object : GiftLiveAdapter.OnGiftClickListener {
                    override fun onGiftClick(gift: GiftModel?) {
                        if (gift == null) return
                        // VIP gifts pass through only with the vipGift privilege; otherwise the
                        // panel closes and the VIP purchase popup opens on the activity.
                        if (gift.giftType == GiftCategoryKeys.vip) {
                            if (PayUtils.hasVipPrivilege(VipFeatureKeys.vipGift)) {
                                giftClickListener?.onGiftClick(gift)
                            } else {
                                dismiss()
                                showVipBuyPop(VipFeatureKeys.vipGift)
                            }
                        } else {
                            // 有使用场景限制的免费礼物在默认入口不可送
                            if (gift.costType == RewardKeys.freeGift) {
                                // Free gifts with usage-scene limits are rejected only from the
                                // default none entrance; other entrances let them through.
                                if (!gift.useLimitScenes.isNullOrEmpty() && entranceType == LiveStatusKeys.none) {
                                    ToastUtils.showResource(R.string.free_gift_limit_tip)
                                    return
                                }
                            }
                            // 幸运礼物先选择数量
                            if (gift.giftType == GiftCategoryKeys.newLucky) {
                                // Picks the starting tier for the count chooser. It starts at the
                                // room's default bet count and steps down one tier at a time until
                                // count × price fits the balance CommonConfig.instance.pageSize.
                                // Example: tiers [1, 10, 66, 99], default 66, price 10, balance
                                // 300. 660 exceeds 300, so the tier drops to 10, and 100 fits,
                                // giving chooseIndex 1.
                                val payCoin = gift.coins
                                val giftNum = CommonConfig.instance.roomStatus?.newLuckyGiftDefaultBetNum ?: 1
                                val size = CommonConfig.instance.roomStatus?.newLuckyGiftBetNumList?.size ?: 0
                                // indexOf returns -1 when the default is not in the list; if that
                                // default is unaffordable, the loop stops at once with chooseIndex
                                // 0.
                                var index = CommonConfig.instance.roomStatus?.newLuckyGiftBetNumList?.indexOf(giftNum) ?: 0
                                var num = giftNum
                                // With no tier list the tap does nothing: no chooser opens and
                                // nothing is sent.
                                if (size > 0) {
                                    // 余额不足时逐档降低默认数量
                                    var chooseIndex = 0
                                    while (true) {
                                        if (num * payCoin <= CommonConfig.instance.pageSize) {
                                            chooseIndex = index
                                            break
                                        }
                                        // At the lowest tier the loop stops with chooseIndex 0
                                        // even if the count is still unaffordable.
                                        if (index <= 0) break
                                        // An index past the list end is clamped to the last tier;
                                        // otherwise the loop moves down one tier.
                                        if (index > size) index = size - 1 else index--
                                        num = CommonConfig.instance.roomStatus?.newLuckyGiftBetNumList?.get(index) ?: 1
                                    }
                                    val chooseNumDialog = GiftChooseNumDialog.newInstance(chooseIndex, gift)
                                    chooseNumDialog.listener = (object : GiftChooseNumDialog.NumSelectListener {
                                        override fun onNumSelected(num: Int, pos: Int) {
                                            // Maps the chosen tier position to a combo duration,
                                            // clamped to the last entry; for example, with three
                                            // durations, pos 5 uses luckyComboList[2].
                                            luckyComboTime = if (pos < CommonConfig.instance.luckyComboList.size) {
                                                CommonConfig.instance.luckyComboList[pos]
                                            } else {
                                                CommonConfig.instance.luckyComboList[CommonConfig.instance.luckyComboList.size - 1]
                                            }
                                            // Stores the selection for later combo resends, tags
                                            // the gift's source, copies the duration onto the
                                            // gift, and then sends it with the chosen count.
                                            luckyGiftNum = num
                                            chooseLuckyGift = gift
                                            chooseLuckyGift?.giftSource = GiftSources.giftSource
                                            gift.luckyComboTime = luckyComboTime
                                            sendLuckyGift(gift, num)
                                        }
                                    })
                                    // The chooser is shown on the activity's fragment manager only
                                    // while the activity is neither finishing nor destroyed.
                                    activity?.let { act ->
                                        if (!act.isFinishing && !act.isDestroyed) {
                                            chooseNumDialog.show(act.supportFragmentManager)
                                        }
                                    }
                                }
                            } else {
                                giftClickListener?.onGiftClick(gift)
                            }
                        }
                    }
                })
                // Every layout starts with coins, so an empty page sends the user to the coins
                // tab.
                fragment.emptyClickListener = (object : View.OnClickListener {
                    override fun onClick(v: View) {
                        requireView().findViewById<ViewPager2?>(R.id.gift_pager)?.setCurrentItem(0)
                    }
                })
                fragments.add(fragment)
            } else {
                // 背包 Tab：加载背包数据
                loadBackPack()
                // The backpack fragment is paired with a data refresh, whose success posts
                // BACKPACK_REFRESH_SUCCESS.
                fragments.add(BackPackItemFragment.newInstance(PropKeys.backPack, PaywallKeys.all))
            }
        }

        val viewPager = requireView().findViewById<ViewPager2>(R.id.gift_pager)
        // Keeps up to three pages on each side of the current page alive when switching tabs.
        viewPager.offscreenPageLimit = 3
        // Uses the child fragment manager and the dialog's lifecycle, so the pages belong to this
        // dialog.
        viewPager.adapter = GiftTabPageAdapter(fragments, childFragmentManager, lifecycle)

        // MagicIndicator 导航适配器
        val navigatorPadding = DensityUtils.dp2px(2f)
        // Small padding around the tab strip so the indicator line and badges are not clipped.
        requireView().findViewById<MagicIndicator>(R.id.tab)
            .setPadding(navigatorPadding, navigatorPadding, navigatorPadding, navigatorPadding)
        val commonNavigator = CommonNavigator(context)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // Fixed 20dp × 3dp line; a corner radius of half the height gives it fully rounded
                // ends.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineHeight = DensityUtils.dp2px(3f).toFloat()
                indicator.lineWidth = DensityUtils.dp2px(20f).toFloat()
                indicator.roundRadius = DensityUtils.dp2px(3f) / 2f
                indicator.setColors(Color.parseColor("#FF4444"))
                return indicator
            }

            // The count comes from titles, while getTitleView also reads titlesDate at the same
            // position.
            override fun getCount(): Int = titles.size

            override fun getTitleView(context: Context, position: Int): IPagerTitleView {
                val pagerTitleView = BadgePagerTitleView(context)
                val titleView = ScaleTransitionPagerTitleView(context)
                titleView.text = titlesDate[position]
                // The red dot is decided only when the title is created, from the free-gift list
                // at that moment.
                if (titles[position] == FreeGiftTypes.freeGift
                    && !CommonConfig.instance.freeGiftList.isNullOrEmpty()) {
                    titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.top_red_dot, 0)
                } else {
                    titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
                // Extra right padding leaves room for the question-mark badge that these two tab
                // types get below.
                if (titles[position] == FreeGiftTypes.global || titles[position] == FreeGiftTypes.lucky) {
                    titleView.setPadding(DensityUtils.dp2px(5f), 0, DensityUtils.dp2px(19f), 0)
                }
                titleView.compoundDrawablePadding = DensityUtils.dp2px(2f)
                titleView.normalColor = Color.parseColor("#999999")
                titleView.selectedColor = Color.parseColor("#FF4444")
                titleView.minScale = 1.0f
                titleView.deselectedTextSize = 12.0f
                titleView.selectedTextSize = 14.0f
                // Only the pager is switched here; its page-change callback then moves the
                // indicator.
                titleView.clickWithTrigger {
                    requireView().findViewById<ViewPager2>(R.id.gift_pager).setCurrentItem(position)
                }

                pagerTitleView.setInnerPagerTitleView(titleView)
                // The title only receives layout params once setInnerPagerTitleView has added it,
                // so this cast must come after that call.
                val layoutParams = titleView.layoutParams as FrameLayout.LayoutParams
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams.gravity = Gravity.CENTER

                when (titles[position]) {
                    FreeGiftTypes.backPack -> {
                        val badgeView = TextView(context)
                        badgeView.width = DensityUtils.dp2px(8f)
                        badgeView.height = DensityUtils.dp2px(8f)
                        badgeView.gravity = Gravity.CENTER
                        badgeView.setBackgroundResource(R.drawable.new_msg_unread_status)
                        pagerTitleView.setXBadgeRule(
                            BadgeRule(
                                BadgeAnchor.CONTENT_RIGHT,
                                -UIUtil.dip2px(context, 8.0)
                            )
                        )
                        // The initial badge state comes from the cached backpack; loadBackPack
                        // later updates it through badgePager.
                        val size = CommonConfig.instance.backPack?.allCardList?.size ?: 0
                        if (size > 0) badgeView.visibility = View.VISIBLE else badgeView.visibility = View.GONE
                        pagerTitleView.badgeView = badgeView
                        pagerTitleView.setAutoCancelBadge(false)
                        // Keeps this title so async backpack results can toggle the same badge
                        // view.
                        badgePager = pagerTitleView
                    }
                    // Global and lucky tabs get a 14dp question-mark badge instead of a dot.
                    FreeGiftTypes.global, FreeGiftTypes.lucky -> {
                        val imageView = ImageView(context)
                        pagerTitleView.setXBadgeRule(BadgeRule(BadgeAnchor.RIGHT, -UIUtil.dip2px(context, 15.0)))
                        pagerTitleView.setYBadgeRule(BadgeRule(BadgeAnchor.TOP, UIUtil.dip2px(context, 10.0)))
                        pagerTitleView.badgeView = imageView
                        (imageView.layoutParams as? FrameLayout.LayoutParams)?.width = DensityUtils.dp2px(14f)
                        (imageView.layoutParams as? FrameLayout.LayoutParams)?.height = DensityUtils.dp2px(14f)
                        imageView.setImageResource(R.drawable.icon_question_mark)
                        imageView.clickWithTrigger {
                            // The badge's position is fixed when the title is built, so each tab
                            // opens its own explanation dialog.
                            if (titles[position] == FreeGiftTypes.lucky) {
                                showLuckyGiftRules()
                            } else {
                                showGlobalGiftIntro()
                            }
                        }
                        pagerTitleView.setAutoCancelBadge(false)
                    }
                }
                return pagerTitleView
            }
        }
        // Setting the navigator calls the adapter above to build every title and badge.
        requireView().findViewById<MagicIndicator>(R.id.tab).navigator = commonNavigator

        // ViewPager onPageChangeCallback → 同步 MagicIndicator
        requireView().findViewById<ViewPager2?>(R.id.gift_pager)?.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                // The pager and the indicator are not linked automatically, so each scroll event
                // is forwarded by hand.
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    val tab = requireView().findViewById<MagicIndicator?>(R.id.tab)
                    tab?.onPageScrolled(position, positionOffset, positionOffsetPixels)
                }
                override fun onPageScrollStateChanged(state: Int) {
                    val tab = requireView().findViewById<MagicIndicator?>(R.id.tab)
                    tab?.onPageScrollStateChanged(state)
                }
                override fun onPageSelected(position: Int) {
                    val tab = requireView().findViewById<MagicIndicator?>(R.id.tab)
                    tab?.onPageSelected(position)
                    // Reaching the free-gift tab stores the tip preference, so later openings of
                    // the panel skip the tip.
                    if (position == freeIndex) {
                        PreferenceStore.instance.putBoolean2(PrefKeys.ConfigKeyHolder.instance.giftWallTip, true)
                    }
                }
            })
    }

    /**
     * Takes effect only when called before initView runs.
     */
    fun setIndex(defaultIndex: Int) {
        this.defaultIndex = defaultIndex
    }

    /**
     * 免费礼物消耗后更新商店 Tab
     */
    fun decreaseStoreItem(gift: GiftModel) {
        // Only free-cost gifts change the store; the last titles index holding freeGift locates
        // that fragment.
        if (gift.costType == RewardKeys.freeGift) {
            var index = 0
            titles.forEachIndexed { i, it -> if (it == FreeGiftTypes.freeGift) index = i }
            // Guards against a call before initMagicIndicator has filled fragments. The cast holds
            // because only backPack titles get a different fragment type.
            if (fragments.size > index) {
                (fragments[index] as GiftDataFragment).decreaseStoreItem(gift)
            }
        }
    }

    // ========== RxBus 事件 ==========

    @Subscribe(tags = [Tag("UPDATE_CARD_USED")], thread = EventThread.MAIN_THREAD)
    fun updateCardUsed(dataId: Int?) {
        // The card id is not used; any card use triggers a full backpack reload.
        loadBackPack()
    }

    /**
     * 接收背包刷新事件，重新加载背包并刷新角标。
     */
    @Subscribe(tags = [Tag("BACKPACK_REFRESH")], thread = EventThread.MAIN_THREAD)
    fun updateCardUsedOne(bundle: Bundle?) {
        // The bundle is ignored; the reload also refreshes the tab badge and then posts
        // BACKPACK_REFRESH_SUCCESS.
        loadBackPack()
    }

    /**
     * 刷新余额显示。
     */
    @Subscribe(tags = [Tag("UPDATE_TASK")], thread = EventThread.MAIN_THREAD)
    fun updateCoins(arg: String) {
        // Re-reads the balance from CommonConfig. The event argument is ignored. Before the panel
        // shows there is no view yet; initView reads the balance then.
        val item = view?.findViewById<AppCompatTextView>(R.id.coin_num)
        item?.text = CommonConfig.instance.pageSize.toString()
    }

    @Subscribe(tags = [Tag("COMBO_LUCKY_GIFT")], thread = EventThread.MAIN_THREAD)
    fun clickComboButton(model: GiftModel?) {
        // Resends the event's gift with the count already stored on it; sendLuckyGift still
        // applies its entrance check.
        model?.let { sendLuckyGift(it, it.giftNum) }
    }

    @Subscribe(tags = [Tag("LUCKY_GIFT_SHOW_COMBO")], thread = EventThread.MAIN_THREAD)
    fun updateComboButton(chooseLuckyGift: GiftModel?) {
        // A null event skips the state update but still shows or refreshes the combo view with the
        // previous state.
        chooseLuckyGift?.let {
            luckyGiftNum = it.giftNum
            this.chooseLuckyGift = it
            // A duration of 0 or less keeps the current luckyComboTime.
            if (it.luckyComboTime > 0) {
                luckyComboTime = it.luckyComboTime
            }
        }
        showCombo()
    }

    // ========== 幸运礼物 combo 面板 ==========

    private fun initComboView() {
        requireView().findViewById<ComposeView>(R.id.combo_view)?.visibility = View.GONE
        // The lambda reads the Compose state fields, so later changes to luckyGiftNum,
        // luckyComboTime or updateComboCount recompose the screen.
        requireView().findViewById<ComposeView?>(R.id.combo_view)?.setContent {
            LuckyGiftComboScreen(
                updateComboCount = updateComboCount,
                initialLuckyGiftNum = luckyGiftNum,
                totalComboTime = luckyComboTime,
                remainTime = 118,
                onSend = {
                    chooseLuckyGift?.let { sendLuckyGift(it, luckyGiftNum) }
                },
                onComboEnd = { hideCombo() },
            )
        }
    }

    private fun showCombo() {
        val v = requireView().findViewById<ComposeView>(R.id.combo_view)
        if (v?.visibility == View.VISIBLE) {
            // Both branches increment the counter so the screen restarts its combo each time; only
            // the hidden case also makes the view visible.
            updateComboCount += 1
        } else {
            updateComboCount += 1
            v?.visibility = View.VISIBLE
        }
    }

    /**
     * 隐藏 combo 面板
     */
    private fun hideCombo() {
        // Called by the screen's onComboEnd; unlike clearCombo, it keeps the selected gift and
        // count.
        requireView().findViewById<ComposeView>(R.id.combo_view)?.visibility = View.GONE
    }

    private fun sendLuckyGift(model: GiftModel?, giftNum: Int) {
        // Lucky sends are dropped for chat and for the default none entrance; otherwise the count
        // is written onto the same GiftModel before it is handed to giftClickListener.
        if (entranceType != LiveStatusKeys.chat && entranceType != LiveStatusKeys.none && model != null) {
            model.giftNum = giftNum
            giftClickListener?.onGiftClick(model)
        }
    }

    /**
     * Restores the initial combo state, so the next opening starts without a selected lucky gift.
     */
    private fun clearCombo() {
        requireView().findViewById<ComposeView?>(R.id.combo_view)?.visibility = View.GONE
        chooseLuckyGift = null
        luckyComboTime = CommonConfig.instance.luckyComboList[0]
        luckyGiftNum = 0
    }

    // ========== 免费礼物提示 ==========

    private fun showTip() {
        // tip_click and tv_stroe_tip are always shown and hidden together.
        requireView().findViewById<View?>(R.id.tip_click)?.visibility = View.VISIBLE
        requireView().findViewById<TextView?>(R.id.tv_stroe_tip)?.visibility = View.VISIBLE
    }

    private fun hideTip() {
        requireView().findViewById<View?>(R.id.tip_click)?.visibility = View.GONE
        requireView().findViewById<TextView?>(R.id.tv_stroe_tip)?.visibility = View.GONE
    }

    // ========== 背包数据加载 ==========
    private fun loadBackPack() {
        // Skipped for chat, live and roomLive; pk, matchLive and the default entrance still fetch.
        if (entranceType == LiveStatusKeys.chat || entranceType == LiveStatusKeys.live
            || entranceType == LiveStatusKeys.roomLive) return

        // The request runs on the io scheduler and delivers on the main thread; the empty error
        // handler leaves the cached backpack and badge unchanged on failure.
        ApiManager.getApi().getMyBackpack()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ value ->
                CommonConfig.instance.backPack = value
                // 更新 Tab 角标
                badgePager?.let { bp ->
                    val badgeTv = bp.badgeView as? TextView
                    // The badge is visible only while the backpack holds at least one card.
                    if (value.allCardList.size > 0) {
                        badgeTv?.visibility = View.VISIBLE
                    } else {
                        badgeTv?.visibility = View.GONE
                    }
                }
                // 通知背包 fragment 刷新
                RxBus.get().post("BACKPACK_REFRESH_SUCCESS", PaywallKeys.all)
            }, { })
    }

    // ========== VIP / Global / LuckyRules 弹窗 ==========
    private fun showVipBuyPop(freeRight: String) {
        // Without an activity nothing is shown. The popup gets a BuyCallbackImpl, whose handlers
        // do nothing, so purchase results do not reach this dialog.
        activity?.let { act ->
            val vipGiftPop = ViewUtils.createBuyEasyVipPopup(
                    VideoTypeKeys.other, act,
                    "",
                    { },
                    BuyCallbackImpl(),
                    "",
                    "",
                    0,
                    VideoSourceKeys.videoCall,
                    "", "",
                    freeRight
            )
            // The popup is centred on the activity's decor view; a null popup is skipped.
            vipGiftPop?.showAtLocation(act.window.decorView, Gravity.CENTER, 0, 0)
        }
    }

    private fun showGlobalGiftIntro() {
        // The dialog is built first but shown only while the activity is still alive.
        val dialog = TextImageDialog.newInstance(
                getString(R.string.global_gift_intro_title),
                getString(R.string.global_gift_intro_content),
                getString(R.string.ok), R.drawable.global_gift_intro)
        activity?.let { act ->
            if (!act.isDestroyed && !act.isFinishing) {
                dialog.show(act.supportFragmentManager)
            }
        }
    }

    private fun showLuckyGiftRules() {
        // Shown on the activity's fragment manager rather than the child manager, so it does not
        // depend on this panel staying open.
        val dialog = LuckyGiftRuleDialog.newInstance()
        activity?.let { act ->
            if (!act.isDestroyed && !act.isFinishing) {
                dialog.show(act.supportFragmentManager)
            }
        }
    }

    private fun showLuckyGiftResult(model: GiftModel, giftNum: Int, status: Int) {
        // Shows the result dialog for a gift, count and status only while the activity is alive.
        val luckyGiftResultDialog = LuckyGiftResultDialog.newInstance(model, giftNum, status)
        activity?.let { act ->
            if (!act.isFinishing && !act.isDestroyed) {
                luckyGiftResultDialog.show(act.supportFragmentManager)
            }
        }
    }

    companion object {
        private const val EntranceType = "EntranceType"
        private const val GiftType = "GiftType"

        /**
         * Exposes the argument key used by newInstance.
         */
        val entranceTypeKey: String get() = EntranceType
        val giftTypeKey: String get() = GiftType

        @JvmStatic
        fun newInstance(entranceType: String = LiveStatusKeys.none): GiftPanTabDialog {
            return GiftPanTabDialog().apply {
                arguments = Bundle().apply {
                    // The entrance type is stored as a Serializable String under entranceTypeKey.
                    putSerializable(entranceTypeKey, entranceType)
                }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Clears the combo first; the external listener runs last, after the base dismissal.
        clearCombo()
        super.onDismiss(dialog)
        onDismissListener?.onDismiss(dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun show(manager: FragmentManager) {
        // The isAdded check skips a second show of the same instance; exceptions are printed and
        // reported to CrashReport instead of being rethrown.
        try {
            if (!isAdded) super.show(manager)
        } catch (e: Exception) {
            e.printStackTrace()
            CrashReport.postCatchedException(e)
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            if (!isAdded) super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
            CrashReport.postCatchedException(e)
        }
    }

    /**
     * Returns -1 when the dialog is already added or showing fails; otherwise it returns the value
     * from super.show.
     */
    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        try {
            if (!isAdded) return super.show(transaction, tag)
        } catch (e: Exception) {
            e.printStackTrace()
            CrashReport.postCatchedException(e)
        }
        return -1
    }
}
