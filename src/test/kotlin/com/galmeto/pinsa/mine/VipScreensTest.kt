/*
 * Checks the bargain screen and the price list against the local server's products, with PayTask
 * shadowed by RecordingPayTask. setUp signs out and clears VIP, so only the bargain test signs in;
 * the price list test builds its own intent from products fetched directly. The bargain test walks
 * the scripted chat step by step with idleUntil, buys by Alipay and then WeChat, and checks that
 * VIP stays off in the app and on the server. The price list test checks the header, one row per
 * product, the closing line and the empty case.
 */
package com.galmeto.pinsa.mine

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galmeto.pinsa.R
import com.galmeto.pinsa.baseui.idleUntil
import com.galmeto.pinsa.ui.vip.BargainAty
import com.galmeto.pinsa.ui.vip.VipPriceListAty
import com.talrator.common.base.BaseApplication
import com.talrator.common.ext.toJson
import com.talrator.common.model.VipData
import com.talrator.common.net.CommonRetrofitManager
import com.talrator.common.util.UserUtil
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Buying VIP: the bargain chat and the price list, over the server's products; every purchase stays unpaid. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingPayTask::class])
class VipScreensTest {

    /**
     * Every test starts signed out with VIP off and no recorded payments.
     */
    @Before
    fun setUp() {
        LocalServer.start()
        UserUtil.loginOut()
        UserUtil.setVip(false)
        RecordingPayTask.orders.clear()
        RecordingPayTask.answers.clear()
    }

    /**
     * Asks the server directly, so the app's own VIP flag cannot hide a change on the server.
     */
    private fun vipOnServer() = runBlocking { CommonRetrofitManager.commonApi.vipUserInfo() }.data!!.isVip

    @Test
    fun bargainChatShowsTheLifetimePricesAndItsDiscountOrderStaysUnpaid() {
        signInTourist()
        val aty = Robolectric.buildActivity(BargainAty::class.java).setup().get()
        fun text(id: Int) = aty.requireViewById<TextView>(id).text.toString()
        fun shown(id: Int) = aty.requireViewById<View>(id).visibility == View.VISIBLE
        // The price appears only after the products load, so reaching 98.0 marks the screen as
        // ready.
        assertTrue(idleUntil { text(R.id.tvPrice) == "98.0" })
        // The old and final prices appear twice, in the chat and on the success card.
        assertEquals(listOf("298.0", "68.0", "298.0", "68.0"),
            listOf(text(R.id.tvOldPrice), text(R.id.tvFinalPrice), text(R.id.tvOldPriceSuccess), text(R.id.tvPriceSuccess)))

        // the scripted chat, step by step, up to the buy button
        assertTrue(idleUntil { shown(R.id.round1) && shown(R.id.chat1) })
        aty.requireViewById<View>(R.id.round1_second).performClick()
        assertTrue(idleUntil { shown(R.id.round2) && shown(R.id.chat3) })
        aty.requireViewById<View>(R.id.round2).performClick()
        assertTrue(idleUntil { shown(R.id.tvBuy) && shown(R.id.fl_success) })

        aty.requireViewById<View>(R.id.tvBuy).performClick() // Alipay by default
        assertTrue(idleUntil { RecordingPayTask.answers.isNotEmpty() })
        // The Alipay order carries the bargain price 68.00 in its encoded form, not the 98.0 shown
        // first.
        assertTrue(RecordingPayTask.orders[0], RecordingPayTask.orders[0].contains("total_amount%22%3A%2268.00"))
        assertEquals(listOf("6001"), RecordingPayTask.answers)

        aty.requireViewById<View>(R.id.ll_wx).performClick()
        // The WeChat attempt ends in the toast, and PayTask is not called a second time.
        aty.requireViewById<View>(R.id.tvBuy).performClick()
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == "请先安装微信APP" })

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // past BUY_VIP_SUCCESS's delay, were it sent
        assertFalse(aty.isFinishing)
        assertFalse(UserUtil.isVip())
        // Neither attempt turned VIP on at the server.
        assertFalse(vipOnServer())
    }

    @Test
    fun priceListShowsAHeaderThenTheRowsOfItsDataExtra() {
        // Products come straight from the server and are passed as JSON in the data extra, the
        // same way VipAty hands them on.
        val products = runBlocking { CommonRetrofitManager.commonApi.getProduct() }.data!!
        val intent = Intent(BaseApplication.context, VipPriceListAty::class.java).putExtra("data", products.toJson())
        val aty = Robolectric.buildActivity(VipPriceListAty::class.java, intent).setup().get()
        val rv = aty.requireViewById<RecyclerView>(R.id.recycleView)
        val rows = (0 until rv.childCount).map { rv.getChildAt(it) }
        fun cells(v: View) = listOf(R.id.tvName, R.id.tvPriceType, R.id.tvPrice).map { v.requireViewById<TextView>(it).text.toString() }
        // One header row plus one row per product.
        assertEquals(products.size + 1, rows.size)
        assertEquals(listOf("产品名称", "收费类型", "产品价格(元)"), cells(rows[0]))
        // Each product row shows name, tips and price as text; a price of 9.9 reads "9.9".
        products.forEachIndexed { i, p: VipData -> assertEquals(listOf(p.name, p.tips, p.price.toString()), cells(rows[i + 1])) }
        // only the last row closes the table
        assertEquals(listOf(rows.last()), rows.filter { it.requireViewById<View>(R.id.v_bot).visibility == View.VISIBLE })
        // opened before any product has arrived: an empty table
        val none = Robolectric.buildActivity(VipPriceListAty::class.java, Intent(intent).putExtra("data", "[]")).setup().get()
        // An empty JSON array gives no rows at all, not even the header.
        assertEquals(0, none.requireViewById<RecyclerView>(R.id.recycleView).childCount)
    }
}
