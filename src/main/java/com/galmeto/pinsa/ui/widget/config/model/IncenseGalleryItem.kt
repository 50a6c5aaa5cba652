package com.galmeto.pinsa.ui.widget.config.model

/**
 * 烧香图库中的一张底图
 *
 * @param resourceId 底图资源 ID
 * @param isSelected 是否为当前选中的底图（由适配器在点击时切换）
 */
data class IncenseGalleryItem(
    val resourceId: Int,
    var isSelected: Boolean = false
)
