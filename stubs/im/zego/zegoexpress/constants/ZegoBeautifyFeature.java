// Stand-in for the Zego Express SDK (im.zego.zegoexpress), which no registry serves: no media, callbacks as the SDK gives them.
package im.zego.zegoexpress.constants;

/** Beautify features as bit flags, combined with or. */
public enum ZegoBeautifyFeature {
    NONE(0),
    POLISH(1),
    WHITEN(2),
    SKIN_WHITEN(4),
    SHARPEN(8);

    private final int value;

    ZegoBeautifyFeature(int value) { this.value = value; }

    public int value() { return value; }
}
