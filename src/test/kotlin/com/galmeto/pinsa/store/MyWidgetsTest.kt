package com.galmeto.pinsa.store

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.galmeto.pinsa.R
import com.galmeto.pinsa.ui.mywidget.MyWidgetsActivity
import com.galmeto.pinsa.widget.PartialUpdateShadow
import com.galmeto.pinsa.widget.WidgetTestSupport
import com.galmeto.pinsa.widget.data.MyWidgetStore
import com.galmeto.pinsa.widget.engine.WidgetConfigEntity
import com.galmeto.pinsa.widget.engine.WidgetConfigStore
import com.galmeto.pinsa.widget.engine.WidgetSizeType
import com.galmeto.pinsa.widget.engine.WidgetSizeType.SIZE_2X2
import com.galmeto.pinsa.widget.engine.WidgetSizeType.SIZE_4X2
import com.galmeto.pinsa.widget.provider.WidgetProvider4x2
import com.galmeto.pinsa.ui.widget.config.WidgetConfigNavigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** My widgets: the saved presets per size, Install (pin or bind to a slot) and Delete. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PartialUpdateShadow::class])
class MyWidgetsTest : WidgetTestSupport() {

    @After
    fun clearPresets() {
        MyWidgetStore.clearAll()
        WidgetConfigNavigator.clearTargetSlot()
    }

    private fun preset(type: String, size: WidgetSizeType, title: String, vararg extras: Pair<String, String>) =
        MyWidgetStore.saveWidgetFromConfig(WidgetConfigEntity(widgetType = type, sizeType = size)
            .apply { extras.forEach { putExtra(it.first, it.second) } }, title)

    private lateinit var controller: ActivityController<MyWidgetsActivity>

    private fun open(intent: Intent = Intent(app, MyWidgetsActivity::class.java)): MyWidgetsActivity {
        controller = Robolectric.buildActivity(MyWidgetsActivity::class.java, intent).setup()
        idle()
        return controller.get()
    }

    /** The page of [size] (0: 2x2, 1: 4x2), as the ViewPager2 shows it. */
    private fun Activity.page(size: WidgetSizeType): View {
        val pages = requireViewById<ViewPager2>(R.id.vp_my_widgets).getChildAt(0) as RecyclerView
        return pages.findViewHolderForAdapterPosition(if (size == SIZE_4X2) 1 else 0)!!.itemView
    }

    private fun Activity.card(size: WidgetSizeType, index: Int = 0): View =
        (page(size).requireViewById<RecyclerView>(R.id.rv_page_widgets)).findViewHolderForAdapterPosition(index)!!.itemView

    private fun View.text(id: Int) = requireViewById<TextView>(id).text.toString()

    @Test
    fun aSavedPresetIsListedAndInstallPinsItToTheDesktop() {
        preset("countdown", SIZE_4X2, "出发倒数", "countdown_title" to "出发")
        val screen = open()
        assertEquals("您还没有制作过【小号】组件", screen.page(SIZE_2X2).text(R.id.tv_empty_hint))
        val card = screen.card(SIZE_4X2)
        assertEquals("出发倒数", card.text(R.id.tv_widget_title))
        assertEquals("安装", card.text(R.id.btn_install))

        host.setRequestPinAppWidgetSupported(true)
        card.requireViewById<View>(R.id.btn_install).performClick()
        idle()
        assertEquals("已发送添加请求，请在桌面弹窗中点击【添加】", ShadowToast.getTextOfLatestToast())
        val pinned = manager.getAppWidgetIds(ComponentName(app, WidgetProvider4x2::class.java)).single()
        assertEquals("countdown", WidgetConfigStore.getConfig(pinned)!!.widgetType)
        assertTrue(text(pinned, R.id.tv_countdown_main_text).startsWith("出发 "))
    }
}
