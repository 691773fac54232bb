// Stand-in for GSYVideoPlayer's exo2 module (tv.danmaku.ijk.media.exo2), which no registry serves.
package tv.danmaku.ijk.media.exo2;

import android.content.Context;
import android.net.Uri;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import java.io.File;
import java.util.Map;

/** Makes ExoPlayer (served) media sources for a url. */
public class ExoSourceManager {
    private final Context context;

    private ExoSourceManager(Context context, Map<String, String> mapHeadData) {
        this.context = context.getApplicationContext();
    }

    public static ExoSourceManager newInstance(Context context, Map<String, String> mapHeadData) {
        return new ExoSourceManager(context, mapHeadData);
    }

    /** A progressive source for dataSource (file, asset or http); caching is not kept. */
    public MediaSource getMediaSource(String dataSource, boolean preview, boolean cacheEnable, boolean isLooping,
            File cacheDir, String overrideExtension) {
        DefaultDataSource.Factory factory = new DefaultDataSource.Factory(context);
        return new ProgressiveMediaSource.Factory(factory).createMediaSource(MediaItem.fromUri(Uri.parse(dataSource)));
    }
}
