// Stand-in for AndroidAutoSize (me.jessyan.autosize), which no registry serves: a small replacement that scales density to the design width.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

public final class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    float initDensity;
    float initScaledDensity;
    int initDensityDpi;
    private int designWidthInDp = 360;
    private volatile boolean stop;
    private boolean customFragment;

    private AutoSizeConfig() {}

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    /** The application set up in init: its metrics are the system ones (an activity may not have it yet while attaching). */
    Application application;

    void init(Application application) {
        this.application = application;
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        initDensity = metrics.density;
        initScaledDensity = metrics.scaledDensity;
        initDensityDpi = metrics.densityDpi;
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.containsKey("design_width_in_dp")) {
                designWidthInDp = info.metaData.getInt("design_width_in_dp", designWidthInDp);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // keeps the default design width
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { applyAdapt(activity, activity); }
            @Override public void onActivityStarted(Activity activity) { applyAdapt(activity, activity); }
            @Override public void onActivityResumed(Activity activity) {}
            @Override public void onActivityPaused(Activity activity) {}
            @Override public void onActivityStopped(Activity activity) {}
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
            @Override public void onActivityDestroyed(Activity activity) {}
        });
    }

    /** Adapts the activity's density to the design width, unless adaptation is stopped or not initialised. */
    public void applyAdapt(Object target, Activity activity) {
        if (stop || initDensity == 0) return;
        AutoSize.autoConvertDensity(activity, designWidthInDp);
    }

    public boolean isStop() {
        return stop;
    }

    /** Stops adapting and puts the activity back on the system density. */
    public void stop(Activity activity) {
        stop = true;
        if (initDensity != 0) AutoSize.cancelAdapt(activity);
    }

    public AutoSizeConfig setCustomFragment(boolean customFragment) {
        this.customFragment = customFragment;
        return this;
    }
}
