/*
 * Reports whether a package is installed by asking PackageManager for its info and treating
 * NameNotFoundException as absent. QQ counts as installed if either listed package is found.
 */
package com.talrator.common.util

import android.content.Context
import android.content.pm.PackageManager

/**
 * 第三方应用是否已安装
 */
object AppChecker {

    private const val WECHAT = "com.tencent.mm"
    private val QQ = listOf("com.tencent.mobileqq", "com.tencent.tim")

    fun isWeChatInstalled(context: Context): Boolean = isInstalled(context, WECHAT)

    fun isQQInstalled(context: Context): Boolean = QQ.any { isInstalled(context, it) }

    private fun isInstalled(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
