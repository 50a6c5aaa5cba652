/*
 * Holds one widget's settings and keeps extra per-widget values as a JSON string map in extraJson.
 * Every extra helper reparses that string through getExtraMap, and resolvedSizeType falls back to
 * a default chosen by widgetType when sizeType is null.
 */
package com.galmeto.pinsa.widget.engine

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

data class WidgetConfigEntity(
    var appWidgetId: Int = 0,
    var widgetType: String = "", // 区分不同挂件类别，如 "fish_tank", "incense"
    var sizeType: WidgetSizeType? = WidgetSizeType.SIZE_2X2,
    var bgColor: Int = android.graphics.Color.WHITE,
    var bgAlpha: Float = 1.0f,
    var bgGradientAngle: Float? = null,
    var bgGradientStartColor: Int? = null,
    var bgGradientEndColor: Int? = null,
    var bgCustomImagePath: String? = null, // 自定义图片路径
    var bgCustomResourceId: Int? = null, // 预置装饰图 resId（可选）
    var themeGender: String = "MALE",
    var title: String? = null,
    var customText: String? = null,
    var extraJson: String? = null, // 用于存放预留拓展数据
    var isConfigured: Boolean = false,
    /** 绑定的模板 ID，为空表示未关联任何模板 */
    var boundTemplateId: String? = null,
    /** 当前插槽对应的尺寸类型 */
    var slotSizeType: WidgetSizeType? = null,
    /** 配置最后更新时间戳 */
    var updateTime: Long = System.currentTimeMillis()
) {
    /**
     * Returns a new map on each call, so changing it leaves extraJson untouched until putExtra
     * writes it back.
     */
    fun getExtraMap(): MutableMap<String, String> {
        if (extraJson.isNullOrEmpty()) return mutableMapOf()
        return try {
            val type = object : TypeToken<Map<String, String>>() {}.type
            Gson().fromJson<MutableMap<String, String>>(extraJson, type) ?: mutableMapOf()
        } catch (e: Exception) {
            mutableMapOf()
        }
    }

    /**
     * Reads, sets and reserializes the whole map; if the stored JSON cannot be parsed, it is
     * replaced by a map holding only this key.
     */
    fun putExtra(key: String, value: String) {
        val map = getExtraMap()
        map[key] = value
        extraJson = Gson().toJson(map)
    }

    fun getExtra(key: String, defaultValue: String = ""): String {
        return getExtraMap()[key] ?: defaultValue
    }

    /**
     * For example, a null sizeType with widgetType "incense" resolves to SIZE_4X2.
     */
    fun resolvedSizeType(defaultValue: WidgetSizeType = defaultSizeType()): WidgetSizeType {
        return sizeType ?: defaultValue
    }

    private fun defaultSizeType(): WidgetSizeType {
        return if (widgetType == "incense" || widgetType == "fish_tank") {
            WidgetSizeType.SIZE_4X2
        } else {
            WidgetSizeType.SIZE_2X2
        }
    }
}
