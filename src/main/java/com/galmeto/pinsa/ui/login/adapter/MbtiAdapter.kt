/*
 * Shows MBTI entities as grid cards and keeps a single choice by moving the isSelected flag from
 * the first selected item to the tapped one. bindData reads that flag to pick the card background,
 * so every flag change is followed by notifyItemChanged for the affected row.
 */
package com.galmeto.pinsa.ui.login.adapter

import com.galmeto.pinsa.R
import com.galmeto.pinsa.databinding.ItemMbtiGridBinding
import com.galmeto.pinsa.entity.MbtiEntity
import com.talrator.common.base.BaseAdapter
import com.talrator.common.ext.onClick

class MbtiAdapter : BaseAdapter<MbtiEntity, ItemMbtiGridBinding>() {

    /**
     * Defaults to a no-op so callers may leave it unset; it fires on every tap, including repeat
     * taps on the card that is already selected.
     */
    var onItemSelected: ((MbtiEntity) -> Unit) = {}

    val selectedItem: MbtiEntity?
        get() {
            // Returns the first item whose flag is set, or null when the list is empty or nothing
            // is selected yet.
            return getItems().find { it.isSelected }
        }

    override fun bindData(holder: VBViewHolder<ItemMbtiGridBinding>, item: MbtiEntity?, position: Int) {
        item ?: return
        val binding = holder.binding
        binding.ivAvatar.setImageResource(item.avatarRes)
        binding.tvCode.text = item.code
        binding.tvCode.setTextColor(item.codeColor)
        binding.tvTitle.text = item.title
        binding.tvSubtitle.text = item.subtitle
        binding.llCardRoot.setBackgroundResource(
            if (item.isSelected) R.drawable.bg_mbti_card_selected
            else R.drawable.bg_mbti_card_normal
        )
    }

    override fun initClick(holder: VBViewHolder<ItemMbtiGridBinding>, item: MbtiEntity?, position: Int) {
        holder.itemView.onClick {
            item ?: return@onClick
            val oldIndex = getItems().indexOfFirst { it.isSelected }
            // A repeat tap on the selected card skips the redraw and only reports the item again.
            if (oldIndex == position && item.isSelected) {
                onItemSelected(item)
                return@onClick
            }
            // indexOfFirst gives -1 when nothing is selected, so the first selection has no old
            // row to clear.
            if (oldIndex >= 0) {
                getItems()[oldIndex].isSelected = false
                notifyItemChanged(oldIndex)
            }
            item.isSelected = true
            notifyItemChanged(position)
            onItemSelected(item)
        }
    }
}
