package com.example.PopuWindows

import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import kotlin.jvm.internal.Ref

class SvgaLoadCallback(
    private val imageRef: Ref.ObjectRef<SVGAImageView?>
) : SVGAParser.ParseCompletion {
    /**
     * Each step reads the holder again, so an unset view skips it. Loops is set to 1 before stepToFrame(0,
     * true).
     */
    override fun onComplete(videoItem: SVGAVideoEntity) {
        imageRef.element?.setVideoItem(videoItem)
        imageRef.element?.loops = 1
        imageRef.element?.stepToFrame(0, true)
    }

    /**
     * Left empty, so this callback changes nothing.
     */
    override fun onError() {}
}
