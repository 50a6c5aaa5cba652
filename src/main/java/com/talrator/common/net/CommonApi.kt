package com.talrator.common.net

import com.talrator.common.model.AdData
import com.talrator.common.model.LoginInfo
import com.talrator.common.model.UpdateData
import com.talrator.common.model.VipData
import com.talrator.common.model.VipUserInfo
import com.talrator.common.model.WXAutoRenewData
import com.talrator.common.model.WXPayData
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.QueryMap

/**
 * 基础库公共接口
 * 路径相对于 base_url；每个返回都是 [BaseBean]（code 200 为成功）。
 * 登录后每个请求带请求头 token（[LoginInfo.accessToken]）。
 */
interface CommonApi : RetrofitApi {

    /** 会员商品列表 */
    @GET("vip/getProduct")
    suspend fun getProduct(): BaseBean<List<VipData>>

    /** 微信下单，data.payParams 为调起微信支付的参数 */
    @FormUrlEncoded
    @POST("order/createOrder")
    suspend fun createOrder(@FieldMap map: Map<String, String>): BaseBean<WXPayData>

    /** 支付宝下单，data 为支付宝 orderInfo 字符串 */
    @FormUrlEncoded
    @POST("order/createAliOrder")
    suspend fun createAliOrder(@FieldMap map: Map<String, String>): BaseBean<String>

    /** 微信自动续费签约（小程序） */
    @FormUrlEncoded
    @POST("order/createWechatAutoRenewSign")
    suspend fun createWechatAutoRenewSign(@FieldMap map: Map<String, String>): BaseBean<WXAutoRenewData>

    /** 微信登录（map 带 code）；游客带自己的 userId 时为绑定 */
    @FormUrlEncoded
    @POST("user/wechatLogin")
    suspend fun wechatLogin(@FieldMap map: Map<String, String>): BaseBean<LoginInfo>

    /** QQ登录 */
    @FormUrlEncoded
    @POST("user/qqLogin")
    suspend fun qqLogin(@FieldMap map: Map<String, String>): BaseBean<LoginInfo>

    /** 游客登录 */
    @FormUrlEncoded
    @POST("user/touristLogin")
    suspend fun touristLogin(@FieldMap map: Map<String, String>): BaseBean<LoginInfo>

    /** 退出登录，token 失效 */
    @FormUrlEncoded
    @POST("user/logout")
    suspend fun logout(@FieldMap map: Map<String, String>): BaseBean<Any>

    /** 注销账户 */
    @FormUrlEncoded
    @POST("user/deleteAccount")
    suspend fun deleteAccount(@FieldMap map: Map<String, String>): BaseBean<Any>

    /** 检查更新 */
    @GET("app/updateApp")
    suspend fun updateApp(@QueryMap map: Map<String, String>): BaseBean<UpdateData>

    /** 会员信息 */
    @GET("user/vipUserInfo")
    suspend fun vipUserInfo(): BaseBean<VipUserInfo>

    /** token 是否过期：过期时 code 为 10000，msg 为提示 */
    @GET("user/tokenExpire")
    suspend fun tokenExpireRequest(): BaseBean<Any>

    /** 功能使用统计 */
    @FormUrlEncoded
    @POST("statistics/usage")
    suspend fun usageStatistics(@FieldMap map: Map<String, String>): BaseBean<Any>

    /** 上报备注日志 */
    @FormUrlEncoded
    @POST("report/uploadText")
    suspend fun uploadText(@Field("text") text: String): BaseBean<Any>

    /** 订阅上报（JSON） */
    @POST("report/subscribe")
    suspend fun subscribeUrl(@Body map: Map<String, @JvmSuppressWildcards Any>): BaseBean<Any>

    /** 信息流渠道用户上报（JSON） */
    @POST("report/reportUserInfo")
    suspend fun reportUserInfoUrl(@Body map: Map<String, @JvmSuppressWildcards Any>): BaseBean<Any>

    /** 应用市场渠道用户上报（JSON） */
    @POST("report/reportAppMarketUserInfo")
    suspend fun reportAppMarketUserInfoUrl(@Body map: Map<String, @JvmSuppressWildcards Any>): BaseBean<Any>

    /** 上传一张图片（表单字段 file），data 为图片地址 */
    @Multipart
    @POST("file/upload")
    suspend fun uploadFile(@Part file: MultipartBody.Part): BaseBean<String>

    /** 意见反馈：title、contact、content、images（图片地址，逗号分隔） */
    @FormUrlEncoded
    @POST("feedback/add")
    suspend fun feedback(@FieldMap map: Map<String, String>): BaseBean<Any>

    /** 广告开关列表（map: appId、channel、packageName） */
    @GET("ad/list")
    suspend fun getAdList(@QueryMap map: Map<String, String>): BaseBean<List<AdData>>
}
