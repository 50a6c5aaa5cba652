/*
 * Generic configuration screen for widget types that have no dedicated page. It takes the page
 * title from the current config and previews an empty container sized by sizeType.
 */
package com.galmeto.pinsa.ui.widget.config

import android.view.LayoutInflater
import com.galmeto.pinsa.databinding.ActivityBaseWidgetConfigBinding
import com.galmeto.pinsa.databinding.WidgetContainer2x2Binding
import com.galmeto.pinsa.databinding.WidgetContainer4x2Binding
import com.galmeto.pinsa.widget.engine.WidgetConfigEntity
import com.galmeto.pinsa.widget.engine.WidgetSizeType

class WidgetConfigActivity : BaseWidgetConfigActivity() {

    override fun getDefaultWidgetType(): String = "custom"

    override fun getPageTitle(): String {
        val title = currentConfig.title
        // A null or empty config title falls back to the fixed default heading.
        return if (title.isNullOrEmpty()) "小组件配置" else title
    }

    override fun updatePreviewFromConfig(config: WidgetConfigEntity) {
        // 渲染预览 View
        val configBinding = binding as ActivityBaseWidgetConfigBinding
        val flContent = configBinding.flPreviewContent
        // Clearing the frame first stops repeated updates from stacking previews.
        flContent.removeAllViews()
        
        val inflater = LayoutInflater.from(this)
        
        // Any size other than SIZE_4X2 gets the 2x2 container.
        if (sizeType == WidgetSizeType.SIZE_4X2) {
            WidgetContainer4x2Binding.inflate(inflater, flContent, true)
        } else {
            WidgetContainer2x2Binding.inflate(inflater, flContent, true)
        }
    }
}
