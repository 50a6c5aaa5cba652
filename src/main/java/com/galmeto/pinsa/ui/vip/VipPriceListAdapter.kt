/*
 * Renders the rows of the plan price table. Row 0 is a fixed header with three column titles, and
 * each later row shows its plan's name, tips and price. The caller must set dataListSize to the
 * row count so that only the last row shows the vBot underline.
 */
package com.galmeto.pinsa.ui.vip

import android.view.View

import com.galmeto.pinsa.databinding.ActivityVipPricelistItemBinding
import com.talrator.common.base.BaseAdapter
import com.talrator.common.model.VipData

class VipPriceListAdapter : BaseAdapter<VipData, ActivityVipPricelistItemBinding>() {

    /**
     * Compared with pos to find the last row; while it is 0, no row shows vBot.
     */
    var dataListSize = 0
    override fun initView(holder: VBViewHolder<ActivityVipPricelistItemBinding>, item: VipData?, pos: Int) {
        // Whatever item sits at position 0 is never displayed, because that row always shows the
        // header.
        if (pos == 0) {
            holder.binding.tvName.text = "产品名称"
            holder.binding.tvPriceType.text = "收费类型"
            holder.binding.tvPrice.text = "产品价格(元)"
        } else {
            holder.binding.tvName.text = item?.name ?: ""
            holder.binding.tvPriceType.text = item?.tips ?: ""
            holder.binding.tvPrice.text = item?.price.toString()
        }
        //是不是最后一条数据，最后一条就加个下划线
        holder.binding.vBot.visibility = if (pos == dataListSize - 1) View.VISIBLE else View.GONE
    }

    override fun initClick(holder: VBViewHolder<ActivityVipPricelistItemBinding>, item: VipData?, pos: Int) {

    }

    override fun bindData(holder: VBViewHolder<ActivityVipPricelistItemBinding>, item: VipData?, pos: Int) {

    }
}
