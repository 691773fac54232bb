/*
 * Builds animations for views: property animators that shake, pulse, expand-and-fade or wobble a
 * view, and XML-based slide-out/slide-in animations that report their end through a callback. The
 * property-animator factories only configure and return animators, so callers must start them. The
 * animator field keeps the latest shake or wobble animator and pulseAnimatorSet keeps the latest
 * pulse set, and cancelAnimation cancels whichever of those two is currently held. The expand-fade
 * set and the slide animations are not tracked, so cancelAnimation does not reach them.
 */
package com.example.config

import android.animation.AnimatorSet
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils

/**
 * 视图动画工具类
 * 提供各种常用动画效果
 */
object ViewAnimator {
    
    /**
     * Overwritten by every shake or wobble factory call, so an earlier animator that is still
     * running can no longer be cancelled through cancelAnimation.
     */
    private var animator: ObjectAnimator? = null
    
    /**
     * Replaced on each createPulseAnimatorSet call.
     */
    private var pulseAnimatorSet: AnimatorSet? = null
    
    /**
     * 取消当前动画
     */
    fun cancelAnimation() {
        // Does nothing for a field that is still null, and does not clear the fields afterwards.
        animator?.cancel()
        pulseAnimatorSet?.cancel()
    }
    
    /**
     * 创建摇晃动画
     * @param view 目标视图
     * @param amplitude 摇晃幅度（像素）
     * @param durationMs 持续时间（毫秒）
     * @return ObjectAnimator 动画实例
     */
    fun createShakeAnimator(view: View, amplitude: Int, durationMs: Int): ObjectAnimator {
        // Keyframe fractions are of durationMs. With amplitude 10 the X offset goes 0, -10, 10,
        // -10 at fractions 0, 0.1, 0.2, 0.3, then 10, -10, 10 at 0.5, 0.7, 0.9, and ends at 0 so
        // the view returns to where it started. The later swings are spaced twice as far apart, so
        // they are slower than the first ones.
        return ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofKeyframe(
                View.TRANSLATION_X,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.1f, -amplitude.toFloat()),
                Keyframe.ofFloat(0.2f, amplitude.toFloat()),
                Keyframe.ofFloat(0.3f, -amplitude.toFloat()),
                Keyframe.ofFloat(0.5f, amplitude.toFloat()),
                Keyframe.ofFloat(0.7f, -amplitude.toFloat()),
                Keyframe.ofFloat(0.9f, amplitude.toFloat()),
                Keyframe.ofFloat(1f, 0f)
            )
        ).apply {
            duration = durationMs.toLong()
            // Kept so that cancelAnimation can stop it.
            animator = this
        }
    }
    
    /**
     * 创建脉冲光效动画集合
     * @param view 目标视图
     * @return AnimatorSet 动画集合
     */
    fun createPulseAnimatorSet(view: View): AnimatorSet {
        val animatorSet = AnimatorSet()
        // Stored before the children are added; cancelAnimation reaches this set as soon as it is
        // created.
        pulseAnimatorSet = animatorSet
        
        val scaleXAnim = ObjectAnimator.ofFloat(
            view,
            View.SCALE_X,
            0.8f, 1.2f, 0.8f
        ).apply {
            duration = 900
            // With the default restart mode, the 0.8 to 1.2 to 0.8 cycle starts and ends on the
            // same value, so restarts do not jump. 1001 runs of 900 ms last about 15 minutes.
            repeatCount = 1000
        }
        
        val scaleYAnim = ObjectAnimator.ofFloat(
            view,
            View.SCALE_Y,
            0.8f, 1.2f, 0.8f
        ).apply {
            duration = 900
            repeatCount = 1000
        }
        
        val alphaAnim = ObjectAnimator.ofFloat(
            view,
            View.ALPHA,
            0.0f, 1.0f
        ).apply {
            // No repeat count, so alpha fades in once over the first 900 ms and then stays at 1.0
            // while the scale keeps pulsing.
            duration = 900
        }
        
        animatorSet.playTogether(scaleXAnim, scaleYAnim, alphaAnim)
        return animatorSet
    }
    
    /**
     * 创建扩散淡出动画集合
     * @param view 目标视图
     * @return AnimatorSet 动画集合
     */
    fun createExpandFadeAnimatorSet(view: View): AnimatorSet {
        // Not stored in any field.
        val animatorSet = AnimatorSet()
        
        // Over the same 600 ms the view grows from 0.8 to 4 times its size while alpha drops from
        // 1 to 0. The properties stay at their end values after the set finishes.
        val scaleXAnim = ObjectAnimator.ofFloat(
            view,
            View.SCALE_X,
            0.8f, 4.0f
        ).apply {
            duration = 600
        }
        
        val scaleYAnim = ObjectAnimator.ofFloat(
            view,
            View.SCALE_Y,
            0.8f, 4.0f
        ).apply {
            duration = 600
        }
        
        val alphaAnim = ObjectAnimator.ofFloat(
            view,
            View.ALPHA,
            1.0f, 0.0f
        ).apply {
            duration = 600
        }
        
        animatorSet.playTogether(scaleXAnim, scaleYAnim, alphaAnim)
        return animatorSet
    }
    
    /**
     * 创建晃动动画
     * @param view 目标视图
     * @param shakeRange 晃动幅度
     * @return ObjectAnimator 动画实例
     */
    fun createWobbleAnimator(view: View?, shakeRange: Float): ObjectAnimator? {
        // A null view returns null and leaves the animator field unchanged.
        view ?: return null
        
        // Scale shrinks to 0.8 by fraction 0.1, holds until 0.2, grows to 1.3 by 0.3, holds until
        // 0.9, then returns to 1.
        val scaleXHolder = PropertyValuesHolder.ofKeyframe(
            View.SCALE_X,
            Keyframe.ofFloat(0f, 1f),
            Keyframe.ofFloat(0.1f, 0.8f),
            Keyframe.ofFloat(0.2f, 0.8f),
            Keyframe.ofFloat(0.3f, 1.3f),
            Keyframe.ofFloat(0.4f, 1.3f),
            Keyframe.ofFloat(0.5f, 1.3f),
            Keyframe.ofFloat(0.6f, 1.3f),
            Keyframe.ofFloat(0.7f, 1.3f),
            Keyframe.ofFloat(0.8f, 1.3f),
            Keyframe.ofFloat(0.9f, 1.3f),
            Keyframe.ofFloat(1f, 1f)
        )
        
        val scaleYHolder = PropertyValuesHolder.ofKeyframe(
            View.SCALE_Y,
            Keyframe.ofFloat(0f, 1f),
            Keyframe.ofFloat(0.1f, 0.8f),
            Keyframe.ofFloat(0.2f, 0.8f),
            Keyframe.ofFloat(0.3f, 1.3f),
            Keyframe.ofFloat(0.4f, 1.3f),
            Keyframe.ofFloat(0.5f, 1.3f),
            Keyframe.ofFloat(0.6f, 1.3f),
            Keyframe.ofFloat(0.7f, 1.3f),
            Keyframe.ofFloat(0.8f, 1.3f),
            Keyframe.ofFloat(0.9f, 1.3f),
            Keyframe.ofFloat(1f, 1f)
        )
        
        // Angles are in degrees and scale with shakeRange. For example, shakeRange 2 gives ±12°,
        // alternating every tenth of the 800 ms duration (80 ms) from fraction 0.2 until it
        // returns to 0 at the end.
        val rotationHolder = PropertyValuesHolder.ofKeyframe(
            View.ROTATION,
            Keyframe.ofFloat(0f, 0f),
            Keyframe.ofFloat(0.1f, -6f * shakeRange),
            Keyframe.ofFloat(0.2f, -6f * shakeRange),
            Keyframe.ofFloat(0.3f, 6f * shakeRange),
            Keyframe.ofFloat(0.4f, -6f * shakeRange),
            Keyframe.ofFloat(0.5f, 6f * shakeRange),
            Keyframe.ofFloat(0.6f, -6f * shakeRange),
            Keyframe.ofFloat(0.7f, 6f * shakeRange),
            Keyframe.ofFloat(0.8f, -6f * shakeRange),
            Keyframe.ofFloat(0.9f, 6f * shakeRange),
            Keyframe.ofFloat(1f, 0f)
        )
        
        return ObjectAnimator.ofPropertyValuesHolder(
            view,
            scaleXHolder,
            scaleYHolder,
            rotationHolder
        ).apply {
            duration = 800
            animator = this
        }
    }
    
    /**
     * 启动滑出动画
     * @param context 上下文
     * @param view 目标视图
     * @param onAnimationEnd 动画结束回调
     */
    fun startSlideOut(context: Context?, view: View?, onAnimationEnd: () -> Unit) {
        // When either argument is null, the method returns without starting an animation and
        // onAnimationEnd is never called.
        context ?: return
        view ?: return
        
        // The callback runs from the listener's onAnimationEnd, after the resource animation
        // finishes on the view.
        val animation = AnimationUtils.loadAnimation(context, R.anim.fly_msg_slide_out).apply {
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {
                    onAnimationEnd()
                }
                override fun onAnimationRepeat(animation: Animation?) {}
            })
        }
        view.startAnimation(animation)
    }
    
    /**
     * 启动滑入动画
     * @param context 上下文
     * @param view 目标视图
     * @param onAnimationEnd 动画结束回调
     */
    fun startSlideIn(context: Context?, view: View?, onAnimationEnd: () -> Unit) {
        // Same rule as startSlideOut: a null context or view means no animation and no callback.
        context ?: return
        view ?: return
        
        // Mirrors startSlideOut but uses the slide-in resource.
        val animation = AnimationUtils.loadAnimation(context, R.anim.fly_msg_slide_in).apply {
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {
                    onAnimationEnd()
                }
                override fun onAnimationRepeat(animation: Animation?) {}
            })
        }
        view.startAnimation(animation)
    }
}
