/*
 * Builds the items for a wallpaper grid. setData turns a list of ResourceData into a display list
 * and may insert native ad slots between the wallpapers. getItemViewType picks a layout for each
 * item, and each layout has its own holder. Ad holders get a WallpaperNativeAdLoader from adMap,
 * which is keyed by slot index, so a loader and its ad survive when the holder is recycled or the
 * data is set again. The activity's onDestroy, or a direct call to destroyAds, destroys all
 * loaders.
 */
package com.galmeto.pinsa.ui.wallpaper.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.galmeto.pinsa.databinding.ItemWallpaperAdBinding
import com.galmeto.pinsa.databinding.ItemWallpaperGridBinding
import com.galmeto.pinsa.entity.ResourceData
import com.talrator.common.ad.util.UIUtils
import com.talrator.common.base.BaseActivity
import com.talrator.common.util.AdUtils

class WallpaperGridAdapter(
    private val activity: BaseActivity<*, *>? = null,
    private val enableAd: Boolean = false,
    private val onWallpaperClick: (ResourceData) -> Unit
) : RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    /**
     * The display list, including ad slots; its indices are the adapter positions.
     */
    private val displayItems = mutableListOf<WallpaperGridItem>()

    // Map to hold native ad loaders for each position
    private val adMap = mutableMapOf<Int, WallpaperNativeAdLoader>()

    sealed class WallpaperGridItem {
        data class Wallpaper(val resource: ResourceData) : WallpaperGridItem()
        // 提供原生广告占位的位置
        data class Ad(val position: Int) : WallpaperGridItem()
    }

    companion object {
        const val VIEW_TYPE_WALLPAPER = 0
        const val VIEW_TYPE_AD = 1

        // 从索引 8 开始，位置对 12 取余为 8 或 0 时插入原生广告
        fun isAdPosition(position: Int): Boolean {
            if (position < 8) return false
            val relativePosition = position % 12
            return relativePosition == 8 || relativePosition == 0
        }
    }

    init {
        // 页面销毁时释放广告
        if (activity is LifecycleOwner) {
            activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    destroyAds()
                }
            })
        }
    }

    fun setData(newItems: List<ResourceData>) {
        displayItems.clear()
        
        // 判断是否启用广告
        val shouldShowAd = enableAd && AdUtils.getInstance().adManager.isShowAd("原生")
        
        if (!shouldShowAd) {
            // 退化为纯图片列表
            displayItems.addAll(newItems.map { WallpaperGridItem.Wallpaper(it) })
        } else {
            // 按 isAdPosition 在壁纸之间插入广告
            var itemIndex = 0
            
            for (i in newItems.indices) {
                if (isAdPosition(itemIndex)) {
                    displayItems.add(WallpaperGridItem.Ad(itemIndex)) // 占用这个位置
                    itemIndex++ // 广告占据了一个格子
                }
                
                displayItems.add(WallpaperGridItem.Wallpaper(newItems[i]))
                itemIndex++
            }
        }
        
        // Rebinds every row. Old loaders stay in adMap and are reattached to slots at the same
        // indices.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = displayItems.size

    override fun getItemViewType(position: Int): Int {
        return when (displayItems[position]) {
            is WallpaperGridItem.Wallpaper -> VIEW_TYPE_WALLPAPER
            is WallpaperGridItem.Ad -> VIEW_TYPE_AD
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == VIEW_TYPE_AD) {
            val binding = ItemWallpaperAdBinding.inflate(inflater, parent, false)
            AdViewHolder(binding)
        } else {
            val binding = ItemWallpaperGridBinding.inflate(inflater, parent, false)
            WallpaperViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        val item = displayItems[position]
        // The casts hold because getItemViewType and onCreateViewHolder map each item type to the
        // matching holder.
        if (item is WallpaperGridItem.Wallpaper) {
            (holder as WallpaperViewHolder).bind(item.resource)
        } else if (item is WallpaperGridItem.Ad) {
            (holder as AdViewHolder).bind(item.position)
        }
    }

    override fun onViewRecycled(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is AdViewHolder) {
            holder.onRecycled()
        }
    }

    /**
     * After this call, the next bind of an ad slot creates a fresh loader.
     */
    fun destroyAds() {
        adMap.values.forEach { it.destroy() }
        adMap.clear()
    }

    inner class WallpaperViewHolder(private val binding: ItemWallpaperGridBinding) : androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ResourceData) {
            // Glide加载裁剪后的壁纸网格图
            Glide.with(binding.root.context)
                .load(item.resourceUrl)
                .transform(CenterCrop(), RoundedCorners(24))
                .into(binding.ivWallpaper)

            // 设置点击事件
            binding.cardWallpaper.setOnClickListener {
                onWallpaperClick(item)
            }
        }
    }

    inner class AdViewHolder(val binding: ItemWallpaperAdBinding) : androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root) {
        /**
         * Records the slot this holder currently shows. Render callbacks from a loader compare
         * against it to see whether the holder has moved on to another slot.
         */
        private var boundPosition = RecyclerView.NO_POSITION

        fun bind(position: Int) {
            boundPosition = position
            binding.cardAd.clipToOutline = true

            // Uses the constructor activity first, then the view's context. If neither is a
            // BaseActivity, the placeholder stays and no ad is requested.
            val act = activity ?: (binding.root.context as? BaseActivity<*, *>) ?: run {
                // Context不可用于广告加载，显示占位符
                binding.flAdPlaceholder.visibility = View.VISIBLE
                return
            }

            var loader = adMap[position]
            if (loader == null) {
                loader = WallpaperNativeAdLoader(act)
                adMap[position] = loader
            }
            // The callbacks capture this bind's position. If the holder now shows a different
            // slot, the success callback clears the container and hands it to that slot's loader.
            loader.setRenderListener(
                {
                    if (boundPosition == position) {
                        // 渲染成功隐藏占位符
                        binding.flAdPlaceholder.visibility = View.GONE
                    } else {
                        // This holder now shows another slot; put that slot's ad back.
                        binding.flAdContainer.removeAllViews()
                        adMap[boundPosition]?.bindContainer(binding.flAdContainer)
                    }
                },
                { _, _ ->
                    if (boundPosition == position) {
                        // 渲染失败，重新显示占位符
                        binding.flAdPlaceholder.visibility = View.VISIBLE
                    }
                }
            )

            val flContainer = binding.flAdContainer
            loader.bindContainer(flContainer)

            // A loader that already has an ad view only needs its container reattached, so no new
            // request is made.
            if (loader.currentAdView != null) {
                binding.flAdPlaceholder.visibility = View.GONE
            } else {
                binding.flAdPlaceholder.visibility = View.VISIBLE
                
                // 按 3 列网格计算请求的广告尺寸
                val screenW = UIUtils.getScreenWidthInPx(binding.root.context)
                val padding = UIUtils.dp2px(binding.root.context, 48f)
                // For example, a 1080px screen with 144px of padding gives a cell 312px wide.
                val cellWidth = (screenW - padding) / 3
                // 如果出现屏幕极窄的情况，兜底 100px
                val w = cellWidth.coerceAtLeast(100)
                // Integer math keeps a 9:16 shape: 312 * 16 / 9 = 554.
                val h = w * 16 / 9
                
                loader.loadAd("原生", flContainer, w, h)
            }
        }

        fun onRecycled() {
            // 回收时清理容器，等待重新 bind 时 attach 回来
            boundPosition = RecyclerView.NO_POSITION
            // Only the views are removed. The loader stays in adMap, so binding the same slot
            // again reattaches its ad without reloading it.
            binding.flAdContainer.removeAllViews()
        }
    }
}
