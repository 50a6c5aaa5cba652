package com.talrator.common.wxapi

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.android.base.databinding.ActivityWxentryBinding
import com.talrator.common.ext.toJson
import com.talrator.common.util.AppConfig
import com.talrator.common.util.PayImpl
import com.talrator.common.util.WeChatUtils
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Every response path calls finish, so this activity only relays one WeChat response to the
 * registered listeners.
 */
class WXEntryActivity : AppCompatActivity(), IWXAPIEventHandler {

    private var mWxAPI: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityWxentryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 初始化微信 API
        mWxAPI = WXAPIFactory.createWXAPI(this, AppConfig.WECHAT_APP_ID, true)

        // 处理 Intent
        mWxAPI?.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the intent makes getIntent() return the newest callback instead of the one
        // that created the activity.
        setIntent(intent)

        // 处理 Intent
        mWxAPI?.handleIntent(intent, this)
    }

    override fun onReq(p0: BaseReq?) {
        Log.d("WxEntryActivity", "onReq:  ${p0?.toJson()} ")
    }

    override fun onResp(p0: BaseResp?) {
        Log.d("WxEntryActivity", "onResp: type=${p0?.type} errCode=${p0?.errCode} ")
        // 处理小程序支付回调（19 为拉起小程序的回调类型）
        if (p0?.type == 19) {
            val launchMiniProgramResp = p0 as? WXLaunchMiniProgram.Resp
            val extMsg = launchMiniProgramResp?.extMsg
            Log.d("WxEntryActivity", "onResp extMsg: $extMsg")
            // Mini program callbacks report errCode OK as a boolean plus extMsg and never reach
            // the login listeners.
            PayImpl.instance.weChatMiniPayListener?.invoke(p0.errCode == BaseResp.ErrCode.ERR_OK, extMsg)
            finish()
            return
        }

        // 判断返回是否成功
        if (p0?.errCode != BaseResp.ErrCode.ERR_OK) {
            WeChatUtils.getInstance().wxChatLoginFailListener?.invoke(p0?.errCode, p0?.errStr)
            finish()
            return
        }
        val resp = p0 as? SendAuth.Resp
        val code = resp?.code
        // A response that is not SendAuth.Resp, or has no code, is still reported as success with
        // an empty code.
        WeChatUtils.getInstance().wxChatLoginSuccessListener?.invoke(code ?: "")
        finish()
    }
}
