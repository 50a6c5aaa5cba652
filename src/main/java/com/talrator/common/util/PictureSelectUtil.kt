/*
 * Helpers around the PictureSelector gallery and the system media scanner: one picks a single
 * image, and the other makes a saved file visible to gallery apps.
 */
package com.talrator.common.util

import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.talrator.common.base.BaseActivity
import com.talrator.common.engine.GlideEngine
import java.io.File

object PictureSelectUtil {

    /**
     * Opens an image-only gallery with a limit of one item and no camera entry, and loads
     * thumbnails through Glide.
     */
    fun selectPic(context: FragmentActivity, block: (LocalMedia) -> Unit) {
        PictureSelector.create(context)
            .openGallery(SelectMimeType.ofImage())
            .setMaxSelectNum(1)
            .isDisplayCamera(false)
            .setImageEngine(GlideEngine.createGlideEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    // A null or empty result calls nothing; otherwise block gets only the first
                    // item.
                    result?.firstOrNull()?.let { block(it) }
                }

                // Cancelling does not call block, so the caller gets no signal.
                override fun onCancel() {
                }
            })
    }

    fun refreshGallery(context: BaseActivity<*, *>, filePath: String, block: () -> Unit) {
        val scannerIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        val fileUri = Uri.fromFile(File(filePath))
        scannerIntent.data = fileUri
        // Sends the scan-file broadcast for the file's Uri before the direct scan below.
        context.sendBroadcast(scannerIntent)
        // The file is always scanned as image/jpeg whatever its real type, and block runs only
        // when the scanner reports it is done.
        MediaScannerConnection.scanFile(context, arrayOf(filePath), arrayOf("image/jpeg")) { _, _ -> block.invoke() }
    }

}
