/*
 * Lists settings entries, each a name and an icon, and hands a tapped entry to the clickItem
 * callback that the owner assigns. getDefaultList supplies the fixed eight-entry menu, initView
 * fills each row's icon and label, and initClick wires the row tap.
 */
package com.galmeto.pinsa.ui.mine

import com.galmeto.pinsa.R
import com.galmeto.pinsa.databinding.ItemSetLayoutBinding
import com.galmeto.pinsa.entity.SetData
import com.talrator.common.base.BaseAdapter
import com.talrator.common.ext.onClick

class SetAdapter: BaseAdapter<SetData, ItemSetLayoutBinding>() {
    /**
     * Defaults to a no-op, so taps before the owner assigns a handler do nothing. The property is
     * read at tap time, so reassigning it later still takes effect.
     */
    var clickItem:(SetData) -> Unit = {}

    companion object {
        fun getDefaultList(): List<SetData> = listOf(
            SetData("应用设置", R.drawable.ic_mine_settings),
            SetData("用户协议", R.drawable.ic_mine_user_agreement),
            SetData("意见反馈", R.drawable.ic_mine_feedback),
            SetData("隐私政策", R.drawable.ic_mine_privacy),
            SetData("关于我们", R.drawable.ic_mine_about),
            SetData("客服中心", R.drawable.ic_mine_kefu),
            SetData("退出登录", R.drawable.ic_mine_logout),
            SetData("注销账户", R.drawable.ic_mine_cancel_account)
        )
    }
    override fun bindData(
        holder: VBViewHolder<ItemSetLayoutBinding>,
        item: SetData?,
        position: Int
    ) {
    }

    override fun initView(holder: VBViewHolder<ItemSetLayoutBinding>, item: SetData?, position: Int) {
        item?.imageId?.let { holder.binding.imgSetIcon.setImageResource(it) }
        holder.binding.tvSetName.text = item?.name
    }

    override fun initClick(
        holder: VBViewHolder<ItemSetLayoutBinding>,
        item: SetData?,
        position: Int
    ) {
        // A null item gets no click listener.
        item?.let { data ->
            holder.itemView.onClick {
                clickItem.invoke(data)
            }
        }
    }
}
