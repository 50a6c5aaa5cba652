/*
 * Shows a monthly calendar of poop records with the selected day's entries listed below it.
 * initView builds both lists and initClick connects the buttons to view model actions.
 * initObserver pushes the view model's month title, calendar days and day records into the views.
 * The month data is loaded in initData and again in every onResume. A theme observer repaints the
 * page and rebinds both lists whenever the app theme changes.
 */
package com.galmeto.pinsa.ui.widget.config.activities

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.galmeto.pinsa.R
import com.galmeto.pinsa.databinding.ActivityPoopRecordBinding
import com.galmeto.pinsa.theme.AppThemeManager
import com.galmeto.pinsa.ui.widget.config.adapter.PoopCalendarAdapter
import com.galmeto.pinsa.ui.widget.config.adapter.PoopRecordAdapter
import com.galmeto.pinsa.ui.widget.config.dialog.PoopAddRecordDialog
import com.galmeto.pinsa.utils.genderImageView
import com.galmeto.pinsa.utils.genderTextFont
import com.galmeto.pinsa.widget.data.PoopRecordManager
import com.talrator.common.base.BaseActivity
import com.talrator.common.ext.onClick

/**
 * 拉屎记录记录与查看（独立 Activity）
 */
class PoopRecordActivity : BaseActivity<ActivityPoopRecordBinding, PoopRecordVM>() {

    private lateinit var calendarAdapter: PoopCalendarAdapter
    private lateinit var recordAdapter: PoopRecordAdapter
    /**
     * Delete mode is owned by the activity and copied into recordAdapter on each toggle. It starts
     * false, so the list first shows records without delete actions.
     */
    private var isDeleteMode = false
    override fun isAutoSizeOpen(): Boolean = true

    override fun initView() {
        // 初始化日历 Grid 列表
        calendarAdapter = PoopCalendarAdapter { day ->
            viewModel.selectDate(day.dateStr)
        }
        // The calendar grid uses seven columns per row.
        binding.rvCalendarGrid.layoutManager = GridLayoutManager(this, 7)
        binding.rvCalendarGrid.adapter = calendarAdapter

        // 初始化单日明细 List
        recordAdapter = PoopRecordAdapter { item ->
            viewModel.deleteRecord(item.id)
        }
        binding.rvRecords.layoutManager = LinearLayoutManager(this)
        binding.rvRecords.adapter = recordAdapter

        // The theme is applied once at startup. After that, the theme observer in initObserver
        // keeps it current.
        applyThemeSkin()
    }

    override fun initData() {
        viewModel.refreshCurrentMonthData()
    }

    override fun initClick() {
        binding.ivBack.onClick { finish() }

        binding.ivPrevMonth.onClick { viewModel.prevMonth() }
        binding.ivNextMonth.onClick { viewModel.nextMonth() }

        binding.btnDeleteMode.onClick {
            // Each tap flips the mode, pushes it to the adapter, and swaps the button label
            // between the two texts.
            isDeleteMode = !isDeleteMode
            recordAdapter.isDeleteMode = isDeleteMode
            binding.btnDeleteMode.text = if (isDeleteMode) "完成" else "删除记录"
        }

        binding.btnSupplementRecord.onClick {
            showAddRecordDialog()
        }

        binding.btnEmptySupplement.onClick {
            showAddRecordDialog()
        }
    }

    override fun initObserver() {
        viewModel.currentMonthText.observe(this) { monthText ->
            binding.tvCurrentMonth.text = monthText
        }

        viewModel.calendarDays.observe(this) { days ->
            calendarAdapter.submitList(days)
        }

        viewModel.currentDayRecords.observe(this) { records ->
            if (records.isNullOrEmpty()) {
                // 空记录状态
                binding.llEmptyState.visibility = View.VISIBLE
                binding.llHasRecords.visibility = View.GONE
                
                // Today is detected by comparing the selected date string with PoopRecordManager's
                // today string. An empty selected today shows a different message than an empty
                // past day.
                val isToday = viewModel.selectedDateStr.value == PoopRecordManager.getTodayDateStr()
                binding.tvEmptyText.text = if (isToday) "今日未拉" else "未记录"
            } else {
                // 有记录状态
                binding.llEmptyState.visibility = View.GONE
                binding.llHasRecords.visibility = View.VISIBLE
                // The adapter only receives non-empty lists. When records become empty, it keeps
                // its last list while its container is hidden.
                recordAdapter.submitList(records)
            }
        }
        
        // Theme Changed Observer
        AppThemeManager.themeLiveData.observe(this) {
            applyThemeSkin()
            // Every row is rebound, so items already on screen pick up the new theme, not only
            // newly bound ones.
            calendarAdapter.notifyDataSetChanged()
            recordAdapter.notifyDataSetChanged()
        }
    }

    private fun showAddRecordDialog() {
        // The chosen time is added to whichever date is currently selected in the view model.
        val dialog = PoopAddRecordDialog { time ->
            viewModel.addRecordForSelectedDate(time)
        }
        dialog.showSafe(supportFragmentManager)
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume means data changed elsewhere shows up on return. On first
        // launch this runs right after initData's load.
        viewModel.refreshCurrentMonthData()
    }

    private fun applyThemeSkin() {
        val isMale = AppThemeManager.isMale()
        binding.llRootContainer.setBackgroundResource(AppThemeManager.getGlobalBgRes())
        binding.tvPageTitle.genderTextFont(isMale)
        binding.ivTop.genderImageView(R.mipmap.icon_poop_top, R.mipmap.icon_poop_top_female, isMale)
    }
}
