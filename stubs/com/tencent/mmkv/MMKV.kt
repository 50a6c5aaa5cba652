package com.tencent.mmkv

import android.app.ActivityThread
import android.content.Context
import android.content.SharedPreferences

/**
 * Stand-in for Tencent MMKV (its native library loads only on Android, not on the JVM host).
 *
 * 每个 id 一份存储：值写入以 id 命名的 SharedPreferences 并立即提交，
 * 所以同一 id 的新实例（或重启后的进程）能读回之前写入的值。
 * Only the members the app calls are here.
 */
class MMKV private constructor(private val mmapID: String) {

    /** Looked up on each use, so an instance kept across Robolectric tests follows the running Application. */
    private val prefs: SharedPreferences
        get() = app().getSharedPreferences(mmapID, Context.MODE_PRIVATE)

    companion object {
        /** The mode is accepted as callers pass it; SharedPreferences keeps one copy per id. */
        const val MULTI_PROCESS_MODE = 2

        private const val DEFAULT_ID = "mmkv.default"

        @Volatile
        private var context: Context? = null

        /** Start-up call: keeps the context, used when no Application is running yet. */
        @JvmStatic
        fun initialize(context: Context) {
            this.context = context.applicationContext
        }

        @JvmStatic
        fun defaultMMKV(): MMKV = mmkvWithID(DEFAULT_ID, MULTI_PROCESS_MODE)

        // The mode is ignored, and each id is one SharedPreferences file, unlike MMKV, whose
        // multi-process mode shares one memory-mapped, file-locked file across processes.
        @JvmStatic
        fun mmkvWithID(mmapID: String, mode: Int): MMKV =
            MMKV(mmapID)

        /** The running Application (a new one per process, and per Robolectric test), else initialize's. */
        private fun app(): Context =
            ActivityThread.currentApplication() ?: context ?: throw IllegalStateException("MMKV not initialized")
    }

    /** A null value removes the key. */
    fun encode(key: String, value: String?): Boolean = prefs.edit().putString(key, value).commit()

    fun encode(key: String, value: Boolean): Boolean = prefs.edit().putBoolean(key, value).commit()

    fun decodeString(key: String): String? = prefs.getString(key, null)

    fun decodeString(key: String, defaultValue: String?): String? = prefs.getString(key, defaultValue)

    fun decodeBool(key: String, defaultValue: Boolean): Boolean = prefs.getBoolean(key, defaultValue)

    fun removeValueForKey(key: String) {
        prefs.edit().remove(key).commit()
    }

    // SharedPreferences-style forms, as some callers use them
    fun getString(key: String, defValue: String?): String? = prefs.getString(key, defValue)

    fun putString(key: String, value: String?): MMKV = apply { encode(key, value) }

    fun remove(key: String): MMKV = apply { removeValueForKey(key) }
}
