/*
 * Binds each SubstepDay reward step to a row with its coin amount, title, description, an optional
 * countdown line, and a claim control whose look depends on status. Claimable rows pass taps to
 * the adapter's item-child-click callback. Claimed rows hide the button and load a "claimed" image
 * into a small Bitmap target. Other rows show a grey button. Every branch installs a fresh
 * single-click handler, so a recycled row never keeps an earlier row's action.
 */
package com.example.config.PopuWindows

import android.graphics.Bitmap
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.TextView
import app.constants.ClaimStatusKeys
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.ActivityViewManager
import com.example.config.ImageLoader
import com.example.config.R
import com.example.config.TimeFormatter
import com.example.config.ViewClickUtils
import com.example.config.model.SubstepDay

class SpecialOfferAdapter(layoutResId: Int, data: MutableList<SubstepDay>) :
    BaseQuickAdapter<SubstepDay, BaseViewHolder>(layoutResId,data) {
    
    override fun convert(holder: BaseViewHolder, item: SubstepDay) {
        val tvDay = holder.getView<TextView>(R.id.tv_day)
        val tvDesc = holder.getView<TextView>(R.id.tv_desc)
        val tvClaim = holder.getView<TextView>(R.id.tv_claim)
        val tvCoins = holder.getView<TextView>(R.id.tv_item_coins)
        val tvTimeDesc = holder.getView<TextView>(R.id.tv_time_desc)
        val tvClaimed = holder.getView<ImageView>(R.id.iv_claimed)
        // The coin count is passed with a trailing space into the string resource's format
        // argument.
        tvCoins.text = context.resources.getString(R.string.coins_substep_claim_coins,"${item.coins} ")
        // A null canClaimTime counts as 0, which hides the time line entirely.
        if((item.canClaimTime?:0) > 0){
            tvTimeDesc?.visibility = VISIBLE
            // Only the first row uses the "can claim" wording; later rows use the "next can claim"
            // wording with the same formatted time.
            if(holder.adapterPosition == 0){
                tvTimeDesc?.text = context.resources.getString(R.string.coins_substep_claim_can_claim_time, TimeFormatter.TimeUnits.formatTime((item.canClaimTime?:0)).toString())
            }else{
                tvTimeDesc?.text = context.resources.getString(R.string.coins_substep_claim_next_can_claim_time, TimeFormatter.TimeUnits.formatTime((item.canClaimTime?:0)).toString())
            }
        }else{
            tvTimeDesc?.visibility = GONE
        }
        tvDay?.text = item.title ?: ""
        tvDesc?.text = item.desc ?: ""
        if(item.status == ClaimStatusKeys.instance.claim){
            tvClaim.setBackgroundResource(R.drawable.sharing_bt1_bg)
            tvClaim.visibility = VISIBLE
            tvClaimed.visibility = GONE
            // The whole itemView is passed as the clicked view, so listeners receive the row
            // rather than tvClaim.
            ViewClickUtils.setOnSingleClick(holder.itemView) {
                setOnItemChildClick(it,holder.layoutPosition)
            }
        }else if(item.status == ClaimStatusKeys.instance.claimed){
            tvClaim.visibility = GONE
            tvClaimed.visibility = VISIBLE
            // The image is loaded with the application context from ActivityViewManager rather
            // than with this adapter's context.
            ImageLoader.with(ActivityViewManager.instance.getAppContext())
                .asBitmap()
                .load(R.drawable.csp_item_claimed)
                .into(ClaimedIconTarget(tvClaimed))
            // An empty handler replaces any claim handler left on a recycled row, so taps on
            // claimed rows do nothing.
            ViewClickUtils.setOnSingleClick(holder.itemView) {
            }
        }else{
            tvClaim.setBackgroundResource(R.drawable.csp_claim_gray_bg)
            tvClaim.visibility = VISIBLE
            tvClaimed.visibility = GONE
            ViewClickUtils.setOnSingleClick(holder.itemView) {
            }
        }
    }

    /**
     * Glide target that puts the loaded bitmap into the claimed icon. A null icon simply drops the
     * result.
     */
    private class ClaimedIconTarget(
        private val icon: ImageView?
    ) : SimpleTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            icon?.setImageBitmap(resource)
        }
    }
}
