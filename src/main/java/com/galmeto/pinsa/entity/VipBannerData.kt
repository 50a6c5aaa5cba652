/*
 * Exposes an Int url and a title, empty by default, through BaseBannerInfo for a banner.
 */
package com.galmeto.pinsa.entity

import com.stx.xhb.androidx.entity.BaseBannerInfo

data class VipBannerData(
    val url: Int,
    val title: String = ""
) : BaseBannerInfo {
    /**
     * The Int is returned boxed as Any, unchanged.
     */
    override fun getXBannerUrl(): Any {
        return url
    }

    override fun getXBannerTitle(): String {
        return title
    }
}
