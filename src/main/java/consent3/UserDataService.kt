package consent3

import android.content.Context
import app.ads2.Identification
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import io.reactivex.Completable
import java.io.IOException
import network2.NetworkManager
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request

/**
 * The consent server's side of the user's data: asks it to delete what it keeps for this
 * installation and advertising id.
 */
class UserDataService(
    private val context: Context,
    private val identification: Identification,
    private val connectionManager: NetworkManager,
) {

    /** Fails without a network or when the server answers with an error. */
    fun deleteUserData(): Completable = Completable.fromAction {
        if (!connectionManager.isConnected) {
            throw IOException("Network not available")
        }
        // Test or production host, unless the "lorrafen.consent.host" setting names another
        val baseUrl = System.getProperty("lorrafen.consent.host")
            ?: if (q_2.f0(context)) "https://consent-test.app.example" else "https://consent.app.example"
        val request = Request.Builder()
            .url("$baseUrl/api/v3/user-data".toHttpUrl())
            .header("X-Easy-Installation-Id", identification.installationId.get())
            .header("X-Easy-Advertising-Id", identification.googleAdId.blockingGet())
            .header("X-Easy-Eaid", identification.getAdId())
            .header("X-Easy-Module-Ver", "4.25.1")
            .delete()
            .build()
        connectionManager.getClient().newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                throw IOException("User data deletion failed: ${response.code}")
            }
        }
    }
}
