/*
 * Shows a prize dialog that congratulates a user by name, states a coin total followed by a coin
 * icon, and lists the won gifts in a three-column grid. newInstance packs the gift list, name and
 * coin total into the fragment arguments, and onCreate unpacks them into fields. initView then
 * builds one styled text from those fields, filling in defaults as it goes, and binds the list to
 * a LuckyGiftReceiveAdapter. The close button notifies the optional listener before dismissing.
 */
package com.example.config.luckygift.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.config.ActivityViewManager
import com.example.config.CommonConfig
import com.example.config.DensityUtils
import com.example.config.R
import com.example.config.clickWithTrigger
import com.example.config.dialog.BaseDialogFragment
import com.example.config.luckygift.adapter.LuckyGiftReceiveAdapter
import com.example.config.model.gift.GiftModel
import me.jessyan.autosize.utils.AutoSizeUtils

class LuckyGiftReceiveDialog : BaseDialogFragment() {

    private var adapter: LuckyGiftReceiveAdapter? = null
    /**
     * Filled once in onCreate; the adapter is built on this same list instance.
     */
    private val data = ArrayList<GiftModel>()
    private var coins = 0
    private var listener: ReceiveDialogListener? = null
    private var name: String? = null

    /**
     * A null argument is ignored, so an existing listener cannot be cleared through this setter.
     */
    fun setListener(listener: ReceiveDialogListener?) {
        if (listener != null) {
            this.listener = listener
        }
    }

    override fun getDialogAlpha(): Float {
        return 0.78f
    }

    override fun getDialogHeight(): Int {
        return AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 375f)
    }

    override fun getDialogWidth(): Int {
        return AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 314f)
    }

    override fun getLayoutResId(): Int {
        return R.layout.dialog_lucky_gift_receive
    }

    override fun initView() {
        dialog?.setCanceledOnTouchOutside(false)

        // Name fallback order: the name from the arguments, then the device id from CommonConfig,
        // then "User" below.
        if (name.isNullOrEmpty()) {
            name = CommonConfig.getInstance().getDeviceId2()
        }

        val builder = SpannableStringBuilder()
        builder.append(SpannableString(context?.getString(R.string.lucky_congratulate)))

        builder.append(" ")
        if (name.isNullOrEmpty()) {
            name = "User"
        }
        val nameSp = SpannableString(name)
        val colorSpan = ForegroundColorSpan(Color.parseColor("#F145FF"))
        // The span covers the whole name, so only the name is drawn in this colour.
        nameSp.setSpan(colorSpan, 0, nameSp.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(nameSp)

        builder.append(" ")
        builder.append(SpannableString(context?.getString(R.string.lucky_on_winning)))

        builder.append(" ")
        // A total of zero or less is replaced by the sum of coins times num over all gifts; for
        // example, gifts of 10 coins × 3 and 5 coins × 1 give 35.
        if (coins <= 0) {
            data.forEach {
                coins += it.coins * it.num
            }
        }
        // With no positive total, neither the number nor the coin icon is appended, and the text
        // ends after the winning phrase and a space.
        if (coins > 0) {
            context?.apply {
                val sp1 = ForegroundColorSpan(Color.parseColor("#FFF603"))
                val lb = SpannableString(coins.toString())
                lb.setSpan(sp1, 0, lb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                builder.append(lb)

                val drawable = resources.getDrawable(R.drawable.recommend_coins)
                val start = builder.length
                // This placeholder text only marks the range for the ImageSpan; the span draws the
                // drawable in place of these characters.
                builder.append(SpannableString("[GIFT]"))
                val end = builder.length
                // ImageSpan draws the drawable at its bounds, so this sets the icon to a 15 dp
                // square.
                drawable?.setBounds(0, 0, DensityUtils.dp2px(15f), DensityUtils.dp2px(15f))
                builder.setSpan(ImageSpan(drawable!!, ImageSpan.ALIGN_BASELINE), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        view!!.findViewById<TextView?>(R.id.label_tv)?.text = builder

        view!!.findViewById<TextView?>(R.id.yes_btn)?.clickWithTrigger(block = {
            listener?.onClose()
            dismiss()
        })

        data.let {
            this.adapter = LuckyGiftReceiveAdapter(it)
            // Three columns per row.
            view!!.findViewById<RecyclerView?>(R.id.gift_rv)?.layoutManager = GridLayoutManager(context, 3)
            view!!.findViewById<RecyclerView?>(R.id.gift_rv)?.adapter = this.adapter
        }
    }

    override fun getIntentData(bundle: Bundle) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        arguments?.let {
            // The stored value is cast to ArrayList<GiftModel> with no check of its element type.
            if (arguments.getSerializable(PARAMS_DATA) != null) {
                data.addAll(arguments.getSerializable(PARAMS_DATA) as ArrayList<GiftModel>)
            }
            name = arguments.getString(PARAMS_NAME)
            // getInt returns 0 when the key is absent.
            coins = arguments.getInt(PARAMS_COINS)
        }
    }

    interface ReceiveDialogListener {
        fun onClose()
    }

    companion object {
        const val PARAMS_DATA = "PARAMS_DATA"
        const val PARAMS_NAME = "PARAMS_NAME"
        const val PARAMS_COINS = "PARAMS_COINS"

        @JvmStatic
        fun newInstance(giftList: List<GiftModel>?, name: String? = "", coins: Int? = 0): LuckyGiftReceiveDialog {
            val fragment = LuckyGiftReceiveDialog()
            val bundle = Bundle()
            // An empty or null list leaves the bundle empty, so the name and coins are dropped as
            // well; the dialog then falls back to the default name, an empty grid and no coin
            // amount.
            if (giftList?.isNotEmpty() == true) {
                bundle.putSerializable(PARAMS_DATA, ArrayList(giftList))
                bundle.putString(PARAMS_NAME, name)
                bundle.putInt(PARAMS_COINS, coins ?: 0)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
