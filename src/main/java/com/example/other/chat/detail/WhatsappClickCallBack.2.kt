package com.example.other.chat.detail

import com.example.config.ViewUtils

internal class WhatsappClickCallBack(private val chatFragment:ChatFragment) : ViewUtils.ClickCallBack {
    override fun enoughClick(type: Int) {
        // Only type 0 with a bound girl requests her WhatsApp.
        if (type == 0 && chatFragment.girl != null){
            chatFragment.presenter?.getWhatsapp(chatFragment.girl!!.authorId.toString())
        }
    }
}
