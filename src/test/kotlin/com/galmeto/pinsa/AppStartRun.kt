/*
 * Starts the local server before anything launches, so the app's first requests have an answer,
 * then lets Route launch and follow activities. The last activity reached is both drawn and
 * printed.
 */
package com.galmeto.pinsa

import com.galmeto.pinsa.startup.Route
import localserver.LocalServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): `mvn test -Dtest=AppStartRun`. Robolectric boots App from the manifest; with the
 * local server up, the launcher intent opens the splash and every activity the app then starts by itself is
 * opened in turn, until the route waits for the user. Prints the activity reached; its screen goes to
 * target/screens/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStartRun {
    @Test
    fun start() {
        LocalServer.start()
        var activity = Route.launch()
        // Each pass opens the next activity the app started and makes it current. When
        // nextOrNull(3_000) returns null the loop ends, so activity is always the last one opened,
        // or the launched one if nothing followed.
        while (true) activity = Route.open(Route.nextOrNull(3_000) ?: break)
        Route.screenshot(activity, "start")
        println("AppStartRun reached ${activity.javaClass.name}; screen saved to target/screens/start.png")
    }
}
