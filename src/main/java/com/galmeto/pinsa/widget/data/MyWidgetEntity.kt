/*
 * Stores one saved widget as an id, a type, a size, an optional title and a JSON string that holds
 * the full WidgetConfigEntity. fromConfig builds a record from a live config: it settles the title
 * and serializes the config with Gson. toWidgetConfigEntity parses that JSON back and overwrites
 * the identity fields from the record. Both displayTitle and fromConfig resolve titles through a
 * chain. A user title comes first, then the title from WidgetStrategyRegistry, then the fixed
 * table in getDefaultTitleForType.
 */
package com.galmeto.pinsa.widget.data

import com.galmeto.pinsa.widget.engine.WidgetConfigEntity
import com.galmeto.pinsa.widget.engine.WidgetSizeType
import com.galmeto.pinsa.widget.engine.WidgetStrategyRegistry
import com.google.gson.Gson
import java.util.UUID

/**
 * 我的小组件数据模型
 */
data class MyWidgetEntity(
    // 配置唯一 ID (UUID)
    val id: String = UUID.randomUUID().toString(),
    
    // 小组件类型（对应策略唯一标识）
    val widgetType: String,
    
    // 小组件展示类型
    val sizeType: WidgetSizeType,
    
    // 自定义名称（可选）
    var title: String? = null,
    
    // 预览快照路径
    var previewSnapshotPath: String? = null,
    
    // 专属配置（决定小组件内容的 JSON）
    var configJson: String,
    
    // 创建时间/更新时间
    val createTime: Long = System.currentTimeMillis(),
    var updateTime: Long = System.currentTimeMillis()
) {
    /**
     * 转换为 WidgetConfigEntity (用于内存和系统小组件绑定)
     * @param targetAppWidgetId 要绑定的系统 AppWidget ID
     */
    fun toWidgetConfigEntity(targetAppWidgetId: Int = 0): WidgetConfigEntity {
        // If Gson throws on malformed JSON or returns null, a fresh config built from this
        // record's type and size is used, so callers always get a non-null config.
        val config = try {
            Gson().fromJson(configJson, WidgetConfigEntity::class.java)
        } catch (e: Throwable) {
            null
        } ?: WidgetConfigEntity(widgetType = widgetType, sizeType = sizeType)
        
        // 覆盖必要信息
        config.appWidgetId = targetAppWidgetId
        // Type and size are taken from the record, not the parsed JSON, so the record's fields win
        // if the two disagree.
        config.widgetType = widgetType
        config.sizeType = sizeType
        // A whitespace-only title such as " " still overrides the config title here, although
        // displayTitle would skip it.
        if (!title.isNullOrEmpty()) {
            config.title = title
        }
        
        return config
    }
    
    /**
     * 获取用于卡片显示的标题
     */
    val displayTitle: String get() {
        // 优先使用用户自定义标题
        if (!title.isNullOrBlank()) {
            // Only reached for a title with at least one non-whitespace character; "" and " " fall
            // through to the registry lookup.
            return title!!
        }
        
        // 尝试从注册表获取默认标题
        val strategyTitle = WidgetStrategyRegistry.getStrategy(widgetType)?.title
        // A type with no registered strategy, or one whose title is null, gives null here, and the
        // fixed table decides instead.
        if (strategyTitle != null) {
            return strategyTitle
        }
        
        // 最后返回默认中文标题
        return getDefaultTitleForType(widgetType)
    }
    
    /**
     * Conversion helpers that need no existing record.
     */
    companion object {
        /**
         * 从 WidgetConfigEntity 转换
         * @param config 配置实体
         * @param id 指定的 UUID
         * @param customTitle 指定的新小组件标题
         * @param previewSnapshotPath 预览图片路径
         */
        fun fromConfig(
            config: WidgetConfigEntity,
            id: String = UUID.randomUUID().toString(),
            customTitle: String? = null,
            previewSnapshotPath: String? = null
        ): MyWidgetEntity {
            val widgetType = config.widgetType
            val sizeType = config.resolvedSizeType()
            
            // 标题优先级：自定义标题 > config 自带标题 > 策略注册名 > 默认名
            val finalTitle = customTitle 
                ?: (config.title 
                    ?: WidgetStrategyRegistry.getStrategy(widgetType)?.title 
                    ?: getDefaultTitleForType(widgetType))
            
            // The config is serialized unchanged, including its own title, so finalTitle is stored
            // only in the record's title field.
            val json = Gson().toJson(config)
            // One timestamp is used for both createTime and updateTime, so a freshly converted
            // record has equal times.
            val now = System.currentTimeMillis()
            
            // Only null falls through the elvis chain, so a customTitle of "" is stored as "" and
            // displayTitle later ignores it.
            return MyWidgetEntity(
                id = id,
                widgetType = widgetType,
                sizeType = sizeType,
                title = finalTitle,
                previewSnapshotPath = previewSnapshotPath,
                configJson = json,
                createTime = now,
                updateTime = now
            )
        }
        
        /**
         * Any unrecognised type string, including a misspelled one, gets the generic last entry.
         * Both title chains use this as their final step.
         */
        fun getDefaultTitleForType(widgetType: String): String {
            return when (widgetType) {
                "wooden_fish" -> "电子木鱼"
                "white_noise" -> "白噪音"
                "holy_cup" -> "每日圣杯"
                "answer_book" -> "答案之书"
                "calendar" -> "万年历"
                "poop" -> "拉了吗"
                "clock" -> "打工人时钟"
                "danmu" -> "手持弹幕"
                "photo" -> "精选照片"
                "water" -> "喝水记录"
                "fish_tank" -> "电子鱼缸"
                "weather" -> "实时天气"
                "desktop_pet" -> "桌面宠物"
                "countdown" -> "倒数日"
                "incense" -> "电子烧香"
                else -> "我的小组件"
            }
        }
    }
}
