package com.lorrafen.config

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.Collections
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowLooper

/**
 * The config server for a test, on this machine: POST /api/v1/init answers [config] with etag "e1",
 * and 304 to a request that carries it. Each request's etag header is kept in [requests].
 */
class ConfigServer(config: String) {
    val requests: MutableList<String?> = Collections.synchronizedList(mutableListOf())
    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
        createContext("/api/v1/init") { exchange ->
            val etag = exchange.requestHeaders.getFirst("x-easy-etag")
            requests += etag
            if (etag == "e1") exchange.sendResponseHeaders(304, -1) else {
                val body = config.toByteArray()
                exchange.responseHeaders.add("x-easy-etag", "e1")
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.write(body)
            }
            exchange.close()
        }
        start()
    }

    init {
        System.setProperty("lorrafen.config.host", "http://localhost:${server.address.port}")
    }

    fun stop() = server.stop(0)
}

/** Waits up to 20 s for the condition, letting the main looper run what other threads post to it. */
fun eventually(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 20000
    while (!condition() && System.currentTimeMillis() < end) Thread.sleep(10).also { ShadowLooper.idleMainLooper() }
    assertTrue(condition())
}
