/*
 * Loads lifetime-membership products on creation and exposes their discount.
 */
package com.galmeto.pinsa.ui.vip

import com.talrator.common.base.BaseVipVM

class VipVM : BaseVipVM() {

    init {
        getProduct("终身会员") {
            vipDataList.value = it?.toMutableList()
        }
    }

    /**
     * 获取折扣金额
     */
    fun getDiscount(): Double {
        // Returns 0.0 when the lifetime data or its discount is null.
        return lifetimeVipData?.discountPrice ?: 0.0
    }



}
