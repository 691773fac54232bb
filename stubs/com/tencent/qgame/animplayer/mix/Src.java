// Stand-in for VAP (com.tencent.qgame.animplayer), which no registry serves: decodes nothing, runs the frames and reports them.
package com.tencent.qgame.animplayer.mix;

import android.graphics.Bitmap;
import org.json.JSONObject;

/** A replaceable part of an animation (a picture or a text), as the animation's config describes it. */
public class Src {
    public enum SrcType { UNKNOWN, IMG, TXT }

    public enum LoadType { UNKNOWN, NET, LOCAL }

    private final String srcId;
    private final int w;
    private final int h;
    private final SrcType srcType;
    private final LoadType loadType;
    private final String srcTag;
    private String txt = "";
    private Bitmap bitmap;

    public Src(JSONObject json) {
        srcId = json.optString("srcId");
        w = json.optInt("w");
        h = json.optInt("h");
        String type = json.optString("srcType");
        srcType = "img".equals(type) ? SrcType.IMG : "txt".equals(type) ? SrcType.TXT : SrcType.UNKNOWN;
        String load = json.optString("loadType");
        loadType = "net".equals(load) ? LoadType.NET : "local".equals(load) ? LoadType.LOCAL : LoadType.UNKNOWN;
        srcTag = json.optString("srcTag");
        if (srcType == SrcType.TXT) txt = srcTag;
    }

    public String getSrcId() { return srcId; }

    public int getW() { return w; }

    public int getH() { return h; }

    public SrcType getSrcType() { return srcType; }

    public LoadType getLoadType() { return loadType; }

    public String getSrcTag() { return srcTag; }

    public String getTxt() { return txt; }

    public void setTxt(String txt) { this.txt = txt; }

    public Bitmap getBitmap() { return bitmap; }

    public void setBitmap(Bitmap bitmap) { this.bitmap = bitmap; }
}
