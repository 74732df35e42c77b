package app.cache3

import app.campaign.cache2.NortaBexState
import app.http.MlClient
import com.google.gson.Gson
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import java.util.concurrent.ConcurrentHashMap
import ui.link.AdEventHelper

/**
 * Shared by the update job and the state writer: both read gson and storage and write to entries.
 */
class NortaBex(
    val settings: MlClient,
    val storage: NativeAdLoader
) : CacheStorage {
    val gson = Gson()

    val executor = AdEventHelper(4)

    // In-memory copies of campaign cache states, keyed by campaign id.
    val entries = ConcurrentHashMap<String, NortaBexState>()

    /**
     * The map entry is removed before the storage call, so a throwing storage call still leaves no
     * in-memory state.
     */
    override suspend fun evict(key: String) {
        // Remove from map
        entries.remove(key)

        // Remove any files
        q_2.i1(storage.load(key, null))
    }
}
