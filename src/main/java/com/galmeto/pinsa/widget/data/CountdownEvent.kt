package com.galmeto.pinsa.widget.data

import java.util.UUID

/**
 * 倒数日事件数据模型
 */
data class CountdownEvent(
    val id: String = UUID.randomUUID().toString(),
    var title: String = "在一起",
    var targetDate: String = "2018-06-06", // 格式为本地化日期 "yyyy-MM-dd"
    var isLunar: Boolean = false,            // 是否为农历
    var includeToday: Boolean = true,       // 倒数是否包含今天计算为 1 天（即当天即显示为第 1 天）
    var repeatMode: String = "不重复",
    var photoPath: String? = null            // 背景图片路径
)
