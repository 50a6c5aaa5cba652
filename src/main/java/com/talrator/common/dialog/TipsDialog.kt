/*
 * Singleton that builds a centered tips dialog. It picks a host activity, inflates the tips
 * layout, and shows it through a new LoginDialog with a 16 dp corner. All texts, colors, sizes and
 * callbacks go to TipsDialogSetup, which fills the views.
 */
package com.talrator.common.dialog

import android.view.LayoutInflater
import com.android.base.R
import com.android.base.databinding.DialogTipsBinding
import com.talrator.common.base.BaseActivity
import com.talrator.common.base.dialog.ShowType
import com.talrator.common.manager.ActivityManager

/**
 * 居中的提示弹框：标题、可滚动的内容与取消、确定两个按钮，按钮先回调再关闭
 * 颜色为颜色资源 id，字号单位 sp；activity 为 null 时在栈顶页面上显示，颜色保持布局的
 */
class TipsDialog private constructor() {

    companion object {
        private val instance by lazy { TipsDialog() }

        val dialog: TipsDialog
            /**
             * The JVM name is changed so this getter does not clash with getDialog() below.
             */
            @JvmName("dialogValue")
            get() = instance

        fun getDialog(): TipsDialog = instance
    }

    fun showDialog(
        title: String = "提示",
        activity: BaseActivity<*, *>? = null,
        titleColor: Int = R.color.black,
        titleSize: Float = 17f,
        content: String = "",
        contentColor: Int = R.color.gray_505050,
        contentSize: Float = 14f,
        cancelText: String = "取消",
        cancelColor: Int = R.color.gray_505050,
        cancelSize: Float = 15f,
        cancel: () -> Unit = {},
        confirmText: String = "确定",
        confirmColor: Int = R.color.white,
        confirmSize: Float = 15f,
        confirm: () -> Unit = {},
    ): LoginDialog? {
        // Returns null without showing anything when no activity is given and none is on the
        // stack.
        val host = activity ?: ActivityManager.instance.topActivity ?: return null
        val binding = DialogTipsBinding.inflate(LayoutInflater.from(host))
        return LoginDialog.instance()
            .builder {
                this.activity = host
                view = binding.root
                showType = ShowType.CENTER
                radius = 16f
            }
            .show(
                TipsDialogSetup(
                    binding, title, activity, titleColor, titleSize, content, contentColor, contentSize,
                    cancelText, cancelColor, cancelSize, cancel, confirmText, confirmColor, confirmSize, confirm
                )
            )
    }
}
