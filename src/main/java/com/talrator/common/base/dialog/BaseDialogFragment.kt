/*
 * Base for dialogs that build their view binding by reflection on the type argument and then hand
 * over to initData. The setConfig overloads only record window settings in fields, and onStart
 * applies them to the window each time the dialog starts, which is why values set in initData take
 * effect on showing. showSafe and dismissSafe guard against showing twice, showing after state is
 * saved, or dismissing when not added. showBannerAd fills a given container with a banner ad when
 * that placement is on.
 */
package com.talrator.common.base.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.android.base.R
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.talrator.common.manager.AdManager
import com.talrator.common.manager.ActivityManager
import com.talrator.common.util.GenericUtil

/**
 * 弹框基类：按泛型创建视图绑定，视图创建后调用 initData
 * 窗口参数在 initData 中用 setConfig 设置，显示时生效
 */
abstract class BaseDialogFragment<VB : ViewBinding> : DialogFragment() {

    /**
     * Set in onCreateView, so reading it before then throws; subclasses can read it but not
     * replace it.
     */
    protected lateinit var binding: VB
        private set

    private var configGravity = Gravity.CENTER
    private var configDim = 0.5f
    private var configWidth = WindowManager.LayoutParams.WRAP_CONTENT
    /**
     * When above zero it overrides configWidth in onStart as a fraction of the screen width; it
     * stays in force until set back to 0.
     */
    private var configWidthRatio = 0f
    private var configHeight = WindowManager.LayoutParams.WRAP_CONTENT
    private var configAnim = 0
    private var configTouchOutside = true
    private var configFull = false
    /**
     * Raised by showSafe before show(), because the fragment is not yet added until the
     * transaction runs, so a second call in between would pass the isAdded check; cleared in
     * onCreate.
     */
    private var showPending = false

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showPending = false
        setStyle(STYLE_NO_TITLE, R.style.BaseDialogStyle)
        // 弹框的回调与构造参数不随页面重建保存：系统重建的弹框直接关闭，免得确认后结果无声丢失
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding class must have a static inflate(LayoutInflater, ViewGroup, boolean), as
        // generated view bindings do; getMethod throws if it is missing.
        val clazz: Class<VB> = GenericUtil.getGenericClass(this, 0)
        val method = clazz.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.javaPrimitiveType
        )
        // The receiver is null because inflate is static; attachToParent is false because the
        // fragment adds the returned root itself.
        binding = method.invoke(null, inflater, container, false) as VB
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    override fun onStart() {
        super.onStart()
        // Touching outside closes the dialog only if it is also cancelable, so cancelable = false
        // wins over canceledTouchOutside.
        dialog?.setCanceledOnTouchOutside(isCancelable && configTouchOutside)
        dialog?.window?.apply {
            if (configFull) decorView.setPadding(0, 0, 0, 0)
            // Example: a ratio of 0.8 on a 1080 px wide screen gives 864 px; a ratio of 0 falls
            // back to configWidth.
            val width = if (configWidthRatio > 0f) {
                (resources.displayMetrics.widthPixels * configWidthRatio).toInt()
            } else {
                configWidth
            }
            setLayout(width, configHeight)
            setGravity(configGravity)
            setDimAmount(configDim)
            // An anim of 0 keeps the animation from the dialog style.
            if (configAnim != 0) setWindowAnimations(configAnim)
        }
    }

    /**
     * @param cancelable 返回键与点击外部能否关闭
     * @param canceledTouchOutside 点击外部能否关闭
     * @param gravity 窗口位置
     * @param dimAmount 背景变暗程度
     * @param width 窗口宽（px 或 LayoutParams 常量）
     * @param height 窗口高
     * @param anim 窗口动画样式
     */
    fun setConfig(
        cancelable: Boolean = true,
        canceledTouchOutside: Boolean = true,
        gravity: Int = Gravity.CENTER,
        dimAmount: Float = 0.5f,
        width: Int = WindowManager.LayoutParams.WRAP_CONTENT,
        height: Int = WindowManager.LayoutParams.WRAP_CONTENT,
        anim: Int = 0,
    ) {
        // This is the DialogFragment's own flag, which also covers the back key, and it takes
        // effect at once, unlike the fields read in onStart.
        isCancelable = cancelable
        configTouchOutside = canceledTouchOutside
        configGravity = gravity
        configDim = dimAmount
        configWidth = width
        configHeight = height
        configAnim = anim
    }

    /**
     * 同上，动画参数名为 animResId
     */
    fun setConfig(
        cancelable: Boolean = true,
        gravity: Int = Gravity.CENTER,
        dimAmount: Float = 0.5f,
        width: Int = WindowManager.LayoutParams.WRAP_CONTENT,
        height: Int = WindowManager.LayoutParams.WRAP_CONTENT,
        animResId: Int,
    ) = setConfig(cancelable, true, gravity, dimAmount, width, height, animResId)

    /**
     * @param full 窗口去掉内边距，贴满屏幕边缘
     * @param dim 背景变暗程度
     * @param style 窗口动画样式
     */
    fun setConfig(
        full: Boolean,
        dim: Float = 0.5f,
        gravity: Int = Gravity.CENTER,
        width: Int = WindowManager.LayoutParams.WRAP_CONTENT,
        height: Int = WindowManager.LayoutParams.WRAP_CONTENT,
        style: Int,
    ) {
        configFull = full
        // This overload always resets cancelable and touch-outside to true.
        setConfig(true, true, gravity, dim, width, height, style)
    }

    /**
     * @param width 窗口宽占屏幕宽的比例，如 0.5f
     * @param isTouchOutSide 点击外部能否关闭
     */
    fun setConfig(width: Float, isTouchOutSide: Boolean = true) {
        // Only the ratio and the touch-outside flag change here; gravity, dim, height and the
        // other settings keep their earlier values.
        configWidthRatio = width
        configTouchOutside = isTouchOutSide
    }

    /**
     * 未显示且状态未保存时显示；不传 FragmentManager 时用栈顶页面的
     */
    fun showSafe(fragmentManager: FragmentManager? = null, tag: String? = null) {
        val manager = fragmentManager
            ?: (ActivityManager.instance.topActivity as? FragmentActivity)?.supportFragmentManager
            ?: return
        // The isStateSaved check avoids the exception show() throws after the activity has saved
        // its state.
        if (isAdded || showPending || manager.isStateSaved) return
        showPending = true
        show(manager, tag)
    }

    fun dismissSafe() {
        if (isAdded) dismissAllowingStateLoss()
    }

    /**
     * "Banner"广告位开启时向广告 SDK 请求横幅广告放进 banner；没有广告时清空 banner
     */
    fun showBannerAd(banner: FrameLayout) {
        // When the placement is off, the banner keeps whatever it already holds.
        if (!AdManager.instance.isShowAd("Banner")) return
        val slot = AdSlot.Builder()
            .setCodeId(AdManager.instance.getPlacementId("Banner"))
            .setImageAcceptedSize(banner.width, banner.height)
            .build()
        TTAdSdk.getAdManager().createAdNative(banner.context)
            .loadBannerExpressAd(slot, object : TTAdNative.NativeExpressAdListener {
                override fun onError(code: Int, message: String?) {
                    banner.removeAllViews()
                }

                override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                    val ad = ads?.firstOrNull() ?: return
                    // The load can finish after the dialog is gone; the ad is then dropped and the
                    // banner is left untouched.
                    if (!isAdded) return
                    banner.removeAllViews()
                    banner.addView(ad.expressAdView)
                    ad.render()
                }
            })
    }
}
