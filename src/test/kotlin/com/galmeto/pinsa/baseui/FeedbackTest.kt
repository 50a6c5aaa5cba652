/*
 * Walks FeedBackAty from a refused empty submit to a successful one. Two generated PNGs are picked
 * through the selector's result listener, and then one is deleted. The adapter's items are the
 * picked paths followed by an empty string for the add tile. The RecyclerView's child count is
 * awaited after each change, because layout happens on the main looper.
 */
package com.galmeto.pinsa.baseui

import android.Manifest
import android.graphics.Bitmap
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.android.base.R
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DoubleUtils
import com.talrator.common.activity.FeedBackAty
import com.talrator.common.adapter.FeedBackAdapter
import com.talrator.common.base.BaseApplication
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Feedback: content required; images picked, one removed with the add tile kept; submitted to the local server. */
@RunWith(RobolectricTestRunner::class)
class FeedbackTest {

    /**
     * Writes an 8 by 8 single-colour PNG into the cache dir and returns its absolute path, the
     * form in which the adapter lists images.
     */
    private fun image(name: String) = File(BaseApplication.context.cacheDir, name).apply {
        outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF4CAF50.toInt()) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }.absolutePath

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun emptyContentIsRefusedAndAFilledOneWithAnImageIsSubmitted() {
        LocalServer.start()
        // Both permissions are granted so the add tile is expected to go straight to the picker.
        shadowOf(BaseApplication.context as android.app.Application)
            .grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val aty = Robolectric.buildActivity(FeedBackAty::class.java).setup().get()
        val rv = aty.requireViewById<RecyclerView>(R.id.rv_list)
        val adapter = rv.adapter as FeedBackAdapter
        // With no content typed, submit only toasts, and the activity stays open.
        aty.requireViewById<android.view.View>(R.id.tv_submit_feedback).performClick()
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast())
        assertFalse(aty.isFinishing)

        // the add tile opens the picker (which ignores a tap within 600 ms of its last, on a clock that outlives a test); two pictures come back
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, -600)
        rv.getChildAt(0).performClick()
        assertEquals(PictureSelectorSupporterActivity::class.java.name, shadowOf(aty).nextStartedActivity.component?.className)
        val picked = listOf(image("a.png"), image("b.png"))
        // Picking is simulated by calling the selector's registered result listener with
        // LocalMedia built from the two files.
        SelectorProviders.getInstance().selectorConfig.onResultCallListener
            .onResult(ArrayList(picked.map { LocalMedia.generateLocalMedia(it, "image/png") }))
        // picked + "" is the two paths followed by the empty add-tile entry.
        assertEquals(picked + "", adapter.items)

        // removing one keeps the add tile at the end
        idleUntil { rv.childCount == 3 }
        // Pressing the delete view on the first row leaves b.png and the add tile. The wait above
        // ensures the three rows exist before row 0 is touched.
        rv.getChildAt(0).requireViewById<android.view.View>(R.id.tv_cancel).performClick()
        assertEquals(listOf(picked[1], ""), adapter.items)

        aty.requireViewById<EditText>(R.id.edt_feedback_title).setText("组件不刷新")
        aty.requireViewById<EditText>(R.id.edt_feedback_content).setText("天气组件放到桌面后不更新")
        // Waits for the removal to reach the list so the screenshot shows two rows.
        idleUntil { rv.childCount == 2 }
        screenshot(aty, "feedback")
        aty.requireViewById<android.view.View>(R.id.tv_submit_feedback).performClick()
        // A successful submit finishes the activity; the wait returns false if the server's reply
        // never comes.
        assertTrue(idleUntil { aty.isFinishing })
    }
}
