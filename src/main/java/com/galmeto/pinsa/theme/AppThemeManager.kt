/*
 * Keeps the selected gender theme in memory, read once from KVUtilSelf.selectedGender through
 * GenderTheme.fromId when the object initializes. Writes go through the currentTheme setter, which
 * persists the id and publishes the theme to a LiveData. The remaining getters derive colors,
 * drawables, icons and a font from whichever theme is current.
 */
package com.galmeto.pinsa.theme

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galmeto.pinsa.R
import com.galmeto.pinsa.utils.KVUtilSelf

/**
 * 主题管理器
 * 使用 LiveData 方便监听主题变化
 */
object AppThemeManager {

    /**
     * 当前主题（内存缓存）
     */
    private var _currentTheme: GenderTheme = GenderTheme.fromId(KVUtilSelf.selectedGender)

    /**
     * 主题 LiveData（用于监听主题变化）
     * 延迟初始化
     */
    private val _themeLiveData: MutableLiveData<GenderTheme> by lazy { MutableLiveData(_currentTheme) }

    /**
     * 获取主题 LiveData，用于监听主题变化
     */
    val themeLiveData: LiveData<GenderTheme>
        get() = _themeLiveData

    /**
     * 获取当前主题
     */
    var currentTheme: GenderTheme
        /**
         * Renamed on the JVM because the property's default getter would clash with
         * getCurrentTheme(), so Java callers see currentThemeValue().
         */
        @JvmName("currentThemeValue")
        get() = _currentTheme
        set(value) {
            // Assigning the theme that is already current does nothing, so observers are not
            // notified again and storage is not rewritten.
            if (_currentTheme != value) {
                _currentTheme = value
                // Persisting the id ("0" or "1") lets fromId restore this theme the next time the
                // object initializes.
                KVUtilSelf.selectedGender = value.id
                // 尝试更新 LiveData；若当前线程为主线程则直接 setValue，否则通过 postValue 在后台线程安全更新
                try {
                    // setValue is only allowed on the main thread, so off-main writes use
                    // postValue, which delivers later. Until then, themeLiveData.value can lag
                    // behind currentTheme. If the update throws, the in-memory theme and the
                    // stored theme still change, but observers are not told.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        _themeLiveData.value = value
                    } else {
                        _themeLiveData.postValue(value)
                    }
                } catch (_: Throwable) {
                    // 忽略更新异常
                }
            }
        }

    /**
     * Function form of the currentTheme property, reading the same cached value.
     */
    fun getCurrentTheme(): GenderTheme = currentTheme

    /**
     * 切换主题
     */
    fun toggleTheme(): GenderTheme {
        // Any theme other than MALE becomes MALE. With only two enum values, this flips between
        // them.
        val newTheme = if (currentTheme == GenderTheme.MALE) {
            GenderTheme.FEMALE
        } else {
            GenderTheme.MALE
        }
        // Assigning through the setter is what persists the toggle and notifies observers.
        currentTheme = newTheme
        return newTheme
    }

    /**
     * 设置主题
     */
    fun setTheme(theme: GenderTheme) {
        currentTheme = theme
    }

    /**
     * 是否为女生主题
     */
    fun isFemale(): Boolean = currentTheme == GenderTheme.FEMALE

    /**
     * The JVM name avoids a clash with the isFemale() function, which has the same signature.
     */
    val isFemale: Boolean
        @JvmName("isFemaleValue")
        get() = isFemale()

    /**
     * 是否为男生主题
     */
    fun isMale(): Boolean = currentTheme == GenderTheme.MALE

    /**
     * The JVM name avoids a clash with the isMale() function.
     */
    val isMale: Boolean
        @JvmName("isMaleValue")
        get() = isMale()

    /**
     * 获取当前主题的主色调
     */
    fun getPrimaryColor(): Int = currentTheme.primaryColor

    /**
     * The JVM name avoids a clash with getPrimaryColor().
     */
    val primaryColor: Int
        @JvmName("primaryColorValue")
        get() = getPrimaryColor()

    /**
     * 获取当前主题的主色调HEX
     */
    fun getPrimaryColorHex(): String = currentTheme.primaryColorHex

    /**
     * 获取当前主题的全局背景
     */
    fun getGlobalBgRes(): Int = currentTheme.globalBgRes

    /**
     * The JVM name avoids a clash with getGlobalBgRes().
     */
    val globalBgRes: Int
        @JvmName("globalBgResValue")
        get() = getGlobalBgRes()

    /**
     * 构建当前主题从上到下的渐变 GradientDrawable
     */
    fun getTopGradientDrawable(): GradientDrawable {
        // Builds a fresh drawable on every call, so a caller can mutate it without affecting
        // others. For MALE it fades from 0xFFEAF8D8 at the top to white.
        return GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                currentTheme.gradientStartColor,
                currentTheme.gradientEndColor,
            )
        )
    }

    /**
     * A selected tab uses the theme-specific icon, while the unselected icon is shared by both
     * themes.
     */
    fun getTabWidgetIcon(isSelected: Boolean): Int {
        return if (isSelected) {
            currentTheme.tabWidgetSelectIcon
        } else {
            R.mipmap.icon_widget_normal
        }
    }

    fun getTabWallpaperIcon(isSelected: Boolean): Int {
        return if (isSelected) {
            currentTheme.tabWallpaperSelectIcon
        } else {
            R.mipmap.icon_wallpaper_normal
        }
    }

    fun getTabMineIcon(isSelected: Boolean): Int {
        return if (isSelected) {
            currentTheme.tabMineSelectIcon
        } else {
            R.mipmap.icon_mine_normal
        }
    }

    /**
     * Returns R.font.tab for MALE and R.font.tab_female otherwise.
     */
    fun getGenderTypeface(context: Context): Typeface? {
        val fontRes = if (isMale()) {
            R.font.tab
        } else {
            R.font.tab_female
        }
        // Callers must handle null, which covers both a font that getFont could not load and any
        // exception it threw.
        return try {
            ResourcesCompat.getFont(context, fontRes)
        } catch (_: Throwable) {
            null
        }
    }

}
