/*
 * Exercises the search screen against the local server, with the history store seeded before the
 * activity starts. A typed keyword, a hot tag chip and a history chip each trigger a search. The
 * results land in the grid adapter, and the keyword moves to the front of both the history chips
 * and KVUtilSelf. Clearing the box hides the results, and clearing the history empties both the
 * section and the store.
 */
package com.galmeto.pinsa.wallpaper

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galmeto.pinsa.R
import com.galmeto.pinsa.ui.wallpaper.WallpaperSearchAty
import com.galmeto.pinsa.ui.wallpaper.adapter.WallpaperGridAdapter
import com.galmeto.pinsa.utils.KVUtilSelf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Search: hot tags and typed keywords find the server's matches; the history keeps 20, newest first, until cleared. */
@RunWith(RobolectricTestRunner::class)
class WallpaperSearchTest {

    @Test
    fun searchFindsTheServersMatchesAndKeepsItsHistory() {
        startApp()
        // This seeds 20 entries with 旧1 at the front as the newest, so the 20-entry cap shows as
        // soon as new keywords arrive.
        KVUtilSelf.wallpaperSearchHistory = (1..20).map { "旧$it" }
        WallpaperSearchAty.start(caller())
        val aty = launched(WallpaperSearchAty::class.java)
        val edit = aty.requireViewById<EditText>(R.id.et_search)
        val results = aty.requireViewById<View>(R.id.fl_search_results)
        val adapter = aty.requireViewById<RecyclerView>(R.id.rv_search_results).adapter as WallpaperGridAdapter
        val history = aty.requireViewById<ViewGroup>(R.id.cg_history_tags)
        fun chips(group: ViewGroup) = (0 until group.childCount).map { (group.getChildAt(it) as TextView).text.toString() }
        assertEquals(17, aty.requireViewById<ViewGroup>(R.id.cg_hot_tags).childCount)
        assertEquals(20, history.childCount)

        // a typed keyword: the titles or tags holding 猫 (5 of the server's wallpapers)
        edit.setText(" 猫 ")
        aty.requireViewById<View>(R.id.tv_btn_search).performClick()
        assertEquals(View.VISIBLE, results.visibility)
        assertTrue(idleUntil { adapter.itemCount == 5 })
        assertEquals(setOf("橘猫午睡", "小猫钓鱼", "熊猫吃竹子", "黑猫警长", "猫爪印"),
            aty.viewModel.searchWallpapersLiveData.value!!.map { it.resourceName }.toSet())
        assertEquals(false, aty.viewModel.hasMoreSearch.value)
        // a hot tag searches too; the history stays at 20, newest first, the oldest dropped
        aty.requireViewById<ViewGroup>(R.id.cg_hot_tags).getChildAt(chips(aty.requireViewById(R.id.cg_hot_tags)).indexOf("卡通")).performClick()
        assertEquals("卡通", edit.text.toString())
        // The wait's result is not asserted. On a timeout, the next assertion reports the actual
        // count, with the result names as its message.
        idleUntil { adapter.itemCount == 6 }
        assertEquals(aty.viewModel.searchWallpapersLiveData.value?.map { it.resourceName }.toString(), 6, adapter.itemCount)
        // Two new keywords at the front push 旧19 and 旧20 off the end, leaving 2 + 18 = 20 entries.
        assertEquals(listOf("卡通", "猫") + (1..18).map { "旧$it" }, chips(history))
        assertEquals(chips(history), KVUtilSelf.wallpaperSearchHistory)
        // a history chip searches again and moves to the front
        history.getChildAt(1).performClick()
        assertTrue(idleUntil { adapter.itemCount == 5 })
        assertEquals(listOf("猫", "卡通"), chips(history).take(2))

        // clearing the box returns to the tags; a blank keyword searches nothing
        aty.requireViewById<View>(R.id.iv_clear).performClick()
        assertEquals(View.GONE, results.visibility)
        // A keyword of spaces only searches nothing: the results stay hidden and the history keeps
        // its 20 entries.
        edit.setText("   ")
        aty.requireViewById<View>(R.id.tv_btn_search).performClick()
        assertEquals(View.GONE, results.visibility)
        assertEquals(20, KVUtilSelf.wallpaperSearchHistory.size)

        // Clearing the history hides the whole section and empties the stored list.
        aty.requireViewById<View>(R.id.iv_clear_history).performClick()
        assertEquals(View.GONE, aty.requireViewById<View>(R.id.ll_history_section).visibility)
        assertEquals(emptyList<String>(), KVUtilSelf.wallpaperSearchHistory)
    }
}
