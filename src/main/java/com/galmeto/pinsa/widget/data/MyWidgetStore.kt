/*
 * Keeps the user's saved widgets in a list in memory. The list is loaded once from a JSON string
 * in a multi-process MMKV instance, and the whole list is written back after each change. Every
 * public method calls ensureLoaded first, so whichever runs first does the load.
 * saveWidgetFromConfig builds or updates an entity and passes it to saveWidget, which stamps the
 * time, removes duplicates by id and then by widget type plus size, and persists.
 */
package com.galmeto.pinsa.widget.data

import com.galmeto.pinsa.widget.engine.WidgetConfigEntity
import com.galmeto.pinsa.widget.engine.WidgetSizeType
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import java.util.concurrent.CopyOnWriteArrayList

/**
 * "我的小组件"MMKV 存储管理器。
 *
 * 特点：
 * - 独立MMKV实例 `my_widget_store`
 * - 相同类型和尺寸的小组件只保存一个，重复保存时覆盖
 */
object MyWidgetStore {

    private const val MMKV_ID = "my_widget_store"
    private const val KEY_WIDGET_LIST = "user_added_my_widgets"

    /**
     * If opening MMKV throws, this stays null and every read and write through it is skipped, so
     * the store works in memory only.
     */
    private val mmkv: MMKV? by lazy {
        try {
            MMKV.mmkvWithID(MMKV_ID, MMKV.MULTI_PROCESS_MODE)
        } catch (e: Throwable) {
            null
        }
    }

    private val gson: Gson = Gson()

    private val memoryList = CopyOnWriteArrayList<MyWidgetEntity>()

    /**
     * Set only at the end of ensureLoaded, even when parsing fails, so a bad stored string is
     * never retried and the next persist overwrites it.
     */
    private var isLoaded = false

    @Synchronized
    private fun ensureLoaded() {
        if (isLoaded) return
        // 移除旧键 saved_my_widgets 的残留数据
        try {
            mmkv?.removeValueForKey("saved_my_widgets")
        } catch (e: Throwable) {
            // 忽略清理异常不影响主流程
        }

        val json = try {
            mmkv?.decodeString(KEY_WIDGET_LIST)
        } catch (e: Throwable) {
            null
        }
        if (!json.isNullOrEmpty()) {
            try {
                val type = object : TypeToken<List<MyWidgetEntity>>() {}.type
                val list: List<MyWidgetEntity>? = gson.fromJson(json, type)
                // A null or empty parsed list leaves memoryList unchanged.
                if (!list.isNullOrEmpty()) {
                    memoryList.clear()
                    memoryList.addAll(list)
                }
            } catch (e: Throwable) {
                // 数据解析失败时忽略，保持空列表
            }
        }
        isLoaded = true
    }

    private fun persist() {
        try {
            val json = gson.toJson(memoryList)
            mmkv?.encode(KEY_WIDGET_LIST, json)
        } catch (e: Throwable) {
            // 持久化失败不抛出，不影响操作运行
        }
    }


    /**
     * 获取所有自定义保存小组件（按最后修改时间倒排）
     */
    fun getAllWidgets(): List<MyWidgetEntity> {
        ensureLoaded()
        // The returned list is a new sorted copy, but it holds the same entity objects as
        // memoryList.
        return memoryList.sortedByDescending { it.updateTime }
    }

    fun getWidgetsBySize(sizeType: WidgetSizeType): List<MyWidgetEntity> {
        ensureLoaded()
        return memoryList
            .filter { it.sizeType == sizeType }
            .sortedByDescending { it.updateTime }
    }

    fun getWidget(id: String): MyWidgetEntity? {
        ensureLoaded()
        return memoryList.firstOrNull { it.id == id }
    }

    /**
     * 新增或更新一个保存好的自定义小组件
     */
    fun saveWidget(entity: MyWidgetEntity) {
        ensureLoaded()
        // This overwrites any updateTime the caller set.
        entity.updateTime = System.currentTimeMillis()

        // 存在相同ID则覆盖更新
        val existsIndex = memoryList.indexOfFirst { it.id == entity.id }
        if (existsIndex >= 0) {
            memoryList[existsIndex] = entity
        } else {
            // 相同类型和尺寸的自定义组件，覆盖更新而非重复追加
            val sameTypeIndex = memoryList.indexOfFirst {
                it.widgetType == entity.widgetType && it.sizeType == entity.sizeType
            }
            if (sameTypeIndex >= 0) {
                // 保留原始ID，只更新内容
                val updated = entity.copy(id = memoryList[sameTypeIndex].id)
                memoryList[sameTypeIndex] = updated
            } else {
                // New entries go to the front, which getWidget's firstOrNull lookup sees first.
                memoryList.add(0, entity)
            }
        }
        persist()
    }

    /**
     * 从 WidgetConfigEntity 保存为我的小组件
     * 每种类型每种尺寸最多保存一个组件实例，相同类型自动覆盖
     */
    fun saveWidgetFromConfig(config: WidgetConfigEntity, title: String? = null, previewSnapshotPath: String? = null): MyWidgetEntity {
        ensureLoaded()
        val targetSizeType = config.resolvedSizeType()

        // 先检查是否已存在相同类型和尺寸的我的小组件，存在则直接更新覆盖
        val existingCustomWidget = memoryList.firstOrNull {
            it.widgetType == config.widgetType && it.sizeType == targetSizeType
        }
        // The stored object is changed in place, and saveWidget then matches it by id, replaces it
        // with itself and persists.
        if (existingCustomWidget != null) {
            // The title falls back from the argument, to the config's title, to the existing
            // title.
            existingCustomWidget.title = title ?: config.title ?: existingCustomWidget.title
            existingCustomWidget.configJson = gson.toJson(config)
            if (previewSnapshotPath != null) {
                existingCustomWidget.previewSnapshotPath = previewSnapshotPath
            }
            existingCustomWidget.updateTime = System.currentTimeMillis()
            saveWidget(existingCustomWidget)
            return existingCustomWidget
        }

        val entity = MyWidgetEntity.fromConfig(config, customTitle = title, previewSnapshotPath = previewSnapshotPath)
        saveWidget(entity)
        return entity
    }

    fun deleteWidget(id: String): Boolean {
        ensureLoaded()
        // This removes every entry with that id, and the list is only written when something was
        // removed.
        val removed = memoryList.removeAll { it.id == id }
        if (removed) persist()
        return removed
    }

    fun clearAll() {
        ensureLoaded()
        // Persisting an empty list stores an empty JSON array rather than deleting the key.
        memoryList.clear()
        persist()
    }
}
