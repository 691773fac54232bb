/*
 * Binds one row per feature key string in a VIP privilege list, setting the row's title text, the
 * text color and an icon. A key counts as granted when the privilege string contains it, and a
 * granted row gets opaque dark text and its normal icon, while any other row gets the same color
 * at lower alpha and the icon whose name ends in _no. The row whose key equals type gets the
 * selected background, but only if privilege also contains type, and every other row gets a
 * transparent background. The call-discount row builds its title from the CommonConfig statusMap
 * entry for vipType, with an inline coin image, and hides the title when that entry is missing.
 * privilege, type and vipType are mutable vars read on every bind, so a change to them shows on
 * rows bound after it.
 */
package com.example.coin.ui.add

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import app.constants.VipFeatureKeys
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.ActivityViewManager
import com.example.config.CommonConfig
import com.example.config.DensityUtils
import com.example.config.R

/**
 * Each entry of data is a feature key compared against the VipFeatureKeys getters. privilege is
 * one string holding the granted keys, type is the key to highlight, and vipType is the lookup key
 * into CommonConfig's statusMap for the call-discount row.
 */
@StabilityInferred(parameters = 0)
class BuyEasyVipAdapter(layoutResId: Int, data: ArrayList<String>, var privilege: String, var type: String, var vipType: String) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {

    /**
     * BaseQuickAdapter calls this for every bind, including rebinds of recycled rows, so each
     * matched branch sets color and icon again for the current key instead of relying on what the
     * view showed before.
     */
    override fun convert(helper: BaseViewHolder, item: String) {
        val itemTitle = helper.getView<TextView>(R.id.item_title)
        // Reset on every bind because the call-discount branch can set this title to GONE; without
        // the reset, a recycled row would stay hidden when it is reused for another feature.
        itemTitle.visibility = View.VISIBLE
        // Both checks must pass, so if privilege does not contain type, no row is highlighted, not
        // even the one whose key equals type.
        if (item == type && privilege.contains(type)){
            helper.getView<View>(R.id.buy_easy_vip_bg).setBackgroundResource(R.drawable.selected_vip_privilege_bg)
        }else{
            // Clearing the background here removes a highlight left on a recycled row.
            helper.getView<ConstraintLayout>(R.id.buy_easy_vip_bg).setBackgroundColor(Color.TRANSPARENT)
        }
        // Matching is by string equality with the values the VipFeatureKeys getters return.
        when(item){
            // Every branch follows the same pattern: a fixed title string, then full-color text
            // and the normal icon when privilege contains the key, or else dimmed text and the
            // matching _no icon.
            VipFeatureKeys.getUnlimitedMsg() ->{
                itemTitle.text = ActivityViewManager.appContext.getString(R.string.vip_privilege_tv1)
                // contains is a substring check on the privilege string, not a list lookup, so the
                // key only needs to appear somewhere inside it.
                if (privilege.contains(item)){
                    // #FF222222 is ARGB with full alpha. The #99222222 used for ungranted rows is
                    // the same dark gray at alpha 0x99, which is 153 of 255, about 60% opacity.
                    itemTitle.setTextColor(Color.parseColor("#FF222222"))
                    helper.getView<ImageView>(R.id.vip_image).setImageResource(R.drawable.vip_messages)
                }else{
                    itemTitle.setTextColor(Color.parseColor("#99222222"))
                    helper.getView<ImageView>(R.id.vip_image).setImageResource(R.drawable.vip_messages_no)
                }
            }
            VipFeatureKeys.getUnlimitedMatch() -> {
                itemTitle.text = ActivityViewManager.appContext.getString(R.string.vip_privilege_tv2)
                if (privilege.contains(item)) {
                    itemTitle.setTextColor(Color.parseColor("#FF222222"))
                    helper.getView<ImageView>(R.id.vip_image).setImageResource(R.drawable.vip_match)
                } else {
                    itemTitle.setTextColor(Color.parseColor("#99222222"))
                    helper.getView<ImageView>(R.id.vip_image).setImageResource(R.drawable.vip_match_no)
                }
            }
            VipFeatureKeys.getUnlockProfileSecret() -> {
                itemTitle.text = ActivityViewManager.appContext.getString(R.string.vip_privilege_tv3)
                if (privilege.contains(item)) {
                    itemTitle.setTextColor(Color.parseColor("#FF222222"))
                    helper.getView<ImageView>(R.id.vip_image).setImageResource(R.drawable.vip_unlock_secret)
                } else {
                    itemTitle.setTextColor(Color.parseColor("#99222222"))
                    helper.getView<ImageView>(R.id.vip_image).setImageResource(R.drawable.vip_unlock_secret_no)
                }
            }
            VipFeatureKeys.getFlipCamera() -> {
                itemTitle.text = ActivityViewManager.appContext.getString(R.string.vip_privilege_tv4)
                if (privilege.contains(item)) {
                    itemTitle.setTextColor(Color.parseColor("#FF222222"))
                    helper.getView<ImageView>(R.id.vip_image).setImageResource(R.drawable.vip_flip_camera)
                } else {
                    itemTitle.setTextColor(Color.parseColor("#99222222"))
                    helper.getView<ImageView>(R.id.vip_image).setImageResource(R.drawable.vip_flip_camera_no)
                }
            }
            VipFeatureKeys.getWhoLikeMe() -> {
                itemTitle.text = ActivityViewManager.appContext.getString(R.string.vip_privilege_tv5)
                if (privilege.contains(item)) {
                    itemTitle.setTextColor(Color.parseColor("#FF222222"))
                    helper.getView<ImageView>(R.id.vip_image).setImageResource(R.drawable.vip_check_likeme)
                } else {
                    itemTitle.setTextColor(Color.parseColor("#99222222"))
                    helper.getView<ImageView>(R.id.vip_image).setImageResource(R.drawable.vip_check_likeme_no)
                }
            }
            VipFeatureKeys.getVipLogo() -> {
                itemTitle.text = ActivityViewManager.appContext.getString(R.string.vip_privilege_tv6)
                if (privilege.contains(item)) {
                    itemTitle.setTextColor(Color.parseColor("#FF222222"))
                    helper.getView<ImageView>(R.id.vip_image).setImageResource(R.drawable.vip_exclusive_logo)
                } else {
                    itemTitle.setTextColor(Color.parseColor("#99222222"))
                    helper.getView<ImageView>(R.id.vip_image).setImageResource(R.drawable.vip_exclusive_logo_no)
                }
            }
            VipFeatureKeys.getVipCustomerService() -> {
                itemTitle.text = ActivityViewManager.appContext.getString(R.string.vip_privilege_tv7)
                if (privilege.contains(item)) {
                    itemTitle.setTextColor(Color.parseColor("#FF222222"))
                    helper.getView<ImageView>(R.id.vip_image).setImageResource(R.drawable.vip_customer_service)
                } else {
                    itemTitle.setTextColor(Color.parseColor("#99222222"))
                    helper.getView<ImageView>(R.id.vip_image).setImageResource(R.drawable.vip_customer_service_no)
                }
            }
            VipFeatureKeys.getSmsReminder() -> {
                itemTitle.text = ActivityViewManager.appContext.getString(R.string.vip_privilege_tv8)
                if (privilege.contains(item)) {
                    itemTitle.setTextColor(Color.parseColor("#FF222222"))
                    helper.getView<ImageView>(R.id.vip_image).setImageResource(R.drawable.vip_sms_reminder)
                } else {
                    itemTitle.setTextColor(Color.parseColor("#99222222"))
                    helper.getView<ImageView>(R.id.vip_image).setImageResource(R.drawable.vip_sms_reminder_no)
                }
            }
            VipFeatureKeys.getInvisibleStatus() -> {
                itemTitle.text = ActivityViewManager.appContext.getString(R.string.vip_privilege_tv9)
                if (privilege.contains(item)) {
                    itemTitle.setTextColor(Color.parseColor("#FF222222"))
                    helper.getView<ImageView>(R.id.vip_image).setImageResource(R.drawable.vip_invisible)
                } else {
                    itemTitle.setTextColor(Color.parseColor("#99222222"))
                    helper.getView<ImageView>(R.id.vip_image).setImageResource(R.drawable.vip_invisible_no)
                }
            }
            VipFeatureKeys.getVipGift() -> {
                itemTitle.text = ActivityViewManager.appContext.getString(R.string.vip_privilege_tv10)
                if (privilege.contains(item)) {
                    itemTitle.setTextColor(Color.parseColor("#FF222222"))
                    helper.getView<ImageView>(R.id.vip_image).setImageResource(R.drawable.vip_gift)
                } else {
                    itemTitle.setTextColor(Color.parseColor("#99222222"))
                    helper.getView<ImageView>(R.id.vip_image).setImageResource(R.drawable.vip_gift_no)
                }
            }
            VipFeatureKeys.getSendPhotoInMsg() -> {
                itemTitle.text = ActivityViewManager.appContext.getString(R.string.vip_privilege_tv11)
                if (privilege.contains(item)) {
                    itemTitle.setTextColor(Color.parseColor("#FF222222"))
                    helper.getView<ImageView>(R.id.vip_image).setImageResource(R.drawable.vip_send_photo)
                } else {
                    itemTitle.setTextColor(Color.parseColor("#99222222"))
                    helper.getView<ImageView>(R.id.vip_image).setImageResource(R.drawable.vip_send_photo_no)
                }
            }
            // This branch uses the vip_privilege_tv18 title but the same vip_send_photo icons as
            // the send-photo row.
            VipFeatureKeys.getSavePhotos()->{
                itemTitle.text = ActivityViewManager.appContext.getString(R.string.vip_privilege_tv18)
                if (privilege.contains(item)) {
                    itemTitle.setTextColor(Color.parseColor("#FF222222"))
                    helper.getView<ImageView>(R.id.vip_image).setImageResource(R.drawable.vip_send_photo)
                } else {
                    itemTitle.setTextColor(Color.parseColor("#99222222"))
                    helper.getView<ImageView>(R.id.vip_image).setImageResource(R.drawable.vip_send_photo_no)
                }
            }
            VipFeatureKeys.getDailyCheckInReward() -> {
                itemTitle.text = ActivityViewManager.appContext.getString(R.string.vip_privilege_tv12)
                if (privilege.contains(item)) {
                    itemTitle.setTextColor(Color.parseColor("#FF222222"))
                    helper.getView<ImageView>(R.id.vip_image).setImageResource(R.drawable.vip_checkin)
                } else {
                    itemTitle.setTextColor(Color.parseColor("#99222222"))
                    helper.getView<ImageView>(R.id.vip_image).setImageResource(R.drawable.vip_checkin_no)
                }
            }
            VipFeatureKeys.getBatchTranslate() -> {
                itemTitle.text = ActivityViewManager.appContext.getString(R.string.vip_privilege_tv14)
                if (privilege.contains(item)) {
                    itemTitle.setTextColor(Color.parseColor("#FF222222"))
                    helper.getView<ImageView>(R.id.vip_image).setImageResource(R.drawable.vip_translate)
                } else {
                    itemTitle.setTextColor(Color.parseColor("#99222222"))
                    helper.getView<ImageView>(R.id.vip_image).setImageResource(R.drawable.vip_translate_no)
                }
            }
            VipFeatureKeys.getHdQuality() -> {
                itemTitle.text = ActivityViewManager.appContext.getString(R.string.vip_privilege_tv15)
                if (privilege.contains(item)) {
                    itemTitle.setTextColor(Color.parseColor("#FF222222"))
                    helper.getView<ImageView>(R.id.vip_image).setImageResource(R.drawable.vip_quality)
                } else {
                    itemTitle.setTextColor(Color.parseColor("#99222222"))
                    helper.getView<ImageView>(R.id.vip_image).setImageResource(R.drawable.vip_quality_no)
                }
            }
            VipFeatureKeys.getFreeCallCardEachDay() -> {
                itemTitle.text = ActivityViewManager.appContext.getString(R.string.vip_privilege_tv13)
                if (privilege.contains(item)) {
                    itemTitle.setTextColor(Color.parseColor("#FF222222"))
                    helper.getView<ImageView>(R.id.vip_image).setImageResource(R.drawable.vip_freecall)
                } else {
                    itemTitle.setTextColor(Color.parseColor("#99222222"))
                    helper.getView<ImageView>(R.id.vip_image).setImageResource(R.drawable.vip_freecall_no)
                }
            }
            VipFeatureKeys.getPrivateCall() -> {
                itemTitle.text = ActivityViewManager.appContext.getString(R.string.vip_privilege_tv19)
                if (privilege.contains(item)) {
                    itemTitle.setTextColor(Color.parseColor("#FF222222"))
                    helper.getView<ImageView>(R.id.vip_image).setImageResource(R.drawable.vip_private_call)
                } else {
                    itemTitle.setTextColor(Color.parseColor("#99222222"))
                    helper.getView<ImageView>(R.id.vip_image).setImageResource(R.drawable.vip_private_call_no)
                }
            }
            VipFeatureKeys.getLiveConnect() -> {
                itemTitle.text = ActivityViewManager.appContext.getString(R.string.vip_privilege_tv20)
                if (privilege.contains(item)) {
                    itemTitle.setTextColor(Color.parseColor("#FF222222"))
                    helper.getView<ImageView>(R.id.vip_image).setImageResource(R.drawable.vip_connect)
                } else {
                    itemTitle.setTextColor(Color.parseColor("#99222222"))
                    helper.getView<ImageView>(R.id.vip_image).setImageResource(R.drawable.vip_connect_no)
                }
            }
            // Unlike the other rows, this title comes from CommonConfig's statusMap entry for
            // vipType, and the title can be hidden.
            VipFeatureKeys.getCallDiscount() -> {
                // A null or empty map hides the title, but the color and icon below are still
                // applied.
                if (CommonConfig.getInstance().statusMap.isNullOrEmpty()) {
                    itemTitle.visibility = View.GONE
                } else if (CommonConfig.getInstance().statusMap!![vipType] != null) {
                    // Title text, then an inline coin icon, then the trailing text
                    val text = SpannableStringBuilder()
                    val str = ActivityViewManager.appContext.getResources().getString(R.string.vip_privilege_tv16)
                    // The map value goes on a second line under the fixed label; for a value of
                    // 20%, the text becomes the label, a newline and 20%, and then the coin and
                    // the trailing text are added.
                    val desc = "$str\n${CommonConfig.getInstance().statusMap!![vipType]}"
                    text.append(SpannableString(desc))
                    // start and end bracket the placeholder. If desc is 12 characters long, start
                    // is 12 and end is 18, covering the six characters of [GIFT].
                    val start = text.length
                    text.append(SpannableString("[GIFT]"))
                    val end = text.length
                    val gift: Drawable = ActivityViewManager.appContext.getResources().getDrawable(R.drawable.recommend_coins)
                    // ImageSpan sizes itself from the drawable's bounds, so without setBounds the
                    // coin would take no space; 12dp is converted to pixels for the screen
                    // density.
                    gift.setBounds(0, 0, DensityUtils.dp2px(12f), DensityUtils.dp2px(12f))
                    // The ImageSpan draws the coin in place of the placeholder characters, with
                    // its bottom on the text baseline. INCLUSIVE_EXCLUSIVE means the span does not
                    // grow over text appended at end, so the trailing string below stays plain
                    // text.
                    text.setSpan(ImageSpan(gift, DynamicDrawableSpan.ALIGN_BASELINE), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    text.append(SpannableString(ActivityViewManager.appContext.getResources().getString(R.string.vip_privilege_tv17)))
                    itemTitle.text = text
                } else {
                    // A map that has no entry for vipType also hides the title.
                    itemTitle.visibility = View.GONE
                }

                // Color and icon are set even when the title was hidden above, and this row uses
                // the free-call icons.
                if (privilege.contains(item)) {
                    itemTitle.setTextColor(Color.parseColor("#FF222222"))
                    helper.getView<ImageView>(R.id.vip_image).setImageResource(R.drawable.vip_freecall)
                } else {
                    itemTitle.setTextColor(Color.parseColor("#99222222"))
                    helper.getView<ImageView>(R.id.vip_image).setImageResource(R.drawable.vip_freecall_no)
                }
            }
        }
    }
}
