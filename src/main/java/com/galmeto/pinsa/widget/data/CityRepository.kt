/*
 * Keeps one network-identified city in MMKV, backs it with built-in city lists, and maps free-form
 * city and region names onto list entries. detectNetworkCity asks up to three IP-location
 * endpoints in turn and passes each answer through matchCity, and saveNetworkCity stores the
 * result under four keys. The getters read those keys back, falling back to 合肥's values.
 * FOLLOW_LOCATION is built fresh from those getters on every access, so HOT_CITIES, ALL_CITIES,
 * searchCities and findCityByName always show the latest saved city as their first entry.
 */
package com.galmeto.pinsa.widget.data

import com.galmeto.pinsa.R
import com.talrator.common.base.BaseApplication
import com.tencent.mmkv.MMKV
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Dns
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

object CityRepository {
    /**
     * Returns null if MMKV.defaultMMKV throws. Callers treat null as an empty store: reads fall
     * back to their defaults, and writes are silently dropped.
     */
    private fun getMmkvSafe(): MMKV? {
        return try {
            MMKV.defaultMMKV()
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * saveNetworkCity writes these four keys together, and the getters below read them. Renaming a
     * key leaves values already saved under the old name unread.
     */
    private const val KEY_NETWORK_CITY_NAME = "key_network_identified_city_name"
    private const val KEY_NETWORK_LOCATION_ID = "key_network_identified_location_id"
    private const val KEY_NETWORK_LAT = "key_network_identified_lat"
    private const val KEY_NETWORK_LNG = "key_network_identified_lng"

    /**
     * An empty name or a purely Latin name falls back to 合肥. For example, a stored "Hefei" becomes
     * "合肥", and with withSuffix it becomes "合肥市". A stored "蜀山区" is returned unchanged because it
     * already ends in 区.
     */
    fun getNetworkCityName(withSuffix: Boolean = false): String {
        val mmkv = getMmkvSafe()
        var name = mmkv?.decodeString(KEY_NETWORK_CITY_NAME, "") ?: ""
        
        // 存储的名称为空或是纯英文时，回退到合肥
        val isDefaultOrEn = name.isEmpty() || name.all { it in 'a'..'z' || it in 'A'..'Z' || it.isWhitespace() }
        if (isDefaultOrEn) {
            name = "合肥"
        }
        
        // 需要时自动给城市名称拼上“市”字（如果不带“市”和“区”）
        if (withSuffix && !name.endsWith("市") && !name.endsWith("区")) {
            name += "市"
        }
        return name
    }

    /**
     * The value is null when MMKV is unavailable and empty when the key was never written; both
     * cases yield the default.
     */
    val networkLocationId: String get() {
        val mmkv = getMmkvSafe()
        val id = mmkv?.decodeString(KEY_NETWORK_LOCATION_ID, "")
        // The defaults here and in networkLat and networkLng are 合肥's entry in
        // ALL_CITIES_LIST.
        return if (id.isNullOrEmpty()) "101220101" else id
    }

    /**
     * A match that came without coordinates is saved with an empty lat, so this getter then
     * reports 合肥's latitude instead.
     */
    val networkLat: String get() {
        val mmkv = getMmkvSafe()
        val lat = mmkv?.decodeString(KEY_NETWORK_LAT, "")
        return if (lat.isNullOrEmpty()) "31.86" else lat
    }

    val networkLng: String get() {
        val mmkv = getMmkvSafe()
        val lng = mmkv?.decodeString(KEY_NETWORK_LNG, "")
        return if (lng.isNullOrEmpty()) "117.28" else lng
    }

    /**
     * All four fields are written in sequence. Any throwable is swallowed, so the caller gets no
     * signal that the save failed.
     */
    fun saveNetworkCity(item: CityItem) {
        try {
            val mmkv = getMmkvSafe()
            mmkv?.encode(KEY_NETWORK_CITY_NAME, item.name)
            mmkv?.encode(KEY_NETWORK_LOCATION_ID, item.locationId)
            mmkv?.encode(KEY_NETWORK_LAT, item.lat)
            mmkv?.encode(KEY_NETWORK_LNG, item.lng)
        } catch (e: Throwable) {
        }
    }


    // 动态获取的“跟随定位”置顶项
    val FOLLOW_LOCATION: CityItem
        get() = CityItem(
            name = getNetworkCityName(true),
            locationId = networkLocationId,
            lat = networkLat,
            lng = networkLng,
            pinyin = "gensuidinwei",
            isFollowLocation = true
        )

    // 国内常用城市列表
    val ALL_CITIES_LIST = listOf(
        CityItem("上海", "101020100", "31.23", "121.47", "shanghai"),
        CityItem("北京", "101010100", "39.90", "116.40", "beijing"),
        CityItem("深圳", "101280601", "22.54", "114.05", "shenzhen"),
        CityItem("广州", "101280101", "23.13", "113.26", "guangzhou"),
        CityItem("杭州", "101210101", "30.28", "120.15", "hangzhou"),
        CityItem("南昌", "101240101", "28.68", "115.89", "nanchang"),
        CityItem("成都", "101270101", "30.67", "104.06", "chengdu"),
        CityItem("重庆", "101040100", "29.56", "106.55", "chongqing"),
        CityItem("武汉", "101200101", "30.59", "114.30", "wuhan"),
        CityItem("南京", "101190101", "32.04", "118.78", "nanjing"),
        CityItem("合肥", "101220101", "31.86", "117.28", "hefei"),
        CityItem("蜀山区", "101220102", "31.85", "117.26", "shushanqu"),
        CityItem("苏州", "101190401", "31.30", "120.58", "suzhou"),
        CityItem("天津", "101030100", "39.12", "117.20", "tianjin"),
        CityItem("西安", "101110101", "34.27", "108.95", "xian"),
        CityItem("长沙", "101250101", "28.19", "112.98", "changsha"),
        CityItem("郑州", "101180101", "34.75", "113.62", "zhengzhou"),
        CityItem("青岛", "101120201", "36.07", "120.38", "qingdao"),
        CityItem("厦门", "101230201", "24.48", "118.08", "xiamen"),
        CityItem("宁波", "101210401", "29.87", "121.55", "ningbo"),
        CityItem("无锡", "101190201", "31.57", "120.30", "wuxi"),
        CityItem("福州", "101230101", "26.08", "119.30", "fuzhou"),
        CityItem("济南", "101120101", "36.67", "117.02", "jinan"),
        CityItem("大连", "101070201", "38.92", "121.62", "dalian"),
        CityItem("沈阳", "101070101", "41.80", "123.43", "shenyang"),
        CityItem("哈尔滨", "101050101", "45.75", "126.65", "haerbin"),
        CityItem("长春", "101060101", "43.88", "125.32", "changchun"),
        CityItem("石家庄", "101090101", "38.04", "114.51", "shijiazhuang"),
        CityItem("昆明", "101290101", "25.04", "102.71", "kunming"),
        CityItem("贵阳", "101260101", "26.58", "106.71", "guiyang"),
        CityItem("南宁", "101300101", "22.82", "108.32", "nanning"),
        CityItem("海口", "101310101", "20.04", "110.33", "haikou"),
        CityItem("三亚", "101310201", "18.25", "109.51", "sanya"),
        CityItem("兰州", "101160101", "36.06", "103.83", "lanzhou"),
        CityItem("西宁", "101150101", "36.62", "101.78", "xining"),
        CityItem("银川", "101170101", "38.47", "106.27", "yinchuan"),
        CityItem("呼和浩特", "101080101", "40.84", "111.75", "huhehaote"),
        CityItem("乌鲁木齐", "101130101", "43.83", "87.62", "wulumuqi"),
        CityItem("拉萨", "101140101", "29.65", "91.13", "lasa")
    )

    /**
     * These are separate CityItem instances that duplicate entries of ALL_CITIES_LIST, so a
     * coordinate changed in one list must be changed in the other too.
     */
    val BASE_HOT_CITIES = listOf(
        CityItem("上海", "101020100", "31.23", "121.47", "shanghai"),
        CityItem("北京", "101010100", "39.90", "116.40", "beijing"),
        CityItem("深圳", "101280601", "22.54", "114.05", "shenzhen"),
        CityItem("广州", "101280101", "23.13", "113.26", "guangzhou"),
        CityItem("杭州", "101210101", "30.28", "120.15", "hangzhou"),
        CityItem("成都", "101270101", "30.67", "104.06", "chengdu"),
        CityItem("重庆", "101040100", "29.56", "106.55", "chongqing"),
        CityItem("武汉", "101200101", "30.59", "114.30", "wuhan"),
        CityItem("南京", "101190101", "32.04", "118.78", "nanjing"),
        CityItem("苏州", "101190401", "31.30", "120.58", "suzhou"),
        CityItem("天津", "101030100", "39.12", "117.20", "tianjin"),
        CityItem("长沙", "101250101", "28.19", "112.98", "changsha"),
        CityItem("西安", "101110101", "34.27", "108.95", "xian"),
        CityItem("郑州", "101180101", "34.75", "113.62", "zhengzhou"),
        CityItem("青岛", "101120201", "36.07", "120.38", "qingdao"),
        CityItem("南昌", "101240101", "28.68", "115.89", "nanchang"),
        CityItem("厦门", "101230201", "24.48", "118.08", "xiamen"),
        CityItem("合肥", "101220101", "31.86", "117.28", "hefei")
    )

    /**
     * Rebuilt on every access, which reads MMKV four times through FOLLOW_LOCATION. Callers that
     * keep the returned list will not see later saves.
     */
    val HOT_CITIES: List<CityItem>
        get() = listOf(FOLLOW_LOCATION) + BASE_HOT_CITIES

    val ALL_CITIES: List<CityItem>
        get() = listOf(FOLLOW_LOCATION) + ALL_CITIES_LIST

    /**
     * Tries matching in a fixed order and returns the first hit: the city name, then the region
     * name, then pinyin. Only if all fail does it build an item that is not in any list.
     */
    fun matchCity(cityName: String, regionName: String = "", lat: String = "", lon: String = ""): CityItem {
        var cleanedCity = cityName.trim()
        var cleanedRegion = regionName.trim()
        
        // Each suffix is stripped at most once, in this order, so "合肥市" becomes "合肥" and "蜀山区"
        // becomes "蜀山".
        if (cleanedCity.endsWith("市")) cleanedCity = cleanedCity.removeSuffix("市")
        if (cleanedCity.endsWith("区")) cleanedCity = cleanedCity.removeSuffix("区")
        if (cleanedCity.endsWith("县")) cleanedCity = cleanedCity.removeSuffix("县")
        
        // "安徽省" becomes "安徽", and "北京市" becomes "北京", which then matches the 北京 entry in the
        // region step.
        if (cleanedRegion.endsWith("省")) cleanedRegion = cleanedRegion.removeSuffix("省")
        if (cleanedRegion.endsWith("市")) cleanedRegion = cleanedRegion.removeSuffix("市")
        if (cleanedRegion.endsWith("自治区")) cleanedRegion = cleanedRegion.removeSuffix("自治区")

        // 尝试在我们的内置列表中寻找匹配项
        if (cleanedCity.isNotEmpty()) {
            // find returns the first entry in list order, and prefix matches work in both
            // directions. So "蜀山区" still matches its own entry through the raw cityName
            // comparison, while a one-character name such as "南" matches whichever entry starting
            // with it comes first (南昌).
            ALL_CITIES_LIST.find { it.name == cityName || it.name == cleanedCity || it.name.startsWith(cleanedCity) || cleanedCity.startsWith(it.name) }?.let {
                return it
            }
        }
        
        // 尝试使用省份（regionName）进行匹配
        if (cleanedRegion.isNotEmpty()) {
            // Reached only when the city step found nothing. The same bidirectional prefix rule
            // applies to the cleaned region.
            ALL_CITIES_LIST.find { it.name == cleanedRegion || it.name.startsWith(cleanedRegion) || cleanedRegion.startsWith(it.name) }?.let {
                return it
            }
        }

        // 尝试拼音匹配（cityName 可能是拼音）
        val pinyinQuery = cleanedCity.lowercase()
        val regionPinyinQuery = cleanedRegion.lowercase()
        // Requires an exact pinyin match, ignoring case. An English answer like "Hefei" lowercases
        // to "hefei" and hits 合肥's entry; a partial pinyin does not match.
        ALL_CITIES_LIST.find { 
            (pinyinQuery.isNotEmpty() && it.pinyin.equals(pinyinQuery, ignoreCase = true)) || 
            (regionPinyinQuery.isNotEmpty() && it.pinyin.equals(regionPinyinQuery, ignoreCase = true))
        }?.let {
            return it
        }

        // 显示名称：优先非纯英文的城市名，其次非纯英文的省份名，否则合肥
        val isPureEnCity = cleanedCity.isNotEmpty() && cleanedCity.all { it in 'a'..'z' || it in 'A'..'Z' || it.isWhitespace() }
        // A non-Latin city name wins, then a region that has any non-Latin character, then 合肥. For
        // example, city "Kashgar" with region "新疆" displays "新疆", and an empty region gives 合肥.
        val displayCityName = if (!isPureEnCity && cleanedCity.isNotEmpty()) {
            cleanedCity
        } else {
            val hasNonLatinRegion = cleanedRegion.any { it !in 'a'..'z' && it !in 'A'..'Z' }
            if (hasNonLatinRegion) cleanedRegion else "合肥"
        }

        // 有经纬度时用“经度,纬度”作为查询串，否则使用合肥的编号
        val query = if (lon.isNotEmpty() && lat.isNotEmpty()) "$lon,$lat" else "101220101"

        // The returned item is not in any list and has an empty pinyin. With lat "31.0" and lon
        // "121.0", its locationId is "121.0,31.0". Otherwise it is 合肥's id, and lat and lng are
        // saved empty.
        return CityItem(displayCityName, query, lat, lon, "")
    }

    /**
     * Runs on the IO dispatcher and builds a fresh client on each call. Every endpoint failure or
     * throwable falls through to the next endpoint. If all three fail, the last saved name (or 合肥)
     * is matched again without being saved.
     */
    suspend fun detectNetworkCity(): CityItem = withContext(Dispatchers.IO) {
        val okHttpClient = OkHttpClient.Builder()
            .dns(object : Dns {
                // Puts IPv4 addresses ahead of IPv6 ones so connections try IPv4 first. If the
                // system lookup throws, the exception reaches the surrounding try and that
                // endpoint is skipped.
                override fun lookup(hostname: String): List<InetAddress> {
                    val addresses = Dns.SYSTEM.lookup(hostname)
                    val ipv4 = addresses.filterIsInstance<Inet4Address>()
                    val ipv6 = addresses.filterIsInstance<Inet6Address>()
                    return if (ipv4.isNotEmpty()) ipv4 + ipv6 else addresses
                }
            })
            .connectTimeout(3, TimeUnit.SECONDS)
            .readTimeout(3, TimeUnit.SECONDS)
            .build()

        // 1. 尝试第一级 API：pconline（返回 GBK 编码）
        try {
            // The endpoint URL comes from a string resource, so this step needs the application
            // context to be ready.
            val pconlineJson = BaseApplication.context.getString(R.string.ip_location_pconline_url)
            val req1 = Request.Builder().url(pconlineJson).header("User-Agent", "Mozilla/5.0").build()
            val res1 = okHttpClient.newCall(req1).execute()
            if (res1.isSuccessful) {
                val bytes = res1.body?.bytes()
                if (bytes != null && bytes.isNotEmpty()) {
                    // The bytes are decoded explicitly as GBK, because the default UTF-8 decoding
                    // of String would garble Chinese text in a GBK body.
                    val string = String(bytes, Charset.forName("GBK"))
                    val json = JSONObject(string)
                    val city = json.optString("city").trim()
                    val pro = json.optString("pro").trim()
                    // A result is accepted if it has either a city or a province. No coordinates
                    // are passed, so an unmatched result gets 合肥's id and empty coordinates.
                    if (city.isNotEmpty() || pro.isNotEmpty()) {
                        val matched = matchCity(city, pro)
                        saveNetworkCity(matched)
                        return@withContext matched
                    }
                }
            }
        } catch (e: Throwable) {
        }

        // 2. 尝试第二级备选 API：ip-api.com（附带经纬度信息）
        try {
            val ipApiUrl = BaseApplication.context.getString(R.string.ip_location_ipapi_url)
            val req2 = Request.Builder().url(ipApiUrl).header("User-Agent", "Mozilla/5.0").build()
            val res2 = okHttpClient.newCall(req2).execute()
            if (res2.isSuccessful) {
                val jsonStr = res2.body?.string()
                if (!jsonStr.isNullOrEmpty()) {
                    val json = JSONObject(jsonStr)
                    // This endpoint reports success through a "status" string rather than through
                    // the HTTP code.
                    if (json.optString("status") == "success") {
                        val city = json.optString("city").trim()
                        val region = json.optString("regionName").trim()
                        // A missing coordinate becomes "0.0", which is non-empty. So on this path
                        // matchCity always builds a "lon,lat" id, even "0.0,0.0".
                        val lat = json.optDouble("lat", 0.0).toString()
                        val lon = json.optDouble("lon", 0.0).toString()
                        val matched = matchCity(city, region, lat, lon)
                        saveNetworkCity(matched)
                        return@withContext matched
                    }
                }
            }
        } catch (e: Throwable) {
        }

        // 3. 尝试第三级备选 API：ipwhois.app
        try {
            val whoisUrl = BaseApplication.context.getString(R.string.ip_location_ipwhois_url)
            val req3 = Request.Builder().url(whoisUrl).header("User-Agent", "Mozilla/5.0").build()
            val res3 = okHttpClient.newCall(req3).execute()
            if (res3.isSuccessful) {
                val jsonStr = res3.body?.string()
                if (!jsonStr.isNullOrEmpty()) {
                    val json = JSONObject(jsonStr)
                    // This endpoint reports success through a boolean "success" flag, and a
                    // missing flag counts as failure.
                    if (json.optBoolean("success", false)) {
                        val city = json.optString("city").trim()
                        val region = json.optString("region").trim()
                        val lat = json.optDouble("latitude", 0.0).toString()
                        val lon = json.optDouble("longitude", 0.0).toString()
                        val matched = matchCity(city, region, lat, lon)
                        saveNetworkCity(matched)
                        return@withContext matched
                    }
                }
            }
        } catch (e: Throwable) {
        }

        // 4. 所有接口都失败时，用上一次本地记录（或合肥兜底）进行匹配
        matchCity(getNetworkCityName())
    }

    // 搜索过滤城市
    fun searchCities(keyword: String): List<CityItem> {
        // An empty or whitespace-only keyword returns HOT_CITIES instead of filtering.
        val query = keyword.trim().lowercase()
        if (query.isEmpty()) return HOT_CITIES
        // The follow-location item is included, so typing "gen" matches it through its pinyin
        // "gensuidinwei".
        return ALL_CITIES.filter { city ->
            city.name.contains(query, ignoreCase = true) || city.pinyin.contains(query, ignoreCase = true)
        }
    }

    // 根据名称查找具体城市对象
    fun findCityByName(name: String): CityItem? {
        // Any name containing "定位" returns the follow-location item.
        if (name == "跟随定位" || name.contains("定位")) return FOLLOW_LOCATION
        // FOLLOW_LOCATION comes first in ALL_CITIES and matches in both directions. So "合肥"
        // returns the follow item when it holds "合肥市", and an empty name always returns it.
        return ALL_CITIES.find { it.name == name || it.name.contains(name) || name.contains(it.name) }
    }
}
