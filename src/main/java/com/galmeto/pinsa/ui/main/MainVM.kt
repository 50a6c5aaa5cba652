/*
 * Holds the main screen's state: the tab index, which starts at home (0), and the theme LiveData
 * taken directly from AppThemeManager.
 */
package com.galmeto.pinsa.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galmeto.pinsa.theme.AppThemeManager
import com.galmeto.pinsa.theme.GenderTheme
import com.talrator.common.base.BaseMainVM

class MainVM : BaseMainVM() {
    /** 当前选中的Tab索引: 0=小组件, 1=壁纸, 2=我的 */
    val currentIndex = MutableLiveData(0)

    /** 当前主题，用于背景和底部Tab图标切换 */
    val themeLiveData: LiveData<GenderTheme> = AppThemeManager.themeLiveData
}
