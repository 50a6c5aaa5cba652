/*
 * Builds and shows a dialog around a view supplied by the caller. builder fills a private Builder
 * config and setDismissListener stores a callback. show reads both to create a ZBaseDialog, size
 * and place its window, and pass the view and dialog to a callback before displaying it. The
 * created dialog is kept in dialog so that dismissSmooth can close it later.
 */
package com.talrator.common.dialog

import android.app.Activity
import android.graphics.Outline
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewOutlineProvider
import android.view.WindowManager
import com.android.base.R
import com.talrator.common.base.dialog.ShowType
import com.talrator.common.base.dialog.ZBaseDialog
import com.talrator.common.ext.dp2px

/**
 * 以传入的视图为内容的弹框：builder 设置参数，show 时回调视图与弹框以便设置内容
 * BOTTOM 贴底、占满宽并从底部滑入；CENTER 居中，宽为 dialogWidth 乘屏幕宽
 */
open class LoginDialog {

    companion object {
        /**
         * Returns a new object on every call, so separate dialogs never share a config or a
         * dialog.
         */
        fun instance(): LoginDialog = LoginDialog()
    }

    class Builder {
        var activity: Activity? = null
        var view: View? = null
        var showType: ShowType = ShowType.CENTER
        /** 内容视图的圆角（dp）；BOTTOM 时只有上边两角看得到 */
        var radius: Float = 0f
        /** 宽占屏幕宽的比例；0 时 CENTER 为 0.8，BOTTOM 为 1 */
        var dialogWidth: Double = 0.0
        /** 返回键与点击外部能否关闭 */
        var isCancelable: Boolean = true
    }

    private val config = Builder()
    private var dismissListener: (() -> Unit)? = null
    var dialog: ZBaseDialog? = null
        private set

    /**
     * Runs the block on the same stored config each time, so later calls override only the values
     * they set.
     */
    fun builder(block: Builder.() -> Unit): LoginDialog {
        config.block()
        return this
    }

    fun setDismissListener(listener: () -> Unit): LoginDialog {
        dismissListener = listener
        return this
    }

    /**
     * 建弹框，调用 block 设置内容后显示；没有页面或视图、或页面已结束时不显示
     */
    fun show(block: (View, ZBaseDialog?) -> Unit): LoginDialog {
        val activity = config.activity ?: return this
        val view = config.view ?: return this
        if (activity.isFinishing) return this
        val d = ZBaseDialog(activity)
        d.setContentView(view)
        d.setCancelable(config.isCancelable)
        d.setCanceledOnTouchOutside(config.isCancelable)
        // The listener field is read only when the dialog closes, so a listener set after show
        // still runs.
        d.setOnDismissListener { dismissListener?.invoke() }
        if (config.radius > 0f) {
            // The radius is truncated to whole dp before conversion: 16.5f becomes 16 dp, which is
            // 48 px at density 3.
            val r = config.radius.toInt().dp2px.toFloat()
            view.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(v: View, outline: Outline) {
                    outline.setRoundRect(0, 0, v.width, v.height, r)
                }
            }
            view.clipToOutline = true
        }
        d.window?.apply {
            // A transparent window background lets the clipped rounded outline show instead of the
            // default frame.
            setBackgroundDrawable(ColorDrawable(0))
            val bottom = config.showType == ShowType.BOTTOM
            // On a 1080 px wide screen with dialogWidth 0, CENTER gives 864 px and BOTTOM gives
            // 1080 px.
            val ratio = if (config.dialogWidth > 0) config.dialogWidth else if (bottom) 1.0 else 0.8
            setLayout(
                (activity.resources.displayMetrics.widthPixels * ratio).toInt(),
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            setGravity(if (bottom) Gravity.BOTTOM else Gravity.CENTER)
            if (bottom) setWindowAnimations(R.style.BaseDialogAnim)
        }
        dialog = d
        // The callback runs before show, so the content is filled in before the dialog first
        // appears.
        block(view, d)
        d.show()
        return this
    }

    fun dismissSmooth() {
        dialog?.dismissSmooth()
    }
}
