package com.galmeto.pinsa.server

import com.talrator.common.base.BaseApplication
import com.talrator.common.ext.gson
import com.talrator.common.model.LoginInfo
import com.talrator.common.net.BaseBean
import com.talrator.common.net.CommonRetrofitManager
import com.talrator.common.util.createKv
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The base library's CommonApi through CommonRetrofitManager (its token header included), answered by the local server. */
@RunWith(RobolectricTestRunner::class)
class AccountServerTest {

    private val api get() = CommonRetrofitManager.commonApi

    @Before
    fun setUp() {
        BaseApplication.context = RuntimeEnvironment.getApplication()
        LocalServer.start()
    }

    /** Keeps the sign-in where UserUtil keeps it; the Retrofit client sends its token from there. */
    private fun keep(info: LoginInfo?) = createKv().encode("userInfo", gson.toJson(info))

    private fun touristLogin(): LoginInfo = runBlocking {
        api.touristLogin(mapOf("userId" to "0", "nickName" to "奶茶续命中", "sex" to "2", "tag" to "INFP"))
    }.data!!

    @Test
    fun touristLoginIssuesAUserItsTokenNames() {
        val info = touristLogin()
        val user = info.user!!
        assertEquals(listOf("YK", "奶茶续命中", "2", "INFP"), listOf(user.loginChannel, user.nickName, user.sex, user.tag))
        assertNotEquals(user.userId, touristLogin().user!!.userId)

        keep(info)
        val vip = runBlocking { api.vipUserInfo() }
        assertEquals(BaseBean.SUCCESS, vip.code)
        assertEquals(false, vip.data!!.isVip)
    }

    @Test
    fun loggedOutDeletedAndUnknownTokensAreRefused() {
        val info = touristLogin()
        keep(info)
        assertEquals(BaseBean.SUCCESS, runBlocking { api.tokenExpireRequest() }.code)
        assertEquals(BaseBean.SUCCESS, runBlocking { api.logout(mapOf()) }.code)
        assertEquals(10000, runBlocking { api.tokenExpireRequest() }.code)

        keep(touristLogin())
        assertEquals(BaseBean.SUCCESS, runBlocking { api.deleteAccount(mapOf()) }.code)
        assertEquals(10000, runBlocking { api.vipUserInfo() }.code)

        keep(info.copy(accessToken = "never-issued"))
        assertEquals(10000, runBlocking { api.tokenExpireRequest() }.code)
    }

    @Test
    fun ordersAreRecordedUnpaidWithTheirPayParameters() {
        keep(touristLogin())
        val products = runBlocking { api.getProduct() }.data!!
        val yearly = products.first { it.firstShow == 1 }
        val wx = runBlocking { api.createOrder(mapOf("vipGoodsId" to yearly.id.toString(), "isDiscount" to "false")) }.data!!
        assertEquals("Sign=WXPay", wx.payParams!!.package1)
        val ali = runBlocking { api.createAliOrder(mapOf("vipGoodsId" to products.first { it.name == "终身会员" }.id.toString(), "isDiscount" to "true")) }.data!!
        assertTrue(ali, ali.contains("total_amount%22%3A%2268.00"))
        assertEquals(false, runBlocking { api.vipUserInfo() }.data!!.isVip)

        keep(null)
        assertEquals(10000, runBlocking { api.createOrder(mapOf("vipGoodsId" to yearly.id.toString())) }.code)
    }
}
