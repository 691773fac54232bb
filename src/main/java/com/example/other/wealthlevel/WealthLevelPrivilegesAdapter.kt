/*
 * Binds one wealth-level privilege per list row: title, description, an icon chosen by privilege
 * type and level, an action button, a lock overlay, a rules icon and a progress bar. Rows on the
 * selected tab are styled by the item's activation status, while rows on other tabs only hide the
 * button. Clicks on the button, the rules icon and the lock overlay are not handled here; they go
 * to the adapter's item-child click listener together with the row position.
 */
package com.example.other.wealthlevel

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ContentLoadingProgressBar

import app.constants.ActivationStates
import app.constants.ShopItemKeys

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.ActivityViewManager
import com.example.config.LevelResourceHelper
import com.example.config.ViewClickUtils
import com.example.config.model.WealthLevelPrivilege
import com.example.other.R

/**
 * defaultSelected, progressNum and level are fixed for each adapter instance and apply to every
 * row, while status and type come from each item.
 */
class WealthLevelPrivilegesAdapter(
    layoutResId: Int, data: MutableList<WealthLevelPrivilege>,
    var defaultSelected: Boolean?,
    var progressNum: Int,
    var level: Int
) :
    BaseQuickAdapter<WealthLevelPrivilege, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: WealthLevelPrivilege) {
        val title = holder.getView<TextView>(R.id.privileges_title)
        val desc = holder.getView<TextView>(R.id.privileges_desc)
        val btn = holder.getView<TextView>(R.id.privileges_btn)
        val lockCl = holder.getView<ConstraintLayout>(R.id.lock_cl)
        val rules = holder.getView<ImageView>(R.id.privileges_rules)
        val progressBar = holder.getView<ContentLoadingProgressBar>(R.id.privileges_progress)
        // Hidden first on every bind because row views are reused, and only an activated
        // upgradeAward row turns the bar back on.
        progressBar?.visibility = View.GONE
        title.text = item.title
        desc.text = item.description

        // A null privilegeType is passed as an empty string and combined with the adapter's level
        // to pick the icon resource.
        holder.setImageResource(
            R.id.privileges_icon,
            LevelResourceHelper.getWealthPrivilegeIcon(item.privilegeType ?: "", level)
        )
        //用于判断tab是否为选中的tab，如果是选中的tab，则需要显示具体权益
        if (defaultSelected == true) {
            // Each status sets its own colors, lock visibility and button; a status matching no
            // branch leaves these views as the layout or an earlier bind set them.
            when (item.status) {
                ActivationStates.nonActivated -> {
                    title.setTextColor(Color.parseColor("#4DFFFFFF"))
                    desc.setTextColor(Color.parseColor("#4DFFFFFF"))
                    lockCl.visibility = View.VISIBLE
                    btn.visibility = View.VISIBLE
                    btn.text =
                        ActivityViewManager.appContext.resources.getString(R.string.wealth_privileges_lock_btn1)
                    btn.setBackgroundResource(R.drawable.gift_empty_send_button)
                    btn.setTextColor(Color.parseColor("#FFFF4444"))
                }
                ActivationStates.none -> {
                    title.setTextColor(Color.parseColor("#E6FFFFFF"))
                    desc.setTextColor(Color.parseColor("#80FFFFFF"))
                    lockCl.visibility = View.GONE
                    btn.visibility = View.GONE
                }
                ActivationStates.claimed -> {
                    title.setTextColor(Color.parseColor("#E6FFFFFF"))
                    desc.setTextColor(Color.parseColor("#80FFFFFF"))
                    lockCl.visibility = View.GONE
                    btn.visibility = View.VISIBLE

                    // Three card types get a literal USE label and cGAssist gets the task button
                    // text, both on the same background; any other claimed type shows the claimed
                    // label on a different background.
                    if (item.privilegeType ==ShopItemKeys.extraCoinCard || item.privilegeType == ShopItemKeys.freeCallCards || item.privilegeType== ShopItemKeys.callDiscountCard) {
                        btn.text = "USE"
                        btn.setBackgroundResource(R.drawable.phone_button_bg)
                    } else if (item.privilegeType == ShopItemKeys.cGAssist) {
                        btn.text =
                            ActivityViewManager.appContext.resources.getString(R.string.seven_days_task_item_btn1)
                        btn.setBackgroundResource(R.drawable.phone_button_bg)
                    } else {
                        btn.text =
                            ActivityViewManager.appContext.resources.getString(R.string.claimed)
                        btn.setBackgroundResource(R.drawable.msg_item_bg_new)
                    }

                    btn.setTextColor(Color.parseColor("#FFFFFFFF"))
                }
                ActivationStates.waitClaim -> {
                    title.setTextColor(Color.parseColor("#E6FFFFFF"))
                    desc.setTextColor(Color.parseColor("#80FFFFFF"))
                    lockCl.visibility = View.GONE
                    btn.visibility = View.VISIBLE
                    btn.text =
                        ActivityViewManager.appContext.resources.getString(R.string.signin_dialog_tv2)
                    btn.setBackgroundResource(R.drawable.claim_button_bg)
                    btn.setTextColor(Color.parseColor("#FFFF4444"))
                }
                ActivationStates.activated -> {
                    title.setTextColor(Color.parseColor("#E6FFFFFF"))
                    desc.setTextColor(Color.parseColor("#80FFFFFF"))
                    lockCl.visibility = View.GONE
                    btn.visibility = View.VISIBLE
                    // orderExtraCoins and upgradeAward both show the recharge label, and only
                    // upgradeAward also reveals the progress bar set to progressNum.
                    if (item.privilegeType == ShopItemKeys.orderExtraCoins || item.privilegeType == ShopItemKeys.upgradeAward) {
                        btn.text =
                            ActivityViewManager.appContext.resources.getString(R.string.recharge_str)
                        if (item.privilegeType == ShopItemKeys.upgradeAward) {
                            progressBar?.visibility = View.VISIBLE
                            progressBar?.progress = progressNum
                        }
                    } else {
                        btn.text =
                            ActivityViewManager.appContext.resources.getString(R.string.seven_days_task_item_btn1)
                    }
                    btn.setBackgroundResource(R.drawable.phone_button_bg)
                    btn.setTextColor(Color.parseColor("#FFFFFFFF"))
                }
            }
        } else {
            // Off the selected tab only the button is hidden; the text colors and the lock overlay
            // are not set here.
            btn.visibility = View.GONE
        }

        // The rules icon shows for orderExtraCoins, avatarFrame and threesomeCall whatever their
        // text; other types show it only when questionDescription is non-empty, so null or empty
        // hides it.
        if (item.privilegeType == ShopItemKeys.orderExtraCoins || item.privilegeType == ShopItemKeys.avatarFrame || item.privilegeType == ShopItemKeys.threesomeCall) {
            rules.visibility = View.VISIBLE
        } else {
            if (item.questionDescription?.isNotEmpty() == true) {

                rules.visibility = View.VISIBLE
            } else {
                rules.visibility = View.GONE
            }
        }

        // Listeners are set again on every bind and read adapterPosition at click time, so a tap
        // reports the row's current position; the clicked view is passed on so the listener can
        // tell the three targets apart.
        ViewClickUtils.singleClick(btn) {
            setOnItemChildClick(it, holder.adapterPosition)
        }
        ViewClickUtils.singleClick(rules) {
            setOnItemChildClick(it, holder.adapterPosition)
        }
        ViewClickUtils.singleClick(lockCl) {
            setOnItemChildClick(it, holder.adapterPosition)
        }

    }
}
