/*
 * Sells a lifetime VIP through a scripted chat-style reveal: each emission of the view model's VIP
 * list resets finalList to just lifetimeVipData, fills the price labels and starts the first timed
 * reveal. Taps on round1Second and then round2 continue the reveal in lifecycleScope coroutines,
 * ending with the payment options and buy button. payStyle is the state shared by the two payment
 * rows, updateCheck and the buy click, which creates either a WeChat or an Alipay order. A
 * BUY_VIP_SUCCESS event returns RESULT_OK and closes the screen.
 */
package com.galmeto.pinsa.ui.vip

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.galmeto.pinsa.R
import com.galmeto.pinsa.databinding.ActivityBargainBinding
import com.github.forjrking.drawable.ShapeBuilder
import com.talrator.common.base.BaseActivity
import com.talrator.common.ext.isShow
import com.talrator.common.ext.isShowWithAnim
import com.talrator.common.ext.observeEvent
import com.talrator.common.ext.onClick
import com.talrator.common.util.GlideUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BargainAty : BaseActivity<ActivityBargainBinding, VipVM>() {

    /**
     * Starting at 1 means Alipay is both the selection drawn by updateCheck in initData and the
     * order type used if the user never taps a payment row.
     */
    private var payStyle = 1// 0 微信 1支付宝

    override fun initObserver() {
        // The emitted list itself is ignored; each emission only acts as a trigger to rebuild from
        // lifetimeVipData.
        viewModel.vipDataList.observe(this) { list ->
            viewModel.finalList.clear()
            // When lifetimeVipData is null the lambda returns right after clearing, so finalList
            // stays empty and neither prices nor animation are touched.
            viewModel.finalList.add(viewModel.lifetimeVipData ?: return@observe)
            // Every emission with data calls startAnim again, so each one launches another reveal
            // coroutine.
            updatePrice()
        }

        observeEvent("BUY_VIP_SUCCESS") { _: String ->
            setResult(RESULT_OK)
            finish()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updatePrice() {
        // A null lifetimeVipData leaves the labels unchanged and skips the animation.
        viewModel.lifetimeVipData?.let {
            binding.tvOldPrice.text = "${it.originalPrice}"
            binding.tvPrice.text = "${it.price}"
            // tvFinalPrice and tvPriceSuccess both show discountPrice, while the old-price labels
            // show originalPrice.
            binding.tvFinalPrice.text = "${it.discountPrice}"

            binding.tvOldPriceSuccess.text = "${it.originalPrice}"
            binding.tvPriceSuccess.text = "${it.discountPrice}"

            startAnim()
        }
    }

    /**
     * 拼手气动画演示
     */
    private fun startAnim() {
        // Running in lifecycleScope cancels the pending delays when the activity is destroyed;
        // chat1 appears at about 1s, then round1 and tips together at about 2s.
        lifecycleScope.launch {
            binding.run {
                delay(1_000)
                chat1.isShowWithAnim(true)
                delay(1_000)
                round1.isShowWithAnim(true)
                tips.isShowWithAnim(true)
            }
        }
    }

    override fun initView() {
        binding.run {
            // Each view gets its own drawable built inline; corner radii and translucent white
            // fills differ per view.
            llMain.background = ShapeBuilder().apply {
                corner(15f)
                solid("#50FFFFFF")
                stroke("#FFFFFF", 0.5f)
            }.build()
            round1.background = ShapeBuilder().apply {
                corner(15f)
                solid("#50FFFFFF")
                stroke("#FFFFFF", 0.5f)
            }.build()
            round2.background = ShapeBuilder().apply {
                corner(40f)
                solid("#1A1A1A")
            }.build()
            tips.background = ShapeBuilder().apply {
                corner(20f)
                solid("#70FFFFFF")
            }.build()
            chat1.background = ShapeBuilder().apply {
                corner(15f)
                solid("#FFFFFF")
            }.build()
            chat2.background = ShapeBuilder().apply {
                corner(15f)
                solid("#00ACEB")
            }.build()
            chat3.background = ShapeBuilder().apply {
                corner(15f)
                solid("#FFFFFF")
            }.build()
            chat4.background = ShapeBuilder().apply {
                corner(15f)
                solid("#00ACEB")
            }.build()
            chat5.background = ShapeBuilder().apply {
                corner(15f)
                solid("#E3F4C5")
            }.build()
            round1First.background = ShapeBuilder().apply {
                corner(15f)
                solid("#FFFFFF")
            }.build()
            round1Second.background = ShapeBuilder().apply {
                corner(40f)
                solid("#1A1A1A")
            }.build()
            llChat3.background = ShapeBuilder().apply {
                corner(40f)
                solid("#BCFF31")
            }.build()
            llChat5.background = ShapeBuilder().apply {
                corner(40f)
                solid("#FFF0BE")
            }.build()
            llSuccess.background = ShapeBuilder().apply {
                corner(15f)
                solid("#FFFFFF")
            }.build()
            llSuccess1.background = ShapeBuilder().apply {
                corner(10f)
                solid("#F4F4F4")
            }.build()
            llSuccess2.background = ShapeBuilder().apply {
                corner(10f)
                solid("#FFF0BE")
            }.build()
            llPayStyle.background = ShapeBuilder().apply {
                corner(15f)
                solid("#50FFFFFF")
                stroke("#FFFFFF", 0.5f)
            }.build()
            tvBuy.background = ShapeBuilder().apply {
                corner(40f)
                solid("#1A1A1A")
            }.build()

            // Loads the app launcher icon as a circle with caching disabled.
            GlideUtils.instance.loadCircleImage(R.mipmap.ic_launcher, ivLogo, isCache = false)
        }
    }

    override fun initClick() {
        binding.run {
            ivClose.onClick { finish() }
            // Second stage: round1 and tips hide at once, then chat2 shows at about 1s, chat3 at
            // 2s and round2 at 3s, which is the button for the next stage.
            round1Second.onClick {
                lifecycleScope.launch {
                    round1.isShow(false)
                    tips.isShow(false)
                    delay(1_000)
                    chat2.isShowWithAnim(true)
                    delay(1_000)
                    chat3.isShowWithAnim(true)
                    delay(1_000)
                    round2.isShowWithAnim(true)
                }
            }
            // Final stage timeline from the tap: chat4 at 1s, chat5 at 2s, scroll at 2.3s,
            // flSuccess at 3.3s, scroll at 3.6s, llPayStyle at 4.6s, scroll at 4.9s, tvBuy and
            // tvPrivacy at 5.2s, scroll at 5.5s.
            round2.onClick {
                lifecycleScope.launch {
                    round2.isShow(false)

                    delay(1_000)
                    chat4.isShowWithAnim(true)
                    delay(1_000)
                    chat5.isShowWithAnim(true)

                    delay(300)
                    // Posting defers the scroll to the view's message queue so it runs after the
                    // newly shown view is laid out, letting FOCUS_DOWN reach the new bottom.
                    nestedScrollView.post {
                        nestedScrollView.fullScroll(View.FOCUS_DOWN)
                    }

                    delay(1_000)
                    flSuccess.isShowWithAnim(true)

                    delay(300)
                    nestedScrollView.post {
                        nestedScrollView.fullScroll(View.FOCUS_DOWN)
                    }

                    delay(1_000)
                    llPayStyle.isShowWithAnim(true)

                    delay(300)
                    nestedScrollView.post {
                        nestedScrollView.fullScroll(View.FOCUS_DOWN)
                    }

                    delay(300)
                    tvBuy.isShowWithAnim(true)
                    tvPrivacy.isShowWithAnim(true)

                    delay(300)
                    nestedScrollView.post {
                        nestedScrollView.fullScroll(View.FOCUS_DOWN)
                    }
                }
            }
            llWx.onClick {
                payStyle = 0
                updateCheck()
            }
            llZfb.onClick {
                payStyle = 1
                updateCheck()
            }
            tvBuy.onClick {
                // payStyle 0 creates a WeChat order; any other value, including the default 1,
                // creates an Alipay order.
                if (payStyle == 0) {
                    viewModel.createWxOrder(true)
                } else {
                    viewModel.createAliOrder(true)
                }
            }
        }
    }

    /**
     * Both drawables are built once when the activity is constructed and reused by updateCheck;
     * checkedBg differs only by its thin dark stroke.
     */
    var unCheckBg: Drawable = ShapeBuilder().apply {
        corner(10f)
        solid("#FFFFFF")
    }.build()
    var checkedBg: Drawable = ShapeBuilder().apply {
        corner(10f)
        solid("#FFFFFF")
        stroke("#1A1A1A", 0.5f)
    }.build()

    /**
     * Marks exactly one payment row: the chosen one gets the check icon and stroked background,
     * the other gets the uncheck icon and plain background.
     */
    private fun updateCheck() {
        if (payStyle == 0) {
            binding.rbWechat.setBackgroundResource(R.mipmap.icon_bargain_check)
            binding.rbZfb.setBackgroundResource(R.mipmap.icon_bargain_uncheck)

            binding.llWx.background = checkedBg
            binding.llZfb.background = unCheckBg
        } else {
            binding.rbWechat.setBackgroundResource(R.mipmap.icon_bargain_uncheck)
            binding.rbZfb.setBackgroundResource(R.mipmap.icon_bargain_check)

            binding.llWx.background = unCheckBg
            binding.llZfb.background = checkedBg
        }
    }

    override fun initData() {
        // Draws the default payStyle of 1, so Alipay appears selected before any tap.
        updateCheck()
    }

    override fun isAliyunToVip(): Boolean {
        return false
    }
}
