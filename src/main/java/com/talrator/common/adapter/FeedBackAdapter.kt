/*
 * Binds feedback image paths into a grid in which an empty entry is the add cell. The delete label
 * removes an image. It then appends the add cell at the end if the cell is missing and there are
 * fewer than MAX_COUNT entries.
 */
package com.talrator.common.adapter

import com.android.base.R
import com.android.base.databinding.ItemFeedbackLayoutBinding
import com.bumptech.glide.Glide
import com.talrator.common.base.BaseAdapter
import com.talrator.common.ext.isShow

/**
 * 反馈图片：条目为图片路径，空字符串为"添加图片"格
 * 图片格可删除；删除后少于 9 张且没有添加格时在末尾补回添加格
 */
class FeedBackAdapter : BaseAdapter<String, ItemFeedbackLayoutBinding>() {

    companion object {
        const val MAX_COUNT = 9
    }

    override fun bindData(holder: VBViewHolder<ItemFeedbackLayoutBinding>, item: String?, position: Int) {
        val isAdd = item.isNullOrEmpty()
        holder.binding.tvCancel.isShow(!isAdd)
        if (isAdd) {
            // Clearing cancels any pending load into this recycled ImageView, so an earlier image
            // cannot replace the placeholder.
            Glide.with(holder.binding.iv).clear(holder.binding.iv)
            holder.binding.iv.setImageResource(R.mipmap.icon_upload_photo_bg)
        } else {
            Glide.with(holder.binding.iv).load(item).into(holder.binding.iv)
        }
    }

    override fun initClick(holder: VBViewHolder<ItemFeedbackLayoutBinding>, item: String?, position: Int) {
        holder.binding.tvCancel.setOnClickListener {
            // Read at click time because positions shift after removals; a negative NO_POSITION
            // during removal is ignored.
            val pos = holder.bindingAdapterPosition
            if (pos < 0) return@setOnClickListener
            removeAt(pos)
            // Example: nine images and no add cell; deleting one leaves eight, so the add cell is
            // appended as the ninth entry.
            if (!items.contains("") && items.size < MAX_COUNT) add("")
        }
    }
}
