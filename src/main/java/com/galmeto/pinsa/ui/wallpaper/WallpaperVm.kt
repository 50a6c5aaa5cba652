/*
 * Backs the wallpaper screens with three lists loaded from the resource API: home groups made of a
 * category header followed by up to three previews, one category's wallpapers, and keyword search
 * results. The category and search lists are paged with PAGE_SIZE and kept in private buffers, and
 * each update publishes a copy of the buffer. A request counter per list lets a refresh discard
 * responses from older requests. The refresh and load-more flags are shared by the home, category
 * and search loads, so each one's pending state shows on the same observers.
 */
package com.galmeto.pinsa.ui.wallpaper

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galmeto.pinsa.entity.ResourceData
import com.galmeto.pinsa.net.SelfRetrofitManager
import com.talrator.common.base.BaseApplication
import com.talrator.common.base.BaseViewModel
import com.talrator.common.ext.logE
import com.talrator.common.ext.request
import com.talrator.common.util.PackageUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WallpaperVm : BaseViewModel() {

    companion object {
        /**
         * A page that returns exactly this many items (18) is taken to mean another page may
         * exist.
         */
        const val PAGE_SIZE = 18

        /**
         * 将原始分类名称映射为展示名称
         */
        fun getCategoryDisplayName(rawName: String): String {
            // The first matching check wins, so "ins卡通" maps to the Ins label because only the INS
            // check ignores case and it comes first; a name matching nothing is returned
            // unchanged.
            return when {
                rawName.contains("INS", ignoreCase = true) -> "Ins高级风"
                rawName.contains("卡通") -> "卡通人物"
                rawName.contains("风景") -> "唯美风景"
                rawName.contains("简约") -> "简约图案"
                rawName.contains("其他") -> "其他"
                else -> rawName
            }
        }
    }

    // --- 首页分组数据 ---
    private val _homeItemsLiveData = MutableLiveData<List<WallpaperHomeItem>>()
    val homeItemsLiveData: LiveData<List<WallpaperHomeItem>> = _homeItemsLiveData

    // 首页下拉刷新状态
    private val _isRefreshing = MutableLiveData<Boolean>()
    val isRefreshing: LiveData<Boolean> = _isRefreshing

    // 加载更多状态
    private val _isLoadingMore = MutableLiveData<Boolean>()
    val isLoadingMore: LiveData<Boolean> = _isLoadingMore

    // --- 分类页数据（当前分类的壁纸列表，支持分页） ---
    private var currentCategoryPage = 1
    /**
     * Incremented on every refresh; a launched request keeps the value it saw and drops its result
     * if the counter has moved since.
     */
    private var categoryRequestId = 0
    /**
     * Accumulates every page loaded so far for the current category; it is cleared only when page
     * 1 arrives.
     */
    private val currentCategoryList = ArrayList<ResourceData>()
    private val _categoryWallpapersLiveData = MutableLiveData<List<ResourceData>>()
    val categoryWallpapersLiveData: LiveData<List<ResourceData>> = _categoryWallpapersLiveData

    /**
     * Stays null until the first response, and only an explicit false blocks load-more.
     */
    private val _hasMoreCategory = MutableLiveData<Boolean>()
    val hasMoreCategory: LiveData<Boolean> = _hasMoreCategory

    // --- 搜索结果数据（支持分页） ---
    private var currentSearchPage = 1
    /**
     * Compared against each new trimmed keyword, so a different keyword restarts paging at page 1.
     */
    private var currentSearchKeyword = ""
    private var searchRequestId = 0
    private val currentSearchList = ArrayList<ResourceData>()
    private val _searchWallpapersLiveData = MutableLiveData<List<ResourceData>>()
    val searchWallpapersLiveData: LiveData<List<ResourceData>> = _searchWallpapersLiveData

    private val _hasMoreSearch = MutableLiveData<Boolean>()
    val hasMoreSearch: LiveData<Boolean> = _hasMoreSearch

    /**
     * 首页数据加载
     * 获取分类列表，并为每个分类加载预览壁纸
     */
    fun fetchHomeData() {
        // Set before launching so the spinner shows at once; the finally block always clears it,
        // even after an exception.
        _isRefreshing.value = true
        viewModelScope.launch {
            try {
                // Step 1: 搜集所有分类
                val categoriesResponse = withContext(Dispatchers.IO) {
                    SelfRetrofitManager.selfApi.getCategorys(
                        hashMapOf(
                            "packageName" to PackageUtils.getPackageName(BaseApplication.context)
                        )
                    )
                }
                // A null data field is treated like an empty category list, so the home list keeps
                // its previous value.
                val categories = categoriesResponse.data ?: emptyList()
                if (categories.isNotEmpty()) {
                    // Step 2: 逐分类加载预览图片
                    val items = mutableListOf<WallpaperHomeItem>()

                    // 请求第一个分类的推荐列表（结果未使用）
                    val firstCategoryId = categories.firstOrNull()?.id?.toString() ?: ""
                    val firstCategoryImages = withContext(Dispatchers.IO) {
                        runCatching {
                            val resp = SelfRetrofitManager.selfApi.getResourceList(
                                hashMapOf(
                                    "packageName" to PackageUtils.getPackageName(BaseApplication.context),
                                    "categoryId" to firstCategoryId,
                                    "pageNum" to "1",
                                    "pageSize" to "3"
                                )
                            )
                            resp.data ?: emptyList()
                        }.getOrDefault(emptyList())
                    }

                    // 为每个分类加载预览
                    for (category in categories) {
                        val catId = category.id.toString()
                        val catName = category.categoryName
                        // Each category is fetched in turn, one after another; runCatching turns
                        // any failure into an empty list, so one failing category is skipped
                        // instead of aborting the whole load.
                        val previewImages = withContext(Dispatchers.IO) {
                            runCatching {
                                val resp = SelfRetrofitManager.selfApi.getResourceList(
                                    hashMapOf(
                                        "packageName" to PackageUtils.getPackageName(BaseApplication.context),
                                        "categoryId" to catId,
                                        "pageNum" to "1",
                                        "pageSize" to "3"
                                    )
                                )
                                resp.data ?: emptyList()
                            }.getOrDefault(emptyList())
                        }
                        // Categories with no preview images get no header, so the home list shows
                        // only non-empty groups.
                        if (previewImages.isNotEmpty()) {
                            items.add(WallpaperHomeItem.Header(catId, catName, false))
                            previewImages.take(3).forEach { img ->
                                items.add(WallpaperHomeItem.Content(img))
                            }
                        }
                    }

                    // Only the categories request can reach the catch block, since per-category
                    // failures are already absorbed.
                    _homeItemsLiveData.value = items
                } else {
                    _isRefreshing.value = false
                }
            } catch (e: Exception) {
                logE("fetchHomeData 异常: ${e.message}", "WallpaperVm")
            } finally {
                _isRefreshing.value = false
            }
        }
    }

    /**
     * 加载指定分类下的壁纸列表（支持分页 + 刷新）
     */
    fun loadCategoryWallpapers(categoryId: String, isRefresh: Boolean = false) {
        // A refresh moves the counter forward and resets to page 1; the old list is kept on screen
        // until the new page arrives and clears it.
        if (isRefresh) {
            categoryRequestId++
            currentCategoryPage = 1
            _isRefreshing.value = true
        } else {
            // Load-more is ignored while another load-more is running or after the last page was
            // short; the loading flag is shared with search.
            if (_isLoadingMore.value == true) return
            if (_hasMoreCategory.value == false) return
            _isLoadingMore.value = true
        }
        // Captured on the main thread before launching, so a later refresh can tell this response
        // is outdated.
        val requestId = categoryRequestId
        viewModelScope.launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    SelfRetrofitManager.selfApi.getResourceList(
                        hashMapOf(
                            "packageName" to PackageUtils.getPackageName(BaseApplication.context),
                            "categoryId" to categoryId,
                            "pageNum" to currentCategoryPage.toString(),
                            "pageSize" to PAGE_SIZE.toString()
                        )
                    )
                }
                // A response from before the latest refresh is dropped without touching the list,
                // flags or page number.
                if (requestId != categoryRequestId) return@launch
                val list = result.data ?: emptyList()
                if (currentCategoryPage == 1) {
                    currentCategoryList.clear()
                }
                currentCategoryList.addAll(list)
                _categoryWallpapersLiveData.value = currentCategoryList.toList()
                // With 18 items the flag stays true and the page advances to 2; a page of 5 sets
                // it false, so load-more calls return early until a refresh.
                _hasMoreCategory.value = list.size >= PAGE_SIZE
                currentCategoryPage++
            } catch (e: Exception) {
                logE("loadCategoryWallpapers 失败: ${e.message}", "WallpaperVm")
                // A stale request's failure is logged but changes no state.
                if (requestId != categoryRequestId) return@launch
                // An empty list is published only when nothing was ever loaded, so a failed
                // load-more keeps the items already shown.
                if (currentCategoryPage == 1 && currentCategoryList.isEmpty()) {
                    _categoryWallpapersLiveData.value = emptyList()
                }
                _hasMoreCategory.value = false
            } finally {
                // A stale request must not clear the spinner of the newer refresh, but it still
                // clears the shared load-more flag.
                if (requestId == categoryRequestId) {
                    _isRefreshing.value = false
                }
                _isLoadingMore.value = false
            }
        }
    }

    /**
     * 按关键字搜索壁纸（支持分页；keyword 为空则不搜索）
     */
    fun searchWallpapers(keyword: String, isRefresh: Boolean = false) {
        val trimmed = keyword.trim()
        // A blank or whitespace-only keyword clears the results and resets paging without calling
        // the API.
        if (trimmed.isEmpty()) {
            currentSearchList.clear()
            currentSearchKeyword = ""
            currentSearchPage = 1
            _searchWallpapersLiveData.value = emptyList()
            return
        }
        // A new keyword is handled like a refresh even if isRefresh is false.
        if (isRefresh || trimmed != currentSearchKeyword) {
            searchRequestId++
            currentSearchPage = 1
            currentSearchKeyword = trimmed
            _isRefreshing.value = true
        } else {
            if (_isLoadingMore.value == true) return
            if (_hasMoreSearch.value == false) return
            _isLoadingMore.value = true
        }
        val requestId = searchRequestId
        viewModelScope.launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    SelfRetrofitManager.selfApi.getResourceList(
                        hashMapOf(
                            "packageName" to PackageUtils.getPackageName(BaseApplication.context),
                            "keyword" to currentSearchKeyword,
                            "pageNum" to currentSearchPage.toString(),
                            "pageSize" to PAGE_SIZE.toString()
                        )
                    )
                }
                if (requestId != searchRequestId) return@launch
                val list = result.data ?: emptyList()
                if (currentSearchPage == 1) {
                    currentSearchList.clear()
                }
                currentSearchList.addAll(list)
                _searchWallpapersLiveData.value = currentSearchList.toList()
                _hasMoreSearch.value = list.size >= PAGE_SIZE
                currentSearchPage++
            } catch (e: Exception) {
                logE("searchWallpapers 失败: ${e.message}", "WallpaperVm")
                if (requestId != searchRequestId) return@launch
                if (currentSearchPage == 1 && currentSearchList.isEmpty()) {
                    _searchWallpapersLiveData.value = emptyList()
                }
                _hasMoreSearch.value = false
            } finally {
                if (requestId == searchRequestId) {
                    _isRefreshing.value = false
                }
                _isLoadingMore.value = false
            }
        }
    }

    /**
     * 等同于 fetchHomeData
     */
    fun getCategorys() {
        fetchHomeData()
    }

    /**
     * Builds a query map from the given fields, with empty strings for any field not supplied, and
     * sends it through the shared request helper; only failures are acted on, by logging code and
     * message.
     */
    fun getResourceList(
        packageName: String = "",
        categoryId: String = "",
        categoryIds: Array<String> = arrayOf(),
        categoryName: String = "",
        keyword: String = "",
        pageNum: String = "",
        pageSize: String = "",
        payType: String = "",
        resourceCode: String = "",
        resourceType: String = "",
        tags: String = ""
    ) {
        val params = hashMapOf(
            "packageName" to packageName,
            "categoryId" to categoryId,
            "categoryIds" to categoryIds.joinToString(","),
            "categoryName" to categoryName,
            "keyword" to keyword,
            "pageNum" to pageNum,
            "pageSize" to pageSize,
            "payType" to payType,
            "resourceCode" to resourceCode,
            "resourceType" to resourceType,
            "tags" to tags
        )
        request {
            SelfRetrofitManager.selfApi.getResourceList(params)
        }.success {
        }.error { code, errMsg ->
            logE("getResourceList 失败 code=$code msg=$errMsg", "WallpaperVm")
        }.launch()
    }
}
