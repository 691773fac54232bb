// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry serves: plays nothing, reports prepared, progress and completion.
package com.shuyu.gsyvideoplayer;

import android.os.Handler;
import android.os.Looper;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;
import java.util.ArrayList;
import java.util.List;

/**
 * The one playback engine the players share; one player plays at a time. No media is decoded:
 * every stream "plays" for {@link #SIMULATED_DURATION_MS}, reporting progress each second, then
 * completes (or starts over when looping). A stream with no url fails as the real engine would.
 */
public class GSYVideoManager implements GSYVideoViewBridge {
    public static final long SIMULATED_DURATION_MS = 10_000;
    private static final long PREPARE_DELAY_MS = 100;
    private static final long TICK_MS = 1_000;
    private static GSYVideoManager instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private GSYBaseVideoPlayer listener;
    private boolean playing;
    private boolean looping;
    private boolean needMute;
    private long position;
    private int timeOut;
    private boolean timeOutNeedRelease;
    private List<VideoOptionModel> optionModelList = new ArrayList<>();

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing || listener == null) return;
            position = Math.min(position + TICK_MS, SIMULATED_DURATION_MS);
            listener.onProgressUpdate(position, SIMULATED_DURATION_MS);
            if (position >= SIMULATED_DURATION_MS) {
                if (looping) {
                    position = 0;
                } else {
                    playing = false;
                    listener.onAutoCompletion();
                    return;
                }
            }
            main.postDelayed(this, TICK_MS);
        }
    };

    public static synchronized GSYVideoManager instance() {
        if (instance == null) instance = new GSYVideoManager();
        return instance;
    }

    /** Opens url for player, stopping whatever another player had; the player hears onPrepared or onError. */
    public void prepare(GSYBaseVideoPlayer player, String url, boolean looping) {
        if (listener != null && listener != player) listener.onCompletion();
        main.removeCallbacksAndMessages(null);
        listener = player;
        this.looping = looping;
        playing = false;
        position = 0;
        main.postDelayed(() -> {
            if (listener != player) return;
            if (url == null || url.isEmpty()) player.onError(-1, -1);
            else player.onPrepared();
        }, PREPARE_DELAY_MS);
    }

    /** Stops whatever plays and returns its player to its first state. */
    public static void releaseAllVideos() {
        instance().releaseMediaPlayer();
    }

    public GSYBaseVideoPlayer listener() {
        return listener;
    }

    public void setListener(GSYBaseVideoPlayer player) {
        listener = player;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void start() {
        if (listener == null || playing) return;
        playing = true;
        main.postDelayed(tick, TICK_MS);
    }

    @Override
    public void pause() {
        playing = false;
        main.removeCallbacks(tick);
    }

    @Override
    public void stop() {
        pause();
        position = 0;
    }

    /** Stops and lets go of the player in charge, which returns to its first state. */
    public void releaseMediaPlayer() {
        stop();
        main.removeCallbacksAndMessages(null);
        GSYBaseVideoPlayer old = listener;
        listener = null;
        if (old != null) old.onCompletion();
    }

    public long getCurrentPosition() {
        return position;
    }

    public long getDuration() {
        return listener == null ? 0 : SIMULATED_DURATION_MS;
    }

    public boolean isNeedMute() {
        return needMute;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
    }

    public List<VideoOptionModel> getOptionModelList() {
        return optionModelList;
    }

    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
        this.optionModelList = optionModelList;
    }

    public void setTimeOut(int timeOut, boolean needRelease) {
        this.timeOut = timeOut;
        this.timeOutNeedRelease = needRelease;
    }
}
