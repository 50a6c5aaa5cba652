/*
 * Shows the user's membership name and expiry in a LinearLayout from a VipUserInfo, and falls back
 * to a default prompt when there is no data or the user is not a member. Every constructor calls
 * initView, so the binding exists before updateUI is called. A tap anywhere on the view opens
 * VipAty from the top activity tracked by ActivityManager.
 */
package com.galmeto.pinsa.widget

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.galmeto.pinsa.databinding.ViewMineVipInfoBinding
import com.galmeto.pinsa.ui.vip.VipAty
import com.talrator.common.manager.ActivityManager
import com.talrator.common.model.VipUserInfo

//我的会员信息
class MineVipInfoView : LinearLayout {
    private var binding: ViewMineVipInfoBinding? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    private fun initView(context: Context) {
        binding = ViewMineVipInfoBinding.inflate(LayoutInflater.from(context))
        addView(binding?.root)
        binding?.run {
            // The listener is on the view itself, not the binding root, so its whole area is
            // clickable.
            this@MineVipInfoView.setOnClickListener {
                toVip()
            }
        }
    }

    fun updateUI(userVipData: VipUserInfo?) {
        binding?.run {
            if (userVipData == null) {
                tvVipName.text = "会员权益"
                tvVipDate.text = "快来点亮会员权益吧"
            } else {
                if (userVipData.isVip) {
                    // An empty goods name still shows the default title.
                    tvVipName.text = userVipData.vipGoodsName.ifEmpty { "会员权益" }
                    // At most the first 10 characters of endTime are shown before
                    // 到期.
                    val inputDate = userVipData.endTime.take(10)
                    tvVipDate.text = "$inputDate" + "到期"
                } else {
                    tvVipName.text = "会员权益"
                    tvVipDate.text = "快来点亮会员权益吧"
                }
            }
        }
    }

    fun toVip() {
        val contextActivity = ActivityManager.getInstance().getTopActivity()
        // If no activity is tracked, the tap does nothing.
        if (contextActivity != null) {
            // An activity context is used, so no new-task flag is needed.
            contextActivity.startActivity(Intent(contextActivity, VipAty::class.java))
        }
    }

}
