package consent.vendorlist

import android.content.Context
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import network2.NetworkManager
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request

/**
 * Holds the context and network manager that it uses to load the vendor list from the consent
 * server.
 */
class VendorListSource(
    val context: Context,
    val connectionManager: NetworkManager
) {

    /**
     * The vendor list JSON in [language]. The host is the consent server's (test or production by
     * the app's build), unless the "lorrafen.consent.host" setting names another.
     */
    fun load(language: String): String {
        if (!connectionManager.isConnected) throw Exception("Network not available")
        val baseUrl = System.getProperty("lorrafen.consent.host")
            ?: if (q_2.f0(context)) "https://consent-test.app.example" else "https://consent.app.example"
        val url = "$baseUrl/api/v3/vendor-list".toHttpUrl().newBuilder()
            .addQueryParameter("language", language)
            .build()
        connectionManager.getClient().newCall(Request.Builder().url(url).get().build()).execute().use { response ->
            if (!response.isSuccessful) throw Exception("Vendor list request failed, code=${response.code}")
            return response.body!!.string()
        }
    }
}
