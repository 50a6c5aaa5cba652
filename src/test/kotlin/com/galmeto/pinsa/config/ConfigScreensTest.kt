/*
 * Drives each widget config screen from opening to a pinned widget. Every test opens a screen
 * through the support class and changes choices by tapping or typing. It then checks that the
 * preview in the screen's card follows those choices. Finally it saves and checks both the stored
 * WidgetConfigStore values and the views the host drew for the new widget id. Robolectric's main
 * looper only moves when the test advances it, so steps that post or delay work are followed by
 * idle calls, and tests whose widgets keep animating remove them at the end.
 */
package com.galmeto.pinsa.config

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galmeto.pinsa.R
import com.galmeto.pinsa.ui.widget.config.BaseWidgetConfigActivity
import com.galmeto.pinsa.ui.widget.config.activities.CalendarConfigActivity
import com.galmeto.pinsa.ui.widget.config.dialog.ClockWorkDaysDialog
import com.galmeto.pinsa.ui.widget.danmu.DanmuFlowPreviewView
import com.galmeto.pinsa.ui.widget.fishtank.FishTankBg
import com.galmeto.pinsa.widget.data.CalendarDataManager
import com.galmeto.pinsa.widget.data.HolyCupDataManager
import com.galmeto.pinsa.widget.engine.WidgetConfigStore
import com.galmeto.pinsa.widget.engine.WidgetSizeType.SIZE_4X2
import com.galmeto.pinsa.widget.whitenoise.WhiteNoiseService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

/**
 * Each of the ten config screens: opened through WidgetConfigNavigator, its preview follows the
 * choices, the save asks the host to pin a new widget, and that widget draws what was chosen.
 */
@RunWith(RobolectricTestRunner::class)
class ConfigScreensTest : ConfigTestSupport() {

    /**
     * Looks only inside the first child of the preview card, so a text is read from the live
     * preview and not from the editing controls around it.
     */
    private fun BaseWidgetConfigActivity.previewText(id: Int) = preview().requireViewById<TextView>(id).text.toString()
    /**
     * The resource id a drawable was inflated from, as Robolectric records it, so the image that
     * was set can be compared with an R.mipmap id without reading pixels.
     */
    private fun resOf(view: ImageView) = shadowOf(view.drawable).createdFromResId
    /**
     * Robolectric's legacy bitmaps keep a text description of how they were made, naming the
     * resources drawn into them, and the tests search that text. The cast throws if the view holds
     * anything but a BitmapDrawable.
     */
    private fun description(view: ImageView) = shadowOf((view.drawable as BitmapDrawable).bitmap).description

    @Test
    fun woodenFishSavesStyleSoundAndMeritText() {
        val aty = open<BaseWidgetConfigActivity>("wooden_fish")
        assertEquals("敲木鱼", aty.textOf(R.id.tv_header_title))
        aty.requireViewById<EditText>(R.id.et_merit_text).setText("福报+1")
        // Typing alone updates the preview title; no tap or save is needed for the text to reach
        // it.
        assertEquals("福报+1", aty.previewText(R.id.tv_title))
        aty.click(R.id.btn_style_3)
        aty.click(R.id.btn_sound_deep)

        val id = saveAndPin(aty)
        val saved = WidgetConfigStore.getConfig(id)!!
        assertEquals("3", saved.getExtra("muyu_style"))
        assertEquals("sound_muyu_deep", saved.getExtra("muyu_sound"))
        assertEquals("福报+1", widgetText(id, R.id.tv_title))
        // The fish image in the widget is a composed bitmap, so its description is searched for
        // the style-3 resource name.
        assertTrue(description(widgetImage(id, R.id.iv_muyu)).contains("icon_muyu_3"))
    }

    @Test
    fun whiteNoisePlaysTheTappedSoundInItsPreviewAndSavesStyleAndSound() {
        val aty = open<BaseWidgetConfigActivity>("white_noise")
        aty.click(R.id.btn_style_2)
        assertEquals(R.mipmap.icon_white_noise_style_2_pause, resOf(aty.preview().requireViewById(R.id.iv_widget_bg)))
        aty.click(R.id.btn_sound_4)
        // nextStartedService takes the intent off Robolectric's queue, so the read after the
        // second tap sees only the start that tap caused.
        val play = shadowOf(app).nextStartedService
        assertEquals(WhiteNoiseService.ACTION_PLAY, play.action)
        assertEquals(4, play.getIntExtra(WhiteNoiseService.EXTRA_SOUND_INDEX, 0))
        // Tapping a sound starts playback and switches the preview to the playing image of the
        // chosen style; tapping the same sound again pauses it.
        assertEquals(R.mipmap.icon_white_noise_style_2_playing, resOf(aty.preview().requireViewById(R.id.iv_widget_bg)))
        aty.click(R.id.btn_sound_4)
        assertEquals(WhiteNoiseService.ACTION_PAUSE, shadowOf(app).nextStartedService.action)

        val id = saveAndPin(aty)
        assertEquals("4", WidgetConfigStore.getConfig(id)!!.getExtra("noise_sound"))
        // The pinned widget shows the paused image of style 2, not the playing one the preview
        // last showed.
        assertEquals(R.mipmap.icon_white_noise_style_2_pause, resOf(widgetImage(id, R.id.iv_widget_bg)))
    }

    @Test
    fun holyCupShowsItsIntroAndSavesTheCastResult() {
        val aty = open<BaseWidgetConfigActivity>("holy_cup")
        assertEquals("遇事不决来一掷", aty.previewText(R.id.tv_cup_title))
        // The first custom option opens the intro dialog; performClick returns true only when a
        // click listener handled the tap.
        assertTrue(aty.requireViewById<ViewGroup>(R.id.ll_custom_options).getChildAt(0).performClick())
        // Dialog fragments are committed through posted work, so the looper must run before the
        // fragment can be found by its tag.
        idle()
        val intro = aty.dialog("HolyCupIntroDialog")
        intro.view<View>(R.id.btn_understand).performClick()
        idle()
        // After the confirm button the fragment is gone from the manager, so the dialog was
        // dismissed rather than hidden.
        assertNull(aty.supportFragmentManager.findFragmentByTag("HolyCupIntroDialog"))

        aty.click(R.id.card_preview)
        // Advancing the looper clock 500 ms lets delayed work posted by the tap run, after which
        // the result type is in currentConfig.
        idle(500)
        // The result type is stored as a number in text form; HolyCupDataManager turns it into the
        // result whose title and main text both the preview and the widget show.
        val result = HolyCupDataManager.getResult(aty.currentConfig.getExtra("holy_cup_result_type").toInt())
        assertEquals(result.title, aty.previewText(R.id.tv_cup_title))

        val id = saveAndPin(aty)
        assertEquals(result.title, widgetText(id, R.id.tv_cup_title))
        assertEquals(result.mainDesc, widgetText(id, R.id.tv_result_main))
    }

    @Test
    fun answerBookDrawsAnAnswerInTheWidePreviewAndSavesIt() {
        val aty = open<BaseWidgetConfigActivity>("answer_book", SIZE_4X2)
        val density = app.resources.displayMetrics.density
        // A 4x2 screen widens its preview card to 300 dp, converted to pixels with truncation,
        // e.g. a density of 1.5 gives 450.
        assertEquals((300 * density).toInt(), aty.requireViewById<View>(R.id.card_preview).layoutParams.width)
        assertEquals("答案之书", aty.previewText(R.id.tv_answer_book_title))
        aty.click(R.id.card_preview)
        // 3.5 s of looper time lets the delayed answer land, after which the stored answer differs
        // from the placeholder title.
        idle(3500)
        val answer = aty.currentConfig.getExtra("current_answer")
        assertNotEquals("答案之书", answer)
        assertEquals(answer, aty.previewText(R.id.tv_answer_book_title))

        val id = saveAndPin(aty, SIZE_4X2)
        assertEquals(answer, widgetText(id, R.id.tv_answer_book_title))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun calendarPreviewsTodayAndSavesItsBackgroundColour() {
        // NATIVE graphics mode makes bitmaps hold real pixels, which the centre-pixel check on the
        // widget background needs.
        val aty = open<BaseWidgetConfigActivity>("calendar", SIZE_4X2)
        val today = CalendarDataManager.getCalendarData()
        assertEquals(today.dayText, aty.previewText(R.id.tv_calendar_day))
        // The month grid is drawn into an image, so only its presence is checked here.
        assertTrue(aty.preview().requireViewById<ImageView>(R.id.iv_calendar_grid).drawable != null)
        // The third swatch is expected to match PRESET_COLORS[2], so swatch order must follow that
        // array.
        aty.requireViewById<ViewGroup>(R.id.ll_color_swatches).getChildAt(2).performClick()

        val id = saveAndPin(aty, SIZE_4X2)
        assertEquals(CalendarConfigActivity.PRESET_COLORS[2], WidgetConfigStore.getConfig(id)!!.bgColor)
        assertEquals(today.dayText, widgetText(id, R.id.tv_calendar_day))
        assertEquals(today.lunarWeekdayText, widgetText(id, R.id.tv_calendar_lunar))
        val bg = (widgetImage(id, R.id.iv_widget_bg).drawable as BitmapDrawable).bitmap
        // The widget background is a bitmap filled with the saved colour, so its centre pixel
        // equals the ARGB value of PRESET_COLORS[2].
        assertEquals(CalendarConfigActivity.PRESET_COLORS[2], bg.getPixel(bg.width / 2, bg.height / 2))
    }

    @Test
    fun clockPicksTimesAndWorkDaysInItsDialogsAndSavesThem() {
        val aty = open<BaseWidgetConfigActivity>("clock")
        aty.click(R.id.rl_work_start_time)
        idle()
        aty.dialog("StartTimePicker").apply {
            // Setting value directly skips scrolling; the confirm button then takes the values as
            // set.
            view<NumberPicker>(R.id.np_hour).value = 8
            view<NumberPicker>(R.id.np_minute).value = 30
            view<View>(R.id.btn_confirm).performClick()
        }
        aty.click(R.id.rl_work_end_time)
        idle()
        aty.dialog("EndTimePicker").apply {
            // The minute picker is left alone here, so the end time keeps zero minutes and reads
            // 17:00.
            view<NumberPicker>(R.id.np_hour).value = 17
            view<View>(R.id.btn_confirm).performClick()
        }
        assertEquals("08:30", aty.textOf(R.id.tv_work_start_time))
        assertEquals("17:00", aty.textOf(R.id.tv_work_end_time))

        // Today (Monday = 1) leaves the work days, or another weekend day joins them.
        val today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK).let { if (it == Calendar.SUNDAY) 7 else it - 1 }
        // Rows run Monday to Sunday. On a weekday the tapped row is today's own. On Saturday (6)
        // it is 13 - 6 = 7, Sunday, and on Sunday 13 - 7 = 6, Saturday. Either way today ends
        // outside the work days, which is why style 2 shows the resting title below.
        val row = if (today <= 5) today else 13 - today
        // Wednesday gives {1, 2, 4, 5}; Saturday gives {1, 2, 3, 4, 5, 7}.
        val days = (1..5).toSet().let { if (today <= 5) it - today else it + row }
        aty.click(R.id.rl_work_days)
        idle()
        aty.dialog("WorkDaysPicker").apply {
            view<ViewGroup>(R.id.ll_days_container).getChildAt(row - 1).performClick()
            view<View>(R.id.btn_confirm).performClick()
        }
        // The expected summary comes from the dialog's own formatter, so the check holds however
        // day sets are worded.
        assertEquals(ClockWorkDaysDialog.formatDaysToSummary(days), aty.textOf(R.id.tv_work_days))
        aty.click(R.id.btn_clock_style_2)
        assertEquals("🎉 假期休息中", aty.previewText(R.id.tv_clock_title))

        val id = saveAndPin(aty)
        val saved = WidgetConfigStore.getConfig(id)!!
        // work_days is the sorted set joined with commas, e.g. 1,2,4,5 on a Wednesday, and
        // worker_style is the chosen style as text.
        assertEquals(listOf("08:30", "17:00", days.sorted().joinToString(","), "2"),
            listOf("work_start_time", "work_end_time", "work_days", "worker_style").map { saved.getExtra(it) })
        assertEquals("🎉 假期休息中", widgetText(id, R.id.tv_clock_title))
        // With style 2 the widget draws the img_worker_boy character.
        assertEquals(R.mipmap.img_worker_boy, resOf(widgetImage(id, R.id.iv_worker_character)))
    }

    @Test
    fun desktopPetSavesTheCat() {
        val aty = open<BaseWidgetConfigActivity>("desktop_pet")
        assertEquals("小狗", aty.previewText(R.id.tv_pet_name))
        aty.click(R.id.btn_pet_cat)
        assertEquals("小猫", aty.previewText(R.id.tv_pet_name))

        val id = saveAndPin(aty)
        assertEquals("桌面小猫", WidgetConfigStore.getConfig(id)!!.title)
        assertEquals("小猫", widgetText(id, R.id.tv_pet_name))
        remove(id)
    }

    @Test
    fun fishTankSavesItsBackgroundAndAnimals() {
        val aty = open<BaseWidgetConfigActivity>("fish_tank", SIZE_4X2)
        aty.click(R.id.btn_bg_3)
        // The preview background switches at once to the third background's resource.
        assertEquals(FishTankBg.BG_3.resId, resOf(aty.preview().requireViewById(R.id.iv_fish_tank_bg)))
        aty.click(R.id.btn_animal_octopus)
        aty.click(R.id.btn_animal_goldfish)
        // The first octopus tap adds it and the goldfish tap removes the goldfish. This third tap
        // would leave the tank empty, so it is refused with a toast and the octopus stays.
        aty.click(R.id.btn_animal_octopus)
        assertEquals("鱼缸里至少要保留一只小生物哦~", ShadowToast.getTextOfLatestToast())

        val id = saveAndPin(aty, SIZE_4X2)
        val tank = description(widgetImage(id, R.id.iv_composite_tank))
        // The tank is one composed bitmap, so its description must name the chosen background and
        // the octopus but no goldfish; the description doubles as the failure message.
        assertTrue(tank, tank.contains("fish_tank_bg_3") && tank.contains("fish_tank_octopus") && !tank.contains("goldfish"))
        remove(id, SIZE_4X2)
    }

    @Test
    fun incenseKeepsFourCharacterCoupletsAndAGalleryBackground() {
        val aty = open<BaseWidgetConfigActivity>("incense", SIZE_4X2)
        aty.requireViewById<EditText>(R.id.et_couplet_left).setText("福如东海长")
        // Five characters are typed but only four kept: the counter reads 4/4 and the preview
        // stacks one character per line.
        assertEquals("4/4", aty.textOf(R.id.tv_couplet_left_count))
        assertEquals("福\n如\n东\n海", aty.previewText(R.id.tv_left_couplet))
        aty.click(R.id.btn_palette_gallery)
        idle()
        val gallery = aty.dialog("IncenseGalleryDialog").view<RecyclerView>(R.id.rv_gallery)
        idle()
        // The rows exist only after the looper has run for the dialog's list; child 2 is the third
        // picture, incense_gallery_03.
        gallery.getChildAt(2).performClick()
        idle()
        assertEquals(R.mipmap.incense_gallery_03, aty.currentConfig.bgCustomResourceId)
        // Picking a picture stores it as bgCustomResourceId and closes the gallery dialog.
        assertNull(aty.supportFragmentManager.findFragmentByTag("IncenseGalleryDialog"))

        val id = saveAndPin(aty, SIZE_4X2)
        assertEquals("福\n如\n东\n海", widgetText(id, R.id.tv_left_couplet))
        // The right couplet was never edited, so the widget shows the screen's default.
        assertEquals("搞\n钱\n要\n紧", widgetText(id, R.id.tv_right_couplet))
        assertTrue(description(widgetImage(id, R.id.iv_incense_background)).contains("incense_gallery_03"))
        remove(id, SIZE_4X2)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun danmuScrollsUpToThreeLinesInItsPreviewAndSavesThem() {
        val aty = open<BaseWidgetConfigActivity>("danmu")
        // The screen starts with two lines out of a maximum of three.
        assertEquals("2/3", aty.textOf(R.id.tv_danmu_count))
        val rows = aty.requireViewById<ViewGroup>(R.id.ll_danmu_list_container)
        rows.getChildAt(0).requireViewById<EditText>(R.id.et_danmu_item).setText("好运连连")
        // Adding appends an empty editor as child 2, which the next line fills.
        aty.click(R.id.btn_add_danmu)
        rows.getChildAt(2).requireViewById<EditText>(R.id.et_danmu_item).setText("早安")
        aty.click(R.id.btn_add_danmu)
        // A fourth add is refused with a toast and no row is added.
        assertEquals("最多可添加 3 条弹幕", ShadowToast.getTextOfLatestToast())
        aty.click(R.id.tv_header_right)
        // The counter reads 3/3 once the header's right button has been tapped.
        assertEquals("3/3", aty.textOf(R.id.tv_danmu_count))

        val flow = aty.preview() as DanmuFlowPreviewView
        // Renders the preview into a fresh bitmap; under NATIVE graphics the drawn text yields
        // real pixels.
        fun frame() = Bitmap.createBitmap(flow.width, flow.height, Bitmap.Config.ARGB_8888).also { flow.draw(Canvas(it)) }
        val first = frame()
        idle(500)
        // Two frames taken 500 ms of looper time apart must differ, so the preview moves on the
        // looper's clock.
        assertFalse("the lines move", first.sameAs(frame()))
        // Some pixel on the row at a quarter of the height is not fully transparent, so a line is
        // drawn there.
        assertTrue((0 until first.width).any { Color.alpha(first.getPixel(it, first.height / 4)) > 0 })

        val id = saveAndPin(aty)
        // The lines are stored as a JSON array in order, with the untouched default second line
        // between the two typed ones.
        assertEquals("[\"好运连连\",\"早睡早起,拒绝熬夜\",\"早安\"]", WidgetConfigStore.getConfig(id)!!.getExtra("danmu_list"))
        assertEquals("好运连连", widgetText(id, R.id.tv_danmu_preview_1))
        remove(id)
    }
}
