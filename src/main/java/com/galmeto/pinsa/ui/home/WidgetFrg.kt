/*
 * Hosts a four-page ViewPager2 of widget categories, with four tab headers, a search box,
 * recommended shortcut cards and a gender-based theme skin. Page swipes, tab taps and the view
 * model's selectedCategory are kept in step: a swipe calls setCategory, the observer scrolls the
 * pager only when its page differs, and both paths redraw the tabs through updateCategoryTabs. A
 * theme change from AppThemeManager re-runs applyThemeSkin and the tab redraw. Shortcut cards go
 * through openConfig, which binds the pending desktop slot from WidgetConfigNavigator only when
 * the widget's strategy supports that slot's size. onResume shows one toast per newly seen pending
 * slot id.
 */
package com.galmeto.pinsa.ui.home

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.galmeto.pinsa.R
import com.galmeto.pinsa.databinding.FragmentWidgetBinding
import com.galmeto.pinsa.theme.AppThemeManager
import com.galmeto.pinsa.ui.mywidget.MyWidgetsActivity
import com.galmeto.pinsa.ui.widget.config.WidgetConfigNavigator
import com.galmeto.pinsa.utils.genderImageView
import com.galmeto.pinsa.utils.genderTextColor
import com.galmeto.pinsa.utils.genderTextFont
import com.galmeto.pinsa.utils.genderView
import com.galmeto.pinsa.widget.engine.WidgetSizeType
import com.galmeto.pinsa.widget.engine.WidgetStrategyRegistry
import com.talrator.common.base.BaseFragment
import com.talrator.common.ext.dp2px
import com.talrator.common.ext.onClick
import com.talrator.common.manager.ActivityManager

class WidgetFrg : BaseFragment<FragmentWidgetBinding, WidgetVM>() {

    /**
     * Slot id that onResume last showed a toast for, so coming back with the same pending slot
     * does not repeat the prompt.
     */
    private var lastPromptedSlotId = 0

    override fun initView() {
        initViewPager()
        applyThemeSkin()
        // Falls back to the first tab while selectedCategory has no value yet.
        updateCategoryTabs(viewModel.selectedCategory.value ?: 0)
    }

    private fun initViewPager() {
        binding.vpCategoryWidgets.run {
            adapter = object : FragmentStateAdapter(this@WidgetFrg) {
                // The count of 4 must match the four tab triples in updateCategoryTabs and the tab
                // click indices 0 to 3.
                override fun getItemCount() = 4
                override fun createFragment(position: Int): Fragment =
                    WidgetCategoryFrg.newInstance(position)
            }
            // With 4 pages, a limit of 3 keeps every page alive once it has been created, so
            // switching tabs does not rebuild the category fragments.
            offscreenPageLimit = 3

            // 监听 ViewPager 滑动，同步 tab 状态
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // The observer then fires with the same position, finds the pager already
                    // there and only redraws the tabs, so a swipe redraws them twice.
                    viewModel.setCategory(position)
                    updateCategoryTabs(position)
                }
            })
        }
    }

    override fun initObserver() {
        viewModel.selectedCategory.observe(viewLifecycleOwner) { position ->
            // 如果 ViewPager 当前页不是 ViewModel 同步过来的 position，就滚过去
            if (binding.vpCategoryWidgets.currentItem != position) {
                binding.vpCategoryWidgets.setCurrentItem(position, true)
            }
            updateCategoryTabs(position)
        }
        AppThemeManager.themeLiveData.observe(viewLifecycleOwner) {
            applyThemeSkin()
            // Tab text font and arrow images depend on the theme, so the tabs are redrawn along
            // with the skin.
            updateCategoryTabs(viewModel.selectedCategory.value ?: 0)
        }
    }

    override fun initClick() {
        // 我的小组件按钮
        binding.btnMyWidgets.onClick {
            // Starts from the top activity that ActivityManager reports; if there is none, the tap
            // does nothing.
            ActivityManager.getInstance().getTopActivity()?.let { activity ->
                activity.startActivity(Intent(activity, MyWidgetsActivity::class.java))
            }
        }

        // 搜索
        binding.etSearchWidget.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Null text becomes an empty keyword, so setSearch never receives null.
                val keyword = s?.toString() ?: ""
                viewModel.setSearch(keyword)
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        // 推荐卡片：点击直接跳配置页
        binding.cardOpIncense.onClick {
            // The size passed with each card is only a default; openConfig uses the pending slot's
            // size instead when the strategy supports it.
            openConfig("incense", WidgetSizeType.SIZE_4X2)
        }
        binding.cardOpMuyu.onClick {
            openConfig("wooden_fish", WidgetSizeType.SIZE_2X2)
        }
        binding.cardOpWhitenoise.onClick {
            openConfig("white_noise", WidgetSizeType.SIZE_2X2)
        }
        binding.cardOpFishtank.onClick {
            openConfig("fish_tank", WidgetSizeType.SIZE_4X2)
        }
        binding.cardOpPet.onClick {
            openConfig("desktop_pet", WidgetSizeType.SIZE_2X2)
        }
        binding.cardOpPoop.onClick {
            openConfig("poop", WidgetSizeType.SIZE_2X2)
        }

        // 分类标签
        binding.tabPopular.onClick { binding.vpCategoryWidgets.setCurrentItem(0, true) }
        binding.tabWorker.onClick { binding.vpCategoryWidgets.setCurrentItem(1, true) }
        binding.tabFun.onClick { binding.vpCategoryWidgets.setCurrentItem(2, true) }
        binding.tabUtility.onClick { binding.vpCategoryWidgets.setCurrentItem(3, true) }
    }

    /** 性别主题：切换所有能区分性别的切图 */
    private fun applyThemeSkin() {
        val male = AppThemeManager.isMale

        binding.btnMyWidgets.genderImageView(R.mipmap.icon_widget_mine, R.mipmap.icon_widget_mine_female, male)
        binding.ivSearchIcon.genderImageView(R.mipmap.icon_widget_search, R.mipmap.icon_widget_search_female, male)
        binding.btnScan.genderImageView(R.mipmap.icon_widget_scan, R.mipmap.icon_widget_scan_female, male)
        binding.ivIncense.genderImageView(R.mipmap.img_home_banner_incense, R.mipmap.img_home_banner_incense_female, male)
        binding.top.genderView(R.mipmap.icon_widget_top, R.mipmap.icon_widget_top_female, male)
        binding.rlSearchBar.genderView(R.drawable.bg_search_bar, R.drawable.bg_search_bar_female, male)
        binding.etSearchWidget.genderTextColor(male)

        // The cursor colour is not covered by genderTextColor, so it is switched here by hand.
        if (male) {
            binding.etSearchWidget.setTextCursorDrawable(R.drawable.shape_cursor)
        } else {
            binding.etSearchWidget.setTextCursorDrawable(R.drawable.shape_cursor_female)
        }
    }

    /** 更新分类 tab 的装饰箭头可见性 + 颜色 + 字号 + 字体 + 内部偏移 */
    private fun updateCategoryTabs(selectedIndex: Int) {
        val male = AppThemeManager.isMale
        // The list order must follow the pager pages, because index i is compared with
        // selectedIndex.
        val tabs = listOf(
            Triple(binding.ivTabPopularLeft, binding.tvTabPopular, binding.ivTabPopularRight),
            Triple(binding.ivTabWorkerLeft, binding.tvTabWorker, binding.ivTabWorkerRight),
            Triple(binding.ivTabFunLeft, binding.tvTabFun, binding.ivTabFunRight),
            Triple(binding.ivTabUtilityLeft, binding.tvTabUtility, binding.ivTabUtilityRight)
        )
        // Every tab is restyled on each call, which clears the previous selection without tracking
        // it.
        tabs.forEachIndexed { i, (left, tvTitle, right) ->
            val isSelected = i == selectedIndex
            tvTitle.genderTextFont(male)

            val lpTitle = tvTitle.layoutParams as ViewGroup.MarginLayoutParams
            val lpRight = right.layoutParams as ViewGroup.MarginLayoutParams

            // A selected tab gets 17sp dark text and visible arrows. In the female skin, negative
            // margins pull the title 5dp left and the right arrow 8dp toward the text.
            if (isSelected) {
                left.visibility = View.VISIBLE
                right.visibility = View.VISIBLE
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                tvTitle.setTextColor(Color.parseColor("#1A1A1A"))
                if (male) {
                    left.setImageResource(R.mipmap.icon_tab_arrow_left)
                    right.setImageResource(R.mipmap.icon_tab_arrow_right)
                    lpTitle.leftMargin = 6.dp2px
                    lpTitle.rightMargin = 6.dp2px
                    lpRight.leftMargin = 0
                } else {
                    left.setImageResource(R.mipmap.icon_tab_arrow_left_female)
                    right.setImageResource(R.mipmap.icon_tab_arrow_right_female)
                    lpTitle.leftMargin = (-5).dp2px  // 左箭头偏移更多,向左靠
                    lpTitle.rightMargin = 0                  // 右边无额外距离，紧跟箭头
                    lpRight.leftMargin = (-8).dp2px   // 右箭头反向偏移，紧贴右侧
                }
            } else {
                // Unselected tabs reset all three margins to 0, so offsets from an earlier
                // selection or skin do not linger.
                left.visibility = View.GONE
                right.visibility = View.GONE
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                tvTitle.setTextColor(Color.parseColor("#666666"))
                lpTitle.leftMargin = 0
                lpTitle.rightMargin = 0
                lpRight.leftMargin = 0
            }

            // The margin fields are changed in place, and reassigning the params makes the views
            // lay out again with the new values.
            tvTitle.layoutParams = lpTitle
            right.layoutParams = lpRight
        }
    }

    override fun onResume() {
        super.onResume()
        val slotId = WidgetConfigNavigator.targetSlotAppWidgetId
        // Prompts only when a slot is pending and differs from the one last prompted, so a later
        // resume with the same slot stays silent.
        if (slotId != AppWidgetManager.INVALID_APPWIDGET_ID && slotId != lastPromptedSlotId) {
            lastPromptedSlotId = slotId
            // Without a size the generic message is used instead of the sized one.
            val sizeStr = WidgetConfigNavigator.targetSlotSizeType?.displayName ?: ""
            val info = if (sizeStr.isNotEmpty()) "请选择要添加到桌面的【$sizeStr】小组件" else "请选择要添加到桌面的小组件"
            Toast.makeText(requireContext(), info, Toast.LENGTH_SHORT).show()
        }
    }

    private fun openConfig(widgetType: String, sizeType: WidgetSizeType) {
        var targetSlot = WidgetConfigNavigator.targetSlotAppWidgetId
        val targetSize = WidgetConfigNavigator.targetSlotSizeType

        val strategy = WidgetStrategyRegistry.getStrategy(widgetType)
        // True only when a slot is pending, its size is known and the strategy exists and lists
        // that size; an unregistered widgetType gives a null strategy and so false.
        val isSizeMatch = targetSlot != AppWidgetManager.INVALID_APPWIDGET_ID && targetSize != null &&
                strategy?.supportedSizes?.contains(targetSize) == true

        // 目标卡槽尺寸不被该组件支持时提示
        if (targetSlot != AppWidgetManager.INVALID_APPWIDGET_ID && targetSize != null && !isSizeMatch) {
            Toast.makeText(
                requireContext(),
                "当前桌面卡槽为${targetSize?.displayName}，该组件仅支持小号 (2×2)",
                Toast.LENGTH_SHORT
            ).show()
        }

        // 尺寸不匹配时不绑定卡槽，按组件默认尺寸打开配置页
        if (!isSizeMatch) {
            targetSlot = AppWidgetManager.INVALID_APPWIDGET_ID
        }
        // The non-null assertion is only reached when isSizeMatch is true, which already required
        // targetSize to be non-null.
        WidgetConfigNavigator.openConfig(requireContext(), widgetType, if (isSizeMatch) targetSize!! else sizeType, targetSlot)
    }

    /**
     * No data is loaded here; the screen's state arrives through the observers set up in
     * initObserver.
     */
    override fun initData() {}
}
