/*
 * Fetches the ad list using the app id, channel and package name. On success it stores the list in
 * AdManager and loads the GroMore id. Navigation is left to nextPage.
 */
package com.talrator.common.base

import com.talrator.common.ext.request
import com.talrator.common.manager.AdManager
import com.talrator.common.util.AppConfig

/**
 * 启动页 VM：init 拉取广告开关后调用 nextPage，请求失败也会继续
 */
open class BaseSplashVM : BaseViewModel() {

    fun init() {
        request {
            getAdList(
                mapOf(
                    "appId" to AppConfig.APP_ID,
                    "channel" to AppConfig.channel,
                    "packageName" to BaseApplication.context.packageName,
                )
            )
        }.success {
            AdManager.instance.adList = it
            AppConfig.loadGroMoreId()
        }.complete {
            // nextPage is called from complete rather than success, so startup does not depend on
            // the request working.
            nextPage()
        }.launch()
    }

    /**
     * 进入下一页，由子类实现跳转
     */
    open fun nextPage() {}
}
