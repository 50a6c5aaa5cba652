package localserver

import localserver.LocalServer.Call
import java.nio.charset.Charset

/**
 * Stands in for the maker's web pages (user agreement, privacy policy, VIP service, auto-renew,
 * the policy lists and customer service) and for the public IP-location look-up that
 * CityRepository asks first (an ipJson.jsp service answering GBK-encoded JSON).
 *
 * Data: pages/<name>.html, served as /pages/<name>.html; iplocation.json, a list of IP prefixes
 * with the place each stands for, the first matching prefix winning.
 */
internal object SiteService {

    fun register(routes: MutableMap<String, (Call) -> Unit>) {
        routes["pages/"] = ::page
        routes["iplocation/ipJson.jsp"] = ::ipLocation
    }

    private fun page(call: Call) {
        val bytes = if (call.path.endsWith(".html")) LocalServer.dataBytes(call.path) else null
        if (bytes == null) call.send(404, "text/html; charset=utf-8", "<html><body>404</body></html>".toByteArray())
        else call.send(200, "text/html; charset=utf-8", bytes)
    }

    /**
     * {ip, pro, proCode, city, cityCode, region, regionCode, addr, regionNames, err} for the
     * caller's address; an address no prefix covers gets empty fields and err "noprovince".
     */
    private fun ipLocation(call: Call) {
        val place = LocalServer.dataJson("iplocation.json")!!.asJsonArray.map { it.asJsonObject }
            .firstOrNull { call.remoteIp.startsWith(it["prefix"].asString) }
        val out = linkedMapOf<String, String>("ip" to call.remoteIp)
        for (key in listOf("pro", "proCode", "city", "cityCode", "region", "regionCode", "addr")) {
            out[key] = place?.get(key)?.asString ?: ""
        }
        out["regionNames"] = ""
        out["err"] = if (place == null) "noprovince" else ""
        call.send(200, "application/json; charset=GBK", LocalServer.gson.toJson(out).toByteArray(Charset.forName("GBK")))
    }
}
