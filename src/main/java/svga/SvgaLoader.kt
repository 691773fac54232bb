package svga

import android.content.Context
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

/** Decodes an SVGA animation from the app's assets and hands it to the callback. */
class SvgaLoader(context: Context?) {

    /**
     * Told when the animation is decoded or fails. Callers implement the pair of names they
     * use: onComplete, onSuccess, onLoaded, onVideoItemLoaded, onVideoLoaded or b for the
     * animation; onError, onFailure or a for a failure.
     */
    interface SvgaLoadCallback : SVGAParser.ParseCompletion {
        fun onSuccess(videoItem: SVGAVideoEntity) {}
        fun onLoaded(videoItem: SVGAVideoEntity) {}
        fun onVideoItemLoaded(videoItem: SVGAVideoEntity) {}
        fun onVideoLoaded(videoItem: SVGAVideoEntity) {}
        fun b(videoItem: SVGAVideoEntity) {}
        fun onFailure() {}
        fun a() {}

        override fun onComplete(videoItem: SVGAVideoEntity) {
            onSuccess(videoItem); onLoaded(videoItem); onVideoItemLoaded(videoItem); onVideoLoaded(videoItem); b(videoItem)
        }

        override fun onError() {
            onFailure(); a()
        }
    }

    private val parser = SVGAParser(context)

    fun decodeFromAssets(name: String, callback: SVGAParser.ParseCompletion) {
        parser.decodeFromAssets(name, callback)
    }

    fun load(name: String, callback: SVGAParser.ParseCompletion) = decodeFromAssets(name, callback)
    fun loadFromAssets(name: String, callback: SVGAParser.ParseCompletion) = decodeFromAssets(name, callback)
    fun decode(name: String, callback: SVGAParser.ParseCompletion) = decodeFromAssets(name, callback)
}
