package com.hjq.permissions.permission.base

/** Stand-in for XXPermissions' permission type (library not served): one Android permission. */
interface IPermission {
    /** The Android permission name, e.g. android.permission.READ_MEDIA_IMAGES */
    val permissionName: String
}
