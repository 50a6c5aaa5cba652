/*
 * Configuration screen for a 4x2 fish-tank widget: the user picks one of three backgrounds and a
 * non-empty set of animals, and a live preview follows along. setupCustomOptions loads the stored
 * extras into currentBg and selectedAnimals, paints the highlight state and wires the buttons.
 * selectBg and toggleAnimal then change that state, write it back to the current config, repaint
 * the options and push the change into the preview when one exists. updatePreviewFromConfig
 * rebuilds the preview and attaches motionEngine to it with the same selectedAnimals instance.
 * collectCustomOptions writes the final state, and onDestroy stops the engine.
 */
package com.galmeto.pinsa.ui.widget.config.activities

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import com.galmeto.pinsa.databinding.LayoutConfigOptionsFishTankBinding
import com.galmeto.pinsa.databinding.WidgetFishTank4x2Binding
import com.galmeto.pinsa.theme.AppThemeManager
import com.galmeto.pinsa.ui.widget.config.BaseWidgetConfigActivity
import com.galmeto.pinsa.ui.widget.fishtank.FishTankAnimal
import com.galmeto.pinsa.ui.widget.fishtank.FishTankBg
import com.galmeto.pinsa.ui.widget.fishtank.FishTankMotionEngine
import com.galmeto.pinsa.widget.engine.WidgetConfigEntity
import com.galmeto.pinsa.widget.engine.WidgetSizeType
import com.talrator.common.ext.onClick

class FishTankConfigActivity : BaseWidgetConfigActivity() {

    /**
     * Stays null until setupCustomOptions inflates the panel, and both highlight painters return
     * early while it is null.
     */
    private var optionsBinding: LayoutConfigOptionsFishTankBinding? = null
    
    // 预览小部件视图绑定占位
    private var previewBinding: WidgetFishTank4x2Binding? = null
    
    // 仿生动画引擎实例
    private val motionEngine = FishTankMotionEngine()

    // 内部缓存状态：当前选中的背景与多选动物集合
    private var currentBg: FishTankBg = FishTankBg.BG_1
    /**
     * One set instance is shared by the option highlights, the serialized extra and motionEngine.
     * Setup and toggleAnimal keep it from going empty.
     */
    private val selectedAnimals = mutableSetOf<FishTankAnimal>()

    override fun getPageTitle(): String = "电子鱼缸"
    override fun getDefaultWidgetType(): String = "fish_tank"

    /**
     * 声明 4x2 宽屏预览尺寸
     */
    override fun getPreviewSizeDp(): Pair<Int, Int> = Pair(300, 150)

    // 屏蔽冗余的背景图片公用面板
    override fun shouldShowBackgroundSection(): Boolean = false

    override fun setupCustomOptions(container: ViewGroup) {
        // Clears the container first so that calling setup again does not stack a second options
        // panel under the first.
        container.removeAllViews()
        optionsBinding = LayoutConfigOptionsFishTankBinding.inflate(LayoutInflater.from(this), container, true)
        val binding = optionsBinding ?: return

        // 1. 初始化场景和多选小鱼数据
        val bgId = getCurrentConfig().getExtra("bg_id", FishTankBg.BG_1.id)
        currentBg = FishTankBg.fromId(bgId)

        val animalsStr = getCurrentConfig().getExtra("selected_animals", "")
        selectedAnimals.clear()
        val parsedAnimals = FishTankAnimal.parseSelection(animalsStr)
        // When the stored selection parses to no animals, GOLDFISH is added and written back at
        // once, so the config matches the highlighted button before any tap.
        if (parsedAnimals.isEmpty()) {
            // 默认兜底添加一只小金鱼
            selectedAnimals.add(FishTankAnimal.GOLDFISH)
            getCurrentConfig().putExtra("selected_animals", FishTankAnimal.serializeSelection(selectedAnimals))
        } else {
            selectedAnimals.addAll(parsedAnimals)
        }

        // 2. 初始化选择UI状态
        updateBgSelectionUI()
        updateAnimalsSelectionUI()

        // 3. 注册点击事件监听器
        binding.btnBg1.onClick { selectBg(FishTankBg.BG_1) }
        binding.btnBg2.onClick { selectBg(FishTankBg.BG_2) }
        binding.btnBg3.onClick { selectBg(FishTankBg.BG_3) }

        binding.btnAnimalGoldfish.onClick { toggleAnimal(FishTankAnimal.GOLDFISH) }
        binding.btnAnimalJellyfish.onClick { toggleAnimal(FishTankAnimal.JELLYFISH) }
        binding.btnAnimalOctopus.onClick { toggleAnimal(FishTankAnimal.OCTOPUS) }
        binding.btnAnimalSeahorse.onClick { toggleAnimal(FishTankAnimal.SEAHORSE) }
        binding.btnAnimalFlounder.onClick { toggleAnimal(FishTankAnimal.FLOUNDER) }
    }

    /**
     * Updates the in-memory state, the config extra and the highlights. The preview image changes
     * only if the preview has already been inflated.
     */
    private fun selectBg(bg: FishTankBg) {
        currentBg = bg
        getCurrentConfig().putExtra("bg_id", bg.id)
        updateBgSelectionUI()
        // 同步刷新底图预览
        previewBinding?.ivFishTankBg?.setImageResource(bg.resId)
    }

    private fun toggleAnimal(animal: FishTankAnimal) {
        if (selectedAnimals.contains(animal)) {
            // 剩余数大于1时才允许取消选中
            if (selectedAnimals.size > 1) {
                selectedAnimals.remove(animal)
            } else {
                Toast.makeText(this, "鱼缸里至少要保留一只小生物哦~", Toast.LENGTH_SHORT).show()
                return
            }
        } else {
            selectedAnimals.add(animal)
        }

        // 持久化选中动物
        getCurrentConfig().putExtra("selected_animals", FishTankAnimal.serializeSelection(selectedAnimals))
        updateAnimalsSelectionUI()

        // 即刻更新预览引擎，让新加的小鱼立即上场游泳
        previewBinding?.flAnimalsContainer?.let {
            motionEngine.updateSelection(it, selectedAnimals)
        }
    }

    // ==================== UI HIGHLIGHTS UPDATE ====================

    private fun updateBgSelectionUI() {
        val binding = optionsBinding ?: return
        val density = resources.displayMetrics.density
        val primaryColor = AppThemeManager.getPrimaryColor()

        // A single highlight drawable is enough because only one background can be selected, and
        // bgNormal is reused by the other two buttons. Example: at density 3.0 the corner radius
        // is 30px and the stroke is 7px, since 7.5 is truncated by toInt.
        val bgHighlight = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 10f * density
            setStroke((2.5f * density).toInt(), primaryColor)
        }
        val bgNormal = getDrawable(com.galmeto.pinsa.R.drawable.bg_custom_input_box)

        // Bg 1
        val is1Selected = currentBg == FishTankBg.BG_1
        binding.btnBg1.background = if (is1Selected) bgHighlight else bgNormal
        binding.tvLabelBg1.setTextColor(if (is1Selected) 0xFF222222.toInt() else 0xFF666666.toInt())
        binding.tvLabelBg1.paint.isFakeBoldText = is1Selected

        // Bg 2
        val is2Selected = currentBg == FishTankBg.BG_2
        binding.btnBg2.background = if (is2Selected) bgHighlight else bgNormal
        binding.tvLabelBg2.setTextColor(if (is2Selected) 0xFF222222.toInt() else 0xFF666666.toInt())
        binding.tvLabelBg2.paint.isFakeBoldText = is2Selected

        // Bg 3
        val is3Selected = currentBg == FishTankBg.BG_3
        binding.btnBg3.background = if (is3Selected) bgHighlight else bgNormal
        binding.tvLabelBg3.setTextColor(if (is3Selected) 0xFF222222.toInt() else 0xFF666666.toInt())
        binding.tvLabelBg3.paint.isFakeBoldText = is3Selected
    }

    private fun updateAnimalsSelectionUI() {
        val binding = optionsBinding ?: return
        val density = resources.displayMetrics.density
        val primaryColor = AppThemeManager.getPrimaryColor()

        // Builds a fresh ring for each selected item because several animals can be highlighted at
        // once. The parameter receives the screen density, so at 2.0 the corner radius is 28px and
        // the stroke is 5px.
        fun createSelectedRing(dp: Float): GradientDrawable {
            return GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = 14f * dp
                setStroke((2.5f * dp).toInt(), primaryColor)
            }
        }

        fun updateItem(animal: FishTankAnimal, view: View, textView: TextView) {
            val isSelected = selectedAnimals.contains(animal)
            view.background = if (isSelected) createSelectedRing(density) else getDrawable(com.galmeto.pinsa.R.drawable.bg_custom_input_box)
            textView.setTextColor(if (isSelected) 0xFF222222.toInt() else 0xFF666666.toInt())
            textView.paint.isFakeBoldText = isSelected
        }

        updateItem(FishTankAnimal.GOLDFISH, binding.btnAnimalGoldfish, binding.tvLabelGoldfish)
        updateItem(FishTankAnimal.JELLYFISH, binding.btnAnimalJellyfish, binding.tvLabelJellyfish)
        updateItem(FishTankAnimal.OCTOPUS, binding.btnAnimalOctopus, binding.tvLabelOctopus)
        updateItem(FishTankAnimal.SEAHORSE, binding.btnAnimalSeahorse, binding.tvLabelSeahorse)
        updateItem(FishTankAnimal.FLOUNDER, binding.btnAnimalFlounder, binding.tvLabelFlounder)
    }

    // ==================== PREVIEW WIDGET UPDATES ====================

    override fun updatePreviewFromConfig(config: WidgetConfigEntity) {
        // This is the base class's binding, not optionsBinding. The preview is rebuilt from
        // scratch on every call, and previewBinding is replaced with the new inflation.
        val fl = binding.flPreviewContent
        fl.removeAllViews()
        
        // 将鱼缸桌面小部件布局重新填充进预览区
        val wb = WidgetFishTank4x2Binding.inflate(LayoutInflater.from(this), fl, true)
        previewBinding = wb
        
        // 清除根布局背景以展示鱼缸背景图
        wb.widgetRoot.background = null

        // 读取当前的背景并应用
        val bgId = config.getExtra("bg_id", FishTankBg.BG_1.id)
        // The background is re-read from the passed config and overwrites currentBg, while the
        // animals still come from the in-memory set.
        currentBg = FishTankBg.fromId(bgId)
        wb.ivFishTankBg.setImageResource(currentBg.resId)

        // 隐藏静态图层，直接交由仿生引擎动态生成
        wb.ivAnimalGoldfish.visibility = View.GONE
        wb.ivAnimalJellyfish.visibility = View.GONE
        wb.ivAnimalOctopus.visibility = View.GONE
        wb.ivAnimalSeahorse.visibility = View.GONE
        wb.ivAnimalFlounder.visibility = View.GONE
        wb.ivCompositeTank.visibility = View.GONE

        // 将仿生动画引擎附着在预览的动物容器中，自动接管并运行
        motionEngine.attach(wb.flAnimalsContainer, selectedAnimals)

        // 点击卡片时重新挂载动画引擎
        wb.widgetRoot.onClick {
            // Tapping the preview card attaches the engine again with the current selection and
            // shows a short toast.
            motionEngine.attach(wb.flAnimalsContainer, selectedAnimals)
            Toast.makeText(this, "🐟 正在鱼缸中自由畅游~", Toast.LENGTH_SHORT).show()
        }
    }

    override fun collectCustomOptions(config: WidgetConfigEntity) {
        // The fixed size, title and both extras are written after the super call, so they take
        // precedence over any of the same fields it sets.
        super.collectCustomOptions(config)
        config.sizeType = WidgetSizeType.SIZE_4X2
        config.title = "电子鱼缸"
        config.putExtra("bg_id", currentBg.id)
        config.putExtra("selected_animals", FishTankAnimal.serializeSelection(selectedAnimals))
    }

    override fun onDestroy() {
        // Stops the engine when the activity is destroyed, after the base class teardown.
        super.onDestroy()
        // 退出时停止引擎释放资源
        motionEngine.stopAll()
    }
}
