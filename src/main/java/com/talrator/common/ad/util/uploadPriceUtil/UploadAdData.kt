/*
 * A LitePal-stored row holding one ad type and its revenue.
 */
package com.talrator.common.ad.util.uploadPriceUtil

import org.litepal.crud.LitePalSupport

/**
 * 一次有收益的广告展示：广告类型与收益（元）
 */
class UploadAdData(adType: String? = "", var money: Float = 0f) : LitePalSupport() {
    /**
     * A null argument becomes the empty string.
     */
    var adType: String = adType ?: ""
}
