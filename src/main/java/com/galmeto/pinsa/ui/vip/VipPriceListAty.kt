/*
 * Displays VIP price options passed in as a JSON array under the intent extra "data", parsed
 * lazily with Gson into VipData items. initView sets up a vertical RecyclerView, prepends a copy
 * of the first item, records the row count on the adapter and submits the list. The title font
 * follows the theme's gender flag at start and on every theme change.
 */
package com.galmeto.pinsa.ui.vip

import androidx.recyclerview.widget.LinearLayoutManager
import com.galmeto.pinsa.theme.AppThemeManager
import com.galmeto.pinsa.utils.genderTextFont
import com.google.gson.reflect.TypeToken
import com.talrator.common.base.BaseActivity
import com.talrator.common.base.BaseViewModel
import com.talrator.common.ext.gson
import com.talrator.common.model.VipData
import com.galmeto.pinsa.databinding.ActivityVipPricelistBinding

/**
 * 会员价格列表页
 */
class VipPriceListAty : BaseActivity<ActivityVipPricelistBinding, BaseViewModel>() {
    /**
     * Yields null when the extra is absent or the JSON fails to parse, and initView then shows an
     * empty list.
     */
    val list: List<VipData>? by lazy {
        val json = intent.getStringExtra("data")
        json?.let {
            try {
                // TypeToken keeps the List element type, which a plain class literal would lose to
                // erasure.
                val type = object : TypeToken<List<VipData>>() {}.type
                gson.fromJson<List<VipData>>(json, type)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }
    val mAdapter: VipPriceListAdapter by lazy { VipPriceListAdapter() }

    override fun initObserver() {
        AppThemeManager.themeLiveData.observe(this) {
            binding.tvTitle.genderTextFont(AppThemeManager.isMale)
        }
    }

    override fun initView() {
        super.initView()
        binding.tvTitle.genderTextFont(AppThemeManager.isMale)
        binding.recycleView.apply {
            layoutManager = LinearLayoutManager(this@VipPriceListAty, LinearLayoutManager.VERTICAL, false)
            adapter = mAdapter
        }
        // 列表首项重复插入一次
        val list = list?.toMutableList() ?: mutableListOf()
        // The local list shadows the property, so this.list is the parsed source. When the source
        // is non-empty, 3 parsed items give 4 rows, and rows 0 and 1 are the same item.
        list.firstOrNull()?.let { list.add(0, it) }
        // Set from the padded list, so it includes the duplicated first row.
        mAdapter.dataListSize = list.size
        mAdapter.submitList(list)
    }

    override fun initClick() {
        super.initClick()
        binding.layoutTitle.setTitle("")
    }


}
