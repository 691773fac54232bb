// Stand-in for the Zego Express SDK (im.zego.zegoexpress), which no registry serves: no media, callbacks as the SDK gives them.
package im.zego.zegoexpress.constants;

public enum ZegoDataRecordType {
    DEFAULT(0),
    ONLY_AUDIO(1),
    ONLY_VIDEO(2),
    AUDIO_AND_VIDEO(3);

    private final int value;

    ZegoDataRecordType(int value) { this.value = value; }

    public int value() { return value; }
}
