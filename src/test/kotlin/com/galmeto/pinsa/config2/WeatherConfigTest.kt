package com.galmeto.pinsa.config2

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.galmeto.pinsa.R
import com.galmeto.pinsa.ui.widget.config.activities.WeatherConfigActivity
import com.galmeto.pinsa.ui.widget.config.activities.WeatherDetailActivity
import com.galmeto.pinsa.ui.widget.config.dialog.CitySelectDialog
import com.galmeto.pinsa.widget.PartialUpdateShadow
import com.galmeto.pinsa.widget.data.CityRepository
import com.galmeto.pinsa.widget.engine.WidgetConfigStore
import com.galmeto.pinsa.widget.engine.WidgetSizeType.SIZE_2X2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The weather screen: the city by IP location through the server replacement, or picked; its weather on the widget. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PartialUpdateShadow::class])
class WeatherConfigTest : ConfigScreenSupport() {

    @Test
    fun followedOrPickedCityHasTheServersWeatherDrawnOnTheWidget() {
        bindSlot(501, SIZE_2X2)
        var screen = open(WeatherConfigActivity::class.java, "weather", SIZE_2X2, 501)
        // loopback is 杭州 to the server; its air station names the district
        waitFor { textOf(preview(screen), R.id.tv_weather_city) == "西湖区" }
        assertEquals("杭州市", textOf(screen.window.decorView, R.id.tv_current_city_name))
        assertEquals("杭州" to "101210101", CityRepository.getNetworkCityName() to CityRepository.networkLocationId)
        save(screen)
        assertEquals("101210101", WidgetConfigStore.getConfig(501)!!.getExtra("extra_weather_location_id"))
        assertEquals("西湖区", text(501, R.id.tv_weather_city))
        assertEquals("H:30°C   L:21°C", text(501, R.id.tv_weather_range))

        // the same widget again: a city found by its pinyin in the list, then fixed
        screen = open(WeatherConfigActivity::class.java, "weather", SIZE_2X2, 501)
        click(screen, R.id.ll_row_weather_city)
        val picker = dialog(screen, CitySelectDialog::class.java)
        picker.requireViewById<EditText>(R.id.et_city_search).setText("hefei")
        rows(picker, R.id.rv_search_results).single().performClick()
        waitFor { textOf(preview(screen), R.id.tv_weather_city) == "合肥" && textOf(preview(screen), R.id.tv_weather_range) == "H:31°C   L:25°C" }
        save(screen)
        assertEquals("false", WidgetConfigStore.getConfig(501)!!.getExtra("extra_weather_is_follow_location"))
        assertEquals("合肥", text(501, R.id.tv_weather_city))
        assertEquals("H:31°C   L:25°C", text(501, R.id.tv_weather_range))

        // a city list open when the screen is recreated closes with it, as a pick there would reach no one
        val again = Robolectric.buildActivity(WeatherConfigActivity::class.java, screen.intent).setup()
        click(again.get(), R.id.ll_row_weather_city)
        dialog(again.get(), CitySelectDialog::class.java)
        val recreated = again.recreate().get()
        idle()
        assertEquals(listOf<Any>(), recreated.supportFragmentManager.fragments.filterIsInstance<CitySelectDialog>())
    }

    @Test
    fun detailScreenShowsHourlyDailyAndIndexRows() {
        val screen = open(WeatherConfigActivity::class.java, "weather", SIZE_2X2, 502)
        waitFor { textOf(screen.window.decorView, R.id.tv_current_city_name) == "杭州市" }
        click(screen, R.id.ll_row_weather_detail)
        val detail = follow(screen, WeatherDetailActivity::class.java).window.decorView
        fun count(id: Int) = detail.requireViewById<RecyclerView>(id).adapter!!.itemCount
        // the cache (or defaults) first, then the fetch, under the name the screen was given
        waitFor { textOf(detail, R.id.tv_city_name) == "杭州市" && count(R.id.rv_hourly_forecast) == 24 }
        assertEquals(7, count(R.id.rv_daily_forecast))
        val today = rows(detail, R.id.rv_daily_forecast).first()
        assertEquals(listOf("今天", "多云", "21°", "30°"),
            listOf(R.id.tv_daily_day, R.id.tv_daily_text, R.id.tv_daily_min, R.id.tv_daily_max).map { textOf(today, it) })
        assertEquals("现在", textOf(rows(detail, R.id.rv_hourly_forecast).first(), R.id.tv_hourly_time))
        // the file's indices: UV 5, clothing 3, sport 1, type 16
        assertEquals(listOf("强", "炎热", "较适宜", "中等"),
            listOf(R.id.tv_uv_val, R.id.tv_clothing_val, R.id.tv_sport_val, R.id.tv_sun_val).map { textOf(detail, it) })
    }
}
