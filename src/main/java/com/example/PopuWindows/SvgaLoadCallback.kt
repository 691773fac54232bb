package com.example.PopuWindows

import com.opensource.svgaplayer.SVGAImageView
import ja.g_2
import svga.SvgaVideoItem as j_2
import kotlin.jvm.internal.Ref

class SvgaLoadCallback(
    private val imageRef: Ref.ObjectRef<SVGAImageView?>
) : g_2.d_2 {
    /**
     * Each step reads the holder again, so an unset view skips it. Loops is set to 1 before w(0,
     * true).
     */
    override fun b(videoItem: j_2) {
        imageRef.element?.setVideoItem(videoItem)
        imageRef.element?.loops = 1
        imageRef.element?.stepToFrame(0, true)
    }

    /**
     * Left empty, so this callback changes nothing.
     */
    override fun a() {}
}
