package com.example.other.author

import com.example.config.model.ChatItem
import com.example.config.model.Girl
import com.example.config.model.MomentsModelList
import com.example.config.model.Video
import com.example.config.model.WhatsAppResponse
import com.example.config.model.gift.GiftModel
import io.reactivex.disposables.CompositeDisposable

/**
 * Screen side of the author page, driven by AuthorPresenter.
 */
interface AuthorView {
    var presenter: AuthorPresenter
    fun getmCompositeDisposable(): CompositeDisposable?
    fun insertMsg(msg: ChatItem, fromMe: Boolean)
    fun navigatePlayVideo(video: Video, position: Int)
    fun showBuyPop(myBuyType: String, buyType: Int, girlAlready: Boolean, noCoin: Boolean)
    fun showError()
    fun showMoment(list: ArrayList<MomentsModelList>?)
    fun showRecommend(girls: ArrayList<Girl>?, position: Int)
    fun showSendGiftSuccess(giftModel: GiftModel)
    fun showVideos(videos: ArrayList<Video>)
    fun unlockView(girl: Girl)
    fun updateAuthorInfo()
    fun updateSpinInfo()
    fun updateWhatsapp(data: WhatsAppResponse)
    fun hideLike()
    fun hideLoading()
    fun showLikeResult(s: String)
    fun updateAuthorWhatsapp(girl: Girl)
}
