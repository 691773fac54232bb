/*
 * A dialog fragment that shows the card held in CommonConfig's allCards: its name, description,
 * expiry date or a live countdown when less than a day is left, a discount label for values 1..99,
 * and a horizontal list of recommended girls. The type string is read from the arguments in
 * onCreate, picks the image and goes into each analytics event and bus post. onViewCreated runs
 * initView on the cached root view. The main button and each list item log an event, post a Bundle
 * on RxBus and then call backPackOnClickListener. The single running CountDownTimer is kept in
 * timer so it can be replaced and is cancelled in onDestroy.
 */
package com.example.config.dialog

import analytics.EventReporter
import analytics.LogKeys
import analytics.SensorsLogReporter
import analytics.UserSession
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.constants.FreeOrDiscountKeys
import app.constants.PaywallKeys
import com.example.config.CommonConfig
import com.example.config.DensityUtils
import com.example.config.R
import com.example.config.TimeFormatter
import com.example.config.ViewClickUtils
import com.example.config.ViewUtils
import com.example.config.adapter.BackPackDialogAdapter
import com.example.config.base.fragment.BasePayFragment
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.model.AllCardList
import com.example.config.model.Girl
import com.example.config.view.SpaceItemDecoration
import com.hwangjr.rxbus.RxBus
import me.jessyan.autosize.utils.AutoSizeUtils
import org.json.JSONObject

class BackPackDialog:BasePayFragment() {

    /**
     * Empty until onCreate copies PARAM_TYPE in; initView compares it with PaywallKeys.freeCalls,
     * so any other value, including empty, takes the discount branch.
     */
    var type = ""

    companion object {
        const val PARAM_TYPE = "PARAM_TYPE"

        @JvmStatic
        fun newInstance(type: String): BackPackDialog {
            val fragment = BackPackDialog()
            val args = Bundle()
            args.putString(PARAM_TYPE, type)
            fragment.arguments = args
            return fragment
        }
    }




    var backPackDialogAdapter: BackPackDialogAdapter? = null

    var timer: CountDownTimer? = null
    /**
     * Only this listener closes the dialog after a button or item click; if it is never set, the
     * dialog stays open after posting.
     */
    var backPackOnClickListener: DismissListener? = null

    /**
     * Cancelling first keeps a single timer writing to the label; the new timer ticks every 1000
     * ms until againTime runs out.
     */
    private fun startCountDown(textView: TextView, againTime: Long) {
        timer?.cancel()
        timer = CountdownLabelTimer(againTime, textView, this)
        timer?.start()
    }

    /**
     * Uses requireView, so it must run only after onCreateView has returned a view; onViewCreated
     * is its caller.
     */
    fun initView() {

        if (type == PaywallKeys.freeCalls) {
            requireView().findViewById<TextView>(R.id.discount_tv)?.apply {
                visibility = View.GONE
            }
            requireView().findViewById<ImageView>(R.id.dialog_image)?.apply {
                setImageResource(R.drawable.backpack_dialog_free)
            }

        } else {
            // This visibility is provisional: when allCards is non-null the discount check further
            // down sets discount_tv again.
            requireView().findViewById<TextView>(R.id.discount_tv).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.dialog_image)?.apply {
                setImageResource(R.drawable.backpack_dialog_discount)
            }
        }

        // When allCards is null, only the image and discount label above are set; title, time,
        // list and button keep their layout defaults and the button gets no click handler.
        val bean = CommonConfig.getInstance().allCards
        if (bean != null) {

            // A failure while building or sending the event is only printed, so logging never
            // stops the rest of the setup.
            try {
                val jsonObject = JSONObject()
                jsonObject.put(LogKeys.typeKey, type)
                jsonObject.put(LogKeys.idKey, bean.id)
                EventReporter.getInstance().reportEvent(SensorsLogSender.Events.discountcall_pop, jsonObject)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            requireView().findViewById<TextView>(R.id.dialog_title)?.apply {
                text = bean.cardName
            }
            requireView().findViewById<TextView>(R.id.dialog_desc)?.apply {
                text = bean.desc
            }
            // Example: expiredTime 1,000,000,000 and currentTime 999,000,000 give 1,000,000 ms,
            // under a day, so a countdown starts; a negative value (already expired) or one of a
            // day or more shows the formatted expiry date instead.
            val leftTime = bean.expiredTime - bean.currentTime
            // 剩余不足一天时显示倒计时
            if (leftTime < 86400000L && leftTime >= 0) {
                requireView().findViewById<TextView>(R.id.dialog_time)?.let { textView ->
                    startCountDown(textView, leftTime)
                }
            } else {
                requireView().findViewById<TextView>(R.id.dialog_time)?.apply {
                    text = this@BackPackDialog.resources.getString(
                        R.string.backpack_dialog_tv3,
                        TimeFormatter.formatDate(bean.expiredTime)
                    )
                }

            }

            //折扣在 1..99 之间才展示
            if (bean.configDetail?.discount != null && bean.configDetail?.discount in 1..99) {
                requireView().findViewById<TextView>(R.id.discount_tv)?.apply {
                    visibility = View.VISIBLE
                    text = this@BackPackDialog.resources.getString(
                        R.string.backpack_dialog_tv5,
                        bean.configDetail?.discount.toString()
                    )
                }
            } else {
                requireView().findViewById<TextView>(R.id.discount_tv)?.apply {
                    visibility = View.GONE
                }
            }


            requireView().findViewById<RecyclerView>(R.id.dialog_rl)?.apply {
                layoutManager = LinearLayoutManager(this@BackPackDialog.context, LinearLayoutManager.HORIZONTAL, false)

            }
            // Screen width in pixels, or 360 dp converted to pixels when there is no context; it
            // is handed to the adapter.
            val wp =
                context?.resources?.displayMetrics?.widthPixels ?: DensityUtils.dp2px(360f)
            val recommendGirls = bean.recommendGirlList
            // With a null or empty list the label and list visibility are left as the layout has
            // them and no adapter is attached.
            if (!recommendGirls.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.dialog_re)?.apply {
                    visibility = View.VISIBLE
                }
                requireView().findViewById<RecyclerView>(R.id.dialog_rl)?.apply {
                    visibility = View.VISIBLE
                }
                backPackDialogAdapter =
                    BackPackDialogAdapter(recommendGirls, type, wp)
                requireView().findViewById<RecyclerView>(R.id.dialog_rl)?.apply {
                    adapter = backPackDialogAdapter
                }
                backPackDialogAdapter?.setOnBackPackDialogItemClickListener(
                    RecommendItemClickListener(
                        recommendGirls,
                        this,
                        bean
                    )
                )
            }
            requireView().findViewById<RecyclerView>(R.id.dialog_rl)?.apply {
                addItemDecoration(
                    SpaceItemDecoration(
                        AutoSizeUtils.dp2px(
                            this@BackPackDialog.context,
                            2.5f
                        ), 0
                    )
                )
            }

            // Order on click: log the event with the current page, set the trigger and fallback
            // pages, post the type and card id as "START_FREE_OR_DISCOUNT", then ask the listener
            // to dismiss.
            requireView().findViewById<TextView>(R.id.dialog_button)?.let {
                ViewClickUtils.setSingleClick(it) {
                    try {
                        val jsonObject = JSONObject()
                        jsonObject.put(LogKeys.eventKey, "call")
                        jsonObject.put(LogKeys.elementKey, "BUTTON")
                        jsonObject.put(LogKeys.actionTypeKey, "REDIRECT")
                        jsonObject.put(LogKeys.typeKey, type)
                        jsonObject.put(LogKeys.idKey, bean.id)
                        jsonObject.put(LogKeys.pageKey, UserSession.currentPage)
                        EventReporter.getInstance().reportEvent(
                            SensorsLogSender.Events.click_discountcall_pop,
                            jsonObject
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    SensorsLogReporter.setSpecialTriggerPage(UserSession.currentPage)
                    SensorsLogReporter.setFallbackLibrary(UserSession.sourcePage)
                    val bundle = Bundle()
                    bundle.putString(FreeOrDiscountKeys.FreeOrDiscountType, type)
                    bundle.putInt(FreeOrDiscountKeys.FreeOrDiscountId, bean.id)
                    RxBus.get().post("START_FREE_OR_DISCOUNT", bundle)
                    backPackOnClickListener?.onDismiss()
                }
            }
        }
    }

    /**
     * Nested rather than inner, so it reaches the dialog only through the passed reference; each
     * tick formats the remaining milliseconds into backpack_dialog_tv4, and the finish writes
     * "00:00:00" in the same string.
     */
    private class CountdownLabelTimer(count: Long,
                                       private val mTextView: TextView?,
                                       private val dialog: BackPackDialog) : CountDownTimer(count, 1000) {

        @SuppressLint("SetTextI18n")
        override fun onTick(p0: Long) {
            mTextView?.apply {
                val str = TimeFormatter.formatCountdown(p0)
                mTextView.text = dialog.resources.getString(R.string.backpack_dialog_tv4, str)
            }
        }

        override fun onFinish() {
            mTextView?.apply {
                mTextView.text = dialog.resources.getString(R.string.backpack_dialog_tv4, "00:00:00")
            }
        }

    }

    /**
     * position indexes the same list that was given to the adapter, so a row maps to its girl; the
     * click does nothing when the dialog has no activity.
     */
    private class RecommendItemClickListener(
        private val recommendList: ArrayList<Girl>,
        private val dialog: BackPackDialog,
        private val allCardList: AllCardList
    ) : BackPackDialogAdapter.OnBackPackItemClickListener {
        override fun onItemClick(v: View?, position: Int) {
            val girl = recommendList[position]
            if(dialog.activity !=null){
                ViewUtils.startVideoCall(
                    dialog.activity,
                    girl,
                    "backpack_pop_video_call"
                ) { girl: Girl ->
                    try {
                        val jsonObject = JSONObject()
                        jsonObject.put(LogKeys.eventKey, "recommend list")
                        jsonObject.put(LogKeys.elementKey, "BUTTON")
                        jsonObject.put(LogKeys.actionTypeKey, "REDIRECT")
                        jsonObject.put(LogKeys.idKey, allCardList.id)
                        // Both checks write LogKeys.userIdKey, so when authorId and udid are both
                        // non-empty the udid wins because JSONObject.put replaces the earlier
                        // value.
                        if (!recommendList[position].authorId.isNullOrEmpty()) {
                            jsonObject.put(LogKeys.userIdKey, girl.authorId)
                        }
                        if (!recommendList[position].udid.isNullOrEmpty()) {
                            jsonObject.put(LogKeys.userIdKey, girl.udid)
                        }
                        jsonObject.put(LogKeys.localeKey, girl.locale)
                        jsonObject.put(LogKeys.typeKey, dialog.type)

                        EventReporter.getInstance().reportEvent(SensorsLogSender.Events.click_discountcall_pop, jsonObject)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // These page values are set before the post so they are in place when
                    // "OPEN_PLAY_VIDEO" is handled.
                    SensorsLogReporter.setDefaultPreviousPage(UserSession.sourcePage)
                    SensorsLogReporter.setDefaultTriggerPage(UserSession.currentPage)

                    val bundle = Bundle()
                    // The girl handed back by the startVideoCall callback is the one sent,
                    // together with the dialog type and the card id.
                    bundle.putSerializable(FreeOrDiscountKeys.FreeOrDiscountData, girl)
                    bundle.putString(FreeOrDiscountKeys.FreeOrDiscountType, dialog.type)
                    bundle.putInt(FreeOrDiscountKeys.FreeOrDiscountId, allCardList.id)
                    RxBus.get().post("OPEN_PLAY_VIDEO", bundle)
                    dialog.backPackOnClickListener?.onDismiss()
                }
            }

        }
    }


    /**关闭监听*/
    interface DismissListener {
        fun onDismiss()
    }

    override fun showError() {

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing key yields the empty string, not null.
            val type = it.getString(PARAM_TYPE,"")
            this.type = type
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // rootView comes from BasePayFragment; reusing it returns the same hierarchy when the view
        // is requested again instead of inflating a new one.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_backpack, container, false)
        }
        return rootView
    }

    override fun onDestroy() {
        // Cancelled before super so no tick runs against the dialog's resources after destruction.
        timer?.cancel()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }
}
