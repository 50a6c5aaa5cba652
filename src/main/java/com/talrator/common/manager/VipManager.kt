/*
 * Starts a VIP purchase through WeChat, WeChat auto-renew or Alipay, and handles what follows a
 * successful payment. pay turns the server's order data into the fields of the chosen channel's
 * builder and launches the payment. Each channel's callback goes to paySuccess and then to the
 * caller's block. paySuccess marks the user as VIP, uploads the amount from the top activity's
 * lifecycle scope and later sends a BUY_VIP_SUCCESS event. toLogin runs a block at once for a
 * logged-in user, or after the login dialog otherwise.
 */
package com.talrator.common.manager

import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.talrator.common.ad.util.uploadPriceUtil.RealUtil
import com.talrator.common.ad.util.uploadPriceUtil.UpdateAdPriceUtil2
import com.talrator.common.ad.util.uploadPriceUtil.UploadActiveUtil
import com.talrator.common.base.BaseActivity
import com.talrator.common.base.BaseViewModel
import com.talrator.common.enums.PayType
import com.talrator.common.ext.logD
import com.talrator.common.ext.sendEvent
import com.talrator.common.model.WXAutoRenewData
import com.talrator.common.model.WXPayData
import com.talrator.common.util.LoginDialogUtils
import com.talrator.common.util.PayUtils
import com.talrator.common.util.UserUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class VipManager {
    companion object {

        /**
         * Built on first access; lazy's default mode synchronizes this first creation.
         */
        val instance: VipManager by lazy { VipManager() }
    }

    fun pay(payType: PayType = PayType.WECHAT, result: Any, vipMoney: Double, vm: BaseViewModel? = null, block: ((Boolean,Any?)->Unit)? = { _, _ -> }) {
        logD("vipMoney:$vipMoney")
        // The activity is taken when pay is called, not when the callback fires. If it is not a
        // BaseActivity, paySuccess still sets VIP but skips the uploads and the event.
        val activity = ActivityManager.instance.topActivity as? BaseActivity<*, *>?
        when (payType) {
            PayType.WECHAT -> {
                // The Gson round trip turns whatever type result has, such as a parsed map, into
                // WXPayData. Any missing field becomes "" through the defaults below.
                val data = Gson().fromJson(Gson().toJson(result), WXPayData::class.java)
                val builder = PayUtils.WxPay.Builder().apply {
                    appId = data?.appid ?: ""
                    partnerId = data?.partnerid ?: ""
                    prepayId = data?.prepayid ?: ""
                    packageValue = data?.package1 ?: ""
                    nonceStr = data?.noncestr ?: ""
                    timeStamp = data?.timestamp ?: ""
                    sign = data?.sign ?: ""
                    weChatPayListener = { success ->
                        paySuccess(success, vipMoney,activity)
                        block?.invoke(success,"")
                    }
                }
                builder.build().pay()
            }
            PayType.WECHAT_RENEW -> {
                val data = Gson().fromJson(Gson().toJson(result), WXAutoRenewData::class.java)
                val builder = PayUtils.WxRenewPay.Builder().apply {
                    appId = data?.appid ?: ""
                    userName = data?.miniprogram_username ?: ""
                    path = data?.miniprogram_path ?: ""
                    // Here the callback's success counts only after fresh VIP data shows a WeChat
                    // contract. When vm is null, the data is null or there is no contract, neither
                    // paySuccess nor block runs.
                    weChatMiniPayListener = { success ,msg->
                        if (vm != null) {
                            // 仅在确认已签约微信自动续费后才算支付成功
                            UserUtil.getVipData(vm){ data ->
                                if (data == null) return@getVipData
                                if (data.isHaveWechatContract){
                                    RealUtil.getInstance().setMonthlyBehavior()
                                    paySuccess(success, vipMoney,activity)
                                    block?.invoke(success,msg ?: "")
                                }
                             }
                        }
                    }
                }
                builder.build().pay()
            }
            PayType.ALIPAY -> {
                val builder = PayUtils.AliPay.Builder().apply {
                    // Only a String result is passed on as the order body; any other type becomes
                    // "".
                    body = result as? String ?: ""
                    aliPayListener = { success, resultStatus ->
                        paySuccess(success, vipMoney,activity)
                        block?.invoke(success,resultStatus)
                    }
                }
                builder.build().pay()
            }
        }

    }

    fun paySuccess(success: Boolean, vipMoney: Double, activity: BaseActivity<*, *>?) {
        // A failed payment changes nothing here, but the callers still pass false to their block.
        if (success) {
            UserUtil.setVip(true)

            activity?.lifecycleScope?.launch {
                // 在生命周期范围内（activity、fragment等）启动协程
                logD("aaa:小程序回跳 lifecycleScope.launch")
                activity?.let {
                    UpdateAdPriceUtil2.uploadPrice(it,vipMoney)
                    UploadActiveUtil.uploadActive(it,vipMoney)
                }
                // The event is sent 500 ms after the upload calls return. It is dropped if the
                // activity's lifecycle scope is cancelled during the wait.
                delay(500)
                // 延迟发送更新页面的事件
                sendEvent("BUY_VIP_SUCCESS")
            }
        }
    }

    open fun toLogin(block: (()->Unit)? = {}){
        // A logged-in user gets block synchronously. Otherwise block runs only from the dialog's
        // callback, and never if the top activity is not a BaseActivity.
        if (UserUtil.isLogin()){
            block?.invoke()
            return
        }
        val topActivity = ActivityManager.instance.topActivity
        val activity = topActivity as? BaseActivity<*, *>?
        activity?.let {
            LoginDialogUtils.instance.showLoginDialog(it,"") {
                block?.invoke()
            }
        }
    }
}
