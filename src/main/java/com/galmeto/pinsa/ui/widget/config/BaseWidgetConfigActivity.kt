/*
 * Runs a configuration screen for a home-screen widget. It reads the widget type, size and id from
 * the launching Intent and builds an editable WidgetConfigEntity from an existing config, a saved
 * template or defaults. The user picks a background: solid color, angled gradient preset, cropped
 * album image or gallery resource, plus an alpha level. Each choice writes into the shared
 * currentConfig, then updatePreviewBackground and refreshColorSelectionUI redraw the preview and
 * selection rings. Saving stores a type-and-size template, then updates one placed widget, syncs
 * all active desktop widgets of that type and size, or asks the launcher to pin a new one.
 */
package com.galmeto.pinsa.ui.widget.config

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast

import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.galmeto.pinsa.R
import com.galmeto.pinsa.databinding.ActivityBaseWidgetConfigBinding
import com.galmeto.pinsa.theme.AppThemeManager
import com.galmeto.pinsa.ui.crop.CropFragment
import com.galmeto.pinsa.ui.dialog.TutorialDialog
import com.galmeto.pinsa.ui.login.GenderAty
import com.galmeto.pinsa.ui.main.MainAty
import com.galmeto.pinsa.ui.splash.SplashAty
import com.galmeto.pinsa.ui.vip.VipAty
import com.galmeto.pinsa.utils.genderTextFont
import com.galmeto.pinsa.widget.data.MyWidgetStore
import com.galmeto.pinsa.widget.engine.WidgetConfigEntity
import com.galmeto.pinsa.widget.engine.WidgetConfigStore
import com.galmeto.pinsa.widget.engine.WidgetRouteManager
import com.galmeto.pinsa.widget.engine.WidgetSizeType
import com.galmeto.pinsa.widget.engine.WidgetStrategyRegistry
import com.galmeto.pinsa.widget.provider.WidgetProvider2x2
import com.galmeto.pinsa.widget.provider.WidgetProvider4x2
import com.hjq.permissions.permission.PermissionLists
import com.talrator.common.base.BaseActivity
import com.talrator.common.ext.onClick
import com.talrator.common.manager.ActivityManager
import com.talrator.common.util.PermissionUtil
import com.talrator.common.util.PictureSelectUtil
import com.talrator.common.util.UserUtil

import java.io.File

import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 组件配置页基类
 */
abstract class BaseWidgetConfigActivity : BaseActivity<ActivityBaseWidgetConfigBinding, WidgetConfigVM>() {

    /**
     * Working copy that every palette, slider and subclass option edits. It is lateinit because
     * initWidgetConfig assigns it on its first run. Reading it before initView or initData has run
     * throws, which is why refreshColorSelectionUI and isCurrentConfigInitialized check
     * isInitialized first.
     */
    lateinit var currentConfig: WidgetConfigEntity
        /**
         * The JvmName gives the generated getter a different JVM name. Without it, the getter
         * would clash with the explicit getCurrentConfig function below, which has the same
         * signature.
         */
        @JvmName("currentConfigValue") get
        protected set
    /**
     * Starts as INVALID_APPWIDGET_ID. initWidgetConfig replaces it from EXTRA_APPWIDGET_ID or,
     * when that extra is absent, with the id of the first active desktop config it finds. Any
     * valid value makes updateBottomButtonText and handleSaveAndAdd treat the screen as editing
     * one placed widget.
     */
    protected var appWidgetId: Int = AppWidgetManager.INVALID_APPWIDGET_ID
        protected set

    /**
     * Key for store lookups and the strategy registry. initWidgetConfig overwrites it from
     * EXTRA_WIDGET_TYPE, falling back to getDefaultWidgetType().
     */
    protected var widgetType: String = "wooden_fish"
        protected set

    /**
     * Parsed from EXTRA_SIZE_TYPE and possibly replaced by an existing config's resolvedSizeType.
     * It decides the preview size, the span counts passed to the crop fragment, and which provider
     * class a new pin request targets.
     */
    var sizeType: WidgetSizeType = WidgetSizeType.SIZE_2X2
        /**
         * Renamed for the same reason as currentConfig's getter, because getSizeType below would
         * otherwise clash with it.
         */
        @JvmName("sizeTypeValue") get
        protected set

    // Subclasses read both the properties and these getter forms.
    fun getCurrentConfig(): WidgetConfigEntity = currentConfig

    fun getSizeType(): WidgetSizeType = sizeType

    /**
     * The first child of flPreviewContent that applyPreviewContentBackground last handled.
     * Comparing against it means the child's original background is captured once per content
     * view, not on every refresh.
     */
    private var previewContentRoot: View? = null
    /**
     * Independent copy of that child's original background, restored when the background section
     * is hidden. It is null if the child had no background or its drawable offers no constant
     * state.
     */
    private var previewContentDefaultBackground: Drawable? = null

    /**
     * 预设颜色列表，子类可覆盖
     */
    open val presetColors: List<Int> = listOf(
        -0x1,          // 白色
        -0x121602,     // 浅紫
        -0x1063D,      // 浅黄
        -0x1B1A,       // 浅粉
        -0x230319,     // 浅绿
        -0x1F0D02,     // 浅天蓝
        -0xE0A07       // 浅灰
    )

    /**
     * 渐变预设，子类可覆盖
     */
    protected open val presetGradients: List<GradientPreset> = emptyList()

    // 保存颜色视图引用用于更新选中状态
    private val colorViews = mutableListOf<View>()
    /**
     * Gradient swatch frames paired with their presets. initColorPalette rebuilds this list, and
     * refreshColorSelectionUI matches each preset field by field against currentConfig to decide
     * which frame gets a ring.
     */
    private val gradientPresetViews = mutableListOf<Pair<FrameLayout, GradientPreset>>()

    /**
     * Angle is in degrees, as AngleGradientDrawable uses it. A stored gradient counts as a given
     * swatch only when all three fields match that swatch exactly.
     */
    data class GradientPreset(
        val angle: Float,
        val startColor: Int,
        val endColor: Int
    )

    /**
     * Paints a linear gradient at any angle across its bounds, with optional rounded corners. The
     * shader is built only in onBoundsChange, so the paint has no gradient until the drawable is
     * given bounds.
     */
    private class AngleGradientDrawable(
        private val angle: Float,
        private val startColor: Int,
        private val endColor: Int,
        private val cornerRadius: Float = 0f
    ) : Drawable() {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        override fun onBoundsChange(bounds: Rect) {
            super.onBoundsChange(bounds)
            // The rectangle is projected onto the gradient direction, giving a gradient line of
            // length |cos|·width + |sin|·height. This puts the two end colors exactly on the
            // outermost corners. Example on a 200×100 box: 0° gives length 200 and runs left to
            // right; 90° gives 100 and runs top to bottom, since Y grows downward; 45° gives about
            // 212.
            val radians = Math.toRadians(angle.toDouble())
            val cosA = cos(radians).toFloat()
            val sinA = sin(radians).toFloat()
            val length = abs(cosA) * bounds.width() + abs(sinA) * bounds.height()
            val cx = bounds.exactCenterX()
            val cy = bounds.exactCenterY()
            // The endpoints sit half the length on either side of the exact center, so the
            // gradient is symmetric about the middle. CLAMP repeats the end colors beyond those
            // points.
            val dx = cosA * (length / 2f)
            val dy = sinA * (length / 2f)
            val shader = LinearGradient(
                cx - dx,
                cy - dy,
                cx + dx,
                cy + dy,
                startColor,
                endColor,
                Shader.TileMode.CLAMP
            )
            paint.shader = shader
        }

        override fun draw(canvas: Canvas) {
            // The preview uses the default radius of zero, so it takes the plain rectangle path.
            // Palette tiles pass a density-scaled radius and are drawn rounded.
            if (cornerRadius > 0f) {
                val rect = RectF(bounds)
                canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
            } else {
                canvas.drawRect(bounds, paint)
            }
        }

        // Alpha and color filter are stored on the single paint, and invalidateSelf asks the host
        // to redraw so the next draw uses them.
        override fun setAlpha(alpha: Int) {
            paint.alpha = alpha
            invalidateSelf()
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            paint.colorFilter = colorFilter
            invalidateSelf()
        }

        // Reported as translucent because either end color may carry alpha, and rounded corners
        // leave pixels unpainted.
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    }

    /**
     * Intent extra keys read by initWidgetConfig and checkColdStartAndRedirect. EXTRA_WIDGET_TYPE
     * is also put on the pin-success broadcast in handleSaveAndAdd.
     */
    companion object {
        const val EXTRA_WIDGET_TYPE = "extra_widget_type"
        const val EXTRA_SIZE_TYPE = "extra_size_type"
        const val EXTRA_APPWIDGET_ID = "extra_appwidget_id"
    }

    /**
     * 冷启动拦截：若用户直接从桌面唤起配置页但主页未启动，
     * 暂存 Intent，跳转至 SplashAty。
     */
    private fun checkColdStartAndRedirect(): Boolean {
        // Only launches that carry widget identity can be redirected; any other launch returns
        // false and continues normally. The standard AppWidgetManager extra counts here, even
        // though initWidgetConfig reads only EXTRA_APPWIDGET_ID.
        val hasWidgetExtra = intent.hasExtra(EXTRA_WIDGET_TYPE) ||
                intent.hasExtra(EXTRA_APPWIDGET_ID) ||
                intent.hasExtra(AppWidgetManager.EXTRA_APPWIDGET_ID)
        if (!hasWidgetExtra) return false

        // Redirection happens only when MainAty is not alive and the tracked stack is empty or
        // holds only this screen. Any other activity on top means the app is already running, so
        // the screen opens as usual.
        val isMainActivityAlive = ActivityManager.getInstance().containsActivity(MainAty::class.java)
        val isActivityStackEmpty = ActivityManager.getInstance().topActivity == null ||
                ActivityManager.getInstance().topActivity === this
        if (isMainActivityAlive || !isActivityStackEmpty) return false

        // Copies the launching Intent with its extras and parks it on WidgetRouteManager.
        // SINGLE_TOP replaces whatever flags the original carried.
        val pendingIntent = Intent(intent).apply {
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        WidgetRouteManager.pendingWidgetIntent = pendingIntent

        // NEW_TASK with CLEAR_TASK starts SplashAty in a fresh task and clears the current one.
        // finish and a zero transition keep this screen from appearing.
        startActivity(Intent(this@BaseWidgetConfigActivity, SplashAty::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        })
        finish()
        overridePendingTransition(0, 0)
        return true
    }

    override fun isAutoSizeOpen(): Boolean {
        return true
    }

    /**
     * Order matters. initWidgetConfig must run first, because the button text, preview size,
     * palette and alpha slider all read currentConfig, widgetType or sizeType. The hierarchy
     * listener is installed before setupCustomOptions, so children added to flPreviewContent from
     * then on get their background handled.
     */
    override fun initView() {
        // On the redirect path the root is hidden so the layout does not show before finish takes
        // effect. currentConfig stays unset here, which is why the other init hooks first check
        // isFinishing.
        if (checkColdStartAndRedirect()) {
            binding.root.visibility = View.INVISIBLE
            return
        }

        initWidgetConfig()
        initCropResultListener()
        initPreviewBackgroundLayer()
        binding.tvHeaderTitle.text = getPageTitle()
        updateBottomButtonText()
        adjustPreviewSize()

        // When the section is hidden no swatches are created, so colorViews and
        // gradientPresetViews stay empty. refreshColorSelectionUI then only restyles the fixed
        // none, album and gallery buttons.
        if (shouldShowBackgroundSection()) {
            binding.llBgSection.visibility = View.VISIBLE
            binding.btnPaletteGallery.visibility = if (shouldShowGalleryOption()) View.VISIBLE else View.GONE
            initColorPalette()
            initAlphaSlider()
        } else {
            binding.llBgSection.visibility = View.GONE
        }

        val container = binding.llCustomOptions
        // Subclasses add their own controls here. collectCustomOptions is the matching read-back
        // when saving.
        setupCustomOptions(container)

        // The skin is applied last, so the refreshColorSelectionUI call inside it sees the
        // swatches that were just built.
        applyThemeSkin()
    }

    /**
     * 根据当前组件 ID / 已激活组件数量，动态显示保存按钮文案
     */
    private fun updateBottomButtonText() {
        // A configured placed widget, or any active desktop widget of this type and size, gets the
        // sync label. A placed but unconfigured widget gets the apply label, and anything else
        // gets save-to-my-widgets. initWidgetConfig has already adopted an id from any active
        // config it found, so the else branch mainly covers brand-new setups.
        if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
            val existing = WidgetConfigStore.getConfig(appWidgetId)
            if (existing != null && existing.isConfigured) {
                binding.btnSaveAndAdd.text = "保存并同步到桌面"
            } else {
                binding.btnSaveAndAdd.text = "应用到此桌面"
            }
        } else {
            val activeWidgets = WidgetConfigStore.findActiveDesktopConfigs(this, widgetType, sizeType)
            if (activeWidgets.isNotEmpty()) {
                binding.btnSaveAndAdd.text = "保存并同步到桌面"
            } else {
                binding.btnSaveAndAdd.text = "保存到我的组件"
            }
        }
    }

    override fun initData() {
        // Skips setup after the cold-start redirect has called finish.
        if (isFinishing) return
        // Returns at once if initView already ran it, so this call only builds the config when
        // initData runs first. The preview is then filled from the resolved config.
        initWidgetConfig()
        updatePreviewFromConfig(currentConfig)
        updatePreviewBackground()
    }

    override fun initObserver() {
        if (isFinishing) return
        // Re-skins on every theme change. LiveData delivers only while this activity is at least
        // started.
        AppThemeManager.themeLiveData.observe(this) {
            applyThemeSkin()
        }
    }

    override fun initClick() {
        if (isFinishing) return

        binding.ivBack.onClick { finish() }

        binding.btnPaletteAlbum.onClick {
            // The picker opens only from the permission callback. realPath may be a content URI
            // string, a file URI string or a bare file path, and each is turned into a Uri the
            // crop fragment can read.
            requestReadWriteManagePermission {
                PictureSelectUtil.selectPic(this) { media ->
                    val selectedPath = media.realPath
                    // A blank path aborts with a toast and leaves the config unchanged.
                    if (selectedPath.isNullOrBlank()) {
                        Toast.makeText(this, "图片路径读取失败，请重新选择", Toast.LENGTH_SHORT).show()
                        return@selectPic
                    }
                    // 统一构建 content:// 或 file:// URI 传给裁剪器
                    val sourceUri = if (selectedPath.startsWith("content://", ignoreCase = true) ||
                        selectedPath.startsWith("file://", ignoreCase = true)
                    ) Uri.parse(selectedPath) else Uri.fromFile(File(selectedPath))
                    // Dispatchers.Main.immediate runs the fragment transaction at once when
                    // already on the main thread, otherwise it is posted there. The crop uses the
                    // current size's spanX and spanY.
                    lifecycleScope.launch(Dispatchers.Main.immediate) {
                        CropFragment.show(supportFragmentManager, sourceUri, sizeType.spanX, sizeType.spanY)
                    }
                }
            }
        }
        binding.btnPaletteGallery.onClick { showGalleryPicker() }
        // Zero is fully transparent black. refreshColorSelectionUI treats it as the "none" choice
        // when no image, resource or gradient is set.
        binding.btnPaletteNone.onClick { selectColor(0x00000000) }

        // Saving is gated by showRewardOrVip. It receives handleSaveAndAdd as one callback and a
        // VipAty launch as the other.
        binding.btnSaveAndAdd.onClick {
            showRewardOrVip(
                { handleSaveAndAdd() },
                { startActivity(Intent(this@BaseWidgetConfigActivity, VipAty::class.java)) },
                true
            )
        }
    }

    private fun initCropResultListener() {
        // Listens for the crop result while this activity is alive. The keys must match those the
        // crop fragment sets. A missing or blank path is ignored, so the config stays untouched.
        supportFragmentManager.setFragmentResultListener(
            "crop_fragment_result",
            this
        ) { _, result ->
            val croppedPath = result.getString("crop_result_path")?.takeIf { it.isNotBlank() } ?: return@setFragmentResultListener
            onCropImageSelected(croppedPath)
        }
    }

    /**
     * A cropped file replaces any gallery resource and gradient, so both are cleared. bgColor is
     * kept but hidden, because updatePreviewBackground checks image sources before colors.
     * Overrides should keep the refresh calls, or the preview and rings go stale.
     */
    protected open fun onCropImageSelected(imagePath: String) {
        currentConfig.bgCustomImagePath = imagePath
        currentConfig.bgCustomResourceId = null
        clearGradientConfig()
        updatePreviewFromConfig(currentConfig)
        updatePreviewBackground()
        refreshColorSelectionUI()
    }

    /**
     * All three fields are nulled together. hasGradientBackground needs all three to be non-null,
     * so a partial state never counts as a gradient.
     */
    private fun clearGradientConfig() {
        currentConfig.bgGradientAngle = null
        currentConfig.bgGradientStartColor = null
        currentConfig.bgGradientEndColor = null
    }

    private fun hasGradientBackground(): Boolean {
        return currentConfig.bgGradientAngle != null &&
                currentConfig.bgGradientStartColor != null &&
                currentConfig.bgGradientEndColor != null
    }

    /**
     * Lets subclasses check before reading currentConfig, for example from callbacks that may run
     * on the redirect path where it was never set.
     */
    protected fun isCurrentConfigInitialized(): Boolean = this::currentConfig.isInitialized

    private fun initPreviewBackgroundLayer() {
        // Reapplies the content background whenever a child is added. This covers preview content
        // inflated after the first updatePreviewBackground call.
        binding.flPreviewContent.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View?) {
                applyPreviewContentBackground()
            }

            override fun onChildViewRemoved(parent: View?, child: View?) = Unit
        })
    }

    /**
     * 使用全局主题色 / 按性别适配字体
     */
    private fun applyThemeSkin() {
        // Reads the theme fresh each time, so the observer can call this repeatedly. It ends by
        // redrawing the selection rings in the new primary color.
        val primaryColor = AppThemeManager.getPrimaryColor()
        val isMale = AppThemeManager.isMale()
        
        // 页面背景随主题切换
        binding.root.setBackgroundResource(AppThemeManager.getGlobalBgRes())

        // 标题字体按性别适配
        binding.tvHeaderTitle.genderTextFont(isMale)
        binding.tvHeaderRight.setTextColor(primaryColor)
        binding.sbAlpha.progressTintList = android.content.res.ColorStateList.valueOf(primaryColor)
        binding.sbAlpha.thumbTintList = android.content.res.ColorStateList.valueOf(primaryColor)
        refreshColorSelectionUI()
    }

    /**
     * 子类可调用此方法设置 header 右侧按钮
     * @param text 按钮文字
     * @param visible 是否显示
     * @param onClick 点击回调
     */
    protected fun setHeaderRightAction(text: String, visible: Boolean, onClick: (() -> Unit)? = null) {
        // Each call replaces the earlier listener. A null onClick still installs a listener, which
        // does nothing.
        binding.tvHeaderRight.text = text
        binding.tvHeaderRight.visibility = if (visible) View.VISIBLE else View.GONE
        binding.tvHeaderRight.setOnClickListener { onClick?.invoke() }
    }

    /**
     * 子类可覆盖此方法来调整预览窗口大小。
     * 默认 4x2 为 300dp x 150dp，其余为 160dp x 160dp。
     */
    protected open fun getPreviewSizeDp(): Pair<Int, Int> {
        return if (sizeType == WidgetSizeType.SIZE_4X2) {
            300 to 150
        } else {
            160 to 160
        }
    }

    private fun adjustPreviewSize() {
        val layoutParams = binding.cardPreview.layoutParams as FrameLayout.LayoutParams
        val density = resources.displayMetrics.density
        val (wDp, hDp) = getPreviewSizeDp()
        
        // dp values are scaled by display density and truncated. Example: 300×150 dp at density
        // 2.75 gives 825×412 px. The cast requires cardPreview's parent to use
        // FrameLayout.LayoutParams.
        layoutParams.width = (wDp * density).toInt()
        layoutParams.height = (hDp * density).toInt()
        layoutParams.gravity = Gravity.CENTER
        binding.cardPreview.layoutParams = layoutParams
    }

    /**
     * Rebuilds every swatch from scratch, with gradient tiles first and solid colors after. Both
     * view lists are cleared so that frames from an earlier build are never restyled.
     */
    private fun initColorPalette() {
        binding.llColorSwatches.removeAllViews()
        colorViews.clear()
        gradientPresetViews.clear()

        // 渐变 tile（优先展示）
        presetGradients.forEach { preset ->
            val drawable = AngleGradientDrawable(
                preset.angle,
                preset.startColor,
                preset.endColor,
                cornerRadius = 10f * resources.displayMetrics.density
            )
            // Each frame is paired with its preset so selection can be matched without relying on
            // view order.
            val view = createPresetFrame(drawable) { selectGradient(preset) }
            gradientPresetViews.add(view to preset)
            binding.llColorSwatches.addView(view)
        }

        // 纯色预设
        presetColors.forEach { color ->
            val drawable = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = 10f * resources.displayMetrics.density
                setColor(color)
                // Only an exactly white swatch gets a 1 dp outline; all other colors have no
                // border.
                if (color == Color.WHITE) {
                    setStroke((1 * resources.displayMetrics.density).toInt(), 0xFFE2E8F0.toInt())
                }
            }
            val view = createPresetFrame(drawable) { selectColor(color) }
            // colorViews is filled in presetColors order, and refreshColorSelectionUI relies on
            // this when it pairs index with color.
            colorViews.add(view)
            binding.llColorSwatches.addView(view)
        }
    }

    /**
     * Builds a 54 dp clickable frame with a centered 44 dp swatch. This leaves a 5 dp margin on
     * each side, where refreshColorSelectionUI draws the selection stroke by setting the frame's
     * own background. The margin after each frame spaces the row.
     */
    private fun createPresetFrame(baseDrawable: Drawable, onClick: () -> Unit): FrameLayout {
        val density = resources.displayMetrics.density
        return FrameLayout(this).apply {
            layoutParams = ViewGroup.MarginLayoutParams(
                (54 * density).toInt(),
                (54 * density).toInt()
            ).apply {
                marginEnd = (10 * density).toInt()
            }

            addView(View(this@BaseWidgetConfigActivity).apply {
                layoutParams = FrameLayout.LayoutParams(
                    (44 * density).toInt(),
                    (44 * density).toInt()
                ).apply {
                    gravity = Gravity.CENTER
                }
                background = baseDrawable
            })
            setOnClickListener { onClick() }
        }
    }

    /**
     * A solid color clears the image, resource and gradient, so updatePreviewBackground falls
     * through to the plain color branch. The alpha chosen on the slider is kept.
     */
    protected fun selectColor(color: Int) {
        currentConfig.bgColor = color
        currentConfig.bgCustomImagePath = null
        currentConfig.bgCustomResourceId = null
        clearGradientConfig()
        updatePreviewBackground()
        refreshColorSelectionUI()
    }

    /**
     * The gradient fields are set, and bgColor also takes the start color. Solid swatches require
     * no gradient to be selected, so this does not also ring a matching solid swatch.
     */
    private fun selectGradient(preset: GradientPreset) {
        currentConfig.bgGradientAngle = preset.angle
        currentConfig.bgGradientStartColor = preset.startColor
        currentConfig.bgGradientEndColor = preset.endColor
        currentConfig.bgColor = preset.startColor
        currentConfig.bgCustomImagePath = null
        currentConfig.bgCustomResourceId = null
        updatePreviewBackground()
        refreshColorSelectionUI()
    }

    /**
     * The "none" button is ringed when the color is transparent and no image, resource or gradient
     * is set. A gradient tile is ringed when all three gradient fields match it, and a solid
     * swatch when its color matches with no image, resource or gradient. The album and gallery
     * buttons are ringed for a custom path and a resource id.
     */
    private fun refreshColorSelectionUI() {
        // Guards callers that may run before initWidgetConfig has assigned the config.
        if (!this::currentConfig.isInitialized) return
        val density = resources.displayMetrics.density
        val primaryColor = AppThemeManager.getPrimaryColor()

        if (currentConfig.bgColor == Color.TRANSPARENT &&
            currentConfig.bgCustomImagePath == null &&
            currentConfig.bgCustomResourceId == null &&
            !hasGradientBackground()
        ) {
            binding.btnPaletteNone.background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = 14f * density
                setStroke((2 * density).toInt(), primaryColor)
            }
        } else {
            binding.btnPaletteNone.setBackgroundResource(R.drawable.bg_custom_input_box)
        }

        gradientPresetViews.forEach { (view, preset) ->
            val selected = hasGradientBackground() &&
                    currentConfig.bgGradientAngle == preset.angle &&
                    currentConfig.bgGradientStartColor == preset.startColor &&
                    currentConfig.bgGradientEndColor == preset.endColor
            view.background = if (selected) {
                GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = 14f * density
                    setStroke((2 * density).toInt(), primaryColor)
                }
            } else {
                null
            }
        }

        presetColors.forEachIndexed { index, color ->
            val view = colorViews.getOrNull(index) as? FrameLayout ?: return@forEachIndexed
            if (currentConfig.bgColor == color &&
                currentConfig.bgCustomImagePath == null &&
                currentConfig.bgCustomResourceId == null &&
                !hasGradientBackground()
            ) {
                view.background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = 14f * density
                    setStroke((2 * density).toInt(), primaryColor)
                }
            } else {
                view.background = null
            }
        }

        binding.btnPaletteAlbum.background = if (currentConfig.bgCustomImagePath.isNullOrEmpty()) {
            getDrawable(R.drawable.bg_custom_input_box)
        } else {
            createPaletteSelectedBackground(primaryColor, density)
        }
        binding.btnPaletteGallery.background = if (currentConfig.bgCustomResourceId != null) {
            createPaletteSelectedBackground(primaryColor, density)
        } else {
            getDrawable(R.drawable.bg_custom_input_box)
        }
    }

    private fun createPaletteSelectedBackground(primaryColor: Int, density: Float): Drawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 14f * density
            setStroke((2 * density).toInt(), primaryColor)
        }
    }

    /**
     * Alpha is stored from 0 to 1 and shown as a whole percent. For example, 0.855 becomes 85 by
     * truncation, and out-of-range values are clamped.
     */
    private fun initAlphaSlider() {
        val progress = (currentConfig.bgAlpha * 100).toInt().coerceIn(0, 100)
        binding.sbAlpha.progress = progress
        binding.tvAlphaValue.text = "$progress%"

        // The listener is attached after the initial progress is set, so that first setting does
        // not write back into the config.
        binding.sbAlpha.setOnSeekBarChangeListener(object : android.widget.SeekBar.OnSeekBarChangeListener {
            // Also fires for changes made in code. Each step rewrites bgAlpha (for example, 40
            // becomes 0.4) and redraws the preview.
            override fun onProgressChanged(seekBar: android.widget.SeekBar?, progress: Int, fromUser: Boolean) {
                currentConfig.bgAlpha = progress / 100f
                binding.tvAlphaValue.text = "$progress%"
                updatePreviewBackground()
            }
            override fun onStartTrackingTouch(seekBar: android.widget.SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: android.widget.SeekBar?) {}
        })
    }

    /**
     * Priority is gallery resource id, then custom image path, then gradient, then solid color.
     * Alpha is applied to the visible layer view, not the drawable. With the section hidden, both
     * layers are hidden and the content's own background is restored.
     */
    protected open fun updatePreviewBackground() {
        if (!shouldShowBackgroundSection()) {
            binding.ivPreviewCustomBg.visibility = View.GONE
            binding.viewPreviewColorBg.visibility = View.GONE
            applyPreviewContentBackground()
            return
        }

        when {
            currentConfig.bgCustomResourceId != null -> {
                binding.ivPreviewCustomBg.visibility = View.VISIBLE
                binding.viewPreviewColorBg.visibility = View.GONE
                // Glide loads asynchronously into the image view. Alpha is set on the view, so it
                // applies whenever the image arrives.
                Glide.with(this)
                    .load(currentConfig.bgCustomResourceId)
                    .into(binding.ivPreviewCustomBg)
                binding.ivPreviewCustomBg.alpha = currentConfig.bgAlpha
            }
            !currentConfig.bgCustomImagePath.isNullOrEmpty() -> {
                binding.ivPreviewCustomBg.visibility = View.VISIBLE
                binding.viewPreviewColorBg.visibility = View.GONE
                Glide.with(this)
                    .load(currentConfig.bgCustomImagePath)
                    .into(binding.ivPreviewCustomBg)
                binding.ivPreviewCustomBg.alpha = currentConfig.bgAlpha
            }
            else -> {
                binding.ivPreviewCustomBg.visibility = View.GONE
                binding.viewPreviewColorBg.visibility = View.VISIBLE
                if (hasGradientBackground()) {
                    // No corner radius is passed, so the preview is a plain rectangle. The ?:
                    // defaults are not reached after hasGradientBackground has confirmed all three
                    // fields.
                    binding.viewPreviewColorBg.background = AngleGradientDrawable(
                        angle = currentConfig.bgGradientAngle ?: 0f,
                        startColor = currentConfig.bgGradientStartColor ?: 0,
                        endColor = currentConfig.bgGradientEndColor ?: 0
                    )
                } else {
                    binding.viewPreviewColorBg.setBackgroundColor(currentConfig.bgColor)
                }
                binding.viewPreviewColorBg.alpha = currentConfig.bgAlpha
            }
        }

        applyPreviewContentBackground()
    }

    /**
     * Works only on the first child of flPreviewContent and returns if there is none. When that
     * child changes, its original background is copied once. With the section shown the child is
     * made transparent so the configured layer behind it shows; otherwise a fresh copy of the
     * saved original is restored.
     */
    private fun applyPreviewContentBackground() {
        val contentRoot = binding.flPreviewContent.getChildAt(0) ?: return
        if (contentRoot !== previewContentRoot) {
            previewContentRoot = contentRoot
            // A new drawable from constantState, then mutated, so later changes to the copy leave
            // the original's shared state alone.
            previewContentDefaultBackground = contentRoot.background
                ?.constantState
                ?.newDrawable()
                ?.mutate()
        }

        val targetBackground = if (shouldShowBackgroundSection()) {
            ColorDrawable(Color.TRANSPARENT)
        } else {
            // A fresh instance on each call, so the saved copy itself is never attached to a view.
            previewContentDefaultBackground?.constantState?.newDrawable()?.mutate()
        }

        contentRoot.background = targetBackground
    }

    /**
     * 页面顶部标题
     */
    abstract fun getPageTitle(): String

    /**
     * 子类填充自定义配置选项
     */
    open fun setupCustomOptions(container: ViewGroup) {
        // 默认空实现
    }

    /**
     * 根据当前 currentConfig 更新预览 UI
     */
    abstract fun updatePreviewFromConfig(config: WidgetConfigEntity)

    /**
     * 保存并添加到组件的核心逻辑
     */
    protected open fun handleSaveAndAdd() {
        // Subclass options are folded into currentConfig first, so the template and every later
        // save include them.
        collectCustomOptions(currentConfig)

        currentConfig.updateTime = System.currentTimeMillis()
        // Records the theme id in effect at save time.
        currentConfig.themeGender = AppThemeManager.getCurrentTheme().id

        // 【核心同步】：同时持久化到“组件类型+尺寸模板”中
        WidgetConfigStore.saveTypeConfig(widgetType, sizeType, currentConfig)

        // If no strategy is registered, data is still saved but no widget redraw is requested.
        val strategy = WidgetStrategyRegistry.getStrategy(widgetType)
        val appWidgetManager = AppWidgetManager.getInstance(applicationContext)

        // A known placed widget: the config is bound to this id, marked configured and mirrored
        // into MyWidgetStore. The returned template id is set before saveConfig, so the stored
        // config points at it.
        if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
            WidgetConfigNavigator.clearTargetSlot()

            currentConfig.appWidgetId = appWidgetId
            val resolvedSizeType = currentConfig.resolvedSizeType(sizeType)
            currentConfig.sizeType = resolvedSizeType
            currentConfig.slotSizeType = resolvedSizeType
            currentConfig.isConfigured = true
            currentConfig.updateTime = System.currentTimeMillis()
            val myWidget = MyWidgetStore.saveWidgetFromConfig(currentConfig)
            currentConfig.boundTemplateId = myWidget.id
            WidgetConfigStore.saveConfig(currentConfig)

            strategy?.onWidgetUpdate(this, appWidgetManager, appWidgetId, resolvedSizeType)
            Toast.makeText(this, "桌面小组件已设置成功！", Toast.LENGTH_SHORT).show()
            // Backgrounding and finishing are posted 300 ms later rather than done inline, so the
            // toast is shown while this screen is still in front.
            window.decorView.postDelayed({
                moveTaskToBack(true)
                finish()
            }, 300)
        } else {
            // No id: active desktop configs are fetched again. If any exist, each one takes the
            // edited background, theme, extraJson and title but keeps its own appWidgetId. Each is
            // then saved to both stores and redrawn at its own resolved size.
            val activeWidgets = WidgetConfigStore.findActiveDesktopConfigs(this, widgetType, sizeType)
            val widgetsToSync = activeWidgets.ifEmpty { listOf(currentConfig) }

            if (activeWidgets.isNotEmpty()) {
                widgetsToSync.forEach { widget ->
                    widget.bgColor = currentConfig.bgColor
                    widget.bgAlpha = currentConfig.bgAlpha
                    widget.bgGradientAngle = currentConfig.bgGradientAngle
                    widget.bgGradientStartColor = currentConfig.bgGradientStartColor
                    widget.bgGradientEndColor = currentConfig.bgGradientEndColor
                    widget.bgCustomImagePath = currentConfig.bgCustomImagePath
                    widget.bgCustomResourceId = currentConfig.bgCustomResourceId
                    widget.themeGender = currentConfig.themeGender
                    widget.extraJson = currentConfig.extraJson
                    widget.title = currentConfig.title
                    widget.sizeType = widget.resolvedSizeType(sizeType)
                    widget.updateTime = System.currentTimeMillis()
                    WidgetConfigStore.saveConfig(widget)
                    MyWidgetStore.saveWidgetFromConfig(widget)
                    strategy?.onWidgetUpdate(
                        this,
                        appWidgetManager,
                        widget.appWidgetId,
                        widget.resolvedSizeType(sizeType)
                    )
                }
                Toast.makeText(this, "已保存到我的组件，桌面组件已实时更新！", Toast.LENGTH_SHORT).show()
            } else {
                // Nothing on the desktop yet: the pending type and the config are stored before
                // any pin request. A pin is only attempted on API 26+ when the launcher supports
                // it; every other path just shows a toast and the tutorial.
                WidgetConfigStore.setPendingPinWidgetType(sizeType, widgetType)
                WidgetConfigStore.saveConfig(currentConfig)
                MyWidgetStore.saveWidgetFromConfig(currentConfig)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // sizeType picks the provider: 4x2 gets the wide provider, and every other
                    // size gets the 2x2 one.
                    val providerClass = if (sizeType == WidgetSizeType.SIZE_4X2) {
                        WidgetProvider4x2::class.java
                    } else {
                        WidgetProvider2x2::class.java
                    }
                    val providerComponent = ComponentName(this, providerClass)
                    if (appWidgetManager.isRequestPinAppWidgetSupported) {
                        // From API 31 a PendingIntent must declare its mutability. FLAG_MUTABLE
                        // lets the system add the new widget id to the pin callback.
                        var flags = PendingIntent.FLAG_UPDATE_CURRENT
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            flags = flags or PendingIntent.FLAG_MUTABLE
                        }
                        val successCallback = Intent(this, providerClass).apply {
                            action = "com.ahycf.hbxzj.widget.ACTION_PIN_SUCCESS"
                            putExtra(EXTRA_WIDGET_TYPE, widgetType)
                        }
                        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent per
                        // provider component and refreshes its widget-type extra on each save.
                        val successPendingIntent = PendingIntent.getBroadcast(this, 0, successCallback, flags)
                        // Any exception from requestPinAppWidget counts as false. Both outcomes
                        // show the tutorial dialog and differ only in the toast.
                        val hasShown = runCatching {
                                appWidgetManager.requestPinAppWidget(providerComponent, null, successPendingIntent)
                            }.getOrDefault(false)
                        if (hasShown) {
                            Toast.makeText(this, "已保存到【我的组件】，请在桌面弹窗中点击【添加】", Toast.LENGTH_SHORT).show()
                            TutorialDialog().showSafe()
                        } else {
                            Toast.makeText(this, "已存入【我的组件】，可在桌面长按添加卡槽一键挂载", Toast.LENGTH_LONG).show()
                            TutorialDialog().showSafe()
                        }
                    } else {
                        Toast.makeText(this, "已存入【我的组件】，可在桌面长按添加卡槽一键挂载", Toast.LENGTH_LONG).show()
                        TutorialDialog().showSafe()
                    }
                } else {
                    Toast.makeText(this, "已存入【我的组件】，可在桌面长按添加卡槽一键挂载", Toast.LENGTH_LONG).show()
                    TutorialDialog().showSafe()
                }
            }
        }
    }

    /**
     * 收集子类自定义选项到 currentConfig
     */
    open fun collectCustomOptions(config: WidgetConfigEntity) {
        // The default takes the title from the page title. An override that does not call super
        // leaves the title as it was.
        config.title = getPageTitle()
    }

    /**
     * 是否显示图库预设入口
     */
    open fun shouldShowGalleryOption(): Boolean = true

    /**
     * Consulted by initView, updatePreviewBackground, applyPreviewContentBackground and
     * applyDefaultBackgroundPreset. Returning false hides the palette, stops default presets, and
     * keeps the preview content's own background, while stored background fields are left as they
     * are.
     */
    open fun shouldShowBackgroundSection(): Boolean = true

    protected open fun showGalleryPicker() {
        // 默认仅提示，子类可覆盖打开自己的资源选择器
        Toast.makeText(this@BaseWidgetConfigActivity, "图库预设已切换", Toast.LENGTH_SHORT).show()
    }

    /**
     * 图库底图选中回调。
     */
    open fun onGalleryImageSelected(resourceId: Int) {
        // Mirror of onCropImageSelected: a resource id clears the custom path and gradient, and
        // updatePreviewBackground checks it first.
        currentConfig.bgCustomResourceId = resourceId
        currentConfig.bgCustomImagePath = null
        clearGradientConfig()
        updatePreviewFromConfig(currentConfig)
        updatePreviewBackground()
        refreshColorSelectionUI()
    }

    /**
     * 默认组件类型
     */
    open fun getDefaultWidgetType(): String = "wooden_fish"

    /**
     * 从 Intent 读取组件身份和尺寸，并按统一规则解析配置。
     */
    private fun initWidgetConfig() {
        // Runs only once, since both initView and initData call it.
        if (this::currentConfig.isInitialized) return

        widgetType = intent.getStringExtra(EXTRA_WIDGET_TYPE) ?: getDefaultWidgetType()
        sizeType = WidgetSizeType.fromCode(intent.getStringExtra(EXTRA_SIZE_TYPE))
        appWidgetId = intent.getIntExtra(EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)

        // 有 appWidgetId 时按 ID 精确匹配，
        // 否则按类型和尺寸取第一个已激活的桌面组件配置
        val existingConfig = if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
            WidgetConfigStore.getConfig(appWidgetId)
        } else {
            WidgetConfigStore.findActiveDesktopConfigs(this, widgetType, sizeType).firstOrNull()
        }

        var isFreshConfig = false
        if (existingConfig != null) {
            // Adopting the found config's id makes button text and save treat the screen as
            // editing that placed widget.
            if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
                appWidgetId = existingConfig.appWidgetId
            }
            val resolvedSize = existingConfig.resolvedSizeType(sizeType)
            sizeType = resolvedSize
            // Edits go to a copy, so the object returned by the store is unchanged until save.
            // sizeType takes the resolved size so the preview and crop use it.
            currentConfig = existingConfig.copy(appWidgetId = appWidgetId, sizeType = resolvedSize)
        } else {
            // 回退：读取特定尺寸的模板，如果没有则读取全局类型模板
            val typeConfig = WidgetConfigStore.getTypeConfig(widgetType, sizeType)
                ?: WidgetConfigStore.getTypeConfig(widgetType)
            // A template keeps its background and options but takes the current type, size and
            // theme. Without an id, both this path and the fresh one use currentTimeMillis
            // truncated to Int.
            if (typeConfig != null) {
                currentConfig = typeConfig.copy(
                    appWidgetId = if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) (System.currentTimeMillis().toInt()) else appWidgetId,
                    widgetType = widgetType,
                    sizeType = sizeType,
                    themeGender = AppThemeManager.getCurrentTheme().id
                )
            } else {
                // Only a config built from nothing counts as fresh, which lets
                // applyDefaultBackgroundPreset replace its background.
                isFreshConfig = true
                currentConfig = WidgetConfigEntity(
                    appWidgetId = if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) (System.currentTimeMillis().toInt()) else appWidgetId,
                    widgetType = widgetType,
                    sizeType = sizeType,
                    themeGender = AppThemeManager.getCurrentTheme().id
                )
            }
        }
        applyDefaultBackgroundPreset(isNewConfig = isFreshConfig)
    }

    /**
     * Image, resource or gradient backgrounds are never replaced. A fresh config, or one whose
     * color is exactly white, gets the first gradient preset if there is one, else the first
     * preset color. For example, a template saved as white with no gradient is switched to the
     * first gradient. Any other color is kept.
     */
    private fun applyDefaultBackgroundPreset(isNewConfig: Boolean) {
        if (!shouldShowBackgroundSection()) return
        val config = currentConfig
        val hasBackgroundOverride =
            !config.bgCustomImagePath.isNullOrEmpty() ||
                config.bgCustomResourceId != null ||
                hasGradientBackground()
        if (hasBackgroundOverride) return

        val shouldApplyDefault = isNewConfig || config.bgColor == Color.WHITE
        if (!shouldApplyDefault) {
            return
        }

        presetGradients.firstOrNull()?.let { preset ->
            config.bgGradientAngle = preset.angle
            config.bgGradientStartColor = preset.startColor
            config.bgGradientEndColor = preset.endColor
            config.bgColor = preset.startColor
            // This return exits the whole function from inside the inline let, so the solid
            // fallback applies only when presetGradients is empty.
            return
        }

        presetColors.firstOrNull()?.let { color ->
            config.bgColor = color
        }
    }
    /**
     * Requests image read and external write permissions with explanatory texts, passing block as
     * PermissionUtil's completion callback.
     */
    protected fun requestReadWriteManagePermission(block: () -> Unit) {
        PermissionUtil.permission(
            this, "提示",
            "需要相册权限才能上传图片，仅读取您选中的图片，不会私自查看、上传、外泄相册内其他照片。",
            "照片与视频权限说明，仅用于读取您选中图片进行上传。关闭后仅无法上传图片，不影响软件其余基础功能正常使用。",
            arrayListOf(
                PermissionLists.getReadMediaImagesPermission(),
                PermissionLists.getWriteExternalStoragePermission()
            ), "READ_WRITE"
        ) {
            block()
        }
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, not only on creation. Whenever the user is not logged in,
        // GenderAty opens in a new, cleared task and this screen finishes.
        if (!UserUtil.isLogin()) {
            val intent = Intent(this, GenderAty::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
        }
    }
}
