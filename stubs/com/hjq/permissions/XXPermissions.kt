package com.hjq.permissions

import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.hjq.permissions.permission.base.IPermission
import java.util.concurrent.atomic.AtomicInteger

/**
 * Stand-in for XXPermissions (library not served): asks Android's own runtime-permission API
 * through the activity's result registry and reports which permissions ended up granted and which
 * denied. 全部已授予时不再弹系统框，直接回调。
 */
class XXPermissions private constructor(private val activity: ComponentActivity) {
    private val permissions = ArrayList<IPermission>()

    companion object {
        private val seq = AtomicInteger()

        @JvmStatic
        fun with(activity: ComponentActivity) = XXPermissions(activity)
    }

    fun permissions(list: List<IPermission>) = apply { permissions.addAll(list) }

    fun request(callback: OnPermissionCallback) {
        val asked = permissions.toList()
        val missing = asked.filter { !isGranted(it) }.map { it.permissionName }.distinct()
        if (missing.isEmpty()) {
            callback.onResult(asked, emptyList())
            return
        }
        var launcher: ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register(
            "XXPermissions#" + seq.incrementAndGet(), ActivityResultContracts.RequestMultiplePermissions()
        ) {
            launcher?.unregister()
            val (granted, denied) = asked.partition { p -> isGranted(p) }
            callback.onResult(granted, denied)
        }
        launcher.launch(missing.toTypedArray())
    }

    /**
     * The name is checked as given, so READ_MEDIA_IMAGES below Android 13 stays denied here,
     * unlike XXPermissions, which maps it to the older storage permission.
     */
    private fun isGranted(p: IPermission) =
        ContextCompat.checkSelfPermission(activity, p.permissionName) == PackageManager.PERMISSION_GRANTED
}
