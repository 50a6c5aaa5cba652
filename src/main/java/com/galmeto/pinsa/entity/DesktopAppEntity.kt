/*
 * DesktopApp's fields without the Drawable icon; LitePalSupport gives it database saves.
 */
package com.galmeto.pinsa.entity

import org.litepal.crud.LitePalSupport

data class DesktopAppEntity(
    val appName: String,
    val packageName: String,
    val type: Int = 0
):LitePalSupport()
