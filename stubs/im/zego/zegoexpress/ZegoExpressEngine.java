// Stand-in for the Zego Express SDK (im.zego.zegoexpress), which no registry serves: no media, callbacks as the SDK gives them.
package im.zego.zegoexpress;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.callback.IZegoPublisherTakeSnapshotCallback;
import im.zego.zegoexpress.callback.IZegoPublisherUpdateCdnUrlCallback;
import im.zego.zegoexpress.constants.ZegoPlayerState;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoPublisherState;
import im.zego.zegoexpress.constants.ZegoRoomMode;
import im.zego.zegoexpress.constants.ZegoRoomState;
import im.zego.zegoexpress.constants.ZegoScenario;
import im.zego.zegoexpress.constants.ZegoVideoStreamType;
import im.zego.zegoexpress.entity.ZegoBeautifyOption;
import im.zego.zegoexpress.entity.ZegoCanvas;
import im.zego.zegoexpress.entity.ZegoDataRecordConfig;
import im.zego.zegoexpress.entity.ZegoPlayerConfig;
import im.zego.zegoexpress.entity.ZegoPublisherConfig;
import im.zego.zegoexpress.entity.ZegoRoomConfig;
import im.zego.zegoexpress.entity.ZegoUser;
import im.zego.zegoexpress.entity.ZegoVideoConfig;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.json.JSONObject;

/**
 * One engine per process. There is no camera, network or media: logging into a room reports the
 * room connected, a published or played stream reports it started (and a played one its first
 * frame), and leaving or stopping reports the end, each posted to the main thread as the SDK does.
 */
public class ZegoExpressEngine {
    private static ZegoExpressEngine engine;
    private static ZegoRoomMode roomMode = ZegoRoomMode.SINGLE_ROOM;

    private final Handler main = new Handler(Looper.getMainLooper());
    private IZegoEventHandler eventHandler;
    private final Set<String> rooms = new HashSet<>();
    private final Map<ZegoPublishChannel, String> publishing = new HashMap<>();
    private final Map<ZegoPublishChannel, String> publishingRooms = new HashMap<>();
    /** Each stream played, with the room it is played in ("" for the room logged into). */
    private final Map<String, String> playing = new HashMap<>();
    private final Map<String, ZegoVideoStreamType> playVideoTypes = new HashMap<>();
    private final Map<ZegoPublishChannel, ZegoDataRecordConfig> recordings = new HashMap<>();
    private ZegoCanvas previewCanvas;
    private ZegoVideoConfig videoConfig = new ZegoVideoConfig();
    private boolean frontCamera = true;
    private boolean cameraEnabled = true;
    private boolean speakerMuted;
    private boolean microphoneMuted;
    private boolean publishVideoMuted;
    private int beautifyFeature;
    private ZegoBeautifyOption beautifyOption = new ZegoBeautifyOption();

    private ZegoExpressEngine(IZegoEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    public static synchronized ZegoExpressEngine createEngine(long appID, String appSign, boolean isTestEnv,
            ZegoScenario scenario, Application application, IZegoEventHandler eventHandler) {
        if (engine == null) {
            engine = new ZegoExpressEngine(eventHandler);
        } else if (eventHandler != null) {
            engine.eventHandler = eventHandler;
        }
        return engine;
    }

    public static synchronized ZegoExpressEngine getEngine() {
        return engine;
    }


    public static void setRoomMode(ZegoRoomMode mode) {
        roomMode = mode;
    }


    public void setEventHandler(IZegoEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    private interface Event {
        void send(IZegoEventHandler handler);
    }

    private void post(Event event) {
        main.post(() -> {
            IZegoEventHandler handler = eventHandler;
            if (handler != null) event.send(handler);
        });
    }

    // Rooms

    public void loginRoom(String roomID, ZegoUser user) {
        loginRoom(roomID, user, null);
    }

    public void loginRoom(String roomID, ZegoUser user, ZegoRoomConfig config) {
        if (roomMode == ZegoRoomMode.SINGLE_ROOM) {
            for (String room : new HashSet<>(rooms)) logoutRoom(room);
        }
        rooms.add(roomID);
        post(h -> h.onRoomStateUpdate(roomID, ZegoRoomState.CONNECTING, 0, new JSONObject()));
        post(h -> h.onRoomStateUpdate(roomID, ZegoRoomState.CONNECTED, 0, new JSONObject()));
    }

    /** Leaving a room stops what the user published and played in it, as the SDK does. */
    public void logoutRoom(String roomID) {
        if (roomID == null || !rooms.remove(roomID)) return;
        // A stream given no room belongs to the room logged into; it stops once no room is left.
        for (Map.Entry<ZegoPublishChannel, String> e : new HashMap<>(publishingRooms).entrySet()) {
            if (e.getValue().equals(roomID) || e.getValue().isEmpty() && rooms.isEmpty()) stopPublishingStream(e.getKey());
        }
        for (Map.Entry<String, String> e : new HashMap<>(playing).entrySet()) {
            if (e.getValue().equals(roomID) || e.getValue().isEmpty() && rooms.isEmpty()) stopPlayingStream(e.getKey());
        }
        post(h -> h.onRoomStateUpdate(roomID, ZegoRoomState.DISCONNECTED, 0, new JSONObject()));
    }

    public void logoutRoom() {
        for (String room : new HashSet<>(rooms)) logoutRoom(room);
    }

    // Preview and publishing

    public void setVideoConfig(ZegoVideoConfig config) {
        if (config != null) videoConfig = config;
    }

    public void setVideoConfig(ZegoVideoConfig config, ZegoPublishChannel channel) {
        setVideoConfig(config);
    }


    public void startPreview(ZegoCanvas canvas) {
        startPreview(canvas, ZegoPublishChannel.MAIN);
    }

    public void startPreview(ZegoCanvas canvas, ZegoPublishChannel channel) {
        previewCanvas = canvas;
    }

    public void stopPreview() {
        previewCanvas = null;
    }

    public void stopPreview(ZegoPublishChannel channel) {
        stopPreview();
    }

    public void useFrontCamera(boolean enable) {
        frontCamera = enable;
    }

    public void useFrontCamera(boolean enable, ZegoPublishChannel channel) {
        useFrontCamera(enable);
    }

    public void enableCamera(boolean enable) {
        cameraEnabled = enable;
    }

    public void enableCamera(boolean enable, ZegoPublishChannel channel) {
        enableCamera(enable);
    }

    public void startPublishingStream(String streamID) {
        startPublishingStream(streamID, null, ZegoPublishChannel.MAIN);
    }

    public void startPublishingStream(String streamID, ZegoPublishChannel channel) {
        startPublishingStream(streamID, null, channel);
    }

    public void startPublishingStream(String streamID, ZegoPublisherConfig config, ZegoPublishChannel channel) {
        ZegoPublishChannel ch = channel == null ? ZegoPublishChannel.MAIN : channel;
        String old = publishing.put(ch, streamID);
        publishingRooms.put(ch, config == null || config.roomID == null ? "" : config.roomID);
        if (streamID.equals(old)) return;
        post(h -> h.onPublisherStateUpdate(streamID, ZegoPublisherState.PUBLISH_REQUESTING, 0, new JSONObject()));
        post(h -> h.onPublisherStateUpdate(streamID, ZegoPublisherState.PUBLISHING, 0, new JSONObject()));
    }

    public void stopPublishingStream() {
        stopPublishingStream(ZegoPublishChannel.MAIN);
    }

    public void stopPublishingStream(ZegoPublishChannel channel) {
        String streamID = publishing.remove(channel == null ? ZegoPublishChannel.MAIN : channel);
        publishingRooms.remove(channel == null ? ZegoPublishChannel.MAIN : channel);
        if (streamID == null) return;
        post(h -> h.onPublisherStateUpdate(streamID, ZegoPublisherState.NO_PUBLISH, 0, new JSONObject()));
    }

    public void mutePublishStreamVideo(boolean mute) {
        publishVideoMuted = mute;
    }

    public void mutePublishStreamVideo(boolean mute, ZegoPublishChannel channel) {
        mutePublishStreamVideo(mute);
    }

    public void muteMicrophone(boolean mute) {
        microphoneMuted = mute;
    }


    public void muteSpeaker(boolean mute) {
        speakerMuted = mute;
    }


    public void enableBeautify(int featureBitmask) {
        beautifyFeature = featureBitmask;
    }

    public void enableBeautify(int featureBitmask, ZegoPublishChannel channel) {
        enableBeautify(featureBitmask);
    }

    public void setBeautifyOption(ZegoBeautifyOption option) {
        if (option != null) beautifyOption = option;
    }

    public void setBeautifyOption(ZegoBeautifyOption option, ZegoPublishChannel channel) {
        setBeautifyOption(option);
    }

    /** With no camera the frame is blank: a black picture at the preview's size, or an error if nothing is previewed. */
    public void takePublishStreamSnapshot(IZegoPublisherTakeSnapshotCallback callback) {
        takePublishStreamSnapshot(callback, ZegoPublishChannel.MAIN);
    }

    public void takePublishStreamSnapshot(IZegoPublisherTakeSnapshotCallback callback, ZegoPublishChannel channel) {
        ZegoCanvas canvas = previewCanvas;
        main.post(() -> {
            if (canvas == null || !cameraEnabled) {
                callback.onPublisherTakeSnapshotResult(1003001, null);
                return;
            }
            View view = canvas.view;
            int w = view != null && view.getWidth() > 0 ? view.getWidth() : videoConfig.encodeWidth;
            int h = view != null && view.getHeight() > 0 ? view.getHeight() : videoConfig.encodeHeight;
            callback.onPublisherTakeSnapshotResult(0, Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888));
        });
    }

    public void addPublishCdnUrl(String streamID, String targetURL, IZegoPublisherUpdateCdnUrlCallback callback) {
        if (callback != null) main.post(() -> callback.onPublisherUpdateCdnUrlResult(0));
    }

    public void removePublishCdnUrl(String streamID, String targetURL, IZegoPublisherUpdateCdnUrlCallback callback) {
        if (callback != null) main.post(() -> callback.onPublisherUpdateCdnUrlResult(0));
    }

    /** Records what the camera captures; with no camera the file holds no frames. */
    public void startRecordingCapturedData(ZegoDataRecordConfig config, ZegoPublishChannel channel) {
        recordings.put(channel == null ? ZegoPublishChannel.MAIN : channel, config);
    }

    public void stopRecordingCapturedData(ZegoPublishChannel channel) {
        ZegoDataRecordConfig config = recordings.remove(channel == null ? ZegoPublishChannel.MAIN : channel);
        if (config == null || config.filePath == null || config.filePath.isEmpty()) return;
        File file = new File(config.filePath);
        try {
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            file.createNewFile();
        } catch (IOException ignored) {
            // the SDK reports a failed recording only through its record callback, which no caller sets
        }
    }

    // Playing

    public void startPlayingStream(String streamID, ZegoCanvas canvas) {
        startPlayingStream(streamID, canvas, null);
    }

    public void startPlayingStream(String streamID, ZegoCanvas canvas, ZegoPlayerConfig config) {
        if (playing.containsKey(streamID)) return;
        playing.put(streamID, config == null || config.roomID == null ? "" : config.roomID);
        post(h -> h.onPlayerStateUpdate(streamID, ZegoPlayerState.PLAY_REQUESTING, 0, new JSONObject()));
        post(h -> h.onPlayerStateUpdate(streamID, ZegoPlayerState.PLAYING, 0, new JSONObject()));
        post(h -> h.onPlayerRenderVideoFirstFrame(streamID));
    }

    public void stopPlayingStream(String streamID) {
        if (playing.remove(streamID) == null) return;
        post(h -> h.onPlayerStateUpdate(streamID, ZegoPlayerState.NO_PLAY, 0, new JSONObject()));
    }

    public void setPlayStreamVideoType(String streamID, ZegoVideoStreamType streamType) {
        playVideoTypes.put(streamID, streamType);
    }

    /** Logs stay on the device: there is no log server. */
    public void uploadLog() {}
}
