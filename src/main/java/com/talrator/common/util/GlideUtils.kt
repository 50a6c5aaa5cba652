/*
 * Loads images into an ImageView with a circle crop through a lazily created singleton; the
 * extension always uses the cache.
 */
package com.talrator.common.util

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

/**
 * Glide 加载封装
 */
class GlideUtils private constructor() {

    companion object {
        val instance: GlideUtils by lazy { GlideUtils() }
    }

    /**
     * 加载圆形图片；model 可为地址、资源 id 等；isCache 为 false 时不用缓存
     */
    fun loadCircleImage(model: Any?, imageView: ImageView, isCache: Boolean = true) {
        var options = RequestOptions.circleCropTransform()
        if (!isCache) {
            // Skips both the memory cache and the disk cache, so a changed image at the same
            // address is fetched again.
            options = options.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
        }
        Glide.with(imageView).load(model).apply(options).into(imageView)
    }
}

/**
 * 加载圆形图片
 */
fun ImageView.loadCircleImage(model: Any?) {
    GlideUtils.instance.loadCircleImage(model, this)
}
