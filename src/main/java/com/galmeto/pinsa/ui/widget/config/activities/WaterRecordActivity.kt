/*
 * Shows a calendar of water-intake records for one month, with the selected day's records below
 * it, and lets the user change month, delete records or add one for the selected date. initView
 * sets up both lists, and their tap callbacks forward to the view model. initData passes the
 * widget size from the intent and loads the month. initObserver pushes the view model's LiveData
 * into the views. Delete mode is held here and copied into the record adapter on every toggle.
 */
package com.galmeto.pinsa.ui.widget.config.activities

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.galmeto.pinsa.databinding.ActivityWaterRecordBinding
import com.galmeto.pinsa.theme.AppThemeManager
import com.galmeto.pinsa.ui.widget.config.adapter.WaterCalendarAdapter
import com.galmeto.pinsa.ui.widget.config.adapter.WaterRecordAdapter
import com.galmeto.pinsa.ui.widget.config.dialog.WaterAddRecordDialog
import com.galmeto.pinsa.utils.genderTextFont
import com.galmeto.pinsa.widget.data.WaterRecordManager
import com.galmeto.pinsa.widget.engine.WidgetSizeType
import com.talrator.common.base.BaseActivity
import com.talrator.common.ext.onClick

/**
 * 喝水历史记录页面
 */
class WaterRecordActivity : BaseActivity<ActivityWaterRecordBinding, WaterRecordVM>() {

    private lateinit var calendarAdapter: WaterCalendarAdapter
    private lateinit var recordAdapter: WaterRecordAdapter
    /**
     * Starts false and is flipped only by the delete-mode button; the activity's value is the
     * source the adapter is synced from.
     */
    private var isDeleteMode = false

    override fun initView() {
        // 日历适配器
        calendarAdapter = WaterCalendarAdapter { dayModel ->
            viewModel.selectDate(dayModel.dateStr)
        }
        // Seven columns, so each calendar row holds one week of day cells.
        binding.rvCalendarGrid.layoutManager = GridLayoutManager(this, 7)
        binding.rvCalendarGrid.adapter = calendarAdapter

        // 记录列表适配器
        recordAdapter = WaterRecordAdapter { record ->
            viewModel.deleteRecord(record.id)
        }
        binding.rvRecords.layoutManager = LinearLayoutManager(this)
        binding.rvRecords.adapter = recordAdapter

        // 应用主题皮肤
        applyThemeSkin()
    }

    override fun initData() {
        // The code may be null if the extra is absent; WidgetSizeType.fromCode receives it as is.
        val sizeTypeCode = intent.getStringExtra("extra_size_type")
        val sizeType = WidgetSizeType.fromCode(sizeTypeCode)
        viewModel.sizeType = sizeType
        viewModel.refreshCurrentMonthData()
    }

    override fun initClick() {
        binding.apply {
            // 返回按钮
            ivBack.onClick { finish() }

            // 月份切换
            ivPrevMonth.onClick { viewModel.prevMonth() }
            ivNextMonth.onClick { viewModel.nextMonth() }

            // 删除模式按钮
            btnDeleteMode.onClick {
                // Flip first, then sync the adapter and relabel the button, so the label reads
                // "完成" while deleting and "删除记录" otherwise.
                isDeleteMode = !isDeleteMode
                recordAdapter.isDeleteMode = isDeleteMode
                btnDeleteMode.text = if (isDeleteMode) "完成" else "删除记录"
            }

            // 补录按钮（空状态和有记录状态）
            btnSupplementRecord.onClick { showAddRecordDialog() }
            btnEmptySupplement.onClick { showAddRecordDialog() }
        }
    }

    override fun initObserver() {
        // 当前月份文本
        viewModel.currentMonthText.observe(this) { text ->
            binding.tvCurrentMonth.text = text
        }

        // 日历数据
        viewModel.calendarDays.observe(this) { days ->
            calendarAdapter.submitList(days)
        }

        // 当天喝水记录
        viewModel.currentDayRecords.observe(this) { records ->
            if (records.isNullOrEmpty()) {
                // 无记录状态
                binding.llEmptyState.visibility = View.VISIBLE
                binding.llHasRecords.visibility = View.GONE
                
                // 判断是否为今日
                val isToday = viewModel.selectedDateStr.value == WaterRecordManager.getTodayDateStr()
                binding.tvEmptyText.text = if (isToday) "今日未喝水" else "未记录"
            } else {
                // 有记录状态
                binding.llEmptyState.visibility = View.GONE
                binding.llHasRecords.visibility = View.VISIBLE
                // The list is submitted only when non-empty, so the hidden list keeps its last
                // items while the empty state shows.
                recordAdapter.submitList(records)
            }
        }

        // 主题变化
        AppThemeManager.themeLiveData.observe(this) {
            applyThemeSkin()
            // Full refresh makes already-bound rows rebind after the skin change, since their data
            // did not change.
            calendarAdapter.notifyDataSetChanged()
            recordAdapter.notifyDataSetChanged()
        }
    }

    private fun showAddRecordDialog() {
        // The entered amount is saved against the selected date held in the view model, not
        // necessarily today.
        val dialog = WaterAddRecordDialog { amount ->
            viewModel.addRecordForSelectedDate(amount)
        }
        dialog.showSafe(supportFragmentManager)
    }

    override fun onResume() {
        super.onResume()
        // 每次回到页面时刷新月度数据
        viewModel.refreshCurrentMonthData()
    }

    private fun applyThemeSkin() {
        val isMale = AppThemeManager.isMale()
        // The background and the title font are both chosen by the current theme's gender flag.
        binding.llRootContainer.setBackgroundResource(AppThemeManager.getGlobalBgRes())
        binding.tvPageTitle.genderTextFont(isMale)
    }

    override fun isAutoSizeOpen(): Boolean = true
}
