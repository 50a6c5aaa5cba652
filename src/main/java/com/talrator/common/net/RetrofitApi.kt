package com.talrator.common.net

/**
 * 所有 Retrofit 接口的标记接口
 */
interface RetrofitApi
