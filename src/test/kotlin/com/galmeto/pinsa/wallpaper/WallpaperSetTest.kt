/*
 * Checks the wallpaper detail screen using the local server's image. Without VIP, the set button
 * leads to VipAty instead of the set sheet. With VIP, the preview loads, the info tip names the
 * uploader passed to start, and choosing the home screen reports success and puts a bitmap only on
 * the system wallpaper. Each dialog is taken as ShadowDialog's latest, so the clicks must happen
 * in this order.
 */
package com.galmeto.pinsa.wallpaper

import android.app.WallpaperManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.galmeto.pinsa.R
import com.galmeto.pinsa.ui.vip.VipAty
import com.galmeto.pinsa.ui.wallpaper.WallpaperDetailAty
import com.galmeto.pinsa.ui.wallpaper.dialog.WallpaperSetBottomSheet
import com.galmeto.pinsa.ui.wallpaper.dialog.WallpaperStatusDialog
import com.galmeto.pinsa.ui.wallpaper.dialog.WallpaperTipDialog
import com.talrator.common.util.UserUtil
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The detail screen: preview and copyright tip; the reward-or-VIP gate before setting a wallpaper. */
@RunWith(RobolectricTestRunner::class)
class WallpaperSetTest {

    private fun openDetail(): WallpaperDetailAty {
        WallpaperDetailAty.start(caller(), LocalServer.BASE_URL + "images/ins.png", "奶油色咖啡杯", "奶油,咖啡,暖色")
        return launched(WallpaperDetailAty::class.java)
    }

    /** UserUtil keeps its store across tests of one sandbox: the VIP state set here must not outlive the test. */
    @After
    fun tearDown() = UserUtil.setVip(false)

    /** Ads on (the server's switches) and an organic install: a non-VIP user is sent to the VIP page. */
    @Test
    fun withoutVipTheGateOpensTheVipPage() {
        startApp()
        val aty = openDetail()
        aty.requireViewById<View>(R.id.btn_set_wallpaper).performClick()
        assertEquals(VipAty::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
        // The latest dialog, if any, is not the set sheet, so the gate stopped before opening it.
        assertTrue(ShadowDialog.getLatestDialog() !is WallpaperSetBottomSheet)
    }

    @Test
    fun aVipUserSetsTheHomeScreenWallpaper() {
        startApp()
        // VIP is set before the screen opens, and tearDown resets it afterwards.
        UserUtil.setVip(true)
        val aty = openDetail()
        assertTrue(idleUntil { aty.requireViewById<ImageView>(R.id.iv_wallpaper_preview).drawable != null })

        aty.requireViewById<View>(R.id.iv_info).performClick()
        val tip = ShadowDialog.getLatestDialog() as WallpaperTipDialog
        assertTrue(tip.requireViewById<TextView>(R.id.tv_dialog_content).text.contains("该图片由用户奶油色咖啡杯提供"))
        tip.requireViewById<View>(R.id.btn_dialog_confirm).performClick()

        aty.requireViewById<View>(R.id.btn_set_wallpaper).performClick()
        val sheet = ShadowDialog.getLatestDialog() as WallpaperSetBottomSheet
        sheet.requireViewById<View>(R.id.tv_set_home).performClick()
        val status = ShadowDialog.getLatestDialog() as WallpaperStatusDialog
        val text = status.requireViewById<TextView>(R.id.tv_status_text)
        // The wait is not asserted, so a timeout shows up in the next assertion as the text still
        // displayed.
        idleUntil { text.text.toString() != "加载中" }
        assertEquals("设置成功", text.text.toString())

        val wm = shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication()))
        val bmp = wm.getBitmap(WallpaperManager.FLAG_SYSTEM)!!
        assertTrue(bmp.width > 0 && bmp.height > bmp.width) // the server's portrait placeholder
        // Only the home screen was chosen, so the lock-screen wallpaper stays unset.
        assertNull(wm.getBitmap(WallpaperManager.FLAG_LOCK))
    }
}
