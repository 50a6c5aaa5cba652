/*
 * Hosts the three main tabs as fragments that share one container and are switched by show and
 * hide, driven by the ViewModel's currentIndex LiveData. A theme LiveData refreshes the background
 * and tab icons. At start the home fragment is shown, and any pending widget route is replayed
 * from WidgetRouteManager or from an Intent extra. A user who is not logged in, or a LOGIN_OUT
 * event, resets gender and MBTI and restarts at GenderAty in a cleared task.
 */
package com.galmeto.pinsa.ui.main

import android.content.Intent
import android.os.Build
import androidx.fragment.app.Fragment
import com.galmeto.pinsa.R
import com.galmeto.pinsa.databinding.ActivityMainBinding
import com.galmeto.pinsa.theme.AppThemeManager
import com.galmeto.pinsa.ui.home.WidgetFrg
import com.galmeto.pinsa.ui.login.GenderAty
import com.galmeto.pinsa.ui.mine.MineFrg
import com.galmeto.pinsa.ui.splash.SplashAty
import com.galmeto.pinsa.ui.vip.BargainAty
import com.galmeto.pinsa.ui.vip.VipAty
import com.galmeto.pinsa.ui.wallpaper.WallpaperFrg
import com.galmeto.pinsa.utils.KVUtilSelf
import com.galmeto.pinsa.widget.engine.WidgetRouteManager
import com.talrator.common.baobei.BaobeiFloatingManage
import com.talrator.common.base.BaseActivity
import com.talrator.common.dialog.TipsDialog
import com.talrator.common.ext.observeEvent
import com.talrator.common.manager.AdManager
import com.talrator.common.util.AppConfig
import com.talrator.common.util.MarketUtils
import com.talrator.common.util.SniperTargetAppUtils
import com.talrator.common.util.UserUtil

class MainAty : BaseActivity<ActivityMainBinding, MainVM>() {

    /**
     * Looking up by tag first reuses the instance the FragmentManager restored after recreation
     * instead of adding a duplicate; these tags must match the ones used in initFragment and
     * switchFragment.
     */
    private val widgetFrg by lazy { supportFragmentManager.findFragmentByTag("home") as? WidgetFrg ?: WidgetFrg() }
    private val wallpaperFrg by lazy { supportFragmentManager.findFragmentByTag("wallpaper") as? WallpaperFrg ?: WallpaperFrg() }
    private val mineFrg by lazy { supportFragmentManager.findFragmentByTag("mine") as? MineFrg ?: MineFrg() }

    /**
     * Tracks the fragment that is visible now: switchFragment hides it and compares it with the
     * target to skip needless transactions.
     */
    private var currentFragment: Fragment? = null

    override fun initView() {
        // 观察Tab切换
        viewModel.currentIndex.observe(this) { index ->
            switchFragment(index)
            // The tab icons follow the same index, so a tab click changes both the content and the
            // highlighted icon.
            updateTab(index)
        }

        // 观察主题变化，切换背景和Tab图标
        viewModel.themeLiveData.observe(this) {
            updateThemeBackground()
            // On a theme change the icons are redrawn for the current tab, falling back to tab 0
            // if the value is null.
            updateTab(viewModel.currentIndex.value ?: 0)
        }

        // 初始化背景
        updateThemeBackground()
    }

    /** 根据当前主题更新背景 */
    private fun updateThemeBackground() {
        binding.root.setBackgroundResource(AppThemeManager.getGlobalBgRes())
    }

    override fun initData() {
        MarketUtils.updateApp(this)
        // Only builds whose channel contains "test" show this dialog, which lists the oaid, the
        // natural-traffic flag and the device risk status.
        if (AppConfig.channel.contains("test")) {
            TipsDialog.dialog.showDialog(
                "oaid " + AppConfig.channel,
                content = "oaid:" + AppConfig.oaid + ",\n 是否自然量:" + SniperTargetAppUtils.isNature() + ",\n是否是风险:" +
                        AdManager.instance.getAliyunDeviceStatusMethod() + ",\n",
                cancelText = "取消",
                confirmText = "确定"
            )
        }
        viewModel.initImageView(binding.root)
        initFragment()

        // 处理来自小组件的路由
        checkPendingWidgetRoute()

        BaobeiFloatingManage.initBaobeiFloating(
            listOf(SplashAty::class.java, VipAty::class.java, BargainAty::class.java)
        )
    }

    /**
     * 检查是否有待处理的小组件路由
     * 支持两种方式：
     * 1. WidgetRouteManager
     * 2. Intent Extra
     */
    private fun checkPendingWidgetRoute() {
        // 优先检查 WidgetRouteManager
        var pendingIntent: Intent? = WidgetRouteManager.consumePendingIntent()

        // 如果没有，检查 Intent Extra
        if (pendingIntent == null) {
            // API 33 and above use the typed getParcelableExtra, while older versions need the
            // deprecated untyped overload.
            pendingIntent = if (Build.VERSION.SDK_INT >= 33) {
                intent?.getParcelableExtra("extra_pending_widget_intent", Intent::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent?.getParcelableExtra("extra_pending_widget_intent")
            }
            // 使用完后移除 Extra，避免重复处理
            if (pendingIntent != null) {
                // The URI grant flags are stripped so that relaunching the carried Intent cannot
                // pass along URI permissions through this activity.
                intent?.removeExtra("extra_pending_widget_intent")
                pendingIntent.removeFlags(
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                            Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                            Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
                )
                // Any Intent that does not resolve to an activity in this package becomes null and
                // is dropped.
                pendingIntent = pendingIntent.takeIf { isOwnActivityIntent(it) }
            }
        }

        pendingIntent?.let { widgetIntent ->
            // 延迟到根布局的下一帧再跳转
            binding.root.post {
                try {
                    // A failed launch, for example when no activity matches, is only logged, and
                    // the main screen stays open.
                    startActivity(widgetIntent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /** 仅允许跳转到本应用内的页面 */
    private fun isOwnActivityIntent(target: Intent): Boolean {
        // resolveActivity returns null when nothing can handle the Intent, so the comparison is
        // then false.
        return target.resolveActivity(packageManager)?.packageName == packageName
    }

    override fun initObserver() {
        observeEvent(this, "LOGIN_OUT") {
            // 登出后重置性别和MBTI，回到性别选择页
            KVUtilSelf.resetGenderAndMbti()
            val intent = Intent(this, GenderAty::class.java).apply {
                // NEW_TASK together with CLEAR_TASK empties the back stack, so Back cannot return
                // to the main screen.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            startActivity(intent)
            finish()
        }
    }

    override fun initClick() {
        binding.tab1.setOnClickListener {
            viewModel.currentIndex.value = 0
        }
        binding.tab2.setOnClickListener {
            viewModel.currentIndex.value = 1
        }
        binding.tab3.setOnClickListener {
            viewModel.currentIndex.value = 2
        }
    }

    override fun onResume() {
        super.onResume()
        // The check runs on every resume, so a login lost while the app was in the background
        // redirects as soon as it returns; the return skips initWebView.
        if (!UserUtil.isLogin()) {
            // 未登录，重置性别和MBTI，回到性别选择页
            KVUtilSelf.resetGenderAndMbti()
            val intent = Intent(this, GenderAty::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            startActivity(intent)
            finish()
            return
        }
        viewModel.initWebView(this, binding.root)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes checkPendingWidgetRoute read the new extras instead of the original
        // launch Intent.
        setIntent(intent)
        // 默认切到首页Tab
        viewModel.currentIndex.value = 0
        // 处理新的小组件路由
        checkPendingWidgetRoute()
    }

    private fun initFragment() {
        val ft = supportFragmentManager.beginTransaction()
        // The guard stops the home fragment from being added twice when it was restored after
        // recreation.
        if (!widgetFrg.isAdded) {
            ft.add(R.id.fl_container, widgetFrg, "home")
        }
        // Restored fragments of the other tabs may still be attached to the container, so they are
        // hidden to leave only home visible.
        supportFragmentManager.fragments
            .filter { it !== widgetFrg && it.id == R.id.fl_container }
            .forEach { ft.hide(it) }
        ft.show(widgetFrg).commit()
        currentFragment = widgetFrg
    }

    private fun switchFragment(index: Int) {
        val target = when (index) {
            0 -> widgetFrg
            1 -> wallpaperFrg
            2 -> mineFrg
            else -> widgetFrg
        }
        // A tap on the tab already shown starts no transaction and shows no ad.
        if (currentFragment == target) return

        val ft = supportFragmentManager.beginTransaction()
        if (!target.isAdded) {
            // This tag mapping mirrors the lookups in the lazy fields, and unknown indexes fall
            // back to home.
            val tag = when (index) {
                1 -> "wallpaper"
                2 -> "mine"
                else -> "home"
            }
            ft.add(R.id.fl_container, target, tag)
        }
        currentFragment?.let { ft.hide(it) }
        ft.show(target).commit()
        currentFragment = target
        // The insert ad is requested only after a real tab change has been committed.
        showInsertAd()
    }

    override fun isAutoSizeOpen(): Boolean {
        return true
    }

    /**
     * 根据主题更新底部Tab图标
     */
    private fun updateTab(selectedIndex: Int) {
        // Each icon gets its selected or normal variant from the theme manager by comparing its
        // tab position with selectedIndex.
        binding.ivIcon1.setImageResource(
            AppThemeManager.getTabWidgetIcon(selectedIndex == 0)
        )
        binding.ivIcon2.setImageResource(
            AppThemeManager.getTabWallpaperIcon(selectedIndex == 1)
        )
        binding.ivIcon3.setImageResource(
            AppThemeManager.getTabMineIcon(selectedIndex == 2)
        )
    }
}
