/*
 * Keeps two flags so the splash leaves only once both loading and the activity's animation have
 * finished, whichever comes last. jump opens the main screen for a logged-in user and the gender
 * screen otherwise, starting from the current top activity, then finishes the splash.
 */
package com.galmeto.pinsa.ui.splash

import android.content.Intent
import com.galmeto.pinsa.ui.login.GenderAty
import com.galmeto.pinsa.ui.main.MainAty
import com.talrator.common.base.BaseSplashVM
import com.talrator.common.manager.ActivityManager
import com.talrator.common.util.UserUtil

class SplashVM : BaseSplashVM() {

    var isLoaded = false
    var isAnimated = false

    override fun nextPage() {
        isLoaded = true
        if (isAnimated) {
            jump()
        }
    }

    fun jump() {
        if (UserUtil.isLogin()) {
            ActivityManager.instance.topActivity
                ?.let { it.startActivity(Intent(it, MainAty::class.java)) }
        } else {
            ActivityManager.instance.topActivity
                ?.let { it.startActivity(Intent(it, GenderAty::class.java)) }
        }
        ActivityManager.instance
            .finishActivity(SplashAty::class.java)

    }
}
