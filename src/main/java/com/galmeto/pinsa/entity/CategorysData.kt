/*
 * Category record with an id, a parentId link and untyped children.
 */
package com.galmeto.pinsa.entity

data class CategorysData(
    val categoryCode: String,
    val categoryName: String,
    val children: List<Any>,
    val icon: Any,
    val id: Int,
    val parentId: Int
)
