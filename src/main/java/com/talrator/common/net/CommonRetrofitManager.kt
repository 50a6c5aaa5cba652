/*
 * Holds one CommonApi proxy, created from the inherited Retrofit instance on first access and then
 * reused.
 */
package com.talrator.common.net

/**
 * 基础库公共接口的 Retrofit 管理
 */
object CommonRetrofitManager : BaseRetrofitManager() {

    val commonApi: CommonApi by lazy { retrofit.create(CommonApi::class.java) }

    @JvmName("commonApi")
    fun getCommonApi(): CommonApi = commonApi
}
