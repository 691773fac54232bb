// Stand-in for VAP (com.tencent.qgame.animplayer), which no registry serves: decodes nothing, runs the frames and reports them.
package com.tencent.qgame.animplayer.util;

public enum ScaleType {
    FIT_XY, FIT_CENTER, CENTER_CROP
}
