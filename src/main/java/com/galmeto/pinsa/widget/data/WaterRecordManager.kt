/*
 * Stores a day-by-day water-intake log and two widget settings, target cups and cup style, as
 * strings keyed per widget size. MMKV is used in multi-process mode, with a concurrent in-memory
 * map beside it. Each day's records are a JSON list, and a separate JSON set lists which days have
 * records. Adding or deleting a record rewrites that day's list and then updates the day set. For
 * the 2x2 size, each read falls back to an older key with no size code when the size-coded key is
 * absent.
 */
package com.galmeto.pinsa.widget.data

import com.galmeto.pinsa.R
import com.galmeto.pinsa.widget.engine.WidgetSizeType
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * 喝水记录存储管理器
 * 基于 MMKV 多进程存储，按 yyyy-MM-dd 日期归档、追加记录项
 * 配置信息同样存入 MMKV，MMKV 不可用时退回内存存储
 */
object WaterRecordManager {
    private const val MMKV_ID = "water_records_store"
    
    // 默认支持的杯子样式资源 ID 列表
    val CUP_STYLE_ICONS = listOf(
        R.mipmap.ic_water_cup_1,
        R.mipmap.ic_water_cup_2,
        R.mipmap.ic_water_cup_3,
        R.mipmap.ic_water_cup_4,
        R.mipmap.ic_water_cup_5
    )

    /**
     * Every write lands here too, but reads use this map only when MMKV is unavailable or its
     * decode throws.
     */
    private val memoryStore = ConcurrentHashMap<String, String>()

    /**
     * Built on first access; if creation throws, the value stays null for the life of the object,
     * because lazy does not retry.
     */
    private val mmkv: MMKV? by lazy {
        try {
            MMKV.mmkvWithID(MMKV_ID, MMKV.MULTI_PROCESS_MODE)
        } catch (e: Throwable) {
            null
        }
    }
    
    private val gson = Gson()
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    /**
     * The size code is part of the key, so each widget size keeps its own history and settings.
     */
    private fun getRecordKey(dateStr: String, sizeType: WidgetSizeType): String {
        return "water_rec_${sizeType.code}_$dateStr"
    }
    private fun getAllDatesKey(sizeType: WidgetSizeType): String {
        return "water_all_dates_${sizeType.code}"
    }
    private fun getTargetCupsKey(sizeType: WidgetSizeType): String {
        return "water_target_cups_${sizeType.code}"
    }
    private fun getSelectedCupStyleKey(sizeType: WidgetSizeType): String {
        return "water_selected_cup_style_${sizeType.code}"
    }
    /**
     * If MMKV exists and simply has no value for the key, this returns null without checking the
     * memory map.
     */
    private fun decodeString(key: String): String? {
        return if (mmkv != null) {
            try {
                mmkv?.decodeString(key)
            } catch (e: Throwable) {
                memoryStore[key]
            }
        } else {
            memoryStore[key]
        }
    }

    /**
     * The memory map is written before MMKV, so the value is kept in memory even if the MMKV write
     * throws.
     */
    private fun encodeString(key: String, value: String) {
        memoryStore[key] = value
        try {
            mmkv?.encode(key, value)
        } catch (e: Throwable) {
            // Ignore encoding exceptions
        }
    }

    private fun removeKey(key: String) {
        memoryStore.remove(key)
        try {
            mmkv?.removeValueForKey(key)
        } catch (e: Throwable) {
            // Ignore removal exceptions
        }
    }

    fun getTodayDateStr(): String {
        return dateFormat.format(Date())
    }
    
    /**
     * 获取指定日期的喝水总杯数
     */
    fun getCountByDate(dateStr: String, sizeType: WidgetSizeType = WidgetSizeType.SIZE_2X2): Int {
        // Sums the count field rather than counting entries: entries with counts 1, 1 and 2 give
        // 4.
        return getRecordsByDate(dateStr, sizeType).sumOf { it.count }
    }
    
    /**
     * 获取今日喝水总杯数
     */
    fun getTodayCount(sizeType: WidgetSizeType = WidgetSizeType.SIZE_2X2): Int {
        return getCountByDate(getTodayDateStr(), sizeType)
    }
    
    /**
     * 获取某天的详细记录条目列表
     */
    fun getRecordsByDate(dateStr: String, sizeType: WidgetSizeType = WidgetSizeType.SIZE_2X2): List<WaterRecordItem> {
        var json = decodeString(getRecordKey(dateStr, sizeType))
        // Only the 2x2 size reads the older key without a size code; other sizes start empty.
        if (json == null && sizeType == WidgetSizeType.SIZE_2X2) {
            json = decodeString("water_rec_$dateStr")
        }
        if (json == null) return emptyList()
        // A missing key, a JSON null or unparsable JSON all give an empty list, and the next save
        // overwrites that data.
        return try {
            val type = object : TypeToken<List<WaterRecordItem>>() {}.type
            gson.fromJson(json, type) ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }
    
    /**
     * 追加一条喝水记录到指定日期
     */
    fun addRecord(dateStr: String = getTodayDateStr(), count: Int = 1, sizeType: WidgetSizeType = WidgetSizeType.SIZE_2X2): WaterRecordItem {
        // Read-modify-write: the whole day list is loaded, appended to and written back as one
        // JSON string.
        val records = getRecordsByDate(dateStr, sizeType).toMutableList()
        val item = WaterRecordItem(
            id = UUID.randomUUID().toString(),
            timestamp = System.currentTimeMillis(),
            count = count,
            dateStr = dateStr
        )
        records.add(item)
        saveRecordsForDate(dateStr, records, sizeType)
        // Registers the day in the day set, so calendar lookups such as getMonthActiveDays find
        // it.
        recordActiveDate(dateStr, sizeType)
        return item
    }
    
    /**
     * 删除指定日期下的某一条记录
     */
    fun deleteRecord(dateStr: String, recordId: String, sizeType: WidgetSizeType = WidgetSizeType.SIZE_2X2): Boolean {
        val records = getRecordsByDate(dateStr, sizeType).toMutableList()
        val initialSize = records.size
        // Removes every entry with a matching id; the result is true if at least one was removed.
        records.removeAll { it.id == recordId }
        if (records.size < initialSize) {
            // An emptied day is deleted and removed from the day set, rather than kept as an empty
            // list.
            if (records.isEmpty()) {
                removeKey(getRecordKey(dateStr, sizeType))
                if (sizeType == WidgetSizeType.SIZE_2X2) removeKey("water_rec_$dateStr")
                removeActiveDate(dateStr, sizeType)
            } else {
                // Writes under the size-coded key; for 2x2 data read from the older key, that new
                // key now takes precedence on later reads.
                saveRecordsForDate(dateStr, records, sizeType)
            }
            return true
        }
        return false
    }
    
    /**
     * 获取指定年月中所有拥有饮水记录的天数集合
     */
    fun getMonthActiveDays(year: Int, month: Int, sizeType: WidgetSizeType = WidgetSizeType.SIZE_2X2): Set<Int> {
        // Month 3 gives the prefix "yyyy-03-" with a four-digit zero-padded year, so a stored
        // "yyyy-03-07" yields day 7.
        val prefix = String.format(Locale.getDefault(), "%04d-%02d-", year, month)
        return getAllRecordDates(sizeType).mapNotNull { dateStr ->
            if (dateStr.startsWith(prefix)) {
                val dayStr = dateStr.substringAfterLast("-")
                val day = dayStr.toIntOrNull()
                // A day is returned only if its summed count is above zero, so a day whose entries
                // all have count 0 is left out.
                if (day != null && getCountByDate(dateStr, sizeType) > 0) day else null
            } else null
        }.toSet()
    }
    
    fun getAllRecordDates(sizeType: WidgetSizeType = WidgetSizeType.SIZE_2X2): Set<String> {
        // Same fallback as getRecordsByDate: for 2x2 only, the older key is read when the
        // size-coded key is absent.
        var json = decodeString(getAllDatesKey(sizeType))
        if (json == null && sizeType == WidgetSizeType.SIZE_2X2) {
            json = decodeString("water_all_record_dates")
        }
        if (json == null) return emptySet()
        return try {
            val type = object : TypeToken<Set<String>>() {}.type
            gson.fromJson(json, type) ?: emptySet()
        } catch (e: Exception) {
            emptySet()
        }
    }
    
    fun getTargetCups(sizeType: WidgetSizeType = WidgetSizeType.SIZE_2X2): Int {
        var str = decodeString(getTargetCupsKey(sizeType))
        if (str == null) {
            str = if (sizeType == WidgetSizeType.SIZE_2X2) decodeString("water_target_cups") else null
        }
        // Falls back to 8 when nothing is stored or the stored text is not an integer.
        return str?.toIntOrNull() ?: 8
    }
    
    fun setTargetCups(target: Int, sizeType: WidgetSizeType = WidgetSizeType.SIZE_2X2) {
        encodeString(getTargetCupsKey(sizeType), target.toString())
    }
    
    fun getSelectedCupStyle(sizeType: WidgetSizeType = WidgetSizeType.SIZE_2X2): Int {
        var str = decodeString(getSelectedCupStyleKey(sizeType))
        if (str == null) {
            str = if (sizeType == WidgetSizeType.SIZE_2X2) decodeString("water_selected_cup_style") else null
        }
        // Clamped to the five shown icons, so index range 0..4; a stored 7 gives 4, and a missing
        // value gives 0.
        return (str?.toIntOrNull() ?: 0).coerceIn(0, CUP_STYLE_ICONS.size - 1)
    }

    fun getSelectedCupResId(sizeType: WidgetSizeType = WidgetSizeType.SIZE_2X2): Int {
        val style = getSelectedCupStyle(sizeType)
        return CUP_STYLE_ICONS[style]
    }

    fun getCupResId(index: Int): Int {
        // Out-of-range indexes are clamped: -1 gives the first icon, and 9 gives the last.
        return CUP_STYLE_ICONS[index.coerceIn(0, CUP_STYLE_ICONS.size - 1)]
    }
    
    fun setSelectedCupStyle(styleIndex: Int, sizeType: WidgetSizeType = WidgetSizeType.SIZE_2X2) {
        val coercedValue = styleIndex.coerceIn(0, CUP_STYLE_ICONS.size - 1)
        encodeString(getSelectedCupStyleKey(sizeType), coercedValue.toString())
    }
    
    /**
     * Always writes the size-coded key, never the older key.
     */
    private fun saveRecordsForDate(dateStr: String, records: List<WaterRecordItem>, sizeType: WidgetSizeType) {
        val json = gson.toJson(records)
        encodeString(getRecordKey(dateStr, sizeType), json)
    }
    
    private fun recordActiveDate(dateStr: String, sizeType: WidgetSizeType) {
        // Because the dates are a set, adding the same day twice leaves a single entry.
        val dates = getAllRecordDates(sizeType).toMutableSet()
        dates.add(dateStr)
        val json = gson.toJson(dates)
        encodeString(getAllDatesKey(sizeType), json)
    }
    
    private fun removeActiveDate(dateStr: String, sizeType: WidgetSizeType) {
        val dates = getAllRecordDates(sizeType).toMutableSet()
        dates.remove(dateStr)
        val json = gson.toJson(dates)
        encodeString(getAllDatesKey(sizeType), json)
    }

    /**
     * 清空所有的饮水记录与配置
     */
    fun clearAll() {
        // Only these two sizes are cleared; keys for any other size code are left in place.
        for (sizeType in listOf(WidgetSizeType.SIZE_2X2, WidgetSizeType.SIZE_4X2)) {
            for (dateStr in getAllRecordDates(sizeType)) {
                removeKey(getRecordKey(dateStr, sizeType))
                if (sizeType == WidgetSizeType.SIZE_2X2) removeKey("water_rec_$dateStr")
            }
            removeKey(getAllDatesKey(sizeType))
            removeKey(getTargetCupsKey(sizeType))
            removeKey(getSelectedCupStyleKey(sizeType))
        }
        // The other keys without a size code are removed only after the loop, because the 2x2 pass still
        // reads the fallback date list to find which record keys to delete.
        removeKey("water_all_record_dates")
        // These older keys without a size code are only ever read as 2x2 fallbacks, so removing
        // them also resets the 2x2 defaults.
        removeKey("water_target_cups")
        removeKey("water_selected_cup_style")
    }
}
