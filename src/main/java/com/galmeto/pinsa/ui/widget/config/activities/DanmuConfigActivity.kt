/*
 * Edits the text list of a scrolling-text ("danmu") widget, holding at most three strings in
 * danmuItems and showing one input row for each. setupCustomOptions loads the list from
 * currentConfig and falls back to DanmuStrategy defaults. renderDanmuListUI rebuilds every row
 * from danmuItems. The typing, delete and add handlers change danmuItems, save the whole list back
 * through DanmuStrategy, and refresh the preview. editingItemIndex is the shared state that marks
 * which row is drawn as focused. commitEditing removes blank entries, restores the defaults when
 * nothing is left, and ends editing.
 */
package com.galmeto.pinsa.ui.widget.config.activities

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.core.view.isVisible
import com.galmeto.pinsa.R
import com.galmeto.pinsa.databinding.LayoutConfigOptionsDanmuBinding
import com.galmeto.pinsa.theme.AppThemeManager
import com.galmeto.pinsa.ui.widget.config.BaseWidgetConfigActivity
import com.galmeto.pinsa.ui.widget.danmu.DanmuFlowPreviewView
import com.galmeto.pinsa.utils.genderImageView
import com.galmeto.pinsa.widget.engine.WidgetConfigEntity
import com.galmeto.pinsa.widget.engine.WidgetSizeType
import com.galmeto.pinsa.widget.strategy.DanmuStrategy
import com.talrator.common.ext.onClick

class DanmuConfigActivity : BaseWidgetConfigActivity() {
    private var optionsBinding: LayoutConfigOptionsDanmuBinding? = null

    override val presetColors: List<Int> = listOf(
        0xFF1F1F1F.toInt(),
        0xFF8E5DA9.toInt(),
        0xFFFFA000.toInt(),
        0xFFD50000.toInt(),
        0xFF00B0FF.toInt()
    )

    override val presetGradients: List<GradientPreset> = listOf(
        GradientPreset(135f, 0xFF2D1B4E.toInt(), 0xFF110826.toInt()),
        GradientPreset(90f, 0xFFFF6E91.toInt(), 0xFFFF8E53.toInt())
    )

    /**
     * A 4x2 widget previews at 300x150 dp, and every other size previews at 160x160 dp.
     */
    override fun getPreviewSizeDp(): Pair<Int, Int> {
        return if (sizeType == WidgetSizeType.SIZE_4X2) 300 to 150 else 160 to 160
    }

    private var flowPreviewView: DanmuFlowPreviewView? = null

    /**
     * -1 means no row is being edited. Any other value is a position in danmuItems, so every
     * deletion or commit resets it.
     */
    private var editingItemIndex = -1

    override fun setupCustomOptions(container: ViewGroup) {
        container.removeAllViews()
        optionsBinding = LayoutConfigOptionsDanmuBinding.inflate(LayoutInflater.from(this), container, true)
        // The list is replaced rather than merged. An empty stored list falls back to the
        // defaults, so the screen never shows zero rows.
        danmuItems.clear()
        danmuItems.addAll(DanmuStrategy.getDanmuList(currentConfig))
        if (danmuItems.isEmpty()) {
            danmuItems.addAll(DanmuStrategy.DEFAULT_DANMU_ITEMS)
        }
        renderDanmuListUI()

        optionsBinding?.btnAddDanmu?.onClick {
            addNewDanmuItem()
        }
    }

    private fun renderDanmuListUI() {
        val binding = optionsBinding ?: return
        val container = binding.llDanmuListContainer
        container.removeAllViews()
        // For example, two items show "2/3".
        binding.tvDanmuCount.text = "${danmuItems.size}/$MAX_DANMU_COUNT"

        binding.btnAddDanmu.genderImageView(R.mipmap.icon_pop_add, R.mipmap.icon_pop_add_female, AppThemeManager.isMale())

        val density = resources.displayMetrics.density
        val primaryColor = AppThemeManager.getPrimaryColor()

        // All row views are discarded and rebuilt on each call. Each row's listeners capture the
        // index it had at render time, which stays valid only because every structural change
        // calls this method again.
        danmuItems.forEachIndexed { index, text ->
            val itemBinding = com.galmeto.pinsa.databinding.ItemDanmuInputBinding.inflate(layoutInflater, container, false)
            val editText = itemBinding.etDanmuItem
            val deleteBtn = itemBinding.btnDanmuDelete
            val itemRoot = itemBinding.flDanmuItemRoot

            // The text is set before the watcher below is attached, so filling a row does not
            // trigger a save.
            editText.setText(text)
            
            // 设置不同的 Placeholder
            if (index == 0 && text.isBlank()) {
                // The two sample hints appear only on the first two rows when they are blank.
                // Every other row gets the generic hint.
                editText.hint = "人间清醒,搞钱要紧"
            } else if (index == 1 && text.isBlank()) {
                editText.hint = "早睡早起,拒绝熬夜"
            } else {
                editText.hint = "请输入弹幕"
            }

            // Both backgrounds share the fill and the 14 dp corners, and only the focused one has
            // a 2 dp stroke in the theme colour. At density 3 that gives a 42 px radius and a 6 px
            // stroke.
            val focusedBg = android.graphics.drawable.GradientDrawable().apply {
                shape = android.graphics.drawable.GradientDrawable.RECTANGLE
                cornerRadius = 14 * density
                setColor(0xFFF7F8FA.toInt())
                setStroke((2 * density).toInt(), primaryColor)
            }

            val unfocusedBg = android.graphics.drawable.GradientDrawable().apply {
                shape = android.graphics.drawable.GradientDrawable.RECTANGLE
                cornerRadius = 14 * density
                setColor(0xFFF7F8FA.toInt())
            }

            // Restores the focused look after a rebuild. Delete shows only when more than one item
            // exists, so deleting can never empty the list.
            if (editingItemIndex == index) {
                itemRoot.background = focusedBg
                deleteBtn.isVisible = danmuItems.size > 1
            } else {
                itemRoot.background = unfocusedBg
                deleteBtn.isVisible = false
            }

            // Gaining focus marks this row as edited and turns the header action into the confirm
            // button wired to commitEditing.
            editText.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    editingItemIndex = index
                    itemRoot.background = focusedBg
                    deleteBtn.isVisible = danmuItems.size > 1
                    // 聚焦编辑中时更新头部按钮为确定
                    setHeaderRightAction("确定", true) {
                        commitEditing()
                    }
                } else if (editingItemIndex == index) {
                    // Only the row recorded as being edited reverts its look on blur.
                    itemRoot.background = unfocusedBg
                    deleteBtn.isVisible = false
                }
            }

            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Each keystroke saves the whole list and redraws the preview. The bounds
                    // check skips a captured index that now lies past the end of a shortened list.
                    if (index < danmuItems.size) {
                        val newText = s?.toString().orEmpty()
                        danmuItems[index] = newText
                        DanmuStrategy.saveDanmuList(currentConfig, danmuItems)
                        updatePreviewFromConfig(currentConfig)
                    }
                }
                override fun afterTextChanged(s: Editable?) {}
            })

            editText.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    commitEditing()
                    true
                } else {
                    false
                }
            }

            deleteBtn.onClick {
                // Re-checks the size at click time because the visibility set during render may be
                // out of date.
                if (danmuItems.size > 1 && index < danmuItems.size) {
                    danmuItems.removeAt(index)
                    editingItemIndex = -1
                    DanmuStrategy.saveDanmuList(currentConfig, danmuItems)
                    renderDanmuListUI()
                    updatePreviewFromConfig(currentConfig)
                    // Ends with the same setHeaderRightAction call as commitEditing, since no row
                    // is being edited anymore.
                    setHeaderRightAction("确定", false)
                }
            }
            container.addView(itemRoot)
        }
    }

    private fun addNewDanmuItem() {
        if (danmuItems.size >= MAX_DANMU_COUNT) {
            Toast.makeText(this, "最多可添加 $MAX_DANMU_COUNT 条弹幕", Toast.LENGTH_SHORT).show()
            return
        }
        // The new blank row goes at the old size. With two items, newIndex is 2, and setting
        // editingItemIndex first makes the rebuild draw that row as focused.
        val newIndex = danmuItems.size
        danmuItems.add("")
        editingItemIndex = newIndex
        DanmuStrategy.saveDanmuList(currentConfig, danmuItems)
        renderDanmuListUI()
        updatePreviewFromConfig(currentConfig)
        
        val binding = optionsBinding ?: return
        val container = binding.llDanmuListContainer
        // After the rebuild, the child at newIndex is the newly added row.
        val lastChild = container.getChildAt(newIndex)
        val itemRoot = lastChild as? ViewGroup
        val lastEditText = itemRoot?.findViewById<EditText>(R.id.et_danmu_item)
        
        // Posting delays focus and the soft keyboard until the current rebuild has returned and
        // the row is attached.
        lastEditText?.post {
            lastEditText.requestFocus()
            lastEditText.setSelection(lastEditText.text.length)
            val imm = getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.showSoftInput(lastEditText, InputMethodManager.SHOW_IMPLICIT)
        }
        // 新增弹幕时，头部显示确定按钮
        setHeaderRightAction("确定", true) {
            commitEditing()
        }
    }

    /**
     * Hiding the keyboard and clearing focus come first, so the focus listener runs before the
     * list is rewritten. For example, ["a", " ", ""] becomes ["a"], and ["", " "] becomes the
     * defaults.
     */
    fun commitEditing() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
        currentFocus?.let {
            imm?.hideSoftInputFromWindow(it.windowToken, 0)
            it.clearFocus()
        }
        val cleaned = mutableListOf<String>()
        danmuItems.forEach { item ->
            if (item.isNotBlank()) {
                cleaned.add(item)
            }
        }
        if (cleaned.isEmpty()) {
            cleaned.addAll(DanmuStrategy.DEFAULT_DANMU_ITEMS)
        }
        danmuItems.clear()
        danmuItems.addAll(cleaned)
        editingItemIndex = -1
        DanmuStrategy.saveDanmuList(currentConfig, danmuItems)
        renderDanmuListUI()
        updatePreviewFromConfig(currentConfig)
        setHeaderRightAction("确定", false)
    }

    /**
     * The preview reads the list back from the config rather than from danmuItems, so it shows
     * what was saved. The view is created once and rebuilt only when it is missing or the
     * container was emptied.
     */
    override fun updatePreviewFromConfig(config: WidgetConfigEntity) {
        val container = binding.flPreviewContent
        val items = DanmuStrategy.getDanmuList(config)
        if (flowPreviewView == null || container.childCount == 0) {
            container.removeAllViews()
            val flowView = DanmuFlowPreviewView(this).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
            flowPreviewView = flowView
            container.addView(flowView)
        }
        flowPreviewView?.setDanmuList(items)
    }

    /**
     * Writes the current list into the config passed in, after the base class has collected its
     * own options.
     */
    override fun collectCustomOptions(config: WidgetConfigEntity) {
        super.collectCustomOptions(config)
        DanmuStrategy.saveDanmuList(config, danmuItems)
    }

    override fun initObserver() {
        super.initObserver()
        // A theme change re-renders the rows so the add icon and the focus stroke colour follow
        // the new theme.
        AppThemeManager.themeLiveData.observe(this) {
            renderDanmuListUI()
        }
    }

    override fun shouldShowGalleryOption(): Boolean = false

    override fun getDefaultWidgetType(): String = "danmu"

    override fun getPageTitle(): String = "手持弹幕"

    /**
     * Initialised at construction, so it already exists before setupCustomOptions fills it, even
     * though it is declared last.
     */
    val danmuItems = mutableListOf<String>()

    companion object {
        // Both the add limit and the "n/3" counter use this value.
        private const val MAX_DANMU_COUNT = 3
    }
}
