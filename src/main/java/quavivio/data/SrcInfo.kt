/*
 * Copies a Src's id, type, load type, tag and bitmap into private fields at construction, plus a
 * callback set separately. Reassigning the Src's fields later does not change these copies.
 */
package quavivio.data

import android.graphics.Bitmap
import com.tencent.qgame.animplayer.mix.Src
import quavivio.callback.SrcCallback

class SrcInfo(src: Src) {
    private var srcKey: String = ""
    private var srcType: Src.SrcType = Src.SrcType.UNKNOWN
    private var loadType: Src.LoadType = Src.LoadType.UNKNOWN
    private var url: String = ""
    /**
     * Holds the same Bitmap reference as the Src, so changes to that bitmap's pixels are seen by
     * both.
     */
    private var bitmap: Bitmap? = null
    private var callback: SrcCallback? = null

    fun setCallback(callback: SrcCallback?) {
        this.callback = callback
    }

    init {
        srcKey = src.srcId
        srcType = src.srcType
        loadType = src.loadType
        // The url field takes the Src's srcTag.
        url = src.srcTag
        bitmap = src.bitmap
    }
}
