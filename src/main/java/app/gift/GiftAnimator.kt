package app.gift

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import java.util.LinkedList

/**
 * Shows the gifts sent in a room in the room's gift banners: a send joins the banner already
 * counting the same gift from the same sender, else it takes a free banner, else it waits its turn.
 */
class GiftAnimator {
    private val banners = ArrayList<GiftBannerView>()
    private val busy = HashSet<GiftBannerView>()
    private val waiting = LinkedList<GiftCmdWrapper>()

    fun addGiftView(banner: GiftBannerView) {
        if (banner !in banners) banners.add(banner)
    }

    fun addBanner(banner: GiftBannerView) = addGiftView(banner)

    fun play(request: GiftAnimationRequest) {
        val showing = busy.mapNotNull { it.getCurrentCmd() }.firstOrNull { !it.finished && it.request.sameComboAs(request) }
        if (showing != null) {
            showing.add(request.data?.giftNum ?: 1)
            return
        }
        val queued = waiting.firstOrNull { it.request.sameComboAs(request) }
        if (queued != null) {
            queued.add(request.data?.giftNum ?: 1)
            return
        }
        waiting.add(GiftCmdWrapper(request))
        showNext()
    }

    private fun showNext() {
        val banner = banners.firstOrNull { it !in busy } ?: return
        val cmd = waiting.poll() ?: return
        busy.add(banner)
        banner.bind(cmd)
        banner.setRootVisibility(View.VISIBLE)
        banner.moveIn(0f, object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                banner.reset()
                banner.setRootVisibility(View.INVISIBLE)
                busy.remove(banner)
                showNext()
            }
        })
    }

    /** Drops the waiting gifts and takes the banners down. */
    fun clear() {
        waiting.clear()
        for (banner in banners) {
            banner.cancelAnimations()
            banner.reset()
            banner.setRootVisibility(View.INVISIBLE)
        }
        busy.clear()
    }

    fun release() {
        clear()
        banners.clear()
    }
}
