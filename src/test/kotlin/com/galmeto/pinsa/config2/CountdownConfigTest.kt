/*
 * Robolectric test of the countdown widget's config screen. Typing a title and picking a date in
 * the date dialog updates the preview, and after saving, the widget in slot 531 shows the same
 * values. It also checks that a future date gives the days remaining, and that an image background
 * drawn at half opacity keeps that alpha. PartialUpdateShadow is installed for the whole class.
 */
package com.galmeto.pinsa.config2

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.NumberPicker
import com.galmeto.pinsa.R
import com.galmeto.pinsa.ui.widget.config.activities.CountdownConfigActivity
import com.galmeto.pinsa.ui.widget.config.dialog.CountdownDatePickerDialog
import com.galmeto.pinsa.widget.PartialUpdateShadow
import com.galmeto.pinsa.widget.data.CountdownDataManager
import com.galmeto.pinsa.widget.data.CountdownEvent
import com.galmeto.pinsa.widget.engine.WidgetSizeType.SIZE_2X2
import com.galmeto.pinsa.widget.strategy.CountdownStrategy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.LocalDate
import java.time.temporal.ChronoUnit

/** The countdown screen: a title and a date chosen; the widget counts the days since it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PartialUpdateShadow::class])
class CountdownConfigTest : ConfigScreenSupport() {

    @Test
    fun chosenTitleAndDateShowTheDaysSinceAndAFutureDateTheDaysUntil() {
        // The slot is bound at 2x2 before the screen opens for it.
        bindSlot(531, SIZE_2X2)
        val screen = open(CountdownConfigActivity::class.java, "countdown", SIZE_2X2, 531)
        screen.requireViewById<EditText>(R.id.et_countdown_title).setText("相识")
        click(screen, R.id.tv_countdown_btn_time)
        val picker = dialog(screen, CountdownDatePickerDialog::class.java)
        listOf(R.id.np_year to 2020, R.id.np_month to 1, R.id.np_day to 1).forEach { (id, v) -> picker.requireViewById<NumberPicker>(id).value = v }
        picker.requireViewById<View>(R.id.btn_confirm).performClick()
        idle()
        // The count includes today: between gives 0 for today itself, so a start date of today
        // would show 1天.
        val days = ChronoUnit.DAYS.between(LocalDate.of(2020, 1, 1), LocalDate.now()) + 1 // today counts
        assertEquals("${days}天", textOf(preview(screen), R.id.tv_countdown_days))
        save(screen)
        assertEquals("相识", text(531, R.id.tv_countdown_tag))
        assertEquals("${days}天", text(531, R.id.tv_countdown_days))

        // a date ahead counts down to it
        val until = CountdownDataManager.calculate(CountdownEvent(targetDate = LocalDate.now().plusDays(10).toString(), includeToday = false))
        assertEquals(false to "10天", until.isPast to until.formattedDaysText)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun imageBackgroundAtHalfOpacityIsDrawnHalfOpaque() {
        val image = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val drawn = CountdownStrategy.createRoundedImageBitmap(image, 0.5f)
        // Half of 255 is 127.5, and the delta of 2 allows rounding either way; the centre pixel is
        // sampled so rounded corners cannot affect it.
        assertEquals(127.0, Color.alpha(drawn.getPixel(drawn.width / 2, drawn.height / 2)).toDouble(), 2.0)
    }
}
