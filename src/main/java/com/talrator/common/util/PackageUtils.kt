/*
 * Returns the package name of the given Context.
 */
package com.talrator.common.util

import android.content.Context

object PackageUtils {

    fun getPackageName(context: Context): String = context.packageName
}
