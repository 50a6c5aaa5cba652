/*
 * Shows one category's wallpapers in a three-column grid with pull-to-refresh and scroll paging.
 * start passes the category id and title as intent extras. initData triggers a refreshing load,
 * and the scroll listener asks for more items near the end. The view model publishes the list and
 * the refresh state, and the observers push them into the adapter, the empty view and the swipe
 * indicator. Tapping a wallpaper opens its detail screen.
 */
package com.galmeto.pinsa.ui.wallpaper

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galmeto.pinsa.R
import com.galmeto.pinsa.databinding.ActivityWallpaperCategoryBinding
import com.galmeto.pinsa.theme.AppThemeManager
import com.galmeto.pinsa.ui.wallpaper.adapter.WallpaperGridAdapter
import com.galmeto.pinsa.utils.genderTextFont
import com.talrator.common.base.BaseActivity

/**
 * Desc : 分类下的图片列表页（三列，加载更多 + 下拉刷新）
 */
class WallpaperCategoryAty : BaseActivity<ActivityWallpaperCategoryBinding, WallpaperVm>() {

    companion object {
        private const val EXTRA_CATEGORY_ID = "extra_category_id"
        private const val EXTRA_CATEGORY_TITLE = "extra_category_title"

        /**
         * Builds the explicit intent carrying the two extras that initView reads back.
         */
        fun start(context: Context, categoryId: String, title: String) {
            context.startActivity(Intent(context, WallpaperCategoryAty::class.java).apply {
                putExtra(EXTRA_CATEGORY_ID, categoryId)
                putExtra(EXTRA_CATEGORY_TITLE, title)
            })
        }
    }

    /**
     * initObserver and onDestroy use this, so initRecyclerView must have run before them, or
     * Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var gridAdapter: WallpaperGridAdapter
    var categoryId = ""
    private var categoryTitle = ""

    override fun isAutoSizeOpen() = true

    override fun initView() {
        categoryId = intent.getStringExtra(EXTRA_CATEGORY_ID) ?: ""
        // A missing id stays empty and stops initData from loading, while a missing title falls
        // back to a default label.
        categoryTitle = intent.getStringExtra(EXTRA_CATEGORY_TITLE) ?: "壁纸分类"
        binding.tvCategoryTitle.text = categoryTitle
        applyThemeSkin()
        initRecyclerView()
    }

    private fun applyThemeSkin() {
        val isMale = AppThemeManager.isMale
        binding.rootCategory.setBackgroundResource(AppThemeManager.globalBgRes)
        binding.tvCategoryTitle.genderTextFont(isMale)
    }

    private fun initRecyclerView() {
        gridAdapter = WallpaperGridAdapter(this, enableAd = true) { wallpaper ->
            WallpaperDetailAty.start(
                this,
                wallpaper.resourceUrl,
                wallpaper.resourceName,
                wallpaper.tags
            )
        }

        val layoutManager = GridLayoutManager(this, 3)

        binding.rvWallpapers.apply {
            this.layoutManager = layoutManager
            adapter = gridAdapter
            // 关闭 item 动画
            itemAnimator = null
            // 监听滚动到底部（距离底部还有 6 个 Item 时）触发加载更多
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Only downward scrolls can trigger paging. Upward scrolls and passes with dy
                    // 0 are ignored.
                    if (dy > 0) {
                        val total = layoutManager.itemCount
                        val lastVisible = layoutManager.findLastVisibleItemPosition()
                        // With 30 items loaded the threshold is 24. Once position 24 is visible,
                        // every further downward scroll event calls the load again.
                        if (lastVisible >= total - 6) {
                            viewModel.loadCategoryWallpapers(categoryId, isRefresh = false)
                        }
                    }
                }
            })
        }

        // 下拉刷新
        binding.swipeRefresh.setColorSchemeResources(R.color.black)
        binding.swipeRefresh.setOnRefreshListener {
            // Refresh reloads from the start, and the spinner then follows the isRefreshing
            // observer.
            viewModel.loadCategoryWallpapers(categoryId, isRefresh = true)
        }
    }

    override fun initClick() {
        binding.ivBack.setOnClickListener { finish() }
    }

    override fun initData() {
        if (categoryId.isNotEmpty()) {
            viewModel.loadCategoryWallpapers(categoryId, isRefresh = true)
        }
    }

    override fun initObserver() {
        AppThemeManager.themeLiveData.observe(this) { applyThemeSkin() }

        viewModel.categoryWallpapersLiveData.observe(this) { list ->
            gridAdapter.setData(list)
            // The empty hint changes only when a list is published, so before the first result it
            // keeps its layout state.
            binding.tvEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        }

        viewModel.isRefreshing.observe(this) { isRefreshing ->
            binding.swipeRefresh.isRefreshing = isRefreshing
        }
    }

    override fun onDestroy() {
        // 释放广告资源
        gridAdapter.destroyAds()
        super.onDestroy()
    }
}
