/*
 * Immutable record for one resource; equality, hashCode and copy use all sixteen constructor
 * properties.
 */
package com.galmeto.pinsa.entity

/**
 * cover is typed Any, so readers must check its runtime type.
 */
data class ResourceData(
    val appStatus: Int,
    val browseCount: Int,
    val categoryName: String,
    val cover: Any,
    val downloadCount: Int,
    val id: String,
    val payType: Int,
    val resourceCode: String,
    val resourceName: String,
    val resourceType: Int,
    val resourceUrl: String,
    val sort: Int,
    val status: Int,
    val tags: String,
    val topStatus: Int,
    val useCount: Int
)
