/*
 * Holds the fixed set of three cup-throw outcomes and hands them out, with no mutable state.
 * getResult maps an outcome code to its entry, and getRandomResult draws one at random. The draw
 * can exclude the previous outcome so the same result never comes twice in a row.
 */
package com.galmeto.pinsa.widget.data

import com.galmeto.pinsa.R
import kotlin.random.Random

object HolyCupDataManager {
    
    // 初始状态常量
    const val STATE_INITIAL = -1
    
    const val RESULT_SHENG = 0
    const val RESULT_XIAO = 1
    const val RESULT_YIN = 2
    
    const val INITIAL_TOP_HINT = "遇事不决来一掷"
    const val INITIAL_ACTION_TEXT = "点击掷圣杯"

    data class HolyCupResult(
        val type: Int,
        val title: String,
        val cupResId: Int,
        val mainDesc: String,
        val subDesc: String,
        val meaning: String
    )

    val RESULTS = listOf(
        HolyCupResult(RESULT_SHENG, "圣杯", R.mipmap.ic_holy_cup_sheng, "OK", "行事顺利", "一正一反，代表应允"),
        HolyCupResult(RESULT_XIAO, "笑杯", R.mipmap.ic_holy_cup_xiao, "态度不明", "可重新掷杯", "两正，代表笑而不答"),
        HolyCupResult(RESULT_YIN, "阴杯", R.mipmap.ic_holy_cup_yin, "NO", "行事不顺", "两反，代表否定")
    )

    fun getResult(type: Int): HolyCupResult {
        /**
         * An unmatched code, such as STATE_INITIAL (-1), falls back to RESULTS[0], the
         * RESULT_SHENG entry, rather than failing.
         */
        return RESULTS.find { it.type == type } ?: RESULTS[0]
    }
    
    fun getRandomResult(currentType: Int = -1): HolyCupResult {
        // 避免连续出相同结果
        val filtered = if (currentType >= 0 && currentType < 3) {
            // With currentType 1, only types 0 and 2 remain, so each has a 1/2 chance and a repeat
            // of 1 is impossible.
            RESULTS.filter { it.type != currentType }
        } else {
            // The default -1 or any code outside 0..2 keeps all three entries, giving each a 1/3
            // chance.
            RESULTS
        }
        // nextInt(size) returns an index in [0, size), so it always lands inside the filtered
        // list.
        return filtered[Random.nextInt(filtered.size)]
    }
}
