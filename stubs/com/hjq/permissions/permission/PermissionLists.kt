package com.hjq.permissions.permission

import android.Manifest
import com.hjq.permissions.permission.base.IPermission

/** Stand-in for XXPermissions' permission list (library not served): the permissions the app asks. */
object PermissionLists {
    private class AndroidPermission(override val permissionName: String) : IPermission

    @JvmStatic
    fun getReadMediaImagesPermission(): IPermission = AndroidPermission(Manifest.permission.READ_MEDIA_IMAGES)

    @JvmStatic
    fun getWriteExternalStoragePermission(): IPermission = AndroidPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
}
