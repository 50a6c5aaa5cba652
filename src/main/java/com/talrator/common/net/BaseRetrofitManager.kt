package com.talrator.common.net

import com.galmeto.pinsa.R
import com.talrator.common.base.BaseApplication
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit + Gson；服务器地址取自字符串资源 base_url
 */
open class BaseRetrofitManager {

    val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(BaseApplication.context.getString(R.string.base_url))
            .client(OkHttpClient.Builder().build())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}
