/*
 * Tracks the app's activities and the view attached to each activity's window. init stores the
 * application context, reads two environment flags and registers ActivityLifecycleListener. That
 * listener's callbacks keep activityStack, the soft reference to the resumed activity and the two
 * view maps in step. addViewToCurrentActivity attaches a view to the resumed activity's decor view
 * and records it under that activity's simple class name. The remove methods and the resume and
 * destroy callbacks detach it and drop the record. init must run before any member that reads
 * appContext.
 */
package com.example.config

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import api.NullSafeAdapterFactory
import app.constants.PrefKeys
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.tencent.bugly.crashreport.CrashReport
import java.lang.ref.SoftReference
import java.util.concurrent.ConcurrentHashMap

object ActivityViewManager {
    /**
     * The JVM getter is renamed so it does not clash with the explicit getAppContext below, and
     * the other JvmName annotations here do the same for their getters. Reading appContext before
     * init has run throws UninitializedPropertyAccessException.
     */
    @get:JvmName("appContextValue")
    lateinit var appContext: Context
    fun getAppContext(): Context = appContext
    fun appContext(): Context = appContext
    fun getContext(): Context = appContext

    @get:JvmName("instanceValue")
    val instance: ActivityViewManager get() = this
    fun getInstance(): ActivityViewManager = this
    /**
     * Held softly so this object does not keep a resumed activity alive; currentActivity is null
     * before the first resume or after the reference is cleared.
     */
    private var activityRef: SoftReference<Activity>? = null

    /**
     * Added to on create and removed on destroy, so it holds only activities created after init
     * registered the listener, in creation order.
     */
    val activityStack = mutableListOf<Activity>()

    // Views added to an activity's decor view, keyed by the activity's simple class name:
    // views added without a type go to overlayViews, typed ones to inlineViews.
    val overlayViews = ConcurrentHashMap<String, View>()
    val inlineViews = ConcurrentHashMap<String, View>()

    private val defaultTag = "default"
    private val commonTag = "Common"
    val gson: Gson = GsonBuilder()
        .registerTypeAdapterFactory(NullSafeAdapterFactory<Any>())
        .create()
    /**
     * Passed as the type argument when removing inline views, so that removal clears inlineViews
     * rather than overlayViews.
     */
    val typeCode = "2"

    fun setActivityRef(reference: SoftReference<Activity>?) {
        this.activityRef = reference
    }
    val currentActivity: Activity? @JvmName("currentActivityValue") get() = activityRef?.get()
    fun getCurrentActivity(): Activity? = currentActivity
    fun currentActivity(): Activity? = currentActivity

    val currentAppCompatActivity: AppCompatActivity? @JvmName("currentAppCompatActivityValue") get() = currentActivity as? AppCompatActivity
    fun getCurrentAppCompatActivity(): AppCompatActivity? = currentAppCompatActivity
    val isAppInForeground: Boolean @JvmName("appInForegroundValue") get() = isAppInForeground()

    private val pageNames = mutableMapOf(
        "LiveActivity" to "video_chat",
        "ChatDetailActivity" to "Dialogue",
        "PlayVideoNewActivity" to "video_call",
        "HomePageActivity" to "home_page")

    /**
     * Maps an activity's simple class name to a page name; names without a mapping come back
     * unchanged, so "SettingsActivity" returns "SettingsActivity".
     */
    fun getPageName(activityName: String): String {
        return pageNames[activityName] ?: activityName
    }
    class ActivityLifecycleListener : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            activityStack.add(activity)
        }

        /**
         * Drops the activity from the stack and tries to remove any view recorded under its class
         * name; removeViewFromActivity does nothing if the activity is finishing.
         */
        override fun onActivityDestroyed(activity: Activity) {
            activityStack.remove(activity)

            val overlay = overlayViews[activity::class.java.simpleName]
            overlay?.let { removeViewFromActivity(activity, it) }

            val inline = inlineViews[activity::class.java.simpleName]
            inline?.let { removeViewFromActivity(activity, it, typeCode) }
        }

        override fun onActivityResumed(activity: Activity) {
            setActivityRef(SoftReference(activity))

            updateActivityRef(SoftReference(activity))

            // Resuming an activity takes down any view recorded for its class, so views added with
            // addViewToCurrentActivity do not survive a return to that activity.
            val overlay = overlayViews[activity::class.java.simpleName]
            overlay?.let { removeViewFromActivity(activity, it) }

            val inline = inlineViews[activity::class.java.simpleName]
            inline?.let { removeViewFromActivity(activity, it, typeCode) }
        }

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {}


        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }

    /**
     * Removes both recorded views for the activity's class, each only if it is still a child of
     * the decor view.
     */
    fun clearViews(activity: Activity) {

        val overlay = overlayViews[activity::class.java.simpleName]
        overlay?.let { removeViewFromActivity(activity, it) }

        val inline = inlineViews[activity::class.java.simpleName]
        inline?.let { removeViewFromActivity(activity, it, typeCode) }
    }

    fun updateActivityRef(reference: SoftReference<Activity>) {
        this.activityRef = reference
    }

    /**
     * True only when a running process with foreground importance has the same name as the app's
     * package; a null process list or any exception gives false.
     */
    fun isAppInForeground(): Boolean {
        try {
            val activityManager = appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val appProcesses = activityManager.runningAppProcesses ?: return false
            for (appProcess in appProcesses) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName == appContext.packageName) {
                    return true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * appContext is set first because later members read it, the two environment flags default to
     * false when unset, and only activities created after the listener is registered reach
     * activityStack.
     */
    fun init(appContext: Application) {
        this.appContext = appContext
        PrefKeys.setPrimaryEnv(PreferenceStore.getInstance().getBoolean(PrefKeys.EnvFlag.primaryKey(), false))
        PrefKeys.setSecondaryEnv(PreferenceStore.getInstance().getBoolean(PrefKeys.EnvFlag.secondaryKey(), false))
        appContext.registerActivityLifecycleCallbacks(ActivityLifecycleListener())
    }

    /**
     * True only when the stack holds exactly one activity and it is a HomePageActivity; an empty
     * stack gives false.
     */
    fun isHomePageOnly(): Boolean {
        return activityStack.size == 1 && activityStack[0]::class.java.simpleName == "HomePageActivity"
    }

    /**
     * The finally block clears the stack and ends the process with System.exit(0) even if
     * finishing an activity throws.
     */
    fun exitApp() {
        try {
            for (activity in activityStack) {
                activity.finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            activityStack.clear()
            System.exit(0)
        }
    }


    /**
     * Skips finishing activities. The map entry is dropped only when the view really is a child of
     * the decor view; an empty type clears overlayViews, any other type clears inlineViews.
     */
    fun removeViewFromActivity(activity: Activity, view: View, type: String = "") {
        if (activity.isFinishing) return
        val rootView = activity.window.decorView as ViewGroup

        if (rootView.indexOfChild(view) != -1) {
            rootView.removeView(view)
            if (type.isEmpty()) {
                overlayViews.remove(activity::class.java.simpleName)
            } else {
                inlineViews.remove(activity::class.java.simpleName)
            }
        }
    }

    /**
     * Works like removeViewFromActivity but on the activity held by activityRef, and returns
     * without change if that reference is null or cleared.
     */
    fun removeViewFromCurrentActivity(view: View, type: String = "") {
        val activity = activityRef?.get() ?: return
        if (activity.isFinishing) {return}
        val rootView = activity.window.decorView as ViewGroup

        if (rootView.indexOfChild(view) != -1) {
            rootView.removeView(view)
            if (type.isEmpty()) {
                overlayViews.remove(activity::class.java.simpleName)
            } else {
                inlineViews.remove(activity::class.java.simpleName)
            }
        }
    }

    /**
     * Attaches the view to the resumed activity's decor view and records it, replacing any earlier
     * record for the same class name; an empty type records it in overlayViews, any other type in
     * inlineViews.
     */
    fun addViewToCurrentActivity(view: View, type: String ="") {
        val activity = activityRef?.get() ?: return
        // Live activities only get the view when the config allows it
        if (activity::class.java.simpleName.contains("LiveActivity") && !CommonConfig.getInstance().isFavorite) return
        if (activity.isFinishing) {return}

        // A view that still has a parent cannot be added to another ViewGroup, so it is detached
        // first; a failure there is reported to Bugly and the add is still tried.
        val parentView = view.parent
        if (parentView != null) {
            try {
                (parentView as ViewGroup).removeView(view)
            } catch (e: Exception) {
                CrashReport.postCatchedException(e)
            }
        }
        val rootView = activity.window.decorView as ViewGroup
        rootView.addView(view)
        if (type.isEmpty()) {
            overlayViews[activity::class.java.simpleName] = view
        } else {
            inlineViews[activity::class.java.simpleName] = view
        }
    }
}
