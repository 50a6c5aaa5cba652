/*
 * Robolectric tests of the settings list and the web screen. The first test checks that settings
 * shows five policy rows in a fixed order, and that each tap starts WebAty with that row's title
 * and a URL the local server serves. The second checks that WebAty loads its URL under its title,
 * hides or shows its bars according to the extras, and lets its page bridge finish only on the
 * opened site. The local server is started before each test because the pages' text is read over
 * it.
 */
package com.galmeto.pinsa.baseui

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.android.base.R
import com.talrator.common.activity.WebAty
import com.talrator.common.ad.util.JavascriptUtils
import com.talrator.common.base.BaseApplication
import com.talrator.common.kefu.KeFuUtils
import com.talrator.common.setting.SettingAty
import com.talrator.common.util.AppConfig
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.net.URL

/** Settings lists the policy pages; each opens in WebAty, which loads it from the local server. */
@RunWith(RobolectricTestRunner::class)
class SettingsWebTest {

    @Before
    fun setUp() {
        LocalServer.start()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun tappingASettingsRowOpensWebAtyOnThatPage() {
        val aty = Robolectric.buildActivity(SettingAty::class.java).setup().get()
        val rv = aty.requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv)
        // Waits until the list has all five rows before their names are read.
        idleUntil { rv.childCount == 5 }
        screenshot(aty, "settings")
        val names = (0 until 5).map { rv.getChildAt(it).requireViewById<TextView>(R.id.tv_set_name).text.toString() }
        assertEquals(listOf("隐私政策", "用户协议", "第三方SDK清单", "个人信息收集清单", "权限列表"), names)

        val opened = (0 until 5).map { i ->
            rv.getChildAt(i).performClick()
            // nextStartedActivity removes the recorded intent, so each tap's intent is read once,
            // in tap order.
            val next = shadowOf(aty).nextStartedActivity
            assertEquals(WebAty::class.java.name, next.component?.className)
            assertEquals(names[i], next.getStringExtra(WebAty.TITLE))
            // The !! fails the test if a row passed no URL.
            next.getStringExtra(WebAty.URL)!!
        }
        assertEquals(AppConfig.URL_PRIVACY, opened[0])
        assertEquals(AppConfig.URL_USER_AGREEMENT, opened[1])
        // every page is one the local server serves, with its name in it
        opened.forEachIndexed { i, url ->
            assertTrue(url, url.startsWith(LocalServer.BASE_URL + "pages/"))
            // Only the first four characters of each title must appear in the page, for example
            // 第三方S for 第三方SDK清单.
            assertTrue(url, URL(url).readText().contains(names[i].take(4)))
        }
    }

    @Test
    fun webAtyLoadsItsPageUnderItsTitle() {
        val intent = Intent(BaseApplication.context, WebAty::class.java)
            .putExtra(WebAty.URL, AppConfig.URL_USER_AGREEMENT)
            .putExtra(WebAty.TITLE, "用户协议")
        val aty = Robolectric.buildActivity(WebAty::class.java, intent).setup().get()
        val web = aty.requireViewById<android.webkit.WebView>(R.id.webview1)
        // Waits until the WebView has been asked to load some URL.
        idleUntil { shadowOf(web).lastLoadedUrl != null }
        assertEquals(AppConfig.URL_USER_AGREEMENT, shadowOf(web).lastLoadedUrl)
        assertEquals("用户协议", aty.requireViewById<TextView>(R.id.layout_title_title).text.toString())
        // only the customer-service page covers the page's top bar
        assertEquals(View.GONE, aty.requireViewById<View>(R.id.view_bg).visibility)
        // the page's bridge (window.app) answers pages of the site it opened, not a site linked from it
        val bridge = shadowOf(web).getJavascriptInterface("app") as JavascriptUtils
        // The bridge decides by webView.url, which here follows this loadUrl; example.com has
        // another host, so finish is ignored.
        web.loadUrl("https://example.com/")
        bridge.finish()
        // finish goes through runOnUiThread, which runs at once when already on the main thread,
        // so isFinishing can be checked straight away.
        assertFalse(aty.isFinishing)
        web.loadUrl(AppConfig.URL_PRIVACY)
        bridge.finish()
        assertTrue(aty.isFinishing)

        // The copy keeps the URL and title and only adds the flag that hides the title bar.
        val hidden = Intent(intent).putExtra(WebAty.IS_SHOW_TITLE_BAR, false)
        val bare = Robolectric.buildActivity(WebAty::class.java, hidden).setup().get()
        assertEquals(View.GONE, bare.requireViewById<View>(R.id.layout_title).visibility)

        // customer service opens its served page, whose top bar is covered
        KeFuUtils.intoWeb()
        // The intent that KeFuUtils.intoWeb started is taken from bare's recorded starts and
        // launched as a fresh WebAty.
        val kefu = Robolectric.buildActivity(WebAty::class.java, shadowOf(bare).nextStartedActivity).setup().get()
        assertTrue(URL(kefu.intent.getStringExtra(WebAty.URL)).readText().contains("客服"))
        assertEquals(View.VISIBLE, kefu.requireViewById<View>(R.id.view_bg).visibility)
    }
}
