package com.stx.xhb.androidx.entity

/** Stand-in for XBanner's banner item type (library not served): the image source and title of one page. */
interface BaseBannerInfo {
    fun getXBannerUrl(): Any

    fun getXBannerTitle(): String
}
