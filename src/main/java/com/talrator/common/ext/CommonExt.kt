/*
 * App-wide helpers: a shared lazy Gson, JSON and log shortcuts, a lifecycle-bound delay, a toast
 * callable from any thread, and starting an activity by class name.
 */
package com.talrator.common.ext

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.talrator.common.base.BaseApplication
import kotlinx.coroutines.launch

/**
 * 全局共用的 Gson
 */
val gson: Gson by lazy { Gson() }

/**
 * The JVM name avoids a clash with the getGson getter generated for the gson property.
 */
@JvmName("gsonInstance")
fun getGson(): Gson = gson

fun toJson(any: Any?): String = gson.toJson(any)

/**
 * Renamed on the JVM because its signature would otherwise match toJson(Any?) above.
 */
@JvmName("toJsonExt")
fun Any?.toJson(): String = gson.toJson(this)

fun logD(msg: String, tag: String = "TAG") {
    Log.d(tag, msg)
}

fun logE(msg: String, tag: String = "TAG") {
    Log.e(tag, msg)
}

/**
 * 在生命周期内延时执行，页面销毁后不再执行
 */
fun LifecycleOwner.delay(time: Long, block: () -> Unit) {
    // lifecycleScope is cancelled on destroy, which cancels the delay so the block never runs.
    lifecycleScope.launch {
        kotlinx.coroutines.delay(time)
        block()
    }
}

/**
 * 短吐司，任意线程可调用
 */
fun toast(msg: String) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        Toast.makeText(BaseApplication.context, msg, Toast.LENGTH_SHORT).show()
    } else {
        // Off the main thread, the call is reposted to the main looper and re-enters this
        // function, where it takes the first branch.
        Handler(Looper.getMainLooper()).post { toast(msg) }
    }
}

@JvmName("toastExt")
fun String.toast() = toast(this)

fun showToast(msg: String) = toast(msg)

@JvmName("showToastExt")
fun String.showToast() = toast(this)

/**
 * 按完整类名打开本应用的页面
 */
fun Context.startAty(path: String) {
    startActivity(Intent().setClassName(this, path))
}
