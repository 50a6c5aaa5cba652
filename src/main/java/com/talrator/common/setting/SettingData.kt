/*
 * Holds one settings row's display name and its icon drawable resource id.
 */
package com.talrator.common.setting

class SettingData (

    var name: String?,

    var imageId: Int
)
