/*
 * Draws a month grid of day cells for water tracking, using the poop calendar's day layout
 * binding, and passes taps on days of the shown month to onDayClick. bindData turns each
 * CalendarDayModel's isCurrentMonth, isSelected and hasRecord flags into text color, background
 * and clickability. It checks month membership first, then selection, then records. Theme colors
 * are read from AppThemeManager on each bind.
 */
package com.galmeto.pinsa.ui.widget.config.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import com.galmeto.pinsa.databinding.ItemPoopCalendarDayBinding
import com.galmeto.pinsa.theme.AppThemeManager
import com.galmeto.pinsa.ui.widget.config.activities.CalendarDayModel
import com.talrator.common.base.BaseAdapter
import com.talrator.common.ext.onClick
import java.util.Locale

class WaterCalendarAdapter(
    private val onDayClick: (CalendarDayModel) -> Unit
) : BaseAdapter<CalendarDayModel, ItemPoopCalendarDayBinding>() {

    override fun bindData(holder: VBViewHolder<ItemPoopCalendarDayBinding>, item: CalendarDayModel?, position: Int) {
        item ?: return
        val binding = holder.binding

        // Single digits are zero-padded, so day 5 shows as "05".
        binding.tvDayNumber.text = String.format(Locale.getDefault(), "%02d", item.day)

        // Converts 10dp to pixels for the corner radius; e.g. 27.5 at density 2.75.
        val item10dp = 10 * holder.itemView.resources.displayMetrics.density

        if (!item.isCurrentMonth) {
            // Out-of-month cells must reset clickability and clear the background, since a
            // recycled holder may last have shown a selected day.
            holder.itemView.isClickable = false
            binding.tvDayNumber.setTextColor(Color.parseColor("#CCCCCC"))
            binding.flDayContainer.background = null
        } else {
            holder.itemView.isClickable = true
            // 具体规则：
            // 1. 选中：实底高亮（男：绿色，女：红色，文字：白色）
            // 2. 有记录：浅色底（男：绿色，女：红色）
            // 3. 无记录：灰色底 (#F6F6F6)

            if (item.isSelected) {
                // Selection wins even when the day also has a record, so the record fill never
                // hides the highlight.
                binding.tvDayNumber.setTextColor(Color.WHITE)
                val solidColor = if (AppThemeManager.isFemale) Color.parseColor("#FF6E91") else Color.parseColor("#8ED300")
                val bg = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = item10dp
                    setColor(solidColor)
                }
                binding.flDayContainer.background = bg
            } else if (item.hasRecord) {
                binding.tvDayNumber.setTextColor(Color.parseColor("#222222"))
                // A recorded day that is not selected gets the light theme fill with dark text, so
                // it stays readable beside the solid selected cell.
                val solidColor = if (AppThemeManager.isFemale) Color.parseColor("#FFFCE7EC") else Color.parseColor("#F4FFDD")
                val bg = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = item10dp
                    setColor(solidColor)
                }
                binding.flDayContainer.background = bg
            } else {
                binding.tvDayNumber.setTextColor(Color.parseColor("#222222"))
                // The drawable is rebuilt on every bind instead of being shared, so each cell's
                // corner radius and color stay independent.
                val bg = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = item10dp
                    setColor(Color.parseColor("#F6F6F6"))
                }
                binding.flDayContainer.background = bg
            }
            
        }
    }

    override fun initClick(holder: VBViewHolder<ItemPoopCalendarDayBinding>, item: CalendarDayModel?, position: Int) {
        item ?: return
        holder.itemView.onClick {
            // Days from neighbouring months never reach the callback, even if tapped.
            if (item.isCurrentMonth) {
                onDayClick(item)
            }
        }
    }
}
