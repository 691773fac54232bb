/*
 * Downloads an image from a URL, turns it into a JPEG file in app storage, records where it is,
 * and starts its upload. saveAvatar is the entry point: it queues downloadAndSave on ThreadUtils,
 * which fetches and decodes the image and then calls saveBitmap. The success lambda stores the
 * file's media URI and path in preferences and CommonConfig, then hands the path to UploadManager
 * with an AvatarUploadCallback. Download errors are only printed, and the failed lambda passed
 * here is empty, so a failure ends with nothing saved.
 */
package app.push

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.example.config.CommonConfig
import com.example.config.DeviceIdentity
import com.example.config.MediaFileManager
import com.example.config.PreferenceStore
import com.example.config.ThreadUtils
import app.constants.PrefKeys
import app.screencapture.UploadManager
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

object AvatarSaver {

    private fun downloadAndSave(avatar: String, context: Context, name: String) {
        try {
            val url = URL(avatar)
            val connection = url.openConnection() as HttpURLConnection
            val bitmap = try {
                connection.doInput = true
                connection.connect()
                val stream = connection.inputStream
                // decodeStream returns null for bytes it cannot decode, and `use` closes the
                // stream. The finally block disconnects even when reading throws.
                stream.use { BitmapFactory.decodeStream(it) }
            } finally {
                connection.disconnect()
            }
            // An undecodable image stops here with no file written and no upload.
            if (bitmap == null) return
            saveBitmap(bitmap, { path, _ ->
                val uri = MediaFileManager.getMediaUri(context, File(path))
                // If no media URI can be resolved, the preferences keep their old values, but the
                // upload below still runs.
                uri?.let {
                    val sp = PreferenceStore.getDefault()
                    sp.putString(PrefKeys.ConfigKeyHolder.getAvatarUriKey(), it.toString())
                    CommonConfig.getInstance().secondaryValue = it.toString()
                    sp.putString(PrefKeys.ConfigKeyHolder.getAvatarPathKey(), path)
                }
                UploadManager.getInstance().upload("", path, AvatarUploadCallback(name, avatar))
            }, {
            })
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun saveAvatar(context: Context, avatar: String, name: String) {
        ThreadUtils.execute { downloadAndSave(avatar, context, name) }
    }

    fun saveBitmap(bitmap: Bitmap, success: (String, String) -> Unit, failed: (String) -> Unit) {
        try {
            // The name depends only on the device ID, so every call writes the same
            // icon/IMG_<deviceId>.jpg and replaces the previous avatar.
            val file = FileUtil.createImageFile("icon", DeviceIdentity.getDeviceId())
            if (file != null) {
                if (!file.exists()) {
                    file.createNewFile()
                }
                val outputStream = FileOutputStream(file)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                outputStream.flush()
                outputStream.close()
                // The second argument is always "1"; the success lambda in downloadAndSave ignores
                // it.
                success(file.absolutePath, "1")
            } else {
                failed("create filed failed")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            failed(e.message.toString())
        }
    }
}
