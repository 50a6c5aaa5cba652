/*
 * Tests MyWidgetsActivity, the list of saved presets for each widget size, on top of
 * StoreTestSupport. Each test saves presets with preset() and opens the screen either plainly or
 * from a tap on an empty desktop slot. It then clicks card buttons and checks toasts, the widget
 * config store and the widget text as rendered. In plain mode Install pins a new widget to the
 * desktop. In bind mode, reached from a slot's placeholder, Install binds the preset to that
 * slot's id and the screen then closes.
 */
package com.galmeto.pinsa.store

import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.android.base.R as BaseR
import com.galmeto.pinsa.R
import com.galmeto.pinsa.ui.mywidget.MyWidgetsActivity
import com.galmeto.pinsa.widget.PartialUpdateShadow
import com.galmeto.pinsa.widget.data.MyWidgetStore
import com.galmeto.pinsa.widget.engine.WidgetConfigStore
import com.galmeto.pinsa.widget.engine.WidgetSizeType.SIZE_2X2
import com.galmeto.pinsa.widget.engine.WidgetSizeType.SIZE_4X2
import com.galmeto.pinsa.widget.provider.WidgetProvider4x2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** My widgets: the saved presets per size, Install (pin, or bind to a slot) and Delete. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PartialUpdateShadow::class])
class MyWidgetsTest : StoreTestSupport() {

    /** As WidgetFrg's "my widgets" button opens it. */
    private fun openPlain() = open(Intent(app, MyWidgetsActivity::class.java)) as MyWidgetsActivity

    @Test
    fun aSavedPresetIsListedAndInstallPinsItToTheDesktop() {
        // With only a 4x2 preset saved, the 2x2 page shows its empty hint.
        preset("countdown", SIZE_4X2, "出发倒数", "countdown_title" to "出发")
        val screen = openPlain()
        assertEquals("您还没有制作过【小号】组件", screen.page(SIZE_2X2).text(R.id.tv_empty_hint))
        val card = screen.card(SIZE_4X2)
        assertEquals("出发倒数", card.text(R.id.tv_widget_title))
        assertEquals("安装", card.text(R.id.btn_install))

        // Once the host accepts pin requests, Install asks to pin the widget; single() fails
        // unless exactly one 4x2 widget id exists afterwards.
        host.setRequestPinAppWidgetSupported(true)
        card.click(R.id.btn_install)
        idle()
        assertEquals("已发送添加请求，请在桌面弹窗中点击【添加】", ShadowToast.getTextOfLatestToast())
        val pinned = manager.getAppWidgetIds(ComponentName(app, WidgetProvider4x2::class.java)).single()
        assertEquals("countdown", WidgetConfigStore.getConfig(pinned)!!.widgetType)
        // The rendered countdown starts with the preset's title extra followed by a space.
        assertTrue(text(pinned, R.id.tv_countdown_main_text).startsWith("出发 "))

        // Tapping the card body rather than Install opens the countdown config at 4x2 with no slot
        // id.
        card.performClick()
        assertEquals(Triple(configOf("countdown"), "SIZE_4X2", 0), opened())
    }

    @Test
    fun aPlaceholderTapOnAColdAppOpensBindModeWhereInstallBindsTheSlot() {
        // The tap on slot 310 goes through whatever screens the cold app starts before My widgets
        // is reached.
        val saved = preset("countdown", SIZE_2X2, "下班倒数", "countdown_title" to "下班")
        val screen = fromPlaceholder(310, SIZE_2X2)
        val card = screen.card(SIZE_2X2)
        assertEquals("应用到此卡槽", card.text(R.id.btn_install))
        card.click(R.id.btn_install)
        assertEquals("桌面小组件已设置成功！", ShadowToast.getTextOfLatestToast())
        // Binding stores the preset's id in slot 310's config and renders the preset's tag text
        // there.
        val config = WidgetConfigStore.getConfig(310)!!
        assertEquals(saved.id, config.boundTemplateId)
        assertEquals("下班", text(310, R.id.tv_countdown_tag))
        // The screen closes only after further idling, not at once.
        idle(300)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun deleteAsksFirstAndRemovesThePreset() {
        preset("answer_book", SIZE_2X2, "问问书")
        val screen = openPlain()
        // Opens the delete dialog for the first 2x2 card, waits until it is showing, and checks
        // that its message names the preset.
        fun ask(): Dialog {
            screen.card(SIZE_2X2).click(R.id.iv_delete)
            idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
            val dialog = ShadowDialog.getLatestDialog()
            assertEquals("确定要删除【问问书】预设吗？", dialog.window!!.decorView.requireViewById<TextView>(BaseR.id.tv_content).text.toString())
            return dialog
        }
        // Cancelling must leave the preset in the store.
        ask().window!!.decorView.click(BaseR.id.tv_cancel)
        idle()
        assertEquals(1, MyWidgetStore.getAllWidgets().size)
        // Confirming removes it, and the page falls back to the empty state.
        ask().window!!.decorView.click(BaseR.id.tv_sure)
        idle()
        assertTrue(MyWidgetStore.getAllWidgets().isEmpty())
        assertEquals(View.VISIBLE, screen.page(SIZE_2X2).requireViewById<View>(R.id.ll_empty_state).visibility)
        assertEquals("您还没有制作过【小号】组件", screen.page(SIZE_2X2).text(R.id.tv_empty_hint))
    }

    @Test
    fun aNewIntentFromAPlaceholderShowsTheBindModeLists() {
        preset("countdown", SIZE_4X2, "周末倒数", "countdown_title" to "周末")
        val screen = openPlain()
        // Plain mode first, so the button label's change below shows the switch to bind mode.
        assertEquals("安装", screen.card(SIZE_4X2).text(R.id.btn_install))
        // My widgets is on top when the user taps a 4x2 placeholder: the intent comes to it.
        bindSlot(311, SIZE_4X2)
        // Renders slot 311's placeholder so its tap intent can be captured.
        WidgetProvider4x2().onUpdate(app, manager, intArrayOf(311))
        // Delivers the tap to the already open screen through newIntent instead of opening a
        // second one; getValue throws if the screen was not opened through open.
        controllers.getValue(MyWidgetsActivity::class.java).newIntent(tapIntent(311))
        idle()
        val card = screen.card(SIZE_4X2)
        assertEquals("应用到此卡槽", card.text(R.id.btn_install))
        card.click(R.id.btn_install)
        // Install now binds slot 311 instead of pinning a new widget.
        assertTrue(text(311, R.id.tv_countdown_main_text).startsWith("周末 "))
    }
}
