/*
 * Stores values in one private preferences file, choosing the typed accessor by the runtime type
 * of the value or of the default.
 */
package com.talrator.common.util

import android.content.Context
import com.talrator.common.base.BaseApplication

/**
 * SharedPreferences 存取，按默认值的类型读写
 */
object SPUtils {

    private val sp by lazy {
        BaseApplication.context.getSharedPreferences("sp_common", Context.MODE_PRIVATE)
    }

    fun setParam(key: String, value: Any) {
        sp.edit().apply {
            when (value) {
                is String -> putString(key, value)
                is Int -> putInt(key, value)
                is Boolean -> putBoolean(key, value)
                is Float -> putFloat(key, value)
                is Long -> putLong(key, value)
                else -> putString(key, value.toString())
            }
        }.apply()
    }

    /**
     * A key must be read with a default of the type it was written with, or SharedPreferences
     * throws ClassCastException. Other types round-trip as text: 3.5 written as a Double comes
     * back as the String '3.5'.
     */
    fun getParam(key: String, defaultValue: Any): Any = when (defaultValue) {
        is String -> sp.getString(key, defaultValue) ?: defaultValue
        is Int -> sp.getInt(key, defaultValue)
        is Boolean -> sp.getBoolean(key, defaultValue)
        is Float -> sp.getFloat(key, defaultValue)
        is Long -> sp.getLong(key, defaultValue)
        else -> sp.getString(key, defaultValue.toString()) ?: defaultValue
    }
}
