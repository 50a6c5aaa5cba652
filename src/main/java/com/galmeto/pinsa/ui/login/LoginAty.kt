/*
 * Runs the WeChat login that ends onboarding. A tap first checks that WeChat is installed, then
 * asks WeChatUtils for an auth code. weChatLoginRequest posts that code, along with the parameters
 * from getLoginMap, to commonApi.wechatLogin. On success, onLoginSuccess stores the user, copies
 * the server's sex and tag into the local theme and MBTI cache, opens MainAty, and closes the
 * earlier onboarding screens. The tourist link goes to NicknameAty instead, and the agreement line
 * opens WebAty pages.
 */
package com.galmeto.pinsa.ui.login

import android.content.Intent
import com.blankj.utilcode.util.AppUtils
import com.galmeto.pinsa.R
import com.galmeto.pinsa.databinding.ActivityLoginBinding
import com.galmeto.pinsa.entity.MbtiEntity
import com.galmeto.pinsa.theme.AppThemeManager
import com.galmeto.pinsa.theme.GenderTheme
import com.galmeto.pinsa.ui.main.MainAty
import com.galmeto.pinsa.utils.KVUtilSelf
import com.talrator.common.activity.WebAty
import com.talrator.common.base.BaseActivity
import com.talrator.common.base.BaseViewModel
import com.talrator.common.ext.sendEvent
import com.talrator.common.ext.showToast
import com.talrator.common.ext.onClick
import com.talrator.common.manager.ActivityManager
import com.talrator.common.model.LoginInfo
import com.talrator.common.net.CommonRetrofitManager
import com.talrator.common.net.RequestChain
import com.talrator.common.util.AppChecker
import com.talrator.common.util.AppConfig
import com.talrator.common.util.UserUtil
import com.talrator.common.util.WeChatUtils
import com.talrator.common.util.textRegularFilter

/**
 * 微信登录页。
 */
class LoginAty : BaseActivity<ActivityLoginBinding, BaseViewModel>() {

    override fun isAliyunToVip(): Boolean = false

    override fun initData() {
        initAgreementText()
    }

    override fun initClick() {
        binding.btnBack.onClick { finish() }
        binding.llWechatLogin.onClick { handleWeChatLogin() }
        binding.tvTouristLogin.onClick {
            startActivity(Intent(this, NicknameAty::class.java))
        }
    }

    private fun initAgreementText() {
        val agreement = "登陆即表示同意《用户协议》和《隐私协议》"
        binding.tvAgreement.text = agreement
        // The callback gets the matched text and compares it with the same two literals the regex
        // matches. If one side changes without the other, that span opens nothing.
        binding.tvAgreement.textRegularFilter(
            Regex("用户协议|隐私协议"),
            11f,
            R.color.black,
            needClick = true
        ) {
            when (it) {
                "用户协议" -> {
                    val intent = Intent(this, WebAty::class.java)
                    intent.putExtra("url", AppConfig.URL_USER_AGREEMENT)
                    intent.putExtra("title", "用户协议")
                    startActivity(intent)
                }
                "隐私协议" -> {
                    val intent = Intent(this, WebAty::class.java)
                    intent.putExtra("url", AppConfig.URL_PRIVACY)
                    intent.putExtra("title", "隐私协议")
                    startActivity(intent)
                }
            }
        }
    }

    private fun handleWeChatLogin() {
        if (!AppChecker.isWeChatInstalled(this)) {
            showToast("请先安装微信")
            return
        }
        // The first callback handles failure and falls back to a fixed message when msg is null.
        // The second callback receives the auth code.
        WeChatUtils.getInstance().login(
            { _, msg -> showToast(msg ?: "微信登录授权失败") },
            { code -> weChatLoginRequest(code) }
        )
    }

    private fun weChatLoginRequest(code: String) {
        // The first block builds and sends the request. The second block shows loading and sends a
        // successful result to onLoginSuccess.
        launchNetwork(
            {
                val map = getLoginMap()
                // For tourists, the cached user's id replaces the "0" default, or an empty string
                // is used when no user is cached.
                if (UserUtil.isTourists) {
                    map["userId"] = UserUtil.userInfo?.user?.userId ?: ""
                }
                map["code"] = code
                // tag 以本地缓存的 MBTI code 为准，覆盖 getLoginMap 中的 title
                map["tag"] = KVUtilSelf.selectedMbtiCode
                CommonRetrofitManager.commonApi.wechatLogin(map)
            },
            { flow: RequestChain<LoginInfo> ->
                flow.success { onLoginSuccess(it) }.showLoading().launch()
            }
        )
    }

    private fun onLoginSuccess(loginInfo: LoginInfo?) {
        // A null result returns silently, with no toast and no navigation.
        loginInfo ?: return
        UserUtil.userInfo = loginInfo
        KVUtilSelf.isOnboardingCompleted = true
        val user = loginInfo.user
        // 登录操作成功后，从后端读取 sex/tag 并同步到本地
        if (!user.sex.isNullOrBlank()) {
            // Only a non-blank server sex changes the theme. Otherwise the theme picked in
            // GenderAty stays.
            val theme = GenderTheme.fromId(user.sex)
            AppThemeManager.currentTheme = theme
        }
        if (!user.tag.isNullOrBlank()) {
            // A tag matches an entry by code, ignoring case, or by exact title. For example,
            // "intj" matches an entry whose code is "INTJ". If nothing matches, the cached MBTI
            // code and title stay unchanged.
            val matched = MbtiEntity.getDefaultList().firstOrNull {
                it.code.equals(user.tag, ignoreCase = true) || it.title == user.tag
            }
            if (matched != null) {
                KVUtilSelf.selectedMbtiCode = matched.code
                KVUtilSelf.selectedMbtiTitle = matched.title
            }
        }
        showToast("登录成功")
        // An exception from sendEvent is caught so that navigation below still runs.
        try { sendEvent("LOGIN_SUCCESS") } catch (e: Exception) { e.fillInStackTrace() }
        startActivity(Intent(this, MainAty::class.java))
        // Closes the onboarding screens left on the back stack, so Back from MainAty does not
        // return to them.
        ActivityManager.getInstance().apply {
            finishActivity(GenderAty::class.java)
            finishActivity(MBTIAty::class.java)
        }
        finish()
    }

    /**
     * Builds the base parameters. weChatLoginRequest always overwrites tag, and overwrites userId
     * for tourists. mjName joins the app name with the channel.
     */
    private fun getLoginMap(): MutableMap<String, String> {
        return mutableMapOf<String, String>().apply {
            put("channel", AppConfig.channel)
            put("appId", AppConfig.APP_ID)
            put("mjName", getString(R.string.app_name) + AppConfig.channel)
            put("packageName", AppUtils.getAppPackageName())
            put("oaid", AppConfig.oaid)
            put("userId", "0")
            put("sex", KVUtilSelf.selectedGender)
            put("tag", KVUtilSelf.selectedMbtiTitle)
        }
    }

    override fun initObserver() {}
}
