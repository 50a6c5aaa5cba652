/*
 * Fish tank background presets, each pairing a stored id with a display name and image resource.
 */
package com.galmeto.pinsa.ui.widget.fishtank

import com.galmeto.pinsa.R

/**
 * 鱼缸背景预设。
 */
enum class FishTankBg(
    val id: String,
    val displayName: String,
    val resId: Int,
) {
    BG_1("fish_tank_bg_1", "经典水族", R.mipmap.fish_tank_bg_1),
    BG_2("fish_tank_bg_2", "金色沙滩", R.mipmap.fish_tank_bg_2),
    BG_3("fish_tank_bg_3", "神秘深海", R.mipmap.fish_tank_bg_3);

    companion object {
        val DEFAULT: FishTankBg = BG_1
        /**
         * Matching ignores case; a null or unknown id returns DEFAULT, so a caller always gets a
         * background.
         */
        fun fromId(id: String?): FishTankBg =
            entries.find { it.id.equals(id, ignoreCase = true) } ?: DEFAULT
    }
}
