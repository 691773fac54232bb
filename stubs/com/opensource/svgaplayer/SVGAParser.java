// Stand-in for SVGAPlayer (com.opensource.svgaplayer), which no registry serves: draws nothing, runs the frames and reports them.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.io.IOException;
import java.io.InputStream;

/** Opens animation files; the result comes on the main thread, an error when the file can't be read. */
public class SVGAParser {
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    /** Hears the audio files an animation carries, when it has any. */
    public interface PlayCallback {
        void onPlay(java.util.List<java.io.File> files);
    }

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        decodeFromAssets(name, callback, null);
    }

    /** As above; with nothing decoded there is no audio, so playCallback is never called. */
    public void decodeFromAssets(String name, ParseCompletion callback, PlayCallback playCallback) {
        boolean found;
        try (InputStream in = context.getAssets().open(name)) {
            found = in != null;
        } catch (IOException | RuntimeException e) {
            found = false;
        }
        boolean ok = found;
        main.post(() -> {
            if (callback == null) return;
            if (ok) callback.onComplete(new SVGAVideoEntity(name));
            else callback.onError();
        });
    }
}
