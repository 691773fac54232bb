package com.example.other.author

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.config.CommonConfig
import com.example.config.ToastUtils
import com.example.config.ViewUtils
import com.example.config.base.fragment.BasePayFragment
import com.example.config.model.AuthorOtherBean
import com.example.config.model.ChatItem
import com.example.config.model.Girl
import com.example.config.model.Video
import com.example.config.model.WhatsAppResponse
import com.example.config.model.gift.GiftInfo
import com.example.config.view.DividerItemDecoration
import com.example.other.R
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread

class AuthorFragment : BasePayFragment(), AuthorView {

    companion object {
        @JvmStatic
        fun newInstance(): AuthorFragment {
            // Arguments are always set, even when empty, so they are never null for this path.
            val fragment = AuthorFragment()
            val fragmentArguments = Bundle()
            fragment.arguments = fragmentArguments
            return fragment
        }

        @JvmStatic
        fun newInstance(bundle: Bundle): AuthorFragment {
            val fragment = AuthorFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Reading any of these keys before it is assigned throws
         * UninitializedPropertyAccessException.
         */
        lateinit var ARG_DATA: String
            private set
        lateinit var ARG_DATA_FROM: String
            private set
        lateinit var ARG_FROM_MATCH: String
            private set
        lateinit var ARG_FROM_SPIN: String
            private set
        lateinit var ARG_AUTHOR_ID: String
            private set
        lateinit var ARG_AUTHOR_NAME: String
            private set
        lateinit var ARG_AUTHOR_AVATOR: String
            private set
        lateinit var ARG_AUTHOR_TYPE: String
            private set
        lateinit var ARG_VIDEO_ID: String
            private set
        lateinit var ARG_AUTHOR_UDID: String
            private set
        lateinit var ARG_AUTHOR_AGE: String
            private set
        lateinit var ARG_AUTHOR_LIKED: String
            private set
        lateinit var WHATSAPP: String
            private set
        lateinit var ARG_DEVICE_ID: String
            private set
        lateinit var SWIPE_VIDEO_URL: String
            private set
        lateinit var IS_FROM_SWIPE: String
            private set
        lateinit var ARG_PARAM_SWIPE_CUR_POS: String
            private set
        lateinit var SOURCE_CHANNEL: String
            private set
        lateinit var ARG_LABEL: String
            private set
        lateinit var pageUrl: String
            private set
    }

    private var authorId: String? = null
    private var whatsappAccount: String? = null
    private var authorAvator: String? = null
    private val data = ArrayList<Video>()
    private var otherAdapter: AuthorOtherAdapter? = null
    override lateinit var presenter: AuthorPresenter
    private lateinit var otherList: MutableList<AuthorOtherBean>
    private val giftData = ArrayList<GiftInfo.GiftInfoBean.GiftInfoListBean>()


    override fun updateAuthorWhatsapp(girl: Girl) {
        // Returns before touching resources, which would throw while the fragment is detached.
        context ?: return
        // An account already held here takes precedence over the number on girl; each call appends
        // one row, since otherList is not cleared here.
        if (!whatsappAccount.isNullOrBlank()) {
            otherList.add(
                AuthorOtherBean(
                    AuthorOtherBean.whatsApp,
                    R.drawable.profile_whats_app,
                    resources.getString(R.string.whats_app),
                    whatsappAccount
                )
            )
        } else {
            var whatsApp = girl.whatsAppNum
            // Unlocked but without a number: no WhatsApp row is added
            if (!(girl.unLockWhatsappNum && whatsApp.isNullOrBlank())) {
                // A locked number gets a placeholder text in place of the number; only an
                // unlocked, non-blank number is shown as is.
                if (!(girl.unLockWhatsappNum && !whatsApp.isNullOrBlank())) {
                    otherList.add(
                        AuthorOtherBean(
                            AuthorOtherBean.whatsApp,
                            R.drawable.profile_whats_app,
                            resources.getString(R.string.whats_app),
                            resources.getString(R.string.buy_coin_vip_pop_new_tv7)
                        )
                    )
                } else {
                    otherList.add(
                        AuthorOtherBean(
                            AuthorOtherBean.whatsApp,
                            R.drawable.profile_whats_app,
                            resources.getString(R.string.whats_app),
                            whatsApp.toString()
                        )
                    )
                }
            }

        }
        // otherList is lateinit, so it must be assigned before this runs or the read throws.
        otherAdapter?.setDate(otherList)
    }

    @Subscribe(
        thread = EventThread.MAIN_THREAD,
        tags = [
            Tag("UPDATE_CARD_USED")
        ]
    )
    /**
     * status is not read; any UPDATE_CARD_USED event reloads the data.
     */
    fun updateCardUsed(status: Int?) {
        refreshLoadData()
    }

    @Subscribe(
        thread = EventThread.MAIN_THREAD,
        tags = [
            Tag("UNLOCK_GIRL")
        ]
    )
    fun updateUnlock(girlId: String) {
        // Only an event for the author shown here unlocks anything; other ids are ignored.
        if (girlId == authorId.toString()) {
            presenter.getAuthor()?.let {
                // The locked flag is cleared on the held author first, so unlockView sees the
                // unlocked state without a new request.
                it.locked = false
                unlockView(it)
            }
        }
    }

    override fun updateWhatsapp(data: WhatsAppResponse) {
        // Success needs both code 0 and a non-blank number; the consumption is logged only in that
        // case.
        if (data.code == 0 && !data.data.isNullOrBlank()) {
            CommonConfig.getInstance().logConsume(
                "coinsPerWhatsapp",
                authorId.toString(),
                getConsumeLogModel(presenter?.getAuthor())
            )
            otherAdapter?.upDateWhatsApp(
                AuthorOtherBean(
                    AuthorOtherBean.whatsApp,
                    R.drawable.profile_whats_app,
                    resources.getString(R.string.whats_app),
                    data.data.toString()
                )
            )
        } else {
            ToastUtils.instance.show2("The girl hasn't update her whatsapp")
            // A failed or empty reply passes null to the adapter instead of a row.
            otherAdapter?.upDateWhatsApp(null)
        }
    }


    override fun updateSpinInfo() {
        presenter.getAuthor()?.let {
            if (it.liked) {
                showUnLike()
            } else {
                showLike()
            }
        }
        // requireView throws without a view, and the cast and !! below throw if the adapter is not
        // an AuthorAdapter or no author is held.
        if (requireView().findViewById<RecyclerView>(R.id.list) != null) {
            requireView().findViewById<RecyclerView>(R.id.list)?.adapter?.let {
                val adapter = it as AuthorAdapter
                adapter.refreshUnlock(presenter.getAuthor()!!)
            }
        }

    }


    override fun getPAGE(): String {
        return "author"
    }

    override fun insertMsg(msg: ChatItem, fromMe: Boolean) {

    }

    override fun setPAGE(nowpage: String) {

    }


    private fun initGiftPan(data: List<GiftInfo.GiftInfoBean.GiftInfoListBean>?) {
        // Cleared first so a repeated call does not stack old gifts onto the new ones.
        giftData.clear()
        var showDefault = false
        // Null or empty input falls back to the configured gift list, copying name and coins into
        // name and num; showDefault tells the adapter which source it got.
        if (data.isNullOrEmpty()) {
            showDefault = true
            CommonConfig.getInstance().getGiftList()?.let {
                it.forEach {
                    var giftInfoListBean = GiftInfo.GiftInfoBean.GiftInfoListBean()
                    giftInfoListBean.name = it.name
                    giftInfoListBean.num = it.coins
                    giftData.add(giftInfoListBean)
                }
            }
        } else {
            giftData.addAll(data)
        }

        // Skipped while detached, as a layout manager and divider need a context.
        context?.let {
            requireView().findViewById<RecyclerView>(R.id.gift_list)?.layoutManager =
                LinearLayoutManager(it, LinearLayoutManager.HORIZONTAL, false)
            requireView().findViewById<RecyclerView>(R.id.gift_list)?.adapter =
                AuthorGiftAdapter(giftData, GiftClickListener(), showDefault)
            requireView().findViewById<RecyclerView>(R.id.gift_list)?.addItemDecoration(
                DividerItemDecoration(it, 0)
            )
        }
    }

    override fun showBuyPop(
        myBuyType: String,
        buyType: Int,
        girlAlready: Boolean,
        noCoin: Boolean
    ) {
        // "coinsBuyGift" selects the gift texts; any other type gets the video-unlock texts.
        val videoSource = if (myBuyType == "coinsBuyGift") {
            resources.getString(R.string.Buy_Vip_And_Coins_tv21)
        } else {
            resources.getString(R.string.Buy_Vip_And_Coins_tv22)
        }
        val title = if (myBuyType == "coinsBuyGift") {
            resources.getString(R.string.Buy_Vip_And_Coins_tv23)
        } else {
            resources.getString(R.string.Buy_Vip_And_Coins_tv24)
        }
        val unlockPrice = if (myBuyType == "coinsBuyGift") {
            resources.getString(R.string.Buy_Vip_And_Coins_tv25)
        } else {
            // The price uses the author's coinsPerMin, or the configured rate when no author or
            // rate is held.
            String.format(
                resources.getString(R.string.Buy_Vip_And_Coins_tv26),
                (presenter?.getAuthor()?.coinsPerMin ?: CommonConfig.getInstance().getCoinsPerMin()).toString()
            )
        }
        showBuyVipAndCoins(
            buyType,
            0,
            videoSource,
            title,
            unlockPrice,
            if (myBuyType == "coinsBuyGift") {
                "buy_live_gift"
            } else {
                "unlock_live_video"
            },
            authorId ?: "",
            authorAvator ?: "",
            "",
            if (myBuyType == "coinsBuyGift") {
                resources.getString(R.string.Buy_Vip_And_Coins_tv27)
            } else {
                resources.getString(R.string.Buy_Vip_And_Coins_tv28)
            },
            myBuyType,
            object : ViewUtils.ClickCallBack{
                override fun enoughClick(type: Int) {
                    // Types 0 and 2 close the whole activity; other types leave it open.
                    if (type == 0 || type == 2) {
                        activity?.finish()
                    }
                }
            },
            { }
        )
    }

    @Subscribe(
        thread = EventThread.MAIN_THREAD,
        tags = [
            Tag("UPDATE_TASK")
        ]
    )
    fun updateTimes(msg: String) {

    }

}
