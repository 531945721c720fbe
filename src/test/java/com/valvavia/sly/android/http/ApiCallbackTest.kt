/*
 * Checks how HttpClient, ResponseHandlerBase, ApiCallback and BaseView handle the answers of a
 * local JDK HttpServer. Each test gets a fresh server on a free loopback port, and
 * HttpClient.hostOverride points at it, so requests written against other hosts are served here by
 * their path alone. The callbacks report to RecordingView, whose flags, error and request code the
 * tests read after waiting for them.
 */
package com.valvavia.sly.android.http

import base.BaseView
import base.HttpClient
import com.sun.net.httpserver.HttpServer
import com.valvavia.sly.android.exception.ApiException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import java.net.InetSocketAddress
import com.valvavia.sly.android.social.StandIn.await

/** The envelope rules every request rests on: HttpClient → ResponseHandlerBase → ApiCallback → BaseView. */
@RunWith(RobolectricTestRunner::class)
class ApiCallbackTest {
    /**
     * Created in startServer and stopped in stopServer, so each test has its own server.
     */
    private lateinit var server: HttpServer
    private val view = RecordingView()

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // The one context on "/" answers every path: /ok gets a code-0 envelope, /refused gets the
        // errcode form, and any other path gets a 500 with "oops".
        server.createContext("/") { exchange ->
            val (status, body) = when (exchange.requestURI.path) {
                "/ok" -> 200 to """{"code":0,"message":"","data":null,"ts":1}"""
                "/refused" -> 200 to """{"errcode":130503,"errmsg":"not allowed"}"""
                else -> 500 to "oops"
            }
            val bytes = body.toByteArray()
            // The exact body length is sent before the body, and closing the stream ends the
            // exchange.
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        HttpClient.hostOverride = "http://127.0.0.1:${server.address.port}"
    }

    @After
    fun stopServer() {
        server.stop(0)
        // Cleared so that a later test does not reach this stopped server.
        HttpClient.hostOverride = null
    }

    @Test
    fun successReachesTheCallback() {
        var called = false
        HttpClient.post("https://service.example/ok", emptyMap(), VoidResponseCallback(view) { called = true })
        await { view.ended }
        assertTrue(called)
        assertTrue(view.started)
        assertNull(view.error)
    }

    @Test
    fun nonZeroCodeIsRaisedAsApiException() {
        var called = false
        HttpClient.get("https://portal.example/refused", emptyMap(), VoidResponseCallback(view) { called = true })
        await { view.error != null }
        // A different throwable type fails here with a ClassCastException rather than an
        // assertion.
        val error = view.error as ApiException
        assertEquals(130503, error.errorCode)
        assertEquals("not allowed", error.message)
        assertTrue(!called)
    }

    @Test
    fun httpFailureReachesTheViewsError() {
        HttpClient.post("https://site.example/broken", emptyMap(), EmptyResponseCallback(view, 7))
        await { view.error != null }
        assertTrue(view.error is HttpException)
        // The request code given to the callback, 7, is the one the view's error receives.
        assertEquals(7, view.errorCode)
    }

    /**
     * Records what the callbacks report. isLoadingEnable returns false for every request code.
     */
    class RecordingView : BaseView {
        var started = false
        var ended = false
        var error: Throwable? = null
        var errorCode = -1

        override fun start(requestCode: Int) {
            started = true
        }

        override fun end(requestCode: Int) {
            ended = true
        }

        override fun error(throwable: Throwable?, requestCode: Int) {
            error = throwable
            errorCode = requestCode
        }

        override fun isLoadingEnable(requestCode: Int) = false
    }
}
