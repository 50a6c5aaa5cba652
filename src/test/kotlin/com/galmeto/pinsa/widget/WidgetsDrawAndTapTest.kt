/*
 * Binds one widget of each type through WidgetTestSupport, with extras in its stored config. It
 * checks the texts, images and resource ids drawn into the host's view, and what a tap does. A
 * knock, play, throw or new answer changes the stored config and redraws; the other types open
 * their config screen. Ids 401 to 415 are distinct so configs do not collide, and types that keep
 * animating are deleted at the end so their drawing stops. Counters shared across tests are read
 * before records are added.
 */
package com.galmeto.pinsa.widget

import android.graphics.Color
import android.media.SoundPool
import android.view.View
import android.widget.TextView
import com.galmeto.pinsa.R
import com.galmeto.pinsa.widget.data.CalendarDataManager
import com.galmeto.pinsa.widget.data.PoopRecordManager
import com.galmeto.pinsa.widget.data.WaterRecordManager
import com.galmeto.pinsa.widget.data.WeatherUIData
import com.galmeto.pinsa.widget.engine.SoundHelper
import com.galmeto.pinsa.widget.engine.WidgetAnimHelper
import com.galmeto.pinsa.widget.engine.WidgetConfigStore
import com.galmeto.pinsa.widget.engine.WidgetSizeType.SIZE_2X2
import com.galmeto.pinsa.widget.engine.WidgetSizeType.SIZE_4X2
import com.galmeto.pinsa.widget.strategy.ClockStrategy
import com.galmeto.pinsa.widget.whitenoise.WhiteNoisePlayerManager
import com.galmeto.pinsa.widget.whitenoise.WhiteNoiseService
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.util.Calendar

/** Each widget type bound with a stored config: drawn with its values, and its tap doing its job. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PartialUpdateShadow::class])
class WidgetsDrawAndTapTest : WidgetTestSupport() {

    @Test
    fun woodenFishKnockAddsMeritPlaysTheSoundAndAnimates() {
        // A merit_count of 41 plus one knock gives 42, stored as text and shown with 次.
        bind(401, "wooden_fish", SIZE_2X2, "muyu_style" to "2", "merit_custom_text" to "功德+8", "merit_count" to "41")
        assertEquals("功德+8", text(401, R.id.tv_title))
        assertEquals("41次", text(401, R.id.tv_merit_count))
        assertTrue(imageDescription(401, R.id.iv_muyu).contains("icon_muyu_2"))

        tap(401, R.id.fl_muyu_container)
        assertEquals("42", WidgetConfigStore.getConfig(401)!!.getExtra("merit_count"))
        assertEquals("42次", text(401, R.id.tv_merit_count))
        // SoundHelper keeps its SoundPool in a private field, read by reflection to reach its
        // shadow. The sound is marked loaded before the check for whether it was played.
        val pool = SoundHelper::class.java.getDeclaredField("soundPool").apply { isAccessible = true }.get(SoundHelper) as SoundPool
        shadowOf(pool).notifyResourceLoaded(R.raw.sound_muyu_classic, true)
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.sound_muyu_classic))
        // The merit title floats up and fades over the knock frames, then rests again.
        idle(100)
        val title = host.getViewFor(401).findViewById<TextView>(R.id.tv_title)!!
        assertTrue(Color.alpha(title.currentTextColor) < 255 && title.paddingBottom > 0)
        idle(1000)
        assertEquals(Color.WHITE to 0, title.currentTextColor to title.paddingBottom)
    }

    @Test
    fun whiteNoiseButtonsDriveTheForegroundServiceThatLoopsTheTrack() {
        bind(402, "white_noise", SIZE_2X2, "noise_style" to "2", "noise_sound" to "3")
        // Before any tap, the background is style 2's pause image.
        assertEquals(R.mipmap.icon_white_noise_style_2_pause, shadowOf(image(402, R.id.iv_widget_bg).drawable).createdFromResId)

        tap(402, R.id.btn_play_pause)
        // The tap only starts the service with ACTION_PLAY and the stored index 3. The test then
        // creates that service itself from the recorded intent.
        val play = shadowOf(app).nextStartedService
        assertEquals(WhiteNoiseService.ACTION_PLAY, play.action)
        assertEquals(3, play.getIntExtra(WhiteNoiseService.EXTRA_SOUND_INDEX, 0))
        assertEquals(R.mipmap.icon_white_noise_style_2_playing, shadowOf(image(402, R.id.iv_widget_bg).drawable).createdFromResId)
        // Every media source reports a 300 ms duration and no preparation delay, so the player can
        // start inside the service.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(300, 0) }
        val service = Robolectric.buildService(WhiteNoiseService::class.java, play).create().startCommand(0, 1)
        assertTrue(WhiteNoisePlayerManager.isPlaying)
        assertEquals(3, WhiteNoisePlayerManager.currentSoundIndex)

        tap(402, R.id.btn_next)
        assertEquals("4", WidgetConfigStore.getConfig(402)!!.getExtra("noise_sound"))
        // Later intents go to the same service instance, so its player state carries over. The
        // next button stored 4, and the service switches to index 4.
        service.withIntent(shadowOf(app).nextStartedService).startCommand(0, 2)
        assertEquals(4, WhiteNoisePlayerManager.currentSoundIndex)
        tap(402, R.id.btn_vol_down)
        val volume = shadowOf(app).nextStartedService
        assertEquals(WhiteNoiseService.ACTION_SET_VOLUME, volume.action)
        // One volume-down step is 0.1 below the default volume, compared within 1e-4.
        assertEquals(WhiteNoisePlayerManager.DEFAULT_VOLUME - 0.1f, volume.getFloatExtra(WhiteNoiseService.EXTRA_VOLUME, 0f), 1e-4f)
        tap(402, R.id.btn_play_pause)
        // The second play-pause tap's intent, once delivered to the service, stops playback.
        service.withIntent(shadowOf(app).nextStartedService).startCommand(0, 3)
        assertTrue(!WhiteNoisePlayerManager.isPlaying)
    }

    @Test
    fun holyCupThrowDrawsAResultUnlikeTheLast() {
        bind(403, "holy_cup", SIZE_4X2, "holy_cup_result_type" to "0")
        assertEquals("圣杯", text(403, R.id.tv_cup_title))
        assertEquals("OK", text(403, R.id.tv_result_main))

        // A throw picks a result other than the stored "0". After the animation ends, the title
        // follows the result: "1" gives 笑杯, anything else 阴杯.
        tap(403, R.id.fl_cup_container)
        val result = WidgetConfigStore.getConfig(403)!!.getExtra("holy_cup_result_type")
        assertNotEquals("0", result)
        // waitFor polls in real time until WidgetAnimHelper reports the animation for 403 is over.
        waitFor { !WidgetAnimHelper.isAnimationRunning(403) }
        assertEquals(if (result == "1") "笑杯" else "阴杯", text(403, R.id.tv_cup_title))
    }

    @Test
    fun answerBookTapFadesInANewAnswer() {
        bind(404, "answer_book", SIZE_4X2, "current_answer" to "是的")
        assertEquals("是的", text(404, R.id.tv_answer_book_title))

        // The new answer is stored at once. 4000 ms of looper time lets the fade finish, after
        // which the title shows the answer fully opaque (alpha 255).
        tap(404, R.id.fl_answer_container)
        val answer = WidgetConfigStore.getConfig(404)!!.getExtra("current_answer")
        assertNotEquals("是的", answer)
        idle(4000)
        val title = host.getViewFor(404).findViewById<TextView>(R.id.tv_answer_book_title)!!
        assertEquals(answer, title.text.toString())
        assertEquals(255, Color.alpha(title.currentTextColor))
    }

    @Test
    fun calendarShowsTodayWithLunarDateAndMonthGrid() {
        bind(405, "calendar", SIZE_4X2)
        val today = Calendar.getInstance()
        // The day of the month is zero-padded to two digits, so the 5th shows as 05.
        assertEquals("%02d".format(today.get(Calendar.DAY_OF_MONTH)), text(405, R.id.tv_calendar_day))
        assertEquals(CalendarDataManager.getCalendarData(today).lunarWeekdayText, text(405, R.id.tv_calendar_lunar))
        // The month grid is drawn into a 340 × 220 bitmap.
        assertTrue(imageDescription(405, R.id.iv_calendar_grid).startsWith("Bitmap (340 x 220)"))
        tap(405, R.id.widget_root)
        assertOpenedConfig(405, "calendar")

    }

    @Test
    fun clockShowsItsWorkdayStatusAndWorkerAndOpensItsConfig() {
        // Maps Calendar's days, Sunday 1 to Saturday 7, onto Monday 1 to Sunday 7; on a Wednesday,
        // 4 becomes 3.
        val weekday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK).let { if (it == Calendar.SUNDAY) 7 else it - 1 }
        // The only workday is tomorrow: Wednesday 3 gives 3 % 7 + 1 = 4, and Sunday 7 gives 1.
        // Today is therefore always a day off, so the holiday title shows.
        bind(406, "clock", SIZE_2X2, "work_days" to "${weekday % 7 + 1}", "worker_style" to "2")
        assertEquals("🎉 假期休息中", text(406, R.id.tv_clock_title))
        assertEquals(R.mipmap.img_worker_boy, shadowOf(image(406, R.id.iv_worker_character).drawable).createdFromResId)
        tap(406, R.id.widget_root)
        assertOpenedConfig(406, "clock")

        // On a workday at 13:30 of 09:00-18:00: the countdown to leaving and the pay earned so far.
        val monday = Calendar.getInstance().apply { set(2024, Calendar.MARCH, 4, 13, 30) }
        // work_days is switched to "1" on the stored config before calculateStatus runs, so the
        // chosen day is a workday.
        val status = ClockStrategy.calculateStatus(WidgetConfigStore.getConfig(406)!!.apply { putExtra("work_days", "1") }, monday)
        assertEquals("4h 30min", status.countdown)
        assertEquals(String.format("💰 赚了 %.2f 元", 180.0), status.salaryText)
    }

    @Test
    fun photoShowsThePhotoOfTheCurrentInterval() {
        // Three copies of the pet_cat image, named a, b and c, are written to files so the widget
        // can decode them by path.
        val paths = listOf("a", "b", "c").map { name ->
            File(app.filesDir, "$name.png").apply { writeBytes(app.resources.openRawResource(R.mipmap.pet_cat).readBytes()) }.path
        }
        // Six minutes past the base time with a photo_interval of 5 expects the second path,
        // b.png. One full interval has passed, and the paths are taken in order.
        val sixMinutesAgo = System.currentTimeMillis() - 6 * 60_000
        bind(407, "photo", SIZE_2X2, "photo_paths" to com.google.gson.Gson().toJson(paths),
            "photo_interval" to "5", "photo_base_time" to "$sixMinutesAgo")
        assertTrue(imageDescription(407, R.id.iv_photo_content).contains("b.png"))
        tap(407, R.id.widget_root)
        assertOpenedConfig(407, "photo")
    }

    @Test
    fun poopShowsTodaysCount() {
        // The expected count is today's count plus the 2 added, so earlier records from other
        // tests do not matter.
        val count = PoopRecordManager.getTodayCount() + 2
        PoopRecordManager.addRecord(count = 2)
        bind(408, "poop", SIZE_2X2)
        assertEquals("今日已拉", text(408, R.id.tv_poop_title))
        assertEquals("${count}次", text(408, R.id.tv_poop_val))
        tap(408, R.id.fl_poop_click_area)
        assertOpenedConfig(408, "poop")
    }

    @Test
    fun waterShowsCupsAgainstTargetInItsMatrix() {
        // The 4x2 water record uses the same relative count and is shown against the target 6 as
        // drank/6.
        val drank = WaterRecordManager.getTodayCount(SIZE_4X2) + 3
        WaterRecordManager.addRecord(count = 3, sizeType = SIZE_4X2)
        bind(409, "water", SIZE_4X2, "water_target" to "6", "cup_style" to "2")
        assertEquals("$drank/6 杯水", text(409, R.id.tv_water_count_text))
        assertTrue(imageDescription(409, R.id.iv_water_matrix).contains("ic_water_cup_3"))
        tap(409, R.id.iv_water_matrix)
        assertOpenedConfig(409, "water")
    }

    @Test
    fun danmuScrollsItsLines() {
        // danmu_list is a JSON array, and its two lines appear in the preview texts in order.
        bind(410, "danmu", SIZE_2X2, "danmu_list" to "[\"早安\",\"晚安\"]")
        assertEquals("早安", text(410, R.id.tv_danmu_preview_1))
        assertEquals("晚安", text(410, R.id.tv_danmu_preview_2))
        val first = image(410, R.id.iv_danmu_canvas).drawable
        idle(100)
        // After 100 ms of looper time the canvas holds a different drawable, showing the lines
        // have moved.
        assertNotEquals(first, image(410, R.id.iv_danmu_canvas).drawable)
        tap(410, R.id.iv_danmu_canvas)
        assertOpenedConfig(410, "danmu")
        // Deleting stops the animation, as WidgetMachineryTest checks, so it does not keep drawing
        // after this test.
        delete(410, SIZE_2X2)
    }

    @Test
    fun fishTankSwimsTheChosenAnimalsOverTheChosenBackground() {
        bind(411, "fish_tank", SIZE_4X2, "bg_id" to "fish_tank_bg_2", "selected_animals" to "octopus,seahorse")
        // The composite frame's description names the background and both chosen animals. The
        // separate goldfish view is hidden because goldfish was not chosen.
        val frame = imageDescription(411, R.id.iv_composite_tank)
        assertTrue(frame.contains("fish_tank_bg_2") && frame.contains("fish_tank_octopus") && frame.contains("fish_tank_seahorse"))
        assertEquals(View.GONE, image(411, R.id.iv_animal_goldfish).visibility)
        idle(500)
        // 500 ms later the frame differs, showing the animals have moved.
        assertNotEquals(frame, imageDescription(411, R.id.iv_composite_tank))
        tap(411, R.id.widget_root)
        assertOpenedConfig(411, "fish_tank")
        delete(411, SIZE_4X2)
    }

    @Test
    fun incenseShowsItsCoupletsAndSmoke() {
        bind(412, "incense", SIZE_4X2, "couplet_left" to "心想事成", "couplet_right" to "万事如意")
        // Each couplet is written one character per line.
        assertEquals("心\n想\n事\n成", text(412, R.id.tv_left_couplet))
        assertEquals("万\n事\n如\n意", text(412, R.id.tv_right_couplet))
        // The smoke image arrives later, so waitFor polls until it is set.
        waitFor { image(412, R.id.iv_incense_smoke).drawable != null }
        tap(412, R.id.widget_root)
        assertOpenedConfig(412, "incense")
        delete(412, SIZE_4X2)
    }

    @Test
    fun countdownShowsDaysSinceItsDate() {
        bind(413, "countdown", SIZE_4X2, "countdown_title" to "相识", "countdown_target_date" to "2020-01-01",
            "countdown_include_today" to "true")
        // With countdown_include_today true, the count is the days between the date and today plus
        // 1, so the day after the date shows 2.
        val days = ChronoUnit.DAYS.between(LocalDate.of(2020, 1, 1), LocalDate.now()) + 1
        // The date is shown as year, month and day, zero-padded, followed by 年, 月 and 日.
        assertEquals("2020年01月01日", text(413, R.id.tv_countdown_date_top))
        assertEquals("相识 ${days}天", text(413, R.id.tv_countdown_main_text))
        tap(413, R.id.widget_root)
        assertOpenedConfig(413, "countdown")
    }

    @Test
    fun desktopPetTapPlaysAnAnimationThenRestsOnItsStill() {
        bind(414, "desktop_pet", SIZE_2X2, "pet_type" to "cat")
        assertEquals("小猫", text(414, R.id.tv_pet_name))
        // The still is the rounded 180 px pet image; animation frames are drawn at 120 dp.
        assertTrue(imageDescription(414, R.id.iv_pet_image).startsWith("Bitmap (180 x 180)"))

        tap(414, R.id.iv_pet_image)
        // The animation frame is 120 × 120 px, which is 120 dp at Robolectric's default mdpi
        // density.
        waitFor { imageDescription(414, R.id.iv_pet_image).startsWith("Bitmap (120 x 120)") }
        // 6000 ms lets the animation finish. The still it rests on is either the pet_cat resource
        // or a 180 × 180 bitmap.
        idle(6000)
        // frames prewarmed by App.onCreate end on the rounded still; the WebP fallback ends on its resource
        assertTrue(shadowOf(image(414, R.id.iv_pet_image).drawable).createdFromResId == R.mipmap.pet_cat ||
            imageDescription(414, R.id.iv_pet_image).startsWith("Bitmap (180 x 180)"))
        delete(414, SIZE_2X2)
    }

    @Test
    fun weatherDrawsFromItsCache() {
        val cached = WeatherUIData(cityName = "北京", currentTemp = "12", weatherText = "晴",
            weatherIconRes = R.drawable.ic_weather_sunny, tempMax = "15", tempMin = "3")
        // The cache entry is keyed by cache_weather_ plus the location id and written as JSON
        // before binding, so the widget draws from it.
        MMKV.defaultMMKV().encode("cache_weather_101010100", Gson().toJson(cached))
        bind(415, "weather", SIZE_2X2, "extra_weather_location_id" to "101010100", "extra_weather_city_name" to "北京")
        assertEquals("北京", text(415, R.id.tv_weather_city))
        assertEquals("12°C", text(415, R.id.tv_weather_temp))
        assertEquals("晴", text(415, R.id.tv_weather_condition))
        // The range is shown as H: max, three spaces, then L: min, each followed by °C.
        assertEquals("H:15°C   L:3°C", text(415, R.id.tv_weather_range))
        assertEquals(R.drawable.ic_weather_sunny, shadowOf(image(415, R.id.iv_weather_icon).drawable).createdFromResId)
        tap(415, R.id.widget_root)
        assertOpenedConfig(415, "weather")
    }
}
