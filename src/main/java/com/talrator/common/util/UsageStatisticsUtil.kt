/*
 * Reports feature usage to the backend by function code. A code is either one of the fixed strings
 * below or is looked up from a wallpaper category id through getFucCode. Both report methods drop
 * a null or empty code, then post a single-entry map keyed "functionCode". One overload runs
 * through a view model's request helper, and the other runs in a detached coroutine.
 */
package com.talrator.common.util

import com.talrator.common.base.BaseViewModel
import com.talrator.common.ext.logD
import com.talrator.common.ext.request
import com.talrator.common.net.CommonRetrofitManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object UsageStatisticsUtil {

    //主页壁纸分类：热门、卡通、美女、玄酷、唯美
    val usageStatisticsUtilMap = hashMapOf(
        "74055ca1522b489e8bfdce7a0e141bca" to "bizhi-remen",
        "1448b3cdc6d94bbaabdec08a95107707" to "bizhi-katong",
        "c27f4f74c0234f3ebe76a24f6a300db5" to "bizhi-meinv",
        "20c36334861740a1a52c44de185940f9" to "bizhi-xuanku",
        "95b0c1545cd8457b911b60ec059c37c9" to "bizhi-weimei"
    )

    //每日诗词
    val meirishici = "meirishici"

    //状态栏
    val zhuangtailan = "zhuangtailan"

    //动态壁纸
    val dongtaibizhi = "dongtaibizhi"

    //微信九宫格
    val wx_jiugongge = "wx-jiugongge"

    //主题
    val zhuti = "zhuti"

    //组件
    val zujian = "zujian"

    /**
     * 使用统计
     */
    fun usageStatisticsUtil(vm: BaseViewModel, functionCode: String?) {
        // A null or empty code sends nothing.
        if (functionCode.isNullOrEmpty()) {
            return
        }
        // Runs the call through the view model's request helper, unlike the overload below, which
        // needs no view model.
        vm.request {
            CommonRetrofitManager.commonApi.usageStatistics(hashMapOf("functionCode" to functionCode))
        }.launch()
    }

    /**
     * 使用统计
     */
    fun usageStatisticsUtil(functionCode: String?) {
        logD("usageStatisticsUtil:$functionCode")
        if (functionCode.isNullOrEmpty()) {
            return
        }
        // Fire-and-forget: the scope is not tied to any lifecycle, and runCatching swallows any
        // failure, so errors are neither logged nor rethrown.
        CoroutineScope(Dispatchers.Main).launch {
            runCatching {
                CommonRetrofitManager.commonApi.usageStatistics(hashMapOf("functionCode" to functionCode))
            }
        }
    }

    /**
     * 获取功能code
     */
    fun getFucCode(appId: String?): String? {
        // A null or empty id returns "", while an unknown id returns null from the map. For
        // example, getFucCode("abc") gives null, and usageStatisticsUtil then sends nothing for
        // either result.
        if (appId.isNullOrEmpty()) {
            return ""
        }
        return usageStatisticsUtilMap[appId]
    }
}
