/*
 * Robolectric tests of the poop and water widgets. A count added on the config screen is saved to
 * the slot's extras and drawn on the widget. The history screen reached from the config screen
 * adds two through its dialog, which the widget shows at once, and deleting that record restores
 * the earlier count. Every expected count is relative to the manager's count read at the start, so
 * whatever was already recorded today does not matter. The tests also check that a dialog left
 * open across recreation is gone afterwards, and that water records are kept per widget size.
 */
package com.galmeto.pinsa.config2

import android.app.Activity
import android.view.View
import android.widget.NumberPicker
import com.galmeto.pinsa.R
import com.galmeto.pinsa.ui.widget.config.activities.PoopConfigActivity
import com.galmeto.pinsa.ui.widget.config.activities.PoopRecordActivity
import com.galmeto.pinsa.ui.widget.config.activities.WaterConfigActivity
import com.galmeto.pinsa.ui.widget.config.activities.WaterRecordActivity
import com.galmeto.pinsa.ui.widget.config.dialog.PoopAddRecordDialog
import com.galmeto.pinsa.ui.widget.config.dialog.WaterAddRecordDialog
import com.galmeto.pinsa.ui.widget.config.dialog.WaterTargetPickerDialog
import com.galmeto.pinsa.widget.PartialUpdateShadow
import com.galmeto.pinsa.widget.data.PoopRecordManager
import com.galmeto.pinsa.widget.data.WaterRecordManager
import com.galmeto.pinsa.widget.engine.WidgetConfigStore
import com.galmeto.pinsa.widget.engine.WidgetSizeType.SIZE_2X2
import com.galmeto.pinsa.widget.engine.WidgetSizeType.SIZE_4X2
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Poop and water: counted on their config screens and record screens, drawn by their widgets. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PartialUpdateShadow::class])
class RecordsConfigTest : ConfigScreenSupport() {

    /** On a record screen: adds 2 through its dialog, then deletes that record in delete mode. */
    private fun <D : DialogFragment> addTwoThenDelete(records: FragmentActivity, cls: Class<D>, afterAdd: () -> Unit) {
        click(records, R.id.btn_supplement_record)
        val add = dialog(records, cls)
        add.requireViewById<View>(R.id.btn_dialog_add).performClick()
        // The dialog shows the pending amount before confirming; the row to delete is later found
        // by this same +2 text.
        assertEquals("+2", textOf(add, R.id.tv_supplement_count))
        add.requireViewById<View>(R.id.btn_confirm_add).performClick()
        idle()
        afterAdd()
        click(records, R.id.btn_delete_mode)
        // single requires exactly one row reading +2 in the list and fails otherwise.
        val row = rows(records.window.decorView, R.id.rv_records).single { textOf(it, R.id.tv_record_count) == "+2" }
        row.requireViewById<View>(R.id.iv_delete_btn).performClick()
        idle()
    }

    /**
     * Taps the button, then returns the activity that the tap started.
     */
    private fun history(screen: Activity, button: Int, cls: Class<out FragmentActivity>): FragmentActivity {
        click(screen, button)
        return follow(screen, cls)
    }

    @Test
    fun poopAddedOnBothScreensIsCountedByTheWidgetAndDeleteRemovesIt() {
        // Taken first so the assertions hold whatever count today already has.
        val before = PoopRecordManager.getTodayCount()
        bindSlot(521, SIZE_2X2)
        val screen = open(PoopConfigActivity::class.java, "poop", SIZE_2X2, 521)
        click(screen, R.id.btn_poop_add)
        assertEquals("${before + 1}", textOf(screen.window.decorView, R.id.tv_poop_count))
        save(screen)
        assertEquals("${before + 1}", WidgetConfigStore.getConfig(521)!!.getExtra("poop_count"))
        // The widget shows one more than the baseline, from the single tap before saving.
        assertEquals("${before + 1}次", text(521, R.id.tv_poop_val))

        // peek reads the intent without removing it, so history still finds it; it is reused below
        // to build a second record screen.
        val recordsIntent = shadowOf(screen).peekNextStartedActivity()
        val records = history(screen, R.id.btn_record_history, PoopRecordActivity::class.java)
        addTwoThenDelete(records, PoopAddRecordDialog::class.java) {
            // Checked while still on the record screen, so the widget is updated by the add
            // itself, not by leaving the screen.
            assertEquals("${before + 3}次", text(521, R.id.tv_poop_val))
        }
        assertEquals("${before + 1}次", text(521, R.id.tv_poop_val))

        // the add dialog, open when the screen is recreated, closes with it: its callback is not restored
        val again = Robolectric.buildActivity(PoopRecordActivity::class.java, recordsIntent).setup()
        click(again.get(), R.id.btn_supplement_record)
        dialog(again.get(), PoopAddRecordDialog::class.java)
        // recreate saves and restores the activity, so the dialog would come back unless it
        // dismisses itself on restore.
        val recreated = again.recreate().get()
        idle()
        assertEquals(listOf<Any>(), recreated.supportFragmentManager.fragments.filterIsInstance<PoopAddRecordDialog>())
    }

    @Test
    fun waterCupsTargetAndStyleOfTheirSizeAreDrawnAndRecordsCounted() {
        // Counts for the two sizes are read separately; the 2x2 count must be unchanged at the
        // end.
        val before = WaterRecordManager.getTodayCount(SIZE_4X2)
        val small = WaterRecordManager.getTodayCount(SIZE_2X2)
        bindSlot(522, SIZE_4X2)
        val screen = open(WaterConfigActivity::class.java, "water", SIZE_4X2, 522)
        click(screen, R.id.btn_water_add)
        click(screen, R.id.btn_water_target)
        val target = dialog(screen, WaterTargetPickerDialog::class.java)
        // A target of 6 is what the widget's /6 text and the water_target extra are checked
        // against.
        target.requireViewById<NumberPicker>(R.id.number_picker_target).value = 6
        target.requireViewById<View>(R.id.btn_confirm).performClick()
        idle()
        // Index 2 picks the third style; it is stored as cup_style 2 and drawn with
        // ic_water_cup_3.
        rows(screen.window.decorView, R.id.rv_cup_styles)[2].performClick()
        assertEquals("6", textOf(screen.window.decorView, R.id.tv_water_target))
        save(screen)
        assertEquals("${before + 1}/6 杯水", text(522, R.id.tv_water_count_text))
        assertEquals("6" to "2", WidgetConfigStore.getConfig(522)!!.let { it.getExtra("water_target") to it.getExtra("cup_style") })
        assertEquals(true, imageDescription(522, R.id.iv_water_matrix).contains("ic_water_cup_3"))

        val records = history(screen, R.id.btn_water_history, WaterRecordActivity::class.java)
        addTwoThenDelete(records, WaterAddRecordDialog::class.java) {
            assertEquals("${before + 3}/6 杯水", text(522, R.id.tv_water_count_text))
        }
        assertEquals("${before + 1}/6 杯水", text(522, R.id.tv_water_count_text))
        // records are kept per size
        assertEquals(small, WaterRecordManager.getTodayCount(SIZE_2X2))
    }
}
