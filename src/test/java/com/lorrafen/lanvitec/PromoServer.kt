package com.lorrafen.lanvitec

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The cross-promo files and trackers for the tests, on the loopback address: each campaign's page
 * and style under /c/<id>/ (a campaign named "broken" has no files), 200 for the trackers.
 */
class PromoServer {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    val requests = CopyOnWriteArrayList<String>()
    val url: String get() = "http://${server.address.address.hostAddress}:${server.address.port}"

    init {
        server.createContext("/") { exchange ->
            val uri = exchange.requestURI.toString()
            requests += uri
            val body = if (uri.startsWith("/c/") && !uri.startsWith("/c/broken/")) "<html>${uri}</html>".toByteArray() else null
            val code = if (body != null || uri.startsWith("/promo/")) 200 else 404
            exchange.sendResponseHeaders(code, body?.size?.toLong() ?: -1)
            body?.let { b -> exchange.responseBody.use { it.write(b) } }
            exchange.close()
        }
        server.start()
    }

    fun campaign(id: String) = """{"promo_type": "playable", "promo_id": "$id", "weight": 1, "s_start": 1, "s_interval": 1, "s_count": 3,
        "app_package_name": "com.example.$id", "click_url": "$url/promo/click?id=$id", "impression_url": "$url/promo/impression?id=$id",
        "campaign_url": "$url/c/$id/index.html", "resources": {"common": ["style.css"], "portrait": ["portrait.css"]}}"""

    /** A cross-promo config: [interstitial] and [rewarded] name the campaigns of the two placements. */
    fun config(interstitial: List<String>, rewarded: List<String>) = """{
        "interstitial": {"enabled": 1, "campaigns": [${interstitial.joinToString { campaign(it) }}]},
        "rewarded": {"enabled": 1, "campaigns": [${rewarded.joinToString { campaign(it) }}]},
        "cache_error_analytics_threshold": 1, "cache_error_skip_threshold": 5}"""
}
