/*
 * Shows a full-width gift panel whose list comes from CommonConfig. The list is the VIP list when
 * the dialog is opened with the roomLive entrance type and that list is not empty; otherwise it is
 * the regular gift list. newInstance puts the entrance type into the arguments, and getIntentData
 * reads it back before initView builds the grid. Gift taps are checked first: VIP gifts need the
 * VIP privilege, and restricted free gifts are blocked for the none entrance. Allowed taps are
 * passed to giftClickListener. The coin label is redrawn from CommonConfig whenever an UPDATE_TASK
 * bus event arrives.
 */
package com.example.config.dialog.gift

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.constants.GiftCategoryKeys
import app.constants.LiveStatusKeys
import app.constants.RewardKeys
import app.constants.VideoSourceKeys
import app.constants.VideoTypeKeys
import app.constants.VipFeatureKeys
import analytics.SensorsLogReporter
import analytics.UserSession
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.PayUtils
import com.example.config.R
import com.example.config.ToastUtils
import com.example.config.clickWithTrigger
import com.example.config.ViewUtils
import com.example.config.coin.AddActivity
import com.example.config.dialog.BaseDialogFragment
import com.example.config.model.gift.GiftModel
import com.example.config.view.DividerItemDecoration
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread

/**
 * @Description: 礼物进入口区分
 */
class GiftPanDialog : BaseDialogFragment() {

    override fun getLayoutResId(): Int {
        return R.layout.dialog_gift_pan
    }

    override fun setEnableBus(): Boolean {
        return true
    }

    /**
     * Both listeners are read only when a click happens, so they can still be set after the dialog
     * is shown. While one is null, its taps do nothing or fall back to the default action.
     */
    var giftClickListener: GiftLiveAdapter.OnGiftClickListener? = null
    var rechargeClickListener: View.OnClickListener? = null
    //入口类型
    var entranceType: String = LiveStatusKeys.none

    private val giftData: java.util.ArrayList<GiftModel> = ArrayList()

    /**
     * This text is read only in initView, so it must be set before the view is built to take
     * effect.
     */
    var sendToGirlText: String? = null

    /**
     * The value falls back to none when the key is missing. The key is the one newInstance writes
     * with putSerializable.
     */
    override fun getIntentData(bundle: Bundle) {
        bundle?.apply {
            entranceType =
                getString(EntranceType, LiveStatusKeys.none)
        }
    }

    override fun initView() {
        // Clearing first keeps the list from filling up twice if initView runs again on the same
        // instance.
        giftData.clear()
        val commonConfig = CommonConfig.getInstance()
        // 判断入口类型，如果是房间且会员礼物数据不为空则展示vip 礼物数据，其他进入普通礼物数据
        if (entranceType == LiveStatusKeys.roomLive && !commonConfig.getVipGiftList().isNullOrEmpty()) {
            commonConfig.getVipGiftList()?.apply {
                giftData.addAll(this)
            }
        } else {
            commonConfig.getGiftList()?.apply {
                giftData.addAll(this)
            }
        }

        requireView().findViewById<RecyclerView>(R.id.gift_list)
            ?.apply {
                // The grid has four columns and scrolls vertically.
                layoutManager = GridLayoutManager(this@GiftPanDialog.context, 4, RecyclerView.VERTICAL, false)
            }
        requireView().findViewById<RecyclerView>(R.id.gift_list)?.adapter =
            GiftLiveAdapter(giftData, object : GiftLiveAdapter.OnGiftClickListener {
                override fun onGiftClick(gift: GiftModel?) {
                    // A null gift is ignored.
                    if (gift == null) return
                    if (gift.giftType == GiftCategoryKeys.vip) {
                        // vip 礼物
                        if (PayUtils.hasVipPrivilege(VipFeatureKeys.VIPGIFT)) {
                            // 有权限
                            giftClickListener?.onGiftClick(gift)
                        } else {
                            //没权限
                            dismiss()
                            // The panel closes before the VIP purchase popup opens, so the popup
                            // is not shown on top of it.
                            showVipBuyPop(VipFeatureKeys.VIPGIFT)
                        }
                    } else {
                        //普通礼物
                        // 免费礼物限制发送场景： useLimitScenes 存在使用限制时不可发送
                        if (gift.costType == RewardKeys.freeGift
                            && !gift.useLimitScenes.isNullOrEmpty()
                            && entranceType == LiveStatusKeys.none
                        ) {
                            // The block applies only to the none entrance type. From any other
                            // entrance, a free gift with use limits is still passed on.
                            ToastUtils.showResource(R.string.free_gift_limit_tip)
                        } else {
                            giftClickListener?.onGiftClick(gift)
                        }
                    }
                }
            })

        // Adds DividerItemDecoration with the argument 2 to the grid.
        requireView().findViewById<RecyclerView>(R.id.gift_list)
            ?.addItemDecoration(DividerItemDecoration(context, 2))

        requireView().findViewById<AppCompatTextView>(R.id.recharge)?.apply {
            clickWithTrigger {
                // 如果外部传入充值回调就走外部回调
                if (rechargeClickListener != null) {
                    rechargeClickListener?.onClick(it)
                } else {
                    // 否则打开充值页面
                    SensorsLogReporter.setFallbackFunction(UserSession.currentFunction)
                    SensorsLogReporter.setFallbackSourceChannel(UserSession.currentChannel)
                    this@GiftPanDialog.startActivity(
                        Intent(
                            this@GiftPanDialog.context,
                            AddActivity::class.java
                        )
                    )
                }
            }
        }
        requireView().findViewById<ConstraintLayout>(R.id.container)?.apply {
            clickWithTrigger {
                // A tap on the root container closes the dialog.
                dismiss()
            }
        }
        requireView().findViewById<AppCompatTextView>(R.id.coin_num)?.apply {
            // The coin label shows CommonConfig's pageSize value, and updateCoins refreshes it the
            // same way.
            text = CommonConfig.getInstance().pageSize.toString()
        }
        sendToGirlText?.let { sendText ->
            requireView().findViewById<AppCompatTextView>(R.id.send_to_tv)?.apply {
                text = sendText
            }
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("UPDATE_TASK")])
    fun updateCoins(arg: String) {
        requireView().findViewById<AppCompatTextView>(R.id.coin_num)?.apply {
            text = CommonConfig.getInstance().pageSize.toString()
        }
    }

    override fun getDialogWidth(): Int {
        // The width matches the screen width stored in CommonConfig, and the height fills the
        // parent.
        return CommonConfig.getInstance().screenWidth
    }

    override fun getDialogHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    private fun showVipBuyPop(feature: String){
        // Nothing is shown if the fragment has no activity, or if the popup factory returns null.
        // Otherwise the popup is centred on the activity's decor view, with the requested feature
        // passed as the last argument.
        activity?.also {
            ViewUtils.createBuyEasyVipPopup(
                VideoTypeKeys.other,
                it,
                "",
                {},
                object : BillingRepository.BuyCallBack{
                    override fun buySuccess(vipType: Int) {
                    }
                    override fun buyFailed(reason: String) {
                    }
                },
                "",
                "",
                0,VideoSourceKeys.other, "", "", feature
            )?.showAtLocation(it.window.decorView, Gravity.CENTER, 0, 0)
        }
    }


    companion object {
        private val EntranceType = "EntranceType"

        @JvmStatic
        fun newInstance(entranceType: String): GiftPanDialog {
            return GiftPanDialog().apply {
                arguments = Bundle().apply {
                    putSerializable(getEntranceTypeKey(), entranceType)
                }
            }
        }

        fun getEntranceTypeKey(): String {
            return EntranceType
        }
    }
}
