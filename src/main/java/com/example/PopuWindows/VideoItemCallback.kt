package com.example.PopuWindows

import com.opensource.svgaplayer.SVGAImageView
import ja.g_2
import svga.SvgaVideoItem as j_2
import kotlin.jvm.internal.Ref

class VideoItemCallback(private val svgaView: Ref.ObjectRef<SVGAImageView>) :
    g_2.d_2 {
    override fun a() {}

    /**
     * Sets the item and a loop count of 1 on the view in the ref, if one is set.
     */
    override fun b(videoItem: j_2) {
        svgaView.element?.setVideoItem(videoItem)
        svgaView.element?.setLoops(1)
        svgaView.element?.stepToFrame(0, true)
    }
}
