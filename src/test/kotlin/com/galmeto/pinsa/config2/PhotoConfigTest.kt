/*
 * Tests the photo screen end to end. A save with no photo is refused. Then three photos go through
 * the gallery and the crop page, one is deleted, and the interval is set to 15 minutes before
 * saving to widget 511. Picking calls the listener PictureSelector kept for the pick, and cropping
 * waits in real time for background work. The saved config is then checked for its paths, its
 * interval and which photo is due at given times.
 */
package com.galmeto.pinsa.config2

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import com.galmeto.pinsa.R
import com.galmeto.pinsa.ui.crop.CropImageView
import com.galmeto.pinsa.ui.widget.config.activities.PhotoConfigActivity
import com.galmeto.pinsa.ui.widget.config.dialog.PhotoIntervalPickerDialog
import com.galmeto.pinsa.widget.PartialUpdateShadow
import com.galmeto.pinsa.widget.data.PhotoDataManager
import com.galmeto.pinsa.widget.engine.WidgetConfigStore
import com.galmeto.pinsa.widget.engine.WidgetSizeType.SIZE_2X2
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DoubleUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The photo screen: no photo, no save; photos picked, cropped, one deleted, the interval changed. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PartialUpdateShadow::class])
class PhotoConfigTest : ConfigScreenSupport() {

    /** Picks [picked] in the gallery and confirms the crop page that follows. */
    private fun addPhoto(screen: PhotoConfigActivity, picked: File) {
        // PictureSelector ignores a pick within 600 ms of its last one, on a clock that outlives a test
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, -600)
        // A second of looper time passes before the tap, so work posted by the previous pick has
        // run.
        idle(1000)
        click(screen, R.id.btn_add_photo)
        // the gallery answers through the listener PictureSelector keeps for this pick
        SelectorProviders.getInstance().selectorConfig.onResultCallListener
            .onResult(arrayListOf(LocalMedia().apply { realPath = picked.path }))
        idle()
        val crop = screen.requireViewById<CropImageView>(R.id.crop_image_view)
        // The crop view gets its image through background work, so the test polls in real time
        // until a cropped bitmap exists.
        waitFor { crop.cropBitmap() != null }
        click(screen, R.id.btn_crop_confirm)
        // Confirming closes the crop page; its view leaving the screen marks the end of this pick.
        waitFor { screen.findViewById<View>(R.id.crop_image_view) == null }
    }

    @Test
    fun photosPickedAndCroppedShowTheOneDueForTheInterval() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        bindSlot(511, SIZE_2X2)
        val screen = open(PhotoConfigActivity::class.java, "photo", SIZE_2X2, 511)
        save(screen)
        assertEquals("请至少添加一张照片", ShadowToast.getTextOfLatestToast())
        // A refused save stores nothing for the id.
        assertNull(WidgetConfigStore.getConfig(511))

        // The cat mipmap's bytes become the file the gallery hands back, and each of the three
        // adds crops it into its own file.
        val picked = File(app.filesDir, "picked.png").apply { writeBytes(app.resources.openRawResource(R.mipmap.pet_cat).readBytes()) }
        repeat(3) { addPhoto(screen, picked) }
        val root = screen.window.decorView
        assertEquals("3/10", textOf(root, R.id.tv_photo_count))
        // Each crop is a file in widget_backgrounds; sorted by path, indexes 0 and 2 are the ones
        // expected to remain.
        val crops = File(app.filesDir, "widget_backgrounds").listFiles()!!.map { it.path }.sorted()
        // the second goes; the last added stays selected
        root.requireViewById<ViewGroup>(R.id.ll_selected_photos).getChildAt(1).requireViewById<View>(R.id.iv_photo_delete).performClick()
        click(screen, R.id.ll_interval_section)
        val picker = dialog(screen, PhotoIntervalPickerDialog::class.java)
        // The picker value is an index into INTERVAL_OPTIONS, not a number of minutes.
        picker.requireViewById<NumberPicker>(R.id.number_picker_interval).value = PhotoDataManager.INTERVAL_OPTIONS.indexOf(15)
        picker.requireViewById<View>(R.id.btn_confirm).performClick()
        assertEquals("15分钟", textOf(root, R.id.tv_interval_value))

        save(screen)
        val saved = PhotoDataManager.loadFromConfig(WidgetConfigStore.getConfig(511))
        // Deleting the second leaves the first and third crops, in that order, with a 15-minute
        // interval.
        assertEquals(listOf(crops[0], crops[2]) to 15, saved.photoPaths to saved.intervalMinutes)
        // The widget shows the last added crop, the one still selected.
        assertTrue(imageDescription(511, R.id.iv_photo_content).contains(File(crops[2]).name))
        // the next photo is due once the interval has passed
        val config = WidgetConfigStore.getConfig(511)
        assertEquals(crops[2], PhotoDataManager.getActivePhotoPath(config, saved.baseTimeMillis + 14 * 60_000))
        // At 14 minutes past the base time the selected photo still shows; at 15 the interval has
        // passed and the first photo is due.
        assertEquals(crops[0], PhotoDataManager.getActivePhotoPath(config, saved.baseTimeMillis + 15 * 60_000))
    }
}
