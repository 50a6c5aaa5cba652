/*
 * Base RecyclerView adapter that creates each row's binding by reflection from the VB type
 * argument. The items field and getItems expose the same mutable list. The helper methods change
 * that list and send the matching notify call, so direct edits to items need their own notify.
 * Click listeners are set again on every bind.
 */
package com.talrator.common.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.talrator.common.util.GenericUtil

/**
 * 列表适配器基类：按泛型创建条目的视图绑定
 * 绑定时依次调用 bindData、initView、initClick；setOnItemClickListener 设置的条目点击先于 initClick 设置
 */
abstract class BaseAdapter<T, VB : ViewBinding> : RecyclerView.Adapter<BaseAdapter.VBViewHolder<VB>>() {

    class VBViewHolder<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root)

    @JvmField
    val items: MutableList<T> = mutableListOf()

    private var onItemClickListener: ((adapter: BaseAdapter<T, VB>, view: View, position: Int) -> Unit)? = null

    fun getItems(): MutableList<T> = items

    /**
     * Returns null for an out-of-range position instead of throwing.
     */
    fun getItem(position: Int): T? = items.getOrNull(position)

    /**
     * 替换全部数据
     */
    fun submitList(list: List<T>?) {
        // Copies the given list into items; null just empties the list.
        items.clear()
        if (list != null) items.addAll(list)
        notifyDataSetChanged()
    }

    fun add(item: T) {
        items.add(item)
        notifyItemInserted(items.size - 1)
    }

    /**
     * index must lie within 0..size.
     */
    fun addAll(index: Int, list: Collection<T>) {
        items.addAll(index, list)
        notifyItemRangeInserted(index, list.size)
    }

    fun removeAt(position: Int) {
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    fun setOnItemClickListener(listener: (adapter: BaseAdapter<T, VB>, view: View, position: Int) -> Unit) {
        onItemClickListener = listener
    }

    override fun getItemCount(): Int = items.size

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VBViewHolder<VB> {
        // Index 1 selects VB, because T is the first type argument.
        val clazz: Class<VB> = GenericUtil.getGenericClass(this, 1)
        // Generated binding classes have a static inflate(LayoutInflater, ViewGroup, boolean);
        // attachToParent is false because RecyclerView adds the row itself.
        val method = clazz.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.javaPrimitiveType
        )
        val binding = method.invoke(null, LayoutInflater.from(parent.context), parent, false) as VB
        return VBViewHolder(binding)
    }

    override fun onBindViewHolder(holder: VBViewHolder<VB>, position: Int) {
        val item = getItem(position)
        // The position is read at click time and is negative while the row is being removed.
        onItemClickListener?.let { listener ->
            holder.itemView.setOnClickListener { listener(this, it, holder.bindingAdapterPosition) }
        }
        bindData(holder, item, position)
        initView(holder, item, position)
        initClick(holder, item, position)
    }

    abstract fun bindData(holder: VBViewHolder<VB>, item: T?, position: Int)

    open fun initView(holder: VBViewHolder<VB>, item: T?, position: Int) {}

    open fun initClick(holder: VBViewHolder<VB>, item: T?, position: Int) {}
}
