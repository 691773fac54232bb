// Stand-in for VAP (com.tencent.qgame.animplayer), which no registry serves: decodes nothing, runs the frames and reports them.
package com.tencent.qgame.animplayer;

/** An animation's size and timing. */
public class AnimConfig {
    public int width;
    public int height;
    public int fps = 20;
    public int totalFrames = 40;
}
