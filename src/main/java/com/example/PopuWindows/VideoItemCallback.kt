/*
 * Parse callback that loads a finished SVGA animation into the referenced view, limits it to one
 * loop and steps it to frame 0; parse errors are silently ignored.
 */
package com.example.PopuWindows

import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import kotlin.jvm.internal.Ref

class VideoItemCallback(private val svgaView: Ref.ObjectRef<SVGAImageView>) :
    SVGAParser.ParseCompletion {
    override fun onError() {}

    override fun onComplete(videoItem: SVGAVideoEntity) {
        // Each call re-reads the reference and is skipped while the view is null.
        svgaView.element?.setVideoItem(videoItem)
        svgaView.element?.setLoops(1)
        // The true flag starts playback from the first frame.
        svgaView.element?.stepToFrame(0, true)
    }
}
