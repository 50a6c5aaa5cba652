/*
 * Describes one MBTI personality type for a selectable list, with display text, a color int and an
 * avatar resource; the companion supplies the sixteen default entries.
 */
package com.galmeto.pinsa.entity

import com.galmeto.pinsa.R

/**
 * Only isSelected is a var, so an item's selection can be toggled in place; as a data class,
 * equals and copy include that flag too.
 */
data class MbtiEntity(
    val code: String,          // 缩写
    val title: String,         // 童话昵称
    val subtitle: String,      // 特征说明
    val codeColor: Int,        // 缩写颜色
    val avatarRes: Int,        // 头像资源ID（Int 类型）
    var isSelected: Boolean = false
) {
    companion object {
        /**
         * 默认的 16 个 MBTI 列表，首项默认选中
         */
        fun getDefaultList(): MutableList<MbtiEntity>{
            // Builds new objects on every call, so changing isSelected in one returned list leaves
            // later calls untouched. Codes come in groups of four that share one color; a literal
            // such as 0xFF7948EA exceeds Int.MAX_VALUE, so Kotlin types it as Long, and toInt()
            // keeps its low 32 bits as a negative Int with the same ARGB bits.
            return mutableListOf(
                MbtiEntity("INTJ", "远见的鹰", "眼光长远", 0xFF7948EA.toInt(), R.mipmap.ic_mbti_intj, isSelected = true),
                MbtiEntity("INTP", "高冷的猫", "思路独特", 0xFF7948EA.toInt(), R.mipmap.ic_mbti_intp),
                MbtiEntity("ENTJ", "镇山的虎", "威严领袖", 0xFF7948EA.toInt(), R.mipmap.ic_mbti_entj),
                MbtiEntity("ENTP", "狡诈的狐", "创新机智", 0xFF7948EA.toInt(), R.mipmap.ic_mbti_entp),
                MbtiEntity("INFJ", "正义的狮", "守护公平", 0xFF2EAE4F.toInt(), R.mipmap.ic_mbti_infj),
                MbtiEntity("INFP", "和平的鸽", "很好沟通", 0xFF2EAE4F.toInt(), R.mipmap.ic_mbti_infp),
                MbtiEntity("ENFJ", "领头的羊", "守护队伍", 0xFF2EAE4F.toInt(), R.mipmap.ic_mbti_enfj),
                MbtiEntity("ENFP", "吃瓜的猹", "社交达人", 0xFF2EAE4F.toInt(), R.mipmap.ic_mbti_enfp),
                MbtiEntity("ISTJ", "生产的驴", "埋头苦干", 0xFF2B8CE6.toInt(), R.mipmap.ic_mbti_istj),
                MbtiEntity("ISFJ", "勤恳的牛", "默默奉献", 0xFF2B8CE6.toInt(), R.mipmap.ic_mbti_isfj),
                MbtiEntity("ESTJ", "敏捷的豹", "高效执行", 0xFF2B8CE6.toInt(), R.mipmap.ic_mbti_estj),
                MbtiEntity("ESFJ", "和事的豚", "亲和团结", 0xFF2B8CE6.toInt(), R.mipmap.ic_mbti_esfj),
                MbtiEntity("ISTP", "善战的狼", "解决问题", 0xFFCCA20C.toInt(), R.mipmap.ic_mbti_istp),
                MbtiEntity("ISFP", "修仙的鹤", "闲事不管", 0xFFCCA20C.toInt(), R.mipmap.ic_mbti_isfp),
                MbtiEntity("ESTP", "脱缰的马", "不安现状", 0xFFCCA20C.toInt(), R.mipmap.ic_mbti_estp),
                MbtiEntity("ESFP", "热情的雀", "精力旺盛", 0xFFCCA20C.toInt(), R.mipmap.ic_mbti_esfp),
            )
        }
    }
}
