/*
 * Builds the splash activities with the extras they read (placementId, path and isBack) and checks
 * where each goes when no ad is shown. The web splash is timed on the main looper's clock: still
 * open after 2 s, finished after 6 s in total.
 */
package com.galmeto.pinsa.baseui

import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import com.android.base.R
import com.talrator.common.ad.activity.SplashAdLandShowActivity
import com.talrator.common.ad.activity.SplashAdShowActivity
import com.talrator.common.ad.customAd.SplashWebAdActivity
import com.talrator.common.base.BaseApplication
import com.talrator.common.setting.SettingAty
import com.talrator.common.util.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The splash ads run on the ad stand-in, which fills nothing, and move on as the code says. */
@RunWith(RobolectricTestRunner::class)
class SplashAdTest {

    /**
     * The class name passed as path and expected as the next activity.
     */
    private val next = SettingAty::class.java.name

    /**
     * isBack decides the outcome checked below: false starts path, true finishes without starting
     * anything.
     */
    private fun splash(cls: Class<out SplashAdShowActivity>, isBack: Boolean) =
        Intent(BaseApplication.context, cls)
            .putExtra("placementId", "splash-0001").putExtra("path", next).putExtra("isBack", isBack)

    @Test
    fun splashAdWithNoAdOpensItsPathOrGoesBack() {
        val aty = Robolectric.buildActivity(SplashAdShowActivity::class.java, splash(SplashAdShowActivity::class.java, false)).setup().get()
        assertTrue(idleUntil { aty.isFinishing })
        assertEquals(next, shadowOf(aty).nextStartedActivity.component?.className)

        val back = Robolectric.buildActivity(SplashAdLandShowActivity::class.java, splash(SplashAdLandShowActivity::class.java, true)).setup().get()
        assertTrue(idleUntil { back.isFinishing })
        // With isBack true, the started-intent queue is empty.
        assertNull(shadowOf(back).nextStartedActivity)
    }

    @Test
    fun webSplashShowsItsPageThenMovesOnWhenTheCountdownEnds() {
        val intent = Intent(BaseApplication.context, SplashWebAdActivity::class.java)
            .putExtra("url", AppConfig.URL_PRIVACY).putExtra("path", next)
        val aty = Robolectric.buildActivity(SplashWebAdActivity::class.java, intent).setup().get()
        assertEquals(AppConfig.URL_PRIVACY, shadowOf(aty.requireViewById<WebView>(R.id.wv_content)).lastLoadedUrl)
        // idleFor advances the looper's clock rather than real time, so the countdown runs without
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertFalse(aty.isFinishing)
        // Six seconds of looper time in all: past the countdown, the activity has finished and
        // started path.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertTrue(aty.isFinishing)
        assertEquals(next, shadowOf(aty).nextStartedActivity.component?.className)
    }
}
