package com.galmeto.pinsa.server

import android.graphics.BitmapFactory
import android.os.Looper
import com.galmeto.pinsa.net.SelfRetrofitManager
import com.galmeto.pinsa.ui.wallpaper.WallpaperHomeItem
import com.galmeto.pinsa.ui.wallpaper.WallpaperVm
import com.talrator.common.base.BaseApplication
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The wallpaper store through WallpaperVm and SelfApi, answered by the local server. */
@RunWith(RobolectricTestRunner::class)
class WallpaperServerTest {

    @Before
    fun setUp() {
        BaseApplication.context = RuntimeEnvironment.getApplication()
        LocalServer.start()
    }

    @Test
    fun categoryPagesThroughToAnEmptyPage() {
        val vm = WallpaperVm()
        vm.loadCategoryWallpapers("1", isRefresh = true)
        val first = awaitMain { vm.categoryWallpapersLiveData.value }
        assertEquals(WallpaperVm.PAGE_SIZE, first.size)
        assertEquals(true, vm.hasMoreCategory.value)
        assertTrue(first.all { it.categoryName == "INS高级风" })

        vm.loadCategoryWallpapers("1")
        val all = awaitMain { vm.categoryWallpapersLiveData.value?.takeIf { it.size > first.size } }
        assertEquals(20, all.map { it.id }.toSet().size)
        assertEquals(false, vm.hasMoreCategory.value)

        val past = runBlocking {
            SelfRetrofitManager.selfApi.getResourceList(mapOf("categoryId" to "1", "pageNum" to "3", "pageSize" to "18"))
        }
        assertEquals(200, past.code)
        assertEquals(emptyList<Any>(), past.data)

        // the image URL is a picture the server serves
        val bytes = OkHttpClient().newCall(Request.Builder().url(all[0].resourceUrl).build()).execute().body!!.bytes()
        val size = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, size)
        assertTrue(size.outWidth > 0 && size.outHeight > size.outWidth)
    }

    @Test
    fun keywordMatchesTitlesAndTagsAcrossCategories() {
        val vm = WallpaperVm()
        vm.searchWallpapers(" 蓝色 ")
        val found = awaitMain { vm.searchWallpapersLiveData.value }
        // three hold the word in their tags only, one in its title too
        assertEquals(setOf("海边小屋", "雪山湖泊", "蓝调夜空", "蓝色海浪"), found.map { it.resourceName }.toSet())
        assertEquals(false, vm.hasMoreSearch.value)

        vm.searchWallpapers("不存在的词")
        awaitMain { vm.searchWallpapersLiveData.value?.takeIf { it.isEmpty() } }
    }

    @Test
    fun homeGroupsEachCategoryWithItsPreviews() {
        val vm = WallpaperVm()
        vm.fetchHomeData()
        val items = awaitMain { vm.homeItemsLiveData.value }
        val headers = items.filterIsInstance<WallpaperHomeItem.Header>()
        assertEquals(5, headers.size)
        assertEquals(15, items.filterIsInstance<WallpaperHomeItem.Content>().size)
    }
}

/** Runs the main looper until [read] gives a value (network answers arrive on IO threads). */
fun <T> awaitMain(read: () -> T?): T {
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        read()?.let { return it }
        Thread.sleep(10)
    }
    throw AssertionError("no answer within 5 s")
}
