/*
 * Declares the app's own HTTP endpoints as suspending Retrofit calls, each returning a BaseBean
 * wrapper around its payload. The two resource endpoints pass an arbitrary query map through, with
 * each map entry becoming one query parameter. The weather endpoints under the hefengAggregate
 * path take either latitude and longitude or a location id, plus counts or a date. Their payloads
 * are QWeather SDK response types. Every parameter is a String, so callers must format numbers
 * such as days or hours themselves. Relative paths resolve against the base URL of the Retrofit
 * instance that builds this interface.
 */
package com.galmeto.pinsa.net

import com.galmeto.pinsa.entity.CategorysData
import com.galmeto.pinsa.entity.ResourceData
import com.talrator.common.net.BaseBean
import com.talrator.common.net.RetrofitApi
import com.qweather.sdk.response.air.v1.AirV1CurrentResponse
import com.qweather.sdk.response.air.v1.AirV1DailyResponse
import com.qweather.sdk.response.air.v1.AirV1HourlyResponse
import com.qweather.sdk.response.alert.WeatherAlertCurrentResponse
import com.qweather.sdk.response.historical.HistoricalWeatherResponse
import com.qweather.sdk.response.indices.IndicesDailyResponse
import com.qweather.sdk.response.weather.WeatherDailyResponse
import com.qweather.sdk.response.weather.WeatherHourlyResponse
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Instances come from SelfRetrofitManager.selfApi rather than being built directly. Every method
 * is suspend, so calls must run inside a coroutine. A suspend Retrofit call that returns a body
 * type throws on a non-2xx response instead of returning a value.
 */
interface SelfApi : RetrofitApi {

    /**
     * 获取资源分类
     */
    @GET("resource/categorys")
    suspend fun getCategorys(@QueryMap map: Map<String, String>): BaseBean<List<CategorysData>>

    /**
     * 获取资源数据
     */
    @GET("resource/list")
    suspend fun getResourceList(@QueryMap map: Map<String, String>): BaseBean<List<ResourceData>>

    /**
     * 获取当前天气预警
     */
    @GET("hefengAggregate/current/weatheralert")
    suspend fun getWeatherAlert(
        @Query("latitude") latitude: String,
        @Query("longitude") longitude: String
    ): BaseBean<WeatherAlertCurrentResponse>

    /**
     * 获取生活指数
     */
    @GET("hefengAggregate/indices")
    suspend fun getIndices(
        @Query("location") locationId: String,
        @Query("days") days: String,
        @Query("type") type: String
    ): BaseBean<IndicesDailyResponse>


    /**
     * 获取实时空气质量
     */
    @GET("hefengAggregate/air/now")
    suspend fun getAirNow(
        @Query("latitude") latitude: String,
        @Query("longitude") longitude: String
    ): BaseBean<AirV1CurrentResponse>


    /**
     * 获取空气质量预报
     */
    @GET("hefengAggregate/air/hourly")
    suspend fun getAirHourly(
        @Query("latitude") latitude: String,
        @Query("longitude") longitude: String
    ): BaseBean<AirV1HourlyResponse>

    /**
     * 获取空气质量每日预报
     */
    @GET("hefengAggregate/air/daily")
    suspend fun getAirDaily(
        @Query("latitude") latitude: String,
        @Query("longitude") longitude: String
    ): BaseBean<AirV1DailyResponse>

    /**
     * 获取逐日天气预报
     */
    @GET("hefengAggregate/weather/daily")
    suspend fun getWeatherEveryDay(
        @Query("location") locationId: String,
        @Query("days") days: String
    ): BaseBean<WeatherDailyResponse>

    /**
     * 获取历史天气数据
     */
    @GET("hefengAggregate/weather/timeMachine")
    suspend fun getHistoryWeather(
        @Query("location") locationId: String,
        @Query("date") date: String
    ): BaseBean<HistoricalWeatherResponse>

    /**
     * 获取逐小时预报
     */
    @GET("hefengAggregate/weather/hourly")
    suspend fun getWeatherHourly(
        @Query("location") locationId: String,
        @Query("hours") hours: String
    ): BaseBean<WeatherHourlyResponse>
}
