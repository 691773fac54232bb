package compress

import java.io.File

/** Told when a [ChatEventHandler] compression starts, ends with its output file, or fails. */
interface ChatEventDispatcher {
    fun onStart() {}
    fun onSuccess(file: File?)
    fun onError(e: Throwable?) {}
}
