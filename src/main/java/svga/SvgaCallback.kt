package svga

/** The app's name for an SVGA player's playback callback. */
typealias SvgaCallback = com.opensource.svgaplayer.SVGACallback
