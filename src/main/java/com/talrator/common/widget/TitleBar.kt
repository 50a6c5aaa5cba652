/*
 * Builds its two children in code and fixes its own height. In immersive mode the status bar
 * height comes in as top padding, which onMeasure adds to that height.
 */
package com.talrator.common.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.android.base.R
import com.talrator.common.ext.dp2px

/**
 * 标题栏：居中的标题与左侧返回键
 * 第一个子 View 是标题 TextView（按主题换字体时按此查找）
 * 返回键默认结束所在的 Activity，setOnBackListener 可替换
 */
class TitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val titleView = TextView(context).apply {
        id = R.id.layout_title_title
        setTextColor(Color.parseColor("#FF222222"))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        gravity = Gravity.CENTER
        maxLines = 1
    }

    private val backView = TextView(context).apply {
        id = R.id.layout_title_back
        text = "返回"
        setTextColor(Color.parseColor("#FF222222"))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        gravity = Gravity.CENTER
        setPadding(16.dp2px, 0, 16.dp2px, 0)
    }

    private var onBack: (() -> Unit)? = null

    init {
        // The title is added first so it is child 0; the back label, added later, is drawn above a
        // long title that reaches the left edge.
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        addView(backView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START))
        backView.setOnClickListener {
            // A set listener returns Unit, which is non-null, so the Activity is finished only
            // when no listener is set; with no listener and a non-Activity context, nothing
            // happens.
            onBack?.invoke() ?: (context as? Activity)?.finish()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 高度固定为 48dp，沉浸式时再加上状态栏高度（顶部内边距）
        val height = 48.dp2px + paddingTop
        // At density 3 with a 72 px status bar, 144 + 72 gives an exact height of 216 px; the
        // parent's height request is ignored.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    /**
     * 标题、字号（sp）与颜色
     */
    fun setTitle(title: String, textSize: Float, color: Int) {
        titleView.text = title
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        titleView.setTextColor(color)
    }

    fun setBackVisible(visible: Boolean) {
        backView.visibility = if (visible) VISIBLE else GONE
    }

    fun setOnBackListener(listener: () -> Unit) {
        onBack = listener
    }

    /**
     * 沉浸式：标题栏延伸到状态栏下，顶部留出状态栏高度
     */
    fun setImmersiveState(immersive: Boolean) {
        val statusBar = if (immersive) {
            val id = resources.getIdentifier("status_bar_height", "dimen", "android")
            // getIdentifier returns 0 when the dimension is not found, which leaves no top
            // padding.
            if (id > 0) resources.getDimensionPixelSize(id) else 0
        } else {
            0
        }
        // Changing the padding triggers a new layout, so onMeasure picks up the new height.
        setPadding(paddingLeft, statusBar, paddingRight, paddingBottom)
    }
}
