/*
 * Configures process-wide state when the application starts: it hands the instance to MgAppUtils,
 * sets up the desktop widget system, then wires ad behaviour and a logout hook. The widget setup
 * registers fifteen strategy objects with WidgetStrategyRegistry, and only afterwards prewarms the
 * pet frames, schedules the midnight alarm and refreshes every widget. The ad setup adds SplashAty
 * to the interstitial filter and gives AdFloatingManage the splash and VIP page classes, plus a
 * click action that opens VipAty.
 */
package com.galmeto.pinsa

import android.content.Intent

import com.galmeto.pinsa.ui.splash.SplashAty
import com.galmeto.pinsa.ui.vip.VipAty
import com.galmeto.pinsa.utils.KVUtilSelf
import com.galmeto.pinsa.utils.MgAppUtils
import com.galmeto.pinsa.widget.engine.WidgetActionDispatcher
import com.galmeto.pinsa.widget.engine.WidgetStrategyRegistry
import com.galmeto.pinsa.widget.engine.WidgetTimeManager
import com.galmeto.pinsa.widget.strategy.AnswerBookStrategy
import com.galmeto.pinsa.widget.strategy.CalendarStrategy
import com.galmeto.pinsa.widget.strategy.ClockStrategy
import com.galmeto.pinsa.widget.strategy.CountdownStrategy
import com.galmeto.pinsa.widget.strategy.DanmuStrategy
import com.galmeto.pinsa.widget.strategy.DesktopPetStrategy
import com.galmeto.pinsa.widget.strategy.FishTankStrategy
import com.galmeto.pinsa.widget.strategy.HolyCupStrategy
import com.galmeto.pinsa.widget.strategy.IncenseStrategy
import com.galmeto.pinsa.widget.strategy.PhotoStrategy
import com.galmeto.pinsa.widget.strategy.PoopStrategy
import com.galmeto.pinsa.widget.strategy.WaterStrategy
import com.galmeto.pinsa.widget.strategy.WeatherStrategy
import com.galmeto.pinsa.widget.strategy.WhiteNoiseStrategy
import com.galmeto.pinsa.widget.strategy.WoodenFishStrategy
import com.talrator.common.base.BaseApplication
import com.talrator.common.manager.ActivityManager
import com.talrator.common.manager.AdFloatingManage
import com.talrator.common.util.AdUtils
import com.talrator.common.util.UserUtil

class App: BaseApplication() {
    override fun onCreate() {
        super.onCreate()
        // Runs right after super.onCreate() and before any widget or ad setup in this method.
        MgAppUtils.getInstance().application = this
        // 注册桌面小组件策略
        initWidgetStrategies()
        //过滤插屏广告
        AdUtils.getInstance().insertAdFilters.addFilter {
            // Returns the class itself, not an instance, so the filter is keyed on the splash page
            // type.
            SplashAty::class.java
        }
        //置入悬浮广告，此处传入开屏与会员页，点击时打开会员页
        AdFloatingManage.initAdFloating(
            arrayListOf(
                SplashAty::class.java,
                VipAty::class.java
            )
        ) {
            // topActivity may be null, and then the click does nothing; using that Activity as the
            // Intent's Context means no new-task flag is needed.
            ActivityManager.getInstance().topActivity?.let {
                it.startActivity(
                    Intent(
                        it,
                        VipAty::class.java
                    )
                )
            }
        }
        //监听退出登录，重置性别与MBTI
        UserUtil.onLogoutListener = {
            KVUtilSelf.resetGenderAndMbti()
        }
    }

    /** 注册全部桌面小组件实例到策略注册表 */
    private fun initWidgetStrategies() {
        // Fifteen registrations in a fixed order; they all finish before the refresh at the end of
        // this method, so every strategy is already in the registry when the widgets redraw.
        WidgetStrategyRegistry.register(WoodenFishStrategy())
        WidgetStrategyRegistry.register(IncenseStrategy())
        WidgetStrategyRegistry.register(ClockStrategy())
        WidgetStrategyRegistry.register(PoopStrategy())
        WidgetStrategyRegistry.register(WaterStrategy())
        WidgetStrategyRegistry.register(WhiteNoiseStrategy())
        WidgetStrategyRegistry.register(DesktopPetStrategy())
        WidgetStrategyRegistry.register(FishTankStrategy())
        WidgetStrategyRegistry.register(DanmuStrategy())
        WidgetStrategyRegistry.register(AnswerBookStrategy())
        WidgetStrategyRegistry.register(CountdownStrategy())
        WidgetStrategyRegistry.register(HolyCupStrategy())
        WidgetStrategyRegistry.register(CalendarStrategy())
        WidgetStrategyRegistry.register(PhotoStrategy())
        WidgetStrategyRegistry.register(WeatherStrategy())
        // 预热桌面宠物的所有帧
        DesktopPetStrategy.prewarmAllFrames(this)
        // 设置午夜闹钟
        WidgetTimeManager.scheduleMidnightAlarm(this)
        // 立即刷新所有桌面小组件
        WidgetActionDispatcher.refreshAllWidgets(this)
    }
}
