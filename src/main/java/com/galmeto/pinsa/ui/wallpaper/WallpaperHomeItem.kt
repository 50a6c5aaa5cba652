package com.galmeto.pinsa.ui.wallpaper

import com.galmeto.pinsa.entity.ResourceData

/**
 * Data model representing a discrete item in the wallpaper home page.
 * Supports a sealed hierarchy to differentiate between section headers
 * and wallpaper resource entries.
 */
sealed class WallpaperHomeItem {
    
    /** 
     * Represents an individual entry holding a [ResourceData] entity.
     */
    data class Content(val resource: ResourceData) : WallpaperHomeItem()

    /** 
     * Represents a section header in the overall RecyclerView list.
     * Contains the category identifier, title and a recommendation flag.
     */
    data class Header(
        val categoryId: String,
        val title: String,
        val isRecommendation: Boolean = false
    ) : WallpaperHomeItem()
}
