package com.talrator.common.net

import com.galmeto.pinsa.R
import com.talrator.common.base.BaseApplication
import com.talrator.common.util.UserUtil
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit + Gson；服务器地址取自字符串资源 base_url
 * 登录后每个请求带请求头 token
 */
open class BaseRetrofitManager {

    val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(BaseApplication.context.getString(R.string.base_url))
            .client(OkHttpClient.Builder().addInterceptor { chain ->
                val token = UserUtil.token
                val request = if (token.isEmpty()) chain.request()
                else chain.request().newBuilder().header("token", token).build()
                chain.proceed(request)
            }.build())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}
