/*
 * LoginDialog subclass whose own factory returns a fresh UpdateDialog.
 */
package com.talrator.common.dialog

/**
 * 更新提示弹框：内容视图由调用方给出（DialogUpdateLayoutBinding）
 */
class UpdateDialog : LoginDialog() {

    companion object {
        fun instance(): UpdateDialog = UpdateDialog()
    }
}
