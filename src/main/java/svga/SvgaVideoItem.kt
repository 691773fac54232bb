package svga

/** The app's name for a decoded SVGA animation. */
typealias SvgaVideoItem = com.opensource.svgaplayer.SVGAVideoEntity
