/*
 * File and media helpers, all reached through the companion object. They stream HTTP downloads
 * into output streams and copy assets and gift MP4 animations to local storage on background
 * threads. They also measure folder sizes, look up or insert MediaStore rows, copy content Uris
 * into cache files, and save bitmaps or downloaded videos into shared collections.
 * downloadToStream hands the connection stream to copyStream, which closes both streams and
 * deletes the partial target path on failure. The one mutable field, currentDir, is set lazily by
 * createImageFile.
 */
package com.example.config

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import com.example.config.model.gift.GiftModel
import com.tencent.bugly.crashreport.CrashReport
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

// 文件管理
class MediaFileManager {

    companion object MediaHelper {
        /**
         * Camera cache directory, resolved on the first createImageFile call and reused
         * afterwards; folder names are appended to it without adding a separator.
         */
        private var currentDir: String? = null

        private val HEX_DIGITS = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F')

        // assets 中是否存在该文件
        fun assetExists(context : Context, file: String) = context.assets.list("")?.any { it == file } ?: false

        // 下载到输出流
        fun downloadToStream(strUrl: String, stream: OutputStream?, s: String?) {
            var inputStream: InputStream? = null
            try {
                val url = URL(strUrl)
                val conn = url.openConnection() as HttpURLConnection
                // Connecting and each read are limited to 6000 ms.
                conn.connectTimeout = 6000
                conn.readTimeout = conn.connectTimeout
                conn.doInput = true
                // Bypasses the HTTP cache so every call reads the bytes from the server.
                conn.useCaches = false
                conn.connect()
                inputStream = conn.inputStream
                // copyStream closes the caller's output stream on return, so callers cannot write
                // to it afterwards, even after a successful download.
                copyStream(inputStream, stream, s)
            } catch (ex: Exception) {
                ex.printStackTrace()
                // A failed connection or read removes the partial file at s. A null path deletes
                // nothing, which saveVideoToGallery relies on because its target is a MediaStore
                // stream.
                if (s != null) {
                    deleteFile(s)
                }
            } finally {
                try {
                    inputStream?.close()
                } catch (ignore: Exception) {
                }

            }
        }

        // 复制流,出错时删除目标文件
        fun copyStream(inputStream: InputStream?, out: OutputStream?,S:String?) {
            try {
                val localBuffer = ByteArray((1024))
                var len: Int = 0
                if (inputStream != null) {
                    // read returns -1 at end of stream. A null out still drains the input, writing
                    // nothing.
                    while (inputStream.read(localBuffer).also { len = it } != -1) {
                        if (out != null) {
                            out.write(localBuffer, 0, len)
                        }
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                CrashReport.postCatchedException(ex)
                // Both streams are closed before the partial target at S is deleted. The finally
                // block closes them again, and any exception from that second close is swallowed.
                try {
                    inputStream?.close()
                    out?.close()
                    if (S != null) {
                        deleteFile(S)
                    }
                } catch (ignore: Exception) {
                }

            } finally {
                try {
                    inputStream?.close()
                    out?.close()
                } catch (ignore: Exception) {
                }
            }
        }

        // 复制 assets 文件到指定目录
        fun copyAssetFiles(context: Context, dir: String, files: Array<String>, loadSuccess: () -> Unit) {
            // Copies run on a new thread, and loadSuccess runs on that thread only after every
            // file is copied or already present. The first IOException ends the thread without
            // calling loadSuccess, so later files stay uncopied.
            Thread {
                val buffer = ByteArray(4096)
                for (name in files) {
                    try {
                        // Existing files are never overwritten, even when their content differs
                        // from the asset.
                        if (!File("$dir/$name").exists()) {
                            val input = context.assets.open(name)
                            input.use {
                                val output: OutputStream = FileOutputStream("$dir/$name")
                                output.use {
                                    var len = input.read(buffer)
                                    while (len > 0) {
                                        output.write(buffer, 0, len)
                                        len = input.read(buffer)
                                    }
                                }
                            }
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                        return@Thread
                    }
                }
                loadSuccess()
            }.start()
        }

        // 下载礼物动画
        fun downloadGiftAnimations(context : Context, giftList : ArrayList<GiftModel>, loadSuccess : ()->Unit) {
            FileCacheDirs.getDirPath("GIFMP4")
            // Gifts download one after another on the ThreadUtils executor. downloadToStream
            // catches its own errors, and an IOException here only skips that gift, so loadSuccess
            // still runs once after the loop.
            ThreadUtils.execute {
                for (item in giftList) {
                    try {
                        item.animationUrl?.let{url ->
                            if (url.isNotEmpty()) {
                                var localPath = item.MP4Locacl
                                // A generated path is written back to the model, so the existence
                                // check below finds the same file on later runs.
                                if (localPath.isNullOrEmpty()) {
                                    localPath = FileNameGenerator.getMp4Path(item.name)
                                    item.MP4Locacl = localPath
                                }

                                // 不重复下载了
                                if (File(localPath).exists()) return@let

                                // A failed download deletes localPath, so the next run retries
                                // that gift. close runs again here after copyStream has already
                                // closed the stream.
                                FileOutputStream(localPath).let {
                                    MediaFileManager.downloadToStream(item.animationUrl, it, localPath)
                                    it.close()
                                }
                            }
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                loadSuccess()
            }
        }

        // 获取 URL 的路径部分
        fun getUrlPath(urlString: String?): String? {
            // Only the path component is returned, with scheme, host and query string dropped.
            // Null, empty or unparsable input comes back unchanged.
            return try {
                if (urlString == null || urlString.isEmpty()) {
                    return urlString
                }
                val url = URL(urlString)
                url.path
            } catch (e: Throwable) {
                e.printStackTrace()
                urlString
            }
        }

        // 计算文件或目录大小
        fun getFolderSize(path: String): Long {
            if (TextUtils.isEmpty(path)) return 0L

            val file = File(path)
            if (!file.exists()) {
                return 0L
            }
            // A directory's own length() counts as the starting size before its children are
            // added.
            var size = file.length()
            if (!file.isDirectory) {
                return size
            }
            // listFiles returns null for an unreadable directory, leaving only its own length. A
            // StackOverflowError or OutOfMemoryError from deep recursion makes the catching level
            // report 0 for its whole directory, and its parent keeps summing.
            file.listFiles()?.let{
                for (item in it) {
                    try {
                        size += getFolderSize(item.absolutePath)
                    } catch (e: StackOverflowError) {
                        e.printStackTrace()
                        return 0L
                    } catch (e: OutOfMemoryError) {
                        e.printStackTrace()
                        return 0L
                    }
                }
            }
            return size
        }

        // 获取文件在媒体库中的 Uri,不存在时插入
        fun getMediaUri(context: Context, videoFile: File): Uri? {
            try {
                val path = videoFile.absolutePath
                val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                val projection = arrayOf(MediaStore.Images.Media._ID)
                val selection = MediaStore.Images.Media.DATA + "=? "
                val selectionArgs = arrayOf(path)
                // Finds the image row whose DATA column equals the file's absolute path.
                val cursor = context.contentResolver.query(uri, projection, selection, selectionArgs, null)

                try {
                    if (cursor!=null&&cursor.moveToFirst()) {
                        val id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
                        val baseUri = Uri.parse("content://media/external/images/media")
                        return Uri.withAppendedPath(baseUri, id.toString())
                    } else {
                        if (videoFile.exists()) {
                            val values = ContentValues()
                            values.put(MediaStore.Images.Media.DATA, path)
                            // A missing row is inserted with only its path set; a file that does
                            // not exist gives null, as does any exception.
                            return context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                        } else {
                            return null
                        }
                    }
                } finally {
                    // Closes the cursor on each of the three return paths above.
                    cursor?.close()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }

        // 获取 Uri 对应的文件路径
        fun getRealPath(context: Context, uri: Uri, callback: (String?) -> Unit, error: () -> Unit) {
            // From API 29 the content is copied to a cache file on a worker thread, and callback
            // runs on the UI thread. copyUriToTempFile catches its own errors, so a failed copy
            // reaches callback as null. error runs on the worker thread. On older versions the
            // path is resolved synchronously on the caller's thread.
            if (Build.VERSION.SDK_INT > 28) {
                ThreadUtils.execute {
                    try {
                        var path = MediaFileManager.copyUriToTempFile(context, uri)
                        ThreadUtils.runOnUiThread {
                            callback(path)
                        }
                    } catch (e: Exception) {
                        CrashReport.postCatchedException(e)
                        error()
                    }
                }
            } else {
                callback(ImageUriResolver.getPath(context, uri))
            }
        }

        // 将 Uri 内容复制到临时文件
        fun copyUriToTempFile(context: Context, uri: Uri): String? {
            // The name is im followed by the current milliseconds and .bat, placed in the IMAGESRC
            // cache directory.
            val picName = "im" + System.currentTimeMillis() + ".bat"
            val path = FileCacheDirs.getDirPath("IMAGESRC")+ File.separator+picName
            var s: InputStream? = null
            var fos: FileOutputStream? = null
            try {
                // If openInputStream yields null, an empty file is still created and its path
                // returned.
                s = context.contentResolver?.openInputStream(uri)
                val f = File(path)
                f.createNewFile()
                fos = FileOutputStream(f)
                val buff = ByteArray(1024)
                var size = 0
                if (s != null) {
                    while (s.read(buff).also { size = it } != -1) {
                        fos.write(buff, 0, size)
                    }
                }
                return path
            } catch (e: Exception) {
                e.printStackTrace()
                CrashReport.postCatchedException(e)
            } finally {
                try {
                    s?.close()
                    fos?.close()
                } catch (ignore: Exception) {
                }

            }
            // Null is returned only after an exception while opening, creating or copying.
            return null
        }

        // 创建文件
        fun createImageFile(folderName: String): File? {
            return try {
                // 首次使用时初始化存储目录
                if (currentDir == null) {
                    currentDir = FileCacheDirs.getDirPath("Camera")
                }
                val dir = File(currentDir + folderName)
                if (!dir.exists()) {
                    // Only the directory is created here; the returned File is a path for the
                    // caller to write, not an existing file.
                    dir.mkdirs()
                }

                // The timestamp has second resolution and is formatted with Locale.US, so its
                // digits are always ASCII.
                val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
                val imgName = "IMG_$timeStamp.jpg"
                File("""${dir.absolutePath}${File.separator}$imgName""")
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        /**
         * @param bitmap  the bitmap to save
         * @param context the context to save bitmap
         */
        // 存储相册
        fun saveBitmapToGallery(context: Context, bitmap: Bitmap) {
            try {
                val values = ContentValues()
                // The display name is the current milliseconds followed by img.png. RELATIVE_PATH,
                // honoured from API 29, places the image in a subfolder of Pictures.
                values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis().toString() + "img.png")
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "Ukaku")
                val insertUri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                if (TextUtils.isEmpty(insertUri.toString())) {
                    return
                }
                if (insertUri != null) {
                    val outputStream = context.contentResolver.openOutputStream(insertUri)
                    outputStream?.use {
                        // PNG is lossless, so compress ignores the quality value of 100.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // 存储相册
        fun saveVideoToGallery(context: Context, strUrl: String) {
            try {
                val values = ContentValues()
                values.put(MediaStore.Video.Media.DISPLAY_NAME, System.currentTimeMillis().toString() + "video.mp4")
                values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
                // As with bitmaps, the video goes into a subfolder of Movies, named by the current
                // milliseconds.
                values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + File.separator + "Ukaku")
                val insertUri = context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
                if (TextUtils.isEmpty(insertUri.toString())) {
                    return
                }
                if (insertUri != null) {
                    val outputStream = context.contentResolver.openOutputStream(insertUri)
                    outputStream.use {
                        // The video is downloaded straight into the MediaStore stream; copyStream
                        // closes it, and use closes it again.
                        MediaFileManager.downloadToStream(strUrl, it, null)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        //删除指定文件
        fun deleteFile(path: String) {
            // Removes only regular files. Empty paths, missing paths and directories are left
            // alone, and the result of delete is ignored.
            if (TextUtils.isEmpty(path)) return
            val file = File(path)
            if (file.exists() && file.isFile) {
                file.delete()
            }
        }

    }
}
