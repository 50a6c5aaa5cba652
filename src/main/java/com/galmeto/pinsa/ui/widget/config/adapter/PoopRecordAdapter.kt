/*
 * Lists poop log entries. Each row shows a fixed title, the entry's count with a plus sign in the
 * theme's primary color, and a delete button that appears only in delete mode. Changing
 * isDeleteMode rebinds every row, so all buttons show or hide together. A tap on a button hands
 * that row's PoopRecordItem to onDeleteClick, and the caller does the removal.
 */
package com.galmeto.pinsa.ui.widget.config.adapter

import android.view.View
import com.galmeto.pinsa.databinding.ItemPoopRecordLogBinding
import com.galmeto.pinsa.theme.AppThemeManager
import com.galmeto.pinsa.widget.data.PoopRecordItem
import com.talrator.common.base.BaseAdapter
import com.talrator.common.ext.onClick

class PoopRecordAdapter(
    private val onDeleteClick: (PoopRecordItem) -> Unit
) : BaseAdapter<PoopRecordItem, ItemPoopRecordLogBinding>() {

    var isDeleteMode: Boolean = false
        set(value) {
            field = value
            // Rebinds every row, because the visibility of each row's button depends on this flag.
            notifyDataSetChanged()
        }

    override fun bindData(holder: VBViewHolder<ItemPoopRecordLogBinding>, item: PoopRecordItem?, position: Int) {
        item ?: return
        holder.binding.apply {
            tvRecordTitle.text = "今日已拉"
            // A count of 3 is shown as "+3".
            tvRecordCount.text = "+${item.count}"
            
            // Set text color based on theme
            tvRecordCount.setTextColor(AppThemeManager.primaryColor)
            // Update Delete Button state
            ivDeleteBtn.visibility = if (isDeleteMode) View.VISIBLE else View.GONE
        }
    }

    override fun initClick(holder: VBViewHolder<ItemPoopRecordLogBinding>, item: PoopRecordItem?, position: Int) {
        item ?: return
        // The listener sits on the button, not the whole row, so it can fire only while the button
        // is visible.
        holder.binding.ivDeleteBtn.onClick {
            onDeleteClick(item)
        }
    }
}
