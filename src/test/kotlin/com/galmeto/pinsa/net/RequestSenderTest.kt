/*
 * Runs the OAuth SDK's RequestSender against an HttpServer on loopback that echoes the request's
 * method, raw query and body. The handler counts hits, and the response status is taken from a
 * field each test can change, so failures and retries can be caused on demand. Each request is
 * handed a Result callback, and await polls it while draining the main looper, since callbacks may
 * be posted there. The tests cover plain GET and POST, a refused connection, a 500 that is sent
 * twice and a 304 that is not retried.
 */
package com.galmeto.pinsa.net

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.baidu.oauth.sdkbqt.auth.BdOauthSdk
import com.baidu.oauth.sdkbqt.request.RequestCallback
import com.baidu.oauth.sdkbqt.request.RequestOptions
import com.baidu.oauth.sdkbqt.request.RequestSender
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.util.concurrent.atomic.AtomicInteger

/** RequestSender against a local HTTP server that echoes method, query and form body. */
@RunWith(RobolectricTestRunner::class)
class RequestSenderTest {
    /**
     * Started fresh in setUp and stopped in tearDown, so each test gets its own port.
     */
    private lateinit var server: HttpServer
    /**
     * Incremented on the server's thread and read by the test, hence atomic.
     */
    private val hits = AtomicInteger()
    /**
     * Volatile because the handler thread reads it on every request.
     */
    @Volatile private var status = 200

    /**
     * Holds whichever callback fired; done is set last, so await sees complete values.
     */
    private class Result : RequestCallback() {
        var body: String? = null
        var code = 0
        var headers: Map<String, String> = emptyMap()
        var done = false

        override fun onSuccess(statusCode: Int, body: String, headers: HashMap<String, String>) {
            this.code = statusCode; this.body = body; this.headers = headers; done = true
        }

        override fun onFailure(error: Throwable?, errorCode: Int, msg: String?) {
            // On failure the message lands in body; with a 500 it holds the server's echo.
            code = errorCode; body = msg; done = true
        }
    }

    @Before
    fun setUp() {
        // The SDK is initialised before any RequestSender is built.
        BdOauthSdk.init(ApplicationProvider.getApplicationContext())
        // Port 0 asks for any free port on loopback; the second 0 leaves the backlog at its
        // default.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/echo") { ex ->
            hits.incrementAndGet()
            // GET with q=1 gives "GET q=1", and POST with a=b in the form body gives "POST a=b",
            // since that query is empty.
            val out = "${ex.requestMethod} ${ex.requestURI.rawQuery ?: ""}${ex.requestBody.readBytes().decodeToString()}"
                .toByteArray()
            ex.responseHeaders.add("X-Echo", "1")
            // A 304 must carry no body, so -1 tells HttpServer not to send one and nothing is
            // written.
            ex.sendResponseHeaders(status, if (status == 304) -1 else out.size.toLong())
            ex.responseBody.use { if (status != 304) it.write(out) }
        }
        server.start()
    }

    @After
    fun tearDown() = server.stop(0)

    /**
     * Read after start, so the port is the one the server actually bound.
     */
    private val url get() = "http://127.0.0.1:${server.address.port}/echo"

    /**
     * Builds the query or form parameters from pairs.
     */
    private fun options(vararg p: Pair<String, String>) = RequestOptions().apply { putAll(p) }

    private fun await(r: Result): Result {
        // Gives each request up to ten seconds before failing with "no answer".
        val end = System.currentTimeMillis() + 10_000
        while (!r.done && System.currentTimeMillis() < end) {
            Thread.sleep(5)
            // Callbacks may be posted to the main looper, so it is drained on every pass.
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue("no answer", r.done)
        return r
    }

    @Test
    fun getAndPostReturnTheBodyToTheCallback() {
        val get = await(Result().also { RequestSender().get(url, options("q" to "1"), it) })
        assertEquals(200, get.code)
        assertEquals("GET q=1", get.body)
        assertTrue(get.headers.keys.any { it.equals("X-Echo", true) })

        val post = await(Result().also { RequestSender().post(url, options("a" to "b"), it) })
        assertEquals(200, post.code)
        assertEquals("POST a=b", post.body)
    }

    @Test
    fun refusedConnectionReachesOnFailureWithTheDefaultCode() {
        // Binds and closes a socket only to get a port that nothing is listening on.
        val port = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        val r = await(Result().also { RequestSender().get("http://127.0.0.1:$port/echo", it) })
        // A refused connection reports the code -201, not an HTTP status.
        assertEquals(-201, r.code)
    }

    @Test
    fun aFailedRequestIsSentOnceMoreButA304GetIsNot() {
        status = 500
        val r = await(Result().also { RequestSender().post(url, options("a" to "b"), it) })
        assertEquals(-201, r.code)
        assertEquals("POST a=b", r.body)
        // Two hits for one call: a failed request is sent once more before onFailure.
        assertEquals(2, hits.get())

        // Hits are reset so only the 304 request is counted.
        status = 304
        hits.set(0)
        assertEquals(-201, await(Result().also { RequestSender().get(url, it) }).code)
        // The 304 ends in -201 as well, but after a single hit.
        assertEquals(1, hits.get())
    }
}
