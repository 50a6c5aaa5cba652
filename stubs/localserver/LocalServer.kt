package localserver

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.IOException
import java.net.BindException
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.URL
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

/**
 * Stands in for the app maker's server (the app's SelfApi, the base library's CommonApi, the
 * agreement pages and the IP-location look-up), which cannot be reached from here.
 *
 * A small HTTP server on 127.0.0.1:18080 over the JDK's com.sun.net.httpserver. JSON answers come
 * in the BaseBean shape {code, msg, data}. It answers from its own data files (localserver/data on
 * the class path) and from the state it keeps in memory (users, tokens, orders, reports).
 * Tests and the start command call [start]; a second start is a no-op.
 */
object LocalServer {

    const val HOST = "127.0.0.1"
    const val PORT = 18080
    const val BASE_URL = "http://$HOST:$PORT/"

    /** BaseBean codes: 200 success, others an error with its message. */
    const val OK = 200
    const val BAD_REQUEST = 400
    const val UNAUTHORIZED = 401
    const val NOT_FOUND = 404

    val gson: Gson = GsonBuilder().disableHtmlEscaping().create()

    private var server: HttpServer? = null

    /** Exact paths (no leading slash) and prefixes ending in "/" with their handlers. */
    private val routes = ConcurrentHashMap<String, (Call) -> Unit>()

    init {
        ResourceService.register(routes)
        WeatherService.register(routes)
        SiteService.register(routes)
        AccountService.register(routes)
        routes["ping"] = { it.send(200, "text/plain", "localserver".toByteArray()) }
    }

    /**
     * Starts listening unless it already does. Under Robolectric each sandbox loads its own copy of
     * this class: when the port is held by a copy that answers, that one serves.
     */
    @Synchronized
    fun start() {
        if (server != null) return
        val s = try {
            HttpServer.create(InetSocketAddress(HOST, PORT), 0)
        } catch (e: BindException) {
            if (isServing()) return
            throw e
        }
        s.createContext("/") { ex -> handle(ex) }
        s.executor = Executors.newCachedThreadPool { r -> Thread(r, "localserver").apply { isDaemon = true } }
        s.start()
        server = s
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun isServing(): Boolean = try {
        val c = URL(BASE_URL + "ping").openConnection() as HttpURLConnection
        c.connectTimeout = 1000
        c.readTimeout = 1000
        c.responseCode == 200 && c.inputStream.use { String(it.readBytes()) } == "localserver"
    } catch (e: IOException) {
        false
    }

    private fun handle(ex: HttpExchange) {
        val call = Call(ex)
        try {
            val handler = routes[call.path]
                ?: routes.entries.firstOrNull { it.key.endsWith("/") && call.path.startsWith(it.key) }?.value
            if (handler == null) call.send(404, "text/plain; charset=utf-8", "not found: /${call.path}".toByteArray())
            else handler(call)
        } catch (e: Exception) {
            call.send(500, "text/plain; charset=utf-8", (e.toString()).toByteArray())
        } finally {
            ex.close()
        }
    }

    /** A data file's bytes, or null when the data folder has no such file. */
    fun dataBytes(name: String): ByteArray? {
        if (name.contains("..")) return null
        return LocalServer::class.java.getResourceAsStream("/localserver/data/$name")?.use { it.readBytes() }
    }

    private val jsonCache = ConcurrentHashMap<String, JsonElement>()

    /** A JSON data file, parsed once; null when missing. Callers copy before changing it. */
    fun dataJson(name: String): JsonElement? = jsonCache[name] ?: dataBytes(name)?.let {
        JsonParser.parseString(String(it, Charsets.UTF_8)).also { json -> jsonCache[name] = json }
    }

    /** One request: its path, its parameters (query, form or JSON body) and the ways to answer. */
    class Call(private val ex: HttpExchange) {
        val path: String = ex.requestURI.rawPath.trimStart('/')
        val method: String = ex.requestMethod
        val remoteIp: String = ex.remoteAddress.address.hostAddress
        val body: ByteArray = ex.requestBody.use { it.readBytes() }
        private val contentType = ex.requestHeaders.getFirst("Content-Type") ?: ""

        /** The parsed JSON body, when one was sent. */
        val json: JsonObject? = if (contentType.contains("json") && body.isNotEmpty()) {
            runCatching { JsonParser.parseString(String(body, Charsets.UTF_8)).asJsonObject }.getOrNull()
        } else null

        val params: Map<String, String> = LinkedHashMap<String, String>().apply {
            putAll(parseForm(ex.requestURI.rawQuery))
            if (contentType.startsWith("application/x-www-form-urlencoded")) {
                putAll(parseForm(String(body, Charsets.UTF_8)))
            }
            json?.entrySet()?.forEach { (k, v) -> put(k, if (v.isJsonPrimitive) v.asString else v.toString()) }
        }

        fun header(name: String): String? = ex.requestHeaders.getFirst(name)

        fun param(name: String): String = params[name]?.trim() ?: ""

        /** Answers a BaseBean with code 200. */
        fun ok(data: Any?, msg: String = "success") = bean(OK, msg, data)

        /** Answers a BaseBean error: the HTTP status stays 200, the code tells the fault. */
        fun fail(code: Int, msg: String) = bean(code, msg, null)

        private fun bean(code: Int, msg: String, data: Any?) {
            val out = JsonObject()
            out.addProperty("code", code)
            out.addProperty("msg", msg)
            if (data != null) out.add("data", gson.toJsonTree(data))
            send(200, "application/json; charset=utf-8", gson.toJson(out).toByteArray(Charsets.UTF_8))
        }

        fun send(status: Int, type: String, bytes: ByteArray) {
            ex.responseHeaders.set("Content-Type", type)
            ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) }
        }

        private fun parseForm(raw: String?): Map<String, String> {
            if (raw.isNullOrEmpty()) return emptyMap()
            return raw.split('&').filter { it.isNotEmpty() }.associate { pair ->
                val i = pair.indexOf('=')
                val k = if (i < 0) pair else pair.substring(0, i)
                val v = if (i < 0) "" else pair.substring(i + 1)
                URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
            }
        }
    }
}
