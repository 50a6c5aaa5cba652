/*
 * Supplies a generic base screen that builds its ViewBinding and ViewModel from the subclass's
 * type arguments, then runs a fixed start-up sequence of overridable hooks. onCreate sets the
 * AutoSize design size, inflates the binding, and calls initView, initObserver, initData,
 * initClick and the status bar setup in that order. It may also attach a web refresh observer,
 * which onDestroy removes. onResume rechecks the login token and starts a delayed job that can
 * open the VIP screen, and onPause cancels that job. Helpers show native, banner, interstitial and
 * rewarded ads and choose between a reward callback and the VIP path.
 */
package com.talrator.common.base

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.AppUtils
import com.kongzue.dialogx.dialogs.WaitDialog
import com.talrator.common.ad.activity.SplashAdShowActivity
import com.talrator.common.ad.customAd.SplashWebAdActivity
import com.talrator.common.ad.util.BannerAdUtil
import com.talrator.common.ad.util.InterstitialAdUtil
import com.talrator.common.ad.util.NativeAdUtil
import com.talrator.common.dialog.PublicTipsDialog
import com.talrator.common.dialog.TipsDialog
import com.talrator.common.enums.AdShowStatusType
import com.talrator.common.ext.request
import com.talrator.common.ext.toast
import com.talrator.common.manager.AdManager
import com.talrator.common.net.BaseBean
import com.talrator.common.net.RequestChain
import com.talrator.common.util.ActivityWebRefreshUtils
import com.talrator.common.util.AdUtils
import com.talrator.common.util.AppConfig
import com.talrator.common.util.BarUtil
import com.talrator.common.util.GenericUtil
import com.talrator.common.util.LoginDialogUtils
import com.talrator.common.util.SniperTargetAppUtils
import com.talrator.common.util.UserUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.jessyan.autosize.AutoSizeConfig

/**
 * createBinding and viewModel look up the two type arguments by position, 0 and 1, so their order
 * matters. VB's class must offer a static inflate(LayoutInflater), or getMethod throws
 * NoSuchMethodException.
 */
abstract class BaseActivity<VB : ViewBinding, VM : BaseViewModel> : AppCompatActivity() {
    /**
     * Assigned once in onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var binding: VB  //视图绑定
        private set
    /**
     * onActivityResult calls this after super with the request code, result code and data, so a
     * screen that sets it receives every activity result, not only login ones.
     */
    open var onQQLoginActivityResult: ((Int, Int, Intent?) -> Unit)? = null
    /**
     * Created on first access, not at construction, and scoped to this activity through
     * ViewModelProvider, so the same instance survives configuration changes.
     */
    val viewModel by lazy {
        val clazz: Class<VM> = GenericUtil.getGenericClass(this, 1)
        ViewModelProvider(this)[clazz]
    }

    val baseViewModel
        get() = viewModel

    /**
     * Wraps the suspend call with request(viewModel) and hands the resulting RequestChain to block
     * to configure and start, as tokenIsExpire does with complete and launch.
     */
    fun <T> launchNetwork(request: (suspend () -> BaseBean<T>), block: (RequestChain<T>) -> Unit) {
        block(request(viewModel) { request() })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        //提前初始化
        initAutoSize()
        // initAutoSize has already run above, so the design size is fixed before the framework or
        // the binding below create any views.
        super.onCreate(savedInstanceState)

        //viewBinding需要放在数据绑定的前面
        binding = createBinding()
        setContentView(binding.root)
        // The hooks run in this order, so initView can already use binding, and initObserver is
        // wired before initData loads anything.
        initView()
        initObserver()
        initData()
        initClick()
        initStateBar()
        // The refresh observer is attached only when the screen allows it, is not one of the two
        // splash ad screens, and the ad SDK is open; the reference is kept so onDestroy removes
        // the same instance.
        if (isShowWebView() && filterShowWebView() && AdUtils.getInstance().adManager.isSdkOpen) {
            activityRefreshUtils = ActivityWebRefreshUtils(this@BaseActivity)
            lifecycle.addObserver(activityRefreshUtils!!)
        }
    }


    /**
     * 初始化AutoSize 宽
     */
    private fun initAutoSize() {
        if (isAutoSizeOpen()) {
            // requestedOrientation is the declared or requested value, not the current rotation;
            // an activity that declares none reports SCREEN_ORIENTATION_UNSPECIFIED and so gets
            // the 815 by 375 landscape size. AutoSizeConfig is a shared instance, so each new
            // activity overwrites the design size for the app.
            if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                AutoSizeConfig.getInstance()
                    .setDesignWidthInDp(375) // 你的设计稿宽度（单位：dp）
                    .setDesignHeightInDp(815) // 你的设计稿高度（单位：dp）
            } else {
                AutoSizeConfig.getInstance()
                    .setDesignWidthInDp(815) // 横屏设计稿宽度（单位：dp）
                    .setDesignHeightInDp(375) // 横屏设计稿高度（单位：dp）
            }
        }
    }

    /**
     * Override to return false to leave the shared AutoSize design size untouched.
     */
    open fun isAutoSizeOpen(): Boolean = true

    /**
     * 设置状态栏
     */
    open fun initStateBar() {
        BarUtil.initStateBar(window, isLightMode())
    }


    fun showInsertAd() {
        AdUtils.getInstance().insertAdManager.show()
    }


    /**
     * Font scale forced in getResources; it stays 0 by default, and any value of 0.5 or less
     * leaves the system scale in place.
     */
    protected var fontSize = 0f

    /**
     * Runs on every resource lookup and edits the returned configuration in place; with fontSize
     * 1.2 the fontScale becomes 1.2 whatever the user's system setting is.
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        val config = resources.configuration
        if (fontSize > 0.5) {
            config.fontScale = fontSize
        }
        resources.updateConfiguration(config, resources.displayMetrics)
        return resources
    }

    //region --------------------------初始化-------------------------
    open fun initView() {

    }

    open fun initClick() {

    }


    open fun initData() {

    }


    /**
     * view的数据绑定监听
     */
    open fun initObserver() {

    }
    //endregion


    //region ----------------------方法重写-------------------------------
    open fun isPortrait(): Boolean = true //是否竖屏
    open fun isLightMode(): Boolean = true //是否是亮色模式

    /**
     * 是否开启阿里云设备检测
     */
    open fun isAliyunToVip() = true
    //endregion


    //region --------------------方法封装--------------------------------
    private fun createBinding(): VB {
        // Generated binding classes expose inflate as a static method, hence the null receiver;
        // the cast to VB is unchecked.
        val clazz: Class<VB> = GenericUtil.getGenericClass(this, 0)
        val method = clazz.getMethod("inflate", LayoutInflater::class.java)
        return method.invoke(null, layoutInflater) as VB
    }

    //endregion


    private var mExitTime: Long = 0

    /**
     * 带提示退出App
     */
    fun exitWithTips(duration: Long = 3000) {
        // mExitTime starts at 0, so the first press always shows the toast. With the default 3000
        // ms, presses at 0 and 2000 ms exit, while presses at 0 and 3500 ms show the toast twice.
        if (System.currentTimeMillis() - mExitTime > duration) {
            toast("再按一次退出app")
            mExitTime = System.currentTimeMillis()
        } else {
            // finishAffinity closes this task's activities, and the process is then killed 300 ms
            // later on the main looper.
            finishAffinity()
            //给系统一点点时间处理finish请求，再exit
            Handler(Looper.getMainLooper()).postDelayed({
                try {
                    System.exit(0)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, 300)
        }
    }


    open fun isShowWebView(): Boolean = true
    open fun filterShowWebView(): Boolean {
        // Compares exact class names, so a subclass of either splash screen is not excluded.
        return !(this::class.java.name == SplashAdShowActivity::class.java.name
                || this::class.java.name == SplashWebAdActivity::class.java.name)
    }

    /**
     * Non-null only when onCreate attached it as a lifecycle observer.
     */
    private var activityRefreshUtils: ActivityWebRefreshUtils? = null


    //region -----------------------------ad----------------------------
    fun showNativeAd(
        layoutAtAd: FrameLayout,
        placementName: String = "原生",
        block: ((NativeAdUtil, AdShowStatusType) -> Unit)? = null
    ) {
        // The manager is chosen by this activity's class together with the placement name.
        AdUtils.getInstance().nativeManager(this.javaClass, placementName)
            .show(layoutAtAd, this, block)
    }

    fun showBannerAd(
        layoutAtAd: FrameLayout,
        block: ((BannerAdUtil, AdShowStatusType) -> Unit)? = null
    ) {
        AdUtils.getInstance()
            .bannerAdManager()
            .show(layoutAtAd, lifecycleOwner = this, block = block)
    }


    /**
     * @param rewarded 激励视频回调
     * @param toVip 打开会员页
     * @param isShowDialog 在显示广告前是否展示提示弹框
     */
    fun showRewardOrVip(
        rewarded: () -> Unit,
        toVip: () -> Unit,
        isShowDialog: Boolean = false
    ) {

        // The checks run in a fixed order: VIP or a closed SDK grants the reward; otherwise
        // natural traffic or a flagged device goes to toVip; otherwise a disabled rewarded video
        // grants the reward; only then is the ad shown.
        if (UserUtil.isVip() || !AdManager.getInstance().isSdkOpen) {
            //如果是vip或者广告sdk没开则直接走激励回调
            rewarded()
            return
        }

        //如果是自然量或者阿里云SDK检测出为拦截设备则直接开启vip
        if (SniperTargetAppUtils.isNature() || AdUtils.getInstance().adManager.aliyunDeviceStatus) {
            toVip()
            return
        }

        //如果激励视频关闭则直接走激励回调
        if (!AdUtils.getInstance().adManager.isShowAd("激励视频")) {
            rewarded()
            return
        }



        // In the dialog, negativeButtonClick leads straight to toVip, and positiveButtonClick runs
        // the same ad flow as the else branch.
        if (isShowDialog) {
            PublicTipsDialog(
                title = "温馨提示",
                msg = "升级会员解锁该功能，观看激励视频可免费获取",
                leftBtnContent = "免费获取",
                rightBtnContent = "立即升级",
                negativeButtonClick = toVip,
                positiveButtonClick = {
                    WaitDialog.show("资源加载中...")
                    //设置弹框超时时间为5秒
                    this.lifecycleScope.launch {
                        // The timer belongs to lifecycleScope, so it stops if the activity is
                        // destroyed before the five seconds pass.
                        delay(5000L)
                        WaitDialog.dismiss()
                    }
                    AdUtils.getInstance().rewardedVideoManager.show { adShowStatusType, isRewarded ->
                        WaitDialog.dismiss()
                        // CLOSE with a reward calls rewarded, CLOSE without one calls toVip, and
                        // FAIL still calls rewarded; every other status is ignored.
                        when (adShowStatusType) {
                            AdShowStatusType.CLOSE -> {
                                if (isRewarded) {
                                    rewarded()
                                } else {
                                    toVip()
                                }
                            }

                            AdShowStatusType.FAIL -> {
                                rewarded()
                            }

                            else -> {}
                        }
                    }

                }
            ).showSafe()
        } else {
            WaitDialog.show("资源加载中...")
            //设置弹框超时时间为5秒
            this.lifecycleScope.launch {
                delay(5000L)
                WaitDialog.dismiss()
            }
            AdUtils.getInstance().rewardedVideoManager.show { adShowStatusType, isRewarded ->
                WaitDialog.dismiss()
                // Same mapping as the dialog branch: a failed ad grants the reward, and closing
                // early sends the user to toVip.
                when (adShowStatusType) {
                    AdShowStatusType.CLOSE -> {
                        if (isRewarded) {
                            rewarded()
                        } else {
                            toVip()
                        }
                    }

                    AdShowStatusType.FAIL -> {
                        rewarded()
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * 显示测试弹框
     */
    fun showTipsTestDialog() {
        // Shown only for channels whose name contains "test".
        if (AppConfig.channel.contains("test")) {
            TipsDialog.getDialog().showDialog(
                "广告列表",
                content = "oaid:${AppConfig.oaid}\n" +
                        "isNature:${SniperTargetAppUtils.isNature()}\n" +
                        "是否风险:${AdUtils.getInstance().adManager.aliyunDeviceStatus}" +
                        "\nadList:${AdUtils.getInstance().adManager.adListStr}"
            )
        }
    }
    //endregion

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        onQQLoginActivityResult?.invoke(requestCode, resultCode, data)

    }

    override fun onDestroy() {
        super.onDestroy()
        // activityRefreshUtils is null when onCreate never attached the observer, so nothing is
        // removed in that case.
        if (isShowWebView() && filterShowWebView() && activityRefreshUtils != null) {
            lifecycle.removeObserver(activityRefreshUtils!!)
        }
    }


    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the token is rechecked and the VIP timer restarted each time
        // this screen returns to the foreground.
        tokenIsExpire()
        initAliyunDeviceToVip()
    }

    override fun onPause() {
        super.onPause()
        // Cancelling here means the VIP screen opens only if this screen stays resumed for the
        // whole delay.
        cancelAliyunDeviceToVip()
    }

    override fun onStart() {
        // Reports this screen's simple class name on each start.
        super.onStart()
        //自定义插屏广告时使用
        InterstitialAdUtil.getInstance().topActivity(this.javaClass.simpleName)
    }

    /**
     * Holds the job started in onResume; onPause cancels and clears it.
     */
    private var aliyunJob: Job? = null

    /**
     * 阿里云风险
     */
    private fun initAliyunDeviceToVip() {
        aliyunJob = lifecycleScope.launch {
            // The job ends at once unless the detection flag is on, the user is not VIP, this
            // screen opts in and the SDK is open.
            if (!AdUtils.getInstance().adManager.aliyunDeviceStatusMethod ||
                UserUtil.isVip() ||
                !isAliyunToVip() ||
                !AdManager.getInstance().isSdkOpen
            ) {
                return@launch
            }
            // A vipNoticeTime of 0 falls back to 5000 ms, so 8000 waits eight seconds and 0 waits
            // five.
            val adMaxTime = AdUtils.getInstance().adManager.vipNoticeTime.takeIf {
                it != 0L
            } ?: 5000L
            delay(adMaxTime)
            try {
                // The implicit action is the package name plus ".OPEN_VIP". If no activity
                // declares it, startActivity throws, and the catch absorbs the error. CLEAR_TOP
                // with SINGLE_TOP reuses an existing instance instead of stacking a new one.
                val intent = Intent(AppUtils.getAppPackageName() + ".OPEN_VIP")
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.flags =
                    Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(intent)
            } catch (e: Exception) {
                e.fillInStackTrace()
            }

        }
    }

    private fun cancelAliyunDeviceToVip() {
        aliyunJob?.cancel()
        aliyunJob = null
    }


    private fun tokenIsExpire() {
        // A token is checked only while a user is logged in.
        if (!UserUtil.isLogin()) return //未登录不判断
        request(viewModel) {
            tokenExpireRequest()
        }
            .complete {
                // Only a non-null response with code 10000 and a non-empty msg ends the session:
                // the message is toasted, the user is logged out, and the login dialog opens over
                // this screen.
                if (it != null && it.code == 10000 &&
                    !it.msg.isNullOrEmpty()
                ) {
                    toast(it.msg ?: return@complete)
                    UserUtil.loginOut()
                    LoginDialogUtils.instance
                        .showLoginDialog(this@BaseActivity, "")
                }
            }.launch()
    }

}
