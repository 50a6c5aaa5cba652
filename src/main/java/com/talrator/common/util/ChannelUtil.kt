/*
 * Classifies the configured channel by prefix: 'xiaomi_01' counts as a market, and an empty
 * channel is not information flow.
 */
package com.talrator.common.util

/**
 * 渠道判断
 */
object ChannelUtil {

    /**
     * 应用市场渠道名
     */
    private val marketChannels = listOf("huawei", "honor", "xiaomi", "oppo", "vivo", "yyb", "meizu", "samsung")

    /**
     * 是否信息流（广告投放）渠道：有渠道名且不是应用市场
     */
    fun isInformationFlow(): Boolean {
        val channel = AppConfig.channel
        return channel.isNotEmpty() && marketChannels.none { channel.startsWith(it) }
    }
}
