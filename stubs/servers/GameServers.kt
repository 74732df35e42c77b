// Stand-in for the game's own servers (remote config, cross-promo config and campaign files, the event
// server, server-side events, consent region / sync / vendor list / user data / privacy dashboard, the
// ML interstitial delay): one HTTP server on this machine's loopback address that answers each request
// from what the request carries and from the files of its data folder.
package servers

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLConnection
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/**
 * Data folder: `config.json` (remote config), `cross-promo.json` (campaigns; `{host}` stands for this
 * server's address) and `campaigns/` (the files they name), `server-events.json`, `event-info.csv`,
 * `vendor-list.json`, `region` (EU, US_CA or OTHER; the system property `servers.region` overrides it),
 * `ml-delay.json` and `dashboard.html` (`{{Header-Name}}` stands for that request header).
 */
class GameServers(private val dir: File, private val log: (String) -> Unit = ::println) {

    private class Answer(val code: Int, val body: String = "", val headers: Map<String, String> = emptyMap(), val bytes: ByteArray = body.toByteArray())

    private var server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val address: InetSocketAddress = server.address

    /** This server's base URL. */
    val url: String get() = "http://${server.address.address.hostAddress}:${server.address.port}"

    /** Each event the event senders posted, as the JSON of the event. */
    val events = CopyOnWriteArrayList<String>()
    private val consents = ConcurrentHashMap<String, String>() // the last consent sync, by easy app id
    private val delays = ConcurrentHashMap<String, Long>() // the ML interstitial delay, by easy app id
    private val served = ConcurrentHashMap.newKeySet<String>() // advertising ids given their server events

    fun start(): GameServers {
        server.createContext("/") { exchange -> handle(exchange) }
        server.executor = Executors.newCachedThreadPool { Thread(it, "servers").apply { isDaemon = true } }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    /** Starts again on the same address after [stop]. */
    fun restart(): GameServers = also { server = HttpServer.create(address, 0) }.start()

    private fun handle(exchange: HttpExchange) {
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val method = exchange.requestMethod
        val answer = try {
            answer(method, exchange.requestURI.path, exchange.requestURI.rawQuery.orEmpty(), exchange.requestHeaders, body)
        } catch (e: Exception) {
            Answer(500, e.toString())
        }
        val given = answer.headers.filterKeys { it.startsWith("x-easy", ignoreCase = true) }.entries.joinToString("") { " ${it.key}=${it.value}" }
        log("  server: $method ${exchange.requestURI} ${summary(exchange.requestURI.path, body)}-> ${answer.code}$given")
        answer.headers.forEach { (name, value) -> exchange.responseHeaders.add(name, value) }
        val bytes = answer.bytes
        exchange.sendResponseHeaders(answer.code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
        exchange.close()
    }

    private fun answer(method: String, path: String, query: String, headers: Headers, body: String): Answer {
        val eaid = headers.getFirst("X-Easy-Eaid").orEmpty()
        return when {
            // Remote config; the ML delay given to this app id replaces the interstitial delay.
            method == "POST" && path == "/api/v1/init" -> {
                val config = JsonParser.parseString(file("config.json")).asJsonObject
                delays[eaid]?.let { delay -> config.child("ads").child("interstitial").addProperty("inter_delay", delay) }
                withEtag(config.toString(), headers)
            }
            method == "POST" && path == "/api/v2/config" -> withEtag(file("cross-promo.json").replace("{host}", url), headers)
            // The campaign files; a folder gives its index.html.
            method == "GET" && path.startsWith("/campaigns/") -> {
                val target = File(dir, path).canonicalFile.let { if (it.isDirectory) File(it, "index.html") else it }
                if (target.isFile && target.path.startsWith(File(dir, "campaigns").canonicalPath + File.separator)) {
                    Answer(200, headers = mapOf("Content-Type" to (URLConnection.guessContentTypeFromName(target.name) ?: "application/octet-stream")), bytes = target.readBytes())
                } else Answer(404)
            }
            // Impression and click trackers of the campaigns.
            method == "GET" && path.startsWith("/promo/") -> Answer(200)
            // The event server keeps what it is sent.
            method == "POST" && path == "/track" -> Answer(200).also { events.add(body) }
            method == "POST" && path == "/pack" -> Answer(200).also { JsonParser.parseString(body).asJsonArray.forEach { events.add(it.toString()) } }
            method == "GET" && path == "/config/events" -> Answer(200, file("event-info.csv"))
            // Server-side events: each advertising id gets those of the file once.
            method == "GET" && path == "/events" -> {
                val id = headers.getFirst("X-Easy-advertising-id").orEmpty()
                Answer(200, if (served.add(id)) file("server-events.json") else """{"events":[]}""")
            }
            // The region; the server asks for a consent sync while it has none of this app id.
            method == "GET" && path == "/api/v3/applies" -> Answer(200, headers = mapOf(
                "X-Easy-Applies" to region().toString(),
                "X-Easy-Vendor-List-Version" to JsonParser.parseString(file("vendor-list.json")).asJsonObject["vendorListVersion"].asString,
                "X-Easy-Post-Force" to if (consents.containsKey(eaid)) "0" else "1",
            ))
            // Consent sync: kept, and its ads consent given back as the server now holds it.
            method == "POST" && path == "/api/v3/applies" -> {
                consents[eaid] = body
                val ads = JsonParser.parseString(body).asJsonObject["consent_ads"].asJsonObject
                val gdpr = ads["gdpr"]?.takeIf { it.isJsonObject }?.asJsonObject
                Answer(200, JsonObject().apply { add("consent_ads", ads.deepCopy().apply { gdpr?.let { tcf(it).forEach { (key, value) -> addProperty(key, value) } } }) }.toString())
            }
            method == "GET" && path == "/api/v3/vendor-list" -> Answer(200, file("vendor-list.json"))
            method == "DELETE" && path == "/api/v3/user-data" -> {
                consents.remove(eaid)
                delays.remove(eaid)
                Answer(200)
            }
            method == "GET" && path == "/setup" -> Answer(200, Regex("\\{\\{([A-Za-z-]+)}}").replace(file("dashboard.html")) {
                headers.getFirst(it.groupValues[1]).orEmpty().replace("&", "&amp;").replace("<", "&lt;")
            }, mapOf("Content-Type" to "text/html; charset=utf-8"))
            method == "POST" && path == "/api/v1/interstitial/delay" -> {
                val delay = JsonParser.parseString(file("ml-delay.json")).asJsonObject["inter_delay"].asLong
                delays[eaid] = delay
                Answer(200, """{"inter_delay":$delay}""")
            }
            else -> Answer(404)
        }
    }

    private fun file(name: String) = File(dir, name).readText()

    /**
     * The TCF v2 core string (IAB TCF v2.2 format) of a sync's GDPR consent, and the GPP string
     * (header, then that string as section 2) that a consent server answers with.
     */
    private fun tcf(gdpr: JsonObject): Map<String, String> {
        val bits = StringBuilder()
        fun put(value: Long, size: Int) = bits.append(java.lang.Long.toBinaryString(value).padStart(size, '0').takeLast(size))
        fun flags(value: String, size: Int) = bits.append(value.padEnd(size, '0').take(size))
        fun encode(): String = java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(
            bits.toString().padEnd((bits.length + 7) / 8 * 8, '0').chunked(8).map { it.toInt(2).toByte() }.toByteArray()
        ).also { bits.setLength(0) }
        val deciseconds = java.time.Instant.parse(gdpr["date"].asString).toEpochMilli() / 100
        put(2, 6); put(deciseconds, 36); put(deciseconds, 36)
        put(350, 12); put(330, 12); put(1, 6) // this CMP's id and version, consent screen 1
        gdpr["consent_language"].asString.uppercase().take(2).forEach { put((it - 'A').toLong(), 6) }
        put(gdpr["vendor_list_version"].asLong, 12)
        put(JsonParser.parseString(file("vendor-list.json")).asJsonObject["tcfPolicyVersion"].asLong, 6)
        put(1, 1); put(0, 1); put(0, 12) // service-specific, standard texts, no special feature opt-ins
        flags(gdpr["purpose_consents"].asString, 24); flags(gdpr["purpose_legitimate_interests"].asString, 24)
        put(0, 1); put(0, 12) // no purpose one treatment, publisher country "AA"
        for (key in listOf("vendor_consents", "vendor_legitimate_interests")) {
            val vendors = gdpr[key].asString.trimEnd('0')
            put(vendors.length.toLong(), 16); put(0, 1); flags(vendors, vendors.length) // max vendor id, bit field
        }
        put(0, 12) // no publisher restrictions
        val tcString = encode()
        put(3, 6); put(1, 6); put(1, 12); put(0, 1); bits.append("011") // GPP header v1: one section id, 2 (Fibonacci)
        return mapOf("IABGPP_HDR_GppString" to encode() + "~" + tcString, "IABGPP_GppSID" to "2")
    }

    private fun region(): Int = when ((System.getProperty("servers.region") ?: file("region")).trim().uppercase()) {
        "EU" -> 1
        "US_CA" -> 2
        else -> 0
    }

    /** A changed body gets a new etag; the etag the client already holds gets "not modified". */
    private fun withEtag(body: String, headers: Headers): Answer {
        val etag = MessageDigest.getInstance("SHA-1").digest(body.toByteArray()).take(8).joinToString("") { "%02x".format(it) }
        return if (headers.getFirst("x-easy-etag") == etag) Answer(304) else Answer(200, body, mapOf("x-easy-etag" to etag))
    }

    private fun JsonObject.child(name: String): JsonObject =
        getAsJsonObject(name) ?: JsonObject().also { add(name, it) }

    /** The event names for the event server; else a JSON object's keys and plain values; else the first characters. */
    private fun summary(path: String, body: String): String = if (body.isEmpty()) "" else runCatching {
        val parsed = JsonParser.parseString(body)
        if (path == "/track" || path == "/pack") {
            (if (parsed.isJsonArray) parsed.asJsonArray.toList() else listOf(parsed)).joinToString(",", "events [", "] ") { it.asJsonObject["name"].asString }
        } else {
            parsed.asJsonObject.entrySet().joinToString(" ", "{", "} ") { (key, value) ->
                key + when {
                    value.isJsonPrimitive -> "=" + value.asString.take(24)
                    value.isJsonArray -> "[${value.asJsonArray.size()}]"
                    value.isJsonObject -> "{${value.asJsonObject.size()}}"
                    else -> "=null"
                }
            }
        }
    }.getOrDefault(body.replace(Regex("\\s+"), " ").take(80) + " ")

    companion object {
        /** The host settings the code reads, each set to this server. */
        val HOSTS = listOf("config", "lanvitec", "events", "consent", "consent.sync", "dashboard", "api", "ml")

        /** Starts the stand-in on a free port and points every host setting at it. */
        @JvmStatic
        fun startFor(dir: File): GameServers = GameServers(dir).start().also { servers ->
            HOSTS.forEach { System.setProperty("lorrafen.$it.host", servers.url) }
            println("servers: ${servers.url} from $dir")
        }
    }
}
