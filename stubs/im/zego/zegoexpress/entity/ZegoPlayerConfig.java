// Stand-in for the Zego Express SDK (im.zego.zegoexpress), which no registry serves: no media, callbacks as the SDK gives them.
package im.zego.zegoexpress.entity;

import im.zego.zegoexpress.constants.ZegoVideoStreamType;

public class ZegoPlayerConfig {
    public String roomID = "";
    public ZegoCDNConfig cdnConfig;
    public ZegoVideoStreamType videoLayer = ZegoVideoStreamType.DEFAULT;

}
