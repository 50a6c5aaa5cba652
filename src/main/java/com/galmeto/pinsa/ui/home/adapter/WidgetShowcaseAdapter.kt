/*
 * Shows widget preview cards in a RecyclerView grid and, when ads are enabled, mixes in banner-ad
 * slots. setData flattens the incoming widgets into displayItems, and getItemViewType,
 * onCreateViewHolder and onBindViewHolder all dispatch on that list's sealed entries. getSpanSize
 * gives each position its column span. Ad loaders live in adMap, keyed by display position, and
 * are reused across rebinds until destroyAds releases them, which a lifecycle observer does on
 * destroy. All cards share one height, stored in unifiedCardHeight, which is computed on attach
 * and recomputed once the RecyclerView has been laid out.
 */
package com.galmeto.pinsa.ui.home.adapter

import android.graphics.Color
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.galmeto.pinsa.R
import com.galmeto.pinsa.databinding.ItemWidgetBannerAdBinding
import com.galmeto.pinsa.databinding.ItemWidgetShowcaseBinding
import com.galmeto.pinsa.databinding.WidgetAnswerBook2x2Binding
import com.galmeto.pinsa.databinding.WidgetCalendar2x2Binding
import com.galmeto.pinsa.databinding.WidgetCalendar4x2Binding
import com.galmeto.pinsa.databinding.WidgetClock2x2Binding
import com.galmeto.pinsa.databinding.WidgetClock4x2Binding
import com.galmeto.pinsa.databinding.WidgetContainer2x2Binding
import com.galmeto.pinsa.databinding.WidgetCountdown2x2Binding
import com.galmeto.pinsa.databinding.WidgetCountdown4x2Binding
import com.galmeto.pinsa.databinding.WidgetDanmu2x2Binding
import com.galmeto.pinsa.databinding.WidgetDanmu4x2Binding
import com.galmeto.pinsa.databinding.WidgetHolyCup2x2Binding
import com.galmeto.pinsa.databinding.WidgetIncense4x2Binding
import com.galmeto.pinsa.databinding.WidgetPet2x2Binding
import com.galmeto.pinsa.databinding.WidgetPhoto2x2Binding
import com.galmeto.pinsa.databinding.WidgetPhoto4x2Binding
import com.galmeto.pinsa.databinding.WidgetWater2x2Binding
import com.galmeto.pinsa.databinding.WidgetWater4x2Binding
import com.galmeto.pinsa.databinding.WidgetWoodenFish2x2Binding
import com.galmeto.pinsa.ui.home.model.WidgetShowcaseItem
import com.galmeto.pinsa.widget.data.CalendarDataManager
import com.galmeto.pinsa.widget.data.CountdownDataManager
import com.galmeto.pinsa.widget.engine.WidgetSizeType
import com.talrator.common.ad.util.UIUtils
import com.talrator.common.base.BaseActivity
import com.talrator.common.ext.onClick
import com.talrator.common.util.AdUtils

/**
 * 桌面小组件展示卡片列表适配器
 *
 * 支持广告位混排功能，格式：[6个小组件] -> [1个广告] -> [6个小组件] -> [1个广告] -> ...
 * 广告位在网格中跨3列
 */
class WidgetShowcaseAdapter(
    private val activity: BaseActivity<*, *>? = null,
    private val enableAd: Boolean = false,
    private val onItemClick: ((WidgetShowcaseItem) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val VIEW_TYPE_WIDGET = 0
        const val VIEW_TYPE_BANNER_AD = 1
        
        /**
         * Position is an index into the display list, not a widget index. With zero-based
         * positions, 6, 13, 20 and so on are ads, because (6+1)%7 == 0. Positions 0 to 5 never
         * satisfy the modulo test anyway, so the early return only matters for negative input: for
         * -1, (-1+1)%7 == 0 would otherwise report an ad.
         */
        fun isAdPosition(position: Int): Boolean {
            if (position < 6) return false
            return (position + 1) % 7 == 0
        }
    }

    /**
     * Every display row is one of these two cases. BannerAd keeps its display position, which is
     * later used as the adMap key for that slot's loader.
     */
    sealed class WidgetShowcaseGridItem {
        data class Widget(val item: WidgetShowcaseItem) : WidgetShowcaseGridItem()
        data class BannerAd(val position: Int) : WidgetShowcaseGridItem()
    }

    /**
     * Builds an adapter with no activity and ads off, so setData never inserts BannerAd rows.
     */
    constructor(onItemClick: (WidgetShowcaseItem) -> Unit) : this(null, false, onItemClick)

    /**
     * This list is the single source for item count, view types, spans and binding. setData
     * rebuilds it completely.
     */
    private val displayItems = mutableListOf<WidgetShowcaseGridItem>()
    
    /**
     * Zero means the height has not been computed yet; getCardHeight then computes it lazily.
     */
    private var unifiedCardHeight: Int = 0
    /**
     * Keyed by ad display position, so a slot that scrolls away and back reuses its loader.
     * setData does not clear this map, so after new data arrives an ad at the same position gets
     * the existing loader.
     */
    private val adMap = mutableMapOf<Int, WidgetBannerAdLoader>()

    /**
     * The observer is registered only when the activity is a LifecycleOwner. Otherwise nothing in
     * this class calls destroyAds by itself.
     */
    init {
        // 自动监听生命周期以销毁广告
        (activity as? LifecycleOwner)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                destroyAds()
            }
        })
    }

    /**
     * Worked example with ads on and 13 widgets: positions 0-5 hold widgets 0-5, position 6 is an
     * ad, positions 7-12 hold widgets 6-11, position 13 is an ad and position 14 holds widget 12,
     * for 15 rows. The loop stops once every widget is placed, so the list never ends with an ad.
     * An empty input or 6 widgets produces no ad.
     */
    fun setData(newItems: List<WidgetShowcaseItem>) {
        displayItems.clear()
        
        // 检查广告开关
        val isBannerAdEnabled = enableAd && AdUtils.getInstance().adManager.isShowAd("Banner")
        
        // Ads are inserted only when the constructor flag is set and the ad manager also reports
        // "Banner" as shown.
        if (!isBannerAdEnabled) {
            // 如果广告开关关闭，直接展示所有小组件
            displayItems.addAll(newItems.map { WidgetShowcaseGridItem.Widget(it) })
        } else {
            var widgetIndex = 0
            var position = 0
            
            while (widgetIndex < newItems.size) {
                if (isAdPosition(position)) {
                    displayItems.add(WidgetShowcaseGridItem.BannerAd(position))
                } else {
                    displayItems.add(WidgetShowcaseGridItem.Widget(newItems[widgetIndex]))
                    widgetIndex++
                }
                position++
            }
        }
        
        // Any Throwable from the notify call is swallowed, and displayItems has already been
        // rebuilt by this point.
        try {
            notifyDataSetChanged()
        } catch (e: Throwable) {
            // Silent error
        }
    }

    /**
     * Null is treated as an empty list, which clears the grid.
     */
    fun submitList(newItems: List<WidgetShowcaseItem>?) {
        setData(newItems ?: emptyList())
    }

    /**
     * Returns null for ad rows and for out-of-range positions instead of throwing.
     */
    fun getItem(position: Int): WidgetShowcaseItem? {
        return (displayItems.getOrNull(position) as? WidgetShowcaseGridItem.Widget)?.item
    }

    fun isBannerPosition(position: Int): Boolean {
        return displayItems.getOrNull(position) is WidgetShowcaseGridItem.BannerAd
    }

    /**
     * Ads take 3 columns, 4x2 widgets take 2 and everything else takes 1. An out-of-range position
     * gets a null item, so it also returns 1.
     */
    fun getSpanSize(position: Int): Int {
        if (isBannerPosition(position)) return 3
        val item = getItem(position)
        return if (item?.sizeType == WidgetSizeType.SIZE_4X2) 2 else 1
    }

    override fun getItemCount(): Int = displayItems.size

    /**
     * Unlike getItem, this indexes directly and throws for a position outside displayItems.
     */
    override fun getItemViewType(position: Int): Int {
        return when (displayItems[position]) {
            is WidgetShowcaseGridItem.Widget -> VIEW_TYPE_WIDGET
            is WidgetShowcaseGridItem.BannerAd -> VIEW_TYPE_BANNER_AD
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == VIEW_TYPE_BANNER_AD) {
            BannerAdViewHolder(ItemWidgetBannerAdBinding.inflate(inflater, parent, false))
        } else {
            WidgetViewHolder(ItemWidgetShowcaseBinding.inflate(inflater, parent, false))
        }
    }

    /**
     * The casts are valid because getItemViewType maps each entry type to the view type that chose
     * the holder class in onCreateViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = displayItems[position]) {
            is WidgetShowcaseGridItem.Widget -> (holder as WidgetViewHolder).bind(item.item)
            is WidgetShowcaseGridItem.BannerAd -> (holder as BannerAdViewHolder).bind(item.position)
        }
    }

    /**
     * Only the ad holder needs cleanup. Its loader stays in adMap, so rebinding the same slot can
     * reuse the loaded ad.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is BannerAdViewHolder) {
            holder.onRecycled()
        }
    }

    /**
     * The first calculation may use the screen-width fallback because the view often has zero
     * width here. The posted call runs after layout with the real width, and it refreshes the grid
     * only if the height actually changed.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        calculateUnifiedHeight(recyclerView)
        recyclerView.post {
            if (calculateUnifiedHeight(recyclerView)) {
                notifyDataSetChanged()
            }
        }
    }

    /**
     * 销毁所有广告加载器
     */
    fun destroyAds() {
        // The map is cleared after destroying, so any later bind creates fresh loaders through
        // getOrPut.
        adMap.values.forEach { it.destroy() }
        adMap.clear()
    }

    inner class BannerAdViewHolder(val binding: ItemWidgetBannerAdBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Records which ad slot this holder currently shows. The asynchronous render callbacks
         * compare it with the slot they were registered for.
         */
        private var boundPosition = RecyclerView.NO_POSITION

        /**
         * The ad needs a BaseActivity, either the one passed in or the view's context. Without
         * one, only the placeholder is shown and no loader is created.
         */
        fun bind(position: Int) {
            boundPosition = position
            val currentActivity = activity ?: (binding.root.context as? BaseActivity<*, *>)
            if (currentActivity == null) {
                binding.flAdPlaceholder.visibility = View.VISIBLE
                return
            }

            // 准备广告尺寸
            val screenWidth = UIUtils.getScreenWidthInPx(binding.root.context)
            // Despite its name, this value is a fixed banner height of 80dp, while the width is
            // the full screen width in pixels.
            val screenHeight = UIUtils.dp2px(binding.root.context, 80f)
            
            // 同步容器高度
            (binding.root.layoutParams as? android.view.ViewGroup.MarginLayoutParams)?.apply {
                // Layout params are reassigned only when the height differs, so a rebind with the
                // same height does not trigger another layout request.
                if (height != screenHeight) {
                    this.height = screenHeight
                    binding.root.layoutParams = this
                }
            }
            
            // 获取或创建广告加载器
            val loader = adMap.getOrPut(position) {
                WidgetBannerAdLoader(currentActivity)
            }
            // The success callback checks whether the holder still shows this slot. If it has
            // meanwhile been rebound elsewhere, it clears the container and binds the loader of
            // the slot now shown. The failure callback shows the placeholder only while the holder
            // is still on this slot.
            loader.setRenderListener(
                {
                    if (boundPosition == position) {
                        binding.flAdPlaceholder.visibility = View.GONE
                    } else {
                        // This holder now shows another slot; put that slot's ad back.
                        binding.flAdContainer.removeAllViews()
                        adMap[boundPosition]?.bindContainer(binding.flAdContainer)
                    }
                },
                { _, _ -> if (boundPosition == position) binding.flAdPlaceholder.visibility = View.VISIBLE }
            )
            
            // The container is bound before checking currentAdView, so a reused loader with an
            // existing ad can place it into this holder's container.
            loader.bindContainer(binding.flAdContainer)
            
            // 如果已经有广告视图，直接使用，否则加载
            if (loader.currentAdView != null) {
                // The ad is already loaded, so no new request is made.
                binding.flAdPlaceholder.visibility = View.GONE
            } else {
                // The placeholder stays visible until the success callback hides it.
                binding.flAdPlaceholder.visibility = View.VISIBLE
                loader.loadAd("Banner", binding.flAdContainer, screenWidth, screenHeight)
            }
        }
        
        /**
         * After recycling, boundPosition is NO_POSITION (-1), so a late success callback takes the
         * else branch. It clears the container and looks up adMap[-1], which no slot uses because
         * ad positions start at 6.
         */
        fun onRecycled() {
            boundPosition = RecyclerView.NO_POSITION
            binding.flAdContainer.removeAllViews()
        }
    }

    inner class WidgetViewHolder(private val binding: ItemWidgetShowcaseBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Uses an image preview when one can be resolved, and otherwise inflates a live mini
         * layout of the widget.
         */
        fun bind(item: WidgetShowcaseItem) {
            binding.tvWidgetTitle.text = item.title

            // 优先使用图片资源（根据类型和尺寸动态获取，或者使用item里的resId）
            val previewResId = item.coverResId.takeIf { it != 0 } ?: run {
                // A nonzero coverResId wins. Otherwise the name is built from the type and size
                // code, with "holy_cup" mapped to "grail" and "answer_book" to "book", giving for
                // example img_widget_preview_book_ followed by the size code. getIdentifier
                // returns 0 when no such mipmap exists, which selects the layout preview.
                val dynamicResName = "img_widget_preview_${when(item.widgetType) { "holy_cup" -> "grail"; "answer_book" -> "book"; else -> item.widgetType }}_${item.sizeType.code}"
                binding.root.resources.getIdentifier(dynamicResName, "mipmap", binding.root.context.packageName)
            }

            if (previewResId != 0) {
                showImagePreview(binding, item, previewResId)
            } else {
                showLayoutPreview(binding, item)
            }

            // The listener is replaced on every bind, so a click always reports the item currently
            // bound to this holder.
            itemView.onClick {
                onItemClick?.invoke(item)
            }
        }

        private fun showImagePreview(binding: ItemWidgetShowcaseBinding, item: WidgetShowcaseItem, previewResId: Int) {
            binding.ivWidgetCover.visibility = View.VISIBLE
            binding.flItemPreviewContent.visibility = View.GONE
            // The background shows around or behind the cropped image and depends on the widget
            // type. Every type other than the two listed gets white.
            binding.cardItemPreview.setCardBackgroundColor(
                when(item.widgetType) {
                    "danmu" -> Color.BLACK
                    "weather" -> Color.parseColor("#212121")
                    else -> Color.WHITE
                }
            )
            
            // 应用全局等比卡片高度
            val cardHeight = getCardHeight(binding.root)
            // Every card uses the shared height, so 2x2 and 4x2 cards line up across a row.
            binding.cardItemPreview.layoutParams.apply {
                if (height != cardHeight) {
                    height = cardHeight
                    binding.cardItemPreview.layoutParams = this
                }
            }
            
            // The cover must fill the card. A previous bind or layout may have left other sizes on
            // the params.
            binding.ivWidgetCover.layoutParams.apply {
                if (height != ViewGroup.LayoutParams.MATCH_PARENT || width != ViewGroup.LayoutParams.MATCH_PARENT) {
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    binding.ivWidgetCover.layoutParams = this
                }
            }
            
            // Together with the MATCH_PARENT size, CENTER_CROP fills the whole card, cropping any
            // overflow instead of letterboxing.
            binding.ivWidgetCover.adjustViewBounds = false
            binding.ivWidgetCover.scaleType = ImageView.ScaleType.CENTER_CROP
            binding.ivWidgetCover.setImageResource(previewResId)
        }

        /**
         * The cover's size is reset and its drawable cleared even though it is hidden, because a
         * recycled holder may still carry the previous item's image.
         */
        private fun showLayoutPreview(binding: ItemWidgetShowcaseBinding, item: WidgetShowcaseItem) {
            binding.ivWidgetCover.visibility = View.GONE
            binding.flItemPreviewContent.visibility = View.VISIBLE
            binding.cardItemPreview.setCardBackgroundColor(Color.WHITE)
            
            val cardHeight = getCardHeight(binding.root)
            binding.cardItemPreview.layoutParams.apply {
                if (height != cardHeight) {
                    height = cardHeight
                    binding.cardItemPreview.layoutParams = this
                }
            }
            
            binding.ivWidgetCover.layoutParams.apply {
                if (height != ViewGroup.LayoutParams.MATCH_PARENT || width != ViewGroup.LayoutParams.MATCH_PARENT) {
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    binding.ivWidgetCover.layoutParams = this
                }
            }
            binding.ivWidgetCover.setImageDrawable(null)
            renderMiniPreview(binding, item)
        }

        /**
         * The container is emptied first because the holder is reused. Each binding inflates with
         * attachToRoot true, so the view is added directly. Types with a single layout ignore the
         * size, "desktop_pet" and "pet_2x2" render the same thing, and unknown types fall back to
         * the 2x2 container layout.
         */
        private fun renderMiniPreview(binding: ItemWidgetShowcaseBinding, item: WidgetShowcaseItem) {
            val container = binding.flItemPreviewContent
            container.removeAllViews()
            val inflater = LayoutInflater.from(container.context)

            when (item.widgetType) {
                "clock" -> {
                    val isLarge = item.sizeType == WidgetSizeType.SIZE_4X2
                    if (isLarge) WidgetClock4x2Binding.inflate(inflater, container, true)
                    else WidgetClock2x2Binding.inflate(inflater, container, true)
                }
                "photo" -> {
                    if (item.sizeType == WidgetSizeType.SIZE_4X2) {
                        val b = WidgetPhoto4x2Binding.inflate(inflater, container, true)
                        b.ivPhotoContent.setImageResource(R.mipmap.img_widget_preview_photo_4x2)
                    } else {
                        val b = WidgetPhoto2x2Binding.inflate(inflater, container, true)
                        b.ivPhotoContent.setImageResource(R.mipmap.img_widget_preview_photo_2x2)
                    }
                }
                "countdown" -> {
                    // The selected event and its computed text are read again on every bind, so
                    // the preview reflects the current data.
                    val data = CountdownDataManager.getSelectedEvent()
                    val res = CountdownDataManager.calculate(data)
                    if (item.sizeType == WidgetSizeType.SIZE_4X2) {
                        val b = WidgetCountdown4x2Binding.inflate(inflater, container, true)
                        b.tvCountdownDateTop.text = res.fullDateHeader
                        b.tvCountdownMainText.text = "${data.title} ${res.formattedDaysText}"
                    } else {
                        val b = WidgetCountdown2x2Binding.inflate(inflater, container, true)
                        b.tvCountdownTag.text = data.title
                        b.tvCountdownDays.text = res.formattedDaysText
                    }
                }
                "calendar" -> {
                    val data = CalendarDataManager.getCalendarData()
                    if (item.sizeType == WidgetSizeType.SIZE_4X2) {
                        val b = WidgetCalendar4x2Binding.inflate(inflater, container, true)
                        b.tvCalendarYearMonth.text = data.yearMonthText
                        b.tvCalendarDay.text = data.dayText
                        b.tvCalendarGanzhi.text = data.ganzhiText
                        b.tvCalendarLunar.text = data.lunarWeekdayText
                        
                        // The grid bitmap is created again on each bind, and only for the 4x2
                        // layout.
                        val gridBitmap = CalendarDataManager.createCalendarGridBitmap(container.context, data)
                        b.ivCalendarGrid.setImageBitmap(gridBitmap)
                    } else {
                        val b = WidgetCalendar2x2Binding.inflate(inflater, container, true)
                        b.tvCalendarYearMonth.text = data.yearMonthText
                        b.tvCalendarDay.text = data.dayText
                        b.tvCalendarGanzhi.text = data.ganzhiText
                        b.tvCalendarLunar.text = data.lunarWeekdayText
                    }
                }
                "desktop_pet" -> {
                    val b = WidgetPet2x2Binding.inflate(inflater, container, true)
                    b.ivPetImage.setImageResource(R.mipmap.pet_dog)
                }
                "incense" -> {
                    val b = WidgetIncense4x2Binding.inflate(inflater, container, true)
                    loadIncenseAnimation(b.ivIncenseSmoke)
                }
                "water" -> {
                    if (item.sizeType == WidgetSizeType.SIZE_4X2) {
                        WidgetWater4x2Binding.inflate(inflater, container, true)
                    } else {
                        WidgetWater2x2Binding.inflate(inflater, container, true)
                    }
                }
                "answer_book" -> WidgetAnswerBook2x2Binding.inflate(inflater, container, true)
                "holy_cup" -> WidgetHolyCup2x2Binding.inflate(inflater, container, true)
                "wooden_fish" -> WidgetWoodenFish2x2Binding.inflate(inflater, container, true)
                "pet_2x2" -> {
                    val b = WidgetPet2x2Binding.inflate(inflater, container, true)
                    b.ivPetImage.setImageResource(R.mipmap.pet_dog)
                }
                "danmu" -> {
                    if (item.sizeType == WidgetSizeType.SIZE_4X2) {
                        WidgetDanmu4x2Binding.inflate(inflater, container, true)
                    } else {
                        WidgetDanmu2x2Binding.inflate(inflater, container, true)
                    }
                }
                else -> WidgetContainer2x2Binding.inflate(inflater, container, true)
            }
        }

        /**
         * Tying the request to the ImageView lets Glide clear it with the view. If the drawable is
         * Animatable, it is started so the flame animates.
         */
        private fun loadIncenseAnimation(imageView: ImageView) {
            Glide.with(imageView)
                .asDrawable()
                .load(R.mipmap.incense_burner_flame)
                .into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        imageView.setImageDrawable(resource)
                        if (resource is Animatable) resource.start()
                    }
                    // The drawable being cleared is replaced with the placeholder, which may be
                    // null, so the view stops showing it.
                    override fun onLoadCleared(placeholder: Drawable?) {
                        imageView.setImageDrawable(placeholder)
                    }
                })
        }
    }

    /**
     * Worked example: width 1080, no padding, density 3 gives 1080/3 - 36 = 324. With zero width,
     * it uses screen width minus 20dp, so for a screen of 1080 that is (1080-60)/3 - 36 = 304. The
     * result is at least 1, and it returns true only when the stored height changed.
     */
    private fun calculateUnifiedHeight(view: View): Boolean {
        val density = view.resources.displayMetrics.density
        val screenWorkingWidth = if (view.width > 0) {
            view.width - view.paddingLeft - view.paddingRight
        } else {
            view.resources.displayMetrics.widthPixels - (20 * density).toInt()
        }
        // 卡片高度取三列中单列的宽度
        val calculatedHeight = (screenWorkingWidth / 3) - (12 * density).toInt()
        val finalHeight = calculatedHeight.coerceAtLeast(1)
        
        if (unifiedCardHeight != finalHeight) {
            unifiedCardHeight = finalHeight
            return true
        }
        return false
    }

    /**
     * Computes the height on first use if onAttachedToRecyclerView has not set it yet.
     */
    private fun getCardHeight(view: View): Int {
        if (unifiedCardHeight <= 0) calculateUnifiedHeight(view)
        return unifiedCardHeight
    }
}
