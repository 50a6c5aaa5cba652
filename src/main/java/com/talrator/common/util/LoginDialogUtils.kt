/*
 * Shows a bottom-sheet login dialog offering QQ, WeChat and guest sign-in behind an agreement
 * toggle, and sends the chosen login to the server. showLoginDialog builds the dialog and wires
 * its buttons. Each login path starts from getLoginMap, adds its own fields and sends a request
 * whose success goes to formationLoginJson. That method saves the user, closes the dialog, runs
 * the updateUI callback and posts a login event. The dialog, callback and agreement flag sit on
 * one shared instance, so a new showLoginDialog call replaces those of the previous one.
 */
package com.talrator.common.util

import android.view.LayoutInflater
import androidx.core.view.isVisible
import com.android.base.R
import com.galmeto.pinsa.databinding.DialogLoginLayoutBinding
import com.blankj.utilcode.util.AppUtils
import com.talrator.common.base.BaseActivity
import com.talrator.common.base.BaseApplication
import com.talrator.common.base.BaseViewModel
import com.talrator.common.base.dialog.ShowType
import com.talrator.common.dialog.LoginDialog
import com.talrator.common.ext.sendEvent
import com.talrator.common.ext.request
import com.talrator.common.ext.isShow
import com.talrator.common.ext.toast
import com.talrator.common.ext.showToast
import com.talrator.common.model.LoginInfo
import com.talrator.common.model.QQData
import com.talrator.common.net.CommonRetrofitManager

class LoginDialogUtils {

    companion object {
        /**
         * Lazily created single instance, so every caller shares the dialog, callback and
         * agreement state below.
         */
        val instance: LoginDialogUtils by lazy { LoginDialogUtils() }
    }

    /**
     * Kept so formationLoginJson can close the dialog once a login request returns.
     */
    private var dialog: LoginDialog? = null
    private var updateUIListener: ((Boolean) -> Unit)? = null
    /**
     * Reset to false whenever the dialog is dismissed, so the agreement must be ticked again on
     * the next showing.
     */
    private var isAgree = false

    fun showLoginDialog(
        context: BaseActivity<*, out BaseViewModel>,
        mustLoginStr: String = "",
        drawableShape: ((DialogLoginLayoutBinding) -> Unit)? = null,
        updateUI: ((Boolean) -> Unit)? = null
    ) {
        // Overwrites any earlier callback, so only the latest caller is told about a successful
        // login.
        updateUIListener = updateUI
        val binding = DialogLoginLayoutBinding.inflate(LayoutInflater.from(context))
        dialog = LoginDialog.instance()
        dialog?.builder {
            activity = context
            view = binding.root
            showType = ShowType.BOTTOM
            radius = 16f
            isCancelable = true
        }?.setDismissListener {
            isAgree = false
        }?.show { view, dialog ->
            if (drawableShape == null) {
                binding.layoutBg.drawableShape { corner(16f) }
                binding.llLoginQq.drawableShape(radius = 180f, solidColor = R.color.main_color)
                binding.llLogin.drawableShape(radius = 180f, solidColor = R.color.main_color)
            } else {
                drawableShape.invoke(binding)
            }

            // The QQ button appears only when a QQ app id is configured. The WeChat button needs
            // both an app id and a secret.
            binding.llLoginQq.isShow(AppConfig.QQ_APP_ID.isNotEmpty())
            binding.llLogin.isShow(
                AppConfig.WECHAT_APP_ID.isNotEmpty() && AppConfig.WECHAT_APP_SECRET.isNotEmpty()
            )
            // Checks run in order: agreement first, then whether QQ is installed, and only then
            // the QQ authorization.
            binding.llLoginQq.setOnClickListener {
                if (!isAgree) {
                    showToast("请先同意用户协议与隐私协议")
                    return@setOnClickListener
                }
                if (!AppChecker.isQQInstalled(context)) {
                    showToast("请先安装QQ")
                    return@setOnClickListener
                }
                // The second lambda is the non-success path and does nothing, so no message is
                // shown in that case.
                TencentLoginUtils.instance.login(
                    context,
                    { qqData -> qqLogin(qqData, context) },
                    { }
                )
            }
            binding.llLogin.setOnClickListener {
                if (!isAgree) {
                    showToast("请先同意用户协议与隐私协议")
                    return@setOnClickListener
                }
                if (!AppChecker.isWeChatInstalled(context)) {
                    showToast("请先安装微信")
                    return@setOnClickListener
                }
                WeChatUtils.getInstance().login { code -> weChatLogin(code, context) }
            }
            binding.tvContent.text = "请阅读并同意用户协议与隐私协议"
            // Turns both agreement names into underlined 12f clickable spans. The tapped text is
            // passed to openAgreement, which receives the document name.
            binding.tvContent.textRegularFilter(
                regex = """用户协议|隐私协议""".toRegex(),
                textSize = 12f,
                color = R.color.black,
                isUnderline = true,
                clickCallback = { text -> AgreementUtils.openAgreement(context, text) }
            )
            binding.imgCloseDialog.setOnClickListener {
                // A non-empty mustLoginStr makes the close icon show that message instead of
                // dismissing the dialog.
                if (mustLoginStr.isNotEmpty()) {
                    mustLoginStr.toast()
                    return@setOnClickListener
                } else {
                    dialog?.dismissSmooth()
                }
            }
            binding.imgPrivacy.setOnClickListener {
                // Flips the flag and swaps the checkbox icon to match.
                isAgree = !isAgree
                binding.imgPrivacy.setImageResource(if (!isAgree) R.mipmap.icon_normal_privacy_bg else R.mipmap.icon_check_privacy_bg)
            }
            binding.tvTouristLogin.setOnClickListener {
                if (!isAgree) {
                    showToast("请先同意用户协议与隐私协议")
                    return@setOnClickListener
                }
                touristLogin(context)
            }
            // A guest user already has an account, so these buttons bind QQ or WeChat to it, and
            // the guest button is hidden.
            binding.tvWechartLogin.text = if (UserUtil.isTourists) "绑定微信" else "微信登录"
            binding.tvQqLogin.text = if (UserUtil.isTourists) "绑定QQ" else "QQ登录"
            binding.tvTouristLogin.isVisible = !UserUtil.isTourists
        }

    }

    //微信登录
    private fun weChatLogin(code: String, context: BaseActivity<*, *>) {
        context.launchNetwork(request = {
            val map = getLoginMap()
            if (UserUtil.isTourists) {
                // For a guest, the default userId "0" is replaced with the current guest id. An
                // empty string is sent if no user info is stored.
                map["userId"] = UserUtil.userInfo?.user?.userId ?: ""
            }
            map["code"] = code
            CommonRetrofitManager.commonApi.wechatLogin(map)
        }) {
            it.success { info -> formationLoginJson(info) }
                .showLoading().launch()
        }
    }

    //游客登录
    private fun touristLogin(context: BaseActivity<*, out BaseViewModel>) {
        // Guest login goes through the activity's view model request instead of launchNetwork.
        // toMap passes a read-only copy.
        context.baseViewModel.request(request = {
            CommonRetrofitManager.commonApi.touristLogin(getLoginMap().toMap())
        }).success {
            formationLoginJson(it)
        }.showLoading().launch()

    }

    //qq登录
    fun qqLogin(qqData: QQData?, context: BaseActivity<*, out BaseViewModel>) {
        // Any field missing from qqData is sent as an empty string, and sex defaults to "0".
        val map = getLoginMap()
        if (UserUtil.isTourists) {
            map["userId"] = UserUtil.userInfo?.user?.userId ?: ""
        }
        map["avator"] = qqData?.figureurl ?: ""
        map["openId"] = qqData?.openId.orEmpty()
        map["city"] = qqData?.city ?: ""
        map["province"] = qqData?.province ?: ""
        map["nickName"] = qqData?.nickname ?: ""
        map["sex"] = (qqData?.gender_type ?: 0).toString()
        context.launchNetwork(request = {
            CommonRetrofitManager.commonApi.qqLogin(map)
        }) {
            it.success { info -> formationLoginJson(info) }
                .showLoading().launch()
        }
    }

    ///////////////////////////////////////处理数据///////////////////////////////////////////////////////
    private fun getLoginMap(): MutableMap<String, String> {
        // Every login request starts from these base fields. userId stays "0" unless a guest id
        // overrides it.
        val map = mutableMapOf<String, String>()
        map["channel"] = AppConfig.channel
        map["appId"] = AppConfig.APP_ID
        // The app name and channel are joined with no separator: a name "Foo" and channel "bar"
        // give "Foobar".
        val str = BaseApplication.context.getString(R.string.app_name)+AppConfig.channel
        map["mjName"] = str
        map["packageName"] = AppUtils.getAppPackageName()
        map["oaid"] = AppConfig.oaid
        map["userId"] = "0"
        return map
    }

    private fun formationLoginJson(loginInfo: LoginInfo?) {
        // A null result is ignored: the dialog stays open and no callback runs.
        loginInfo?.let {
            UserUtil.userInfo = loginInfo
            dialog?.dismissSmooth()
            // The callback receives whether the saved user is still a guest.
            updateUIListener?.invoke(UserUtil.isTourists)
            // Any exception from sendEvent is caught, so a failed event post does not disturb the
            // finished login.
            try {
                sendEvent("LOGIN_SUCCESS")
            } catch (e: Exception) {
                e.fillInStackTrace()
            }
        }
    }
}
