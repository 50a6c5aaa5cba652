/*
 * Gives UploadActiveUtil a single target and reports one shown ad of each of its two types. After
 * the first, only the check log goes to the server and isReport0 stays 0. After the second, the
 * target is reported and isReport0 turns to 1. Static state in AdManager, UploadActiveUtil and
 * SPUtils is reset around the test.
 */
package com.galmeto.pinsa.baseui

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.talrator.common.ad.model.activeNew.ActiveData
import com.talrator.common.ad.model.activeNew.KeyInfo
import com.talrator.common.ad.model.activeNew.KeyInfoByTypeMap
import com.talrator.common.ad.util.uploadPriceUtil.UploadActiveUtil
import com.talrator.common.base.BaseApplication
import com.talrator.common.manager.AdManager
import com.talrator.common.net.CommonRetrofitManager
import com.talrator.common.setting.SettingAty
import com.talrator.common.util.SPUtils
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** UploadActiveUtil: a target met by the shown ads is reported to the local server, and its log sent. */
@RunWith(RobolectricTestRunner::class)
class ReportTest {

    @After
    fun tearDown() {
        AdManager.instance.adList = null // both outlive the test
        UploadActiveUtil.setLocalData(null)
    }

    @Test
    fun aTargetIsReportedOnceItsImpressionsAreReached() {
        LocalServer.start()
        // SPUtils keeps the first test's preferences for the whole run: start from a clean slate
        mapOf("isReport0" to 0, "upPosition1" to -1, "ltvTime" to 0L, "accountId" to "", "planId" to "")
            .forEach { (k, v) -> SPUtils.setParam(k, v) }
        // The ad list must be set before reporting; the trailing note marks that this list
        // switches the log on.
        AdManager.instance.adList = runBlocking { CommonRetrofitManager.commonApi.getAdList(mapOf()) }.data // "日志" on
        val host = Robolectric.buildActivity(SettingAty::class.java).setup().get()
        // The target sits in type1 with behaviorType 1. Its adType names both types reported
        // below, and ipu is 2, matching the two calls.
        val target = KeyInfo(id = 7, adType = "开屏,原生", ipu = 2, behaviorType = 1)
        UploadActiveUtil.setLocalData(ActiveData("acc-1", "plan-1", KeyInfoByTypeMap(type1 = listOf(target))))
        // One info object is reused for both reports; its single method returns the string
        // "250000".
        val shown = MediationAdEcpmInfo { "250000" }

        UploadActiveUtil.uploadActive(host, shown, "开屏")
        assertTrue(idleUntil { UploadActiveUtil.uploadText.isEmpty() }) // the check log reached the server
        // With one of the two types seen, the target is not yet reported.
        assertEquals(0, SPUtils.getParam("isReport0", 0))

        // The second type completes the target, so the report is sent; the flag is awaited because
        // it is set after the server's reply.
        UploadActiveUtil.uploadActive(host, shown, "原生")
        assertTrue(idleUntil { SPUtils.getParam("isReport0", 0) == 1 }) // marked only once the server took it
    }
}
