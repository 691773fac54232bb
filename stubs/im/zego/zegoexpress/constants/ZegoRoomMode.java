// Stand-in for the Zego Express SDK (im.zego.zegoexpress), which no registry serves: no media, callbacks as the SDK gives them.
package im.zego.zegoexpress.constants;

public enum ZegoRoomMode {
    SINGLE_ROOM(0),
    MULTI_ROOM(1);

    private final int value;

    ZegoRoomMode(int value) { this.value = value; }

    public int value() { return value; }
}
