/*
 * Shows one Video entry, passed in through the intent, either as a zoomable image or in a video
 * player, and lets some picture entries be saved to the gallery. onCreate reads the entry,
 * finishes at once if it is absent, wires the close and download buttons, and calls loadMedia,
 * which switches on the entry's type to choose between the PhotoView (filled by Glide from the
 * cover) and the GSY player (fed the play URL). Saving needs the savePhotos VIP privilege; without
 * it a hint is shown whose action opens a purchase popup that is built once and reused. onPause
 * and onDestroy pause and release the player.
 */
package com.example.other.play

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import app.constants.MediaTypeKeys
import app.constants.VideoSourceKeys
import app.constants.VideoTypeKeys
import app.constants.VipFeatureKeys
import com.bumptech.glide.Glide
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.ActivityViewManager
import com.example.config.ThreadUtils
import com.example.config.BillingRepository
import com.example.config.ImageUrl
import com.example.config.Logger
import com.example.config.MediaFileManager
import com.example.config.PayUtils
import com.example.config.ToastUtils
import com.example.config.ViewUtils
import com.example.config.base.BasePayActivity
import com.example.config.model.Video
import com.example.config.clickWithTrigger
import com.example.config.view.BuyEasyCoinsPopupNew
import com.example.other.R
import com.github.chrisbanes.photoview.PhotoView
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack

class PlayUserVideoActivity:BasePayActivity() {

    /**
     * Set in onCreate before loadMedia runs; loadMedia dereferences it with !!, so it relies on
     * onCreate having returned early when this is null.
     */
    var data: Video? = null
    private fun loadMedia() {
     
        // Only the listed types change the views; any other type leaves the layout as inflated.
        when (data!!.type) {
            // text entries have no media to show
            MediaTypeKeys.text -> {
               
            }
         
            "image" -> {
                findViewById<ImageView>(R.id.close_iv)?.visibility = View.VISIBLE
                val fourthPlaceholder= data!!.cover
                Logger.d("test", "$fourthPlaceholder")
                // Image entries hide the player and show the PhotoView, loading the cover field
                // rather than the play URL.
                findViewById<StandardGSYVideoPlayer>(R.id.player).visibility = View.GONE
                findViewById<PhotoView>(R.id.img).visibility = View.VISIBLE
                Glide.with(ActivityViewManager.appContext)
                    .load(ImageUrl(fourthPlaceholder))
                    .into(findViewById<PhotoView>(R.id.img))
            }
            MediaTypeKeys.picture -> {
                // Only picture entries whose userType equals "chatGirl" reveal the download
                // button; the "image" branch above never does.
                if(data?.userType=="chatGirl"){
                    findViewById<ImageView>(R.id.iv_download)?.visibility = View.VISIBLE
                }
                findViewById<ImageView>(R.id.close_iv)?.visibility = View.VISIBLE
                val fourthPlaceholder= data!!.cover
                Logger.d("test", "$fourthPlaceholder")
                findViewById<StandardGSYVideoPlayer>(R.id.player).visibility = View.GONE
                findViewById<PhotoView>(R.id.img).visibility = View.VISIBLE
                Glide.with(ActivityViewManager.appContext)
                    .load(ImageUrl(fourthPlaceholder))
                    .into(findViewById<PhotoView>(R.id.img))
            }
            MediaTypeKeys.video -> {
                findViewById<ImageView>(R.id.close_iv)?.visibility = View.GONE
                // Applies the library's default display type before this player is built.
                GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT)
                findViewById<StandardGSYVideoPlayer>(R.id.player).visibility = View.VISIBLE
                findViewById<PhotoView>(R.id.img).visibility = View.GONE

                val builder = GSYVideoOptionBuilder()
                val fourthPlaceholder= data!!.playUrl
                // The player is configured to cache while playing, not to auto-rotate, lock or
                // loop, and to release itself when audio focus is lost.
                ThreadUtils.runOnUiThread{
                    builder.setIsTouchWiget(false)
                        .setUrl(fourthPlaceholder)
                        .setCacheWithPlay(true)
                        .setRotateViewAuto(false)
                        .setLockLand(false)
                        .setPlayTag("test")
                        .setShowFullAnimation(false)
                        .setNeedShowWifiTip(false)
                        .setNeedLockFull(false)
                        .setLooping(false)
                        .setThumbPlay(true)
                        .setReleaseWhenLossAudio(true)
                        .build(findViewById<StandardGSYVideoPlayer>(R.id.player))
                    findViewById<StandardGSYVideoPlayer>(R.id.player).setVideoAllCallBack(object :GSYSampleCallBack(){
                        override fun onPlayError(url: String?, vararg objects: Any?) {
                            super.onPlayError(url, *objects)

                        }
                    })
                    // Playback starts only after the options are built and the callback is
                    // attached.
                    findViewById<StandardGSYVideoPlayer>(R.id.player)!!.startPlayLogic()

                }
            }
        }
    }


    /**
     * Created lazily by showVideoCallNewPopup on first use and reused on later calls, so its
     * listeners are those from the first creation.
     */
    var videoCallPopu: BuyEasyCoinsPopupNew? = null

    /**
     * Page identifier passed to the purchase popup; showVideoCallNewPopup's parameter of the same
     * name shadows it.
     */
    val page_url = "MomentsImage"

    private fun showVideoCallNewPopup(page_url: String) {
        if (videoCallPopu == null) {
            // On dismiss the popup calls resetWindow; the popup is tied to the savePhotos feature.
            videoCallPopu = ViewUtils.createBuyEasyVipPopup(
                VideoTypeKeys.other,
                this,
                page_url,
                object : ViewUtils.PopDismissListener {
                    override fun onDismiss() {
                        resetWindow()
                    }
                },
                object : BillingRepository.BuyCallBack {
                    override fun buySuccess(action: Int) {
                    }

                    override fun buyFailed(reason: String) {

                    }
                },
                "",
                "",
                -1,
                VideoSourceKeys.other,
                "",
                "",
                VipFeatureKeys.savePhotos
            )
        }
        // Anchored to the download button with bottom gravity and no offset.
        this.videoCallPopu?.showAtLocation(findViewById<ImageView>(R.id.iv_download), Gravity.BOTTOM, 0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.play_activity_user_image)
        supportActionBar?.hide()
        // The safe cast turns both a missing extra and an extra of another type into null.
        data = intent.getSerializableExtra(DATA_ARG) as? Video
        if (data == null) {
            ToastUtils.show("wrong data")
            finish()
            return
        }
     
        findViewById<ImageView>(R.id.close_iv)?.apply{
            this.clickWithTrigger{
                finish()
            }
        }
        loadMedia()
        findViewById<ImageView>(R.id.iv_download)?.apply {
            this.clickWithTrigger{
                // The privilege is checked at each click, not once at creation.
                if(PayUtils.hasVipPrivilege(VipFeatureKeys.savePhotos)) {
                    // If the PhotoView holds no drawable or one that is not a BitmapDrawable,
                    // nothing is saved and no toast is shown.
                    val drawable = this@PlayUserVideoActivity.findViewById<PhotoView>(R.id.img)?.drawable as? BitmapDrawable
                    if (drawable != null) {
                        val bitmap = drawable.bitmap
                        if (bitmap != null) {
                            ToastUtils.showResource(R.string.saving)
                            // The save is handed to ThreadUtils.execute, and the success toast
                            // follows the save call within the same block.
                            ThreadUtils.execute {
                                MediaFileManager.saveBitmapToGallery(
                                    this@PlayUserVideoActivity,
                                    bitmap
                                )
                                ToastUtils.showResource(R.string.save_success)
                            }
                        }
                    }
                } else {

                    // Without the privilege, the hint gets the cover URL, or an empty string when
                    // it is null, and its showPage action opens the purchase popup.
                    PopuWindowsHint.showHint(this@PlayUserVideoActivity, data?.cover?:"", showPage =  {
                        showVideoCallNewPopup(page_url)
                    })
                }
            }
        }
    }

    override fun onPause() {
        // Runs for every entry type; for images the player is hidden but still in the layout.
        findViewById<StandardGSYVideoPlayer>(R.id.player)?.onVideoPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        // Releases the player before the activity is torn down.
        findViewById<StandardGSYVideoPlayer>(R.id.player)?.release()
        super.onDestroy()
    }

    companion object {

        /**
         * Intent extra key under which callers must put a serializable Video.
         */
        const val DATA_ARG = "DATA_ARG"

    }

}
