package app.screencapture

import android.os.Handler
import android.os.Looper
import app.constants.PrefKeys
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

/**
 * Uploads the user's files (avatars, photos, videos, screenshots) to the app's server
 * ([PrefKeys.debugBaseUrl] + [UPLOAD_PATH]) and tells the listener, on the main thread, the URL the
 * server answers with. Each upload can be cancelled by its local path.
 */
class UploadManager private constructor() {

    interface UploadListener {
        fun onStart(path: String?) {}
        fun onProgress(currentBytes: Long, totalBytes: Long) {}
        fun onSuccess(url: String?) {}
        fun onFailure(error: String?) {}
        fun onMessage(message: String?) {}
        /** The cover of a [setPictures] upload is up, at this URL. */
        fun onCoverSuccess(url: String?) {}
    }

    private var client: OkHttpClient? = null
    private val calls = ConcurrentHashMap<String, Call>()
    private val main = Handler(Looper.getMainLooper())

    /** Opens the connection pool used by the next uploads. */
    fun prepare() {
        if (client == null) client = OkHttpClient()
    }

    fun upload(type: String, path: String, listener: UploadListener) {
        prepare()
        val file = File(path)
        val base = PrefKeys.debugBaseUrl()
        if (base == null || !file.isFile) {
            main.post { listener.onFailure(if (base == null) "no upload server" else "no file $path") }
            return
        }
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("type", type)
            .addFormDataPart("file", file.name, file.asRequestBody("application/octet-stream".toMediaTypeOrNull()))
            .build()
        val request = Request.Builder().url(base.trimEnd('/') + "/" + UPLOAD_PATH).post(body).build()
        val call = client!!.newCall(request)
        calls[path] = call
        main.post { listener.onStart(path) }
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                calls.remove(path)
                if (!call.isCanceled()) main.post { listener.onFailure(e.message) }
            }

            override fun onResponse(call: Call, response: Response) {
                calls.remove(path)
                val text = response.use { it.body?.string() }
                val url = try {
                    text?.let { JSONObject(it).optJSONObject("data")?.optString("url") }
                } catch (e: Exception) {
                    null
                }
                main.post {
                    listener.onProgress(file.length(), file.length())
                    if (response.isSuccessful && !url.isNullOrEmpty()) listener.onSuccess(url)
                    else listener.onFailure("upload failed: ${response.code}")
                }
            }
        })
    }

    fun uploadFile(type: String, path: String, listener: UploadListener) = upload(type, path, listener)

    /** Uploads a video and its cover together: the video's URL goes to onSuccess, the cover's to onCoverSuccess. */
    fun setPictures(videoPath: String, coverPath: String, listener: UploadListener) {
        upload("", videoPath, listener)
        upload("", coverPath, object : UploadListener {
            override fun onSuccess(url: String?) = listener.onCoverSuccess(url)
            override fun onFailure(error: String?) = listener.onFailure(error)
        })
    }

    fun cancelUpload(path: String?) {
        if (path != null) calls.remove(path)?.cancel()
    }

    fun cancelAll() {
        calls.values.forEach { it.cancel() }
        calls.clear()
    }

    /** Cancels what is running and lets go of the connection pool. */
    fun release() {
        cancelAll()
        client = null
    }

    companion object {
        const val UPLOAD_PATH = "api/v1/device/upload"

        @get:JvmName("instanceValue")
        val instance: UploadManager by lazy { UploadManager() }

        @JvmStatic
        fun getInstance(): UploadManager = instance
    }
}
