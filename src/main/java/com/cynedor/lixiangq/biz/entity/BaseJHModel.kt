/*
 * Gson-deserialized response envelope whose error_code JSON field maps to errorCode; isSuccess
 * decides whether the result is usable.
 */
package com.cynedor.lixiangq.biz.entity

import com.google.gson.annotations.SerializedName

data class BaseJHModel<T>(
    val reason: String?,
    val result: T?,
    @SerializedName("error_code")
    val errorCode: Int?,
) {

    fun isSuccess(): Boolean {
        return when {
            // A null errorCode also fails, since null != 0.
            errorCode != 0 -> {
                false
            }
            result == null -> {
                false
            }
            else -> {
                when (result) {
                    is Collection<*> -> {
                        // An empty list with errorCode 0 still counts as failure.
                        result.isNotEmpty()
                    }
                    else -> {
                        true
                    }
                }
            }
        }
    }
}
