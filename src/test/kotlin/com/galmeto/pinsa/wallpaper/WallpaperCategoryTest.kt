/*
 * Drives the category screen end to end against the local server. The screen is opened through its
 * own start call, and the grid adapter is read once the first page arrives. A deep scroll then
 * asks for the next page, and the view model's hasMoreCategory and isLoadingMore flags show that
 * paging has stopped. The last block inspects the ad cells currently attached to the RecyclerView.
 */
package com.galmeto.pinsa.wallpaper

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galmeto.pinsa.R
import com.galmeto.pinsa.databinding.ItemWallpaperAdBinding
import com.galmeto.pinsa.ui.wallpaper.WallpaperCategoryAty
import com.galmeto.pinsa.ui.wallpaper.adapter.WallpaperGridAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A category: 18 a page in a 3-column grid with ad cells, scrolled down until the server's last page. */
@RunWith(RobolectricTestRunner::class)
class WallpaperCategoryTest {

    @Test
    fun categoryPagesToItsEndWithEmptyAdCells() {
        startApp()
        WallpaperCategoryAty.start(caller(), "1", "INS高级风")
        val aty = launched(WallpaperCategoryAty::class.java)
        assertEquals("INS高级风", aty.requireViewById<TextView>(R.id.tv_category_title).text.toString())
        val rv = aty.requireViewById<RecyclerView>(R.id.rv_wallpapers)
        val adapter = rv.adapter as WallpaperGridAdapter
        // page 1: 18 wallpapers, ad cells at 8 and 12
        assertTrue(idleUntil { adapter.itemCount == 20 })
        assertEquals(WallpaperGridAdapter.VIEW_TYPE_AD, adapter.getItemViewType(8))

        // scrolling to the bottom loads page 2 (the last 2 of the category's 20), then nothing more
        rv.scrollBy(0, 100_000)
        // 23 items are 20 wallpapers plus 3 ad cells, so page 2 brought 2 wallpapers and one more
        // ad cell.
        assertTrue(idleUntil { adapter.itemCount == 23 })
        assertEquals(false, aty.viewModel.hasMoreCategory.value)
        // Scrolling up and back down reaches the bottom again. With hasMoreCategory false no
        // further page may load, so the count stays at 23.
        rv.scrollBy(0, -500); rv.scrollBy(0, 100_000)
        idleUntil { true }
        assertEquals(false, aty.viewModel.isLoadingMore.value)
        assertEquals(23, adapter.itemCount)
        assertEquals(View.GONE, aty.requireViewById<View>(R.id.tv_empty).visibility)

        // the ad stand-in never fills: bound ad cells keep their placeholder and an empty container
        val adCells = (0 until rv.childCount).map { rv.getChildViewHolder(rv.getChildAt(it)) }
            .filterIsInstance<WallpaperGridAdapter.AdViewHolder>()
        assertTrue(adCells.isNotEmpty())
        adCells.forEach { assertEquals(0, it.binding.flAdContainer.childCount); assertEquals(View.VISIBLE, it.binding.flAdPlaceholder.visibility) }
    }
}
