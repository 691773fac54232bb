/*
 * Binds Girl rows with an avatar, a name, a love level and an assist state. That state is one of
 * three: an assist button showing the extra income percent, an assisted marker with a live
 * countdown, or the marker alone. Countdown timers are stored per bound position and also tagged
 * on the row view, so a rebind cancels the previous timer. finishAllTimer cancels every stored
 * timer and empties the map. Taps on the row and on the assist button are forwarded through
 * setOnItemChildClick.
 */
package com.example.other.assistGirl

import android.os.CountDownTimer
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.ImageUrl
import com.example.config.model.Girl
import com.example.config.clickWithTrigger
import com.example.config.view.CircleCropTransformation
import com.example.other.R

/**
 * The adapter for the assist girl list.
 */
class AssistGirlAdapter(
    layoutId: Int,
    data: MutableList<Girl>,
    var assistExtraRatio: Double? = 0.0
) : BaseQuickAdapter<Girl, BaseViewHolder>(layoutId, data) {

    /**
     * Keyed by the absolute adapter position at bind time. A rebind of the same position replaces
     * its entry.
     */
    private val countDownTimers = mutableMapOf<Int, CountDownTimer>()

    fun finishAllTimer() {
        for (timer in countDownTimers.values) {
            timer?.cancel()
        }
        countDownTimers.clear()
    }

    fun setRatio(ratio: Double) {
        assistExtraRatio = ratio
    }

    override fun convert(holder: BaseViewHolder, item: Girl) {
        // Used only as the key into countDownTimers.
        val position = holder.absoluteAdapterPosition
        // A recycled holder may still run the timer of the row it showed before.
        (holder.itemView.getTag(R.id.assist_count_down_tv) as? CountDownTimer)?.cancel()
        // Fall back to the first avatar of the list when no avatar is set
        var avatar = item.avatar
        // Example: avatar "" with an avatar list [a, b] loads a's url. With an empty list, avatar
        // stays empty.
        if (avatar.isNullOrEmpty()) {
            val avatarList = item.avatarList
            if (!avatarList.isNullOrEmpty()) {
                avatar = avatarList[0]?.url
            }
        }

        val targetImageView = holder.getView<ImageView>(R.id.avatar_iv)
        Glide.with(context)
            .load(ImageUrl(avatar))
            .transform(CircleCropTransformation(context))
            .placeholder(R.drawable.default_icon_round)
            .error(R.drawable.default_icon_round)
            .into(targetImageView)

        holder.setText(R.id.name_tv, item.nickname)
        if (item.loveInfo != null) {
            holder.setVisible(R.id.love_info, true)
            holder.setText(
                R.id.level_tv, "Lv" + (item.loveInfo?.loveLevel)
            )
        } else {
            holder.setGone(R.id.love_info, true)
        }
        // Remaining milliseconds until expiry. A missing expire time counts as 0, which makes this
        // negative.
        val expired = (item.assistExpireTime ?: 0) - System.currentTimeMillis()
        if (expired <= 0 && !item.isAssisted) {
            holder.setGone(R.id.assisted_button, true)
            holder.setGone(R.id.assist_count_down_tv, true)
            holder.setVisible(R.id.assist_button, true)
            // The ratio is shown as a truncated percent, so 0.155 gives "+15% income" and a null
            // ratio gives "+0% income".
            holder.setText(
                R.id.assist_button,
                "+" + ((assistExtraRatio ?: 0.0) * 100).toInt() + "% income"
            )

        } else {
            holder.setVisible(R.id.assisted_button, true)
            holder.setGone(R.id.assist_button, true)

            // An assisted row shows the marker with no countdown.
            if (item.isAssisted) {

                holder.setGone(R.id.assist_count_down_tv, true)

            } else {
                holder.setVisible(R.id.assist_count_down_tv, true)
                var countDownTimer = countDownTimers[position]
                countDownTimer?.cancel()
                // Counts down the remaining milliseconds computed above.
                countDownTimer = AssistCountDownTimer(expired, holder)
                countDownTimer.start()
                countDownTimers[position] = countDownTimer
                // The tag lets a later convert on this recycled holder find and cancel the timer.
                holder.itemView.setTag(R.id.assist_count_down_tv, countDownTimer)
            }
        }


        // The click reads holder.adapterPosition when tapped, not the position captured at bind
        // time.
        holder.itemView?.clickWithTrigger {
            setOnItemChildClick(it, holder.adapterPosition)
        }

        holder.getView<TextView>(R.id.assist_button)?.clickWithTrigger {
            setOnItemChildClick(it, holder.adapterPosition)
        }

    }

}
