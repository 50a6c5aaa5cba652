/*
 * Treats every user outside the information flow channels as organic.
 */
package com.talrator.common.util

object SniperTargetAppUtils {

    /**
     * 是否自然量：不是信息流渠道带来的用户
     */
    fun isNature(): Boolean = !ChannelUtil.isInformationFlow()
}
