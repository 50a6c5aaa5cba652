/*
 * Lazily builds one Retrofit instance over the base_url resource. Its OkHttp interceptor reads the
 * saved login on every request and adds it as the token header when present.
 */
package com.talrator.common.net

import com.galmeto.pinsa.R
import com.talrator.common.base.BaseApplication
import com.talrator.common.ext.gson
import com.talrator.common.model.LoginInfo
import com.talrator.common.util.createKv
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit + Gson；服务器地址取自字符串资源 base_url
 * 登录后每个请求带请求头 token
 */
open class BaseRetrofitManager {

    /**
     * Built on first access, so BaseApplication.context must be ready before any API is used.
     */
    val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(BaseApplication.context.getString(R.string.base_url))
            .client(OkHttpClient.Builder().addInterceptor { chain ->
                val token = token()
                // The token is read for each request, so login and logout take effect without
                // rebuilding Retrofit. Gson parses the empty default to null, so with no saved
                // login the request goes out unchanged.
                val request = if (token.isEmpty()) chain.request()
                else chain.request().newBuilder().header("token", token).build()
                chain.proceed(request)
            }.build())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * 当前登录的 accessToken：UserUtil 把登录信息存在 MMKV 的 userInfo 键中，退出登录时删除
     */
    private fun token(): String =
        gson.fromJson(createKv().decodeString("userInfo", ""), LoginInfo::class.java)?.accessToken ?: ""
}
