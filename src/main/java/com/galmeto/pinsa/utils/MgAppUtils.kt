/*
 * Lazily created singleton that holds a nullable App reference.
 */
package com.galmeto.pinsa.utils

import com.galmeto.pinsa.App

class MgAppUtils {
    companion object {
        /**
         * Renames the JVM getter so it does not clash with getInstance() below.
         */
        @get:JvmName("instanceValue")
        val instance: MgAppUtils by lazy { MgAppUtils() }

        fun getInstance(): MgAppUtils = instance
    }

    var application: App? = null

}
