/*
 * Plays a short celebration for received coins in a dimmed full-screen popup that closes itself.
 * The context is set in the constructor, so the popup only needs to be shown. The view then labels
 * the amount and scales the main layout in from nothing. When that ends, it decodes an SVGA asset
 * and plays it once. One second after the SVGA playback finishes, the popup dismisses, and
 * dismissal stops the SVGA animation.
 */
package com.example.config.view

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.example.config.R
import com.opensource.svgaplayer.SVGAImageView
import popup.Popup
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

@StabilityInferred(parameters = 0)
class ReceiveSuccessDialog(mContext:FragmentActivity, coinCount: String) :Popup<ReceiveSuccessDialog>() {
    var svgaView: SVGAImageView? = null
        private  set
    var mainLayout: ConstraintLayout? = null
        private  set
    private var coinCountView: TextView? = null
    private val tag = "ReceiveSuccessPop"
    var activity: FragmentActivity = mContext
        private  set
    private var coinCount:String = coinCount

    init {
        setContext(mContext)
    }

    companion object {
        fun newInstance(mContext: FragmentActivity, coinCount: String): ReceiveSuccessDialog {
            return ReceiveSuccessDialog(mContext, coinCount)
        }
    }

    override fun initConfig() {
        setContentView(R.layout.pop_task_receive_successful, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setFocusAndOutsideEnable(false)
            .setOutsideTouchable(true)
            .setDimAmount(0.4f)
            .setDimColor(Color.BLACK)
    }

    override fun onViewCreated(view: View, dialog: ReceiveSuccessDialog) {//获取布局元素并添加点击、赋值等
        mainLayout = findViewById(R.id.main_layout)
        svgaView = findViewById(R.id.svga_top)
        coinCountView = findViewById(R.id.coin_count_tv)
        // A count of "50" shows as "+50". The string is shown as given, with no number formatting.
        coinCountView?.text = "+" + coinCount
        // Scales both axes from 0 to 1 around the layout's own centre over 300 ms.
        val scaleAnimation = ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        scaleAnimation.duration = 300
        scaleAnimation.setAnimationListener(object :Animation.AnimationListener{
            override fun onAnimationStart(p0: Animation?) {

            }

            override fun onAnimationEnd(p0: Animation?) {
                // The SVGA file is decoded only after the scale-in ends, so its playback starts
                // once the layout is at full size.
                SVGAParser(activity).decodeFromAssets("receive_successfully.svga", object:SVGAParser.ParseCompletion{
                    override fun onComplete(item: SVGAVideoEntity) {
                        // loops = 1 plays the animation once, and stepToFrame(0, true) starts it
                        // from the first frame.
                        svgaView?.loops = 1
                        svgaView?.setVideoItem(item)
                        svgaView?.stepToFrame(0, true)
                        svgaView?.setCallback(object: SVGACallback{
                            override fun onPause() {

                            }

                            override fun onFinished() {
                                // Waits 1000 ms after the single loop finishes, posting through
                                // mainLayout, before closing.
                                mainLayout?.postDelayed({ dismiss() }, 1000)
                            }

                            override fun onRepeat() {

                            }

                            override fun onStep(frame: Int, percentage: Double) {

                            }
                        })
                    }

                    override fun onError() {
                    }
                })
            }

            override fun onAnimationRepeat(p0: Animation?) {

            }
        })
        mainLayout?.startAnimation(scaleAnimation)
    }

    override fun onDismiss() {
        // Stops the SVGA animation so it does not keep playing once the popup closes.
        svgaView?.stopAnimation()
        super.onDismiss()
    }
}
