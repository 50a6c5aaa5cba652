/*
 * Posts the app id, channel, package name and version code to the update endpoint on the
 * Activity's lifecycle scope, so the request stops when the Activity is destroyed. Only a
 * successful reply is handled; errors and non-forced updates show nothing.
 */
package com.talrator.common.util

import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.talrator.common.net.CommonRetrofitManager
import com.talrator.common.net.RequestChain

/**
 * 应用市场
 */
object MarketUtils {

    /**
     * 向服务端检查更新，需要强制更新（isForce == 1）时打开应用市场的详情页，没有应用市场时用浏览器打开下载地址
     */
    fun updateApp(activity: ComponentActivity) {
        val versionCode = activity.packageManager.getPackageInfo(activity.packageName, 0).longVersionCode
        RequestChain(activity.lifecycleScope) {
            CommonRetrofitManager.commonApi.updateApp(
                mapOf(
                    "appId" to AppConfig.APP_ID,
                    "channelCode" to AppConfig.channel,
                    "packageName" to activity.packageName,
                    "appVersion" to versionCode.toString(),
                )
            )
        }.success {
            if (it == null || it.isForce != 1) return@success
            // A market: URI for this package. resolveActivity returns null when no installed app
            // handles it, which sends the flow on to the download URL.
            val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${activity.packageName}"))
            if (market.resolveActivity(activity.packageManager) != null) {
                activity.startActivity(market)
            } else if (!it.url.isNullOrEmpty()) {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it.url)))
            }
        }.launch()
    }
}
