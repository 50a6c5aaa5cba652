/*
 * Lets the user set up a desktop pet widget by choosing between a dog and a cat, and shows a live
 * preview of that widget. The choice is stored as the "pet_type" extra on the base class's
 * currentConfig, with "dog" as the default. Each card tap stores the choice, restyles both cards
 * and rebuilds the preview. In the preview, a tap plays a random animation through Glide and then
 * swaps the static image back in. On save, the widget title is set from the chosen type.
 */
package com.galmeto.pinsa.ui.widget.config.activities

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.galmeto.pinsa.R
import com.galmeto.pinsa.databinding.ActivityBaseWidgetConfigBinding
import com.galmeto.pinsa.databinding.LayoutConfigOptionsPetBinding
import com.galmeto.pinsa.databinding.WidgetPet2x2Binding
import com.galmeto.pinsa.theme.AppThemeManager
import com.galmeto.pinsa.ui.widget.config.BaseWidgetConfigActivity
import com.galmeto.pinsa.widget.engine.WidgetConfigEntity
import com.galmeto.pinsa.widget.strategy.DesktopPetStrategy
import com.talrator.common.ext.onClick

class DesktopPetConfigActivity : BaseWidgetConfigActivity() {

    companion object {
        val PRESET_COLORS =
            listOf(0xFFFFFFFF.toInt(), 0xFFF2DDFF.toInt(), 0xFFFFF2DD.toInt(), 0xFFFFE4E4.toInt(), 0xFFDCFCE7.toInt(), 0xFFEDEDED.toInt())
    }

    override fun getPageTitle() = "桌面宠物"
    override fun getDefaultWidgetType() = "desktop_pet"

    /**
     * Stays null until setupCustomOptions inflates the options layout, so updatePetSelectionUI
     * does nothing when called before that.
     */
    private var optionsBinding: LayoutConfigOptionsPetBinding? = null

    // 用于存储预览区延时恢复的任务，方便随时打断
    private var resetPreviewAnimRunnable: Runnable? = null

    // 直接利用基类提供的布局容器挂载
    override fun setupCustomOptions(container: android.view.ViewGroup) {
        // Clears the container first, so a second call does not stack a second options layout on
        // top of the first.
        container.removeAllViews()

        val binding = LayoutConfigOptionsPetBinding.inflate(
            LayoutInflater.from(this), container, true
        ).also { optionsBinding = it }

        // 初始化选中态
        updatePetSelectionUI(currentConfig.getExtra("pet_type", "dog"))

        // 页面初始化时预热全部帧资源
        DesktopPetStrategy.prewarmAllFrames(this)

        // 绑定卡片点击事件：切换动物类型并刷新预览
        binding.btnPetDog.onClick {
            currentConfig.putExtra("pet_type", "dog")
            updatePetSelectionUI("dog")
            updatePreviewFromConfig(currentConfig)
        }
        binding.btnPetCat.onClick {
            currentConfig.putExtra("pet_type", "cat")
            updatePetSelectionUI("cat")
            updatePreviewFromConfig(currentConfig)
        }
    }

    /**
     * A fresh GradientDrawable is built on every call, with its stroke in the current theme's
     * primary color. The unselected card goes back to the shared input-box background.
     */
    private fun updatePetSelectionUI(selectedPetType: String) {
        val binding = optionsBinding ?: return
        val density = resources.displayMetrics.density

        val themeColor = AppThemeManager.getPrimaryColor()

        val bgDrawable = android.graphics.drawable.GradientDrawable().apply {
            shape = android.graphics.drawable.GradientDrawable.RECTANGLE
            cornerRadius = 14 * density
            setStroke((2.5f * density).toInt(), themeColor)
        }

        // Any value other than "cat", including an unknown one, highlights the dog card, which
        // matches the "dog" default used elsewhere.
        if (selectedPetType != "cat") {
            binding.btnPetDog.background = bgDrawable
            binding.tvLabelDog.setTextColor(0xFF222222.toInt())
            binding.tvLabelDog.paint.isFakeBoldText = true

            val unselectedBg = getDrawable(R.drawable.bg_custom_input_box)
            binding.btnPetCat.background = unselectedBg
            binding.tvLabelCat.setTextColor(0xFF666666.toInt())
            binding.tvLabelCat.paint.isFakeBoldText = false

        } else {
            val unselectedBg = getDrawable(R.drawable.bg_custom_input_box)
            binding.btnPetDog.background = unselectedBg
            binding.tvLabelDog.setTextColor(0xFF666666.toInt())
            binding.tvLabelDog.paint.isFakeBoldText = false

            binding.btnPetCat.background = bgDrawable
            binding.tvLabelCat.setTextColor(0xFF222222.toInt())
            binding.tvLabelCat.paint.isFakeBoldText = true
        }
    }

    override fun updatePreviewFromConfig(config: WidgetConfigEntity) {
        // The base class's binding must be cast to reach the preview container, because the local
        // binding declared just below shadows it.
        val flPreviewContent = (binding as ActivityBaseWidgetConfigBinding).flPreviewContent
        // The preview is rebuilt from scratch on every call, so the old views and their click
        // listeners are dropped with it.
        flPreviewContent.removeAllViews()
        val binding = WidgetPet2x2Binding.inflate(LayoutInflater.from(this), flPreviewContent, true)

        // Hides every background layer of the widget layout, so only the pet, its name and its
        // status text are drawn.
        binding.ivWidgetBg.visibility = View.GONE
        binding.flCardContainer.background = null
        binding.widgetRoot.background = null

        val petType = config.getExtra("pet_type", "dog")
        val defaultStaticRes = DesktopPetStrategy.getDefaultStaticRes(petType)

        // 先显示静态图
        binding.ivPetImage.setImageResource(defaultStaticRes)
        binding.tvPetName.text = if (petType == "cat") "小猫" else "小狗"
        binding.tvPetStatus.text = "· 摸摸它"

        // 用一个统一的监听器接管所有点击区域
        val clickAction = View.OnClickListener {
            // Cancels the reset left over from an earlier tap; otherwise that timer would stop the
            // new animation and put the static image back too soon.
            resetPreviewAnimRunnable?.let { binding.ivPetImage.removeCallbacks(it) }

            val randomAnimRes = DesktopPetStrategy.getRandomAnimRes(0, petType)
            // 用 Glide 加载随机动画，播放结束后恢复静态图
            val glide = Glide.with(this@DesktopPetConfigActivity)

            glide.asDrawable().load(randomAnimRes).into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(res: Drawable, t: Transition<in Drawable>?) {
                    binding.ivPetImage.setImageDrawable(res)
                    (res as? Animatable)?.start()

                    // Once the animation's duration has passed, this stops it and shows the static
                    // image again. For example, a duration of 1200 is posted as a 1200 ms delay.
                    // The task is kept in a field so the next tap can cancel it.
                    val runnable = Runnable {
                        (res as? Animatable)?.stop()
                        binding.ivPetImage.setImageResource(defaultStaticRes)
                    }
                    resetPreviewAnimRunnable = runnable
                    val duration = DesktopPetStrategy.getAnimDuration(randomAnimRes)
                    binding.ivPetImage.postDelayed(runnable, duration.toLong())
                }
                // When Glide clears this target, the static image is shown again instead of
                // leaving a released drawable on screen.
                override fun onLoadCleared(placeholder: Drawable?) {
                    binding.ivPetImage.setImageResource(defaultStaticRes)
                }
            })
        }

        // 同时绑定容器和图片本身
        binding.flPetContainer.setOnClickListener(clickAction)
        binding.ivPetImage.setOnClickListener(clickAction)
    }

    // 保存时按宠物类型更新标题
    override fun collectCustomOptions(config: WidgetConfigEntity) {
        // The base class collects its options first; the title is then overwritten, with "cat"
        // giving 桌面小猫 and any other value giving 桌面小狗.
        super.collectCustomOptions(config)
        val petType = config.getExtra("pet_type", "dog")
        config.title = if (petType == "cat") "桌面小猫" else "桌面小狗"
    }

    // 退出页面时清空 Runnable 引用
    override fun onDestroy() {
        super.onDestroy()
        resetPreviewAnimRunnable = null
    }
    /**
     * Hides the base page's background options, in line with the preview clearing all of its own
     * backgrounds.
     */
    override fun shouldShowBackgroundSection() = false
}
