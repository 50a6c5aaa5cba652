/*
 * Keeps a widget's photo carousel settings as string extras on a WidgetConfigEntity: a JSON list
 * of paths, an interval, a selected index and a base time. It also decides which photo is shown at
 * a given moment. loadFromConfig parses and clamps these extras into a PhotoConfig, and
 * saveToConfig writes them back. getActivePhotoPath works out the photo from the selected index
 * plus the time elapsed since baseTimeMillis. advanceNextPhoto steps one past that photo and
 * stamps a new base time, so the schedule restarts from that moment. decodePhotoBitmap loads a
 * downsampled bitmap for a chosen path.
 */
package com.galmeto.pinsa.widget.data

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.galmeto.pinsa.R
import com.galmeto.pinsa.widget.engine.WidgetConfigEntity
import com.galmeto.pinsa.widget.engine.WidgetSizeType
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import kotlin.math.abs

object PhotoDataManager {
    const val MAX_PHOTO_COUNT = 10

    const val KEY_PHOTO_PATHS = "photo_paths"
    const val KEY_PHOTO_INTERVAL = "photo_interval"
    const val KEY_PHOTO_SELECTED_INDEX = "photo_selected_index"
    const val KEY_PHOTO_BASE_TIME = "photo_base_time"

    /**
     * INTERVAL_NONE and INTERVAL_RANDOM are sentinels; getActivePhotoPath treats every other value
     * as a number of minutes.
     */
    const val INTERVAL_NONE = 0
    const val INTERVAL_RANDOM = -1
    const val INTERVAL_5_MIN = 5
    const val INTERVAL_15_MIN = 15
    const val INTERVAL_30_MIN = 30

    /**
     * INTERVAL_NAMES pairs with INTERVAL_OPTIONS by position, so both lists must keep the same
     * order and length.
     */
    val INTERVAL_OPTIONS = listOf(INTERVAL_NONE, INTERVAL_RANDOM, INTERVAL_5_MIN, INTERVAL_15_MIN, INTERVAL_30_MIN)
    val INTERVAL_NAMES = listOf("不轮播", "随机间隔", "5 分钟", "15 分钟", "30 分钟")

    fun getIntervalDisplayName(intervalMinutes: Int): String {
        return when (intervalMinutes) {
            INTERVAL_NONE -> "不轮播"
            INTERVAL_RANDOM -> "随机间隔"
            INTERVAL_5_MIN -> "5分钟"
            INTERVAL_15_MIN -> "15分钟"
            INTERVAL_30_MIN -> "30分钟"
            else -> "${intervalMinutes}分钟"
        }
    }

    /**
     * Matches getIntervalDisplayName except for the space before the unit.
     */
    fun getIntervalWheelName(intervalMinutes: Int): String {
        return when (intervalMinutes) {
            INTERVAL_NONE -> "不轮播"
            INTERVAL_RANDOM -> "随机间隔"
            INTERVAL_5_MIN -> "5 分钟"
            INTERVAL_15_MIN -> "15 分钟"
            INTERVAL_30_MIN -> "30 分钟"
            else -> "$intervalMinutes 分钟"
        }
    }

    /**
     * The default baseTimeMillis is evaluated each time a PhotoConfig is built without one.
     */
    data class PhotoConfig(
        val photoPaths: List<String> = emptyList(),
        val intervalMinutes: Int = INTERVAL_5_MIN,
        val selectedIndex: Int = 0,
        val baseTimeMillis: Long = System.currentTimeMillis()
    )

    fun loadFromConfig(config: WidgetConfigEntity?): PhotoConfig {
        if (config == null) return PhotoConfig()

        /**
         * A blank value, JSON null or malformed JSON all give an empty path list instead of
         * throwing.
         */
        val pathsJson = config.getExtra(KEY_PHOTO_PATHS, "")
        val photoPaths = if (pathsJson.isNotBlank()) {
            try {
                val listType = object : TypeToken<List<String>>() {}.type
                val result: List<String>? = Gson().fromJson(pathsJson, listType)
                result ?: emptyList()
            } catch (e: Throwable) {
                emptyList()
            }
        } else {
            emptyList()
        }

        /**
         * The interval is not checked against INTERVAL_OPTIONS, so any parsed integer passes
         * through as minutes.
         */
        val interval = config.getExtra(KEY_PHOTO_INTERVAL, "5").toIntOrNull() ?: INTERVAL_5_MIN
        val rawSel = config.getExtra(KEY_PHOTO_SELECTED_INDEX, "0").toIntOrNull() ?: 0
        val baseTime = config.getExtra(KEY_PHOTO_BASE_TIME, "0").toLongOrNull() ?: 0L

        /**
         * The index is clamped to the list; for example, a raw 7 with 3 paths becomes 2.
         */
        val selectedIndex = if (photoPaths.isNotEmpty()) {
            rawSel.coerceIn(0, photoPaths.size - 1)
        } else {
            0
        }

        /**
         * A missing, zero or negative stored base time is replaced by the current time on each
         * load.
         */
        return PhotoConfig(
            photoPaths = photoPaths,
            intervalMinutes = interval,
            selectedIndex = selectedIndex,
            baseTimeMillis = if (baseTime > 0) baseTime else System.currentTimeMillis()
        )
    }

    fun saveToConfig(config: WidgetConfigEntity, photoConfig: PhotoConfig) {
        // Paths past the tenth are dropped before saving, and the index is clamped against the
        // shortened list. For example, index 11 with 12 paths is saved as 9.
        val safePaths = photoConfig.photoPaths.take(MAX_PHOTO_COUNT)
        val pathsJson = Gson().toJson(safePaths)
        config.putExtra(KEY_PHOTO_PATHS, pathsJson)
        config.putExtra(KEY_PHOTO_INTERVAL, photoConfig.intervalMinutes.toString())
        val safeIndex = if (safePaths.isNotEmpty()) {
            photoConfig.selectedIndex.coerceIn(0, safePaths.size - 1)
        } else {
            0
        }
        config.putExtra(KEY_PHOTO_SELECTED_INDEX, safeIndex.toString())
        config.putExtra(KEY_PHOTO_BASE_TIME, photoConfig.baseTimeMillis.toString())
    }

    fun isValidPhotoConfig(photoConfig: PhotoConfig): Boolean {
        return photoConfig.photoPaths.isNotEmpty()
    }

    /**
     * 根据配置和当前时间计算当前应该显示的照片路径
     */
    fun getActivePhotoPath(config: WidgetConfigEntity?, currentTimeMillis: Long = System.currentTimeMillis()): String? {
        val photoConfig = loadFromConfig(config)
        if (photoConfig.photoPaths.isEmpty()) return null
        val size = photoConfig.photoPaths.size
        // With one photo, the interval never matters.
        if (size == 1) return photoConfig.photoPaths[0]

        val safeIndex = photoConfig.selectedIndex.coerceIn(0, size - 1)

        return when (photoConfig.intervalMinutes) {
            INTERVAL_NONE -> {
                photoConfig.photoPaths[safeIndex]
            }
            INTERVAL_RANDOM -> {
                // 使用当前 5 分钟周期区间作为随机抽取种子
                val slotIndex = ((currentTimeMillis - photoConfig.baseTimeMillis).coerceAtLeast(0L) / (5 * 60 * 1000L)).toInt()
                // During the first five-minute slot after the base time, the selected photo is
                // shown.
                if (slotIndex == 0) {
                    photoConfig.photoPaths[safeIndex]
                } else {
                    val seedValue = (photoConfig.baseTimeMillis.toLong() + slotIndex) * 31 + (config?.appWidgetId?.hashCode() ?: 0)
                    // The offset falls in 1..size-1, so the pick differs from safeIndex. For
                    // example, with size 4 and a hash of 10, the offset is 10 % 3 + 1 = 3, and the
                    // index becomes (safeIndex + 3) % 4.
                    val randomOffset = (abs(seedValue.hashCode()) % (size - 1)) + 1
                    val randomIndex = (safeIndex + randomOffset) % size
                    photoConfig.photoPaths[randomIndex]
                }
            }
            else -> {
                // 任意分钟数间隔
                val intervalMs = photoConfig.intervalMinutes.coerceAtLeast(1) * 60 * 1000L
                // Elapsed time is floored at zero, so a clock earlier than the base time keeps the
                // selected photo.
                val elapsedMs = (currentTimeMillis - photoConfig.baseTimeMillis).coerceAtLeast(0L)
                val offset = (elapsedMs / intervalMs).toInt()
                // Example: with a 15-minute interval, 40 minutes elapsed, index 1 and 3 photos,
                // the offset is 2 and the target is (1 + 2) % 3 = 0.
                val targetIndex = (safeIndex + offset) % size
                photoConfig.photoPaths[targetIndex]
            }
        }
    }

    /**
     * 执行一次轮播切换并直接保存到配置中
     */
    fun advanceNextPhoto(config: WidgetConfigEntity): Int {
        val photoConfig = loadFromConfig(config)
        val size = photoConfig.photoPaths.size
        // With zero or one photo, nothing is saved.
        if (size <= 1) return 0

        // 找到当前正在显示的图片
        val currentActive = getActivePhotoPath(config, System.currentTimeMillis())
        // indexOf returns the first match, so when paths are duplicated the step counts from the
        // first copy.
        val currentIndex = photoConfig.photoPaths.indexOf(currentActive).let { if (it < 0) photoConfig.selectedIndex else it }
        val nextIndex = (currentIndex + 1) % photoConfig.photoPaths.size

        // The fresh base time puts getActivePhotoPath back at slot or offset zero, so nextIndex
        // shows straight away.
        val updatedConfig = photoConfig.copy(
            selectedIndex = nextIndex,
            baseTimeMillis = System.currentTimeMillis()
        )
        saveToConfig(config, updatedConfig)
        return nextIndex
    }

    /**
     * Every size other than SIZE_4X2 gets the 2x2 preview.
     */
    fun getDefaultPreviewRes(sizeType: WidgetSizeType): Int {
        return if (sizeType == WidgetSizeType.SIZE_4X2) {
            R.mipmap.img_widget_preview_photo_4x2
        } else {
            R.mipmap.img_widget_preview_photo_2x2
        }
    }

    fun decodePhotoBitmap(photoPath: String?, targetWidth: Int, targetHeight: Int): Bitmap? {
        if (photoPath.isNullOrBlank()) return null
        val f = File(photoPath)
        if (!f.exists() || !f.canRead()) return null
        try {
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            // This pass only fills outWidth and outHeight; it does not allocate pixels.
            BitmapFactory.decodeFile(photoPath, options)

            var inSampleSize = 1
            // The sample size is the largest power of two that keeps both halved dimensions at or
            // above the target. For example, a 4000x3000 photo at a 500x500 target checks
            // 2000x1500, then 1000x750, and stops at 500x375, giving 4.
            if (options.outHeight > targetHeight || options.outWidth > targetWidth) {
                val halfHeight = options.outHeight / 2
                val halfWidth = options.outWidth / 2
                while ((halfHeight / inSampleSize) >= targetHeight && (halfWidth / inSampleSize) >= targetWidth) {
                    inSampleSize *= 2
                }
            }
            val decodeOptions = BitmapFactory.Options().apply {
                this.inSampleSize = inSampleSize
                inPreferredConfig = android.graphics.Bitmap.Config.ARGB_8888
            }
            return BitmapFactory.decodeFile(photoPath, decodeOptions)
        } catch (e: Throwable) {
            return null
        }
    }
}
