/*
 * Sends a WeChat authorization request and keeps the latest caller's callbacks in fields for later
 * delivery. The IWXAPI is created and registered with the app id once, on first use.
 */
package com.talrator.common.util

import com.talrator.common.base.BaseApplication
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 微信登录：向微信发授权请求，结果由 WXEntryActivity 交给这里的监听
 */
class WeChatUtils private constructor() {

    companion object {
        private val sInstance by lazy { WeChatUtils() }

        fun getInstance(): WeChatUtils = sInstance
    }

    /** 授权成功，参数为换取登录的 code */
    var wxChatLoginSuccessListener: ((String) -> Unit)? = null

    /** 授权失败或取消，参数为微信的错误码与说明 */
    var wxChatLoginFailListener: ((Int?, String?) -> Unit)? = null

    val api: IWXAPI by lazy {
        WXAPIFactory.createWXAPI(BaseApplication.context, AppConfig.WECHAT_APP_ID, true).apply {
            registerApp(AppConfig.WECHAT_APP_ID)
        }
    }

    /**
     * 发起授权；请求发不出（如未装微信）时回调 fail
     */
    fun login(fail: ((Int?, String?) -> Unit)? = null, success: (String) -> Unit) {
        // Each call replaces both listeners, so only the most recent login receives the result.
        wxChatLoginSuccessListener = success
        wxChatLoginFailListener = fail
        val req = SendAuth.Req().apply {
            scope = "snsapi_userinfo"
            // The state value differs on each call because it carries the current time.
            state = "login_" + System.currentTimeMillis()
        }
        if (!api.sendReq(req)) {
            // When sendReq returns false, ERR_UNSUPPORT is reported at once, and the listeners
            // stay set.
            fail?.invoke(BaseResp.ErrCode.ERR_UNSUPPORT, "微信登录请求发送失败，请确认已安装微信")
        }
    }
}
