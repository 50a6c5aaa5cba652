package com.talrator.common.ad.model.activeNew

/**
 * 激活上报配置（接口下发）：投放账户、计划，以及按类型分组的上报目标
 */
data class ActiveData(
    val accountId: String = "",
    val planId: String = "",
    val keyInfoByTypeMap: KeyInfoByTypeMap? = null,
)

/**
 * 四类上报目标，每类按顺序排列，逐个达成
 */
data class KeyInfoByTypeMap(
    val type1: List<KeyInfo>? = null,
    val type2: List<KeyInfo>? = null,
    val type3: List<KeyInfo>? = null,
    val type4: List<KeyInfo>? = null,
)
