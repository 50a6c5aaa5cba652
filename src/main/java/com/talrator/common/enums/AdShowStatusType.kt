/*
 * Ad display outcomes: shown, closed, or failed to load or show.
 */
package com.talrator.common.enums

/**
 * 广告展示状态
 */
enum class AdShowStatusType {
    SHOW,   //展示
    CLOSE,  //关闭
    FAIL,   //加载或展示失败
}
