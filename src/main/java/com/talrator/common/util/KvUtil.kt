package com.talrator.common.util

import com.tencent.mmkv.MMKV

/**
 * 基础库的键值存储（MMKV 默认实例）
 */
fun createKv(): MMKV = MMKV.defaultMMKV()
