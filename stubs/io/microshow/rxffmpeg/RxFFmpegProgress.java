// Stand-in for RxFFmpeg (io.microshow.rxffmpeg), which no registry serves: no ffmpeg, so a command copies its input to its output unchanged.
package io.microshow.rxffmpeg;

/** One report of a running command. */
public class RxFFmpegProgress {
    public static final int STATE_PROGRESS = 0;
    public static final int STATE_FINISH = 1;
    public static final int STATE_CANCEL = 2;

    public final int state;
    public final int progress;
    public final long progressTime;

    public RxFFmpegProgress(int state, int progress, long progressTime) {
        this.state = state;
        this.progress = progress;
        this.progressTime = progressTime;
    }
}
