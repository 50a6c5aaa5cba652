/*
 * Configures a weather home-screen widget: the user picks a city or follows the network-detected
 * location and sees a live preview in 2x2 or 4x2 form. The choice lives in selectedCityName and
 * selectedLocationId and is mirrored into currentConfig extras. Those extras are read back by
 * updatePreviewFromConfig and written out by collectCustomOptions. Each preview redraw shows
 * whatever WeatherDataManager has cached, so a redraw follows each fetchWeather call. A fetch
 * happens on startup in initData and again after each city change.
 */
package com.galmeto.pinsa.ui.widget.config.activities

import android.graphics.Color
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.galmeto.pinsa.databinding.LayoutWeatherConfigCustomOptionsBinding
import com.galmeto.pinsa.databinding.WidgetWeather2x2Binding
import com.galmeto.pinsa.databinding.WidgetWeather4x2Binding
import com.galmeto.pinsa.theme.AppThemeManager
import com.galmeto.pinsa.ui.widget.config.BaseWidgetConfigActivity
import com.galmeto.pinsa.ui.widget.config.dialog.CitySelectDialog
import com.galmeto.pinsa.ui.widget.config.dialog.IncenseGalleryDialog
import com.galmeto.pinsa.widget.data.CityRepository
import com.galmeto.pinsa.widget.data.WeatherDataManager
import com.galmeto.pinsa.widget.engine.WidgetConfigEntity
import com.galmeto.pinsa.widget.engine.WidgetConfigStore
import com.galmeto.pinsa.widget.engine.WidgetSizeType
import com.talrator.common.ext.onClick
import kotlinx.coroutines.launch

class WeatherConfigActivity : BaseWidgetConfigActivity() {

    /**
     * Holds either a real city name or the default label that stands for following the detected
     * location; several methods compare against that label to decide which mode is active.
     */
    private var selectedCityName = "跟随定位"
    /**
     * Read when the activity is constructed, before detectNetworkCity has run, so the value can be
     * stale until initData replaces it.
     */
    private var selectedLocationId = CityRepository.networkLocationId

    private var customOptionsBinding: LayoutWeatherConfigCustomOptionsBinding? = null

    override fun getDefaultWidgetType(): String = "weather"
    override fun getPageTitle(): String = "天气"
    override fun shouldShowGalleryOption(): Boolean = false
    /**
     * The 4x2 preview is a 2:1 card of 300 by 150 dp; every other size gets a 160 dp square.
     */
    override fun getPreviewSizeDp(): Pair<Int, Int> {
        return if (sizeType == WidgetSizeType.SIZE_4X2) 300 to 150
        else 160 to 160
    }

    companion object {
        // 默认深色背景
        const val DEFAULT_DARK_BG = 0xFF1F1F1F.toInt()

        // 预设底色
        val PRESET_COLORS = listOf(
            0xFF000000.toInt(), // 纯黑
            0xFF8B5CF6.toInt(), // 紫色
            0xFFF59E0B.toInt(), // 琥珀色
            0xFFDC2626.toInt(), // 红色
            0xFF0EA5E9.toInt()  // 天蓝色
        )
    }

    override val presetColors: List<Int> = PRESET_COLORS

    /**
     * Hides the alpha controls, and makes the no-palette button pick the dark default rather than
     * clearing the background.
     */
    override fun initView() {
        super.initView()

        binding.tvBgTitle.text = "背景"
        binding.llAlphaSection.visibility = View.GONE

        binding.btnPaletteNone.onClick {
            selectColor(DEFAULT_DARK_BG)
        }

        // 预览卡片的统一点击缩放反馈
        val previewClick = View.OnClickListener { view ->
            view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            // Shrinks the card to 96% over 100 ms, then restores it over 120 ms once the first
            // animation ends.
            binding.cardPreview.animate()
                .scaleX(0.96f).scaleY(0.96f).setDuration(100)
                .withEndAction {
                    binding.cardPreview.animate().scaleX(1f).scaleY(1f).setDuration(120).start()
                }.start()
            // Redrawing rereads the weather cache, so a tap picks up any fetch that finished since
            // the last redraw.
            updatePreviewFromConfig(currentConfig)
        }
        binding.cardPreview.setOnClickListener(previewClick)
        // The same listener sits on the card and on its content frame, so a tap on either one
        // gives the same feedback.
        binding.flPreviewContent.setOnClickListener(previewClick)

        updateActionButtonText()
    }

    override fun setupCustomOptions(container: ViewGroup) {
        val inflater = LayoutInflater.from(this)
        // The options are attached straight into the container supplied by the base class, so the
        // returned binding is only kept to update the city label.
        customOptionsBinding = LayoutWeatherConfigCustomOptionsBinding.inflate(inflater, container, true)

        val defaultCity = "跟随定位"
        // A missing or empty name falls back to the default label. The follow flag defaults to
        // "true", so a stored name only counts when the flag is explicitly something else. For
        // example, a name "X" with no flag becomes the default label.
        selectedCityName = currentConfig.getExtra("extra_weather_city_name", defaultCity)?.takeIf { it.isNotEmpty() } ?: defaultCity
        if (currentConfig.getExtra("extra_weather_is_follow_location", "true") == "true") {
            selectedCityName = defaultCity
        }

        // An empty or missing id falls back to the network id in the same way.
        selectedLocationId = currentConfig.getExtra("extra_weather_location_id", CityRepository.networkLocationId)?.takeIf { it.isNotEmpty() } ?: CityRepository.networkLocationId

        customOptionsBinding?.tvCurrentCityName?.text = displayCityText

        // 点击天气详情入口 -> 打开天气详情页
        customOptionsBinding?.llRowWeatherDetail?.onClick {
            // When following the location, the current network id is passed rather than
            // selectedLocationId, because the stored id may predate detection.
            WeatherDetailActivity.start(
                this,
                displayCityText,
                if (selectedCityName == defaultCity) CityRepository.networkLocationId else selectedLocationId
            )
        }

        // 点击切换城市入口 -> 弹出城市选择
        customOptionsBinding?.llRowWeatherCity?.onClick {
            // The config flag is checked as well as the name, so following mode holds if either of
            // them says so. The dialog callback rewrites the flag, which lets later opens reflect
            // the last choice.
            val isFollowingZone = selectedCityName == defaultCity || selectedCityName.isEmpty() || currentConfig.getExtra("extra_weather_is_follow_location", "true") == "true"
            val previewName = if (isFollowingZone) CityRepository.getNetworkCityName(true) else selectedCityName

            // The callback writes the new choice into both the fields and currentConfig. This must
            // happen before the fetch, because the preview redraw reads the city from the config
            // extras.
            CitySelectDialog.show(supportFragmentManager, previewName, selectedLocationId, isFollowingZone) { city ->
                selectedCityName = if (city.isFollowLocation) defaultCity else city.name
                selectedLocationId = if (city.isFollowLocation) CityRepository.networkLocationId else city.locationId

                currentConfig.putExtra("extra_weather_city_name", selectedCityName)
                currentConfig.putExtra("extra_weather_location_id", selectedLocationId)
                currentConfig.putExtra("extra_weather_is_follow_location", city.isFollowLocation.toString())

                customOptionsBinding?.tvCurrentCityName?.text = displayCityText

                // In following mode the request uses an empty name with the network id and
                // coordinates. This matches the empty cache name that updatePreviewFromConfig
                // derives from the default label.
                val reqName = if (city.isFollowLocation) "" else city.name
                val reqLocId = if (city.isFollowLocation) CityRepository.networkLocationId else city.locationId
                val reqLat = if (city.isFollowLocation) CityRepository.networkLat else city.lat
                val reqLng = if (city.isFollowLocation) CityRepository.networkLng else city.lng

                // The redraw waits for the fetch to finish inside the coroutine, so the preview
                // shows the newly cached data and not the previous city's.
                lifecycleScope.launch {
                    WeatherDataManager.fetchWeather(reqLocId, reqName, reqLat, reqLng)
                    updatePreviewFromConfig(currentConfig)
                }
            }
        }
    }

    override fun initData() {
        // A background of -1 or fully transparent is swapped for the dark default before the base
        // initialization runs, so that step already sees the replacement.
        if (currentConfig.bgColor == -1 || currentConfig.bgColor == Color.TRANSPARENT) {
            currentConfig.bgColor = DEFAULT_DARK_BG
        }
        super.initData()

        lifecycleScope.launch {
            // The network city is detected first because the networkLocationId, networkLat and
            // networkLng reads below depend on it. While following location, selectedLocationId
            // (read before detection) takes the detected id too, so a save keeps the fetched city.
            CityRepository.detectNetworkCity()
            if (selectedCityName == "跟随定位") selectedLocationId = CityRepository.networkLocationId

            // The label is refreshed only in following mode, because only the network city name
            // can change through detection.
            if (selectedCityName.isEmpty() || selectedCityName == "跟随定位") {
                customOptionsBinding?.tvCurrentCityName?.text = displayCityText
            }

            val reqName = if (selectedCityName == "跟随定位") "" else selectedCityName
            val reqLocId = if (selectedCityName == "跟随定位") CityRepository.networkLocationId else selectedLocationId
            // Coordinates come from a repository lookup by name. When the lookup yields null or
            // blank values, the network coordinates are used instead.
            val dbCityItem = CityRepository.findCityByName(selectedCityName)
            val reqLat = dbCityItem?.lat?.takeIf { it.isNotEmpty() } ?: CityRepository.networkLat
            val reqLng = dbCityItem?.lng?.takeIf { it.isNotEmpty() } ?: CityRepository.networkLng

            WeatherDataManager.fetchWeather(reqLocId, reqName, reqLat, reqLng)
            updatePreviewFromConfig(currentConfig)
        }
    }

    override fun onResume() {
        super.onResume()
        // Rechecked on every resume, so the button text follows widgets added or removed on the
        // desktop while this screen was in the background.
        updateActionButtonText()
    }

    override fun initObserver() {
        super.initObserver()
        AppThemeManager.themeLiveData.observe(this) {
            updatePreviewFromConfig(currentConfig)
        }
    }

    private fun updateActionButtonText() {
        // The button reads as a sync when any active desktop config shares this type and size, or
        // when this appWidgetId itself is active.
        val hasActiveInstances = WidgetConfigStore.findActiveDesktopConfigs(this, widgetType, sizeType).isNotEmpty() ||
                WidgetConfigStore.isAppWidgetActiveOnDesktop(this, appWidgetId)
        binding.btnSaveAndAdd.text = if (hasActiveInstances) "保存并同步到桌面" else "添加到我的组件"
    }

    override fun collectCustomOptions(config: WidgetConfigEntity) {
        super.collectCustomOptions(config)
        // These values come from the fields, not from currentConfig, so whatever the dialog last
        // set is what gets saved.
        config.putExtra("extra_weather_city_name", selectedCityName)
        config.putExtra("extra_weather_location_id", selectedLocationId)

        // 收集时根据城市名重新判定是否跟随定位
        val isFollowLocation = selectedCityName == "跟随定位" || selectedCityName.isEmpty()
        config.putExtra("extra_weather_is_follow_location", isFollowLocation.toString())
    }

    override fun updatePreviewFromConfig(config: WidgetConfigEntity) {
        // Clearing first keeps repeated redraws from stacking preview layouts inside the frame.
        binding.flPreviewContent.removeAllViews()
        val inflater = LayoutInflater.from(this)

        val savedCityName = config.getExtra("extra_weather_city_name", "")
        // The default label maps to an empty name. Together with the location id, this must match
        // the key used when fetching, or the cache lookup misses.
        val cityName = if (savedCityName == "跟随定位") "" else savedCityName
        val locationId = config.getExtra("extra_weather_location_id", CityRepository.networkLocationId)?.takeIf { it.isNotEmpty() } ?: CityRepository.networkLocationId

        val weatherData = WeatherDataManager.getCachedWeather(locationId, cityName)

        // The 4x2 layout adds a range line, a status line and a forecast row, while the 2x2 layout
        // shows only the current conditions.
        if (sizeType == WidgetSizeType.SIZE_4X2) {
            val previewBinding = WidgetWeather4x2Binding.inflate(inflater, binding.flPreviewContent, true)

            previewBinding.tvWeatherTemp.text = "${weatherData.currentTemp}°"
            previewBinding.ivWeatherIcon.setImageResource(weatherData.weatherIconRes)
            previewBinding.tvWeatherRange.text = "最高 ${weatherData.tempMax}°  最低 ${weatherData.tempMin}°"

            if (weatherData.cityName.isNotEmpty()) {
                previewBinding.tvWeatherCity.visibility = View.VISIBLE
                previewBinding.tvWeatherCity.text = weatherData.cityName
            } else {
                previewBinding.tvWeatherCity.visibility = View.GONE
            }

            previewBinding.tvWeatherTimeStatus.text = "${weatherData.updateTimeText}  ${weatherData.weekdayText}  ${weatherData.weatherText}"

            // 预览同样只需要渲染 1-4 进行展示
            val forecasts = weatherData.dailyList.drop(1).take(4)
            if (forecasts.isNotEmpty()) {
                forecasts.getOrNull(0)?.let { previewBinding.ivForecastIcon1.setImageResource(it.iconRes); previewBinding.tvForecastText1.text = it.shortDayText }
                forecasts.getOrNull(1)?.let { previewBinding.ivForecastIcon2.setImageResource(it.iconRes); previewBinding.tvForecastText2.text = it.shortDayText }
                forecasts.getOrNull(2)?.let { previewBinding.ivForecastIcon3.setImageResource(it.iconRes); previewBinding.tvForecastText3.text = it.shortDayText }
                forecasts.getOrNull(3)?.let { previewBinding.ivForecastIcon4.setImageResource(it.iconRes); previewBinding.tvForecastText4.text = it.shortDayText }
            }
        } else {
            val previewBinding = WidgetWeather2x2Binding.inflate(inflater, binding.flPreviewContent, true)
            previewBinding.tvWeatherNow.text = "Now"
            if (weatherData.cityName.isNotEmpty()) {
                previewBinding.tvWeatherCity.visibility = View.VISIBLE
                previewBinding.tvWeatherCity.text = weatherData.cityName
            } else {
                previewBinding.tvWeatherCity.visibility = View.GONE
            }
            previewBinding.ivWeatherIcon.setImageResource(weatherData.weatherIconRes)
            previewBinding.tvWeatherTemp.text = "${weatherData.currentTemp}°C"
            previewBinding.tvWeatherCondition.text = weatherData.weatherText
            previewBinding.tvWeatherRange.text = "H:${weatherData.tempMax}°C   L:${weatherData.tempMin}°C"
        }
    }

    /**
     * Falls back to the network city name whenever no real city is chosen, so the label never
     * shows the default label itself.
     */
    private val displayCityText: String
        get() = if (selectedCityName.isNotEmpty() && selectedCityName != "跟随定位") selectedCityName else CityRepository.getNetworkCityName(true)

    /**
     * Passes the current custom resource id to the dialog and hands the picked image to
     * onGalleryImageSelected.
     */
    override fun showGalleryPicker() {
        IncenseGalleryDialog.show(supportFragmentManager, currentConfig.bgCustomResourceId) { onGalleryImageSelected(it) }
    }
}
