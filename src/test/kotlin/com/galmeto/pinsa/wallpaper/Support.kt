/*
 * Helpers shared by the wallpaper tests, all running on Robolectric's paused main looper. startApp
 * starts the local server and waits for the splash-screen fetch to fill AdManager's ad list.
 * caller gives a resumed activity to launch a screen from. launched pops the intent that the
 * launch recorded and builds the target activity from it. idleUntil is the wait every test uses
 * between an action and its check.
 */
package com.galmeto.pinsa.wallpaper

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.talrator.common.base.BaseSplashVM
import com.talrator.common.manager.AdManager
import localserver.LocalServer
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper (and its delayed posts) until [done] holds or 20 s of real time pass (the machine is shared). */
internal fun idleUntil(done: () -> Boolean): Boolean {
    // Each pass advances the looper clock by 50 ms and sleeps 10 ms of real time so background
    // work can progress. At most about 2000 passes fit into the 20 s, which is up to about 100 s
    // of simulated time.
    val deadline = System.currentTimeMillis() + 20_000
    while (!done() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }
    // The condition is checked once more after the loop, so a condition met on the last pass still
    // counts.
    return done()
}

/** The server up and the ad switches fetched as the splash screen does (the ad stand-in never fills). */
internal fun startApp() {
    LocalServer.start()
    BaseSplashVM().init()
    assertTrue(idleUntil { AdManager.instance.adList != null })
}

/** An activity to call a screen's start(context, ...) from, as the app's own screens do. */
internal fun caller(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

/** Builds the activity that a screen's own start(...) asked for. */
internal fun <T : Activity> launched(cls: Class<T>): T {
    // The recorded intent is consumed, so each call sees the next launch. If nothing was started,
    // the assignment to the non-null Intent type fails.
    val intent: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    assertTrue(intent.component!!.className == cls.name)
    return Robolectric.buildActivity(cls, intent).setup().get()
}
