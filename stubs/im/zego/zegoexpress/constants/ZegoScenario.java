// Stand-in for the Zego Express SDK (im.zego.zegoexpress), which no registry serves: no media, callbacks as the SDK gives them.
package im.zego.zegoexpress.constants;

public enum ZegoScenario {
    GENERAL(0),
    COMMUNICATION(1),
    LIVE(2);

    private final int value;

    ZegoScenario(int value) { this.value = value; }

    public int value() { return value; }
}
