package com.example.other.chat.detail

import analytics.EventReporter
import analytics.LogKeys
import analytics.SensorsLogReporter
import analytics.UserSession
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.constants.EntranceKeys
import app.constants.LevelTiers
import app.constants.VideoSourceKeys
import app.constants.VideoTypeKeys
import app.constants.VipFeatureKeys
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.example.cache.AvatarCache
import com.example.config.AppContextHolder
import com.example.config.AsyncRunner
import com.example.config.CommonConfig
import com.example.config.CountryMapper
import com.example.config.KeyboardUtils
import com.example.config.PrivilegeUtils
import com.example.config.TimeFormatter
import com.example.config.ViewClickUtils
import com.example.config.ViewUtils
import com.example.config.base.fragment.BaseViewPagerFragment
import com.example.config.coin.AddActivity
import com.example.config.model.ChatItem
import com.example.config.model.Girl
import com.example.config.model.Video
import com.example.config.view.CircleCropTransformation
import com.example.other.R
import com.example.other.author.AuthorDetailActivity
import com.example.other.author.AuthorFragment
import com.example.other.author.AuthorTagAdapter
import com.example.other.chat.ChatAdapter
import com.example.other.chat.ChatTipAdapter
import com.example.other.play.PlayVideoNewActivity
import keyboard.KeyboardHeightListener
import org.json.JSONObject

class ChatFragment : BaseViewPagerFragment(), ChatView , KeyboardHeightListener {

    private var authorId = "0"
    private var authorNickName = ""
    private var authorAvator = ""
    private var authorType = "mock"
    private var authorGender = "female"
    private var authorUdid = ""
    private var authorAge = 0

    private var girl: Girl? = null
    private var from = ""

    lateinit var adapter: ChatTipAdapter

    private var consumptionSecondPreviousPageBak = ""
    private var consumptionPreviousPageBak = ""
    private var consumptionTriggerPageBak = ""

    /**
     * 最后一次输入状态的更新时间
     */
    private var lastInputingShowTime = 0L

    private var hideInputingRunnable: Runnable? = null

    private var presenter: ChatPresenterApi? = null
    private var girlDatas: Girl? = null
    private var momentsImageList: ArrayList<Video>? = null

    private fun updateAuthorDetail(girl: Girl) {
        // Both vertical-video entries skip the whole header update.
        if ("video_vertical_1" == from || "video_vertical_2" == from){
            return
        }
        //更新聊天窗口的头像
        val options = RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.DATA)
            .transform(CircleCropTransformation(AppContextHolder.instance.getAppContext()))

        val mIvIcon = requireView().findViewById<ImageView>(R.id.icon)
        mIvIcon?.let {
            AvatarCache.getInstance().loadAvatarList(
                girl.avatarList?.getOrNull(0)?.url,
                girl.authorId,
                girl.avatarList,
                it,
                options, DrawableTransitionOptions()
            )
        }
        val mTvTitle = requireView().findViewById<TextView>(R.id.title_top)
        mTvTitle?.let {
            it.text = girl.nickname
        }
        // The name is looked up twice: the second call takes the first result plus the author id.
        // It runs inside runCatching, so a failure leaves the location text unchanged. A null
        // author id sets it to null.
        var countryName: String? = CountryMapper.getCountryName(girl.locale, girl.authorId ?: "0")
        runCatching {
            countryName = girl.authorId?.let { CountryMapper.getCountryName(countryName, it) }
            val mTvLocation = requireView().findViewById<AppCompatTextView>(R.id.location)
            mTvLocation?.let {
                it.text = countryName
            }
        }
        // A null or empty tag list hides the row. An empty non-null list still receives an adapter
        // below.
        if (girl.showTagList == null || girl.showTagList?.isEmpty() == true) {
            val mTagRecyclerView = requireView().findViewById<RecyclerView>(R.id.chat_tag)
            mTagRecyclerView?.let {
                it.visibility = View.GONE
            }
        }
        girl.showTagList?.let {
            val layoutManager = LinearLayoutManager(AppContextHolder.instance.getAppContext(), LinearLayoutManager.HORIZONTAL, false)
            val mTagRecyclerView = requireView().findViewById<RecyclerView>(R.id.chat_tag)
            mTagRecyclerView?.let {
                it.layoutManager = layoutManager
            }
            val adapter = AuthorTagAdapter(R.layout.adapter_item_chat_tag, it)
            val mTagRecyclerView2 = requireView().findViewById<RecyclerView>(R.id.chat_tag)
            mTagRecyclerView2?.adapter = adapter
        }

        if(!girl.gender.isNullOrEmpty()){
            // The comparison ignores case. Any other non-empty gender shows the male icon, and a
            // null or empty gender leaves the icon unchanged.
            if ("female" == girl.gender?.lowercase()) {
                val mIvGender = requireView().findViewById<ImageView>(R.id.gender_iv)
                mIvGender?.let {
                    it.setImageResource(R.drawable.profile_icon_female)
                }
            } else {
                val mIvGender = requireView().findViewById<ImageView>(R.id.gender_iv)
                mIvGender?.let {
                    it.setImageResource(R.drawable.profile_icon_male)
                }
            }
        }
        val mContent = requireView().findViewById<RecyclerView>(R.id.list)
        mContent?.let {
            // The message list only gets the new avatar once its adapter is attached, and that
            // adapter is cast to ChatAdapter.
            if(it.adapter != null){
                (it.adapter as ChatAdapter).updateIcon(girl)
                updataImageList(this.girlDatas, this.momentsImageList)
            }
        }
    }

    private fun toAddCoin() {
        SensorsLogReporter.setFallbackFunction(UserSession.getChatPage())
        SensorsLogReporter.setFallbackSourceChannel(UserSession.getAddCoinPage())
        startActivity(Intent(activity, AddActivity::class.java))
    }

    private fun toAuthor() {
        // Authors of type "real" never open the detail page.
        if ("real" == authorType) {
            return
        }
        val bundle = Bundle()
        bundle.putString(AuthorFragment.ARG_AGE, authorAge.toString())
        bundle.putString(AuthorFragment.ARG_AUTHOR_ID, authorId)
        bundle.putString(AuthorFragment.ARG_UDID, if (authorUdid.isEmpty()) girl?.udid else authorUdid)
        bundle.putString(AuthorFragment.ARG_AVATAR, authorAvator)
        bundle.putString(AuthorFragment.ARG_NICKNAME, authorNickName)
        bundle.putBoolean(AuthorFragment.ARG_LIKED, girl?.liked ?: false)
        bundle.putSerializable(AuthorFragment.ARG_GIRL, girl)
        if (!authorType.isNullOrBlank()) {
            bundle.putString(AuthorFragment.ARG_AUTHOR_TYPE, authorType)
        }
        // The WhatsApp account is only forwarded when its view is visible and its text is not
        // blank.
        if (requireView().findViewById<TextView>(R.id.whatapp_account).visibility == View.VISIBLE) {
            if (!requireView().findViewById<TextView>(R.id.whatapp_account).text.isNullOrBlank()) {
                bundle.putString(
                    AuthorFragment.ARG_WHATSAPP,
                    requireView().findViewById<TextView>(R.id.whatapp_account).text.toString()
                )
            }
        }
        bundle.putString(AuthorFragment.ARG_ENTRANCE, EntranceKeys.INSTANCE.getEntrance())

        //数据采集
        SensorsLogReporter.setSpecialPreviousPage(consumptionSecondPreviousPageBak)
        SensorsLogReporter.setDefaultPreviousPage(consumptionPreviousPageBak)
        SensorsLogReporter.setTriggerPage(consumptionTriggerPageBak)

        SensorsLogReporter.setFallbackFunction(UserSession.getChatPage())
        SensorsLogReporter.setFallbackSourceChannel(UserSession.getAuthorPage())

        // This must run after the restore lines: the special previous page takes the default
        // previous page just restored from the backup. The chat page then becomes the default
        // previous page and the author page the trigger page.
        SensorsLogReporter.setSpecialPreviousPage(SensorsLogReporter.defaultPreviousPage)
        SensorsLogReporter.setDefaultPreviousPage(UserSession.getChatPage())
        SensorsLogReporter.setTriggerPage(UserSession.getAuthorPage())

        val intent = Intent(activity, AuthorDetailActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    private val videoCallRequestCode = 0
    private fun toVideoCall(girl: Girl) {
        val props = JSONObject()
        // A logging failure is printed and ignored, so the call screen still opens.
        try {
            props.put(LogKeys.INSTANCE.getEventProperty(), "BUTTON")
            props.put(LogKeys.INSTANCE.getModel(), "video_call")
            props.put(LogKeys.INSTANCE.getAction(), "REDIRECT")
            props.put("page_url", "Dialogue")
            props.put("author_id_str", authorId)
            props.put(LogKeys.INSTANCE.getDataSet(), girl.locale ?: "")
            EventReporter.instance.logEvent(props)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        //数据采集
        SensorsLogReporter.setSpecialPreviousPage(consumptionSecondPreviousPageBak)
        SensorsLogReporter.setDefaultPreviousPage(consumptionPreviousPageBak)
        SensorsLogReporter.setTriggerPage(consumptionTriggerPageBak)

        // The old fallback source channel becomes the fallback function before the channel is
        // replaced with the video-call page.
        SensorsLogReporter.setFallbackFunction(SensorsLogReporter.fallbackSourceChannel)
        SensorsLogReporter.setFallbackSourceChannel(UserSession.getVideoCallPage())

        // This reads the default previous page set from the backup above, so it must stay after
        // the restore lines.
        SensorsLogReporter.setSpecialPreviousPage(SensorsLogReporter.defaultPreviousPage)
        SensorsLogReporter.setDefaultPreviousPage(SensorsLogReporter.defaultTriggerPage)
        SensorsLogReporter.setTriggerPage(UserSession.getVideoCallPage())

        val intent = Intent(activity, PlayVideoNewActivity::class.java)
        intent.putExtra(PlayVideoNewActivity.ARG_DATA, girl)
        intent.putExtra(PlayVideoNewActivity.ARG_VIDEO, -1)
        intent.putExtra(PlayVideoNewActivity.ARG_MUST_THIS_GIRL, true)
        intent.putExtra(PlayVideoNewActivity.ARG_PAGE_URL, "Dialogue")
        // This passes the presenter's unread count, or 0 when no presenter is set.
        intent.putExtra(PlayVideoNewActivity.ARG_CHAT_ID, presenter?.getUnreadCount() ?: 0)
        // A blank author type is sent as "mock".
        if (authorType.isNullOrBlank()) {
            intent.putExtra(PlayVideoNewActivity.ARG_AUTHOR_TYPE, "mock")
        } else {
            intent.putExtra(PlayVideoNewActivity.ARG_AUTHOR_TYPE, authorType)
        }
        // Gender and author id are only passed for "real" and "chatGirl" authors.
        if ("real" == authorType || "chatGirl" == authorType) {
            intent.putExtra(PlayVideoNewActivity.ARG_AUTHOR_GENDER, authorGender)
            intent.putExtra(PlayVideoNewActivity.ARG_AUTHOR_ID, authorId)
        }
        intent.putExtra(PlayVideoNewActivity.ARG_FROM, "chatDetail")
        intent.putExtra(PlayVideoNewActivity.ARG_AUTHOR_SOURCE_CHANNEL, "Dialogue")
        // An empty udid falls back to the author id.
        intent.putExtra(PlayVideoNewActivity.ARG_AUTHOR_UDID, if (authorUdid.isEmpty()) authorId else authorUdid)
        startActivityForResult(intent, videoCallRequestCode)
    }

    private fun showSuccessPopu(content: String) {
        try {
            // No dialog is created when the fragment is detached. Any error while building it is
            // swallowed, so the popup simply does not appear.
            var builder = activity?.let { Dialog (it) }
            val view = LayoutInflater.from(activity).inflate(R.layout.popu_success, null)
            builder?.setContentView(view)
            builder?.show()
            builder?.setCancelable(false)
            //更改内容
            view.findViewById<TextView>(R.id.buy_number_et).text = content
            //设置按钮监听
            val alert = builder
            ViewClickUtils.clickWithTrigger(view.findViewById<TextView>(R.id.ok), onClick = {
                alert?.dismiss()
            })
        } catch (e: Throwable) {

        }
    }

    private fun showVipBuyPop(
        pageReferrer:String,
        taskPage: String = "",
        campaign: String = "",
        buyType:String = "",
        originalType:String = LevelTiers.EMPTY){
        // Nothing happens when detached. Otherwise the keyboard is hidden first and the popup is
        // centred on the window.
        val activity = getActivity() ?: return
        KeyboardUtils.hideKeyboard(activity)

        ViewUtils.createBuyEasyVipPopupWithDefaults(
            VideoTypeKeys.instance.getOther(),
            activity,
            PAGE,
            PopupWindow.OnDismissListener { },
            VipBuyPopCallback (),
            taskPage,
            campaign,
            0,
            VideoSourceKeys.INSTANCE.getOther(),
            "",
            buyType,
            pageReferrer,
            originalType
        )?.showAtLocation(activity.window.decorView, Gravity.CENTER, 0, 0)

    }

    private fun smsSendBtnUpdateStatus(){
        val mTvDesc = requireView().findViewById<TextView?>(R.id.tv_sms_desc)
        mTvDesc?.let{
            // An unset roomId shows as 1 in the description but as 0 in the count below.
            it.text = String.format(resources.getString(R.string.fragment_chat_sms_desc),(CommonConfig.getInstance().roomId ?: 1).toString())
        }
        val hasVip = PrivilegeUtils.hasVipPrivilege(VipFeatureKeys.INSTANCE.getSmsReminder())

        if (hasVip) {
            // Both counts default to 0 when unset. The button then reads "0/0" and is greyed out.
            val todayLeftCount = CommonConfig.getInstance().girlsLoading ?: 0
            val totalCount = CommonConfig.getInstance().roomId ?: 0
            val mTvSend = requireView().findViewById<TextView?>(R.id.tv_sms_send)
            mTvSend?.let{
                it.text = context?.getString(R.string.fragment_chat_sms_send, "${todayLeftCount}/${totalCount}")
            }
            val lastSendTimeMillis = smsSendTimeMap.get(getAuthorUdidValue()) ?: 0L
            val nowMillis = System.currentTimeMillis()
            val diff = nowMillis - lastSendTimeMillis
            // The button greys out when no sends are left today or the last send to this author is
            // within the interval. The check is inclusive: with a 60000 ms interval, a send
            // exactly 60000 ms ago still counts as too recent. An author with no record reads as
            // 0, so only the remaining count decides.
            if (todayLeftCount <= 0 || diff <= TimeFormatter.getSmsSendInterval()) {
                val mTvSend = requireView().findViewById<TextView?>(R.id.tv_sms_send)
                mTvSend?.let{
                    it.setBackgroundResource(R.drawable.sms_send_btn_grey_bg)
                }
            } else {
                val mTvSend = requireView().findViewById<TextView?>(R.id.tv_sms_send)
                mTvSend?.let{
                    it.setBackgroundResource(R.drawable.sms_send_btn_bg)
                }
            }
        } else {
            val mTvSend = requireView().findViewById<TextView?>(R.id.tv_sms_send)
            mTvSend?.let{
                it.setText(R.string.fragment_chat_sms_buy_vip)
            }
            val mTvSend2 = requireView().findViewById<TextView?>(R.id.tv_sms_send)
            mTvSend2?.let{
                it.setBackgroundResource(R.drawable.sms_send_btn_bg)
            }
        }
    }

    private fun updateCancelGiftStauts(msg:ChatItem){
        // Posted to the UI thread. It does nothing once the fragment has no activity.
        activity?.runOnUiThread {
            hideLoading()
            if(requireView().findViewById<RecyclerView>(R.id.list)?.adapter != null){
                val adapter = requireView().findViewById<RecyclerView>(R.id.list)?.adapter as ChatAdapter
                adapter.updateCancelGiftStatus(msg)
            }
        }
    }
    private fun updateInputing(state: Boolean) {
        activity?.runOnUiThread {
            if (state) {
                //显示
                if ((System.currentTimeMillis() - lastInputingShowTime) > TimeFormatter.getInputingShowInterval()    ) {
                    val mTvTitle = requireView().findViewById<TextView?>(R.id.title_top)
                    mTvTitle?.let {
                        it.text = "${girl?.nickname} ${resources.getString(R.string.fragment_chat_inputing)}"
                    }

                    val mLavInputing = requireView().findViewById<LottieAnimationView?>(R.id.lav_inputing)
                    mLavInputing?.let{
                        it.visibility = View.VISIBLE
                    }
                    val mLavInputing2 = requireView().findViewById<LottieAnimationView?>(R.id.lav_inputing)
                    mLavInputing2?.let{
                        it.playAnimation()
                    }
                    // The indicator hides itself 10 s after it is shown. The 10000 here matches
                    // the offset used when typing stops.
                    AsyncRunner.postDelayed(hideInputingRunnable, 10000L)
                    lastInputingShowTime = System.currentTimeMillis()
                }
            } else {
                // Pushing the last-shown time 10 s ahead makes the next typing indicator wait the
                // show interval plus 10 s. With a 5 s interval, a new typing event is ignored for
                // 15 s after the last show.
                lastInputingShowTime = lastInputingShowTime + 10000
                hideInputing()
            }
        }
    }

    companion object {
        val ARG_PARAM10 = "pageUrl"
        val ARG_PARAM1 = "authorId"
        val ARG_PARAM2 = "authorNickName"
        val ARG_PARAM3 = "authorAvator"
        val ARG_PARAM7 = "authorUdid"
        val ARG_PARAM8 = "authorType"
        val ARG_PARAM12 = "from"

        /**
         * Shared by every ChatFragment and keyed by author udid, so the send cooldown carries over
         * when the chat is reopened within the same process.
         */
        var smsSendTimeMap: HashMap<String, Long> = HashMap()
            private set

        /**
         * The args bundle is stored as given, and the entrance type is set directly on the new
         * instance.
         */
        fun newInstance5(args: Bundle?, entranceType: String?): ChatFragment{
            var fragment = ChatFragment()
            fragment.arguments = args
            fragment.entranceType = entranceType
            return fragment
        }
    }
}
