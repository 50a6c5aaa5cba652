/*
 * Fills each settings row with its icon and name. bindData and initClick do nothing, so any row
 * behaviour comes from an item-click listener set on the adapter.
 */
package com.talrator.common.setting

import com.android.base.databinding.ItemSettingLayoutBinding
import com.talrator.common.base.BaseAdapter

class SettingAdapter : BaseAdapter<SettingData, ItemSettingLayoutBinding>() {

    override fun initView(
        holder: VBViewHolder<ItemSettingLayoutBinding>,
        item: SettingData?,
        position: Int
    ) {
        // When item is null the icon keeps whatever image the recycled holder last showed, while
        // the name below is set to null.
        item?.apply{
            holder.binding.imgSetIcon.setImageResource(imageId)
        }
        holder.binding.tvSetName.text = item?.name

    }

    override fun bindData(
        holder: VBViewHolder<ItemSettingLayoutBinding>,
        item: SettingData?,
        position: Int
    ) {

    }

    override fun initClick(
        holder: VBViewHolder<ItemSettingLayoutBinding>,
        item: SettingData?,
        position: Int
    ) {


    }

}
