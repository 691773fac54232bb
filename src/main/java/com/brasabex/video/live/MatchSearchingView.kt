/*
 * Shows a match's searching screen. show() inflates the layout into the container, then copies the
 * match_searching.mp4 asset into an external files directory. The copy's callback configures the
 * AnimView as looping, muted and stretched to fit. It then starts a background thread that plays
 * the copied file, and playback is skipped if the file does not exist. setTipText and
 * setTipVisibility drive the tip label, and stopAnimation halts playback.
 */
package com.brasabex.video.live

import android.content.Context
import android.os.Environment
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.example.config.MediaFileManager
import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.AnimView
import com.tencent.qgame.animplayer.inter.IAnimListener
import com.tencent.qgame.animplayer.util.ScaleType
import java.io.File

class MatchSearchingView(view: ViewGroup, context: Context) {
    private var container: ViewGroup? = view
    private var context: Context? = context
    private var animView: AnimView? = null
    private var leftTipView: TextView? = null
    private val videoFileName = "match_searching.mp4"


    // App-specific external files dir, falling back to shared external storage
    private val cacheDirLazy = lazy {
        // Both the asset copy and the playback path read this value, so they resolve to the same
        // directory.
        context?.getExternalFilesDir(null)?.absolutePath
            ?: Environment.getExternalStorageDirectory().path
    }

    fun show() {
        val ctx = this.context ?: return
        val parentContainer = this.container
        val searchingView = LayoutInflater.from(ctx)
            .inflate(R.layout.layout_match_searching, null)

        animView = searchingView.findViewById(R.id.searching_anim_view)
        leftTipView = searchingView.findViewById(R.id.left_tip_tv)

        // Runs before the view is attached to the container. Playback setup waits for the copy's
        // callback rather than happening here.
        extractResources(videoFileName)

        parentContainer?.removeAllViews()
        parentContainer?.addView(searchingView)
    }

    fun setTipText(text: String) {
        leftTipView?.text = text
    }

    fun setTipVisibility(visibility: Int) {
        leftTipView?.visibility = visibility
    }

    fun loadVideoAsync() {
        // Each call spawns its own thread, which calls startPlay off the calling thread.
        Thread {
            playVideoFromFile()
        }.start()
    }

    fun stopAnimation() {
        animView?.stopPlay()
    }

    private fun setupAnimView() {
        // With Int.MAX_VALUE loops, the animation keeps repeating until stopAnimation is called.
        animView?.setLoop(Int.MAX_VALUE)
        animView?.setMute(true)

        animView?.setScaleType(ScaleType.FIT_XY)

        animView?.setAnimListener(object : IAnimListener {
            override fun onVideoStart() {}

            override fun onVideoComplete() {}

            override fun onVideoDestroy() {}

            override fun onFailed(errorType: Int, errorMsg: String?) {}

            override fun onVideoRender(frameIndex: Int, frameFile: AnimConfig?) {}
        })

        loadVideoAsync()
    }

    private fun getSearchDirectory() = cacheDirLazy.value

    // Copies the asset into the search directory, then sets up playback
    private fun extractResources(resourceName: String?) {
        // A null or empty name skips both the copy and the playback setup.
        if (resourceName.isNullOrEmpty()) return

        val filesToCopy = arrayOf(resourceName)
        context?.let { ctx ->
            MediaFileManager.copyAssetFiles(
                ctx,
                getSearchDirectory(),
                filesToCopy
            ) {
                setupAnimView()
            }
        }
    }

    private fun playVideoFromFile() {
        val videoFile = File("${getSearchDirectory()}/$videoFileName")
        // If the copy has not produced the file, nothing plays and no error is reported.
        if (videoFile.exists()) {
            animView?.startPlay(videoFile)
        }
    }

    companion object
}
