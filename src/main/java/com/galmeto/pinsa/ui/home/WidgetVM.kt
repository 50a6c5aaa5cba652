/*
 * Holds the widget catalogue shown in the store and publishes a filtered view of it through
 * LiveData. Changing the category or search text, whether through the setters or by writing the
 * public LiveData fields directly, reruns updateFilteredList. That method narrows the full list by
 * category and then by search term, and pushes the result into displayWidgets.
 * getWidgetsForCategory applies the same two filters on demand without touching any LiveData
 * state.
 */
package com.galmeto.pinsa.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.galmeto.pinsa.R
import com.galmeto.pinsa.ui.home.model.WidgetShowcaseItem
import com.galmeto.pinsa.widget.engine.WidgetSizeType
import com.talrator.common.base.BaseViewModel

/**
 * 卡片商店 ViewModel：分类过滤与搜索
 */
class WidgetVM : BaseViewModel() {

    /**
     * Category 0 means "all"; any other value keeps only items whose category equals it.
     */
    val selectedCategory = MutableLiveData(0)
    val searchQuery = MutableLiveData("")

    /**
     * Must stay declared above _displayWidgets and init, because property initializers and init
     * run in declaration order and updateFilteredList reads this list.
     */
    private val _allWidgets = mutableListOf(
        // 打工人时钟
        WidgetShowcaseItem("clock_2x2", "打工人时钟", "clock", WidgetSizeType.SIZE_2X2, 1, R.mipmap.img_widget_preview_clock_2x2, "下班与薪资倒计时"),
        WidgetShowcaseItem("clock_4x2", "打工人时钟", "clock", WidgetSizeType.SIZE_4X2, 1, R.mipmap.img_widget_preview_clock_4x2, "大号打工人上下班倒计时"),
        // 喝水记录
        WidgetShowcaseItem("water_2x2", "喝水记录", "water", WidgetSizeType.SIZE_2X2, 1, R.mipmap.img_widget_preview_water_2x2, "单杯环形喝水进度"),
        WidgetShowcaseItem("water_4x2", "喝水记录", "water", WidgetSizeType.SIZE_4X2, 1, R.mipmap.img_widget_preview_water_4x2, "8杯打卡矩阵"),
        // 倒数日
        WidgetShowcaseItem("countdown_4x2", "倒数日", "countdown", WidgetSizeType.SIZE_4X2, 1, R.mipmap.img_widget_preview_countdown_4x2, "纪念日相伴倒数"),
        WidgetShowcaseItem("countdown_2x2", "倒数日", "countdown", WidgetSizeType.SIZE_2X2, 1, R.mipmap.img_widget_preview_countdown_2x2, "正方纪念日"),
        // 手持弹幕
        WidgetShowcaseItem("danmu_4x2", "手持弹幕", "danmu", WidgetSizeType.SIZE_4X2, 2, R.mipmap.img_widget_preview_danmu_4x2, "潮流滚动字句"),
        WidgetShowcaseItem("danmu_2x2", "手持弹幕", "danmu", WidgetSizeType.SIZE_2X2, 2, R.mipmap.img_widget_preview_danmu_2x2, "桌面警醒口号"),
        // 每日圣杯
        WidgetShowcaseItem("holy_cup_2x2", "每日圣杯", "holy_cup", WidgetSizeType.SIZE_2X2, 2, R.mipmap.img_widget_preview_grail_2x2, "遇事不决来一掷"),
        WidgetShowcaseItem("holy_cup_4x2", "每日圣杯", "holy_cup", WidgetSizeType.SIZE_4X2, 2, R.mipmap.img_widget_preview_grail_4x2, "大号掷杯转运"),
        // 答案之书
        WidgetShowcaseItem("answer_book_2x2", "答案之书", "answer_book", WidgetSizeType.SIZE_2X2, 2, R.mipmap.img_widget_preview_book_2x2, "解开心中的疑惑"),
        WidgetShowcaseItem("answer_book_4x2", "答案之书", "answer_book", WidgetSizeType.SIZE_4X2, 2, R.mipmap.img_widget_preview_book_4x2, "每日智慧灵感"),
        // 天气
        WidgetShowcaseItem("weather_2x2", "天气", "weather", WidgetSizeType.SIZE_2X2, 3, R.mipmap.img_widget_preview_weather_2x2, "实时天气预报"),
        WidgetShowcaseItem("weather_4x2", "天气", "weather", WidgetSizeType.SIZE_4X2, 3, R.mipmap.img_widget_preview_weather_4x2, "大号天气多日预报"),
        // 万年历
        WidgetShowcaseItem("calendar_2x2", "万年历", "calendar", WidgetSizeType.SIZE_2X2, 3, R.mipmap.img_widget_preview_calendar_2x2, "黄历万年历"),
        WidgetShowcaseItem("calendar_4x2", "万年历", "calendar", WidgetSizeType.SIZE_4X2, 3, R.mipmap.img_widget_preview_calendar_4x2, "大号万年历月历"),
        // 照片
        WidgetShowcaseItem("photo_2x2", "照片", "photo", WidgetSizeType.SIZE_2X2, 3, R.mipmap.img_widget_preview_photo_2x2, "精选照片小组件"),
        WidgetShowcaseItem("photo_4x2", "照片", "photo", WidgetSizeType.SIZE_4X2, 3, R.mipmap.img_widget_preview_photo_4x2, "大号照片小组件"),
    )

    // 统一输出：分类 + 搜索合并，观察一次即可自动更新
    private val _displayWidgets = MediatorLiveData<List<WidgetShowcaseItem>>().apply {
        // Mediator sources only deliver while displayWidgets has an active observer, so both
        // setters also call updateFilteredList directly.
        addSource(selectedCategory) { updateFilteredList() }
        addSource(searchQuery) { updateFilteredList() }
    }

    val displayWidgets: LiveData<List<WidgetShowcaseItem>> = _displayWidgets

    init {
        updateFilteredList()
    }

    /** 按分类与搜索词过滤并刷新展示列表 */
    private fun updateFilteredList() {
        // A null category falls back to 0 (all), and a null query falls back to no search.
        val cat = selectedCategory.value ?: 0
        val term = searchQuery.value?.trim() ?: ""
        // toList copies the catalogue, so the published list is not the mutable backing list. For
        // example, category 2 keeps the six danmu, holy_cup and answer_book items.
        val category = if (cat == 0) _allWidgets.toList() else _allWidgets.filter { it.category == cat }
        // The search is a case-insensitive substring match on title, description or widgetType,
        // applied after the category filter.
        val filtered = if (term.isEmpty()) category
        else category.filter { it.title.contains(term, true) || it.description.contains(term, true) || it.widgetType.contains(term, true) }
        // setValue must run on the main thread; any Throwable is swallowed here, so the previous
        // list stays published.
        try {
            _displayWidgets.value = filtered
        } catch (e: Throwable) {
        }
    }

    /**
     * This computes the same result as updateFilteredList for the given arguments, but reads
     * neither selectedCategory nor searchQuery and publishes nothing.
     */
    fun getWidgetsForCategory(category: Int, query: String = ""): List<WidgetShowcaseItem> {
        var list = if (category == 0) _allWidgets.toList() else _allWidgets.filter { it.category == category }
        // Surrounding whitespace is trimmed, so a blank query returns the whole category.
        val term = query.trim()
        if (term.isNotEmpty()) {
            list = list.filter { it.title.contains(term, true) || it.description.contains(term, true) || it.widgetType.contains(term, true) }
        }
        return list
    }

    /**
     * When displayWidgets is observed, the filter runs twice: once from the mediator source and
     * once from this direct call.
     */
    fun setCategory(index: Int) { selectedCategory.value = index; updateFilteredList() }
    fun setSearch(keyword: String) { searchQuery.value = keyword; updateFilteredList() }
}
