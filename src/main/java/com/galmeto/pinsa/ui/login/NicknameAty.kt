/*
 * Rolls a random preset nickname, then registers a tourist account through touristLogin using that
 * nickname, the saved gender and the saved MBTI code. currentNickname is the shared state:
 * rollRandomNickname sets it, and both getLoginMap and onTouristLoginSuccess read it, so the name
 * sent and the name stored locally match. On a non-null result it saves the user info, the
 * nickname and the onboarding flag. The server's gender and tag then replace the local theme and
 * MBTI choice, and the earlier onboarding screens are closed before MainAty opens.
 */
package com.galmeto.pinsa.ui.login

import android.content.Intent
import android.view.animation.LinearInterpolator
import com.blankj.utilcode.util.AppUtils
import com.galmeto.pinsa.R
import com.galmeto.pinsa.databinding.ActivityNicknameBinding
import com.galmeto.pinsa.entity.MbtiEntity
import com.galmeto.pinsa.theme.AppThemeManager
import com.galmeto.pinsa.theme.GenderTheme
import com.galmeto.pinsa.ui.main.MainAty
import com.galmeto.pinsa.utils.KVUtilSelf
import com.talrator.common.base.BaseActivity
import com.talrator.common.base.BaseViewModel
import com.talrator.common.ext.sendEvent
import com.talrator.common.ext.showToast
import com.talrator.common.ext.onClick
import com.talrator.common.manager.ActivityManager
import com.talrator.common.model.LoginInfo
import com.talrator.common.net.CommonRetrofitManager
import com.talrator.common.util.AppConfig
import com.talrator.common.util.UserUtil

class NicknameAty : BaseActivity<ActivityNicknameBinding, BaseViewModel>() {

    /**
     * Starts empty, so the first roll may pick any preset.
     */
    private var currentNickname: String = ""

    override fun initData() {
        // Roll the first nickname without animation
        rollRandomNickname(animate = false)
    }

    override fun initClick() {
        binding.btnBack.onClick { finish() }

        // Refresh button re-rolls with a spin animation
        binding.btnRefresh.onClick { rollRandomNickname(animate = true) }

        // Tapping the card itself also re-rolls
        binding.cardNickname.onClick { rollRandomNickname(animate = true) }

        // "Start exploring" → touristLogin
        binding.btnExplore.onClick { performTouristLogin() }
    }

    /**
     * Picks a nickname from the preset pool that differs from the current one.
     * If animate = true, the refresh button spins; otherwise it just sets text.
     */
    private fun rollRandomNickname(animate: Boolean) {
        // Leaving out the current name makes each re-roll show a different name whenever the pool
        // holds at least two distinct names. The fallback is reached only if every preset equals
        // the current name.
        val nextName = NICKNAME_PRESETS.filter { it != currentNickname }
            .let { options ->
                if (options.isNotEmpty()) options.random()
                else NICKNAME_PRESETS.random()
            }
        currentNickname = nextName
        binding.tvNickname.text = nextName

        // rotationBy adds to the current rotation, so repeated taps keep turning instead of
        // snapping back to a fixed angle.
        if (animate) {
            // Spin the refresh button a full turn
            binding.btnRefresh.animate()
                .rotationBy(360f)
                .setDuration(350)
                .setInterpolator(LinearInterpolator())
                .start()
        }
    }

    private fun performTouristLogin() {
        // The request map is built when the button is tapped, so it carries whichever nickname is
        // shown at that moment.
        launchNetwork({
            CommonRetrofitManager.getCommonApi().touristLogin(getLoginMap().toMap())
        }, {
            it.success { result -> onTouristLoginSuccess(result) }
                .showLoading()
                .launch()
        })
    }

    private fun onTouristLoginSuccess(result: LoginInfo?) {
        // A null result does nothing here: there is no toast and no navigation, and the user stays
        // on this screen.
        if (result != null) {
            UserUtil.userInfo = result

            KVUtilSelf.userNickname = currentNickname
            KVUtilSelf.isOnboardingCompleted = true

            // Apply the gender theme and MBTI tag returned by the server
            val user = result.user
            // A blank sex value leaves the current theme untouched.
            if (!user.sex.isNullOrBlank()) {
                AppThemeManager.setTheme(GenderTheme.fromId(user.sex))
            }
            // The tag matches a default item either by code ignoring case or by exact title. A tag
            // that matches nothing leaves the previously saved MBTI code and title unchanged.
            if (!user.tag.isNullOrBlank()) {
                MbtiEntity.getDefaultList().firstOrNull {
                    it.code.equals(user.tag, ignoreCase = true) || it.title == user.tag
                }?.let {
                    KVUtilSelf.selectedMbtiCode = it.code
                    KVUtilSelf.selectedMbtiTitle = it.title
                }
            }

            showToast("登录成功")
            // Any exception from sendEvent is swallowed, so the navigation below still runs.
            try { sendEvent("LOGIN_SUCCESS") } catch (e: Exception) { e.fillInStackTrace() }

            startActivity(Intent(this, MainAty::class.java))
            // The earlier onboarding screens are asked to finish through ActivityManager after
            // MainAty starts, so back navigation from MainAty does not return to them.
            ActivityManager.getInstance().finishActivity(GenderAty::class.java)
            ActivityManager.getInstance().finishActivity(MBTIAty::class.java)
            ActivityManager.getInstance().finishActivity(LoginAty::class.java)
            finish()
        }
    }

    private fun getLoginMap(): Map<String, String> {
        val map = mutableMapOf<String, String>()
        map["channel"] = AppConfig.channel
        map["appId"] = AppConfig.APP_ID
        map["mjName"] = getString(R.string.app_name) + AppConfig.channel
        map["packageName"] = AppUtils.getAppPackageName()
        map["oaid"] = AppConfig.oaid
        // userId is sent as "0". tag is whatever MBTI code is stored at this point, which is an
        // older value or empty if MBTIAty was skipped.
        map["userId"] = "0"
        map["sex"] = KVUtilSelf.selectedGender
        map["nickName"] = currentNickname
        map["tag"] = KVUtilSelf.selectedMbtiCode
        return map
    }

    override fun initObserver() {}

    override fun isAliyunToVip(): Boolean = false

    companion object {
        /** Preset nicknames to roll from. */
        val NICKNAME_PRESETS = listOf(
            "退堂鼓一级演奏家",
            "已读不回专业户",
            "间歇性踌躇满志",
            "正在加载...",
            "奶茶续命中",
            "脑子离家出走了",
            "信号丢失中",
            "专业抬杠三十年",
            "退堂鼓手",
            "摸鱼协会会长",
            "该昵称不存在",
            "没有感情的奶茶",
            "喜欢发呆的忙人",
            "清醒的梦中人",
            "加班使我快乐（才怪）",
            "今天星期八",
            "这个昵称有点昵称",
            "就叫这个吧",
            "不想起名字。",
        )
    }
}
