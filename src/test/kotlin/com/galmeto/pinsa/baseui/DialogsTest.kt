/*
 * Opens each dialog kind on a real SettingAty host and presses its buttons through tap. calls
 * records which callback ran, so the list's exact contents and order prove both the action and
 * that nothing else fired.
 */
package com.galmeto.pinsa.baseui

import android.Manifest
import android.app.Dialog
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.android.base.R
import com.hjq.permissions.permission.PermissionLists
import com.talrator.common.activity.WebAty
import com.talrator.common.base.BaseApplication
import com.talrator.common.dialog.PermissionDialog
import com.talrator.common.dialog.PrivacyDialog
import com.talrator.common.dialog.PublicTextDialog
import com.talrator.common.dialog.TipsDialog
import com.talrator.common.manager.AdManager
import com.talrator.common.net.CommonRetrofitManager
import com.talrator.common.setting.SettingAty
import com.talrator.common.util.AppConfig
import com.talrator.common.util.UserUtil
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Each dialog button runs what its label says, then the dialog closes. */
@RunWith(RobolectricTestRunner::class)
class DialogsTest {

    /**
     * Built lazily, on first use, and then shared by every dialog in the same test.
     */
    private val host by lazy { Robolectric.buildActivity(SettingAty::class.java).setup().get() }
    /**
     * Each callback appends its tag. Assertions compare the whole list, so an extra or repeated
     * callback breaks them.
     */
    private val calls = mutableListOf<String>()

    /**
     * Resetting the channel and ad list keeps one test's reward setup from reaching
     * showRewardOrVip in another.
     */
    @After
    fun tearDown() { // both outlive the test
        AppConfig.channel = ""
        AdManager.instance.adList = null
    }

    private fun latest(): Dialog = ShadowDialog.getLatestDialog()

    /**
     * Works on the newest dialog, so it must follow the show call of the dialog under test. It
     * checks the button's label, clicks it, and returns the dialog once that dialog is no longer
     * showing.
     */
    private fun tap(label: String, id: Int): Dialog {
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val d = latest()
        val button = d.window!!.decorView.requireViewById<TextView>(id)
        assertEquals(label, button.text.toString())
        button.performClick()
        idleUntil { !d.isShowing }
        assertFalse(d.isShowing)
        return d
    }

    @Test
    fun tipsTextAndPrivacyDialogs() {
        // Confirm with a host given; only the confirm callback may run, giving the first list
        // entry.
        TipsDialog.getDialog().showDialog("提示", host, content = "删除？", cancel = { calls += "cancel" }, confirm = { calls += "confirm" })
        tap("确定", R.id.tv_sure)
        // Shown through the dialog property with no host and a custom cancel label; tapping that
        // label adds cancel.
        TipsDialog.dialog.showDialog("提示", content = "删除？", cancelText = "算了", cancel = { calls += "cancel" })
        tap("算了", R.id.tv_cancel)
        // Cancel on the first PublicTextDialog must not run its callback, so only the second
        // instance's confirm adds logout.
        PublicTextDialog(host, "提示", "是否确认退出当前用户？") { calls += "logout" }.show()
        tap("取消", R.id.tv_dialog_cancle)
        PublicTextDialog(host, "提示", "是否确认退出当前用户？") { calls += "logout" }.show()
        tap("确定", R.id.tv_dialog_enter)
        assertEquals(listOf("confirm", "cancel", "logout"), calls)

        // The agreement text carries clickable spans. The first one must start WebAty with the
        // user agreement URL, and then agree runs the callback.
        PrivacyDialog().showPrivacyDialog(host) { calls += "agree" }
        val content = latest().window!!.decorView.requireViewById<TextView>(R.id.tv_content)
        val text = content.text as android.text.Spanned
        text.getSpans(0, text.length, ClickableSpan::class.java).first().onClick(content)
        assertEquals(AppConfig.URL_USER_AGREEMENT, shadowOf(host).nextStartedActivity.getStringExtra(WebAty.URL))
        tap("同意", R.id.tv_confirm)
        assertEquals("agree", calls.last())
    }

    @Test
    fun rewardOrVipTipsRunTheirLabelsAndPermissionDialogAsks() {
        LocalServer.start()
        UserUtil.setVip(false)
        AppConfig.channel = "toutiao" // an information-flow channel: the reward offer is made
        // The ad list is fetched from the local server as the app would load it. tearDown sets it
        // back to null.
        AdManager.instance.adList = runBlocking { CommonRetrofitManager.commonApi.getAdList(mapOf()) }.data
        host.showRewardOrVip({ calls += "rewarded" }, { calls += "vip" }, isShowDialog = true)
        // Here R.id.cancel holds the upgrade label and runs the vip callback. R.id.confirm, tapped
        // next, holds the free-offer label and runs the reward callback.
        tap("立即升级", R.id.cancel)
        host.showRewardOrVip({ calls += "rewarded" }, { calls += "vip" }, isShowDialog = true)
        tap("免费获取", R.id.confirm)
        // the ad stand-in fills nothing, so the reward is granted without an ad
        idleUntil { calls.size == 2 }
        // vip ran on its tap and the reward came later, so the list holds them in that order.
        assertEquals(listOf("vip", "rewarded"), calls)

        // The permission is granted beforehand, so pressing allow is expected to end in the
        // confirm callback.
        shadowOf(host.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        PermissionDialog("相册权限", "用于上传图片", "", 300).apply {
            permissions = listOf(PermissionLists.getReadMediaImagesPermission())
            permissionsType = PermissionDialog.READ_WRITE
            confirm = { calls += "granted" }
            cancel = { calls += "refused" }
        }.showSafe(host.supportFragmentManager)
        tap("允许", R.id.tv_confirm)
        assertEquals("granted", calls.last())
    }
}
