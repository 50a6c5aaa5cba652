/*
 * Shows the membership purchase screen: a two-column grid of plans, two payment method toggles, a
 * pay button and tappable agreement links. Plans arrive through the view model's vipDataList and
 * are copied into finalList. filterProductList keeps only the plans whose tips match the current
 * payStyle and marks one of them as checked. The payment toggles and plan taps refresh the check
 * icons, the auto-renew badge and the bargain icon. A BUY_VIP_SUCCESS event closes the screen with
 * RESULT_OK.
 */
package com.galmeto.pinsa.ui.vip

import android.content.Intent
import android.graphics.Color
import androidx.recyclerview.widget.GridLayoutManager

import com.galmeto.pinsa.R
import com.galmeto.pinsa.databinding.ActivityVipBinding
import com.galmeto.pinsa.theme.AppThemeManager
import com.galmeto.pinsa.theme.GenderTheme
import com.galmeto.pinsa.ui.main.MainAty
import com.galmeto.pinsa.utils.applyTitleGenderFont
import com.github.forjrking.drawable.ShapeBuilder
import com.talrator.common.activity.WebAty
import com.talrator.common.base.BaseActivity
import com.talrator.common.ext.bindGridManagerAdapter
import com.talrator.common.ext.isShow
import com.talrator.common.ext.observeEvent
import com.talrator.common.ext.onClick
import com.talrator.common.ext.toJson
import com.talrator.common.model.VipData
import com.talrator.common.util.AdUtils
import com.talrator.common.util.AppConfig
import com.talrator.common.util.textRegularFilter

class VipAty : BaseActivity<ActivityVipBinding, VipVM>() {

    /**
     * payStyle decides which order creator tvToPay calls and which plans filterProductList keeps;
     * it starts at 1, so the first list shown is the 支付宝 one.
     */
    private var payStyle = 1 //支付方式 0 微信，1支付宝
    private val mAdapter = VipAdapter()

    override fun initObserver() {
        viewModel.vipDataList.observe(this) { list ->
            viewModel.finalList.clear()
            // finalList holds the same VipData objects as the delivered list, so an isCheck change
            // made through either list shows in both.
            viewModel.finalList.addAll(list)
            mAdapter.submitList(filterProductList())
        }
        observeEvent("BUY_VIP_SUCCESS") {
            // RESULT_OK tells the launching screen that the purchase went through.
            setResult(RESULT_OK)
            finish()
        }
        AppThemeManager.themeLiveData.observe(this) { theme ->
            binding.titleBar.applyTitleGenderFont(theme == GenderTheme.MALE)
        }
    }

    override fun initView() {
        AdUtils.getInstance().insertAdFilters.removeFilter { MainAty::class.java }
        binding.titleBar.setTitle("开通会员", 18f, Color.parseColor("#EAC992"))
        binding.titleBar.applyTitleGenderFont(AppThemeManager.isMale())
        binding.rv.bindGridManagerAdapter(2, GridLayoutManager.VERTICAL, mAdapter)
        binding.tvToPay.background = ShapeBuilder().apply {
            corner(30f)
            gradient(180, "#FCECD1", "#FFD184")
        }.build()
        binding.llWx.background = ShapeBuilder().apply {
            corner(10f)
            solid("#3F3A37")
        }.build()
        binding.llZfb.background = ShapeBuilder().apply {
            corner(10f)
            solid("#3F3A37")
        }.build()
        // The callback receives the matched text, so each branch string below must match a regex
        // alternative exactly, or its tap does nothing.
        binding.tvPrivacy.textRegularFilter(
            Regex("《会员服务协议》|《套餐价目表》|《自动续费协议》"),
            10f,
            R.color.color_959595,
            needClick = true,
            clickCallback = {
                when (it) {
                    "《会员服务协议》" -> {
                        startActivity(Intent(this@VipAty, WebAty::class.java).apply {
                            putExtra("url", AppConfig.URL_VIP_SERVICE)
                            putExtra("title", "会员服务协议")
                        })
                    }

                    "《套餐价目表》" -> {
                        // The price list screen gets every plan in finalList as JSON, not only the
                        // plans filtered for the current payment method.
                        startActivity(
                            Intent(
                                this@VipAty,
                                VipPriceListAty::class.java
                            ).putExtra("data", viewModel.finalList.toJson())
                        )
                    }

                    "《自动续费协议》" -> {
                        startActivity(Intent(this@VipAty, WebAty::class.java).apply {
                            putExtra("url", AppConfig.URL_VIP_AUTOPAY)
                            putExtra("title", "自动续费协议")
                        })
                    }
                }
            }
        )
    }

    override fun initClick() {
        mAdapter.clickItem = clickItem@{ data ->
            if (data == null) return@clickItem
            // Matching by id leaves exactly one plan checked in finalList; a null tap changes
            // nothing.
            for (item in viewModel.finalList) item.isCheck = item.id == data.id
            updateTvAutoRenew()
        }
        binding.tvToPay.onClick {
            // Any payStyle other than 0 goes to createAliOrder.
            if (payStyle == 0) viewModel.createWxOrder(false) else viewModel.createAliOrder(false)
        }
        binding.llWx.onClick {
            payStyle = 0
            updateCheck()
        }
        binding.llZfb.onClick {
            payStyle = 1
            updateCheck()
        }
        binding.ivBargain.onClick {
            startActivity(Intent(this@VipAty, BargainAty::class.java))
        }
    }

    override fun initData() {
        updateCheck()
    }

    override fun isAliyunToVip() = false

    //自动续费角标
    private fun updateTvAutoRenew() {
        // The badge and bargain icon follow the checked plan among the adapter's current items;
        // with no checked plan, both are hidden.
        val data = mAdapter.items.find { it?.isCheck == true }
        if (data == null) {
            binding.tvAutoRenew.isShow(false)
            binding.ivBargain.isShow(false)
        } else {
            // The badge appears only for a plan with autoRenew == 1 while payStyle is 0, so
            // switching to 1 hides it even when the same plan stays checked.
            binding.tvAutoRenew.isShow(data.autoRenew == 1 && payStyle == 0)
            binding.ivBargain.isShow(data.name=="终身会员")
        }
    }

    private fun updateCheck() {
        if (payStyle == 0) {
            binding.rbWechat.setBackgroundResource(R.mipmap.icon_vip_check)
            binding.rbZfb.setBackgroundResource(R.mipmap.icon_vip_uncheck)
        } else {
            binding.rbWechat.setBackgroundResource(R.mipmap.icon_vip_uncheck)
            binding.rbZfb.setBackgroundResource(R.mipmap.icon_vip_check)
        }
        // The adapter gets payStyle before the refiltered list is submitted, and the badge is
        // refreshed last because it reads the checked flag that filterProductList sets.
        mAdapter.payStyle = payStyle
        mAdapter.submitList(filterProductList())
        updateTvAutoRenew()
    }

    private fun filterProductList(): List<VipData> {
        // The current choice is read before the flags are cleared below; reading it later would
        // always find nothing.
        val checkData = viewModel.finalList.find { it.isCheck }
        // Plans whose tips are null are dropped in both branches. vipDataList must already hold a
        // value, since initData reaches this line through updateCheck.
        val filterList = viewModel.vipDataList.value!!.filter {
            if (payStyle == 0) (it.tips?.contains("微信") ?: false)
            else (it.tips?.contains("支付宝") ?: false)
        }
        for (item in viewModel.finalList) item.isCheck = false
        // If 终身会员 is checked under payStyle 1, switching to 0 picks the 终身会员 plan whose tips
        // contain 微信, even when its id differs. Any other plan stays chosen only if the same id is
        // in the new list.
        val targetData = if (checkData?.name == "终身会员") {
            filterList.find { it.name == "终身会员" }
        } else {
            if (checkData != null) {
                filterList.find { it.id == checkData.id }
            } else {
                null
            }
        }
        (targetData ?: filterList.firstOrNull())?.isCheck = true
        return filterList
    }

}
