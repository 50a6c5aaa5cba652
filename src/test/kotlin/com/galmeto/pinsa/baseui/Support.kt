/*
 * Two helpers shared by the baseui tests: a bounded wait that drives the main looper, and a writer
 * of screenshots under target/screens.
 */
package com.galmeto.pinsa.baseui

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** Runs the main looper (and its delayed posts) until [done] holds or 10 s of real time pass. */
internal fun idleUntil(done: () -> Boolean): Boolean {
    val deadline = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // The real-time sleep lets work on other threads, such as network replies, land between
        // looper passes.
        Thread.sleep(10)
    }
    return done()
}

/** Draws the activity's window into target/screens/<name>.png. */
internal fun screenshot(activity: Activity, name: String) {
    val root = activity.window.decorView
    // The decor view must already be laid out; a zero width or height makes createBitmap throw.
    val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bmp))
    val out = File("target/screens/$name.png")
    // Creates target/screens, relative to the working directory, if it is absent.
    out.parentFile!!.mkdirs()
    out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
}
