/*
 * Shows the agreement dialog through LoginDialog and owns the single ObjectAnimator that pulses
 * the confirm button. showPrivacyDialog inflates the layout, shows it centered and not cancelable,
 * and hands setup to PrivacyDialogSetup. That setup calls back into doAnimator and initPrivacyTv.
 * The dismiss listener cancels the animator so the endless pulse stops when the dialog closes.
 */
package com.talrator.common.dialog

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.android.base.R
import com.android.base.databinding.DialogPrivacyLayoutBinding
import com.talrator.common.base.dialog.ShowType
import com.talrator.common.util.AgreementUtils
import com.talrator.common.util.AppConfig
import com.talrator.common.util.textRegularFilter

/**
 * 用户协议与隐私政策弹框：同意后关闭并回调 confirm，不同意只关闭
 */
class PrivacyDialog {

    /**
     * Shared by doAnimator and the dismiss listener; it stays null until the first animation
     * starts.
     */
    private var animator: ObjectAnimator? = null

    fun showPrivacyDialog(
        activity: Activity,
        isConfirmTextColorBlack: Boolean = false,
        confirm: () -> Unit,
    ): LoginDialog {
        val binding = DialogPrivacyLayoutBinding.inflate(LayoutInflater.from(activity))
        return LoginDialog.instance()
            .builder {
                this.activity = activity
                view = binding.root
                showType = ShowType.CENTER
                radius = 16f
                // Because the dialog is not cancelable, the back key and outside taps do nothing,
                // and only the two buttons close it.
                isCancelable = false
            }
            .setDismissListener { animator?.cancel() }
            .show(PrivacyDialogSetup(binding, isConfirmTextColorBlack, this, confirm))
    }

    /**
     * 确认按钮循环缩放，提示点击
     */
    fun doAnimator(view: View) {
        // Any running pulse is cancelled first, so repeated calls never leave two endless
        // animators running.
        animator?.cancel()
        animator = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.06f, 1f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.06f, 1f),
        ).apply {
            duration = 1200
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }

    /**
     * 协议说明，《用户协议》《隐私协议》可点击打开
     */
    fun initPrivacyTv(textView: TextView) {
        textView.text = "欢迎使用${AppConfig.APP_NAME}！我们依据相关法律制定了《用户协议》和《隐私协议》，" +
                "请您在使用前仔细阅读并充分理解。点击“同意”即表示您已阅读并同意上述协议。"
        textView.textRegularFilter(
            regex = """用户协议|隐私协议""".toRegex(),
            textSize = 14f,
            color = R.color.main_color,
            clickCallback = { text -> AgreementUtils.openAgreement(textView.context, text) }
        )
    }
}
