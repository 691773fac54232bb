// Stand-in for SVGAPlayer (com.opensource.svgaplayer), which no registry serves: draws nothing, runs the frames and reports them.
package com.opensource.svgaplayer;

/** An animation file by name; with nothing decoded every animation runs {@link #frames} frames at {@link #FPS}. */
public class SVGAVideoEntity {
    public final String source;
    public final int FPS = 20;
    public final int frames = 40;

    public SVGAVideoEntity(String source) {
        this.source = source;
    }

    public int getFPS() { return FPS; }

    public int getFrames() { return frames; }
}
