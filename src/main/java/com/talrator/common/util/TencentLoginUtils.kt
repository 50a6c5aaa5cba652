/*
 * login only shows a toast, whose text depends on whether QQ is installed, and then always calls
 * fail; success is never called.
 */
package com.talrator.common.util

import android.app.Activity
import com.talrator.common.ext.showToast
import com.talrator.common.model.QQData

/**
 * QQ 登录。QQ 互联 SDK 没有接入（QQ 登录是普通替身）：登录总是回报 QQ 不可用并回调 fail，success 不会回调
 */
class TencentLoginUtils private constructor() {

    companion object {
        val instance: TencentLoginUtils by lazy { TencentLoginUtils() }
    }

    fun login(activity: Activity, success: (QQData?) -> Unit, fail: () -> Unit) {
        if (!AppChecker.isQQInstalled(activity)) {
            showToast("请先安装QQ")
        } else {
            showToast("QQ登录不可用")
        }
        fail()
    }
}
