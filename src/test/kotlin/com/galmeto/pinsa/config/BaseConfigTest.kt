/*
 * Runs BaseWidgetConfigActivity as a user would and checks each result where it lands: in
 * WidgetConfigStore, in the widget views drawn for an app widget id, and in the activities
 * started. Shared setup and helpers such as open, idle and saveAndPin come from ConfigTestSupport.
 * One test edits a widget already on the desktop, and one crops an album picture and pins a new
 * widget. The last lets the server's ad switches and a sign-out redirect a non-VIP save.
 */
package com.galmeto.pinsa.config

import android.Manifest
import android.content.ComponentName
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import com.galmeto.pinsa.R
import com.galmeto.pinsa.ui.crop.CropImageView
import com.galmeto.pinsa.ui.dialog.TutorialDialog
import com.galmeto.pinsa.ui.login.GenderAty
import com.galmeto.pinsa.ui.vip.VipAty
import com.galmeto.pinsa.ui.widget.config.BaseWidgetConfigActivity
import com.galmeto.pinsa.widget.engine.WidgetConfigEntity
import com.galmeto.pinsa.widget.engine.WidgetConfigStore
import com.galmeto.pinsa.widget.engine.WidgetSizeType.SIZE_2X2
import com.galmeto.pinsa.widget.engine.WidgetSizeType.SIZE_4X2
import com.galmeto.pinsa.widget.provider.WidgetProvider2x2
import com.galmeto.pinsa.widget.provider.WidgetProvider4x2
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DoubleUtils
import com.talrator.common.base.BaseSplashVM
import com.talrator.common.manager.AdManager
import com.talrator.common.util.UserUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

/** BaseWidgetConfigActivity's jobs: background, alpha, album crop, the three save paths, and the rules before them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BaseConfigTest : ConfigTestSupport() {

    /**
     * Reads the bitmap held by the widget's own background ImageView for that id, so pixel checks
     * see what was drawn for the widget, not for the preview.
     */
    private fun widgetBg(id: Int): Bitmap = (widgetImage(id, R.id.iv_widget_bg).drawable as BitmapDrawable).bitmap

    @Test
    fun aDesktopWidgetOpenedForEditingIsSavedAndRedrawnWithTheChosenSwatchAndAlpha() {
        // Binding the id to the 4x2 provider and storing a configured entry first makes this an
        // edit of a widget already placed. open is given that id as its third argument.
        val id = 601
        host.bindAppWidgetId(id, ComponentName(app, WidgetProvider4x2::class.java))
        WidgetConfigStore.saveConfig(WidgetConfigEntity(appWidgetId = id, widgetType = "danmu", sizeType = SIZE_4X2, isConfigured = true))
        // The store opens the config for the desktop slot it was asked to fill (WidgetCategoryFrg).
        val aty = open<BaseWidgetConfigActivity>("danmu", SIZE_4X2, id)
        assertEquals("保存并同步到桌面", aty.textOf(R.id.btn_save_and_add))
        val density = app.resources.displayMetrics.density
        val card = aty.requireViewById<View>(R.id.card_preview).layoutParams
        // The preview card is 300 by 150 dp for 4x2, converted with the display density and
        // truncated to whole pixels.
        assertEquals(listOf((300 * density).toInt(), (150 * density).toInt()), listOf(card.width, card.height))

        val orange = 0xFFFFA000.toInt()
        // The fifth swatch is expected to be the orange above.
        aty.requireViewById<ViewGroup>(R.id.ll_color_swatches).getChildAt(4).performClick()
        // Setting progress to 40 must update both the label and the preview view's alpha, which
        // becomes 0.4.
        aty.requireViewById<SeekBar>(R.id.sb_alpha).progress = 40
        assertEquals("40%", aty.textOf(R.id.tv_alpha_value))
        val shown = aty.requireViewById<View>(R.id.view_preview_color_bg)
        assertEquals(orange, (shown.background as ColorDrawable).color)
        assertEquals(0.4f, shown.alpha, 1e-3f)

        aty.click(R.id.btn_save_and_add)
        idle()
        val saved = WidgetConfigStore.getConfig(id)!!
        assertEquals(orange, saved.bgColor)
        assertEquals(0.4f, saved.bgAlpha, 1e-3f)
        val pixel = widgetBg(id).let { it.getPixel(it.width / 2, it.height / 2) }
        // 0.4 of 255 is 102; the 1.5 tolerance absorbs rounding when the alpha is applied.
        assertEquals(102f, Color.alpha(pixel).toFloat(), 1.5f)
        // Each channel is rounded to the nearest multiple of 5 by (c + 2) / 5 * 5 in integer
        // maths, so small drawing error still matches orange's 255, 160 and 0. For example, 158
        // and 162 both give 160.
        assertEquals(listOf(255, 160, 0), listOf(Color.red(pixel), Color.green(pixel), Color.blue(pixel)).map { (it + 2) / 5 * 5 })
        // Extra looper time runs before the check that the screen has finished.
        idle(300)
        assertTrue(aty.isFinishing)
        remove(id, SIZE_4X2)
        // the next new danmu widget starts from the saved swatch
        assertEquals(orange, open<BaseWidgetConfigActivity>("danmu", SIZE_4X2).currentConfig.bgColor)
    }

    @Test
    fun anAlbumPictureIsCroppedRotatedAndPinnedAndASecondSaveSyncsThePinnedWidget() {
        // A 400 x 200 picture: red left half, blue right half.
        val picture = File(app.filesDir, "pick.png")
        // Blue fills the whole bitmap first, then the clip confines the red fill to the left 200
        // by 200.
        val source = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).apply {
            Canvas(this).apply { drawColor(Color.BLUE); clipRect(0, 0, 200, 200); drawColor(Color.RED) }
        }
        picture.outputStream().use { source.compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.WRITE_EXTERNAL_STORAGE)

        val aty = open<BaseWidgetConfigActivity>("answer_book")
        // the selector ignores a tap within 600 ms of its last, on a clock that outlives a test
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, -600)
        aty.click(R.id.btn_palette_album)
        assertTrue(PictureSelectorSupporterActivity::class.java.name in started())
        // The user picks the picture in the selector.
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(arrayListOf(LocalMedia().apply { realPath = picture.path }))
        idle()
        val crop = aty.supportFragmentManager.findFragmentByTag("CropFragment")!!.requireView()
        // Opened without a size, the crop shows a square ratio label.
        assertEquals("裁剪比例 2:2", crop.requireViewById<TextView>(R.id.tv_crop_size).text.toString())
        val cropView = crop.requireViewById<CropImageView>(R.id.crop_image_view)
        // cropBitmap stays null until the picture has loaded, so the rotate and confirm taps wait
        // for it.
        waitFor { cropView.cropBitmap() != null }
        crop.requireViewById<View>(R.id.btn_crop_rotate_right).performClick()
        crop.requireViewById<View>(R.id.btn_crop_confirm).performClick()
        // Confirming writes the cropped file's path into the current config, after which the
        // custom-background preview is shown.
        waitFor { aty.currentConfig.bgCustomImagePath != null }
        assertEquals(View.VISIBLE, aty.requireViewById<View>(R.id.iv_preview_custom_bg).visibility)

        // saveAndPin returns the id the newly pinned widget received; the pixel checks below read
        // that widget.
        val id = saveAndPin(aty)
        assertTrue(aty.supportFragmentManager.fragments.any { it is TutorialDialog })
        // The square middle of the picture, turned clockwise: red above, blue below.
        val bg = widgetBg(id)
        // The centred square spans x 100 to 300 and is split at x 200. A clockwise quarter turn
        // moves its left columns to the top rows, so the quarter-height and three-quarter-height
        // pixels each sample one colour.
        assertEquals(Color.RED, bg.getPixel(bg.width / 2, bg.height / 4))
        assertEquals(Color.BLUE, bg.getPixel(bg.width / 2, bg.height * 3 / 4))

        // A new answer saved again from the same screen reaches the widget now on the desktop.
        aty.click(R.id.card_preview)
        // Looper time runs between the tap and the save so the new answer is in currentConfig.
        idle(3500)
        aty.click(R.id.btn_save_and_add)
        idle()
        assertEquals("已保存到我的组件，桌面组件已实时更新！", ShadowToast.getTextOfLatestToast())
        // The widget's text must equal the config's current_answer extra, proving the second save
        // reached the pinned widget.
        assertEquals(aty.currentConfig.getExtra("current_answer"), widgetText(id, R.id.tv_answer_book_title))
    }

    @Test
    fun withTheServersAdSwitchesANonVipSaveOpensVipAndASignedOutUserIsSentToOnboarding() {
        // init loads the server's ad list, and waiting for adList means its switches are in place
        // before the save.
        BaseSplashVM().init()
        waitFor { AdManager.instance.adList != null }
        val aty = open<BaseWidgetConfigActivity>("wooden_fish")
        aty.click(R.id.btn_save_and_add)
        idle()
        // A non-VIP save is expected to open VipAty and store nothing: no type config and no 2x2
        // widget on the desktop.
        assertTrue(VipAty::class.java.name in started())
        assertNull(WidgetConfigStore.getTypeConfig("wooden_fish", SIZE_2X2))
        assertEquals(0, manager.getAppWidgetIds(ComponentName(app, WidgetProvider2x2::class.java)).size)

        UserUtil.loginOut()
        // After sign-out, a pause and resume is expected to start GenderAty and finish the config
        // screen.
        screen.pause().resume()
        assertTrue(GenderAty::class.java.name in started())
        assertTrue(aty.isFinishing)
    }
}
