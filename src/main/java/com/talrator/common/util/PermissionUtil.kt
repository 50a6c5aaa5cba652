/*
 * Checks the current grants before asking, and leaves the explanation and the request to
 * PermissionDialog.
 */
package com.talrator.common.util

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.hjq.permissions.permission.base.IPermission
import com.talrator.common.dialog.PermissionDialog

/**
 * 权限申请：已全部授予时直接执行 block；否则先用 PermissionDialog 说明用途，
 * 用户点允许后申请，授予后执行 block
 */
object PermissionUtil {

    fun permission(
        activity: FragmentActivity,
        title: String,
        msg: String,
        popMsg: String,
        permissions: ArrayList<IPermission>,
        permissionsType: String,
        block: () -> Unit,
    ) {
        // all() on an empty list is true, so passing no permissions runs block immediately.
        val granted = permissions.all {
            ContextCompat.checkSelfPermission(activity, it.permissionName) == PackageManager.PERMISSION_GRANTED
        }
        if (granted) {
            block()
            return
        }
        // block is handed over as confirm, so on this path it runs only if the dialog calls
        // confirm; the list and type are passed along unchanged.
        PermissionDialog(title, msg, popMsg, 300).apply {
            this.permissions = permissions
            this.permissionsType = permissionsType
            confirm = block
        }.showSafe(activity.supportFragmentManager, "PermissionDialog")
    }
}
