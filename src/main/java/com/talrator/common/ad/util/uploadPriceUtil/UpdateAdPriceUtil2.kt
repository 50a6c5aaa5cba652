/*
 * Keeps two running Float totals in SPUtils, ad revenue under adPriceTotal and payments under
 * payPriceTotal. Each call reads a total, adds to it, writes it back and logs the result.
 */
package com.talrator.common.ad.util.uploadPriceUtil

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.talrator.common.base.BaseActivity
import com.talrator.common.ext.logD
import com.talrator.common.util.ArithmeticUtils
import com.talrator.common.util.SPUtils

/**
 * 累计本机的广告收益与支付金额（元）
 */
object UpdateAdPriceUtil2 {

    /**
     * 广告展示：SDK 的 ecpm 以分计的千次收益，一次展示的收益为 ecpm / 100000 元
     */
    fun uploadPrice(context: BaseActivity<*, *>, info: MediationAdEcpmInfo, adType: String) {
        // A missing or non-numeric ecpm records nothing. For example, an ecpm string of 1500 gives
        // 1500 / 100000 = 0.015 yuan added to the total.
        val ecpm = info.ecpm?.toDoubleOrNull() ?: return
        val money = ArithmeticUtils.div(ecpm, 100000.0)
        val total = (SPUtils.getParam("adPriceTotal", 0f) as Float) + money.toFloat()
        SPUtils.setParam("adPriceTotal", total)
        logD("${context.javaClass.simpleName} $adType 广告收益:$money 累计:$total")
    }

    /**
     * 支付成功的金额
     */
    fun uploadPrice(context: BaseActivity<*, *>, money: Double) {
        // The Double amount is narrowed to Float before it is added.
        val total = (SPUtils.getParam("payPriceTotal", 0f) as Float) + money.toFloat()
        SPUtils.setParam("payPriceTotal", total)
        logD("${context.javaClass.simpleName} 支付金额:$money 累计:$total")
    }
}
