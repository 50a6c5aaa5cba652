/*
 * Tests the widget tab of MainAty: the showcase grid, search filtering, category pages, operation
 * cards and the config screen each tap starts. grid() finds a category page by its fragment tag
 * and forces a tall layout so every cell has a view holder that cell() can reach. AdManager's ad
 * list decides whether banner rows are mixed into the grid, and each test that sets it resets it
 * to null afterwards. In the empty-slot test a target slot from My widgets carries over into
 * MainAty, which then opens configs at the slot's size when the widget supports it.
 */
package com.galmeto.pinsa.store

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.galmeto.pinsa.R
import com.galmeto.pinsa.ui.home.WidgetFrg
import com.galmeto.pinsa.ui.home.adapter.WidgetShowcaseAdapter
import com.galmeto.pinsa.ui.main.MainAty
import com.galmeto.pinsa.ui.widget.config.WidgetConfigNavigator
import com.galmeto.pinsa.widget.engine.WidgetSizeType.SIZE_4X2
import com.talrator.common.manager.AdManager
import com.talrator.common.net.CommonRetrofitManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The widget tab of MainAty: recommend cards, category pages, search, and the config screen a tap opens. */
@RunWith(RobolectricTestRunner::class)
class WidgetStoreTest : StoreTestSupport() {

    private fun openMain(): MainAty = open(Intent(app, MainAty::class.java)) as MainAty

    /**
     * The widget tab is the fragment tagged "home".
     */
    private val MainAty.store get() = supportFragmentManager.findFragmentByTag("home") as WidgetFrg

    /** Category page [page]'s grid, laid out whole. */
    private fun WidgetFrg.grid(page: Int): RecyclerView {
        // FragmentStateAdapter tags its page fragments "f" plus the item id, which here is the
        // page position.
        val list = childFragmentManager.findFragmentByTag("f$page")!!.requireView().requireViewById<RecyclerView>(R.id.rv_widgets)
        // An exact 1080 x 6000 size lays out every card at once; with a smaller height the lower
        // cells would have no holder and cell() would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 6000)
        return list
    }

    private fun RecyclerView.cell(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView

    private fun search(screen: MainAty, text: String) {
        // Idles after setting the text so the filter has run before the grid is read.
        screen.requireViewById<EditText>(R.id.et_search_widget).setText(text)
        idle()
    }

    @Test
    fun theWidgetTabListsFiltersAndOpensAConfigScreen() {
        // No ad list means no banner rows, so the count is just the 18 widgets.
        AdManager.instance.adList = null
        val screen = openMain()
        val store = screen.store
        val all = store.grid(0)
        assertEquals(18, all.adapter!!.itemCount)
        // Bundled previews are found by name; a 4x2 card spans two of the three columns.
        assertNotNull(all.cell(0).requireViewById<ImageView>(R.id.iv_widget_cover).drawable)
        // Position 1 is a 4x2 card, which spans two of the grid's three columns.
        assertEquals(2, (all.adapter as WidgetShowcaseAdapter).getSpanSize(1))

        // Title, description or type, any case, spaces trimmed.
        search(screen, "  PHOTO ")
        // "  PHOTO " is trimmed and matched without case, giving 2 widgets.
        assertEquals(2, store.grid(0).adapter!!.itemCount)
        search(screen, "月历")
        assertEquals(1, store.grid(0).adapter!!.itemCount)
        // Clearing the search restores the full list before moving on.
        search(screen, "")

        screen.requireViewById<View>(R.id.tab_fun).performClick()
        idle()
        // The fun tab is page 2 of the category pager.
        assertEquals(2, screen.requireViewById<ViewPager2>(R.id.vp_category_widgets).currentItem)
        val fun_ = store.grid(2)
        assertEquals(6, fun_.adapter!!.itemCount)
        assertEquals("手持弹幕", fun_.cell(0).text(R.id.tv_widget_title))
        fun_.cell(0).performClick()
        // A showcase card opens its config at its own size and with no slot id.
        assertEquals(Triple(configOf("danmu"), "SIZE_4X2", 0), opened())

        screen.requireViewById<View>(R.id.card_op_fishtank).performClick()
        assertEquals(Triple(configOf("fish_tank"), "SIZE_4X2", 0), opened())
    }

    @Test
    fun anEmptySlotsStoreOpensConfigsAtTheSlotsSizeWhereTheWidgetHasIt() {
        // Starts from an empty 4x2 slot, so My widgets opens on its 4x2 page.
        val myWidgets = fromPlaceholder(312, SIZE_4X2)
        assertEquals(1, myWidgets.requireViewById<ViewPager2>(R.id.vp_my_widgets).currentItem)
        // Creating from the empty page sends the user back to MainAty, finishes My widgets and
        // remembers slot 312 as the target.
        myWidgets.page(SIZE_4X2).click(R.id.btn_empty_create)
        val back = next()
        assertEquals(MainAty::class.java.name, back.component!!.className)
        assertTrue(myWidgets.isFinishing)
        assertEquals(312, WidgetConfigNavigator.targetSlotAppWidgetId)

        // The main screen, still in the task, comes back to the top.
        val main = controllers.getValue(MainAty::class.java)
        // Pauses, delivers the intent and resumes, as the host does when it brings an existing
        // task's activity to the front.
        main.pause().newIntent(back).resume()
        idle()
        assertEquals("请选择要添加到桌面的【中号 (4x2)】小组件", ShadowToast.getTextOfLatestToast())

        val screen = main.get() as MainAty
        // Searches the 18 cells for the 2x2 countdown card; first() throws if it is not there.
        val countdown2x2 = (0 until 18).first { (screen.store.grid(0).adapter as WidgetShowcaseAdapter).getItem(it)?.id == "countdown_2x2" }
        // Countdown also comes in 4x2, so even its 2x2 card opens at the slot's 4x2 size with slot
        // 312.
        screen.store.grid(0).cell(countdown2x2).performClick()
        assertEquals(Triple(configOf("countdown"), "SIZE_4X2", 312), opened())

        // Wooden fish has only 2x2, so a toast explains the mismatch and the config opens at 2x2
        // without the slot.
        screen.requireViewById<View>(R.id.card_op_muyu).performClick()
        assertEquals("当前桌面卡槽为中号 (4x2)，该组件仅支持小号 (2×2)", ShadowToast.getTextOfLatestToast())
        assertEquals(Triple(configOf("wooden_fish"), "SIZE_2X2", 0), opened())
    }

    @Test
    fun withTheBannerSwitchOnEverySeventhCellIsAnAdRowThatStaysEmptyOnTheStandIn() {
        // Loads the ad list from the local server so the banner rows turn on.
        AdManager.instance.adList = runBlocking { CommonRetrofitManager.commonApi.getAdList(mapOf()) }.data
        try {
            val grid = openMain().store.grid(0)
            val adapter = grid.adapter as WidgetShowcaseAdapter
            // 18 widgets plus 2 banners make 20 items, with banners at 6 and 13, the seventh cell
            // of each run of seven.
            assertEquals(20, adapter.itemCount)
            assertEquals(listOf(6, 13), (0 until 20).filter { adapter.isBannerPosition(it) })
            // A banner row spans all three columns.
            assertEquals(3, adapter.getSpanSize(6))
            idle()
            val ad = grid.cell(6)
            // No ad view is attached to the container, so the placeholder stays visible.
            assertEquals(0, ad.requireViewById<FrameLayout>(R.id.fl_ad_container).childCount)
            assertEquals(View.VISIBLE, ad.requireViewById<View>(R.id.fl_ad_placeholder).visibility)
            // Position 19 is a widget: a third banner would need a further run of six cells.
            assertFalse(adapter.isBannerPosition(19))
        } finally {
            // Cleared in finally so later tests see no banner rows, even after a failed assertion.
            AdManager.instance.adList = null
        }
    }
}
