/*
 * Checks MainAty's wallpaper tab against the local server. The test logs in as a tourist, opens
 * the tab, and waits for the fragment's adapter to hold the server's sections. It then clicks a
 * header, a preview and the search bar, reading each started intent in turn. It ends with a
 * pull-to-refresh gesture and keeps drawing frames until the view model publishes a new list and
 * the spinner stops. tearDown logs out so the login does not carry into other tests.
 */
package com.galmeto.pinsa.wallpaper

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.galmeto.pinsa.R
import com.galmeto.pinsa.ui.main.MainAty
import com.galmeto.pinsa.ui.wallpaper.WallpaperCategoryAty
import com.galmeto.pinsa.ui.wallpaper.WallpaperDetailAty
import com.galmeto.pinsa.ui.wallpaper.WallpaperFrg
import com.galmeto.pinsa.ui.wallpaper.WallpaperSearchAty
import com.galmeto.pinsa.ui.wallpaper.adapter.WallpaperHomeAdapter
import com.talrator.common.net.CommonRetrofitManager
import com.talrator.common.util.UserUtil
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** MainAty's wallpaper tab: a section per server category with three previews, pull to refresh, and the screens it opens. */
@RunWith(RobolectricTestRunner::class)
class WallpaperHomeTest {

    @After
    fun tearDown() = UserUtil.loginOut()

    /** The host draws no frames: one drawn at the clock's time, as the screen would, runs the view animations (the spinner's ends in onRefresh). */
    private fun drawFrame(v: View) {
        // mDrawingTime is set to the current uptime before drawing, so animations step as if a
        // frame were drawn now. The bitmap takes the view's size, so the view must be laid out
        // with a nonzero width and height.
        val info = View::class.java.getDeclaredField("mAttachInfo").apply { isAccessible = true }.get(v)
        info.javaClass.getDeclaredField("mDrawingTime").apply { isAccessible = true }.setLong(info, SystemClock.uptimeMillis())
        v.draw(Canvas(Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)))
    }

    /**
     * Each call pops the next started activity's intent, so the three clicks below are read in the
     * order they happened.
     */
    private fun next() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun theWallpaperTabShowsTheServersSectionsAndOpensTheirScreens() {
        startApp()
        // The login goes to the local server, and its user is stored before MainAty is built.
        // runBlocking runs the call to completion on the test thread.
        UserUtil.userInfo = runBlocking {
            CommonRetrofitManager.commonApi.touristLogin(mapOf("userId" to "0", "nickName" to "今天星期八", "sex" to "0", "tag" to "INFP"))
        }.data!!
        val main = Robolectric.buildActivity(MainAty::class.java).setup().get()
        main.requireViewById<View>(R.id.tab_2).performClick()
        // The tab switch counts as done once a WallpaperFrg exists and is not hidden. The single
        // call below then relies on there being exactly one such fragment.
        assertTrue(idleUntil { main.supportFragmentManager.fragments.any { it is WallpaperFrg && !it.isHidden } })
        val frg = main.supportFragmentManager.fragments.single { it is WallpaperFrg } as WallpaperFrg
        val rv = frg.requireView().requireViewById<RecyclerView>(R.id.rv_wallpaper_sections)
        val adapter = rv.adapter as WallpaperHomeAdapter

        // the server's 5 categories, each a header and its first 3 wallpapers
        assertTrue(idleUntil { adapter.itemCount == 20 })
        assertEquals(listOf(0, 4, 8, 12, 16), (0 until 20).filter { adapter.getItemViewType(it) == WallpaperHomeAdapter.TYPE_HEADER })
        // Child 0 is the first header because the list is still at the top, and child 1 is that
        // section's first preview.
        assertEquals("INS高级风", rv.getChildAt(0).requireViewById<TextView>(R.id.tv_section_title).text.toString())

        // a header opens its category, a preview its detail, the search bar the search
        rv.getChildAt(0).performClick()
        next().let { assertEquals(WallpaperCategoryAty::class.java.name, it.component!!.className); assertEquals("1", it.getStringExtra("extra_category_id")) }
        rv.getChildAt(1).performClick()
        next().let { assertEquals(WallpaperDetailAty::class.java.name, it.component!!.className); assertEquals(LocalServer.BASE_URL + "images/ins.png", it.getStringExtra("extra_image_url")) }
        frg.requireView().requireViewById<View>(R.id.rl_search_bar).performClick()
        assertEquals(WallpaperSearchAty::class.java.name, next().component!!.className)

        // pulling the list down reloads the sections and stops the spinner
        val shown = frg.viewModel.homeItemsLiveData.value
        val swipe = frg.requireView().requireViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        val t = SystemClock.uptimeMillis()
        // One gesture at a single event time: down at y 10, moves to 60, 400 and 800, then up at
        // 800. The test expects this drag to be long enough to start a refresh.
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_MOVE to 400f, MotionEvent.ACTION_MOVE to 800f, MotionEvent.ACTION_UP to 800f)
            .forEach { (action, y) -> swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, y, 0)) }
        // drawFrame runs on every pass because the spinner's animation, whose end triggers
        // onRefresh, only advances when frames are drawn.
        assertTrue(idleUntil { drawFrame(swipe); frg.viewModel.homeItemsLiveData.value !== shown && !swipe.isRefreshing })
        assertNotSame(shown, frg.viewModel.homeItemsLiveData.value)
        assertEquals(20, adapter.itemCount)
    }
}
