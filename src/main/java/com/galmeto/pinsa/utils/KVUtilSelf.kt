/*
 * Stores user preferences in MMKV's default instance, with an in-memory ConcurrentHashMap as a
 * fallback for when MMKV cannot be obtained. Most setters write the memory map first and then
 * MMKV, swallowing MMKV errors. Getters read MMKV when it is available and read the map only
 * otherwise. The search history has no memory copy. resetGenderAndMbti writes the defaults,
 * deletes the keys from both stores and switches the theme back to male.
 */
package com.galmeto.pinsa.utils

import com.galmeto.pinsa.theme.AppThemeManager
import com.galmeto.pinsa.theme.GenderTheme
import com.tencent.mmkv.MMKV

import java.util.concurrent.ConcurrentHashMap

object KVUtilSelf {
    // 使用字符串键存储，无需 Context
    const val GENDER_MALE = "0"
    /**
     * Gender is stored as one of these string codes, but the selectedGender setter does not check
     * its value against them.
     */
    const val GENDER_FEMALE = "1"

    const val DEFAULT_MBTI_CODE = "INTJ"
    const val DEFAULT_MBTI_TITLE = "远见的鹰"
    const val DEFAULT_NICKNAME = "退堂鼓一级演奏家"

    // 如果 MMKV 不可用，使用内存回退
    private val memoryFallback = ConcurrentHashMap<String, Any>()

    /**
     * Any Throwable from MMKV.defaultMMKV() yields null, which sends callers down the
     * memory-fallback path; the instance is fetched again on every access.
     */
    private fun getMmkv(): MMKV? {
        return try {
            MMKV.defaultMMKV()
        } catch (e: Throwable) {
            null
        }
    }

    var userNickname: String
        get() {
            val mmkv = getMmkv()
            return if (mmkv != null) {
                // A non-null default is passed, so the memory map is reached in this branch only
                // if decodeString still returns null; a value saved only in memory is otherwise
                // hidden by the default.
                mmkv.decodeString("user_custom_nickname", DEFAULT_NICKNAME)
                    ?: (memoryFallback["user_custom_nickname"] as? String) ?: DEFAULT_NICKNAME
            } else {
                (memoryFallback["user_custom_nickname"] as? String) ?: DEFAULT_NICKNAME
            }
        }
        set(value) {
            // 始终写入内存回退
            memoryFallback["user_custom_nickname"] = value
            // If the MMKV write fails, the value is read back only while getMmkv() keeps returning
            // null.
            try {
                getMmkv()?.encode("user_custom_nickname", value)
            } catch (_: Throwable) {
                // ignore and rely on memoryFallback
            }
        }

    // 当前选中的性别，默认男性
    var selectedGender: String
        get() {
            val mmkv = getMmkv()
            return if (mmkv != null) {
                mmkv.decodeString("selected_user_gender", GENDER_MALE)
                    ?: (memoryFallback["selected_user_gender"] as? String) ?: GENDER_MALE
            } else {
                (memoryFallback["selected_user_gender"] as? String) ?: GENDER_MALE
            }
        }
        set(value) {
            memoryFallback["selected_user_gender"] = value
            try { getMmkv()?.encode("selected_user_gender", value) } catch (_: Throwable) {}
        }

    // 当前选中的 MBTI code，例如 "INTJ"
    var selectedMbtiCode: String
        get() {
            val mmkv = getMmkv()
            return if (mmkv != null) {
                mmkv.decodeString("selected_mbti_code", DEFAULT_MBTI_CODE)
                    ?: (memoryFallback["selected_mbti_code"] as? String) ?: DEFAULT_MBTI_CODE
            } else {
                (memoryFallback["selected_mbti_code"] as? String) ?: DEFAULT_MBTI_CODE
            }
        }
        set(value) {
            memoryFallback["selected_mbti_code"] = value
            try { getMmkv()?.encode("selected_mbti_code", value) } catch (_: Throwable) {}
        }

    // 单独持久化人格名称（title）
    var selectedMbtiTitle: String
        get() {
            val mmkv = getMmkv()
            return if (mmkv != null) {
                mmkv.decodeString("selected_mbti_title", DEFAULT_MBTI_TITLE)
                    ?: (memoryFallback["selected_mbti_title"] as? String) ?: DEFAULT_MBTI_TITLE
            } else {
                (memoryFallback["selected_mbti_title"] as? String) ?: DEFAULT_MBTI_TITLE
            }
        }
        set(value) {
            memoryFallback["selected_mbti_title"] = value
            try { getMmkv()?.encode("selected_mbti_title", value) } catch (_: Throwable) {}
        }

    // 搜索历史记录
    var wallpaperSearchHistory: List<String>
        get() {
            // Without MMKV the history is always empty, because the setter keeps no memory copy to
            // fall back on.
            val mmkv = getMmkv() ?: return emptyList()
            val history = mmkv.decodeString("wallpaper_search_history", "") ?: ""
            // Entries are joined by ###, so "cat###dog" reads back as [cat, dog]; blank pieces are
            // dropped and an empty string gives an empty list.
            return if (history.isEmpty()) emptyList() else history.split("###").filter { it.isNotBlank() }
        }
        set(value) {
            // Blanks are removed before the cap, so up to 20 non-blank entries are kept in the
            // given order; a 25-entry list keeps its first 20.
            val newHistory = value.filter { it.isNotBlank() }
                .take(20) // 限制最多20条
                .joinToString("###")
            try {
                getMmkv()?.encode("wallpaper_search_history", newHistory)
            } catch (_: Throwable) {}
        }

    // 是否完成首次引导
    var isOnboardingCompleted: Boolean
        get() {
            val mmkv = getMmkv()
            return if (mmkv != null) {
                // When MMKV is present the memory map is not consulted, and a missing key reads as
                // false.
                mmkv.decodeBool("is_onboarding_completed", false)
            } else {
                (memoryFallback["is_onboarding_completed"] as? Boolean) ?: false
            }
        }
        set(value) {
            memoryFallback["is_onboarding_completed"] = value
            try { getMmkv()?.encode("is_onboarding_completed", value) } catch (_: Throwable) {}
        }

    // 清除性别、MBTI 等偏好到默认状态
    fun resetGenderAndMbti() {
        // 恢复到默认男性 + INTJ + 默认昵称
        selectedGender = GENDER_MALE
        // Each setter here writes its default to both stores; the removals below then delete those
        // keys, so later reads get the getter defaults.
        selectedMbtiCode = DEFAULT_MBTI_CODE
        selectedMbtiTitle = DEFAULT_MBTI_TITLE
        userNickname = DEFAULT_NICKNAME
        // 重置引导状态
        isOnboardingCompleted = false

        // Clear memory fallback
        memoryFallback.remove("selected_user_gender")
        memoryFallback.remove("selected_mbti_code")
        memoryFallback.remove("selected_mbti_title")
        memoryFallback.remove("user_custom_nickname")
        memoryFallback.remove("is_onboarding_completed")

        // 并清理持久化存储（MMKV），避免残留值在下次读取时优先生效
        try {
            // 删除相关键，确保下次读取时使用默认值
            getMmkv()?.removeValueForKey("selected_user_gender")
            // defaultMMKV() is fetched for each call; if one call throws, the remaining removals
            // are skipped.
            getMmkv()?.removeValueForKey("selected_mbti_code")
            getMmkv()?.removeValueForKey("selected_mbti_title")
            getMmkv()?.removeValueForKey("user_custom_nickname")
            getMmkv()?.removeValueForKey("is_onboarding_completed")
        } catch (_: Throwable) {
            // ignore errors if MMKV not available
        }

        // 将主题回到默认（男）
        try {
            // The theme reset runs last and its failure is ignored, so the stored values are reset
            // either way.
            AppThemeManager.setTheme(GenderTheme.MALE)
        } catch (_: Throwable) {
            // ignore if theme manager not available
        }
    }
}
