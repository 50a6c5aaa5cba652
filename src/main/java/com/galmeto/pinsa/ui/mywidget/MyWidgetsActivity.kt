/*
 * Shows the user's saved widget presets in a two-page pager, with page 0 for 2x2 and page 1 for
 * 4x2, and either pins a chosen preset to the home screen or applies it to the home-screen widget
 * slot whose id arrived in the launching Intent. Launch extras set targetAppWidgetId and
 * initialSize. These decide whether the list adapters run in bind mode and which page opens first.
 * Every list reload reads MyWidgetStore and goes through the adapters in widgetAdapters, and also
 * through pageBindings for pages that are currently bound. A cold launch with widget extras is
 * parked in WidgetRouteManager and sent through the splash screen before any of this setup runs.
 */
package com.galmeto.pinsa.ui.mywidget

import android.animation.ArgbEvaluator
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.galmeto.pinsa.R
import com.galmeto.pinsa.databinding.ActivityMyWidgetsBinding
import com.galmeto.pinsa.databinding.ItemMyWidgetsPageBinding
import com.galmeto.pinsa.theme.AppThemeManager
import com.galmeto.pinsa.ui.main.MainAty
import com.galmeto.pinsa.ui.splash.SplashAty
import com.galmeto.pinsa.ui.widget.config.WidgetConfigNavigator
import com.galmeto.pinsa.utils.genderTextFont
import com.galmeto.pinsa.utils.genderView
import com.galmeto.pinsa.widget.data.MyWidgetEntity
import com.galmeto.pinsa.widget.data.MyWidgetStore
import com.galmeto.pinsa.widget.engine.WidgetConfigStore
import com.galmeto.pinsa.widget.engine.WidgetRouteManager
import com.galmeto.pinsa.widget.engine.WidgetSizeType
import com.galmeto.pinsa.widget.engine.WidgetStrategyRegistry
import com.talrator.common.base.BaseActivity
import com.talrator.common.base.BaseViewModel
import com.talrator.common.dialog.TipsDialog
import com.talrator.common.ext.onClick
import com.talrator.common.manager.ActivityManager

/**
 * 我的组件中心
 * 1. 兼容正常进入模式与桌面“挂载槽位预览与绑定”模式。
 * 2. 点击组件直接跳转对应种类的独立预设设置。
 */
class MyWidgetsActivity : BaseActivity<ActivityMyWidgetsBinding, BaseViewModel>() {

    /**
     * INVALID_APPWIDGET_ID means the screen was opened directly; any other value is the
     * home-screen slot that install clicks apply presets to, and it is also forwarded to the
     * config screen.
     */
    private var targetAppWidgetId: Int = AppWidgetManager.INVALID_APPWIDGET_ID

    /**
     * Decides the opening page: SIZE_4X2 selects page 1, and every other value selects page 0.
     */
    private var initialSize: WidgetSizeType = WidgetSizeType.SIZE_2X2
    /**
     * Index 0 feeds the 2x2 page and index 1 the 4x2 page. It stays unassigned when the cold-start
     * redirect returns early from initView.
     */
    private lateinit var widgetAdapters: Array<MyWidgetsAdapter>
    /**
     * Maps a page index to its currently bound page layout so refreshes can toggle the empty
     * state; entries are dropped when a page is recycled.
     */
    private val pageBindings = mutableMapOf<Int, ItemMyWidgetsPageBinding>()

    private val argbEvaluator = ArgbEvaluator()
    /**
     * Lazy because the activity cannot resolve resources until it is attached to a context, which
     * happens after field initialisation.
     */
    private val colorActive by lazy { ContextCompat.getColor(this, R.color.black) }
    /**
     * A fixed ARGB value for the unselected tab, used as the other end of the scroll colour blend.
     */
    private val colorInactive = 0xFF999999.toInt()

    /** 冷启动（主页未运行）时先经启动页重定向，挂起原始 Intent 待后续派发 */
    private fun checkColdStartAndRedirect(): Boolean {
        // Only Intents that carry a widget id or a size code count as widget launches; plain
        // launches never redirect.
        val hasWidgetIds =
            intent.hasExtra(AppWidgetManager.EXTRA_APPWIDGET_ID) || intent.hasExtra(EXTRA_TARGET_SIZE_TYPE)
        if (hasWidgetIds) {
            val isNotRunning = !ActivityManager.instance.containsActivity(MainAty::class.java)
            // True when no activity is tracked on top or this activity is the top one, meaning
            // nothing else of the app is showing.
            val isRunButNotOpened = ActivityManager.instance.getTopActivity() == null ||
                    ActivityManager.instance.getTopActivity() == this

            // Both conditions must hold; if MainAty already exists, the Intent is handled here in
            // place.
            if (isNotRunning && isRunButNotOpened) {
                // Copies the Intent and replaces its flags with SINGLE_TOP, so that dispatching it
                // later reuses an existing instance through onNewIntent.
                WidgetRouteManager.pendingWidgetIntent =
                    Intent(intent).apply { flags = Intent.FLAG_ACTIVITY_SINGLE_TOP }
                // NEW_TASK with CLEAR_TASK starts the splash in a fresh task, and finish plus a
                // zero transition removes this screen without an animation.
                startActivity(Intent(this, SplashAty::class.java).apply {
                    flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                })
                finish()
                overridePendingTransition(0, 0)
                return true
            }
        }
        return false
    }

    companion object {
        /**
         * Holds a size code string that is parsed with WidgetSizeType.fromCode; an unknown code
         * falls back to SIZE_2X2.
         */
        const val EXTRA_TARGET_SIZE_TYPE = "extra_target_size_type"
    }

    override fun initView() {
        // On redirect the root is hidden and setup is skipped, so widgetAdapters stays
        // uninitialised for this instance.
        if (checkColdStartAndRedirect()) {
            binding.root.visibility = View.INVISIBLE
            return
        }
        super.initView()

        // 💡 提取环境模式：是直接进入还是桌面挂载预览进入
        targetAppWidgetId = intent.getIntExtra(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            AppWidgetManager.INVALID_APPWIDGET_ID
        )
        // A null or empty code keeps the current initialSize instead of resetting it.
        val typeCode = intent.getStringExtra(EXTRA_TARGET_SIZE_TYPE)
        if (!typeCode.isNullOrEmpty()) {
            initialSize = WidgetSizeType.fromCode(typeCode, WidgetSizeType.SIZE_2X2)
        }
        // 🌟 传递是否为绑定模式进 Adapter
        val isBindMode = targetAppWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID
        // Bind mode is a constructor argument, so a change of mode later requires building new
        // adapters rather than mutating these.
        widgetAdapters = arrayOf(createWidgetAdapter(isBindMode), createWidgetAdapter(isBindMode))
        initViewPager()
        initTabIndicator()
        applyThemeSkin()
    }

    override fun initObserver() {
        // A redirected instance is already finishing, so no theme observer is registered for it.
        if (isFinishing) return
        super.initObserver()
        AppThemeManager.themeLiveData.observe(this) { applyThemeSkin() }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored Intent makes later reads of intent see the new extras rather than
        // the original launch ones.
        setIntent(intent)
        handleNewIntent(intent)
    }

    /**
     * 💡 处理新派发的 Intent：同步绑定模式、当前页与列表显示
     */
    private fun handleNewIntent(intent: Intent?) {
        // 更新目标桌面组件槽位标识：是否从桌面组件点进来的
        targetAppWidgetId = intent?.getIntExtra(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            AppWidgetManager.INVALID_APPWIDGET_ID
        ) ?: AppWidgetManager.INVALID_APPWIDGET_ID
        intent?.getStringExtra(EXTRA_TARGET_SIZE_TYPE)?.let { typeCode ->
            if (typeCode.isNotEmpty()) {
                initialSize = WidgetSizeType.fromCode(
                    typeCode,
                    WidgetSizeType.SIZE_2X2
                )
            }
        }
        val isBindMode = targetAppWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID
        if (::widgetAdapters.isInitialized) {
            // New adapters are needed because the bind-mode flag is fixed per adapter; the guard
            // skips this when initView returned early.
            widgetAdapters[0] = createWidgetAdapter(isBindMode)
            widgetAdapters[1] = createWidgetAdapter(isBindMode)
            // Pages already bound show the new adapters too, not only pages bound later.
            pageBindings.forEach { (index, page) -> page.rvPageWidgets.adapter = widgetAdapters[index] }
        }
        // If the new Intent has no size code, the previous initialSize still decides the page, for
        // example staying on page 1 after an earlier 4x2 launch.
        val targetIndex = if (initialSize == WidgetSizeType.SIZE_4X2) 1 else 0
        binding.vpMyWidgets.setCurrentItem(targetIndex, false)
        updateTabTextStyles(targetIndex)
        initTabIndicator()
        refreshWidgetLists()
    }

    private fun initViewPager() {
        binding.vpMyWidgets.apply {
            // With only two pages, a limit of 1 keeps the non-visible page bound next to the
            // visible one.
            offscreenPageLimit = 1
            adapter = object : RecyclerView.Adapter<PageViewHolder>() {
                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): PageViewHolder {
                    val pageBinding = ItemMyWidgetsPageBinding.inflate(layoutInflater, parent, false)
                    return PageViewHolder(pageBinding)
                }

                override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
                    val sizeType =
                        if (position == 0) WidgetSizeType.SIZE_2X2 else WidgetSizeType.SIZE_4X2
                    // The page position doubles as the adapter index, so getItemCount must stay
                    // equal to widgetAdapters.size.
                    val adapter = widgetAdapters[position]
                    holder.binding.rvPageWidgets.apply {
                        layoutManager =
                            LinearLayoutManager(this@MyWidgetsActivity)
                        this.adapter = adapter
                    }
                    holder.binding.btnEmptyCreate.onClick { handleEmptyCreateClick(sizeType) }
                    // Registering the binding here lets refreshWidgetLists update this page's
                    // empty state later without rebinding it.
                    pageBindings[position] = holder.binding
                    bindPageData(holder.binding, sizeType, adapter)
                }

                override fun onViewRecycled(holder: PageViewHolder) {
                    super.onViewRecycled(holder)
                    // Removes the map entry only when the holder still reports a position;
                    // otherwise the entry stays until that index is bound again.
                    val position = holder.bindingAdapterPosition
                    if (position != RecyclerView.NO_POSITION) {
                        pageBindings.remove(position)
                    }
                }

                override fun getItemCount(): Int = 2
            }

            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    // Example: halfway from page 0 to page 1 gives progress 0.5, so the indicator
                    // moves a quarter of the container width and both tab colours are an even
                    // blend.
                    val progress = position + positionOffset
                    val totalWidth = binding.flTabContainer.width / 2f
                    if (totalWidth > 0f) {
                        binding.flIndicatorTracker.translationX = totalWidth * progress
                    }

                    // With two pages progress stays between 0 and 1, and the small tab fades from
                    // active to inactive while the medium tab does the reverse.
                    if (progress in 0.0f..1.0f) {
                        val currentColorSmall =
                            argbEvaluator.evaluate(progress, colorActive, colorInactive) as Int
                        val currentColorMedium =
                            argbEvaluator.evaluate(progress, colorInactive, colorActive) as Int
                        binding.tvTabSmall.setTextColor(currentColorSmall)
                        binding.tvTabMedium.setTextColor(currentColorMedium)
                    }
                }

                override fun onPageSelected(position: Int) {
                    updateTabTextStyles(position)
                }
            })

            // Runs after the callback is registered so the initial page also sets tab styles; the
            // second call covers the case where no page change fires.
            setCurrentItem(if (initialSize == WidgetSizeType.SIZE_4X2) 1 else 0, false)
            updateTabTextStyles(if (initialSize == WidgetSizeType.SIZE_4X2) 1 else 0)
        }
    }

    private fun initTabIndicator() {
        // Posted so the container has been measured; each tab takes half its width, and the
        // indicator is sized to match and shifted by page index times that half.
        binding.flTabContainer.post {
            val width = binding.flTabContainer.width / 2
            val lp = binding.flIndicatorTracker.layoutParams
            if (lp.width != width) {
                lp.width = width
                binding.flIndicatorTracker.layoutParams = lp
            }
            val position = binding.vpMyWidgets.currentItem
            binding.flIndicatorTracker.translationX = position * width.toFloat()
        }
    }

    override fun initClick() {
        super.initClick()
        binding.ivBack.onClick { finish() }
        binding.tabSmall.onClick {
            if (binding.vpMyWidgets.currentItem != 0) binding.vpMyWidgets.setCurrentItem(0, true)
        }
        binding.tabMedium.onClick {
            if (binding.vpMyWidgets.currentItem != 1) binding.vpMyWidgets.setCurrentItem(1, true)
        }
    }

    override fun onResume() {
        super.onResume()
        applyThemeSkin()
        refreshWidgetLists()
    }

    private fun applyThemeSkin() {
        val isMale = AppThemeManager.isMale
        binding.vTabIndicator.genderView(R.drawable.bg_tab_indicator_green, R.drawable.bg_tab_indicator_female, isMale)
        binding.tvTitle.genderTextFont(isMale)
        binding.tvTitle.text = "我的组件"
        updateTabTextStyles(binding.vpMyWidgets.currentItem)
    }

    private fun updateTabTextStyles(selectedPosition: Int) {
        val isMale = AppThemeManager.isMale
        binding.tvTabSmall.genderTextFont(isMale)
        binding.tvTabMedium.genderTextFont(isMale)
        // The selected tab gets the active colour at 17sp and the other one gets the inactive
        // colour at 16sp; TextView.textSize is in sp.
        if (selectedPosition == 0) {
            binding.tvTabSmall.setTextColor(colorActive)
            binding.tvTabSmall.textSize = 17f
            binding.tvTabMedium.setTextColor(colorInactive)
            binding.tvTabMedium.textSize = 16f
        } else {
            binding.tvTabSmall.setTextColor(colorInactive)
            binding.tvTabSmall.textSize = 16f
            binding.tvTabMedium.setTextColor(colorActive)
            binding.tvTabMedium.textSize = 17f
        }
    }

    /**
     * Called from page binding; it fills the list and switches between list and empty state in the
     * same way as refreshWidgetLists.
     */
    private fun bindPageData(
        binding: ItemMyWidgetsPageBinding,
        sizeType: WidgetSizeType,
        adapter: MyWidgetsAdapter
    ) {
        val list = MyWidgetStore.getWidgetsBySize(sizeType)
        adapter.submitList(list)
        // An empty store result hides the list and shows a hint naming the size, where the 2x2
        // label is used only for SIZE_2X2.
        if (list.isEmpty()) {
            binding.llEmptyState.visibility = View.VISIBLE
            binding.rvPageWidgets.visibility = View.GONE
            val sizeName = if (sizeType == WidgetSizeType.SIZE_2X2) "小号" else "中号"
            binding.tvEmptyHint.text = "您还没有制作过【$sizeName】组件"
        } else {
            binding.llEmptyState.visibility = View.GONE
            binding.rvPageWidgets.visibility = View.VISIBLE
        }
    }

    /**
     * Reloads both sizes from MyWidgetStore into the adapters, but only pages present in
     * pageBindings get their empty-state views updated.
     */
    private fun refreshWidgetLists() {
        val sizeTypes = listOf(WidgetSizeType.SIZE_2X2, WidgetSizeType.SIZE_4X2)
        for ((index, sizeType) in sizeTypes.withIndex()) {
            val list = MyWidgetStore.getWidgetsBySize(sizeType)
            widgetAdapters[index].submitList(list)
            // Pages that are not bound are skipped here; their visibility is set by bindPageData
            // when they are next bound.
            pageBindings[index]?.let { pageBinding ->
                if (list.isEmpty()) {
                    pageBinding.llEmptyState.visibility = View.VISIBLE
                    pageBinding.rvPageWidgets.visibility = View.GONE
                    val sizeName = if (sizeType == WidgetSizeType.SIZE_2X2) "小号" else "中号"
                    pageBinding.tvEmptyHint.text = "您还没有制作过【$sizeName】组件"
                } else {
                    pageBinding.llEmptyState.visibility = View.GONE
                    pageBinding.rvPageWidgets.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * 🌟 构建列表 Adapter，传入绑定模式与各项点击回调
     */
    private fun createWidgetAdapter(isBindMode: Boolean): MyWidgetsAdapter {
        // Each adapter routes item, install and delete taps back to this activity, so all three
        // handlers see the current targetAppWidgetId.
        return MyWidgetsAdapter(
            isBindMode = isBindMode,
            onItemClick = { handleItemClick(it) },
            onInstallClick = { handleInstallClick(it) },
            onDeleteClick = { handleDeleteClick(it) }
        )
    }

    /**
     * 💡 无论是直接进入模式还是挂载槽位预览模式，点击模板卡片直接跳转其对应种类的独立预设设置界面
     */
    private fun handleItemClick(item: MyWidgetEntity) {
        // In direct mode this passes INVALID_APPWIDGET_ID, so the config screen receives no slot.
        WidgetConfigNavigator.openConfig(
            context = this,
            widgetType = item.widgetType,
            sizeType = item.sizeType,
            appWidgetId = targetAppWidgetId
        )
    }

    /**
     * 💡 安装按钮点击
     */
    private fun handleInstallClick(item: MyWidgetEntity) {
        // 情况 A：如果是【直接进入】，则请求系统将组件添加到桌面
        if (targetAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            requestPinToDesktop(item)
        }
        // 情况 B：如果是【桌面挂载预览模式】，则直接将此预设应用到当前桌面组件槽位
        else {
            applyTemplateToSlot(item, targetAppWidgetId)
        }
    }

    /**
     * 空态【新建组件】按钮点击
     */
    private fun handleEmptyCreateClick(sizeType: WidgetSizeType) {
        // Only in bind mode is the slot id and page size stored on the navigator, so that a preset
        // created from the main screen can reach this slot.
        if (targetAppWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
            WidgetConfigNavigator.targetSlotAppWidgetId = targetAppWidgetId
            WidgetConfigNavigator.targetSlotSizeType = sizeType
        }
        // CLEAR_TOP with SINGLE_TOP brings an existing MainAty forward and removes activities
        // above it instead of stacking a second copy.
        val intent = Intent(this, MainAty::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        startActivity(intent)
        finish()
    }

    /**
     * 将选中的预设绑定到目标桌面组件槽位并刷新其外观
     */
    private fun applyTemplateToSlot(template: MyWidgetEntity, appWidgetId: Int) {
        // The store returns the slot's resulting config, and that config's widget type selects the
        // strategy that redraws it.
        val config = WidgetConfigStore.bindTemplateToSlot(appWidgetId, template)
        val strategy = WidgetStrategyRegistry.getStrategy(config.widgetType)
        // When no strategy is registered for the type, the slot keeps its current look, but the
        // success toast and close still happen.
        if (strategy != null) {
            val manager = android.appwidget.AppWidgetManager.getInstance(this)
            strategy.onWidgetUpdate(this, manager, appWidgetId, config.resolvedSizeType())
        }

        android.widget.Toast.makeText(this, "桌面小组件已设置成功！", android.widget.Toast.LENGTH_SHORT).show()
        // After 300 ms the whole task moves to the background and this screen finishes.
        window.decorView.postDelayed({
            moveTaskToBack(true)
            finish()
        }, 300)
    }

    /**
     * 💡 保存配置并请求系统将组件固定到桌面，附带添加成功回调广播
     */
    private fun requestPinToDesktop(item: MyWidgetEntity) {
        val context = this
        val appWidgetManager = AppWidgetManager.getInstance(context)

        // 💡 登记待添加组件的类型，供桌面添加完成后绑定配置
        WidgetConfigStore.setPendingPinWidgetType(item.sizeType, item.widgetType)

        // The preset is saved as a config with id 0 and as the type-level config for its size,
        // before any pin request is made.
        val config = item.toWidgetConfigEntity(0)
        WidgetConfigStore.saveConfig(config)
        WidgetConfigStore.saveTypeConfig(item.widgetType, item.sizeType, config)
        // requestPinAppWidget exists only from API 26; older systems just get the saved config and
        // a manual-add hint.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // SIZE_4X2 uses the 4x2 provider and every other size uses the 2x2 provider; the same
            // class also receives the success broadcast.
            val providerClass = if (item.sizeType == com.galmeto.pinsa.widget.engine.WidgetSizeType.SIZE_4X2
            ) {
                com.galmeto.pinsa.widget.provider.WidgetProvider4x2::class.java
            } else {
                com.galmeto.pinsa.widget.provider.WidgetProvider2x2::class.java
            }
            val provider = ComponentName(context, providerClass)
            if (appWidgetManager.isRequestPinAppWidgetSupported) {
                // Request code 0 with FLAG_UPDATE_CURRENT means each new pin request overwrites
                // the extras of the previous callback; from API 31 a PendingIntent must declare
                // its mutability.
                var flags = PendingIntent.FLAG_UPDATE_CURRENT
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                    flags = flags or PendingIntent.FLAG_MUTABLE
                }
                // The broadcast carries the preset's widget type so the provider can tell what was
                // pinned.
                val callbackIntent = Intent(context, providerClass).apply {
                    action = "com.ahycf.hbxzj.widget.ACTION_PIN_SUCCESS"
                    putExtra("extra_widget_type", item.widgetType)
                }
                val callback = PendingIntent.getBroadcast(context, 0, callbackIntent, flags)
                // Any throwable from the launcher is treated the same as the request returning
                // false.
                val isSuccess = try {
                    appWidgetManager.requestPinAppWidget(provider, null, callback)
                } catch (e: Throwable) {
                    false
                }
                // Success here only means the launcher accepted the request; the user still has to
                // confirm it in the system dialog.
                if (isSuccess) {
                    android.widget.Toast.makeText(
                        context,
                        "已发送添加请求，请在桌面弹窗中点击【添加】",
                        android.widget.Toast.LENGTH_SHORT
                    ).show()
                } else {
                    android.widget.Toast.makeText(
                        context,
                        "系统桌面未开启权限，可长按桌面空白处手动添加【组件星球 (${item.sizeType.displayName})】",
                        android.widget.Toast.LENGTH_LONG
                    ).show()
                }
            } else {
                android.widget.Toast.makeText(
                    context,
                    "当前桌面不支持自动添加，请长按桌面空白处手动添加【组件星球 (${item.sizeType.displayName})】",
                    android.widget.Toast.LENGTH_LONG
                ).show()
            }
        } else {
            android.widget.Toast.makeText(
                context,
                "已保存配置，请长按桌面空白处添加【组件星球 (${item.sizeType.displayName})】",
                android.widget.Toast.LENGTH_LONG
            ).show()
        }
    }

    private fun handleDeleteClick(item: MyWidgetEntity) {
        // Nothing is deleted until the dialog is confirmed, and then both lists are reloaded,
        // because a deleted preset may belong to either page.
        TipsDialog.dialog
            .showDialog(
                title = "提示",
                content = "确定要删除【${item.displayTitle}】预设吗？",
                cancelText = "取消",
                confirmText = "删除",
                confirm = {
                    MyWidgetStore.deleteWidget(item.id)
                    refreshWidgetLists()
                    android.widget.Toast.makeText(
                        this@MyWidgetsActivity,
                        "已删除",
                        android.widget.Toast.LENGTH_SHORT
                    ).show()
                }
            )
    }

    /**
     * Holds the inflated page layout so onBindViewHolder can reach its list, empty state and
     * create button.
     */
    class PageViewHolder(val binding: ItemMyWidgetsPageBinding) :
        RecyclerView.ViewHolder(binding.root)
}
