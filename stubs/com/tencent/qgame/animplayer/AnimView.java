// Stand-in for VAP (com.tencent.qgame.animplayer), which no registry serves: decodes nothing, runs the frames and reports them.
package com.tencent.qgame.animplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.tencent.qgame.animplayer.inter.IAnimListener;
import com.tencent.qgame.animplayer.util.ScaleType;
import java.io.File;

/**
 * Plays an animation file: nothing is drawn, but its frames run at the config's rate, the
 * listener hearing the start, each frame, the end (after the set number of loops) and the
 * destroy. A missing file fails.
 */
public class AnimView extends FrameLayout {
    private final Handler main = new Handler(Looper.getMainLooper());
    private IAnimListener listener;
    private ScaleType scaleType = ScaleType.FIT_XY;
    private int loop = 1;
    private boolean mute;
    private boolean running;
    private int frame;
    private int loopsDone;
    private AnimConfig config;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            if (listener != null) listener.onVideoRender(frame, config);
            frame++;
            if (frame >= config.totalFrames) {
                frame = 0;
                loopsDone++;
                if (loopsDone >= loop) {
                    running = false;
                    if (listener != null) {
                        listener.onVideoComplete();
                        listener.onVideoDestroy();
                    }
                    return;
                }
            }
            main.postDelayed(this, 1000L / config.fps);
        }
    };

    public AnimView(Context context) {
        super(context);
    }

    public AnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimListener(IAnimListener listener) { this.listener = listener; }

    public void setScaleType(ScaleType scaleType) { this.scaleType = scaleType; }

    public void setLoop(int playLoop) { loop = Math.max(1, playLoop); }

    public void setMute(boolean isMute) { mute = isMute; }

    public boolean isRunning() { return running; }

    public void startPlay(File file) {
        main.removeCallbacks(step);
        if (file == null || !file.isFile()) {
            running = false;
            main.post(() -> {
                if (listener != null) listener.onFailed(10007, "file can't read: " + file);
            });
            return;
        }
        config = new AnimConfig();
        config.width = getWidth();
        config.height = getHeight();
        running = true;
        frame = 0;
        loopsDone = 0;
        main.post(() -> {
            if (!running) return;
            if (listener != null && !listener.onVideoConfigReady(config)) {
                running = false;
                return;
            }
            if (listener != null) listener.onVideoStart();
            step.run();
        });
    }

    public void stopPlay() {
        main.removeCallbacks(step);
        boolean was = running;
        running = false;
        if (was && listener != null) listener.onVideoDestroy();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopPlay();
        super.onDetachedFromWindow();
    }
}
