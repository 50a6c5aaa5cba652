/*
 * Shows the current weather, hourly and daily forecasts and four lifestyle indices for one
 * location. The location comes from the launch intent, or the network city by default. initView
 * resolves the location and sets up two list adapters with empty data. initData then binds cached
 * weather at once and binds freshly fetched weather once the coroutine finishes, so the screen is
 * filled twice. bindWeatherData needs the adapters from initView, so it must not run before
 * initView.
 */
package com.galmeto.pinsa.ui.widget.config.activities

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galmeto.pinsa.databinding.ActivityWeatherDetailBinding
import com.galmeto.pinsa.databinding.ItemWeatherDailyBinding
import com.galmeto.pinsa.databinding.ItemWeatherHourlyBinding
import com.galmeto.pinsa.ui.widget.config.WidgetConfigVM
import com.galmeto.pinsa.widget.data.CityRepository
import com.galmeto.pinsa.widget.data.WeatherDailyItem
import com.galmeto.pinsa.widget.data.WeatherDataManager
import com.galmeto.pinsa.widget.data.WeatherHourlyItem
import com.galmeto.pinsa.widget.data.WeatherUIData
import com.talrator.common.base.BaseActivity
import kotlinx.coroutines.launch

/**
 * 天气详情页
 */
class WeatherDetailActivity : BaseActivity<ActivityWeatherDetailBinding, WidgetConfigVM>() {

    /**
     * These initial values are overwritten in initView, which uses the intent extras and falls
     * back to the same defaults.
     */
    private var cityName: String = CityRepository.getNetworkCityName(true)
    private var locationId: String = CityRepository.networkLocationId
    private lateinit var hourlyAdapter: HourlyForecastAdapter
    private lateinit var dailyAdapter: DailyForecastAdapter

    companion object {
        const val EXTRA_CITY_NAME = "extra_weather_city_name"
        const val EXTRA_LOCATION_ID = "extra_weather_location_id"

        /**
         * 带参数启动天气详情页
         */
        fun start(context: Context, cityName: String, locationId: String) {
            // Only the city name and location id are passed. The receiving screen reads them back
            // in initView under the same keys.
            val intent = Intent(context, WeatherDetailActivity::class.java)
            intent.putExtra(EXTRA_CITY_NAME, cityName)
            intent.putExtra(EXTRA_LOCATION_ID, locationId)
            context.startActivity(intent)
        }
    }

    override fun initView() {
        super.initView()
        // 读取 Intent 额外传入的参数，找不到则默认使用网络城市
        val defName = CityRepository.getNetworkCityName(true)
        val defId = CityRepository.networkLocationId

        // A missing extra falls back to the network city, so a launch without start() still shows
        // weather.
        cityName = intent.getStringExtra(EXTRA_CITY_NAME) ?: defName
        locationId = intent.getStringExtra(EXTRA_LOCATION_ID) ?: defId

        // 返回
        binding.ivBack.setOnClickListener { finish() }

        // 隐藏底部栏
        binding.flBottomBar.visibility = View.GONE

        // 初始化逐小时预报 RecyclerView
        hourlyAdapter = HourlyForecastAdapter(emptyList())
        // The hourly list scrolls horizontally and the daily list uses the default vertical
        // layout. Both start empty until initData binds data.
        binding.rvHourlyForecast.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvHourlyForecast.adapter = hourlyAdapter

        // 初始化每日预报 RecyclerView
        dailyAdapter = DailyForecastAdapter(emptyList())
        binding.rvDailyForecast.layoutManager = LinearLayoutManager(this)
        binding.rvDailyForecast.adapter = dailyAdapter
    }

    override fun initData() {
        // 1. 首先读取缓存，并无缝填充，避免屏幕空白
        val cachedData = WeatherDataManager.getCachedWeather(locationId, cityName)
        // The cached data is bound synchronously, so the screen has content while the network
        // request runs.
        bindWeatherData(cachedData)

        // 2. 通过协程拉取最新天气
        lifecycleScope.launch {
            // lifecycleScope cancels this coroutine when the activity is destroyed, so the second
            // bind cannot reach a destroyed screen.
            val freshData = WeatherDataManager.fetchWeather(locationId, cityName)
            bindWeatherData(freshData)
        }
    }

    private fun bindWeatherData(data: WeatherUIData) {
        // 实时天气温度
        binding.tvCityName.text = data.cityName
        binding.tvCurrentTemp.text = "${data.currentTemp}°"
        binding.ivWeatherIcon.setImageResource(data.weatherIconRes)
        binding.tvConditionAndRange.text = "${data.weatherText} ${data.tempMin}/${data.tempMax}°"

        // 填充逐小时预报
        hourlyAdapter.updateData(data.hourlyList)

        // 填充每日预报
        dailyAdapter.updateData(data.dailyList)

        // 填充生活指数，缺失时使用默认文案
        val uvVal = data.indicesList.find { it.name.contains("紫外线") }?.value ?: "较强"
        // Each index is the first entry whose name contains the keyword (UV, clothing, exercise,
        // sun protection). If none matches, a fixed default text is shown instead of leaving the
        // view blank.
        val clothingVal = data.indicesList.find { it.name.contains("穿衣") }?.value ?: "短袖"
        val sportVal = data.indicesList.find { it.name.contains("运动") }?.value ?: "短时为宜"
        val sunVal = data.indicesList.find { it.name.contains("防晒") }?.value ?: "加强防晒"

        binding.tvUvVal.text = uvVal
        binding.tvClothingVal.text = clothingVal
        binding.tvSportVal.text = sportVal
        binding.tvSunVal.text = sunVal
    }

    // --- 逐小时预报 RecyclerView Adapter ---
    private class HourlyForecastAdapter(private var list: List<WeatherHourlyItem>) :
        RecyclerView.Adapter<HourlyForecastAdapter.ViewHolder>() {

        fun updateData(newList: List<WeatherHourlyItem>) {
            // The list reference is replaced, not merged. notifyDataSetChanged then rebinds every
            // row, which is simple because the whole forecast is swapped at once.
            list = newList
            notifyDataSetChanged()
        }

        class ViewHolder(val binding: ItemWeatherHourlyBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val v = ItemWeatherHourlyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ViewHolder(v)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The position always comes from the current list, whose size getItemCount reports, so
            // it stays within bounds after updateData.
            val item = list[position]
            holder.binding.tvHourlyTime.text = item.timeText
            holder.binding.ivHourlyIcon.setImageResource(item.iconRes)
            holder.binding.tvHourlyTemp.text = item.tempText
        }

        override fun getItemCount(): Int = list.size
    }

    // --- 每日预报 RecyclerView Adapter ---
    private class DailyForecastAdapter(private var list: List<WeatherDailyItem>) :
        RecyclerView.Adapter<DailyForecastAdapter.ViewHolder>() {

        fun updateData(newList: List<WeatherDailyItem>) {
            // Same full replacement as the hourly adapter: each bind swaps the whole daily
            // forecast.
            list = newList
            notifyDataSetChanged()
        }

        class ViewHolder(val binding: ItemWeatherDailyBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val v = ItemWeatherDailyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ViewHolder(v)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = list[position]
            holder.binding.tvDailyDay.text = item.dayName
            holder.binding.ivDailyIcon.setImageResource(item.iconRes)
            holder.binding.tvDailyText.text = item.text
            // The minimum and maximum temperatures are used as text exactly as given by the item,
            // with no unit added here, unlike the header temperature.
            holder.binding.tvDailyMin.text = item.tempMin
            holder.binding.tvDailyMax.text = item.tempMax
        }

        override fun getItemCount(): Int = list.size
    }
}
