package com.talrator.common.ad.model.activeNew

/**
 * 一个上报目标：本地广告收益（ltv）、展示次数（ipu）、平均千次收益（ecpm）与支付金额都达到时上报
 * @param adType 计入的广告类型（如"开屏,原生"），记录的类型包含在其中才计入
 * @param behaviorType 上报行为类型：1 激活，2 注册
 * @param reallyBehavior 1 时需要真实的激活或注册
 * @param monthlyBehavior 1 时需要已开始按月订阅，并改调订阅接口
 */
data class KeyInfo(
    val id: Int = 0,
    val adType: String = "",
    val ecpm: Float = 0f,
    val ipu: Int = 0,
    val ltv: Float = 0f,
    val payValue: Float = 0f,
    val behaviorType: Int = 0,
    val reallyBehavior: Int = 0,
    val monthlyBehavior: Int = 0,
)
