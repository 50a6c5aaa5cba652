/*
 * Stores widget configuration as Gson JSON in a multi-process MMKV instance, and copies every
 * write into an in-process map that serves reads when MMKV cannot be opened or throws. It keeps
 * three kinds of record: one config per appWidgetId, one template per widget type (optionally per
 * size) that seeds new slots, and one pending widget type per size that is waiting to be pinned.
 * Each saveConfig and removeConfig also rewrites a JSON set of known ids, and getAllConfigs walks
 * that set. Reads go through parseConfig, which normalizes sizeType before binding. The desktop
 * queries match stored configs against the ids that AppWidgetManager reports for the 2x2 and 4x2
 * providers.
 */
package com.galmeto.pinsa.widget.engine

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import com.galmeto.pinsa.widget.data.MyWidgetEntity
import com.galmeto.pinsa.widget.provider.WidgetProvider2x2
import com.galmeto.pinsa.widget.provider.WidgetProvider4x2
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import java.util.concurrent.ConcurrentHashMap

/**
 * 小组件配置统一存储，使用多进程 MMKV 与标准 Gson。
 * 所有方法对 MMKV 的调用都容错：MMKV 未初始化或调用失败时，走内存存储降级。
 */
object WidgetConfigStore {

    private const val MMKV_ID = "widget_config_store"
    /**
     * Per-slot key: appWidgetId 42 is stored under widget_cfg_42.
     */
    private const val KEY_PREFIX = "widget_cfg_"
    private const val KEY_TYPE_PREFIX = "type_cfg_"
    private const val KEY_PENDING_PIN_PREFIX = "pending_pin_type_"
    /**
     * Holds a JSON array of every appWidgetId that has been saved and not removed since.
     */
    private const val KEY_ALL_IDS = "all_widget_ids"

    /** MMKV 不可用时的内存降级存储，保证不抛异常导致崩溃 */
    private val memoryStore = ConcurrentHashMap<String, String>()

    /**
     * lazy caches its first result, so if opening throws, this stays null and memoryStore serves
     * the rest of the process.
     */
    private val mmkv: MMKV? by lazy {
        try {
            MMKV.mmkvWithID(MMKV_ID, MMKV.MULTI_PROCESS_MODE)
        } catch (t: Throwable) {
            null
        }
    }

    private val gson: Gson = Gson()

    /**
     * When MMKV is available, its value is returned even if it is null; memoryStore is read only
     * when MMKV is absent or the decode throws.
     */
    private fun decodeString(key: String): String? {
        val store = mmkv ?: return memoryStore[key]
        return try {
            store.decodeString(key)
        } catch (_: Throwable) {
            memoryStore[key]
        }
    }

    /**
     * Memory is written first so the value stays readable in this process even if the MMKV write
     * fails.
     */
    private fun encodeString(key: String, value: String) {
        memoryStore[key] = value
        try {
            mmkv?.encode(key, value)
        } catch (_: Throwable) {
            // 已写入 memoryStore 降级
        }
    }

    private fun removeKey(key: String) {
        memoryStore.remove(key)
        try {
            mmkv?.removeValueForKey(key)
        } catch (_: Throwable) {}
    }

    /** 按尺寸记录待添加的小组件类型 */
    fun setPendingPinWidgetType(sizeType: WidgetSizeType, widgetType: String) {
        // One pending type is kept per size, so a second call for the same size overwrites the
        // first.
        encodeString(KEY_PENDING_PIN_PREFIX + sizeType.code, widgetType)
    }

    fun getPendingPinWidgetType(sizeType: WidgetSizeType): String? = decodeString(KEY_PENDING_PIN_PREFIX + sizeType.code)

    fun clearPendingPinWidgetType(sizeType: WidgetSizeType) = removeKey(KEY_PENDING_PIN_PREFIX + sizeType.code)

    /**
     * 将选中的模板挂载到小组件槽位
     * - appWidgetId 对应的槽位会被写入该模板的默认视觉/逻辑配置
     * - 槽位配置会被标记为 isConfigured = true
     * - 槽位会记录 boundTemplateId 以供追踪/编辑定位
     */
    fun bindTemplateToSlot(appWidgetId: Int, template: MyWidgetEntity): WidgetConfigEntity {
        // Starts from the template's own conversion, then forces both size fields to the template
        // size and links the slot back to the template by id.
        val entity = template.toWidgetConfigEntity(appWidgetId).apply {
            sizeType = template.sizeType
            slotSizeType = template.sizeType
            isConfigured = true
            boundTemplateId = template.id
            updateTime = System.currentTimeMillis()
        }
        saveConfig(entity)
        return entity
    }

    fun saveTypeConfig(widgetType: String, sizeType: WidgetSizeType, config: WidgetConfigEntity) {
        // The key is prefix, type, underscore and size code, so type "clock" at SIZE_4X2 gives
        // type_cfg_clock_4x2.
        encodeString(KEY_TYPE_PREFIX + widgetType + "_" + sizeType.code, gson.toJson(config))
    }

    fun saveTypeConfig(widgetType: String, config: WidgetConfigEntity) {
        saveTypeConfig(widgetType, config.resolvedSizeType(), config)
    }

    fun getTypeConfig(widgetType: String, sizeType: WidgetSizeType): WidgetConfigEntity? {
        // Tries the size-specific key first, then the unsuffixed type_cfg_<widgetType> key; it
        // returns null if neither exists or the JSON does not parse.
        val json = decodeString(KEY_TYPE_PREFIX + widgetType + "_" + sizeType.code)
            ?: decodeString(KEY_TYPE_PREFIX + widgetType)
            ?: return null
        return parseConfig(json)
    }

    fun getTypeConfig(widgetType: String): WidgetConfigEntity? {
        return decodeString(KEY_TYPE_PREFIX + widgetType)?.let { parseConfig(it) }
    }

    fun saveConfig(config: WidgetConfigEntity) {
        // The config JSON is written before the id set, and adding an id that is already present
        // leaves the set unchanged.
        encodeString(getKey(config.appWidgetId), gson.toJson(config))
        val current = getAllWidgetIds().toMutableSet()
        current.add(config.appWidgetId)
        saveAllIds(current)
    }

    fun getConfig(appWidgetId: Int): WidgetConfigEntity? = decodeString(getKey(appWidgetId))?.let { parseConfig(it) }

    fun getOrCreateConfig(appWidgetId: Int, defaultType: String, sizeType: WidgetSizeType): WidgetConfigEntity {
        // An existing config is returned as it is, unless its stored sizeType differs from
        // resolvedSizeType(sizeType); in that case only that field is corrected and saved.
        val existing = getConfig(appWidgetId)
        if (existing != null) {
            val expectedSize = existing.resolvedSizeType(sizeType)
            if (existing.sizeType != expectedSize) {
                existing.sizeType = expectedSize
                saveConfig(existing)   // 只在真正需要时写入
            }
            return existing
        }
        val typeConfig = getTypeConfig(defaultType, sizeType) ?: getTypeConfig(defaultType)
        // A type template, when one is found, supplies every other field through copy; otherwise a
        // default entity is built with only id, type, size and time.
        val newConfig = typeConfig?.copy(
            appWidgetId = appWidgetId,
            widgetType = defaultType,
            sizeType = sizeType,
            updateTime = System.currentTimeMillis()
        ) ?: WidgetConfigEntity(
            appWidgetId = appWidgetId,
            widgetType = defaultType,
            sizeType = sizeType,
            updateTime = System.currentTimeMillis()
        )
        saveConfig(newConfig)
        return newConfig
    }

    fun removeConfig(appWidgetId: Int) {
        // Drops the slot config and its id; type templates and pending types stay untouched.
        removeKey(getKey(appWidgetId))
        val current = getAllWidgetIds().toMutableSet()
        current.remove(appWidgetId)
        saveAllIds(current)
    }

    /**
     * 鲁棒解析：先规范 sizeType 字段（缺失或无法识别时按 widgetType 推断），再反序列化
     */
    private fun parseConfig(json: String): WidgetConfigEntity? {
        return try {
            // Parses to a JsonObject first so sizeType can be rewritten before binding; a document
            // that parses to null yields null.
            val jsonObject = gson.fromJson(json, JsonObject::class.java) ?: return null
            val widgetType = jsonObject.get("widgetType")?.takeIf { !it.isJsonNull }?.asString
            // Without a usable sizeType, type "incense" falls back to SIZE_4X2 and every other
            // type to SIZE_2X2.
            val fallbackSizeType = if (widgetType == "incense") WidgetSizeType.SIZE_4X2 else WidgetSizeType.SIZE_2X2
            val sizeTypeValue = jsonObject.get("sizeType")?.takeIf { !it.isJsonNull }?.asString
            val resolvedSizeType = WidgetSizeType.fromCode(sizeTypeValue, fallbackSizeType)
            // The field is rewritten as the enum constant name, which Gson matches by default; for
            // example, "2x4" becomes "SIZE_4X2".
            jsonObject.addProperty("sizeType", resolvedSizeType.name)
            val entity = gson.fromJson(jsonObject, WidgetConfigEntity::class.java) ?: return null
            entity.sizeType = resolvedSizeType
            entity
        } catch (_: Exception) {
            null
        }
    }

    fun getAllWidgetIds(): Set<Int> {
        val json = decodeString(KEY_ALL_IDS) ?: return emptySet()
        return try {
            val type = object : TypeToken<Set<Int>>() {}.type
            // A missing key, a JSON null or unreadable JSON each yield an empty set.
            val result: Set<Int>? = gson.fromJson(json, type)
            result ?: emptySet()
        } catch (_: Exception) {
            emptySet()
        }
    }

    /**
     * Ids whose config is missing or does not parse are skipped.
     */
    fun getAllConfigs(): List<WidgetConfigEntity> = getAllWidgetIds().mapNotNull { getConfig(it) }

    fun findActiveDesktopConfigs(context: Context, widgetType: String, sizeType: WidgetSizeType? = null): List<WidgetConfigEntity> {
        // A failure while getting the manager or either id list counts as no widgets, so the
        // method returns an empty list instead of throwing.
        val appWidgetManager = try {
            AppWidgetManager.getInstance(context.applicationContext)
        } catch (_: Throwable) {
            null
        } ?: return emptyList()
        val ids2x2 = try {
            appWidgetManager.getAppWidgetIds(ComponentName(context, WidgetProvider2x2::class.java)) ?: intArrayOf()
        } catch (_: Throwable) {
            intArrayOf()
        }
        val ids4x2 = try {
            appWidgetManager.getAppWidgetIds(ComponentName(context, WidgetProvider4x2::class.java)) ?: intArrayOf()
        } catch (_: Throwable) {
            intArrayOf()
        }
        // A null sizeType merges the ids of both providers and skips the per-config size check.
        val activeIds = when (sizeType) {
            WidgetSizeType.SIZE_2X2 -> ids2x2.toSet()
            WidgetSizeType.SIZE_4X2 -> ids4x2.toSet()
            null -> (ids2x2 + ids4x2).toSet()
        }
        if (activeIds.isEmpty()) return emptyList()
        return getAllConfigs().filter { config ->
            config.widgetType == widgetType &&
                activeIds.contains(config.appWidgetId) &&
                (sizeType == null || config.resolvedSizeType() == sizeType)
        }
    }

    fun isAppWidgetActiveOnDesktop(context: Context, appWidgetId: Int): Boolean {
        // Ids 0 and INVALID_APPWIDGET_ID are rejected before the system is queried.
        if (appWidgetId == 0 || appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) return false
        val appWidgetManager = try {
            AppWidgetManager.getInstance(context.applicationContext)
        } catch (_: Throwable) {
            null
        } ?: return false
        val ids2x2 = try {
            appWidgetManager.getAppWidgetIds(ComponentName(context, WidgetProvider2x2::class.java)) ?: intArrayOf()
        } catch (_: Throwable) {
            intArrayOf()
        }
        val ids4x2 = try {
            appWidgetManager.getAppWidgetIds(ComponentName(context, WidgetProvider4x2::class.java)) ?: intArrayOf()
        } catch (_: Throwable) {
            intArrayOf()
        }
        // True only if the launcher currently lists the id under one of the two providers; stored
        // configs are not consulted.
        return ids2x2.contains(appWidgetId) || ids4x2.contains(appWidgetId)
    }

    private fun saveAllIds(ids: Set<Int>) {
        encodeString(KEY_ALL_IDS, gson.toJson(ids))
    }

    private fun getKey(appWidgetId: Int) = KEY_PREFIX + appWidgetId
}
