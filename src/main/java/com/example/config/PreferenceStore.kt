/*
 * Wraps named MMKV stores behind the SharedPreferences interface and caches one wrapper per store
 * name in a process-wide map, so callers asking for the same name share one instance. Reads go
 * straight to the store with a caller default. Writes open a fresh editor per call and finish it
 * with asynchronous apply or, in variants taking a commit flag, with blocking commit. Lists are
 * kept as one Gson JSON string, written by putList and decoded element by element by getList.
 */
package com.example.config

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.tencent.mmkv.MMKV
import java.util.concurrent.ConcurrentHashMap

class PreferenceStore {
    private var prefs: SharedPreferences?

    // Avoid direct instantiation
    private constructor(
        spName: String,
        mode: Int
    ) {
        prefs = MMKV.mmkvWithID(spName, mode)
    }

    @SuppressLint("ApplySharedPref")
    fun clearAll(commit: Boolean) {
        // commit writes synchronously on the calling thread, while apply returns at once and
        // writes in the background; the commit result is discarded either way.
        if (commit) {
            prefs!!.edit().clear().commit()
        } else {
            prefs!!.edit().clear().apply()
        }
    }

    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean {
        return prefs!!.getBoolean(key, defaultValue)
    }

    /**
     * Parses the stored text as a JSON array and decodes each element into clazz with a fresh
     * Gson, keeping the stored order; a stored value that is not a JSON array makes parsing throw.
     */
    fun <T> getList(key: String?, clazz: Class<T>?): List<T> {
        val list: MutableList<T> = ArrayList()
        val listStr = prefs?.getString(key, null)
        // A missing key, a null store or an empty string all give an empty list, which matches
        // what putList writes for a null or empty list.
        if (TextUtils.isEmpty(listStr)) return list

        val gson = Gson()
        for (aListStr in JsonParser().parse(listStr).asJsonArray) {
            list.add(gson.fromJson(aListStr, clazz))
        }
        return list
    }

    fun getInt(key: String, defaultValue: Int): Int {
        return prefs!!.getInt(key, defaultValue)
    }

    /**
     * An unset key reads as -1 unless the caller passes another default.
     */
    fun getLong(key: String, defaultValue: Long = -1L): Long {
        return prefs!!.getLong(key, defaultValue)
    }

    fun getString(key: String, defaultValue: String = ""): String? {
        return prefs!!.getString(key, defaultValue)
    }

    /**
     * The numbered put variants differ from the plain ones below only in letting the caller choose
     * a blocking commit.
     */
    @SuppressLint("ApplySharedPref")
    fun putInt2(key: String, value: Int, commit: Boolean = false) {
        if (commit) {
            prefs!!.edit().putInt(key, value).commit()
        } else {
            prefs!!.edit().putInt(key, value).apply()
        }
    }

    @SuppressLint("ApplySharedPref")
    fun putLong2(key: String, value: Long, commit: Boolean = false) {
        if (commit) {
            prefs!!.edit().putLong(key, value).commit()
        } else {
            prefs!!.edit().putLong(key, value).apply()
        }
    }

    @SuppressLint("ApplySharedPref")
    fun putString2(key: String, value: String, commit: Boolean = false) {
        if (commit) {
            prefs!!.edit().putString(key, value).commit()
        } else {
            prefs!!.edit().putString(key, value).apply()
        }
    }

    @SuppressLint("ApplySharedPref")
    fun <T> putList(
        key: String?,
        list: List<T>?,
        commit: Boolean = false,
    ) {
        prefs!!.edit()
        // A null or empty list is stored as an empty string rather than removed, so getList reads
        // it back as an empty list.
        if (!list.isNullOrEmpty()) {
            val strJson = Gson().toJson(list)
            if (commit) {
                prefs!!.edit().putString(key, strJson).commit()
            } else {
                prefs!!.edit().putString(key, strJson).apply()
            }
        } else {
            if (commit) {
                prefs!!.edit().putString(key, "").commit()
            } else {
                prefs!!.edit().putString(key, "").apply()
            }
        }
    }

    fun putString(key: String, value: String?) = prefs!!.edit().putString(key, value).apply()
    fun putBoolean(key: String, value: Boolean) = prefs!!.edit().putBoolean(key, value).apply()
    fun putInt(key: String, value: Int) = prefs!!.edit().putInt(key, value).apply()
    fun putLong(key: String, value: Long) = prefs!!.edit().putLong(key, value).apply()

    /** Stores a Boolean, Int, Long or Float under its own type, anything else as its text; null removes the key. */
    fun put(key: String, value: Any?) {
        val editor = prefs!!.edit()
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            null -> editor.remove(key)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    @SuppressLint("ApplySharedPref")
    fun putBoolean2(key: String, value: Boolean, commit: Boolean = false) {
        if (commit) {
            prefs!!.edit().putBoolean(key, value).commit()
        } else {
            prefs!!.edit().putBoolean(key, value).apply()
        }
    }

    companion object {
        /**
         * Keyed by the resolved name, so a blank name and "spUtils" share one entry.
         */
        private val stores = ConcurrentHashMap<String, PreferenceStore>()

        /**
         * True for null, empty or all-whitespace text; for example "  " gives true and " a" gives
         * false.
         */
        private fun isBlank(str: String?): Boolean {
            if (str == null) return true
            var i = 0
            while (i < str.length) {
                if (!Character.isWhitespace(str[i])) return false
                i++
            }
            return true
        }

        // One cached store per file name; a blank name falls back to "spUtils"
        fun getInstance(
            spName: String = "",
            mode: Int = 0,
        ): PreferenceStore {
            val name = if (!isBlank(spName)) spName else "spUtils"
            // The mode only matters on the first call for a name; later calls get the cached store
            // whatever mode they pass.
            var spUtils = stores[name]
            if (spUtils == null) {
                spUtils = PreferenceStore(name, mode)
                stores[name] = spUtils
            }
            return spUtils
        }

        /**
         * All five accessors below return the same default store; the JvmName renames keep their
         * JVM getter names apart from the like-named functions.
         */
        val default: PreferenceStore
            @JvmName("defaultStore") get() = getInstance("", 0)
        fun getDefault(): PreferenceStore = default
        fun getInstances(): PreferenceStore = default
        fun of(spName: String): PreferenceStore = getInstance(spName)
        val instance: PreferenceStore @JvmName("instanceStore") get() = default
        val instances: PreferenceStore @JvmName("instancesStore") get() = default
    }
}
