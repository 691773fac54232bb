// Stand-in for the Zego Express SDK (im.zego.zegoexpress), which no registry serves: no media, callbacks as the SDK gives them.
package im.zego.zegoexpress.entity;

public class ZegoRoomConfig {
    public int maxMemberCount = 0;
    public boolean isUserStatusNotify = false;
    public String token = "";

}
