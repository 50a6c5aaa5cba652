/*
 * Binds membership plan rows with price, name and a struck-through original price, styled by
 * whether the row is checked. It makes the list single-select: a click checks only the tapped row,
 * rebinds every row and reports the item through clickItem.
 */
package com.galmeto.pinsa.ui.vip

import android.graphics.Color
import android.graphics.Paint
import com.galmeto.pinsa.R
import com.galmeto.pinsa.databinding.ItemVipBinding
import com.talrator.common.base.BaseAdapter
import com.talrator.common.ext.isShow
import com.talrator.common.ext.onClick
import com.talrator.common.model.VipData

class VipAdapter : BaseAdapter<VipData, ItemVipBinding>() {

    /**
     * With 0, an auto-renewing plan shows its first-renewal price; any other value shows the plain
     * price.
     */
    var payStyle = 0
    var clickItem: ((item: VipData?) -> Unit)? = null

    override fun bindData(holder: VBViewHolder<ItemVipBinding>, item: VipData?, position: Int) {
        item?.let { data ->
            holder.binding.apply {
                // For example, payStyle 0 with autoRenew 1 gives autoRenewFirstPrice, while
                // payStyle 1 or autoRenew 0 gives price.
                val price = if (payStyle == 0 && data.autoRenew == 1) {
                    data.autoRenewFirstPrice
                } else {
                    data.price
                }
                tvPrice.text = price.toString()
                tvTitle.text = "/${data.name}"
                tvOldPrice.text = "原价：${data.originalPrice}"
                // OR adds strike-through while keeping the view's existing paint flags.
                tvOldPrice.paintFlags = tvOldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                if (data.isCheck) {
                    flTop.isShow(true)
                    fl.setBackgroundResource(R.mipmap.icon_vip_item_select)
                    tvTitle.setTextColor(Color.parseColor("#AD6C4A"))
                    tvPrice.setTextColor(Color.parseColor("#AD6C4A"))
                    tvPre.setTextColor(Color.parseColor("#AD6C4A"))
                    tvOldPrice.setTextColor(Color.parseColor("#1A1A1A"))
                } else {
                    flTop.isShow(false)
                    fl.setBackgroundResource(R.mipmap.icon_vip_item_normal)
                    tvTitle.setTextColor(Color.parseColor("#EAC992"))
                    tvPrice.setTextColor(Color.parseColor("#EAC992"))
                    tvPre.setTextColor(Color.parseColor("#EAC992"))
                    tvOldPrice.setTextColor(Color.parseColor("#EAC992"))
                }
            }
        }
    }

    override fun initClick(holder: VBViewHolder<ItemVipBinding>, item: VipData?, position: Int) {
        holder.itemView.onClick {
            // Sets isCheck true for the clicked position and false for every other row, so at most
            // one row stays checked.
            items.forEachIndexed { index, _ ->
                items[index]?.isCheck = position == index
            }
            notifyDataSetChanged()
            clickItem?.invoke(item)
        }
    }
}
