package com.galmeto.pinsa.ui.wallpaper

import androidx.recyclerview.widget.GridLayoutManager
import com.galmeto.pinsa.R
import com.galmeto.pinsa.databinding.FragmentWallpaperBinding
import com.galmeto.pinsa.theme.AppThemeManager
import com.galmeto.pinsa.ui.wallpaper.adapter.WallpaperHomeAdapter
import com.galmeto.pinsa.utils.genderImageView
import com.galmeto.pinsa.utils.genderTextFont
import com.galmeto.pinsa.utils.genderView
import com.talrator.common.base.BaseFragment

class WallpaperFrg : BaseFragment<FragmentWallpaperBinding, WallpaperVm>() {

    /** Adapter handling individual wallpaper item display and selection */
    private lateinit var homeAdapter: WallpaperHomeAdapter

    override fun initView() {
        initRecyclerView()
        // Apply theme skin on view creation
        applyThemeSkin()
    }

    /**
     * Initializes the main RecyclerView container.
     * Sets up a 3-column grid layout where items of view type 0
     * are treated as full-span items.
     */
    private fun initRecyclerView() {
        homeAdapter = WallpaperHomeAdapter(
            { categoryId, title ->
                // Navigate to the full category listing page
                WallpaperCategoryAty.start(requireContext(), categoryId, title)
            },
            { item ->
                // Navigate to full preview of the selected wallpaper
                WallpaperDetailAty.start(
                    requireContext(),
                    item.resourceUrl,
                    item.resourceName,
                    item.tags
                )
            }
        )

        // Configure the grid manager to support mixed-column layouts
        val gridManager = GridLayoutManager(requireContext(), 3).apply {
            // Spans must add up to the 3 columns given to the manager, so a type-0 row takes them
            // all and other items fill three per row. Changing the column count means changing
            // both values.
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // View type 0 occupies the full row width (span 3),
                    // all other items only occupy a single grid column (span 1).
                    return if (homeAdapter.getItemViewType(position) == 0) {
                        3
                    } else {
                        1
                    }
                }
            }
        }

        binding.rvWallpaperSections.apply {
            layoutManager = gridManager
            adapter = homeAdapter
            // Disable item change animations
            itemAnimator = null
        }

        binding.swipeRefresh.setColorSchemeResources(R.color.black)
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.fetchHomeData()
        }
    }

    override fun initClick() {
        binding.rlSearchBar.setOnClickListener {
            WallpaperSearchAty.start(requireContext())
        }
    }

    override fun initData() {
        // Load the home sections
        viewModel.fetchHomeData()
    }

    override fun initObserver() {
        // Tied to viewLifecycleOwner so updates stop once the view and binding are gone.
        viewModel.homeItemsLiveData.observe(viewLifecycleOwner) { items ->
            // Hand the new list to the adapter
            homeAdapter.setData(items)
        }

        // The spinner is driven only by this value. The refresh listener never clears it, so the
        // view model must emit false when a fetch ends.
        viewModel.isRefreshing.observe(viewLifecycleOwner) { refreshing ->
            binding.swipeRefresh.isRefreshing = refreshing
        }

        // Re-apply theme whenever the user switches between male/female
        AppThemeManager.themeLiveData.observe(viewLifecycleOwner) {
            // LiveData hands its current value to a new observer, so this also runs once on view
            // creation, after initView has already skinned the bar. The adapter rebind is needed
            // because applyThemeSkin only touches the top bar.
            applyThemeSkin()
            // Rebind all items for the new theme
            homeAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Applies the current theme variant (male / female) to the top bar elements.
     */
    private fun applyThemeSkin() {
        // Read once so all three elements get the same variant.
        val isMale = AppThemeManager.isMale()

        // 1. Search Bar Background
        binding.rlSearchBar.genderView(
            R.drawable.bg_search_bar,
            R.drawable.bg_search_bar_female,
            isMale
        )

        // 2. Search Icon Image
        binding.ivSearchBtn.genderImageView(
            R.mipmap.icon_widget_search,
            R.mipmap.icon_widget_search_female,
            isMale
        )

        // 3. Page Main Header Title Font
        binding.tvHeaderTitle.genderTextFont(isMale)
    }
}
