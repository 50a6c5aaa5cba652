/*
 * Keeps app-wide configuration as mutable global strings, most of them read from string resources
 * when the object is first accessed. The values are read through BaseApplication.context, so that
 * context must be set before any AppConfig member is touched. channel, oaid, wxPayId and
 * isPrivacyOrUser are not set here. GROMORE_ID stays empty until loadGroMoreId is called.
 */
package com.talrator.common.util

import com.android.base.R
import com.talrator.common.base.BaseApplication
import com.talrator.common.manager.AdManager

object AppConfig {

    var isPrivacyOrUser = false
    var APP_NAME = ""
    var channel = ""
    var oaid = ""
    var wxPayId = ""  //微信支付id
    var UMENT_KEY = ""
    var APP_ID = ""
    var ALIYUN_KEY = ""
    var WECHAT_APP_ID = ""
    var WECHAT_APP_SECRET = ""
    var QQ_APP_ID = ""
    var URL_PRIVACY = ""
    var URL_USER_AGREEMENT = ""
    var URL_VIP_SERVICE = ""
    var URL_VIP_AUTOPAY = ""
    var COMPANY_NAME = ""
    var RECORD_NUMBER = ""
    var TAKU_ID = ""
    var GROMORE_ID = ""//穿山甲id
    var TAKU_KEY = ""
    var CSJ_ID = ""    //穿山甲id


    /**
     * Runs once, on first access to AppConfig. All fields are var, so any code can overwrite these
     * values later.
     */
    init {
        APP_NAME = getString(R.string.app_name)
        UMENT_KEY = getString(R.string.umeng_key)
        APP_ID = getString(R.string.app_id)
        ALIYUN_KEY = getString(R.string.aliyun_key)
        WECHAT_APP_ID = getString(R.string.wx_id)
        WECHAT_APP_SECRET = getString(R.string.wx_secret)
        QQ_APP_ID = getString(R.string.qq_app_id)

        URL_PRIVACY = getString(R.string.privacy_agreement)
        URL_USER_AGREEMENT = getString(R.string.user_agreement)
        URL_VIP_SERVICE = getString(R.string.vip_agreement)
        URL_VIP_AUTOPAY = getString(R.string.vip_auto_play)

        CSJ_ID = getString(R.string.csj_id)

        COMPANY_NAME = getString(R.string.company_name)
        RECORD_NUMBER = getString(R.string.record_number)

        TAKU_ID = getString(R.string.taku_app_id)
        TAKU_KEY = getString(R.string.taku_app_key)
    }

    private fun getString(id: Int): String {
        return BaseApplication.context.getString(id)
    }

    /**
     * Copies the id from AdManager at the moment of the call. Calling it again replaces the
     * earlier value.
     */
    fun loadGroMoreId() {
        GROMORE_ID = AdManager.instance.getGromoreId()
    }
}
