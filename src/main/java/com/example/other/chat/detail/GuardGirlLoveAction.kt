/*
 * Click action for the love-level area of a chat. When the love info has a positive guard expiry
 * day count, it shows the guard popup at the fragment's root view. Otherwise it fetches the SKU
 * list with subscription state and, if that list is not empty, shows a love-level purchase popup
 * for the first SKU at the bottom of level_ll. In every case a loveDetail click event is reported
 * afterwards.
 */
package com.example.other.chat.detail

import android.view.Gravity
import androidx.constraintlayout.widget.ConstraintLayout
import analytics.EventReporter
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.PayUtils
import com.example.config.ViewUtils
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.model.Girl
import com.example.config.model.SkuModel
import com.example.other.R
import kotlin.jvm.internal.Ref
import org.json.JSONObject

internal class GuardGirlLoveAction(
    private val info: Girl.LoveInfo,
    private val fragment: ChatFragment,
    private val girl: Girl
) : (ConstraintLayout) -> Unit {
    override fun invoke(p1: ConstraintLayout) {
        var contineFlag = false

        if(!info.guardExpireDays.isNullOrEmpty()) {
            // A value such as "3" shows the guard popup; "0" or "-2" leaves the flag false, and
            // text that is not an integer makes toInt throw.
            if (info.guardExpireDays!!.toInt() > 0) {
                //显示守护时长
                contineFlag = true
                val popuWindow = fragment.activity?.let { PopuWindowsHint.createGuardPopup(it,{
                },{
                }, girl = girl) }
                fragment.rootView?.let { popuWindow?.showAt(it) }
            }
        }

        if(!contineFlag){
            fragment.activity?.let {
                // The list is held in a Ref, so GuardGirlBuyCallback receives the same holder that
                // this block filled.
                val skuList = Ref.ObjectRef<ArrayList<SkuModel>?>()
                skuList.element = PayUtils.getSkuListWithSubscriptionState()
                if(skuList.element.isNullOrEmpty()){
                    return@let
                }
                val levelPop = ViewUtils.createLoveLevelPopup(it, skuList.element!![0]
                    , fragment.PAGE,"-1"
                    ,GuardGirlBuyCallback(girl,skuList,fragment)
                    ,girl = girl, authorId = fragment.authorId, scene = "message_detail", clickListener = GuardGirlClickListener(fragment,girl))

                levelPop?.showAtLocation(fragment.view!!.findViewById<ConstraintLayout>(R.id.level_ll), Gravity.BOTTOM, 0, 0)
            }
        }

        try{
            val jObject = JSONObject()
            EventReporter.instance.reportEvent(SensorsLogSender.Events.click_msg_detail_loveDetail,jObject)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

}
