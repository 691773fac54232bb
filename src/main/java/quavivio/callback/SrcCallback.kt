package quavivio.callback

/** Set on a [quavivio.data.SrcInfo] to be told about its source. */
interface SrcCallback
