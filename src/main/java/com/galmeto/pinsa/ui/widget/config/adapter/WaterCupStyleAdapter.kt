/*
 * Shows a list of cup style images, where each item is a drawable resource id, and outlines the
 * one at selectedIndex. Selection is tracked by adapter position rather than on the items. Both
 * setSelectedIndex and a tap redraw every row through notifyDataSetChanged. Only a tap also
 * reports the position to onStyleSelected.
 */
package com.galmeto.pinsa.ui.widget.config.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import com.galmeto.pinsa.databinding.ItemWaterCupStyleBinding
import com.galmeto.pinsa.theme.AppThemeManager
import com.talrator.common.base.BaseAdapter
import com.talrator.common.ext.onClick

class WaterCupStyleAdapter(
    private var selectedIndex: Int = 0,
    private val onStyleSelected: (Int) -> Unit
) : BaseAdapter<Int, ItemWaterCupStyleBinding>() {

    fun setSelectedIndex(index: Int) {
        // Skips the full redraw when the index is unchanged.
        if (selectedIndex != index) {
            selectedIndex = index
            notifyDataSetChanged()
        }
    }

    fun getSelectedIndex(): Int = selectedIndex

    override fun bindData(holder: VBViewHolder<ItemWaterCupStyleBinding>, item: Int?, position: Int) {
        item ?: return
        val binding = holder.binding

        binding.ivCupStyle.setImageResource(item)

        val density = holder.itemView.resources.displayMetrics.density
        val item10dp = 10 * density

        if (position == selectedIndex) {
            val themeColor = AppThemeManager.primaryColor
            val bg = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = item10dp
                setColor(Color.parseColor(if (AppThemeManager.isFemale) "#FFF5F7" else "#F4FFDD"))
                // The stroke width is truncated to whole pixels; at density 2.0 it is 3, and at
                // density 1.5 it is 2 (2.25 truncated).
                setStroke((1.5f * density).toInt(), themeColor)
            }
            binding.flStyleContainer.background = bg
        } else {
            val bg = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = item10dp
                setColor(Color.parseColor("#F6F6F6"))
                // A width of 0 draws no outline, so unselected cells differ from the selected one
                // in both fill and border.
                setStroke(0, 0)
            }
            binding.flStyleContainer.background = bg
        }
    }

    override fun initClick(holder: VBViewHolder<ItemWaterCupStyleBinding>, item: Int?, position: Int) {
        item ?: return
        holder.itemView.onClick {
            // Sets the field directly instead of calling setSelectedIndex, so the redraw and the
            // callback run even when the tapped cell was already selected.
            selectedIndex = position
            notifyDataSetChanged()
            onStyleSelected(position)
        }
    }
}
