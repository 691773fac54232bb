// Stand-in for the Zego Express SDK (im.zego.zegoexpress), which no registry serves: no media, callbacks as the SDK gives them.
package im.zego.zegoexpress.entity;

import im.zego.zegoexpress.constants.ZegoVideoConfigPreset;

public class ZegoVideoConfig {
    public int captureWidth;
    public int captureHeight;
    public int encodeWidth;
    public int encodeHeight;
    public int fps = 15;
    public int bitrate;

    public ZegoVideoConfig(ZegoVideoConfigPreset preset) {
        int[][] sizes = {{180, 320, 300}, {270, 480, 400}, {360, 640, 600}, {540, 960, 1200}, {720, 1280, 1500}, {1080, 1920, 3000}};
        int[] s = sizes[preset == null ? 2 : preset.value()];
        captureWidth = encodeWidth = s[0];
        captureHeight = encodeHeight = s[1];
        bitrate = s[2];
    }

    public ZegoVideoConfig() {
        this(ZegoVideoConfigPreset.PRESET_360P);
    }
}
