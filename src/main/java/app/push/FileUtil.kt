package app.push

import com.example.config.ActivityViewManager
import java.io.File

object FileUtil {
    
    private const val TAG = "FileUtil"
    /**
     * Computed once, when the object is first used, so the app context must already exist.
     */
    private val dateDir: String = ActivityViewManager.getAppContext().filesDir?.absolutePath + File.separator + "date"

    fun createImageFile(folderName: String, file: String): File? {
        var imageFile: File? = null
        try {
            val dest = File(dateDir + File.separator + folderName)
            if (!dest.exists()) {
                dest.mkdirs()
            }
            val fileName = "IMG_$file.jpg"
            val filePathStr = dest.absolutePath + File.separator + fileName
            imageFile = File(filePathStr)
        } catch (exc: Exception) {
            exc.printStackTrace()
        }
        return imageFile
    }
}
