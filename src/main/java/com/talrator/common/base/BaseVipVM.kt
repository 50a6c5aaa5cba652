/*
 * Base view model for VIP purchase screens: it loads the product list, picks a default selection
 * and turns the selected product into a WeChat or Alipay order. getProduct hands the list to a
 * callback. The order methods instead read finalList, which this class never fills, so a subclass
 * has to populate it with items carrying isCheck first. The amount in vipMoney is set by each
 * selection or order step and then passed to VipManager.pay.
 */
package com.talrator.common.base

import androidx.lifecycle.MutableLiveData
import com.talrator.common.enums.PayType
import com.talrator.common.ext.getGson
import com.talrator.common.ext.request
import com.talrator.common.ext.toJson
import com.talrator.common.manager.VipManager
import com.talrator.common.model.VipData
import com.talrator.common.net.CommonRetrofitManager

/**
 * vip基础vm
 */
abstract class BaseVipVM : BaseViewModel() {

    /**
     * A separate copy of the lifetime product, made by a JSON round trip so that changes to the
     * list item don't reach it. It is null if no lifetime item is found or parsing fails.
     */
    var lifetimeVipData: VipData? = null //终身会员
    var vipDataList = MutableLiveData<List<VipData>>(arrayListOf())
    var finalList: MutableList<VipData> = arrayListOf()

    companion object{
        // Lives in the companion object, so all instances share it; the last writer decides the
        // amount charged.
        var vipMoney = 0.00
    }

    /**
     * 获取vip列表数据
     */
    fun getProduct(
        lifetimeStr: String = "终身会员",
        block: (list: List<VipData>) -> Unit,
    ) {
        request {
            CommonRetrofitManager.commonApi.getProduct()
        }.success {
            it?.run {

                //1.找出 name=终身会员 的会员，选中并保存副本
                val lifetimeVip = it.firstOrNull { it.name == lifetimeStr }
                lifetimeVip?.run {
                    lifetimeVip.isCheck = true
                    val str = toJson(lifetimeVip)
                    lifetimeVipData = try {
                        getGson().fromJson(str, VipData::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                    vipMoney = lifetimeVip.price
                }
                //没有终身会员且没有 firstShow==1 的会员时，默认选中第一个
                if (lifetimeVip == null && size > 0) {
                    // The empty run block only means a firstShow item exists, so control falls
                    // through to step 2. If none exists, the elvis branch checks index 0, reports
                    // the list and returns early. Example: [A, B] with no lifetime and no
                    // firstShow item gives A checked and vipMoney = A.price.
                    it.firstOrNull { it.firstShow == 1 }?.run {

                    } ?: also {
                        it[0].isCheck = true
                        vipMoney = it[0].price
                        block(it)
                        return@success
                    }
                }

                //2.找出 firstShow==1 的会员，默认选中
                it.firstOrNull { it.firstShow == 1 }?.run {
                    isCheck = true
                    vipMoney = price
                }

                //3.回调列表
                block(it)
            }

        }.launch()
    }

    /**
     * 创建微信订单
     */
    open fun createWxOrder(
        isDiscount: Boolean,//是否是终身会员
    ) {
        // Does nothing when no item in finalList is checked.
        val vipData = finalList.firstOrNull { it.isCheck } ?: return
        if (vipData.autoRenew == 1) {//自动续费
            request {
                // Auto-renew charges the first-period price, so the amount is set before the sign
                // request.
                vipMoney = vipData.autoRenewFirstPrice
                CommonRetrofitManager.commonApi.createWechatAutoRenewSign(
                    getOrderMap(isDiscount, 0)
                )
            }.success {
                it?.run {
                    // 调用订阅方法
                    VipManager.instance.pay(PayType.WECHAT_RENEW, it, vipMoney, this@BaseVipVM)
                }
            }.launch()

        } else {//非自动续费
            request {
                setIsDiscountMoney(isDiscount)
                CommonRetrofitManager.commonApi.createOrder(
                    getOrderMap(isDiscount, 0)
                )
            }.success {
                it?.run {
                    payParams?.run {
                        VipManager.instance.pay(PayType.WECHAT, this, vipMoney)
                    }
                }
            }.launch()

        }
    }

    /**
     * 创建ali订单
     */
    open fun createAliOrder(
        isDiscount: Boolean,
        vipId: Long = 0,
        block: ((success: Boolean, obj: Any?) -> Unit)? = null,
    ) {
        // The order request only runs inside the callback given to toLogin.
        VipManager.instance.toLogin {
            request {
                setIsDiscountMoney(isDiscount)
                CommonRetrofitManager.commonApi.createAliOrder(getOrderMap(isDiscount, 0))
            }.success {
                it?.run {
                    startAlipay(this, block)
                }
            }.launch()
        }
    }

    /**
     * 支付宝支付
     */
    protected fun startAlipay(
        body: String,
        block: ((success: Boolean, obj: Any?) -> Unit)? = null,
    ) {
        VipManager.instance.pay(PayType.ALIPAY, body, vipMoney, this, block)
    }

    //设置支付金额
    protected fun setIsDiscountMoney(discount: Boolean) {
        vipMoney = if (!discount) {
            // Falls back to 0.00 when nothing is checked or no lifetime copy exists.
            finalList.firstOrNull { it.isCheck }?.price ?: 0.00
        } else {
            lifetimeVipData?.discountPrice ?: 0.00
        }
    }

    //组装下单参数
    protected fun getOrderMap(isDiscount: Boolean, payType: Int): Map<String, String> {
        // Uses the same selection rule as setIsDiscountMoney, so the goods id and the amount refer
        // to the same product. A null id is sent as the text "null".
        val vipGoodsId = if (!isDiscount) {
            finalList.firstOrNull { it.isCheck }?.id
        } else {
            lifetimeVipData?.id
        }

        // All values are strings; autoRenew and isBuyAwardToken are fixed here.
        return hashMapOf(
            "isDiscount" to isDiscount.toString(),
            "payType" to payType.toString(),
            "vipGoodsId" to vipGoodsId.toString(),
            "autoRenew" to "0",
            "isBuyAwardToken" to "true"
        )
    }

}
