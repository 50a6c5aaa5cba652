/*
 * Builds a confirmation dialog fragment from its constructor values. initData rounds the panel and
 * both buttons, fills in the image, title and message, and wires each button to run its callback
 * and then dismiss. The left label goes on the confirm button and the right label goes on cancel.
 * A banner ad is shown only when isShowBanner is true.
 */
package com.talrator.common.dialog

import com.android.base.R
import com.android.base.databinding.DialogPublicTipsBinding
import com.talrator.common.base.dialog.BaseDialogFragment
import com.talrator.common.ext.onClick
import com.talrator.common.util.drawableShape

/**
 * @param [img] 图片资源
 * @param [title] 标题文字
 * @param [msg] 内容文字
 * @param [leftBtnContent] 左边按钮（confirm，突出显示）的文字，点击执行 positiveButtonClick
 * @param [rightBtnContent] 右边按钮（cancel）的文字，点击执行 negativeButtonClick
 * @param [confirmBgColor] 确定按钮的背景颜色，默认为配置颜色
 * @param [isShowBanner] 控制是否显示banner广告
 */
class PublicTipsDialog(
    val img: Int = 0,
    val title: String = "提示",
    val msg: String = "加载中...",
    val rightBtnContent: String = "取消",
    val leftBtnContent: String = "确定",
    val confirmBgColor:String = "",
    val isShowBanner:Boolean = true,
    val positiveButtonClick: () -> Unit = {},
    val negativeButtonClick: () -> Unit = {},
    val isTouchOutSide:Boolean = false,
) :
    BaseDialogFragment<DialogPublicTipsBinding>() {

    override fun initData() {
        setConfig(width = 0.5f, isTouchOutSide = isTouchOutSide)
        binding.run {
            ll.drawableShape {
                corner(42f)
                solid(R.color.bg_white)
            }
            cancel.drawableShape {
                corner(26f)
                solid(R.color.f1f1f1)
            }
            confirm.drawableShape {
                corner(22f, 22f, 22f, 22f)
                // An empty confirmBgColor falls back to the main_color resource, and any other
                // value goes to the string overload of solid.
                if (confirmBgColor.isEmpty()){
                    solid(R.color.main_color)
                }else{
                    solid(confirmBgColor)
                }
            }
            tvTitle.text = title
            tvMsg.text = msg
            confirm.text = leftBtnContent
            cancel.text = rightBtnContent
            iv.setImageResource(img)
            // The callback runs before dismissSafe, so it executes while the dialog is still
            // showing.
            confirm.onClick {
                positiveButtonClick()
                dismissSafe()
            }
            cancel.onClick {
                negativeButtonClick()
                dismissSafe()
            }
            if (isShowBanner){
                showBannerAd(banner)
            }
        }
    }
}
