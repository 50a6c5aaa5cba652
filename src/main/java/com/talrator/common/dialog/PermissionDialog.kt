/*
 * Shows a dialog that explains a permission and, when the user confirms, requests the set
 * permissions through XXPermissions. The caller must set permissionsType before initData runs,
 * because it reads that field once there to pick default Chinese text for any title or msg left
 * empty. The permissions list and the confirm and cancel callbacks are read only when a button is
 * tapped. Confirm shows popMsg as a top notification while the request is pending, then dismisses
 * the dialog and the notification together.
 */
package com.talrator.common.dialog

import com.android.base.R
import com.android.base.databinding.DialogPermissionBinding
import com.github.forjrking.drawable.ShapeBuilder
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.base.IPermission
import com.talrator.common.base.dialog.BaseDialogFragment
import com.talrator.common.ext.dp2px
import com.talrator.common.ext.onClick
import com.talrator.common.util.drawableShape
import com.talrator.common.util.TopNotify

/**
 * width is in dp, converted by dp2px before being passed to setConfig.
 */
class PermissionDialog(
    val title: String = "",
    val msg: String = "",
    val popMsg: String = "",
    val width: Int = 0
) : BaseDialogFragment<DialogPermissionBinding>() {
    companion object {
        const val MANAGE = "MANAGE"
        const val AUDIO = "AUDIO"
        const val READ_WRITE = "READ_WRITE"
        const val CAMERA = "CAMERA"
    }
    /**
     * If this is still null when confirm is tapped, the button does nothing and the dialog stays
     * open.
     */
    var permissions: List<IPermission>? = null
    var permissionsType = ""
    var confirm: () -> Unit = {}
    var cancel: () -> Unit = {}

    override fun initData() {
        setConfig(
            dimAmount = 0.5f,
            width = width.dp2px,
        )
        binding.apply {
            ll.drawableShape {
                PermissionDialogLlAction()
            }

            tvConfirm.background = ShapeBuilder().apply {
                corner(17f)
                solid(R.color.main_color)
            }.build()

            tvCancel.background = ShapeBuilder().apply {
                corner(17f)
                stroke("#828282", 1f)
                solid(R.color.white)
            }.build()

            // Any other value, including the empty default, leaves both text views unset, so title
            // and msg are ignored as well.
            when (permissionsType) {
                MANAGE -> {
                    tvTitle.text = title.ifEmpty { "将获得管理所有文件访问权限" }
                    tvMsg.text = msg.ifEmpty { "该功能需要开启管理所有文件访问权限，如拒绝，你将无法使用该功能" }
                }

                AUDIO -> {
                    tvTitle.text = title.ifEmpty { "将获得麦克风访问权限" }
                    tvMsg.text = msg.ifEmpty { "该功能需要开启录音访问，如拒绝，你将无法使用该功能" }
                }

                READ_WRITE -> {
                    tvTitle.text = title.ifEmpty { "将获得读取、写入文件访问权限" }
                    tvMsg.text = msg.ifEmpty { "该功能相关功能需要开启读取、写入文件访问权限，如拒绝，你将无法使用该功能" }
                }

                CAMERA -> {
                    tvTitle.text = title.ifEmpty { "将获得相机访问权限" }
                    tvMsg.text = msg.ifEmpty { "该功能需要开启相机访问，如拒绝，你将无法使用该功能" }
                }

                else -> {}
            }

            tvConfirm.onClick {
                permissions?.let { ps ->
                    TopNotify.show(requireActivity(), popMsg)

                    XXPermissions.with(requireActivity())
                        .permissions(ps)
                        .request { granted, denied ->
                            dismissSafe()
                            TopNotify.dismiss()
                            // A partial grant still calls confirm, for example one of two
                            // permissions. A full denial only dismisses.
                            if (granted.isNotEmpty()) {
                                confirm()
                            }
                        }
                }
            }
            // The dialog is dismissed before cancel runs.
            tvCancel.onClick {
                dismissSafe()
                cancel()
            }

            showBannerAd(banner)
        }
    }

}
