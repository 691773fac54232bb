/*
 * Builds one tab of a gift panel. It reads an entrance type and a gift type from its arguments,
 * copies matching gifts from the shared CommonConfig lists into a local list, and shows them in a
 * four-column grid through GiftDataAdapter. newInstance stores the two strings, onCreateView
 * inflates the layout, and onActivityCreated then calls initView, which needs the view because
 * every lookup goes through view?. checkEmptyStatus switches between the grid and a tappable empty
 * tip, and a scroll listener hides the bottom mask once the last item shows. Taps go to
 * giftClickListener, and an RxBus event refreshes the fire flag on newLucky gifts.
 */
package com.example.config.dialog.gift

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.constants.FreeGiftTypes
import app.constants.GiftCategoryKeys
import app.constants.LiveStatusKeys
import app.constants.RewardKeys
import com.example.config.CommonConfig
import com.example.config.GiftImageLoader
import com.example.config.R
import com.example.config.clickWithTrigger
import com.example.config.base.fragment.BaseJavisFragment
import com.example.config.model.FreeGiftListBean
import com.example.config.model.gift.GiftModel
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread

//礼物Fragment
class GiftDataFragment:BaseJavisFragment() {
    /**
     * Defaults only; initView overwrites this and giftType from the arguments that newInstance
     * stored.
     */
    var entranceType = LiveStatusKeys.none
    var giftType = FreeGiftTypes.coins
    /**
     * Tracks whether gift_dialog_mask is shown, so the scroll listener sets it VISIBLE only when
     * it was hidden.
     */
    var dialogMask= false
    /**
     * Handed to GiftDataAdapter; initView clears and refills it, and the empty check and the fire
     * update both read it.
     */
    private val giftData = ArrayList<GiftModel>()


    //选中礼物的监听
    var giftClickListener: GiftLiveAdapter.OnGiftClickListener? = null

    //为空监听
    var emptyClickListener: View.OnClickListener? = null

    /**
     * An empty list shows the empty tip and hides the grid and the mask; a non-empty one does the
     * reverse. dialogMask is kept in step both ways, and the tip's click handler is set again on
     * every empty check.
     */
    private fun checkEmptyStatus() {
        if (giftData.isEmpty()) {
            view?.findViewById<LinearLayout>(R.id.empty_tip)?.visibility = View.VISIBLE
            view?.findViewById<RecyclerView>(R.id.gift_list)?.visibility = View.GONE
            view?.findViewById<View>(R.id.gift_dialog_mask)?.visibility = View.GONE
            dialogMask = false
            view?.findViewById<LinearLayout>(R.id.empty_tip)?.clickWithTrigger {
                emptyClickListener?.onClick(it)
            }
        } else {
            view?.findViewById<LinearLayout>(R.id.empty_tip)?.visibility = View.GONE
            dialogMask = true
            view?.findViewById<View>(R.id.gift_dialog_mask)?.visibility = View.VISIBLE
            view?.findViewById<RecyclerView>(R.id.gift_list)?.visibility = View.VISIBLE
        }
    }

    /**
     * Copies expireTime3 into showFire only for newLucky gifts and only when expireTime3 is
     * non-null; all other gifts keep their current value.
     */
    private fun handleFire(model: GiftModel?) {
        CommonConfig.instance.expireTime3?.let {
            if (model != null && model.giftType == GiftCategoryKeys.newLucky) {
                model.showFire = it //更新模型对象的显示火的状态
            }
        }
    }

    /**
     * Lets the adapter lower the stock of this gift, then rechecks emptiness; checkEmptyStatus
     * reads this fragment's giftData, so the tip appears only if that list is empty.
     */
    fun decreaseStoreItem(gift: GiftModel) {
        view?.findViewById<RecyclerView>(R.id.gift_list)?.let {
            (it.adapter as GiftDataAdapter?)?.decreaseStoreItem(gift)
        }
        checkEmptyStatus()
    }

    fun initView() {
        // 从arguments中获取参数
        arguments?.let { args ->
            entranceType = args.getString(GiftPanTabDialog.entranceTypeKey, LiveStatusKeys.none)
            giftType = args.getString(GiftPanTabDialog.giftTypeKey, FreeGiftTypes.coins)
        }
        // Clearing first means a repeated call rebuilds the list instead of appending duplicates.
        giftData.clear()
        // The coins, global, sticker and lucky tabs draw from config lists; any other giftType
        // falls through to the free-gift branch.
        if (giftType == FreeGiftTypes.coins || giftType == FreeGiftTypes.global ||
                giftType == FreeGiftTypes.sticker || giftType == FreeGiftTypes.lucky) {
            // 加载vip或普通礼物
            if (entranceType == LiveStatusKeys.roomLive &&
                !CommonConfig.instance.vipGiftList.isNullOrEmpty()
            ) {
                // The VIP list is used only for roomLive with a non-empty list: global and sticker
                // tabs keep their own category, lucky keeps newLucky with fire set, and coins
                // keeps every gift with fire set.
                CommonConfig.instance.vipGiftList?.forEach { gift ->
                    if (giftType == FreeGiftTypes.global) {
                        if (gift.giftType == GiftCategoryKeys.global) {
                            giftData.add(gift)
                        }
                    } else if (giftType == FreeGiftTypes.sticker) {
                        if (gift.giftType == GiftCategoryKeys.sticker) {
                            giftData.add(gift)
                        }
                    } else if (giftType == FreeGiftTypes.lucky) {
                        if (gift.giftType == GiftCategoryKeys.newLucky) {
                            handleFire(gift)
                            giftData.add(gift)
                        }
                    } else {
                        handleFire(gift)
                        giftData.add(gift)
                    }
                }
            } else if (!CommonConfig.instance.commandData.isNullOrEmpty()) {
                    // With commandData, the lucky tab keeps only newLucky. The other tabs keep
                    // every gift whatever its category, except that with the pk entrance lucky and
                    // newLucky gifts are dropped and handleFire is not called.
                    CommonConfig.instance.commandData?.forEach { model ->
                        if (giftType == FreeGiftTypes.lucky) {
                            if (model.giftType == GiftCategoryKeys.newLucky) {
                                handleFire(model)
                                giftData.add(model)
                            }
                        } else {
                            if (entranceType == LiveStatusKeys.pk) {
                                if (model.giftType != GiftCategoryKeys.lucky &&
                                    model.giftType != GiftCategoryKeys.newLucky) {
                                    giftData.add(model)
                                }
                            } else {
                                handleFire(model)
                                giftData.add(model)
                            }
                        }
                    }
                } else {
                    // Used when commandData is null or empty: the whole giftList is taken
                    // unfiltered.
                    CommonConfig.instance.giftList?.forEach { model ->
                        handleFire(model)
                        giftData.add(model)
                    }
                }
        } else {
            // 加载免费礼物
            CommonConfig.instance.freeGiftList?.forEach { freeBean ->
                if ((freeBean.num ?: 0) > 0) {
                    // Only entries with a positive num and a non-null id are shown, and a null num
                    // counts as 0; for example num 3 yields a gift with storeNum 3 and costType
                    // freeGift.
                    freeBean.id?.let { id ->
                        // 根据id加载礼物
                        GiftImageLoader.copyGiftById(id)?.let { gift ->
                            gift.costType = RewardKeys.freeGift
                            gift.storeNum = freeBean.num
                            gift.useLimitScenes = freeBean.useLimitScenes
                            giftData.add(gift)
                        }
                    }
                }
            }
        }
        view?.findViewById<RecyclerView>(R.id.gift_list)?.layoutManager = GridLayoutManager(context, 4, LinearLayoutManager.VERTICAL, false)
        // giftClickListener is read at selection time, so it may be assigned after initView has
        // run.
        view?.findViewById<RecyclerView>(R.id.gift_list)?.adapter = GiftDataAdapter(giftData, object : GiftDataAdapter.GiftSelectListener {
            override fun onGiftSelected(gift: GiftModel) {
                giftClickListener?.onGiftClick(gift)
            }
        }, giftType)
        // Runs after the adapter is attached so that the visibility matches the rebuilt list.
        checkEmptyStatus()
        // 滚动监听
        view?.findViewById<RecyclerView>(R.id.gift_list)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val gridLayoutManager = recyclerView.layoutManager as GridLayoutManager
                val itemCount = gridLayoutManager.itemCount
                val lastVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition()

                // Hides the mask when the last item is visible: with 10 gifts and last visible
                // position 9, 9 == 10 - 1. An empty grid gives itemCount 0 and position -1
                // (NO_POSITION), which also match.
                if (lastVisibleItemPosition == itemCount - 1) {
                    dialogMask = false
                    view?.findViewById<View>(R.id.gift_dialog_mask)?.visibility = View.GONE
                } else {
                    if (!dialogMask) {
                        dialogMask = true
                        view?.findViewById<View>(R.id.gift_dialog_mask)?.visibility = View.VISIBLE
                    }
                }
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Called here and not in onCreateView, because initView finds its views through view,
        // which is set only after onCreateView returns.
        initView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_gift_data_fragment, container, false)
    }

    // 更新火苗的显示状态的方法
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("UPDATE_LUCKY_GIFT_FIRE_STATUS")])
    fun updateFireStatus(arg: String) {
        // The String argument is ignored. With a non-null expireTime3 and a coins or lucky tab,
        // each newLucky gift takes the new value and its row is redrawn; a null expireTime3 leaves
        // every flag as it is.
        CommonConfig.instance.expireTime3?.let { currentExpireTime ->
            // 只有在"购买"和"幸运"模式下才需要处理火苗状态更新
            if (giftType == FreeGiftTypes.coins || giftType == FreeGiftTypes.lucky) {
                for (i in giftData.indices) {
                    val model = giftData[i]
                    if (model.giftType == GiftCategoryKeys.newLucky) {
                        // 检查列表项是否存在
                        view?.findViewById<RecyclerView>(R.id.gift_list)?.adapter?.let { adapter ->
                            if (i < adapter.itemCount) {
                                // The i < itemCount check keeps notifyItemChanged within the
                                // adapter's range if its count differs from giftData.
                                model.showFire = currentExpireTime
                                adapter.notifyItemChanged(i)
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        // 创建Fragment实例的工厂方法
        @JvmStatic
        fun newInstance(entranceType: String, giftType: String): GiftDataFragment {
            val fragment = GiftDataFragment()
            val args = Bundle()
            // Stored as Serializable and read back in initView with getString, which returns them
            // because the stored values are Strings.
            args.putSerializable(GiftPanTabDialog.entranceTypeKey, entranceType)
            args.putSerializable(GiftPanTabDialog.giftTypeKey, giftType)
            fragment.arguments = args
            return fragment
        }
    }
}
