// Stand-in for MMKV (com.tencent.mmkv). Served as an AAR, but its store is native code built for Android devices that the JVM host cannot load: values persist in SharedPreferences of the same id instead.
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelDebug, LevelInfo, LevelWarning, LevelError, LevelNone
}
