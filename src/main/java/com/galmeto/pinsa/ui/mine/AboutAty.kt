/*
 * Shows the about screen: initView fills the title, the version line and the company name, then
 * applies the current theme skin. initObserver re-applies the skin each time
 * AppThemeManager.themeLiveData emits, so a theme change made elsewhere repaints this screen while
 * it is open.
 */
package com.galmeto.pinsa.ui.mine

import com.blankj.utilcode.util.AppUtils
import com.galmeto.pinsa.databinding.ActivityAboutBinding
import com.galmeto.pinsa.theme.AppThemeManager
import com.galmeto.pinsa.utils.applyTitleGenderFont
import com.talrator.common.ad.util.NativeAdUtil
import com.talrator.common.base.BaseActivity
import com.talrator.common.util.AppConfig
import com.talrator.common.widget.TitleBar

class AboutAty : BaseActivity<ActivityAboutBinding, MineVM>() {
    private var nativeAdUtil: NativeAdUtil ?= null

    override fun initObserver() {
        AppThemeManager.themeLiveData.observe(this) {
            applyThemeSkin()
        }
    }

    override fun initView() {
        super.initView()
        binding.layoutTitle.setTitle("关于我们")
        applyThemeSkin()
        // The version line puts a "V" prefix before the app version name, then one space, then
        // AppConfig.RECORD_NUMBER.
        binding.tvAppVersionName.setText("版本号：V${AppUtils.getAppVersionName()} ${AppConfig.RECORD_NUMBER}")
        binding.tvCompanyName.setText(AppConfig.COMPANY_NAME)
    }

    private fun applyThemeSkin() {
        val isMale = AppThemeManager.isMale()
        binding.root.setBackgroundResource(AppThemeManager.getGlobalBgRes())
        binding.layoutTitle.applyTitleGenderFont(isMale)
    }

    override fun onDestroy() {
        nativeAdUtil?.destroyAd()
        super.onDestroy()
    }
}
