/*
 * Shows the splash screen on a white background and watches the splash Lottie animation. When it
 * ends, the view model is marked as animated and navigation starts if loading has already
 * finished. Then the image fades out and the game animation and text fade in. SplashVM handles
 * loading and navigation, and initData starts them.
 */
package com.galmeto.pinsa.ui.splash

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.galmeto.pinsa.databinding.ActivitySplashBinding
import com.github.forjrking.drawable.ShapeBuilder
import com.talrator.common.base.BaseActivity
import com.talrator.common.ext.delay
import com.talrator.common.ext.isShowWithAnim

class SplashAty : BaseActivity<ActivitySplashBinding, SplashVM>() {

    override fun isAliyunToVip(): Boolean = false

    override fun initObserver() {}

    override fun initView() {
        binding.root.background = ShapeBuilder().gradient(
            270,
            "#FFFFFF",
            "#FFFFFF"
        ).build()
        binding.lottieSplash.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                viewModel.isAnimated = true
                // This covers loading that finished before the animation: nextPage sees isAnimated
                // already true and jumps.
                if (viewModel.isLoaded) viewModel.nextPage()
                binding.apply {
                    img.isShowWithAnim(false)
                    delay(350) {
                        lottieGame.isShowWithAnim(true)
                        textview.isShowWithAnim(true)
                    }
                    lottieGame.playAnimation()
                }
            }
        })
    }

    override fun initData() {
        viewModel.init()
    }

    override fun onBackPressed() {
        exitWithTips()
    }
}
