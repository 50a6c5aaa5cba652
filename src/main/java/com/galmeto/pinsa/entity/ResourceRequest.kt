package com.galmeto.pinsa.entity

/**
 * 默认传空串
 */
data class ResourceRequest(
    val packageName: String = "",
    /**
     * 分类id
     */
    val categoryId: String = "",
    val categoryIds: String = "",
    /**
     * 分类名称
     */
    val categoryName: String = "",
    /**
     * 搜索关键字
     */
    val keyword: String = "",
    /**
     * 当前在哪一页
     */
    val pageNum: String = "",
    /**
     * 一页显示多少条
     */
    val pageSize: String = "",
    val payType: String = "",
    val resourceCode: String = "",
    val resourceType: String = "",
    val tags: String = ""
)
