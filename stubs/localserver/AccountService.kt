package localserver

import com.google.gson.JsonObject
import localserver.LocalServer.Call
import java.security.MessageDigest
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

/**
 * Stands in for the maker's account, billing and report service (the base library's CommonApi):
 * sign-in (tourist, WeChat, QQ) issuing users and tokens, logout, account deletion, VIP state,
 * products, orders, app updates, ad switches, usage / report / log uploads, file upload and
 * feedback.
 *
 * Billing is a plain stand-in: orders are recorded unpaid with their pay parameters, and nothing
 * ever confirms a payment, so no user is VIP. A WeChat or QQ sign-in is accepted as given.
 * Data: account/products.json (the VIP products), account/merchant.json (the pay accounts the pay
 * parameters name; no real keys), account/app_version.json (the latest app version),
 * account/ad_switches.json (the ad switches). Users, tokens, orders and records live in memory.
 * A request names its user by the "token" header; an unknown or missing one gets [TOKEN_EXPIRED].
 */
internal object AccountService {

    /** BaseBean code for a token the server does not know (expired, logged out or never issued). */
    const val TOKEN_EXPIRED = 10000

    private class User(
        val userId: String, var loginChannel: String, var nickName: String, var openId: String,
        var avator: String, var sex: String, var tag: String,
    )

    private class Order(val orderNo: String, val userId: String, val goodsId: Long, val amount: Double,
                        val payWay: String, val createdAt: Long) {
        /** Billing stays a plain stand-in: nothing here ever confirms a payment. */
        val status = "UNPAID"
    }

    private val ids = AtomicLong(10000)
    private val users = ConcurrentHashMap<String, User>()
    private val tokens = ConcurrentHashMap<String, String>()
    private val orders = CopyOnWriteArrayList<Order>()

    /** Every usage, log, report and feedback upload, as (kind, userId, fields). */
    private val records = CopyOnWriteArrayList<Triple<String, String, Map<String, String>>>()
    private val uploads = ConcurrentHashMap<String, ByteArray>()

    fun register(routes: MutableMap<String, (Call) -> Unit>) {
        routes["user/touristLogin"] = { c -> login(c, "YK", openId = "") }
        // The WeChat code is kept as the openId, while WeChat's own sign-in trades a one-use code
        // for an openId; so each sign-in with a fresh code finds no matching account and makes a
        // new user unless a tourist userId is sent.
        routes["user/wechatLogin"] = { c -> login(c, "WX", openId = c.param("code")) }
        routes["user/qqLogin"] = { c -> login(c, "QQ", openId = c.param("openId")) }
        routes["user/logout"] = { c -> withUser(c) { tokens.remove(c.header("token")); c.ok(null) } }
        routes["user/deleteAccount"] = { c -> withUser(c) { u -> deleteUser(u); c.ok(null) } }
        routes["user/tokenExpire"] = { c -> withUser(c) { c.ok(null) } }
        routes["user/vipUserInfo"] = { c -> withUser(c) { u -> c.ok(vipInfo(u)) } }
        routes["vip/getProduct"] = { c -> c.ok(LocalServer.dataJson("account/products.json")) }
        routes["order/createOrder"] = { c -> withUser(c) { u -> order(c, u, "WECHAT")?.let { c.ok(mapOf("payParams" to wechatPay(it))) } } }
        routes["order/createAliOrder"] = { c -> withUser(c) { u -> order(c, u, "ALIPAY")?.let { c.ok(aliOrderInfo(it)) } } }
        routes["order/createWechatAutoRenewSign"] = { c -> withUser(c) { u -> order(c, u, "WECHAT_RENEW")?.let { c.ok(renewSign(it)) } } }
        routes["app/updateApp"] = ::updateApp
        routes["ad/list"] = { c -> c.ok(LocalServer.dataJson("account/ad_switches.json")) }
        routes["statistics/usage"] = { c -> record(c, "usage") }
        routes["report/uploadText"] = { c -> record(c, "log") }
        routes["report/subscribe"] = { c -> record(c, "subscribe") }
        routes["report/reportUserInfo"] = { c -> record(c, "userInfo") }
        routes["report/reportAppMarketUserInfo"] = { c -> record(c, "appMarketUserInfo") }
        routes["feedback/add"] = { c -> record(c, "feedback") }
        routes["file/upload"] = ::upload
        routes["uploads/"] = { c ->
            uploads[c.path.removePrefix("uploads/")]?.let { c.send(200, "application/octet-stream", it) }
                ?: c.send(404, "text/plain", "no such file".toByteArray())
        }
    }

    private fun userOf(call: Call): User? = call.header("token")?.let { tokens[it] }?.let { users[it] }

    private fun withUser(call: Call, block: (User) -> Unit) {
        val user = userOf(call) ?: return call.fail(TOKEN_EXPIRED, "登录已失效，请重新登录")
        block(user)
    }

    /**
     * Issues a token for the user the sign-in names: the account already holding this WeChat / QQ
     * openId; else the tourist whose userId is sent, now bound to it; else a new user. A tourist
     * sign-in always makes a new user. nickName, sex and tag are kept as sent.
     */
    private fun login(call: Call, channel: String, openId: String) {
        if (channel != "YK" && openId.isEmpty()) return call.fail(LocalServer.BAD_REQUEST, "授权信息为空")
        val user = synchronized(users) {
            users.values.firstOrNull { channel != "YK" && it.loginChannel == channel && it.openId == openId }
                ?: users[call.param("userId")]?.takeIf { channel != "YK" && it.loginChannel == "YK" }?.also {
                    it.loginChannel = channel
                    it.openId = openId
                }
                ?: User(ids.incrementAndGet().toString(), channel, "", openId, "", "", "").also { users[it.userId] = it }
        }
        call.param("nickName").takeIf { it.isNotEmpty() }?.let { user.nickName = it }
        call.param("avator").takeIf { it.isNotEmpty() }?.let { user.avator = it }
        call.param("sex").takeIf { it.isNotEmpty() }?.let { user.sex = it }
        call.param("tag").takeIf { it.isNotEmpty() }?.let { user.tag = it }
        val token = UUID.randomUUID().toString().replace("-", "")
        tokens[token] = user.userId
        call.ok(mapOf("accessToken" to token, "user" to userJson(user)))
    }

    private fun userJson(u: User) = mapOf(
        "avator" to u.avator, "loginChannel" to u.loginChannel, "nickName" to u.nickName, "openId" to u.openId,
        "phone" to "", "status" to "1", "unionId" to "", "userId" to u.userId, "userNumber" to "P" + u.userId,
        "sex" to u.sex, "tag" to u.tag,
    )

    private fun deleteUser(u: User) {
        users.remove(u.userId)
        tokens.entries.removeIf { it.value == u.userId }
    }

    /** VIP through a paid order; as no payment is ever confirmed here, no user is VIP. */
    private fun vipInfo(u: User): Map<String, Any> {
        val paid = orders.filter { it.userId == u.userId && it.status == "PAID" }
        return mapOf(
            "autoRenew" to 0, "endTime" to "", "isVip" to paid.isNotEmpty(), "startTime" to "",
            "userConsumeToken" to 0, "userToken" to 0, "vipGoodsName" to "", "userBuyTokenGoodsName" to "",
            "vipId" to "", "isHaveWechatContract" to false,
        )
    }

    /** Records an unpaid order for the product vipGoodsId names, at its discount price when asked. */
    private fun order(call: Call, u: User, payWay: String): Order? {
        val goodsId = call.param("vipGoodsId").toLongOrNull()
        val product = LocalServer.dataJson("account/products.json")!!.asJsonArray.map { it.asJsonObject }
            .firstOrNull { it["id"].asLong == goodsId }
            ?: return null.also { call.fail(LocalServer.BAD_REQUEST, "商品不存在：${call.param("vipGoodsId")}") }
        val amount = when {
            call.param("isDiscount") == "true" -> product["discountPrice"].asDouble
            payWay == "WECHAT_RENEW" -> product["autoRenewFirstPrice"].asDouble
            else -> product["price"].asDouble
        }
        val now = System.currentTimeMillis()
        val order = Order(SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Date(now)) + ids.incrementAndGet(),
            u.userId, goodsId!!, amount, payWay, now)
        orders.add(order)
        return order
    }

    private fun merchant(): JsonObject = LocalServer.dataJson("account/merchant.json")!!.asJsonObject

    /** WeChat app-pay parameters for the order, signed MD5 over the sorted fields and the merchant key. */
    private fun wechatPay(o: Order): Map<String, String> {
        val m = merchant()
        // prepayid is made from the order number here, whereas WeChat app pay takes the prepay id
        // returned by WeChat's unified-order call.
        val fields = sortedMapOf(
            "appid" to m["wechatAppId"].asString, "partnerid" to m["wechatPartnerId"].asString,
            "prepayid" to "wx" + o.orderNo, "package" to "Sign=WXPay",
            "noncestr" to md5(o.orderNo).take(16), "timestamp" to (o.createdAt / 1000).toString(),
        )
        val sign = md5(fields.entries.joinToString("&") { "${it.key}=${it.value}" } + "&key=" + m["wechatKey"].asString)
        return fields + ("sign" to sign.uppercase(Locale.US))
    }

    /** An Alipay app-pay orderInfo string; its sign is a digest only, as no real key is held. */
    private fun aliOrderInfo(o: Order): String {
        val biz = LocalServer.gson.toJson(mapOf("out_trade_no" to o.orderNo, "total_amount" to String.format(Locale.US, "%.2f", o.amount),
            "subject" to "会员", "product_code" to "QUICK_MSECURITY_PAY"))
        val fields = sortedMapOf("app_id" to merchant()["alipayAppId"].asString, "biz_content" to biz, "charset" to "utf-8",
            "method" to "alipay.trade.app.pay", "sign_type" to "RSA2", "version" to "1.0",
            "timestamp" to SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(o.createdAt)))
        val content = fields.entries.joinToString("&") { "${it.key}=${it.value}" }
        val sign = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(content.toByteArray()))
        return (fields + ("sign" to sign)).entries.joinToString("&") { "${it.key}=${URLEncoder.encode(it.value, "UTF-8")}" }
    }

    /** The mini-program entry for signing a WeChat auto-renew contract for the order. */
    private fun renewSign(o: Order): Map<String, String> {
        val m = merchant()
        // pre_entrustweb_id is likewise made from the order number, whereas WeChat issues it in
        // answer to its own pre-sign request for the contract.
        val preId = "pre" + o.orderNo
        return mapOf("appid" to m["wechatAppId"].asString, "pre_entrustweb_id" to preId,
            "miniprogram_username" to m["entrustMiniProgram"].asString,
            "miniprogram_path" to "pages/entrust/index?pre_entrustweb_id=$preId")
    }

    /** The latest version's notice when appVersion (a version code) is older; no data otherwise. */
    private fun updateApp(call: Call) {
        val latest = LocalServer.dataJson("account/app_version.json")!!.asJsonObject
        val sent = call.param("appVersion").toIntOrNull()
            ?: return call.fail(LocalServer.BAD_REQUEST, "appVersion 无效：${call.param("appVersion")}")
        if (sent >= latest["versionCode"].asInt) return call.ok(null, "已是最新版本")
        call.ok(mapOf("title" to latest["title"].asString, "updContent" to latest["updContent"].asString,
            "url" to LocalServer.BASE_URL + latest["url"].asString, "isForce" to latest["isForce"].asInt))
    }

    private fun record(call: Call, kind: String) {
        records.add(Triple(kind, userOf(call)?.userId ?: "", call.params))
        call.ok(null)
    }

    /** Keeps the first file part of a multipart upload and answers the address it is served at. */
    private fun upload(call: Call) {
        val boundary = (call.header("Content-Type") ?: "").substringAfter("boundary=", "").trim('"')
        val bytes = boundary.takeIf { it.isNotEmpty() }?.let { firstPart(call.body, it) }
            ?: return call.fail(LocalServer.BAD_REQUEST, "没有文件")
        val name = ids.incrementAndGet().toString()
        uploads[name] = bytes
        call.ok(LocalServer.BASE_URL + "uploads/" + name)
    }

    private fun firstPart(body: ByteArray, boundary: String): ByteArray? {
        val text = String(body, Charsets.ISO_8859_1)
        val start = text.indexOf("--$boundary").takeIf { it >= 0 } ?: return null
        val headerEnd = text.indexOf("\r\n\r\n", start).takeIf { it >= 0 } ?: return null
        val end = text.indexOf("\r\n--$boundary", headerEnd).takeIf { it >= 0 } ?: return null
        return body.copyOfRange(headerEnd + 4, end)
    }

    private fun md5(s: String) = MessageDigest.getInstance("MD5").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }
}
