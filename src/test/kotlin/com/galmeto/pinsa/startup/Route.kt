/*
 * Route is a shared object holding the current Application and the controller of the last opened
 * screen. open builds an activity from an explicit intent and runs its whole lifecycle to visible.
 * next polls Robolectric's record of started activities through idleUntil, and follow combines
 * next with open. idleUntil advances the main looper in 50 ms steps while sleeping briefly in real
 * time, so background requests to the local server can finish. reset must run before each test so
 * the server is up and no one is signed in.
 */
package com.galmeto.pinsa.startup

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import com.blankj.utilcode.util.Utils
import com.talrator.common.model.LoginInfo
import com.talrator.common.net.CommonRetrofitManager
import com.talrator.common.util.UserUtil
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.time.Duration

/** The app's own start and the screens it opens next, followed as the host would follow them. */
internal object Route {
    /**
     * Read each time rather than cached, because every test gets a fresh Application.
     */
    val app: Application get() = RuntimeEnvironment.getApplication()

    /** The last screen opened, for pause / resume. */
    lateinit var controller: ActivityController<out Activity>

    /**
     * What the host does before the launcher intent: utilcodex's manifest provider initialises it. Then the server
     * up and no one signed in (UserUtil keeps its user in memory across the tests of a sandbox).
     */
    fun reset() {
        Utils.init(app)
        LocalServer.start()
        UserUtil.loginOut()
    }

    /** Runs the main looper (and its delayed posts) until [done] holds or [ms] of real time pass. */
    fun idleUntil(ms: Long = 10_000, done: () -> Boolean): Boolean {
        // done is checked before each step, so a condition that already holds returns true without
        // advancing the looper.
        val deadline = System.currentTimeMillis() + ms
        while (!done()) {
            // Returns false on timeout instead of throwing; callers that need the condition must
            // check the result.
            if (System.currentTimeMillis() > deadline) return false
            // Each pass runs 50 ms of looper time, including delayed posts that fall due, then
            // yields 5 ms of real time to background threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
        return true
    }

    /** Creates, starts and resumes the activity [intent] names. */
    fun open(intent: Intent): Activity {
        // Needs an explicit component; asSubclass throws ClassCastException if the named class is
        // not an Activity.
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        // setup() runs create, start, postCreate, resume and visible, and the new controller
        // replaces the previous one.
        controller = Robolectric.buildActivity(cls, intent).setup()
        return controller.get()
    }

    /** The launcher intent, as the home screen sends it. */
    fun launch(): Activity = open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

    /** The next activity the app starts (waiting up to [ms] for it), without opening it. */
    fun nextOrNull(ms: Long = 10_000): Intent? {
        var next: Intent? = null
        // nextStartedActivity removes the intent it returns, so successive calls yield successive
        // screens and none is returned twice.
        idleUntil(ms) { next = shadowOf(app).nextStartedActivity; next != null }
        return next
    }

    /**
     * Throws IllegalStateException when nothing starts within the default 10 s.
     */
    fun next(): Intent = checkNotNull(nextOrNull()) { "no activity started" }

    /** Waits for the next activity the app starts and opens it. */
    fun follow(): Activity = open(next())

    /**
     * check fails when performClick returns false, that is when the view has no click listener.
     */
    fun Activity.tap(id: Int) = check(requireViewById<View>(id).performClick())

    /** A tourist signed in at the local server and kept where UserUtil keeps it. */
    fun signIn(sex: String): LoginInfo = runBlocking {
        // Blocks on the tourist-login request; data!! throws if the server's reply has no data.
        CommonRetrofitManager.commonApi.touristLogin(mapOf("userId" to "0", "nickName" to "今天星期八", "sex" to sex, "tag" to "INFP"))
    }.data!!.also { UserUtil.userInfo = it }

    /** Draws the activity's window into target/screens/<name>.png. */
    fun screenshot(activity: Activity, name: String): Bitmap {
        // The bitmap takes the decor view's laid-out size, and createBitmap throws if either side
        // is zero, so the window must already be measured.
        val root = activity.window.decorView
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        // The path is relative to the working directory of the test run.
        val out = File("target/screens/$name.png")
        out.parentFile!!.mkdirs()
        out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return bmp
    }
}
