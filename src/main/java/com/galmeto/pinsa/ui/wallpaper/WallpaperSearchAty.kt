/*
 * Wallpaper search screen: a hot tag, a history chip or typed text all go through performSearch.
 * performSearch trims the keyword, records it as currentKeyword, moves it to the front of the
 * stored history, hides the keyboard, swaps the tag panel for the results panel and asks the view
 * model for a fresh search. Results reach the grid through searchWallpapersLiveData. Scrolling
 * near the end asks for more with the same keyword, and pull-to-refresh reloads it. An empty
 * currentKeyword means no active search, and both paging paths check it first.
 */
package com.galmeto.pinsa.ui.wallpaper

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galmeto.pinsa.R
import com.galmeto.pinsa.databinding.ActivityWallpaperSearchBinding
import com.galmeto.pinsa.entity.ResourceData
import com.galmeto.pinsa.theme.AppThemeManager
import com.galmeto.pinsa.ui.wallpaper.adapter.WallpaperGridAdapter
import com.galmeto.pinsa.utils.KVUtilSelf
import com.galmeto.pinsa.utils.genderImageView
import com.galmeto.pinsa.utils.genderTextColor
import com.galmeto.pinsa.utils.genderView
import com.talrator.common.base.BaseActivity

/**
 * 壁纸搜索界面
 * 功能：热门标签、搜索历史、搜索结果网格展示、结果加载更多
 */
class WallpaperSearchAty : BaseActivity<ActivityWallpaperSearchBinding, WallpaperVm>() {

    companion object {
        /**
         * Intent extra key; start only puts it in when a keyword is given.
         */
        private const val EXTRA_KEYWORD = "extra_keyword"

        /** 热门搜索标签 */
        private val HOT_TAGS = listOf(
            "ins", "高级感", "小清新", "氛围感", "小众", "明星", "甜系", "可爱",
            "二次元", "清新护眼", "卡通", "玩偶", "甜系配色", "忧郁", "少女心", "大自然", "城市街景"
        )

        /**
         * With a null or empty keyword the screen opens on the tag panel and does not search
         * automatically.
         */
        fun start(context: Context, keyword: String? = null) {
            val intent = Intent(context, WallpaperSearchAty::class.java)
            if (!keyword.isNullOrEmpty()) {
                intent.putExtra(EXTRA_KEYWORD, keyword)
            }
            context.startActivity(intent)
        }
    }

    private lateinit var gridAdapter: WallpaperGridAdapter
    /**
     * Set only by performSearch and reset only by the clear button. The scroll listener and the
     * refresh listener read it to decide whether to page.
     */
    private var currentKeyword = ""

    override fun isAutoSizeOpen(): Boolean = true

    override fun initData() {
    }

    /**
     * Tags and history chips are built before the optional initial search, so they are ready when
     * the user returns to the tag panel.
     */
    override fun initView() {
        applyThemeSkin()
        initRecyclerView()
        setupHotTags()
        refreshHistoryTags()

        // 如果有初始关键词，自动搜索
        val keyword = intent.getStringExtra(EXTRA_KEYWORD)
        if (!keyword.isNullOrEmpty()) {
            // setText fires the TextWatcher first, which shows the clear button. The results panel
            // is still hidden, so the watcher does not swap panels.
            binding.etSearch.setText(keyword)
            performSearch(keyword)
        }
    }

    private fun applyThemeSkin() {
        // One theme flag selects between each paired male/female resource below.
        val male = AppThemeManager.isMale()
        binding.rootSearch.setBackgroundResource(AppThemeManager.getGlobalBgRes())
        // 搜索栏容器背景
        binding.rlSearchInputContainer.genderView(R.drawable.bg_search_bar, R.drawable.bg_search_bar_female, male)
        // 搜索图标
        binding.ivSearchIcon.genderImageView(R.mipmap.icon_widget_search, R.mipmap.icon_widget_search_female, male)
        // 输入文字颜色
        binding.etSearch.genderTextColor(male)
        // 光标
        if (male) {
            binding.etSearch.setTextCursorDrawable(R.drawable.shape_cursor)
        } else {
            binding.etSearch.setTextCursorDrawable(R.drawable.shape_cursor_female)
        }
        // 搜索按钮文字颜色
        binding.tvBtnSearch.genderTextColor(male)
    }

    private fun initRecyclerView() {
        // A tapped grid item opens the detail screen with that resource's URL, name and tags.
        gridAdapter = WallpaperGridAdapter(this, true) { resource: ResourceData ->
            WallpaperDetailAty.start(this, resource.resourceUrl, resource.resourceName, resource.tags)
        }

        // Grid of three columns, whose item count and last visible position drive the load-more
        // check.
        val layoutManager = GridLayoutManager(this, 3)
        binding.rvSearchResults.apply {
            this.layoutManager = layoutManager
            adapter = gridAdapter
            // Removing the animator turns off item add/change animations when the adapter gets new
            // data.
            itemAnimator = null
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Only downward scrolls during an active search can trigger paging.
                    if (dy > 0 && currentKeyword.isNotEmpty()) {
                        val totalItemCount = layoutManager.itemCount
                        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                        // With 30 items loaded, last visible position 24 meets 30 - 6 = 24 and
                        // requests the next page with false. This can fire on several consecutive
                        // scroll events inside that window.
                        if (lastVisibleItem >= totalItemCount - 6) {
                            viewModel.searchWallpapers(currentKeyword, false)
                        }
                    }
                }
            })
        }

        binding.swipeRefresh.setColorSchemeResources(R.color.black)
        binding.swipeRefresh.setOnRefreshListener {
            // With no active keyword there is nothing to reload, so the spinner is stopped at
            // once.
            if (currentKeyword.isNotEmpty()) {
                viewModel.searchWallpapers(currentKeyword, true)
            } else {
                binding.swipeRefresh.isRefreshing = false
            }
        }
    }

    /**
     * 设置热门标签 Chip
     */
    private fun setupHotTags() {
        // Clearing first keeps a repeated call from adding duplicate chips.
        binding.cgHotTags.removeAllViews()
        HOT_TAGS.forEach { tag ->
            val chip = createTagChip(tag) {
                binding.etSearch.setText(tag)
                // Puts the cursor after the inserted tag text.
                binding.etSearch.setSelection(tag.length)
                performSearch(tag)
            }
            binding.cgHotTags.addView(chip)
        }
    }

    /**
     * 刷新搜索历史标签
     */
    private fun refreshHistoryTags() {
        val history = KVUtilSelf.wallpaperSearchHistory
        // The whole history section is hidden when nothing is stored.
        if (history.isEmpty()) {
            binding.llHistorySection.visibility = View.GONE
            return
        }
        binding.llHistorySection.visibility = View.VISIBLE
        binding.cgHistoryTags.removeAllViews()
        history.forEach { keyword ->
            val chip = createTagChip(keyword) {
                binding.etSearch.setText(keyword)
                binding.etSearch.setSelection(keyword.length)
                performSearch(keyword)
            }
            binding.cgHistoryTags.addView(chip)
        }
    }

    /**
     * 创建 Tag 标签 TextView
     */
    private fun createTagChip(text: String, onClick: () -> Unit): View {
        // Converts dp to px. At density 3.0 this gives 42 px horizontal and 18 px vertical
        // padding.
        val px14 = (14 * resources.displayMetrics.density).toInt()
        val px6 = (6 * resources.displayMetrics.density).toInt()
        return TextView(this).apply {
            this.text = text
            textSize = 13f
            setTextColor(0xFF333333.toInt())
            setBackgroundResource(R.drawable.bg_tag_chip)
            setPadding(px14, px6, px14, px6)
            isClickable = true
            isFocusable = true
            setOnClickListener { onClick() }
        }
    }

    /**
     * 保存搜索历史
     */
    private fun saveHistory(keyword: String) {
        val trimmed = keyword.trim()
        if (trimmed.isEmpty()) return
        // Move-to-front with dedupe. History [a, b, c] after searching b becomes [b, a, c]; no
        // length limit is applied here.
        val current = KVUtilSelf.wallpaperSearchHistory.toMutableList()
        current.remove(trimmed)
        current.add(0, trimmed)
        KVUtilSelf.wallpaperSearchHistory = current
        // Rebuilds the chips so the new order shows immediately.
        refreshHistoryTags()
    }

    /**
     * 执行搜索
     */
    private fun performSearch(keyword: String) {
        val trimmed = keyword.trim()
        if (trimmed.isEmpty()) return
        // Set before the request, so later scroll paging uses the new keyword.
        currentKeyword = trimmed
        saveHistory(trimmed)
        hideKeyboard()

        // 切换显示：隐藏标签内容，显示搜索结果
        binding.nsvTagsContent.visibility = View.GONE
        binding.flSearchResults.visibility = View.VISIBLE

        // true is the flag pull-to-refresh also passes for a reload; the scroll listener passes
        // false for the next page.
        viewModel.searchWallpapers(trimmed, true)
    }

    private fun hideKeyboard() {
        // Safe cast, so a missing service skips hiding instead of throwing.
        val imm = getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(binding.etSearch.windowToken, 0)
    }

    override fun initClick() {
        binding.ivBack.setOnClickListener { finish() }

        // Resetting currentKeyword also stops load-more and refresh from acting on the old search.
        binding.ivClear.setOnClickListener {
            binding.etSearch.setText("")
            currentKeyword = ""
            binding.flSearchResults.visibility = View.GONE
            binding.nsvTagsContent.visibility = View.VISIBLE
        }

        binding.ivClearHistory.setOnClickListener {
            // Storing an empty list makes refreshHistoryTags hide the section.
            KVUtilSelf.wallpaperSearchHistory = emptyList()
            refreshHistoryTags()
        }

        binding.tvBtnSearch.setOnClickListener {
            val keyword = binding.etSearch.text?.toString() ?: ""
            // Blank input is ignored here; performSearch also trims.
            if (keyword.isNotBlank()) {
                performSearch(keyword)
            }
        }

        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val keyword = binding.etSearch.text?.toString() ?: ""
                if (keyword.isNotBlank()) {
                    performSearch(keyword)
                }
                // true consumes the IME search action; other actions return false and go to
                // default handling.
                true
            } else {
                false
            }
        }

        // 输入框文字变化时控制清除按钮显示，清空后返回标签区
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Trimmed, so whitespace-only text hides the clear button and returns to the tag
                // panel. currentKeyword is left as it was.
                val text = s?.toString()?.trim() ?: ""
                binding.ivClear.visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
                if (text.isEmpty() && binding.flSearchResults.visibility == View.VISIBLE) {
                    binding.flSearchResults.visibility = View.GONE
                    binding.nsvTagsContent.visibility = View.VISIBLE
                }
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    override fun initObserver() {
        // Re-skins the screen whenever the theme changes while it is open.
        AppThemeManager.themeLiveData.observe(this) {
            applyThemeSkin()
        }

        viewModel.searchWallpapersLiveData.observe(this) { list ->
            gridAdapter.setData(list)
            binding.tvSearchEmpty.visibility =
                if (list.isEmpty()) View.VISIBLE else View.GONE
        }

        viewModel.isRefreshing.observe(this) { refreshing ->
            binding.swipeRefresh.isRefreshing = refreshing
        }
    }
}
