/*
 * Reads the login state from UserUtil and a one-way subscription flag from SPUtils.
 */
package com.talrator.common.ad.util.uploadPriceUtil

import com.talrator.common.util.SPUtils
import com.talrator.common.util.UserUtil

/**
 * 用户的真实行为：激活、注册与按月订阅
 */
class RealUtil private constructor() {

    companion object {
        private val sInstance by lazy { RealUtil() }

        fun getInstance(): RealUtil = sInstance
    }

    /**
     * 已激活：本机有登录的账号（游客登录也算）
     */
    fun getRealActivate(): Boolean = UserUtil.isLogin()

    /**
     * 已注册：登录的是正式账号（微信或 QQ），不是游客
     */
    fun getRealRegister(): Boolean = UserUtil.isLogin() && !UserUtil.isTourists

    /**
     * 是否已开始按月订阅（签约自动续费后记下）
     */
    fun getMonthlyBehavior(): Boolean = SPUtils.getParam("monthlyBehavior", false) as Boolean

    /**
     * Only ever sets the flag to true; nothing here clears it, and getMonthlyBehavior reads the
     * same key with false as the default.
     */
    fun setMonthlyBehavior() {
        SPUtils.setParam("monthlyBehavior", true)
    }
}
