/*
 * Sets the global context first, then initializes MMKV and DialogX and registers ActivityManager
 * for every activity's lifecycle callbacks.
 */
package com.talrator.common.base

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import com.kongzue.dialogx.DialogX
import com.talrator.common.manager.ActivityManager
import com.tencent.mmkv.MMKV

/**
 * 基础 Application：保存全局 context，初始化 MMKV、DialogX，并登记 Activity 生命周期供 ActivityManager 使用
 */
open class BaseApplication : Application() {

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var context: Context
    }

    override fun onCreate() {
        super.onCreate()
        context = this
        MMKV.initialize(this)
        DialogX.init(this)
        // Only activities created after this call are reported to ActivityManager.
        registerActivityLifecycleCallbacks(ActivityManager.instance)
    }
}
