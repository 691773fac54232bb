// Stand-in for AndroidAutoSize (me.jessyan.autosize), which no registry serves: a small replacement that scales density to the design width.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.util.DisplayMetrics;

/** Sets each activity's density so that the design width (meta-data design_width_in_dp, 360 by default) fills the screen. */
public final class AutoSize {
    private static volatile boolean initialized;
    private static float calculateDensity;

    private AutoSize() {}

    public static boolean checkInit() {
        return initialized;
    }

    public static synchronized void checkAndInit(Application application) {
        if (initialized) return;
        AutoSizeConfig.getInstance().init(application);
        initialized = true;
    }

    /** The density computed at the last adaptation; 0 before any. */
    public static float getCalculateDensity() {
        return calculateDensity;
    }

    static void autoConvertDensity(Activity activity, int designWidthInDp) {
        // The window asks for resources while the activity is attached, before it has its application.
        if (activity.getApplication() == null) return;
        DisplayMetrics system = activity.getApplication().getResources().getDisplayMetrics();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        float fontScale = AutoSizeConfig.getInstance().initScaledDensity / AutoSizeConfig.getInstance().initDensity;
        float density = (float) Math.min(system.widthPixels, system.heightPixels) / designWidthInDp;
        calculateDensity = density;
        for (DisplayMetrics m : new DisplayMetrics[] {metrics, system}) {
            m.density = density;
            m.scaledDensity = density * fontScale;
            m.densityDpi = (int) (density * 160);
        }
    }

    static void cancelAdapt(Activity activity) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        for (DisplayMetrics m : new DisplayMetrics[] {activity.getResources().getDisplayMetrics(),
                activity.getApplication().getResources().getDisplayMetrics()}) {
            m.density = config.initDensity;
            m.scaledDensity = config.initScaledDensity;
            m.densityDpi = config.initDensityDpi;
        }
    }
}
