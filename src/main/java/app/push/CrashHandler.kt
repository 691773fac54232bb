/*
 * Turns uncaught exceptions into a crash log and an app restart. init must run first: it remembers
 * the previous default handler and installs this singleton in its place. On a crash, the handler
 * records the crash time and pauses sound. If a previous handler exists, it also reports a crash
 * event, collects device fields and writes a log file under the "crash" cache dir. Both paths then
 * schedule LandingActivity to relaunch about 100 ms later and kill the process.
 */
package app.push

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Process
import app.constants.PrefKeys
import analytics.EventReporter
import com.example.config.FileCacheDirs
import com.example.config.CommonConfig
import com.example.config.DeviceIdentity
import com.example.config.Logger
import com.example.config.PreferenceStore
import com.example.config.base.SoundEffectManager
import com.example.config.log.umeng.log.SensorsLogConst
import java.io.File
import java.io.FileOutputStream
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import lover.heart.date.sweet.sweetdate.App
import lover.heart.date.sweet.sweetdate.landing.LandingActivity
import org.json.JSONObject

class CrashHandler private constructor() : Thread.UncaughtExceptionHandler {

    /**
     * Stays null until init runs, or if no handler was installed before; its presence decides
     * which branch uncaughtException takes.
     */
    private var defaultHandler: Thread.UncaughtExceptionHandler? = null
    /**
     * Its only use is as the argument to collectDeviceInfo, which ignores it.
     */
    private var appContext: Context? = null

    /**
     * Filled by collectDeviceInfo and appended after the stack traces in saveCrashLog; entries are
     * overwritten, not cleared, between calls.
     */
    private val deviceInfo = HashMap<String, String>()
    /**
     * Gives file names like crash-<yyyy-MM-dd-HH-mm-ss>-<millis>.log; the millisecond suffix keeps
     * two crashes in the same second apart.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US)

    companion object {
        private val INSTANCE = CrashHandler()
        private const val TAG = "CrashHandler"

        @JvmStatic
        fun getInstance(): CrashHandler = INSTANCE
    }

    /**
     * Returns false only for a null throwable. A failed analytics report is caught, so the device
     * info and log file are still written.
     */
    private fun handleException(ex: Throwable?): Boolean {
        if (ex == null) {
            return false
        }
        val json = JSONObject()
        try {
            json.put("page_router", CommonConfig.getInstance().dialogText)
            EventReporter.getInstance().reportEvent(SensorsLogConst.Tasks.CRASH, json)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        collectDeviceInfo(appContext)
        saveCrashLog(ex)
        return true
    }

    private fun saveCrashLog(ex: Throwable): String? {
        ex.printStackTrace()
        val sb = StringBuffer()
        var throwable: Throwable? = ex
        val result = StringWriter()
        val printWriter = PrintWriter(result)
        // printStackTrace already prints "Caused by" sections, so each cause also appears a second
        // time as its own trace.
        while (throwable != null) {
            throwable.printStackTrace(printWriter)
            throwable = throwable.cause
        }
        printWriter.close()
        val message = result.toString()
        sb.append(message)
        for ((key, value) in deviceInfo.entries) {
            sb.append("$key=$value\n")
        }
        try {
            val timestamp = System.currentTimeMillis()
            val time = dateFormat.format(Date())
            val fileName = "crash-$time-$timestamp.log"
            val path = FileCacheDirs.getDir("crash")
            val dir = File(path)
            if (!dir.exists()) {
                dir.mkdirs()
            }
            // The path and name are joined with no separator, so the log lands inside the dir only
            // if getDir returns a path ending in one.
            val fos = FileOutputStream(path + fileName)
            fos.write(sb.toString().toByteArray())
            fos.close()
            return fileName
        } catch (e: Exception) {
            Logger.e(TAG, "an error occured while writing file...", e)
        }
        // Null means the write failed; handleException ignores the returned name either way.
        return null
    }

    fun collectDeviceInfo(context: Context?) {
        // These version values are fixed strings, not read from the package.
        deviceInfo.put("versionName", "1.3.50")
        deviceInfo.put("versionCode", "350")
        deviceInfo.put("udid", DeviceIdentity.getDeviceId())
        val fields = Build::class.java.declaredFields
        for (field in fields) {
            try {
                field.setAccessible(true)
                // Build's constants are static, so get(null) works for them; any field that throws
                // is logged and skipped.
                deviceInfo[field.name] = field.get(null).toString()
                Logger.i(TAG, "${field.name} : ${field.get(null)}")
            } catch (e: Exception) {
                Logger.e(TAG, "an error occured when collect crash info", e)
            }
        }
    }

    fun init(context: Context) {
        appContext = context
        // The previous handler must be read before replacing it. A second init call would capture
        // this instance itself as defaultHandler.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(thread: Thread, ex: Throwable) {
        // The crash time is stored first, before any step that could itself fail.
        PreferenceStore.getDefault().putLong(PrefKeys.ConfigKeyHolder.getCrashTimeKey(), System.currentTimeMillis())
        SoundEffectManager.getInstance().pausePlayback()
        if (defaultHandler != null) {
            handleException(ex)
            //重启app
            val intent = Intent(App.getInstance(), LandingActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending restart;
            // FLAG_IMMUTABLE is required on newer Android versions.
            val restartIntent = PendingIntent.getActivity(
                App.getInstance(),
                0,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val mgr = App.getInstance().getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // RTC with a zero-length window asks for delivery 100 ms from now without waking the
            // device.
            mgr.setWindow(
                AlarmManager.RTC,
                System.currentTimeMillis() + 100,
                0,
                restartIntent
            )
            if (defaultHandler != null) {
                // The alarm is already set, so the restart still happens even if the previous
                // handler ends the process before killProcess runs.
                defaultHandler!!.uncaughtException(thread, ex)
            }
            Process.killProcess(Process.myPid())
        } else {
            val intent = Intent(App.getInstance(), LandingActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val restartIntent = PendingIntent.getActivity(
                App.getInstance(),
                0,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val mgr = App.getInstance().getSystemService(Context.ALARM_SERVICE) as AlarmManager
            mgr.setWindow(
                AlarmManager.RTC,
                System.currentTimeMillis() + 100,
                0,
                restartIntent
            )
            Process.killProcess(Process.myPid())
        }
    }
}
