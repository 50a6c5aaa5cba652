/*
 * Builds the profile tab: a settings list whose rows open other screens or account dialogs by
 * their label, a header with avatar, nickname, gender badge and MBTI tag, and a membership card.
 * Each resume, theme change or login event runs updateUI. It works out the gender from the
 * session, the local cache or the current theme, realigns the app theme, fills the header and asks
 * the view model for membership data. The membership card is filled only by the vipInfoLiveData
 * observer. Logout and account deletion both end in restartLoginFlow, which clears the local
 * choices and restarts at the gender screen.
 */
package com.galmeto.pinsa.ui.mine

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.galmeto.pinsa.R
import com.galmeto.pinsa.databinding.FragmentMineBinding
import com.galmeto.pinsa.entity.MbtiEntity
import com.galmeto.pinsa.theme.AppThemeManager
import com.galmeto.pinsa.theme.GenderTheme
import com.galmeto.pinsa.ui.login.GenderAty
import com.galmeto.pinsa.ui.login.LoginAty
import com.galmeto.pinsa.ui.vip.VipAty
import com.galmeto.pinsa.utils.KVUtilSelf
import com.talrator.common.activity.FeedBackAty
import com.talrator.common.activity.WebAty
import com.talrator.common.base.BaseFragment
import com.talrator.common.dialog.PublicTextDialog
import com.talrator.common.ext.observeEvent
import com.talrator.common.ext.onClick
import com.talrator.common.ext.showToast
import com.talrator.common.kefu.KeFuUtils
import com.talrator.common.manager.ActivityManager
import com.talrator.common.manager.AdFloatingManage
import com.talrator.common.setting.SettingAty
import com.talrator.common.util.AppConfig
import com.talrator.common.util.UserUtil
import com.talrator.common.util.loadCircleImage
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import kotlin.math.abs

class MineFrg : BaseFragment<FragmentMineBinding, MineVM>() {

    /**
     * Built on first access in initView with the default rows. Clicks are matched against fixed
     * labels, so a label changed in SetAdapter.getDefaultList but not here leaves that row doing
     * nothing.
     */
    private val adapter by lazy {
        SetAdapter().apply {
            submitList(SetAdapter.getDefaultList())
            clickItem = {
                when (it.name) {
                    "会员中心" -> {
                        // Navigation starts from the activity that ActivityManager reports as
                        // topmost; if that is null, the click is ignored.
                        ActivityManager.getInstance().topActivity?.apply {
                            startActivity(Intent(this, VipAty::class.java))
                        }
                    }
                    "用户协议" -> {
                        ActivityManager.getInstance().topActivity?.apply {
                            val intent = Intent(this, WebAty::class.java)
                            intent.putExtra("url", AppConfig.URL_USER_AGREEMENT)
                            intent.putExtra("title","用户协议")
                            startActivity(intent)
                        }
                    }
                    "隐私政策" -> {
                        ActivityManager.getInstance().topActivity?.apply {
                            val intent = Intent(this, WebAty::class.java)
                            intent.putExtra("url", AppConfig.URL_PRIVACY)
                            intent.putExtra("title","隐私政策")
                            startActivity(intent)
                        }
                    }
                    "关于我们" -> {
                        ActivityManager.getInstance().topActivity?.apply {
                            startActivity(Intent(this, AboutAty::class.java))
                        }
                    }
                    "意见反馈" -> {
                        ActivityManager.getInstance().topActivity?.apply {
                            val intent = Intent(this, FeedBackAty::class.java)
                            intent.putExtra("IS_SHOW_NATIVE", false)
                            startActivity(intent)
                        }
                    }
                    "客服中心" -> {
                        KeFuUtils.intoWeb()
                    }
                    "应用设置" -> {
                        ActivityManager.getInstance().topActivity?.apply {
                            startActivity(Intent(this, SettingAty::class.java))
                        }

                    }
                    "注销账户" -> {
                        // Deletion is requested only from the dialog's callback; its result
                        // arrives later through deleteAccountLiveData.
                        PublicTextDialog(requireContext(), "提示", "是否确认注销账户？注销后不可恢复") {
                            viewModel.deleteAccount()
                        }.show()
                    }
                    "退出登录" -> {
                        PublicTextDialog(
                            requireContext(), "提示", "是否确认退出当前用户？"
                        ) {
                            viewModel.outLogin()
                        }.show()
                    }

                }

            }
        }
    }

    override fun initView() {
        // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed.
        binding.rvList.layoutManager = LinearLayoutManager(requireContext(), 1, false)
        binding.rvList.adapter = adapter

        // 初始化UI组件
        applyThemeSkin()

        initClicks()
    }

    override fun initData() {}

    override fun initObserver() {
        // A theme change repaints the backgrounds and reruns updateUI, so the badge, avatar and
        // tag follow the new theme.
        AppThemeManager.themeLiveData.observe(viewLifecycleOwner) {
            applyThemeSkin()
            updateUI()
        }

        viewModel.vipInfoLiveData.observe(viewLifecycleOwner) { entity ->
            // 通知悬浮广告更新VIP状态
            AdFloatingManage.update()
            // Ad visibility comes from UserUtil.isVip() rather than from the posted entity, while
            // the card below uses the entity and treats a null one as a non-member.
            binding.nativeAdView.setVisibility(if (UserUtil.isVip()) View.GONE else View.VISIBLE)
            updateVipCardUI(
                isVip = entity != null && entity.isVip,
                vipName = entity?.vipGoodsName,
                startTime = entity?.startTime,
                endTime = entity?.endTime
            )
        }
        // Logout and deletion end the same way: a toast, then restartLoginFlow, which also
        // finishes the host activity.
        viewModel.outLoginLiveData.observe(viewLifecycleOwner) {
            showToast("退出登录成功")
            restartLoginFlow()
        }

        viewModel.deleteAccountLiveData.observe(viewLifecycleOwner) {
            showToast("注销用户成功")
            restartLoginFlow()
        }

        // 监听登录成功事件，刷新UI
        observeEvent<String>(this, "LOGIN_SUCCESS") {
            updateUI()
        }
    }

    private fun initClicks() {
        // 点击登录
        binding.llBangding.onClick{
            ActivityManager.getInstance().topActivity?.apply {
                startActivity(Intent(this, LoginAty::class.java))
            }
        }
        // 顶部 VIP 横幅 -> 跳转会员页
        binding.layoutVipTop.onClick {
            ActivityManager.getInstance().topActivity?.apply {
                startActivity(Intent(this, VipAty::class.java))
            }
        }

        // 立即开通按钮
        binding.btnOpenVip.onClick {
            ActivityManager.getInstance().topActivity?.apply {
                startActivity(Intent(this, VipAty::class.java))
            }
        }

        // 今日签到
        binding.btnSignin.onClick {
            showToast("今日签到成功！连续签到7天可领会员")
        }

        // 立即邀请
        binding.btnInvite.onClick {
            showToast("邀请链接已复制，快去分享给好友吧！")
        }
    }

    // --- 核心：皮肤适配逻辑 ---
    private fun applyThemeSkin() {
        val isFemale = AppThemeManager.isFemale()

        // 1. 改变整个页面背景
        binding.root.setBackgroundResource(AppThemeManager.getGlobalBgRes())


        // Only the VIP banner, the bind pill and the gender badge have per-gender drawables; the
        // page background comes from AppThemeManager.
        if (isFemale) {
            // 女性皮肤
            binding.layoutVipTop.setBackgroundResource(R.drawable.bg_mine_vip_top_female)
            binding.llBangding.setBackgroundResource(R.drawable.bg_bind_wx_pill_female)
            binding.ivGenderBadge.setImageResource(R.drawable.ic_gender_badge_female)
        } else {
            // 男性皮肤
            binding.layoutVipTop.setBackgroundResource(R.drawable.bg_mine_vip_top_male)
            binding.llBangding.setBackgroundResource(R.drawable.bg_bind_wx_pill_male)
            binding.ivGenderBadge.setImageResource(R.drawable.ic_gender_badge_male)
        }


    }

    private fun updateUI() {
        val isLogin = UserUtil.isLogin()
        // User info is read only for a logged-in session, so only that session's user can decide
        // the gender and tag below.
        val userInfoBean = if (isLogin) UserUtil.userInfo else null
        val user = userInfoBean?.user

        // 真实性别：优先使用 UserInfo.user.sex（登录后会话数据）
        val isFemale: Boolean = when {
            // Gender priority is the session user's sex when it is not blank, then a locally
            // selected gender of "1", then whichever theme is active. For example, a logged-out
            // user whose cached selection is "1" gets the female skin.
            user != null && !user.sex.isNullOrBlank() -> {
                GenderTheme.fromId(user.sex) == GenderTheme.FEMALE
            }
            KVUtilSelf.selectedGender == "1" -> true
            else -> AppThemeManager.isFemale()
        }

        // 若主题与真实性别不符，统一回正（涵盖登录前/后两种来源）
        val targetTheme = if (isFemale) GenderTheme.FEMALE else GenderTheme.MALE
        // When the theme differs, switching it is left to AppThemeManager; only when it already
        // matches is the skin reapplied directly here.
        if (AppThemeManager.getCurrentTheme() != targetTheme) {
            AppThemeManager.setTheme(targetTheme)
        } else {
            applyThemeSkin()
        }

        // 性别徽章：随真实性别
        binding.ivGenderBadge.setImageResource(
            if (isFemale) R.drawable.ic_gender_badge_female else R.drawable.ic_gender_badge_male
        )

        // 2.MBTI 标签：优先用登录后 user.tag，其次回退到本地缓存，最后默认 INTP
        val mbtiDisplay: String? = when {
            // A tag equal to some entry's code (ignoring case) or title matches that entry, and
            // its code and title are written to the local cache, yet the raw tag is what gets
            // displayed. An unmatched tag is still shown but leaves the cache unchanged.
            user != null && !user.tag.isNullOrBlank() -> {
                // 服务端返回的 tag 可能是code，也可能是title，尝试反查并校正本地缓存
                val matched = MbtiEntity.getDefaultList().firstOrNull {
                    it.code.equals(user.tag, ignoreCase = true) || it.title == user.tag
                }
                if (matched != null) {
                    KVUtilSelf.selectedMbtiCode = matched.code
                    KVUtilSelf.selectedMbtiTitle = matched.title
                }
                user.tag
            }
            // Without a session tag, the cached code is shown, and "INTP" only when that cache is
            // empty.
            KVUtilSelf.selectedMbtiCode.isNotEmpty() -> KVUtilSelf.selectedMbtiCode
            else -> "INTP"
        }
        binding.tvMbtiTag.setText(mbtiDisplay)
        binding.tvMbtiTag.setVisibility(View.VISIBLE)

        // 3. 用户头像 & 昵称：优先接口，回退本地
        val avatarRes = if (isFemale) R.mipmap.img_mine_avatar_female else R.mipmap.img_mine_avatar_male
        if (UserUtil.isLogin()) {
            val avatar = user?.avator
            // An empty avatar or the value "1" falls back to the bundled image for the resolved
            // gender.
            if (!avatar.isNullOrEmpty() && avatar != "1") {
                binding.imgUserPhoto.loadCircleImage(avatar)
            } else {
                binding.imgUserPhoto.loadCircleImage(avatarRes)
            }


            // An empty session nickname falls back to the locally stored one.
            val nickName = user?.nickName.takeIf { !it.isNullOrEmpty() } ?: KVUtilSelf.userNickname
            binding.tvUserNickname.setText(nickName)

            // While logged in, the bind entry stays visible only for tourist sessions.
            binding.llBangding.setVisibility(if (!UserUtil.isTourists) View.GONE else View.VISIBLE)

            // The callback is empty because the card is updated from vipInfoLiveData. This request
            // runs on every logged-in updateUI, so each resume, theme change or login event
            // triggers one.
            viewModel.getVipData {
            }
        } else {
            // 未登录状态，显示默认数据
            binding.imgUserPhoto.loadCircleImage(avatarRes)
            binding.tvUserNickname.setText("未登录")
            // Logged out, the bind entry is always shown and no membership data is requested, so
            // the card keeps whatever it last displayed.
            binding.llBangding.setVisibility(View.VISIBLE)
        }
    }

    /**
     * 更新会员卡片UI（VIP标题、副标题、按钮文本）
     */
    private fun updateVipCardUI(
        isVip: Boolean,
        vipName: String?,
        startTime: String?,
        endTime: String?
    ) {
        if (isVip) {
            binding.tvVipTitle.setText(vipName.takeIf { !it.isNullOrEmpty() } ?: "超级会员")
            // Keeps the first ten characters, so a 19-character "yyyy-MM-dd HH:mm:ss" value yields
            // its date part. Anything shorter or null gives an empty string, which selects the
            // generic subtitle below.
            val endDate = endTime?.takeIf { it.length >= 10 }?.substring(0, 10) ?: ""
            // Called whenever isVip is true, so both times must parse at that point; a long-term
            // result shows the lifetime label instead of an expiry date.
            val isLongTerm = isDiff30Years(startTime, endTime)
            if (isLongTerm) {
                binding.tvVipSubtitle.setText("终身会员")
            } else {
                binding.tvVipSubtitle.setText(if (endDate.isNotEmpty()) "${endDate}到期" else "已点亮超级会员")
            }

            // Members see a renew label on the same button, which still opens VipAty.
            binding.btnOpenVip.setText("立即续费")
        } else {
            binding.tvVipTitle.setText("开通超级会员")
            binding.tvVipSubtitle.setText("解锁超多福利")
            binding.btnOpenVip.setText("立即开通")
        }
    }

    /**
     * 退出/注销后，回到登录入口（GenderAty 作为登录/选择入口）
     */
    private fun restartLoginFlow() {
        // 清理本地性别与MBTI状态
        KVUtilSelf.resetGenderAndMbti()

        val intent = Intent(requireContext(), GenderAty::class.java)
        // NEW_TASK with CLEAR_TASK empties the task, so Back cannot return to this screen; the
        // host activity is finished as well.
        intent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        requireActivity().finish()

    }


    /**
     * Both strings must match the pattern below, because LocalDateTime.parse throws on null or on
     * text that does not fit it. The whole-year gap is taken as an absolute value, so swapping the
     * arguments gives the same answer.
     */
    fun isDiff30Years(date1: String?, date2: String?): Boolean {
        // 定义日期时间格式
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        // 转换为 LocalDateTime 对象
        val dateTime1 = LocalDateTime.parse(date1, formatter)
        val dateTime2 = LocalDateTime.parse(date2, formatter)
        val years = ChronoUnit.YEARS.between(dateTime1, dateTime2)
        return abs(years) >= 40

    }

    /**
     * initData is empty, so the refresh here is what updates the header and membership data after
     * returning from login, settings or the membership screen.
     */
    override fun onResume() {
        super.onResume()
        // 页面恢复时刷新UI
        updateUI()
    }

}
