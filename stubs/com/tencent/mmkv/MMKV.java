// Stand-in for MMKV (com.tencent.mmkv). Served as an AAR, but its store is native code built for Android devices that the JVM host cannot load: values persist in SharedPreferences of the same id instead.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import java.io.File;
import java.util.Map;
import java.util.Set;

/** A named key-value store; each id is a SharedPreferences file of that name. */
public class MMKV implements SharedPreferences {
    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;

    private static Context appContext;
    private final SharedPreferences store;

    private MMKV(SharedPreferences store) {
        this.store = store;
    }

    /** Must come before any store is opened; returns the folder the stores live in. */
    public static String initialize(Context context, MMKVLogLevel logLevel) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return new File(appContext.getApplicationInfo().dataDir, "shared_prefs").getAbsolutePath();
    }

    /** The store named mmapID; the process mode makes no difference here. */
    public static MMKV mmkvWithID(String mmapID, int mode) {
        if (appContext == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        return new MMKV(appContext.getSharedPreferences(mmapID, Context.MODE_PRIVATE));
    }

    @Override public Map<String, ?> getAll() { return store.getAll(); }

    @Override public String getString(String key, String defValue) { return store.getString(key, defValue); }

    @Override public Set<String> getStringSet(String key, Set<String> defValues) { return store.getStringSet(key, defValues); }

    @Override public int getInt(String key, int defValue) { return store.getInt(key, defValue); }

    @Override public long getLong(String key, long defValue) { return store.getLong(key, defValue); }

    @Override public float getFloat(String key, float defValue) { return store.getFloat(key, defValue); }

    @Override public boolean getBoolean(String key, boolean defValue) { return store.getBoolean(key, defValue); }

    @Override public boolean contains(String key) { return store.contains(key); }

    @Override public Editor edit() { return store.edit(); }

    @Override public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        store.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        store.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
