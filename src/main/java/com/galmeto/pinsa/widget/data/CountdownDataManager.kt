/*
 * Stores countdown events as one Gson JSON list, plus the selected event id. Writes go to a
 * multi-process MMKV instance when it opened and always to an in-process map. Reads try MMKV first
 * and fall back to that map. getEvents stores the default event when nothing is saved, and
 * getSelectedEvent and addOrUpdateEvent build on it, so a read can also write. calculate is
 * separate: it turns an event's date into a day count relative to midnight of a given day.
 */
package com.galmeto.pinsa.widget.data

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * MMKV 倒数日数据管理器（纯储存与单例读取器）
 */
object CountdownDataManager {
    private const val MMKV_ID = "countdown_events_store"
    private const val KEY_EVENTS = "countdown_events_json"
    private const val KEY_SELECTED_ID = "countdown_selected_event_id"

    // 线程安全的内存级缓存，作为 MMKV 不可用时的回退
    private val memoryStore = ConcurrentHashMap<String, String>()

    // 隔离 MMKV 初始化异常，失败时返回 null
    private val mmkv: MMKV? by lazy {
        // The lazy block runs once, so if opening throws, mmkv stays null for the life of the
        // process and every read and write uses only memoryStore.
        try {
            MMKV.mmkvWithID(MMKV_ID, MMKV.MULTI_PROCESS_MODE)
        } catch (e: Throwable) {
            null
        }
    }
    private val gson = Gson()

    private val defaultEvent = CountdownEvent(
        id = "default_together",
        title = "在一起",
        targetDate = "2018-06-06",
        isLunar = false,
        includeToday = true,
        repeatMode = "不重复",
        photoPath = null
    )

    /**
     * 获取所有已存储的倒数日事件
     */
    fun getEvents(): List<CountdownEvent> {
        // The map is checked only when MMKV is absent or holds no value for the key.
        val json = mmkv?.getString(KEY_EVENTS, null) ?: memoryStore[KEY_EVENTS]
        if (json.isNullOrBlank()) {
            val list = listOf(defaultEvent)
            // The default is saved only when nothing is stored; an empty "[]" or unparsable JSON
            // returns the default below without saving it.
            saveEvents(list)
            return list
        }
        return try {
            val type = object : TypeToken<List<CountdownEvent>>() {}.type
            val list: List<CountdownEvent>? = gson.fromJson(json, type)
            if (list.isNullOrEmpty()) listOf(defaultEvent) else list
        } catch (e: Throwable) {
            listOf(defaultEvent)
        }
    }

    /**
     * 保存完整的倒数日事件列表
     */
    fun saveEvents(events: List<CountdownEvent>) {
        val json = gson.toJson(events)
        mmkv?.putString(KEY_EVENTS, json)
        memoryStore[KEY_EVENTS] = json
    }

    /**
     * 获取当前桌面组件选定的倒数日事件
     */
    fun getSelectedEvent(): CountdownEvent {
        val events = getEvents()
        val selectedId = mmkv?.getString(KEY_SELECTED_ID, null) ?: memoryStore[KEY_SELECTED_ID]
        // An id that is unset or matches no event falls back to the first stored event.
        return events.firstOrNull { it.id == selectedId } ?: events.firstOrNull() ?: defaultEvent
    }

    /**
     * 设定当前选定的事件
     */
    fun setSelectedEventId(id: String) {
        mmkv?.putString(KEY_SELECTED_ID, id)
        memoryStore[KEY_SELECTED_ID] = id
    }

    /**
     * 增加或更新倒数日事件
     */
    fun addOrUpdateEvent(event: CountdownEvent) {
        val list = getEvents().toMutableList()
        // If stored events share an id, only the first match is replaced.
        val idx = list.indexOfFirst { it.id == event.id }
        if (idx >= 0) {
            list[idx] = event
        } else {
            list.add(event)
        }
        saveEvents(list)
        // Adding or updating also makes the event the selected one.
        setSelectedEventId(event.id) // 默认设为选定事件
    }

    /**
     * 计算指定日期距离今天的天数
     */
    fun calculate(event: CountdownEvent, now: Calendar = Calendar.getInstance()): CountdownCalculationResult {
        // Cloned so the caller's Calendar is not changed when the time is cleared.
        val todayCal = now.clone() as Calendar
        todayCal.set(Calendar.HOUR_OF_DAY, 0)
        todayCal.set(Calendar.MINUTE, 0)
        todayCal.set(Calendar.SECOND, 0)
        todayCal.set(Calendar.MILLISECOND, 0)

        // 解析目标日期 "yyyy-MM-dd"
        val parts = event.targetDate.split("-")
        // Missing or non-numeric parts fall back to 2018-06-06; month and day are clamped, so
        // "2024-13-40" becomes December 31.
        val year = parts.getOrNull(0)?.toIntOrNull() ?: 2018
        val month = (parts.getOrNull(1)?.toIntOrNull() ?: 6).coerceIn(1, 12)
        val day = (parts.getOrNull(2)?.toIntOrNull() ?: 6).coerceIn(1, 31)

        val targetCal = Calendar.getInstance()
        targetCal.set(Calendar.YEAR, year)
        targetCal.set(Calendar.MONTH, month - 1)
        // Day overflow rolls forward under the default lenient Calendar, so "2023-02-31" lands on
        // March 3.
        targetCal.set(Calendar.DAY_OF_MONTH, day)
        targetCal.set(Calendar.HOUR_OF_DAY, 0)
        targetCal.set(Calendar.MINUTE, 0)
        targetCal.set(Calendar.SECOND, 0)
        targetCal.set(Calendar.MILLISECOND, 0)

        val isFuture = targetCal.after(todayCal)
        var daysDiff: Long
        var isPast = false

        if (isFuture) {
            val diffMs = targetCal.timeInMillis - todayCal.timeInMillis
            // Rounding absorbs 23- or 25-hour days. For example, from 2024-06-01 to 2024-06-10
            // gives 9, or 10 with includeToday.
            daysDiff = Math.round(diffMs.toDouble() / (24.0 * 60.0 * 60.0 * 1000.0))
            if (event.includeToday) {
                daysDiff += 1L // 包含今天，即当日为第 1 天
            }
        } else {
            // A target equal to today counts as past, with 0 days, or 1 with includeToday.
            isPast = true
            val diffMs = todayCal.timeInMillis - targetCal.timeInMillis
            daysDiff = Math.round(diffMs.toDouble() / (24.0 * 60.0 * 60.0 * 1000.0))
            if (event.includeToday) {
                daysDiff += 1L // 包含今天，即累计已过天数加 1
            }
        }

        val formattedDaysText = "${daysDiff}天"
        val formattedDateText = event.targetDate
        // The header uses the parsed, clamped numbers, so "2018-6-6" shows as 2018年06月06日, while
        // formattedDateText keeps the raw string.
        val fullHeader = String.format(Locale.getDefault(), "%04d年%02d月%02d日", year, month, day)

        return CountdownCalculationResult(
            days = daysDiff,
            isPast = isPast,
            formattedDaysText = formattedDaysText,
            formattedDateText = formattedDateText,
            fullDateHeader = fullHeader
        )
    }
}
