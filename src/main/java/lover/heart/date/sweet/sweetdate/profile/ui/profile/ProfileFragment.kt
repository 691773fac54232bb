package lover.heart.date.sweet.sweetdate.profile.ui.profile

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.SensorsLogReporter
import analytics.UserSession
import app.constants.PrefKeys
import app.constants.VideoSourceKeys
import app.constants.VideoTypeKeys
import app.constants.VipFeatureKeys
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.DeviceIdentity
import com.example.config.PreferenceStore
import com.example.config.ViewUtils
import com.example.config.banner.LittleBanner
import com.example.config.base.fragment.BaseJavisFragment
import com.example.config.coin.AddActivity
import com.example.config.clickWithTrigger
import com.example.config.view.BuyEasyCoinsPopupNew
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.profile.entity.ProfileItemBean
import pickerbuilder.OptionsPickerBuilder
import pickerview.OptionsPicker

/**
 * The profile (me) tab: the user's avatar and id, a row per feature (coins, VIP, backpack,
 * rewards, likes, games, feedback, settings) handled by ProfileItemClickListener, and the strip of
 * feature entrances (bannerList).
 */
class ProfileFragment : BaseJavisFragment() {
    var rootView: View? = null

    /** Feature keys of the entrance strip (GameFeatureKeys values), from the room status. */
    val bannerList = mutableStateListOf<String>()
    private var tigerCoins by mutableStateOf("")
    private var isPageShow by mutableStateOf(false)
    private var videoCallPopu: BuyEasyCoinsPopupNew? = null
    private var countryPopu: OptionsPicker<String>? = null

    companion object {
        fun newInstance(): ProfileFragment = ProfileFragment().apply { arguments = Bundle() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view
        view.findViewById<TextView>(R.id.profile_udid)?.text = getString(R.string.profile_udid, DeviceIdentity.getMaskedId())
        view.findViewById<LinearLayout>(R.id.profile_udid_ll)?.clickWithTrigger(block = CopyUdidAction)
        view.findViewById<ImageView>(R.id.profile_avatar)?.let { avatar ->
            Glide.with(this).load(CommonConfig.instance.avatarUrl).placeholder(R.drawable.default_icon_round).into(avatar)
        }
        view.findViewById<RecyclerView>(R.id.profile_list)?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = ProfileRowAdapter(profileRows())
        }
        view.findViewById<ComposeView>(R.id.composeView)?.setContent {
            LittleBanner(80, 64, bannerList, tigerCoins, isPageShow, BannerPageChangeListener(this), BannerItemClickListener(this))
        }
        updateBannerEntrance("")
    }

    private fun profileRows(): MutableList<ProfileItemBean> = mutableListOf(
        ProfileItemBean(ProfileItemBean.getGold(), R.drawable.coins, getString(R.string.profile_row_gold), CommonConfig.instance.coins.toString()),
        ProfileItemBean(ProfileItemBean.getVip(), R.drawable.vip_icon, getString(R.string.profile_row_vip), ""),
        ProfileItemBean(ProfileItemBean.getBackpack(), R.drawable.backpack_unlimited, getString(R.string.profile_row_backpack), ""),
        ProfileItemBean(ProfileItemBean.getReward(), R.drawable.icon_reward, getString(R.string.profile_row_reward), ""),
        ProfileItemBean(ProfileItemBean.getRewardTask(), R.drawable.icon_wealth_task_coins, getString(R.string.profile_row_reward_task), ""),
        ProfileItemBean(ProfileItemBean.getLike(), R.drawable.icon_like, getString(R.string.profile_row_like), ""),
        ProfileItemBean(ProfileItemBean.getGameCenter(), R.drawable.icon_live_game, getString(R.string.profile_row_game_center), ""),
        ProfileItemBean(ProfileItemBean.getFeedback(), R.drawable.icon_feedback, getString(R.string.profile_row_feedback), ""),
        ProfileItemBean(ProfileItemBean.getSetting(), R.drawable.default_icon, getString(R.string.profile_row_setting), "")
    )

    private inner class ProfileRowAdapter(rows: MutableList<ProfileItemBean>) :
        BaseQuickAdapter<ProfileItemBean, BaseViewHolder>(R.layout.item_profile_row, rows) {
        override fun convert(holder: BaseViewHolder, item: ProfileItemBean) {
            holder.setImageResource(R.id.profile_item_icon, item.icon)
            holder.setText(R.id.profile_item_title, item.title)
            holder.setText(R.id.profile_item_desc, item.desc)
            holder.itemView.clickWithTrigger(block = ProfileItemClickListener(item, this@ProfileFragment))
        }
    }

    /** Opens the recharge screen; gold and VIP rows both land there. */
    fun toAddCoin(type: Int) {
        SensorsLogReporter.setFallbackFunction(UserSession.pageFunction())
        SensorsLogReporter.setFallbackSourceChannel(UserSession.rechargeChannel())
        startActivity(Intent(context, AddActivity::class.java))
    }

    /** Lets the user pick a country; the choice is kept where the edit-profile page keeps it. */
    fun showCountryChoose() {
        if (countryPopu == null) {
            val countries = arrayListOf("India", "Saudi Arabia", "Malaysia", "USA", "Ghana", "UAE", "Indonesia", "Others")
            countryPopu = OptionsPickerBuilder(context) { options1, _, _, _ ->
                PreferenceStore.getDefault().putString2(PrefKeys.PrefKeyHolder.countryKey(), countries[options1])
            }.build()
            countryPopu?.setItems(countries)
        }
        countryPopu?.show()
    }

    /** The VIP popup offered before a video call; built once, cname only counts the first time. */
    fun showVideoCallNewPopup(cname: String) {
        val activity = activity ?: return
        if (videoCallPopu == null) {
            videoCallPopu = ViewUtils.createBuyEasyVipPopupWithDefaults(
                VideoTypeKeys.other, activity, cname, object : ViewUtils.PopDismissListener {
                    override fun onDismiss() {}
                }, object : BillingRepository.BuyCallBack {
                    override fun buySuccess(coin: Int) {}

                    override fun buyFailed(reason: String) {}
                }, "", "",
                -1, VideoSourceKeys.other, "", "", VipFeatureKeys.savePhotos
            )
        }
        rootView?.let { videoCallPopu?.showAtLocation(it, Gravity.BOTTOM, 0, 0) }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isPageShow = isVisibleToUser
    }

    /** The coins row shows the balance as it changes. */
    @Subscribe(tags = [Tag("UPDATE_TASK")], thread = EventThread.MAIN_THREAD)
    fun updateCoins(coins: String) {
        if (isAdded) (rootView?.findViewById<RecyclerView>(R.id.profile_list)?.adapter as? ProfileRowAdapter)?.setList(profileRows())
    }

    @Subscribe(tags = [Tag("REFRESH_FEED_ENTRANCE_ICON_LIST")], thread = EventThread.MAIN_THREAD)
    fun updateBannerEntrance(ignore: String) {
        bannerList.clear()
        CommonConfig.instance.roomStatus?.feedEntranceIconList?.let { bannerList.addAll(it) }
        rootView?.findViewById<ComposeView>(R.id.composeView)?.visibility =
            if (bannerList.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * The slot-game entrance shows the least coins a spin pays: the larger of the configured value
     * and the room status value, 3000 when neither is set. Published only while the tab shows.
     */
    fun updateTigerLapNum() {
        val configured = CommonConfig.instance.getSlotGameMinCoins() ?: 3000
        val fromStatus = CommonConfig.instance.roomStatus?.feedShowSlotGameMinCoins ?: 3000
        if (!isPageShow) return
        tigerCoins = maxOf(configured, fromStatus).toString()
    }
}
