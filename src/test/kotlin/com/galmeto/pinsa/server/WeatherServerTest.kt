package com.galmeto.pinsa.server

import com.galmeto.pinsa.net.SelfRetrofitManager
import com.talrator.common.base.BaseApplication
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The hefengAggregate weather calls through SelfApi, answered by the local server. */
@RunWith(RobolectricTestRunner::class)
class WeatherServerTest {

    private val api get() = SelfRetrofitManager.selfApi

    @Before
    fun setUp() {
        BaseApplication.context = RuntimeEnvironment.getApplication()
        LocalServer.start()
    }

    @Test
    fun forecastsAreCutToTheDaysHoursAndTypesAsked() = runBlocking {
        val daily = api.getWeatherEveryDay("101220101", "3d").data!!.daily!!
        assertEquals(listOf("多云", "中雨", "雷阵雨"), daily.map { it.textDay })
        val hourly = api.getWeatherHourly("101220101", "24h").data!!.hourly!!
        assertEquals(24, hourly.size)
        // hour after hour from the next one: "2024-05-01T13:00+08:00"
        val hours = hourly.map { it.fxTime!!.substring(11, 13).toInt() }
        assertEquals(hours.indices.map { (hours[0] + it) % 24 }, hours)
        val indices = api.getIndices("101220101", "1d", "1,3,5,16").data!!.daily!!
        assertEquals(listOf("1", "3", "5", "16"), indices.map { it.type })
    }

    @Test
    fun coordinatesFindTheNearestLocationAndUnknownPlacesAreRefused() = runBlocking {
        // a "lon,lat" location and air-quality coordinates a little off the city's own
        assertEquals(api.getWeatherEveryDay("101220101", "7d").data!!.daily!!.map { it.tempMax },
            api.getWeatherEveryDay("117.23,31.82", "7d").data!!.daily!!.map { it.tempMax })
        assertEquals("蜀山区监测站", api.getAirNow("31.82", "117.23").data!!.stations!!.first().name)
        assertEquals(404, api.getWeatherEveryDay("999", "3d").code)
        assertEquals(404, api.getAirNow("0", "0").code)
    }
}
