package androidx.fragment.app

import ads.eventinfo.EventInfoConfigSource
import java.io.IOException
import java.util.concurrent.Callable
import okhttp3.Request

/**
 * Fetches the event routing table from the event server (kind 3): a GET under the advertising id
 * and the app id that answers with the CSV text. The server's base URL is the system property
 * lorrafen.events.host, by default https://ets.tracker.example.
 */
class c_2(private val kind: Int, private val first: Any?, private val second: Any?) : Callable<String> {
    override fun call(): String {
        val easyAppId = first as String
        val source = second as EventInfoConfigSource
        val host = System.getProperty("lorrafen.events.host") ?: "https://ets.tracker.example"
        val request = Request.Builder()
            .url("$host/config/events")
            .header("x-easy-eaid", easyAppId)
            .header("x-easy-appid", source.appId)
            .get()
            .build()
        return source.networkManager!!.getClient().newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Event config request failed: ${response.code}")
            response.body?.string() ?: throw IOException("Event config response has no body")
        }
    }
}
