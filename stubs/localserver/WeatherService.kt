package localserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import localserver.LocalServer.Call
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

/**
 * Stands in for the maker's hefengAggregate service, which relays QWeather (和风天气): the
 * weather/daily, weather/hourly, weather/timeMachine, indices, air/now, air/hourly, air/daily and
 * current/weatheralert calls of SelfApi, answered in QWeather's response shapes.
 *
 * Data: weather/locations.json (id, name, lat, lon of each location it knows), weather/<id>.json
 * (daily, hourly by hour of day, indices by day and type, history by days ago) and
 * air/<lat>,<lon>.json (air now / hourly / daily and the weather alerts at those coordinates).
 * Dates and times are laid from today on in the locations' zone (+08:00).
 */
internal object WeatherService {

    private val zone = ZoneOffset.ofHours(8)
    private val minute = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mmxxx")

    /**
     * Every route answers from fixed data files, so each forecast carries the same values every
     * day with only its dates and times moved to today onward, unlike QWeather, whose forecasts
     * are live.
     */
    fun register(routes: MutableMap<String, (Call) -> Unit>) {
        routes["hefengAggregate/weather/daily"] = ::daily
        routes["hefengAggregate/weather/hourly"] = ::hourly
        routes["hefengAggregate/weather/timeMachine"] = ::timeMachine
        routes["hefengAggregate/indices"] = ::indices
        routes["hefengAggregate/air/now"] = { c -> air(c) { it["now"].asJsonObject.deepCopy() } }
        routes["hefengAggregate/air/hourly"] = { c -> air(c) { timed(it, "hourly", "hours") } }
        routes["hefengAggregate/air/daily"] = { c -> air(c) { timed(it, "daily", "days") } }
        routes["hefengAggregate/current/weatheralert"] = ::alerts
    }

    private fun now() = LocalDateTime.now(zone)

    private fun locations() = LocalServer.dataJson("weather/locations.json")!!.asJsonArray.map { it.asJsonObject }

    /**
     * The location an id or a "lon,lat" pair names: the id's own entry, or the nearest known one
     * within half a degree of the coordinates.
     */
    private fun locate(location: String): JsonObject? {
        locations().firstOrNull { it["id"].asString == location }?.let { return it }
        val parts = location.split(',').mapNotNull { it.trim().toDoubleOrNull() }
        return if (parts.size == 2) nearest(lat = parts[1], lon = parts[0]) else null
    }

    /**
     * A point farther than half a degree in latitude or longitude from every known location gets
     * no data here, whereas QWeather answers any coordinates it covers.
     */
    private fun nearest(lat: Double, lon: Double): JsonObject? = locations()
        .map { it to maxOf(Math.abs(it["lat"].asDouble - lat), Math.abs(it["lon"].asDouble - lon)) }
        .filter { it.second <= 0.5 }.minByOrNull { it.second }?.first

    /** The weather data file of the location sent, or null after answering the fault. */
    private fun weatherOf(call: Call): JsonObject? {
        val loc = locate(call.param("location"))
            ?: return null.also { call.fail(LocalServer.NOT_FOUND, "未找到该地点：${call.param("location")}") }
        return LocalServer.dataJson("weather/${loc["id"].asString}.json")!!.asJsonObject
    }

    /** "7d" / "24h" / "3" as a count, or null after answering the fault. */
    private fun count(call: Call, key: String, unit: Char): Int? =
        call.param(key).removeSuffix(unit.toString()).toIntOrNull()?.takeIf { it > 0 }
            ?: null.also { call.fail(LocalServer.BAD_REQUEST, "$key 无效：${call.param(key)}") }

    private fun answer(call: Call, key: String, list: JsonArray, extra: Map<String, Any> = emptyMap()) {
        val out = JsonObject()
        out.addProperty("code", "200")
        out.addProperty("updateTime", now().truncatedTo(ChronoUnit.MINUTES).atOffset(zone).format(minute))
        out.add(key, list)
        extra.forEach { (k, v) -> out.add(k, LocalServer.gson.toJsonTree(v)) }
        call.ok(out)
    }

    private fun daily(call: Call) {
        val data = weatherOf(call) ?: return
        // Any positive count is accepted, "5" as well as "5d", and take caps it at the entries the
        // file holds, whereas QWeather takes only its fixed spans such as 3d or 7d.
        val days = count(call, "days", 'd') ?: return
        val today = now().toLocalDate()
        val list = JsonArray()
        data["daily"].asJsonArray.take(days).forEachIndexed { i, d ->
            list.add(d.asJsonObject.deepCopy().apply { addProperty("fxDate", today.plusDays(i.toLong()).toString()) })
        }
        answer(call, "daily", list)
    }

    /** The hours after the current one, taken from the file's entry for each hour of the day. */
    private fun hourly(call: Call) {
        val data = weatherOf(call) ?: return
        val hours = count(call, "hours", 'h') ?: return
        val byHour = data["hourly"].asJsonArray.map { it.asJsonObject }.associateBy { it["hour"].asInt }
        val start = now().truncatedTo(ChronoUnit.HOURS).plusHours(1)
        val list = JsonArray()
        // Entries are keyed by hour of day, so at most 24 come back even for 72h or 168h, which
        // QWeather fills in full, and an hour missing from the file is skipped.
        for (i in 0 until minOf(hours, byHour.size)) {
            val at = start.plusHours(i.toLong())
            val h = byHour[at.hour]?.deepCopy() ?: continue
            h.remove("hour")
            h.addProperty("fxTime", at.atOffset(zone).format(minute))
            list.add(h)
        }
        answer(call, "hourly", list)
    }

    /** type is a comma-separated list of index types ("0" for all); days "1d" or "3d". */
    private fun indices(call: Call) {
        val data = weatherOf(call) ?: return
        val days = count(call, "days", 'd') ?: return
        val types = call.param("type").split(',').map { it.trim() }.filter { it.isNotEmpty() }
        if (types.isEmpty()) return call.fail(LocalServer.BAD_REQUEST, "type 不能为空")
        val today = now().toLocalDate()
        val list = JsonArray()
        data["indices"].asJsonArray.map { it.asJsonObject }
            .filter { it["day"].asInt < days && ("0" in types || it["type"].asString in types) }
            .sortedBy { it["day"].asInt }
            .forEach { idx ->
                list.add(idx.deepCopy().apply {
                    addProperty("date", today.plusDays(remove("day").asLong).toString())
                })
            }
        answer(call, "daily", list)
    }

    /** A past day's weather; date is yyyyMMdd. */
    private fun timeMachine(call: Call) {
        val data = weatherOf(call) ?: return
        val date = runCatching { LocalDate.parse(call.param("date"), DateTimeFormatter.BASIC_ISO_DATE) }.getOrNull()
            ?: return call.fail(LocalServer.BAD_REQUEST, "date 无效：${call.param("date")}")
        val ago = ChronoUnit.DAYS.between(date, now().toLocalDate())
        val day = data["history"].asJsonArray.map { it.asJsonObject }.firstOrNull { it["daysAgo"].asLong == ago }
            ?: return call.fail(LocalServer.NOT_FOUND, "无该日期的历史数据：${call.param("date")}")
        val hourly = JsonArray()
        day["weatherHourly"].asJsonArray.forEach { h ->
            hourly.add(h.asJsonObject.deepCopy().apply {
                addProperty("time", date.atTime(remove("hour").asInt, 0).atOffset(zone).format(minute))
            })
        }
        val daily = day["weatherDaily"].asJsonObject.deepCopy().apply { addProperty("date", date.toString()) }
        answer(call, "weatherHourly", hourly, mapOf("weatherDaily" to daily))
    }

    /** The air / alert data file nearest the coordinates sent, or null after answering the fault. */
    private fun airOf(call: Call): JsonObject? {
        val lat = call.param("latitude").toDoubleOrNull()
        val lon = call.param("longitude").toDoubleOrNull()
        val loc = if (lat == null || lon == null) null else nearest(lat, lon)
        if (loc == null) {
            call.fail(LocalServer.NOT_FOUND, "该坐标无数据：${call.param("latitude")},${call.param("longitude")}")
            return null
        }
        return LocalServer.dataJson("air/${loc["lat"].asString},${loc["lon"].asString}.json")!!.asJsonObject
    }

    private fun air(call: Call, part: (JsonObject) -> JsonObject) {
        val data = airOf(call) ?: return
        call.ok(part(data).apply { add("metadata", JsonObject().apply { addProperty("tag", tag(data)) }) })
    }

    /** Hourly forecasts from the next hour on, daily ones from today on. */
    private fun timed(data: JsonObject, key: String, outKey: String): JsonObject {
        val list = JsonArray()
        val hourStart = now().truncatedTo(ChronoUnit.HOURS).plusHours(1)
        val dayStart = now().toLocalDate().atStartOfDay()
        data[key].asJsonArray.forEachIndexed { i, e ->
            list.add(e.asJsonObject.deepCopy().apply {
                if (key == "hourly") {
                    addProperty("forecastTime", hourStart.plusHours(i.toLong()).atOffset(zone).format(minute))
                } else {
                    addProperty("forecastStartTime", dayStart.plusDays(i.toLong()).atOffset(zone).format(minute))
                    addProperty("forecastEndTime", dayStart.plusDays(i + 1L).atOffset(zone).format(minute))
                }
            })
        }
        return JsonObject().apply { add(outKey, list) }
    }

    /** Alerts in force: issued at the start of today, each lasting its validHours. */
    private fun alerts(call: Call) {
        val data = airOf(call) ?: return
        val issued = now().toLocalDate().atStartOfDay()
        val list = JsonArray()
        data["alerts"].asJsonArray.forEach { a ->
            list.add(a.asJsonObject.deepCopy().apply {
                val end = issued.plusHours(remove("validHours").asLong)
                listOf("issuedTime", "effectiveTime", "onsetTime").forEach { addProperty(it, issued.atOffset(zone).format(minute)) }
                addProperty("expireTime", end.atOffset(zone).format(minute))
            })
        }
        call.ok(JsonObject().apply {
            add("metadata", JsonObject().apply {
                addProperty("tag", tag(data))
                addProperty("zeroResult", list.size() == 0)
            })
            add("alerts", list)
        })
    }

    private fun tag(data: JsonObject) = Integer.toHexString(data.hashCode())
}
