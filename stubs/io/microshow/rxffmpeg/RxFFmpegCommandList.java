// Stand-in for RxFFmpeg (io.microshow.rxffmpeg), which no registry serves: no ffmpeg, so a command copies its input to its output unchanged.
package io.microshow.rxffmpeg;

import java.util.ArrayList;

/** An ffmpeg command line, argument by argument. */
public class RxFFmpegCommandList extends ArrayList<String> {
    public RxFFmpegCommandList() {
        add("ffmpeg");
        add("-y");
    }

    public RxFFmpegCommandList append(String arg) {
        add(arg);
        return this;
    }

    public String[] build() {
        return toArray(new String[0]);
    }
}
