/*
 * Builds the weather widget's display model. fetchWeather calls SelfRetrofitManager's API for
 * daily, hourly and life-index data, and can derive a district name from air-quality station
 * names. It maps the results into WeatherUIData and stores it in MMKV under a per-location key,
 * together with the last city name and id. Any failure on the network path falls back to
 * getCachedWeather, which reads the same key and otherwise returns createMockDefaultData.
 * mapWeatherIcon is shared by the current, hourly and daily views, and all storage access goes
 * through getMmkvSafe.
 */
package com.galmeto.pinsa.widget.data

import com.galmeto.pinsa.R
import com.galmeto.pinsa.net.SelfRetrofitManager
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import java.util.Locale

/**
 * 天气数据管理中心
 */
object WeatherDataManager {

    /**
     * The location id is appended to this prefix, so each location keeps its own cached JSON.
     */
    private const val KEY_WEATHER_CACHE_PREFIX = "cache_weather_"
    private const val KEY_LAST_LOCATION_ID = "key_weather_last_location_id"
    private const val KEY_LAST_CITY_NAME = "key_weather_last_city_name"

    /**
     * Lazy, so Gson is only built on the first cache read or write.
     */
    private val gson by lazy { Gson() }

    /**
     * Returns null instead of throwing, so callers chain with ?. and fall back to defaults; reads
     * then yield defaults and writes are skipped.
     */
    private fun getMmkvSafe(): MMKV? {
        return try {
            MMKV.defaultMMKV()
        } catch (e: Throwable) {
            null // 即使 MMKV 初始化崩溃，也不会导致进程挂掉
        }
    }

    /**
     * 将和风图标代码映射为本地资源图标
     */
    fun mapWeatherIcon(iconCode: String?, text: String?): Int {
        val safeText = text ?: ""
        // A null or non-numeric code becomes 100, which matches none of the code tests below, so
        // only the text can move the result away from sunny.
        val code = iconCode?.toIntOrNull() ?: 100

        // Branches are tried top to bottom and the first hit wins, with text and code tested
        // together in each. Text containing 雷 gives thunder even with code 101, and code 306 with
        // text 多云 gives rain because the rain branch comes before cloudy.
        return when {
            safeText.contains("雷") || code in 300..304 -> R.drawable.ic_weather_thunder
            safeText.contains("雨") || code in 305..399 -> R.drawable.ic_weather_rain
            safeText.contains("雪") || code in 400..499 -> R.drawable.ic_weather_snow
            safeText.contains("雾") || safeText.contains("霾") || code in 500..599 -> R.drawable.ic_weather_fog
            safeText.contains("阴") || code == 104 -> R.drawable.ic_weather_overcast
            safeText.contains("多云") || code in 101..103 || code in 151..153 -> R.drawable.ic_weather_cloudy
            else -> R.drawable.ic_weather_sunny
        }
    }

    /**
     * 从和风天气网络请求组装 UIData
     */
    suspend fun fetchWeather(locationId: String, cityName: String = "", lat: String = "", lng: String = ""): WeatherUIData {
        // The 跟随定位 selection is treated as no name, so the station lookup below can fill it in.
        val cleanName = if (cityName == "跟随定位") "" else cityName
        
        // If the API instance cannot be obtained, cached data is returned before any request is
        // made.
        val api = try {
            SelfRetrofitManager.selfApi
        } catch (e: Throwable) {
            return getCachedWeather(locationId, cleanName) // 获取 API 实例失败则返回缓存
        }
        
        // 根据经纬度解析区县级名称
        val finalCityName = if (cleanName.isEmpty() && lat.isNotEmpty() && lng.isNotEmpty()) {
            try {
                val airNow = api.getAirNow(lat, lng)
                val stations = airNow.data?.stations ?: emptyList()
                // 从空气质量监测站名称中提取区划名
                val stationName = stations.mapNotNull { it.name }.find { it.contains("区") }
                if (stationName != null) {
                    // Takes the first run of two to six CJK characters ending in 区. If the station
                    // name contains 区 in another shape, the match is null and the name stays
                    // empty.
                    val match = Regex("([\\u4e00-\\u9fa5]{2,6}区)").find(stationName)
                    match?.value ?: cleanName
                } else {
                    cleanName
                }
            } catch (e: Throwable) {
                cleanName
            }
        } else {
            cleanName
        }

        // The three requests run one after another. A throw from any of them sends the whole
        // result to the cache, while a null data field just yields an empty list.
        return try {
            val dailyResp = api.getWeatherEveryDay(locationId, "7d").data
            val dailyList = dailyResp?.daily ?: emptyList()

            val hourlyResp = api.getWeatherHourly(locationId, "24h").data
            val hourlyList = hourlyResp?.hourly ?: emptyList()

            // Requests one day of index types 1, 3, 5 and 16, the only types looked up below.
            val indicesResp = api.getIndices(locationId, "1d", "1,3,5,16").data
            val indicesList = indicesResp?.daily ?: emptyList()

            // The update time and weekday come from the device clock at fetch time, not from the
            // response.
            val calendar = java.util.Calendar.getInstance()
            val updateTime = java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(calendar.time)
            val weekdayName = getChineseWeekday(calendar.get(java.util.Calendar.DAY_OF_WEEK))

            val today = dailyList.firstOrNull()
            val nowHourly = hourlyList.firstOrNull()

            // Current values prefer the first hourly entry, then today's daily entry, then a fixed
            // literal. For example, a null hourly temp with today's tempMax "31" gives "31".
            val currentTemp = nowHourly?.temp ?: today?.tempMax ?: "29"
            val weatherDesc = nowHourly?.text ?: today?.textDay ?: "中雨"
            val weatherIcon = mapWeatherIcon(nowHourly?.icon ?: today?.iconDay, weatherDesc)
            val maxTemp = today?.tempMax ?: "28"
            val minTemp = today?.tempMin ?: "25"

            // The first hour is always labelled 现在. The others keep the clock part of fxTime, so a
            // value ending "T14:00+08:00" becomes "14:00"; a null fxTime shows "--:--".
            val hourlyListMapped = hourlyList.mapIndexed { index, item ->
                WeatherHourlyItem(
                    timeText = if (index == 0) "现在" else item.fxTime?.substringAfter("T")?.substringBefore("+")?.take(5) ?: "--:--",
                    tempText = "${item.temp ?: currentTemp}°",
                    iconRes = mapWeatherIcon(item.icon, item.text),
                    text = item.text ?: weatherDesc
                )
            }

            val dailyListMapped = dailyList.mapIndexed { index, item ->
                val itemCal = java.util.Calendar.getInstance()
                // Offsets today by the list index, which assumes the daily list starts today; the
                // result is only used from index 3 on.
                itemCal.add(java.util.Calendar.DAY_OF_YEAR, index)
                val dayName = when(index) {
                    0 -> "今天"
                    1 -> "明天"
                    2 -> "后天"
                    else -> getChineseWeekday(itemCal.get(java.util.Calendar.DAY_OF_WEEK))
                }
                // Missing temperatures default to 25 and 31. minVal and maxVal parse these same
                // strings, so non-numeric values also end up as 25 and 31.
                val dMin = item.tempMin ?: "25"
                val dMax = item.tempMax ?: "31"
                val dText = item.textDay ?: "中雨"

                WeatherDailyItem(
                    dayName = dayName,
                    shortDayText = "$dayName $dMax/$dMin°",
                    text = dText,
                    iconRes = mapWeatherIcon(item.iconDay, dText),
                    tempMin = "$dMin°",
                    tempMax = "$dMax°",
                    minVal = dMin.toIntOrNull() ?: 25,
                    maxVal = dMax.toIntOrNull() ?: 31
                )
            }

            // Each index is taken from the first entry of its type; a missing type shows the fixed
            // category in the list below.
            val uvItem = indicesList.find { it.type == "5" }
            val clothingItem = indicesList.find { it.type == "3" }
            val sportItem = indicesList.find { it.type == "1" }
            val carItem = indicesList.find { it.type == "16" }

            val indicesListMapped = listOf(
                WeatherIndexItem("紫外线指数", uvItem?.category ?: "较强", R.drawable.ic_weather_uv),
                WeatherIndexItem("穿衣指数", clothingItem?.category ?: "短袖", R.drawable.ic_weather_clothing),
                WeatherIndexItem("运动指数", sportItem?.category ?: "短时为宜", R.drawable.ic_weather_sport),
                WeatherIndexItem("防晒指数", carItem?.category ?: "加强防晒", R.drawable.ic_weather_umbrella)
            )

            // Empty mapped lists are replaced by the default lists, so rows are never empty, and
            // indicesList always has four entries.
            val fullData = WeatherUIData(
                cityName = finalCityName,
                currentTemp = currentTemp,
                weatherText = weatherDesc,
                weatherIconRes = weatherIcon,
                tempMax = maxTemp,
                tempMin = minTemp,
                updateTimeText = updateTime,
                weekdayText = weekdayName,
                hourlyList = if (hourlyListMapped.isNotEmpty()) hourlyListMapped else createDefaultHourlyList(),
                dailyList = if (dailyListMapped.isNotEmpty()) dailyListMapped else createDefaultDailyList(),
                indicesList = indicesListMapped
            )

            // Both writes swallow their own errors, so the fetched data is returned even when
            // storage fails.
            saveCache(locationId, fullData)
            saveLastCityInfo(finalCityName, locationId)

            fullData
        } catch (e: Throwable) {
            // The cache is keyed only by locationId. The name is used only when nothing is cached,
            // because cached data carries its own cityName.
            getCachedWeather(locationId, finalCityName)
        }
    }

    /**
     * 从本地读取缓存
     */
    fun getCachedWeather(locationId: String = CityRepository.networkLocationId, cityName: String = ""): WeatherUIData {
        val mmkv = getMmkvSafe()
        // A missing MMKV or a missing key gives null, and an empty string counts as no cache.
        val json = mmkv?.decodeString(KEY_WEATHER_CACHE_PREFIX + locationId)

        if (!json.isNullOrEmpty()) {
            try {
                // A parse error or a null result falls through to the fixed default data.
                val cachedData = gson.fromJson(json, WeatherUIData::class.java)
                if (cachedData != null) {
                    return cachedData
                }
            } catch (e: Throwable) {
                // 结构异常保底
            }
        }
        return createMockDefaultData(cityName)
    }

    fun getLastSelectedCity(): Pair<String, String> {
        // Falls back to 跟随定位 and the network location id when nothing is stored or MMKV is
        // unavailable.
        val name = getMmkvSafe()?.decodeString(KEY_LAST_CITY_NAME, "跟随定位") ?: "跟随定位"
        val defaultLocId = CityRepository.networkLocationId
        val id = getMmkvSafe()?.decodeString(KEY_LAST_LOCATION_ID, defaultLocId) ?: defaultLocId
        return name to id
    }

    /**
     * Called only after a successful fetch, so it records finalCityName, which is empty when the
     * 跟随定位 case found no district.
     */
    private fun saveLastCityInfo(name: String, id: String) {
        try {
            getMmkvSafe()?.let { mmkv ->
                mmkv.encode(KEY_LAST_CITY_NAME, name)
                mmkv.encode(KEY_LAST_LOCATION_ID, id)
            }
        } catch (e: Throwable) {
            // 容错
        }
    }

    /**
     * Serializes the whole model, including the mapped lists and drawable ids, as one JSON string.
     */
    private fun saveCache(locationId: String, data: WeatherUIData) {
        try {
            val json = gson.toJson(data)
            getMmkvSafe()?.encode(KEY_WEATHER_CACHE_PREFIX + locationId, json)
        } catch (e: Throwable) {
            // 容错
        }
    }

    /**
     * Every field is fixed except cityName; this is also getCachedWeather's final fallback.
     */
    fun createMockDefaultData(cityName: String = ""): WeatherUIData {
        return WeatherUIData(
            cityName = cityName,
            currentTemp = "29",
            weatherText = "中雨",
            weatherIconRes = R.drawable.ic_weather_rain,
            tempMax = "28",
            tempMin = "25",
            updateTimeText = "14:30",
            weekdayText = "周二",
            hourlyList = createDefaultHourlyList(),
            dailyList = createDefaultDailyList(),
            indicesList = listOf(
                WeatherIndexItem("紫外线指数", "较强", R.drawable.ic_weather_uv),
                WeatherIndexItem("穿衣指数", "短袖", R.drawable.ic_weather_clothing),
                WeatherIndexItem("运动指数", "短时为宜", R.drawable.ic_weather_sport),
                WeatherIndexItem("防晒指数", "加强防晒", R.drawable.ic_weather_umbrella)
            )
        )
    }

    /**
     * Eight fixed entries used whenever the fetched hourly list is empty.
     */
    private fun createDefaultHourlyList(): List<WeatherHourlyItem> {
        return listOf(
            WeatherHourlyItem("现在", "28°", R.drawable.ic_weather_rain, "中雨"),
            WeatherHourlyItem("16:00", "28°", R.drawable.ic_weather_rain, "中雨"),
            WeatherHourlyItem("17:00", "28°", R.drawable.ic_weather_rain, "中雨"),
            WeatherHourlyItem("18:00", "28°", R.drawable.ic_weather_rain, "中雨"),
            WeatherHourlyItem("19:00", "28°", R.drawable.ic_weather_rain, "中雨"),
            WeatherHourlyItem("20:00", "28°", R.drawable.ic_weather_rain, "中雨"),
            WeatherHourlyItem("21:00", "28°", R.drawable.ic_weather_rain, "中雨"),
            WeatherHourlyItem("22:00", "27°", R.drawable.ic_weather_rain, "中雨")
        )
    }

    /**
     * Seven fixed entries whose weekday labels do not follow the actual date.
     */
    private fun createDefaultDailyList(): List<WeatherDailyItem> {
        return listOf(
            WeatherDailyItem("今天", "今天 31/25°", "中雨", R.drawable.ic_weather_rain, "25°", "31°", 25, 31),
            WeatherDailyItem("明天", "明天 31/24°", "雷阵雨", R.drawable.ic_weather_thunder, "24°", "31°", 24, 31),
            WeatherDailyItem("后天", "后天 31/24°", "小雨", R.drawable.ic_weather_rain, "24°", "31°", 24, 31),
            WeatherDailyItem("周五", "周五 31/24°", "中雨", R.drawable.ic_weather_rain, "24°", "31°", 24, 31),
            WeatherDailyItem("周六", "周六 31/24°", "大雨", R.drawable.ic_weather_rain, "24°", "31°", 24, 31),
            WeatherDailyItem("周日", "周日 31/25°", "雪", R.drawable.ic_weather_snow, "25°", "31°", 25, 31),
            WeatherDailyItem("周一", "周一 31/25°", "中雨", R.drawable.ic_weather_rain, "25°", "31°", 25, 31)
        )
    }

    /**
     * Maps Calendar day constants to labels; any other value also yields 周日.
     */
    private fun getChineseWeekday(day: Int): String {
        return when (day) {
            java.util.Calendar.MONDAY -> "周一"
            java.util.Calendar.TUESDAY -> "周二"
            java.util.Calendar.WEDNESDAY -> "周三"
            java.util.Calendar.THURSDAY -> "周四"
            java.util.Calendar.FRIDAY -> "周五"
            java.util.Calendar.SATURDAY -> "周六"
            java.util.Calendar.SUNDAY -> "周日"
            else -> "周日"
        }
    }
}
