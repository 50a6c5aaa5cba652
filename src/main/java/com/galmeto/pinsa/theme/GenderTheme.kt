/*
 * Defines the two gender themes, each pairing a persisted id with colors, gradient stops, tab
 * icons and a background. fromId maps a stored or user-supplied string to a theme and falls back
 * to MALE.
 */
package com.galmeto.pinsa.theme

import com.galmeto.pinsa.R

/**
 * primaryColor and primaryColorHex hold the same color as an ARGB int and as a hex string, so
 * editing one requires editing the other.
 */
enum class GenderTheme(
    val id: String,
    val displayName: String,
    val primaryColor: Int,
    val primaryColorHex: String,
    val gradientStartColor: Int,
    val gradientEndColor: Int,
    val tabWidgetSelectIcon: Int,
    val tabWallpaperSelectIcon: Int,
    val tabMineSelectIcon: Int,
    val globalBgRes: Int,
) {
    MALE(
        id = "0",
        displayName = "男生版",
        primaryColor = 0xFF8ED300.toInt(),
        primaryColorHex = "#8ED300",
        gradientStartColor = 0xFFEAF8D8.toInt(),
        gradientEndColor = 0xFFFFFFFF.toInt(),
        tabWidgetSelectIcon = R.mipmap.icon_widget_select,
        tabWallpaperSelectIcon = R.mipmap.icon_wallpaper_select,
        tabMineSelectIcon = R.mipmap.icon_mine_select,
        globalBgRes = R.mipmap.bg_global
    ),
    FEMALE(
        id = "1",
        displayName = "女生版",
        primaryColor = 0xFFFF6E91.toInt(),
        primaryColorHex = "#FF6E91",
        gradientStartColor = 0xFFFDE9EE.toInt(),
        gradientEndColor = 0xFFFFFFFF.toInt(),
        tabWidgetSelectIcon = R.mipmap.icon_widget_female_select,
        tabWallpaperSelectIcon = R.mipmap.icon_wallpaper_female_select,
        tabMineSelectIcon = R.mipmap.icon_mine_female_select,
        globalBgRes = R.mipmap.bg_global_female
    );

    companion object {
        /**
         * 根据 ID 获取主题
         * @param id 用户选择的gender，如 "0"(男生) 或 "1"(女生)
         * @return 对应的主题
         */
        fun fromId(id: String?): GenderTheme {
            val trimmed = id?.trim()
            return when {
                // String?.equals accepts null and returns false. For example, " Female " trims to
                // "Female" and matches FEMALE ignoring case.
                trimmed == "0" || trimmed == "男" || trimmed.equals("male", ignoreCase = true) -> MALE
                // "2" is also accepted as FEMALE, even though FEMALE.id is "1". Null, empty or any
                // unrecognized value falls through to MALE.
                trimmed == "1" || trimmed == "2" || trimmed == "女" ||
                    trimmed.equals("female", ignoreCase = true) -> FEMALE
                else -> MALE // 默认男生
            }
        }
    }
}
