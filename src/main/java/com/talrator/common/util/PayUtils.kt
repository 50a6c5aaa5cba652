/*
 * Wraps three payment flows, each set up through a mutable Builder whose build() calls the private
 * constructor. The two WeChat flows create an IWXAPI from the builder's appId and only store the
 * caller's callback on the shared PayImpl instance, so the result does not come back through these
 * classes. Each build overwrites the callback left by an earlier one. AliPay instead runs the
 * Alipay SDK against the top activity and reports to its own callback.
 */
package com.talrator.common.util

import android.app.Activity
import com.alipay.sdk.app.PayTask
import com.talrator.common.base.BaseApplication
import com.talrator.common.ext.toast
import com.talrator.common.manager.ActivityManager
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PayUtils {

    class WxPay private constructor(buider: Builder) {
        private var api: IWXAPI? = null
        private var req = PayReq()

        init {
            api = WXAPIFactory.createWXAPI(BaseApplication.context, buider.appId)
            req.appId = buider.appId
            req.partnerId = buider.partnerId
            req.prepayId = buider.prepayId
            req.nonceStr = buider.nonceStr
            req.timeStamp = buider.timeStamp
            req.packageValue = buider.packageValue
            req.sign = buider.sign

            // Replaces any callback left by an earlier WxPay, because the shared instance keeps
            // only the latest one; this class stores it but never invokes it.
            PayImpl.instance.weChatPayListener = buider.weChatPayListener
        }

        fun pay() {
            // Only an explicit false blocks the request; a null api skips the toast, and the safe
            // call below then sends nothing.
            if (api?.isWXAppInstalled == false) {
                // Shows a toast asking the user to install WeChat and sends no request.
                toast("请先安装微信APP")
                return
            }
            // Hands the request to WeChat; the outcome is not returned here.
            api?.sendReq(req)
        }

        /**
         * build() performs no checks, so any field left unset reaches PayReq as an empty string.
         */
        class Builder {
            var appId: String = ""
            var partnerId: String = ""
            var prepayId: String = ""
            var nonceStr: String = ""
            var timeStamp: String = ""
            var packageValue: String = ""
            var sign: String = ""
            var weChatPayListener: ((Boolean) -> Unit)? = null

            fun build(): WxPay {
                return WxPay(this)
            }
        }
    }

    /**
     * Opens a WeChat mini program at the builder's userName and path instead of sending an in-app
     * payment request.
     */
    class WxRenewPay private constructor(builder: Builder) {

        private var api: IWXAPI? = null
        private var req = WXLaunchMiniProgram.Req()

        init {
            api = WXAPIFactory.createWXAPI(BaseApplication.context, builder.appId)
            // Registers the appId with WeChat before any request is sent.
            api?.registerApp(builder.appId)
            req.userName = builder.userName
            req.path = builder.path
            // Always targets the release build of the mini program.
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
            // Uses the single shared slot for (Boolean, String) callbacks, so only the most
            // recently built WxRenewPay's listener is kept.
            PayImpl.instance.weChatMiniPayListener = builder.weChatMiniPayListener
        }

        fun pay() {
            if (api?.isWXAppInstalled == false) {
                toast("请先安装微信APP")
                return
            }
            api?.sendReq(req)
        }

        class Builder {

            var appId: String = ""
            var userName: String = ""
            var path: String = ""
            var weChatMiniPayListener: ((Boolean, String) -> Unit)? = null

            fun build(): WxRenewPay {
                return WxRenewPay(this)
            }
        }
    }

    class AliPay private constructor(buider: Builder) {
        var body: String = ""
        var aliPayListener: ((Boolean, Any) -> Unit)? = null

        init {
            body = buider.body
            aliPayListener = buider.aliPayListener
        }

        fun pay() {
            // PayTask is built from this activity, so a missing, finishing or destroyed activity
            // ends the payment before the SDK is called.
            val topActivity: Activity? = ActivityManager.instance.getTopActivity()
            if (topActivity == null || topActivity.isFinishing || topActivity.isDestroyed) {
                // Failure is reported with an empty string in place of the SDK's result map.
                aliPayListener?.invoke(false, "")
                return
            }
            // A new scope is created on each call and is not tied to any lifecycle; the callback
            // runs on the main thread.
            CoroutineScope(Dispatchers.Main).launch {
                // The Alipay SDK call blocks, so it runs off the main thread
                val result = withContext(Dispatchers.IO) {
                    PayTask(topActivity).payV2(body, true)
                }
                // Success means the map's resultStatus equals the string "9000"; for example, a
                // map whose resultStatus is "6001" gives false. The whole result map is passed as
                // the second argument either way.
                aliPayListener?.invoke(result["resultStatus"] == "9000", result)
            }
        }

        class Builder {
            var body: String = ""
            var aliPayListener: ((Boolean, Any) -> Unit)? = null

            fun build(): AliPay {
                return AliPay(this)
            }
        }

    }
}
