/*
 * A view model for the "mine" screen that loads VIP info, checks for app updates, and runs logout
 * and account deletion through the common API. Each network call is built with request, gets
 * optional error and success handlers, and only runs on launch. Results go into lazily created
 * LiveData that the screen observes. Logout and deletion both run the same two local cleanup calls
 * before posting their result.
 */
package com.galmeto.pinsa.ui.mine

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import androidx.lifecycle.MutableLiveData
import com.android.base.databinding.DialogUpdateLayoutBinding
import com.blankj.utilcode.util.AppUtils
import com.galmeto.pinsa.R
import com.galmeto.pinsa.utils.KVUtilSelf
import com.talrator.common.base.BaseActivity
import com.talrator.common.base.BaseViewModel
import com.talrator.common.base.dialog.ShowType
import com.talrator.common.dialog.LoginDialog
import com.talrator.common.dialog.UpdateDialog
import com.talrator.common.ext.request
import com.talrator.common.ext.showToast
import com.talrator.common.model.UpdateData
import com.talrator.common.model.VipUserInfo
import com.talrator.common.net.CommonRetrofitManager
import com.talrator.common.util.AppConfig
import com.talrator.common.util.UserUtil
import com.talrator.common.util.drawableShape

class MineVM : BaseViewModel() {
    /**
     * Holds the latest VIP info, and is set to null when the lookup returns nothing.
     */
    val vipInfoLiveData: MutableLiveData<VipUserInfo?> by lazy {
        MutableLiveData()
    }
    val outLoginLiveData: MutableLiveData<Any> by lazy {
        MutableLiveData()
    }

    val deleteAccountLiveData: MutableLiveData<Any> by lazy {
        MutableLiveData()
    }
    /**
     * The success callback runs only for a non-null result; a null result just clears the
     * LiveData.
     */
    fun getVipData(success: (VipUserInfo?) -> Unit) {
        UserUtil.getVipData(this) {
            if (it == null) {
                vipInfoLiveData.value = null
            } else {
                vipInfoLiveData.value = it
                success.invoke(vipInfoLiveData.value)
            }
        }
    }

    fun updateApp(activity: BaseActivity<*, *>) {
        request {
            CommonRetrofitManager.commonApi.updateApp(
                mapOf(
                    "appId" to AppConfig.APP_ID,
                    "channelCode" to AppConfig.channel,
                    "packageName" to AppUtils.getAppPackageName(),
                    "appVersion" to AppUtils.getAppVersionCode().toString(),
                )
            )
        }.success {
            // Only isForce == 1 opens the dialog, so a null response or any other isForce value
            // does nothing.
            if (it != null && it.isForce == 1) showUpdateApp(it, activity)
        }.launch()
    }

    private fun showUpdateApp(data: UpdateData, activity: BaseActivity<*, *>) {
        var inflate =
            com.android.base.databinding.DialogUpdateLayoutBinding.inflate(LayoutInflater.from(activity))
        (UpdateDialog.instance() as LoginDialog)
            .builder {
                this.activity = activity
                this.view = inflate.root
                this.showType = ShowType.CENTER
                this.radius = 15f
                this.dialogWidth = 1.0
                // The dialog cannot be dismissed by back or an outside tap, so the user has to
                // pick one of the two buttons.
                this.isCancelable = false
            }
            .show { view, dialog ->
                inflate.tvTitle.text = data.title
                inflate.tvContent.text = data.updContent
                // isForce 0 gives the "not now" label and any other value gives "exit", which
                // matches the branch in the cancel listener.
                inflate.btnCancel.text = if (data.isForce == 0) "暂不" else "退出"

                inflate.layoutUpdate.drawableShape {
                    corner(15f)
                    // A 270-degree gradient across three colour resources, with the same 15f
                    // corner radius as the dialog.
                    gradient(
                        270,
                        R.color.blue_88ECFC,
                        R.color.white,
                        R.color.blue_C8F6FE
                    )
                }
                inflate.btnCancel.drawableShape {
                    corner(15f)
                    stroke(R.color.gray_7F8492, 1f)
                    solid(R.color.white)
                }
                inflate.btnUpdate.drawableShape {
                    corner(15f)
                    solid(R.color.blue_017AFD)
                }
                inflate.btnCancel.setOnClickListener {
                    dialog?.dismissSmooth()
                    // 非"暂不"更新时退出应用
                    if (data.isForce != 0) {
                        // Ends the whole process after the dismiss call whenever isForce is not 0,
                        // so a forced update cannot be skipped.
                        System.exit(0)
                    }
                }
                inflate.btnUpdate.setOnClickListener {
                    val uri: Uri = Uri.parse(data.url)
                    // Opens the update URL in whatever app handles ACTION_VIEW; the dialog is left
                    // open.
                    activity.startActivity(Intent(Intent.ACTION_VIEW, uri))

                }
            }
    }

    /**
     * 退出登录
     */
    fun outLogin() {
        request {
            CommonRetrofitManager.commonApi.logout(mapOf())
        }.error { code, errMsg ->
            errMsg?.showToast()
        }.success {
            // Local session data is cleared before the LiveData is set, so observers already see
            // the logged-out state.
            UserUtil.loginOut()
            KVUtilSelf.resetGenderAndMbti()
            outLoginLiveData.value = it
        }.launch()
    }

    /**
     * 注销账号
     */
    fun deleteAccount() {
        request {
            CommonRetrofitManager.commonApi.deleteAccount(mapOf())
        }.error { code, errMsg ->
            errMsg?.showToast()
        }.success {
            UserUtil.loginOut()
            KVUtilSelf.resetGenderAndMbti()
            // The same cleanup as logout runs first, and then deletion observers are notified on
            // their own LiveData.
            deleteAccountLiveData.value = it
        }.launch()
    }
}
