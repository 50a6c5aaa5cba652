/*
 * Shows water-intake records as list rows with a fixed title, a plus-prefixed count in the theme's
 * primary color and a delete icon. The icon is visible only while delete mode is on, and taps on
 * it go to the callback given at construction.
 */
package com.galmeto.pinsa.ui.widget.config.adapter

import android.view.View
import com.galmeto.pinsa.databinding.ItemWaterRecordLogBinding
import com.galmeto.pinsa.theme.AppThemeManager
import com.galmeto.pinsa.widget.data.WaterRecordItem
import com.talrator.common.base.BaseAdapter
import com.talrator.common.ext.onClick

class WaterRecordAdapter(
    private val onDeleteClick: (WaterRecordItem) -> Unit
) : BaseAdapter<WaterRecordItem, ItemWaterRecordLogBinding>() {

    var isDeleteMode: Boolean = false
        set(value) {
            field = value
            // Redraws all rows, because each bound row's icon visibility depends on this flag.
            notifyDataSetChanged()
        }

    override fun initClick(holder: VBViewHolder<ItemWaterRecordLogBinding>, item: WaterRecordItem?, position: Int) {
        // A null item gets no click listener.
        item ?: return
        
        holder.binding.ivDeleteBtn.onClick {
            // 点击删除按钮即触发删除事件
            onDeleteClick(item)
        }
    }

    override fun bindData(holder: VBViewHolder<ItemWaterRecordLogBinding>, item: WaterRecordItem?, position: Int) {
        item ?: return
        with(holder.binding) {
            tvRecordTitle.text = "今日喝水"
            // A count of 3 shows as "+3".
            tvRecordCount.text = "+${item.count}"
            tvRecordCount.setTextColor(AppThemeManager.primaryColor)
            
            // 是否处于编辑模式显示删除按钮
            ivDeleteBtn.visibility = if (isDeleteMode) View.VISIBLE else View.GONE
        }
    }
}
