/*
 * Binds each guard privilege to a row with its title, description and an icon chosen from its
 * type. The title view is made visible on every bind, so a reused view shows it whatever state it
 * had before. The when branches compare type with GuardPrivilegeType constants in order, and the
 * first match sets vip_image. freeCall, freeCallAlt and any unmatched type all show the same
 * guard_freecall drawable, and privateCall alone uses icon_privat_call.
 */
package com.example.config.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.R
import com.example.config.model.GuardPrivilegeBean
import app.constants.GuardPrivilegeType

class BuyEasyGuardAdapter(layoutResId: Int, data: MutableList<GuardPrivilegeBean>) :
    BaseQuickAdapter<GuardPrivilegeBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: GuardPrivilegeBean) {
        holder.getView<TextView>(R.id.item_title).apply {
            visibility = View.VISIBLE
            text = item.title
        }
        holder.setText(R.id.item_desc, item.desc)

        // A when with no subject tests each equality in turn, so if two constants held the same
        // value the earlier branch would win.
        when {
            item.type == GuardPrivilegeType.instance.unlimited -> {
                holder.getView<ImageView>(R.id.vip_image)
                    .setImageResource(R.drawable.guard_unlimited)

            }

            item.type == GuardPrivilegeType.instance.doubleLove -> {
                holder.getView<ImageView>(R.id.vip_image)
                    .setImageResource(R.drawable.guard_double_love)
            }

            item.type == GuardPrivilegeType.instance.unlockHer-> {
                holder.getView<ImageView>(R.id.vip_image)
                    .setImageResource(R.drawable.guard_unlock_her)
            }

            item.type == GuardPrivilegeType.instance.freeCall -> {
                holder.getView<ImageView>(R.id.vip_image)
                    .setImageResource(R.drawable.guard_freecall)
            }
            // Shares the freeCall drawable, the same one the else branch uses.
            item.type == GuardPrivilegeType.instance.freeCallAlt -> {
                holder.getView<ImageView>(R.id.vip_image)
                    .setImageResource(R.drawable.guard_freecall)
            }
            item.type == GuardPrivilegeType.instance.privateCall -> {
                holder.getView<ImageView>(R.id.vip_image)
                    .setImageResource(R.drawable.icon_privat_call)
            }

            else ->
                holder.getView<ImageView>(R.id.vip_image)
                    .setImageResource(R.drawable.guard_freecall)
        }
    }
}
