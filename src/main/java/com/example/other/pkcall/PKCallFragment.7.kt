package com.example.other.pkcall

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import analytics.CallEndReasonCode
import app.constants.BackReasonKeys
import app.constants.ShowStateKeys
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.example.cache.AvatarCache
import com.example.config.ActivityViewManager
import com.example.config.ImageUrl
import com.example.config.Logger
import com.example.config.ThreadUtils
import com.example.config.clickWithDelay
import com.example.config.base.fragment.BaseViewPagerFragment
import com.example.config.model.Girl
import com.example.config.model.liveroom.UserInfo
import com.example.config.view.CircleCropTransformation
import com.example.other.R
import com.example.other.play.PlayVideoNewActivity
import com.opensource.svgaplayer.SVGAImageView
import keyboard.KeyboardHeightListener
import org.jetbrains.anko.e
import svga.SvgaLoader
import svga.SvgaVideoItem

@StabilityInferred(parameters = 0)
class PKCallFragment : BaseViewPagerFragment(), KeyboardHeightListener {

    /**
     * Uses the runtime class name, so a subclass logs under its own name.
     */
    private val TAG: String = javaClass.simpleName

    private var roomId: String? = null

    private var avatar1: String? = null
    private var avatar2: String? = null
    internal var invitingGirl1: Girl? = null
    internal var invitingGirl2: Girl? = null

    private var threesomeRejectedHideRunnable1: Runnable? = null
    private var threesomeRejectedHideRunnable2: Runnable? = null

    private var threesomeRejectedTimeoutRunnable1: Runnable? = null
    private var threesomeRejectedTimeoutRunnable2: Runnable? = null

    private var pageUrl: String? = null

    private var showGiftTipAnimStatus: String? = null

    /**
     * Starts a 15 s wait for the second invitee. Any pending hide or timeout for slot 2 is
     * cancelled first, so an earlier rejection cannot hide or overwrite this new calling state.
     */
    internal fun threesomeCallingShow2(girl: Girl) {
        threesomeRejectedHideRunnableRemove2()
        threesomeRejectedTimeoutRunnableRemvoe2()
        // The callback nulls its own field after running, so the remove helpers treat a fired
        // timeout as no longer pending.
        threesomeRejectedTimeoutRunnable2 = Runnable {
            threesomeRejectedShow2()
            threesomeRejectedTimeoutRunnable2 = null
        }
        // 15 * 1000L = 15000 ms without an answer counts as a rejection.
        ThreadUtils.postDelayed(threesomeRejectedTimeoutRunnable2!!, 15 * 1000L)
        AvatarCache.instance.loadAvatarList(
            girl.avatarList?.get(0)?.url,
            girl.authorId, girl.avatarList, requireView().findViewById(R.id.iv_threesome_invite_head2),
            RequestOptions()
                .transform(
                    CircleCropTransformation(
                        ActivityViewManager.appContext
                    )
                )
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.girl_blur_round), DrawableTransitionOptions.withCrossFade()
        )
        requireView().findViewById<ConstraintLayout>(R.id.cl_threesome_status2)?.visibility =
            View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_threesome_status2)?.e(R.string.threesome_status_calling)

        SvgaLoader(context).load("sound_wave.svga", object : SvgaLoader.SvgaLoadCallback {
            override fun onSuccess(videoItem: SvgaVideoItem) {
                requireView().findViewById<SVGAImageView>(R.id.svga_threesome_status_waiting2)
                    ?.setVideoItem(videoItem)
                requireView().findViewById<SVGAImageView>(R.id.svga_threesome_status_waiting2)?.loops =
                    0
                // The wave loads asynchronously. It starts only if the slot is still visible when
                // loading finishes, because a rejection or join that arrives first sets it GONE.
                if (requireView().findViewById<SVGAImageView>(R.id.svga_threesome_status_waiting2)?.visibility == View.VISIBLE) {
                    requireView().findViewById<SVGAImageView>(R.id.svga_threesome_status_waiting2)
                        ?.w(0, true)
                }
            }

            override fun onFailure() {
            }
        })
        requireView().findViewById<SVGAImageView>(R.id.svga_threesome_status_waiting2)?.visibility =
            View.VISIBLE
        requireView().findViewById<ImageView>(R.id.iv_threesome_rejected2)?.visibility =
            View.GONE
    }

    /**
     * Clearing the field keeps the null check in threesomeRejectedShow1 in step with whether a
     * hide is still scheduled.
     */
    private fun threesomeRejectedHideRunnableRemove1() {
        threesomeRejectedHideRunnable1?.let {
            ThreadUtils.removeCallbacks(it)
            threesomeRejectedHideRunnable1 = null
        }
    }

    private fun threesomeRejectedHideRunnableRemove2() {
        threesomeRejectedHideRunnable2?.let {
            ThreadUtils.removeCallbacks(it)
            threesomeRejectedHideRunnable2 = null
        }
    }

    /**
     * Swaps the waiting animation for the rejected icon, then hides the panel after 2 s or on tap.
     * It also drops the pending invite and its timeout.
     */
    private fun threesomeRejectedShow1() {
        Logger.log(TAG, "threesomeRejectedShow1")
        requireView().findViewById<TextView>(R.id.tv_threesome_status1)
            .e(R.string.threesome_status_rejected)
        requireView().findViewById<SVGAImageView>(R.id.svga_threesome_status_waiting1)?.x()
        requireView().findViewById<SVGAImageView>(R.id.svga_threesome_status_waiting1)?.visibility =
            View.GONE
        requireView().findViewById<ImageView>(R.id.iv_threesome_rejected1)?.visibility =
            View.VISIBLE
        // Any earlier hide callback is cancelled so only one is pending per slot.
        if (threesomeRejectedHideRunnable1 != null) {
            threesomeRejectedHideRunnableRemove1()
        }
        threesomeRejectedHideRunnable1 = Runnable {
            requireView().findViewById<ConstraintLayout>(R.id.cl_threesome_status1)?.visibility =
                View.GONE
            threesomeRejectedHideRunnable1 = null
        }
        // 2 * 1000L = 2000 ms before the status panel is hidden.
        ThreadUtils.postDelayed(threesomeRejectedHideRunnable1!!, 2 * 1000L)
        // A tap hides the panel at once; the pending 2 s callback still runs and sets GONE again.
        requireView().findViewById<ImageView>(R.id.iv_threesome_rejected1)?.clickWithDelay {
            requireView().findViewById<ConstraintLayout>(R.id.cl_threesome_status1)?.visibility =
                View.GONE
        }
        requireView().findViewById<AppCompatTextView>(R.id.tv_connect_status_girl1)?.visibility =
            View.GONE

        // Drops the slot's girl data so a later update does not reuse the rejected invitee.
        removeGirlUpdate("g1")
        invitingGirl1 = null

        // Runs on both paths, from the 15 s timeout and from an explicit rejection, so the timeout
        // cannot fire a second time.
        threesomeRejectedTimeoutRunnableRemvoe1()
    }

    private fun threesomeRejectedShow2() {
        Logger.log(TAG, "threesomeRejectedShow2")
        requireView().findViewById<TextView>(R.id.tv_threesome_status2)
            ?.e(R.string.threesome_status_rejected)
        requireView().findViewById<SVGAImageView>(R.id.svga_threesome_status_waiting2)?.x()
        requireView().findViewById<SVGAImageView>(R.id.svga_threesome_status_waiting2)?.visibility =
            View.GONE
        requireView().findViewById<ImageView>(R.id.iv_threesome_rejected2)?.visibility =
            View.VISIBLE
        if (threesomeRejectedHideRunnable2 != null) {
            threesomeRejectedHideRunnableRemove2()
        }
        threesomeRejectedHideRunnable2 = Runnable {
            requireView().findViewById<ConstraintLayout>(R.id.cl_threesome_status2)?.visibility =
                View.GONE
            threesomeRejectedHideRunnable2 = null
        }

        ThreadUtils.postDelayed(threesomeRejectedHideRunnable2!!, 2 * 1000L)
        requireView().findViewById<ImageView>(R.id.iv_threesome_rejected2)?.clickWithDelay {
            requireView().findViewById<ConstraintLayout>(R.id.cl_threesome_status2)?.visibility =
                View.GONE
        }
        requireView().findViewById<AppCompatTextView>(R.id.tv_connect_status_girl2)?.visibility =
            View.GONE

        removeGirlUpdate("g2")
        invitingGirl2 = null

        threesomeRejectedTimeoutRunnableRemvoe2()
    }

    private fun threesomeRejectedTimeoutRunnableRemvoe1() {
        threesomeRejectedTimeoutRunnable1?.let {
            ThreadUtils.removeCallbacks(it)
            threesomeRejectedTimeoutRunnable1 = null
        }
    }

    /**
     * Shared by the calling, rejected and joined paths for slot 2; it is a no-op when no timeout
     * is stored.
     */
    private fun threesomeRejectedTimeoutRunnableRemvoe2() {
        threesomeRejectedTimeoutRunnable2?.let {
            ThreadUtils.removeCallbacks(it)
            threesomeRejectedTimeoutRunnable2 = null
        }
    }

    /**
     * Ends the call with the app-background back reason.
     */
    private fun toAppBackground() {
        finish(BackReasonKeys.appBackground, CallEndReasonCode.reasonCode)
    }

    private fun toPlayVideoActivity(girl: Girl) {
        Logger.log(TAG, "toPlayVideoActivity")
        val intent = Intent(context, PlayVideoNewActivity::class.java)
        intent.putExtra(PlayVideoNewActivity.argData, girl)
        intent.putExtra(PlayVideoNewActivity.argVideo, -1)
        intent.putExtra(PlayVideoNewActivity.argPageUrl, pageUrl)
        intent.putExtra(PlayVideoNewActivity.isFromVertical, true)
        intent.putExtra(PlayVideoNewActivity.argAuthorGender, "female")
        intent.putExtra(PlayVideoNewActivity.argAuthorType, "chatGirl")
        // authorId and udid each fall back to the other when blank, so both extras are filled if
        // either id is present.
        if (girl.authorId.isNullOrBlank()) {
            intent.putExtra(PlayVideoNewActivity.argAuthorId, girl.udid)
        } else {
            intent.putExtra(PlayVideoNewActivity.argAuthorId, girl.authorId)
        }
        if (girl.udid.isNullOrBlank()) {
            intent.putExtra(PlayVideoNewActivity.argAuthorUdid, girl.authorId)
        } else {
            intent.putExtra(PlayVideoNewActivity.argAuthorUdid, girl.udid)
        }
        intent.putExtra(PlayVideoNewActivity.ARG_AUTHOR_SOURCE_CHANNEL, pageUrl)
        startActivity(intent)
    }

    /**
     * Called when a girl joins. Only "g1" and "g2" change views; any other key reaches only the
     * gift tip check below.
     */
    private fun updateGirlData(info: UserInfo?, girlKey: String) {
        if (girlKey == "g1") {
            // Clearing the invite and its 15 s timeout here keeps the rejection panel from
            // appearing after the girl has already joined.
            invitingGirl1 = null
            this.threesomeRejectedTimeoutRunnableRemvoe1()
            requireView().findViewById<SVGAImageView>(R.id.svga_threesome_status_waiting1)?.x()
            requireView().findViewById<SVGAImageView>(R.id.svga_threesome_status_waiting1)?.visibility =
                View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.cl_threesome_status1)?.visibility =
                View.GONE

            requireView().findViewById<TextView>(R.id.tv_nickname_girl1)?.text = info?.nickname
            requireView().findViewById<TextView>(R.id.tv_nickname_girl1)?.visibility =
                View.VISIBLE
            requireView().findViewById<ImageView>(R.id.iv_top_more_girl1)?.visibility =
                View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.first_gift_layout)?.visibility =
                View.VISIBLE
            if (info?.followed == true) {
                requireView().findViewById<ImageView>(R.id.iv_follow_girl1)?.visibility =
                    View.GONE
            } else {
                requireView().findViewById<ImageView>(R.id.iv_follow_girl1)?.visibility =
                    View.VISIBLE
            }
            // The stream is pulled only when both streamerId and roomId are known; otherwise the
            // slot's labels update with no video.
            if (info?.streamerId != null && roomId != null) {
                pullStream(info?.streamerId!!, roomId!!, "g1")
            }
            // With a null info this concatenation yields "@null".
            requireView().findViewById<TextView>(R.id.tv_girl_first)?.text =
                "@" + if (info != null) info.nickname else null
            requireView().findViewById<ImageView>(R.id.iv_join_girl1)?.visibility =
                View.GONE
            requireView().findViewById<TextView>(R.id.tv_invite_girl1)?.visibility =
                View.GONE
            // Joining slot 1 hides the go-back control of the opposite slot.
            requireView().findViewById<TextView>(R.id.tv_go_back_girl2)?.visibility =
                View.GONE

        } else if (girlKey == "g2") {
            invitingGirl2 = null
            this.threesomeRejectedTimeoutRunnableRemvoe2()
            requireView().findViewById<SVGAImageView>(R.id.svga_threesome_status_waiting2)?.x()
            requireView().findViewById<SVGAImageView>(R.id.svga_threesome_status_waiting2)?.visibility =
                View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.cl_threesome_status2)?.visibility =
                View.GONE

            requireView().findViewById<TextView>(R.id.tv_nickname_girl2)?.text = info?.nickname
            requireView().findViewById<TextView>(R.id.tv_nickname_girl2)?.visibility =
                View.VISIBLE
            requireView().findViewById<ImageView>(R.id.iv_top_more_girl2)?.visibility =
                View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.second_gift_layout)?.visibility =
                View.VISIBLE
            if (info?.followed == true) {
                requireView().findViewById<ImageView>(R.id.iv_follow_girl2)?.visibility =
                    View.GONE
            } else {
                requireView().findViewById<ImageView>(R.id.iv_follow_girl2)?.visibility =
                    View.VISIBLE
            }
            if (info?.streamerId != null && roomId != null) {
                pullStream(info?.streamerId!!, roomId!!, "g2")
            }


            requireView().findViewById<TextView>(R.id.tv_girl_second)?.text =
                "@" + if (info != null) info.nickname else null
            requireView().findViewById<ImageView>(R.id.iv_join_girl2)?.visibility =
                View.GONE
            requireView().findViewById<TextView>(R.id.tv_invite_girl2)?.visibility =
                View.GONE
            // Joining slot 2 likewise hides slot 1's go-back control.
            requireView().findViewById<TextView>(R.id.tv_go_back_girl1)?.visibility =
                View.GONE
        }
        // The gift tip animation is replayed only while its state is showBegin, so the newly shown
        // gift layout is included.
        if (showGiftTipAnimStatus == ShowStateKeys.showBegin) {
            showGiftTipAnim()
        }
    }

    /**
     * Does nothing while the fragment has no activity. Both loading heads get a 2 px ring in a
     * different colour per slot.
     */
    private fun updateLoadingHead() {
        activity?.let {
            Glide.with(it)
                .load(ImageUrl(avatar1))
                .placeholder(R.drawable.girl_blur_round)
                .transform(CircleCropTransformation(ActivityViewManager.appContext, 2, Color.parseColor("#A89AFF")))
                .into(requireView().findViewById<ImageView>(R.id.iv_loading_girl1))
            Glide.with(it)
                .load(ImageUrl(avatar2))
                .placeholder(R.drawable.girl_blur_round)
                .transform(CircleCropTransformation(ActivityViewManager.appContext, 2, Color.parseColor("#FABBFF")))
                .into(requireView().findViewById<ImageView>(R.id.iv_loading_girl2))
        }
    }

    /**
     * The bundle is attached unchanged; passing null leaves the fragment without arguments.
     */
    companion object ArgKeys {
        @JvmStatic
        fun newInstance8(
            bundle: Bundle?,
        ): PKCallFragment {
            val fragment = PKCallFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
