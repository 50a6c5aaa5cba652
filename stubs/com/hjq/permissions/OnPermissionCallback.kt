package com.hjq.permissions

import com.hjq.permissions.permission.base.IPermission

/** Stand-in for XXPermissions' result callback (library not served). */
fun interface OnPermissionCallback {
    fun onResult(grantedList: List<IPermission>, deniedList: List<IPermission>)
}
