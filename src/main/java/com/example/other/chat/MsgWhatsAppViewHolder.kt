/*
 * Holds references to the views of a WhatsApp-style chat row, each looked up once in init so an
 * adapter can reuse them on every bind.
 */
package com.example.other.chat

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.example.other.R

class MsgWhatsAppViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val content:ConstraintLayout

    val whatsappIcon: ImageView

    val whatsappName: AppCompatTextView

    val whatappAccount: AppCompatTextView

    val unlock: TextView

    val line: View

    val whatsappAppIcon: ImageView

    /**
     * lockedTip is nullable, so a layout without the locked_tip id leaves it null and callers must
     * check it before use.
     */
    var lockedTip: AppCompatTextView?

    val icon: ImageView

    init {
        content =view.findViewById(R.id.content)
        whatsappIcon =view.findViewById(R.id.whatsapp_icon)
        whatsappName =view.findViewById(R.id.whatsapp_name)
        whatappAccount =view.findViewById(R.id.whatapp_account)
        // The unlock field is bound to the view with id save, not to an id named after unlock.
        unlock =view.findViewById(R.id.save)
        line =view.findViewById(R.id.line)
        whatsappAppIcon =view.findViewById(R.id.whatsapp_app_icon)
        lockedTip =view.findViewById(R.id.locked_tip)
        icon =view.findViewById(R.id.icon)
    }

}
