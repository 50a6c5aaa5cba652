/*
 * One lazily created shared instance holds the WeChat payment result callbacks that PayUtils
 * installs.
 */
package com.talrator.common.util

class PayImpl {

    var weChatPayListener: ((Boolean) -> Unit)? = null

    var weChatMiniPayListener: ((Boolean, String) -> Unit)? = null

    companion object {
        val instance: PayImpl by lazy { PayImpl() }
    }

}
