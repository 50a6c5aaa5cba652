/*
 * Shows one category's widgets in a three-column grid, filtered by the search query in the parent
 * fragment's WidgetVM and refreshed when that query or the app theme changes. newInstance puts the
 * category index in the arguments, and initData reads it back. A touch listener decides once per
 * gesture whether the list or its parent view handles the drag. Tapping a widget calls openConfig,
 * which checks the pending slot in WidgetConfigNavigator against the strategy's supported sizes.
 */
package com.galmeto.pinsa.ui.home

import android.appwidget.AppWidgetManager
import android.os.Bundle
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.galmeto.pinsa.databinding.FragmentWidgetCategoryBinding
import com.galmeto.pinsa.theme.AppThemeManager
import com.galmeto.pinsa.ui.home.adapter.WidgetShowcaseAdapter
import com.galmeto.pinsa.ui.widget.config.WidgetConfigNavigator
import com.galmeto.pinsa.widget.engine.WidgetSizeType
import com.galmeto.pinsa.widget.engine.WidgetStrategyRegistry
import com.talrator.common.base.BaseActivity
import com.talrator.common.base.BaseFragment

class WidgetCategoryFrg : BaseFragment<FragmentWidgetCategoryBinding, WidgetCategoryVM>() {

    companion object {
        private const val ARG_CATEGORY_INDEX = "arg_category_index"
        fun newInstance(categoryIndex: Int): WidgetCategoryFrg {
            return WidgetCategoryFrg().apply {
                arguments = Bundle().apply { putInt(ARG_CATEGORY_INDEX, categoryIndex) }
            }
        }
    }

    private var categoryIndex = 0
    private lateinit var showcaseAdapter: WidgetShowcaseAdapter
    /**
     * The WidgetVM comes from the parent fragment, so every category page shares one search query;
     * requireParentFragment throws if this fragment is not nested.
     */
    private val parentViewModel by lazy { ViewModelProvider(requireParentFragment())[WidgetVM::class.java] }
    private val touchSlop by lazy { ViewConfiguration.get(requireContext()).scaledTouchSlop }
    private var initialTouchX = 0f
    private var initialTouchY = 0f
    private var isVerticalGesture = false
    /**
     * This flag is set at the first move past touchSlop and cleared on down, up or cancel, so each
     * gesture picks a direction once.
     */
    private var isGestureLocked = false

    override fun initData() {
        categoryIndex = arguments?.getInt(ARG_CATEGORY_INDEX, 0) ?: 0
        // refreshList uses the lateinit showcaseAdapter, so initView must run before this call.
        refreshList(parentViewModel.searchQuery.value ?: "")
    }

    override fun initView() {
        showcaseAdapter = WidgetShowcaseAdapter(requireActivity() as? BaseActivity<*, *>, true) { widget ->
            openConfig(widget.widgetType, widget.sizeType)
        }
        val layoutManager = GridLayoutManager(requireContext(), 3).apply {
            orientation = GridLayoutManager.VERTICAL
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // The adapter decides how many of the 3 columns each item takes; a span of 3 fills
                // a whole row.
                override fun getSpanSize(position: Int): Int = showcaseAdapter.getSpanSize(position)
            }
        }
        binding.rvWidgets.apply {
            this.layoutManager = layoutManager
            adapter = showcaseAdapter
        }
        setupScrollConflict()
    }

    private fun setupScrollConflict() {
        binding.rvWidgets.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    initialTouchX = event.x
                    initialTouchY = event.y
                    isGestureLocked = false
                }
                MotionEvent.ACTION_MOVE -> {
                    if (!isGestureLocked) {
                        val dx = Math.abs(event.x - initialTouchX)
                        val dy = Math.abs(event.y - initialTouchY)
                        // With touchSlop 8, dx 3 and dy 12, the gesture locks as vertical and the
                        // parent may not intercept, so the list scrolls; a mostly horizontal drag
                        // leaves the parent free to take it.
                        if (dx > touchSlop || dy > touchSlop) {
                            isVerticalGesture = dy > dx
                            isGestureLocked = true
                            v.parent?.requestDisallowInterceptTouchEvent(isVerticalGesture)
                        }
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    v.parent?.requestDisallowInterceptTouchEvent(false)
                    isGestureLocked = false
                }
            }
            // Returning false lets the RecyclerView still handle every event itself.
            false
        }
    }

    override fun initObserver() {
        parentViewModel.searchQuery.observe(viewLifecycleOwner) { query -> refreshList(query) }
        // The whole list is rebound so that items pick up the new theme.
        AppThemeManager.themeLiveData.observe(viewLifecycleOwner) { showcaseAdapter.notifyDataSetChanged() }
    }

    private fun refreshList(query: String) {
        showcaseAdapter.submitList(parentViewModel.getWidgetsForCategory(categoryIndex, query))
    }

    private fun openConfig(widgetType: String, sizeType: WidgetSizeType) {
        var targetAppWidgetId = WidgetConfigNavigator.targetSlotAppWidgetId
        val targetSlotSize = WidgetConfigNavigator.targetSlotSizeType
        val strategy = WidgetStrategyRegistry.getStrategy(widgetType)
        // An update is valid only when a slot is pending and the strategy supports that slot's
        // size.
        val isValidUpdate = targetAppWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID && targetSlotSize != null && strategy?.supportedSizes?.contains(targetSlotSize) == true

        if (targetAppWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID && targetSlotSize != null && !isValidUpdate) {
            Toast.makeText(requireContext(), "当前桌面卡槽为${targetSlotSize.displayName}，该组件仅支持小号 (2×2)", Toast.LENGTH_SHORT).show()
        }
        // If the slot cannot take this widget, the config opens as a new widget and not as an
        // update.
        if (!isValidUpdate) targetAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID

        // For example, a valid slot uses the slot's size and ignores the size of the tapped item.
        val effectiveSize = if (isValidUpdate) targetSlotSize!! else sizeType
        WidgetConfigNavigator.openConfig(requireContext(), widgetType, effectiveSize, targetAppWidgetId)
    }

    override fun onDestroyView() {
        // The guard covers a view that is destroyed before initView has set up the adapter.
        if (::showcaseAdapter.isInitialized) showcaseAdapter.destroyAds()
        super.onDestroyView()
    }
}
