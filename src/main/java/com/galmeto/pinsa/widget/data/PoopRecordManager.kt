/*
 * Keeps daily record lists and an index of the days that have records. Each day's list is stored
 * as a JSON string under KEY_RECORD_PREFIX plus the day text, and the index is a JSON string set
 * under KEY_ALL_RECORD_DATES. Storage is a multi-process MMKV instance mirrored into memoryStore.
 * Adding or deleting a record reads the day's whole list, changes it, writes it back, and then
 * updates the index. Month queries scan the index and recompute each day's total.
 */
package com.galmeto.pinsa.widget.data

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * 便便数据存储管理类 💩
 */
object PoopRecordManager {
    private const val MMKV_ID = "poop_records_store"
    private const val KEY_ALL_RECORD_DATES = "poop_all_record_dates" // 保存所有有操作过记录的日期集合 (Set<String>)
    private const val KEY_RECORD_PREFIX = "poop_rec_"

    private val memoryStore = ConcurrentHashMap<String, String>()
    /**
     * Opened lazily once; if opening throws, this stays null and every read and write uses
     * memoryStore alone.
     */
    private val mmkv: MMKV? by lazy {
        try {
            MMKV.mmkvWithID(MMKV_ID, MMKV.MULTI_PROCESS_MODE)
        } catch (_: Throwable) {
            null
        }
    }
    private val gson = Gson()

    private fun decodeString(key: String): String? {
        val kv = mmkv ?: return memoryStore[key]
        // A missing MMKV key returns null here; memoryStore is consulted only when MMKV is absent
        // or throws.
        return try { kv.decodeString(key) } catch (_: Throwable) { memoryStore[key] }
    }

    private fun encodeString(key: String, value: String) {
        // The memory copy is written first, so it still holds the value when the MMKV write fails.
        memoryStore[key] = value
        try { mmkv?.encode(key, value) } catch (_: Throwable) {}
    }

    private fun removeKey(key: String) {
        memoryStore.remove(key)
        try { mmkv?.removeValueForKey(key) } catch (_: Throwable) {}
    }

    // 记录使用的日期格式
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    fun getTodayDateStr(): String = dateFormat.format(Date())

    /**
     * 获取当天的便便总次数
     */
    fun getTodayCount(): Int {
        return getCountByDate(getTodayDateStr())
    }

    fun getCountByDate(dateStr: String): Int {
        // Totals the count fields, so entries of 3 and 1 give 4; an unknown day gives 0.
        return getRecordsByDate(dateStr).sumOf { it.count }
    }

    fun getRecordsByDate(dateStr: String): List<PoopRecordItem> {
        // A missing key or malformed JSON both yield an empty list rather than an exception.
        val json = decodeString(KEY_RECORD_PREFIX + dateStr) ?: return emptyList()
        return try {
            val type = object : TypeToken<List<PoopRecordItem>>() {}.type
            gson.fromJson<List<PoopRecordItem>>(json, type) ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    fun addRecord(dateStr: String = getTodayDateStr(), count: Int = 1): PoopRecordItem {
        val currentList = getRecordsByDate(dateStr).toMutableList()
        val id = UUID.randomUUID().toString()
        val item = PoopRecordItem(
            id = id,
            timestamp = System.currentTimeMillis(),
            count = count,
            dateStr = dateStr
        )
        currentList.add(item)
        // The day's list is saved before the index is touched, so an indexed day always has a
        // stored list.
        saveRecordsForDate(dateStr, currentList)
        recordActiveDate(dateStr)
        return item
    }

    fun deleteRecord(dateStr: String, recordId: String): Boolean {
        val currentList = getRecordsByDate(dateStr).toMutableList()
        // Every entry with this id is removed; with no match nothing is written and false is
        // returned.
        val removed = currentList.removeAll { it.id == recordId }
        if (removed) {
            // Removing the last entry drops both the day key and its index entry, so month views
            // stop listing the day.
            if (currentList.isEmpty()) {
                removeKey(KEY_RECORD_PREFIX + dateStr)
                removeActiveDate(dateStr)
            } else {
                saveRecordsForDate(dateStr, currentList)
            }
        }
        return removed
    }

    fun getMonthActiveDays(year: Int, month: Int): Set<Int> {
        // Zero padding turns month 3 into "-03-", matching the yyyy-MM-dd day texts.
        val prefix = String.format(Locale.getDefault(), "%04d-%02d-", year, month)
        val allDates = getAllRecordDates()
        val days = LinkedHashSet<Int>()
        for (dateStr in allDates) {
            if (dateStr.startsWith(prefix)) {
                val day = dateStr.substringAfterLast("-").toIntOrNull()
                // The text after the last dash gives the day, so "-07" becomes 7; indexed days
                // totalling zero are skipped.
                if (day != null && getCountByDate(dateStr) > 0) {
                    days.add(day)
                }
            }
        }
        return days
    }

    fun getAllRecordDates(): Set<String> {
        val json = decodeString(KEY_ALL_RECORD_DATES) ?: return emptySet()
        return try {
            val type = object : TypeToken<Set<String>>() {}.type
            gson.fromJson<Set<String>>(json, type) ?: emptySet()
        } catch (e: Exception) {
            emptySet<String>()
        }
    }

    private fun saveRecordsForDate(dateStr: String, records: List<PoopRecordItem>) {
        val jsonStr = gson.toJson(records)
        encodeString(KEY_RECORD_PREFIX + dateStr, jsonStr)
    }

    private fun recordActiveDate(dateStr: String) {
        val allDates = getAllRecordDates().toMutableSet()
        allDates.add(dateStr)
        encodeString(KEY_ALL_RECORD_DATES, gson.toJson(allDates))
    }

    private fun removeActiveDate(dateStr: String) {
        val allDates = getAllRecordDates().toMutableSet()
        allDates.remove(dateStr)
        encodeString(KEY_ALL_RECORD_DATES, gson.toJson(allDates))
    }

    fun clearAll() {
        val allDates = getAllRecordDates()
        // Only days listed in the index are cleared, and the index itself is removed last.
        for (dateStr in allDates) {
            removeKey(KEY_RECORD_PREFIX + dateStr)
        }
        removeKey(KEY_ALL_RECORD_DATES)
    }
}
