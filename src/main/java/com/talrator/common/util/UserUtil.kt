/*
 * Keeps the signed-in user's session in a singleton. The login record is cached in memory and
 * stored as JSON in an MMKV store, next to a VIP flag. The userInfo getter reads the JSON on first
 * access, and the setter writes both cache and store, so the login checks, token and phone all
 * come from that record. The login-gate helpers run the callback at once when logged in; otherwise
 * they show a login dialog that runs it on success. loginOut clears the store, cache, VIP flag and
 * vipToken, then notifies the listener.
 */
package com.talrator.common.util

import com.blankj.utilcode.util.GsonUtils
import com.talrator.common.base.BaseActivity
import com.talrator.common.base.BaseViewModel
import com.talrator.common.ext.request
import com.talrator.common.model.LoginInfo
import com.talrator.common.model.VipUserInfo
import com.tencent.mmkv.MMKV

object UserUtil {

    /**
     * 当前是否登录
     */
    fun isLogin(): Boolean {
            // 用户ID与token均非空即视为已登录
            val userId = userInfo?.user?.userId
            val token = userInfo?.accessToken
            return !userId.isNullOrEmpty() && !token.isNullOrEmpty()
        }
    private var user: LoginInfo? = null
    val token get() = userInfo?.accessToken ?: ""
    fun setLogin(value: Boolean) {
    }

    fun getPhone() = userInfo?.user?.phone

    fun setPhone(value: String?) {
    }

    var vipToken = 0
    var limitToken = 0

    private val kv: MMKV by lazy {
        createKv()
    }

    /**
     * 判断当前是否为游客
     * 说明：user.loginChannel 的值为 "YK" 时表示当前账号为游客账号，其余值则认为是正式用户。
     */
    val isTourists: Boolean get() {
        val loginChannel = userInfo?.user?.loginChannel
        return loginChannel == "YK"
    }

    fun isVip(): Boolean = kv.decodeBool("isVip", false)
    fun setVip(value: Boolean) {
            kv.encode("isVip", value)
        }
    var userInfo: LoginInfo?
        get() {
            // Storage is read only while the cache is null, so the reset in loginOut makes the
            // next access reload from MMKV.
            if (user == null) {
                user = GsonUtils.fromJson(kv.decodeString("userInfo", ""), LoginInfo::class.java)
            }
            return user
        }
        set(info) {
            user = info
            // Cache and MMKV are written together, so a later process start sees the same user.
            kv.encode("userInfo", GsonUtils.toJson(info))
        }
    val isHaveVipToken: Boolean
        get() = vipToken > limitToken

    /**
     * 是否调用 SDK 输出：非VIP且SDK开启
     */
    fun isNotVipAndSdkOpen(): Boolean {
        return !isVip() && AdUtils.getInstance().adManager.isSdkOpen
    }

    /**
     * limitToken is left as is; the listener runs last, so its handler already sees the logged-out
     * state.
     */
    fun loginOut() {
        kv.remove("userInfo")
        setVip(false)
        user = null
        vipToken = 0
        onLogoutListener?.invoke()
    }

    var onLogoutListener: (() -> Unit)? = null
    fun checkLogin(
        activity: BaseActivity<*, out BaseViewModel>,
        loginSuccess: () -> Unit
    ) {
        if (isLogin())  // 已经登录
        {
            loginSuccess.invoke()
            return
        }
        // An empty message is passed here; checkLoginWithStr is the same flow with text supplied
        // by the caller.
        LoginDialogUtils.instance.showLoginDialog(
            activity,
            ""
        ) {
            loginSuccess.invoke()
        }
    }

    fun checkLoginWithStr(
        activity: BaseActivity<*, out BaseViewModel>,
        mustLoginStr: String,
        loginSuccess: () -> Unit
    ) {

        if (isLogin())  // 已经登录
        {
            loginSuccess.invoke()
            return
        }

        LoginDialogUtils.instance.showLoginDialog(
            activity,
            mustLoginStr
        ) {
            loginSuccess.invoke()
        }

    }



    //获取VIP状态
    fun getVipData(vm: BaseViewModel, success :(VipUserInfo?) -> Unit) {
        // When logged out it returns without calling success, so the caller gets no callback at
        // all.
        if (!isLogin())
            return
        vm.request {
            vipUserInfo()
        }.success {
            success.invoke(it)
            }.launch()
    }


}
