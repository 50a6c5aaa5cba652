/*
 * Shows a row of gallery images and moves a single highlight between them as the user taps. The
 * selected flag lives on each IncenseGalleryItem and drives the highlight background in bindData.
 * The click handler clears the first flagged entry, flags the tapped one, redraws both rows and
 * reports each tap to onItemSelected.
 */
package com.galmeto.pinsa.ui.widget.config.adapter

import com.galmeto.pinsa.R
import com.galmeto.pinsa.databinding.ItemIncenseGalleryBinding
import com.galmeto.pinsa.ui.widget.config.model.IncenseGalleryItem
import com.talrator.common.base.BaseAdapter
import com.talrator.common.ext.onClick

class IncenseGalleryAdapter :
    BaseAdapter<IncenseGalleryItem, ItemIncenseGalleryBinding>() {

    /**
     * Default no-op, so taps before the owner assigns a callback only move the highlight.
     */
    var onItemSelected: ((IncenseGalleryItem) -> Unit) = {}

    override fun bindData(
        holder: VBViewHolder<ItemIncenseGalleryBinding>,
        item: IncenseGalleryItem?,
        position: Int
    ) {
        item ?: return
        holder.binding.apply {
            ivGallery.setImageResource(item.resourceId)
            // Resource id 0 clears the background, so a recycled view loses a highlight left by an
            // earlier selected item.
            root.setBackgroundResource(
                if (item.isSelected) R.drawable.bg_incense_gallery_item_selected
                else 0
            )
        }
    }

    override fun initClick(
        holder: VBViewHolder<ItemIncenseGalleryBinding>,
        item: IncenseGalleryItem?,
        position: Int
    ) {
        holder.itemView.onClick {
            item ?: return@onClick

            // Gives -1 when nothing is flagged; e.g. tapping position 3 while 1 is flagged clears
            // 1, flags 3 and redraws both rows.
            val currentSelected = items.indexOfFirst { it.isSelected }

            // Tapping the already-selected item skips the redraw but still fires the callback.
            if (currentSelected == position && item.isSelected) {
                onItemSelected(item)
                return@onClick
            }

            if (currentSelected >= 0) {
                items[currentSelected].isSelected = false
                notifyItemChanged(currentSelected)
            }
            item.isSelected = true
            notifyItemChanged(position)

            onItemSelected(item)
        }
    }
}
