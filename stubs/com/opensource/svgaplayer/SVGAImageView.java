// Stand-in for SVGAPlayer (com.opensource.svgaplayer), which no registry serves: draws nothing, runs the frames and reports them.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows an animation: it draws nothing but runs its frames at the animation's rate, telling the
 * callback each step, each repeat, and the end after {@link #getLoops()} runs (0: without end).
 */
public class SVGAImageView extends ImageView {
    private final Handler main = new Handler(Looper.getMainLooper());
    private SVGAVideoEntity videoItem;
    private SVGACallback callback;
    private int loops;
    private boolean clearsAfterStop = true;
    private boolean animating;
    private int frame;
    private int loopsDone;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (!animating || videoItem == null) return;
            if (callback != null) callback.onStep(frame, (frame + 1) / (double) videoItem.frames);
            frame++;
            if (frame >= videoItem.frames) {
                frame = 0;
                loopsDone++;
                if (loops > 0 && loopsDone >= loops) {
                    stopAnimation(clearsAfterStop);
                    return;
                }
                if (callback != null) callback.onRepeat();
            }
            main.postDelayed(this, 1000L / videoItem.FPS);
        }
    };

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getLoops() { return loops; }

    public void setLoops(int loops) { this.loops = loops; }

    public SVGACallback getCallback() { return callback; }

    public void setCallback(SVGACallback callback) { this.callback = callback; }

    public boolean getClearsAfterStop() { return clearsAfterStop; }

    public void setClearsAfterStop(boolean clearsAfterStop) { this.clearsAfterStop = clearsAfterStop; }

    public boolean isAnimating() { return animating; }

    public SVGAVideoEntity getVideoItem() { return videoItem; }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setVideoItem(videoItem, new SVGADynamicEntity());
    }

    public void setVideoItem(SVGAVideoEntity videoItem, SVGADynamicEntity dynamicItem) {
        this.videoItem = videoItem;
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem, dynamicItem));
    }

    /** An SVGADrawable set as the image brings its animation, as setVideoItem does. */
    @Override
    public void setImageDrawable(android.graphics.drawable.Drawable drawable) {
        super.setImageDrawable(drawable);
        if (drawable instanceof SVGADrawable) videoItem = ((SVGADrawable) drawable).getVideoItem();
    }

    public void startAnimation() {
        if (videoItem == null) return;
        main.removeCallbacks(step);
        animating = true;
        loopsDone = 0;
        main.post(step);
    }

    public void pauseAnimation() {
        main.removeCallbacks(step);
        animating = false;
        if (callback != null) callback.onPause();
    }

    public void stopAnimation() {
        stopAnimation(clearsAfterStop);
    }

    public void stopAnimation(boolean clear) {
        main.removeCallbacks(step);
        boolean was = animating;
        animating = false;
        frame = 0;
        if (clear) setImageDrawable(null);
        if (was && callback != null) callback.onFinished();
    }

    /** Stops and drops the animation, leaving the view empty. */
    public void clear() {
        stopAnimation(true);
        videoItem = null;
    }

    public void stepToFrame(int frame, boolean andPlay) {
        if (videoItem == null) return;
        main.removeCallbacks(step);
        this.frame = Math.max(0, Math.min(frame, videoItem.frames - 1));
        if (andPlay) {
            animating = true;
            loopsDone = 0;
            main.post(step);
        } else {
            animating = false;
            if (callback != null) callback.onStep(this.frame, (this.frame + 1) / (double) videoItem.frames);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        main.removeCallbacks(step);
        animating = false;
        super.onDetachedFromWindow();
    }
}
