// Stand-in for SVGAPlayer (com.opensource.svgaplayer), which no registry serves: draws nothing, runs the frames and reports them.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
