/*
 * Shows a settings screen that lists five policy and agreement entries. Tapping an entry opens
 * WebAty with a "url" and a "title" extra. The adapter, with its rows and click listener, is
 * created lazily and attached to the RecyclerView in initView. This means the listener already
 * exists before any row can be tapped.
 */
package com.talrator.common.setting

import android.content.Intent
import com.android.base.R
import com.android.base.databinding.ActivitySettingBinding
import com.talrator.common.activity.WebAty
import com.talrator.common.base.BaseActivity
import com.talrator.common.base.BaseViewModel
import com.talrator.common.ext.bindLinearManagerAdapter
import com.talrator.common.util.AppConfig

class SettingAty : BaseActivity<ActivitySettingBinding, BaseViewModel>(){

    /**
     * Built on first access, which happens when initView binds it. Every row uses the same icon
     * resource.
     */
    private val adapter by lazy {
        SettingAdapter().apply {
            add(SettingData("隐私政策",R.mipmap.icon_mine_setting))
            add(SettingData("用户协议",R.mipmap.icon_mine_setting))
            add(SettingData("第三方SDK清单",R.mipmap.icon_mine_setting))
            add(SettingData("个人信息收集清单",R.mipmap.icon_mine_setting))
            add(SettingData("权限列表",R.mipmap.icon_mine_setting))
            // The lambda's adapter parameter shadows this property. If getItem returns null, the
            // safe call skips the row and nothing opens.
            setOnItemClickListener{ adapter, _, position ->
                adapter.getItem(position)?.apply {
                    // Matching is on the displayed name, so these strings must stay identical to
                    // the ones passed to add above. A name with no branch opens nothing.
                    when(name){
                        "隐私政策" -> {
                            // The privacy and user-agreement URLs come from AppConfig, which reads
                            // them from string resources when it is first accessed.
                            startActivity(Intent(this@SettingAty, WebAty::class.java).apply {
                                putExtra("url", AppConfig.URL_PRIVACY)
                                putExtra("title", "隐私政策")
                            })
                        }

                        "用户协议" -> {
                            startActivity(Intent(this@SettingAty, WebAty::class.java).apply {
                                putExtra("url", AppConfig.URL_USER_AGREEMENT)
                                putExtra("title", "用户协议")
                            })
                        }

                        "第三方SDK清单" -> {
                            startActivity(Intent(this@SettingAty, WebAty::class.java).apply {
                                // These three pages use their own string resources rather
                                // than AppConfig values.
                                putExtra("url", getString(com.galmeto.pinsa.R.string.url_policy_sdk_list))
                                putExtra("title", "第三方SDK清单")
                            })
                        }

                        "个人信息收集清单" -> {
                            startActivity(Intent(this@SettingAty, WebAty::class.java).apply {
                                putExtra("url", getString(com.galmeto.pinsa.R.string.url_policy_personal_info))
                                putExtra("title", "个人信息收集清单")
                            })
                        }

                        "权限列表" -> {
                            startActivity(Intent(this@SettingAty, WebAty::class.java).apply {
                                putExtra("url", getString(com.galmeto.pinsa.R.string.url_policy_permissions))
                                putExtra("title", "权限列表")
                            })
                        }
                    }
                }
            }
        }
    }

    override fun initView() {
        binding.layoutTitle.setTitle("应用设置")
        binding.layoutTitle.setBackVisible(true)
        // The back control just finishes this activity, returning to whatever screen started it.
        binding.layoutTitle.setOnBackListener{ finish() }

        // Touching adapter here is what triggers its lazy construction, including adding the rows
        // and registering the listener.
        binding.rv.bindLinearManagerAdapter(1, adapter)

    }

}
