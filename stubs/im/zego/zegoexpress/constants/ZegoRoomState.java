// Stand-in for the Zego Express SDK (im.zego.zegoexpress), which no registry serves: no media, callbacks as the SDK gives them.
package im.zego.zegoexpress.constants;

public enum ZegoRoomState {
    DISCONNECTED(0),
    CONNECTING(1),
    CONNECTED(2);

    private final int value;

    ZegoRoomState(int value) { this.value = value; }

    public int value() { return value; }
}
