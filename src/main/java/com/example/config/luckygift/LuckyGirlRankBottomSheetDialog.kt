/*
 * A bottom sheet that shows one of three child pages, picked by a type string passed in its
 * arguments, and a "my rank" bar that is driven by bus events. newInstance packs the type and an
 * optional rule model into a Bundle, and getIntentData reads them back. initView then adds the
 * matching child fragment into content_fra and adjusts the background and title to suit it. Later,
 * events tagged UI_LUCKY_MY_RANK hide the bar or fill and show it. The bar is filled only on the
 * first such event.
 */
package com.example.config.luckygift

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.constants.LuckyPageNames
import app.constants.LuckyRankTypes
import com.example.config.CommonConfig
import com.example.config.ImageLoader
import com.example.config.ImageUrl
import com.example.config.R
import com.example.config.ViewClickUtils
import com.example.config.dialog.BaseBottomSheetDialog
import com.example.config.model.LuckyGiftRuleModel
import com.example.config.view.CircleCropTransformation
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread

class LuckyGirlRankBottomSheetDialog : BaseBottomSheetDialog() {

    companion object {
        private const val DIALOG_TYPE = "DIALOG_TYPE"

        fun getDialogTypeKey(): String {
            return DIALOG_TYPE
        }

        private const val LUCKY_RULE_DATA = "LUCKY_RULE_DATA"

        fun getRuleDataKey(): String {
            return LUCKY_RULE_DATA
        }

        /**
         * The rule model is stored only when it is non-null, so when it is absent the key is
         * missing and ruleData stays null.
         */
        @JvmStatic
        fun newInstance(
            type: String,
            luckyRuleModel: LuckyGiftRuleModel? = null
        ): LuckyGirlRankBottomSheetDialog {
            val dialog = LuckyGirlRankBottomSheetDialog()
            val b = Bundle()
            b.putString(getDialogTypeKey(), type)
            luckyRuleModel?.let {
                b.putSerializable(getRuleDataKey(), it)
            }
            dialog.arguments = b
            return dialog
        }
    }

    var fragmentType: String = ""
    var ruleData: LuckyGiftRuleModel? = null
    /**
     * This flag is set after the first non-rule event fills the avatar, rank and coins. Later
     * events then only toggle the bar's visibility.
     */
    var isData: Boolean = false

    override fun getIntentData(arguments: Bundle?) {
        // A missing type becomes "". That matches neither luckyRank nor luckyRule, so initView
        // falls through to the winning-record page.
        fragmentType = arguments?.getString(DIALOG_TYPE) ?: ""
        // The cast runs only when the stored value is non-null, which avoids a null cast when no
        // rule model was passed.
        if (null != arguments?.getSerializable(LUCKY_RULE_DATA)) {
            ruleData = arguments?.getSerializable(LUCKY_RULE_DATA) as LuckyGiftRuleModel
        }
    }

    override fun getResLayoutId(): Int {
        return R.layout.dialog_lucky_girl_rank
    }

    override fun setEnableBus(): Boolean {
        return true
    }

    override fun initView() {
        // Each branch adds exactly one child fragment. The rank page keeps the layout's default
        // background. The rule page and the default page each set their own background, and only
        // the default page reveals the title.
        if (fragmentType == LuckyPageNames.luckyRank) {
            childFragmentManager.beginTransaction()
                .add(R.id.content_fra, AllLuckyGirlRankFragment.newInstance())
                .commit()
        } else if (fragmentType == LuckyPageNames.luckyRule) {
            childFragmentManager.beginTransaction()
                .add(R.id.content_fra, LuckyGiftRulesFragment.newInstance(ruleData))
                .commit()
            requireView().findViewById<ImageView>(R.id.bg_iv)
                .setImageResource(com.example.config.R.drawable.lucky_girl_rule_bg)
        } else {
            childFragmentManager.beginTransaction()
                .add(R.id.content_fra, LuckyWinningRecordFragment.newInstance())
                .commit()
            requireView().findViewById<ImageView>(R.id.bg_iv)
                .setImageResource(com.example.config.R.drawable.lucky_girl_rank_bg1)
            requireView().findViewById<TextView>(R.id.dialog_title)?.visibility = View.VISIBLE
        }
        // The back image dismisses the whole sheet, together with whichever child page is shown.
        // The tap goes through ViewClickUtils.singleClick.
        requireView().findViewById<ImageView>(R.id.dialog_return)?.run {
            ViewClickUtils.singleClick(this) {
                dismiss()
            }
        }
    }

    @Suppress("unused")
    @Subscribe(
        thread = EventThread.MAIN_THREAD,
        tags = [Tag("UI_LUCKY_MY_RANK")]
    )
    /**
     * A luckyRule value hides the bar. Any other value fills the bar once and then shows it.
     */
    fun setVisibilityBottom(args: String) {
        if (args == LuckyRankTypes.luckyRule) {
            requireView().findViewById<ConstraintLayout>(R.id.my_rank)?.visibility = View.GONE
        } else {
            if (!isData) {
                isData = true
                val deviceId = CommonConfig.getInstance().deviceId
                // Without a device id, the default icon is loaded directly. With one, the image is
                // loaded from ImageUrl(deviceId) and the default icon serves as placeholder. Both
                // paths use the same circle crop and the same error drawable.
                if (deviceId.isNullOrEmpty()) {
                    ImageLoader.with(this).load(com.example.config.R.drawable.default_icon_round)
                        .transform(
                            CircleCropTransformation(
                                requireContext(),
                                2,
                                Color.parseColor("#80FFFFFF")
                            )
                        ).error(com.example.config.R.drawable.default_icon_round)
                        .into(requireView().findViewById<ImageView>(com.example.config.R.id.avatar_iv))
                } else {
                    ImageLoader.with(this).load(ImageUrl(deviceId)).placeholder(
                        com.example.config.R.drawable.default_icon_round
                    ).transform(
                        CircleCropTransformation(
                            requireContext(),
                            2,
                            Color.parseColor("#80FFFFFF")
                        )
                    )
                        .error(com.example.config.R.drawable.default_icon_round)
                        .into(requireView().findViewById<ImageView>(com.example.config.R.id.avatar_iv))
                }
                // Values from 1 to 99 show as, for example, "NO.42". Both 0 and 150 show "NO.99+".
                // A negative value passes both checks and prints as is.
                if (CommonConfig.getInstance().giftLimit != 0 && CommonConfig.getInstance().giftLimit < 100)
                    requireView().findViewById<TextView>(R.id.rank_index)?.text =
                        "NO.${CommonConfig.getInstance().giftLimit}"
                else
                    requireView().findViewById<TextView>(R.id.rank_index)?.text = "NO.99+"
                requireView().findViewById<TextView>(R.id.dialog_coins_tv)?.text =
                    CommonConfig.getInstance().freeCount2.toString()
            }
            // This runs on every non-rule event, not only the first one.
            requireView().findViewById<ConstraintLayout>(R.id.my_rank)?.visibility = View.VISIBLE
        }
    }
}
