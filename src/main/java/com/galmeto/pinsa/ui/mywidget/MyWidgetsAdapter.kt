/*
 * Binds saved widget entities to preview cards and routes card, install and delete taps to the
 * three callbacks passed in. bindData sets the title, labels the install button by isBindMode and
 * sizes the preview container from the size type. It then loads a snapshot file through Glide or
 * falls back to a bundled image from resolveDefaultPreviewRes. initClick attaches the listeners
 * separately, each capturing the item it was bound with.
 */
package com.galmeto.pinsa.ui.mywidget

import com.bumptech.glide.Glide
import com.galmeto.pinsa.R
import com.galmeto.pinsa.databinding.ItemMyWidgetCardBinding
import com.galmeto.pinsa.widget.data.MyWidgetEntity
import com.galmeto.pinsa.widget.engine.WidgetSizeType
import com.talrator.common.base.BaseAdapter
import com.talrator.common.ext.dp2px
import com.talrator.common.ext.onClick
import java.io.File

class MyWidgetsAdapter(
    private val isBindMode: Boolean = false,
    private val onItemClick: (MyWidgetEntity) -> Unit,
    private val onInstallClick: (MyWidgetEntity) -> Unit,
    private val onDeleteClick: (MyWidgetEntity) -> Unit
) : BaseAdapter<MyWidgetEntity, ItemMyWidgetCardBinding>() {

    override fun bindData(
        holder: VBViewHolder<ItemMyWidgetCardBinding>,
        item: MyWidgetEntity?,
        position: Int
    ) {
        item ?: return
        holder.binding.apply {
            tvWidgetTitle.text = item.displayTitle
            // In bind mode the button offers to apply the widget to the current slot instead of
            // installing it.
            btnInstall.text = if (isBindMode) {
                "应用到此卡槽"
            } else {
                "安装"
            }

            // Only SIZE_4X2 gets the wide 160 by 80 dp container, and every other size type gets a
            // 104 by 104 dp square.
            val isPortrait = item.sizeType == WidgetSizeType.SIZE_4X2
            val widthPx = if (isPortrait) 160.dp2px else 104.dp2px
            val heightPx = if (isPortrait) 80.dp2px else 104.dp2px
            cardPreviewContainer.layoutParams.also { lp ->
                if (lp.width != widthPx || lp.height != heightPx) {
                    lp.width = widthPx
                    lp.height = heightPx
                    cardPreviewContainer.layoutParams = lp
                }
            }

            val previewFile = item.previewSnapshotPath?.let { File(it) }
            // A null path, or a path to a missing file, falls back to the bundled preview.
            if (previewFile != null && previewFile.exists()) {
                Glide.with(ivWidgetPreview.context)
                    .load(previewFile)
                    .into(ivWidgetPreview)
            } else {
                // Clearing first cancels any Glide load still pending for this recycled view,
                // which could otherwise finish later and overwrite the fallback image.
                Glide.with(ivWidgetPreview.context).clear(ivWidgetPreview)
                ivWidgetPreview.setImageResource(resolveDefaultPreviewRes(item))
            }
        }
    }

    override fun initClick(
        holder: VBViewHolder<ItemMyWidgetCardBinding>,
        item: MyWidgetEntity?,
        position: Int
    ) {
        item ?: return
        holder.binding.apply {
            root.onClick { onItemClick(item) }
            btnInstall.onClick { onInstallClick(item) }
            ivDelete.onClick { onDeleteClick(item) }
        }
    }

    /**
     * Maps widgetType to a bundled image. The first nine types pick a 4x2 or 2x2 variant by size
     * type, the next six use one image for any size, and an unknown type gets the launcher icon.
     */
    private fun resolveDefaultPreviewRes(item: MyWidgetEntity): Int {
        return when (item.widgetType) {
            "clock"    -> if (item.sizeType == WidgetSizeType.SIZE_4X2) R.mipmap.img_widget_preview_clock_4x2 else R.mipmap.img_widget_preview_clock_2x2
            "calendar" -> if (item.sizeType == WidgetSizeType.SIZE_4X2) R.mipmap.img_widget_preview_calendar_4x2 else R.mipmap.img_widget_preview_calendar_2x2
            "countdown" -> if (item.sizeType == WidgetSizeType.SIZE_4X2) R.mipmap.img_widget_preview_countdown_4x2 else R.mipmap.img_widget_preview_countdown_2x2
            "holy_cup" -> if (item.sizeType == WidgetSizeType.SIZE_4X2) R.mipmap.img_widget_preview_grail_4x2 else R.mipmap.img_widget_preview_grail_2x2
            "weather"     -> if (item.sizeType == WidgetSizeType.SIZE_4X2) R.mipmap.img_widget_preview_weather_4x2 else R.mipmap.img_widget_preview_weather_2x2
            "answer_book" -> if (item.sizeType == WidgetSizeType.SIZE_4X2) R.mipmap.img_widget_preview_book_4x2 else R.mipmap.img_widget_preview_book_2x2


            "photo" -> if (item.sizeType == WidgetSizeType.SIZE_4X2) R.mipmap.img_widget_preview_photo_4x2 else R.mipmap.img_widget_preview_photo_2x2
            "water" -> if (item.sizeType == WidgetSizeType.SIZE_4X2) R.mipmap.img_widget_preview_water_4x2 else R.mipmap.img_widget_preview_water_2x2
            "danmu" -> if (item.sizeType == WidgetSizeType.SIZE_4X2) R.mipmap.img_widget_preview_danmu_4x2 else R.mipmap.img_widget_preview_danmu_2x2

            "poop" -> R.mipmap.img_home_card_poop
            "wooden_fish" -> R.mipmap.img_home_card_muyu

            "incense" -> R.mipmap.img_home_banner_incense
            "desktop_pet"        -> R.mipmap.img_home_card_pet
            "fish_tank"        -> R.mipmap.img_home_banner_fishtank
            "white_noise" -> R.mipmap.img_home_card_whitenoise

            else -> R.mipmap.ic_launcher
        }
    }
}
