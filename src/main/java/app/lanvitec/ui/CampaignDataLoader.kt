/*
 * Builds a map from resource keys to cached files for a playable campaign, so the campaign can be
 * served from local storage. loadResources takes the campaign's cache entry from the storage's
 * in-memory entries or loads it on the IO dispatcher. It then chooses an orientation and resolves
 * every resource hash of the common part and of that orientation's part to a file. The merged map
 * also gets the campaign URL's file under the resume label. A missing entry, hash or file makes
 * the whole call return null rather than a partial map.
 */
package app.lanvitec.ui

import android.content.res.Configuration
import app.cache3.CacheEntryLoader
import app.cache3.CacheStorage
import app.cache3.NortaBex as CacheStorageImpl
import app.cache3.EntryFileResolver
import app.cache3.NativeAdLoader as ResourceFileStorage
import app.campaign.PlayableCampaignInfo
import app.campaign.cache2.CacheState.Part.Common as CommonRequests
import app.campaign.cache2.CacheState.Part.Landscape as LandscapeRequests
import app.campaign.cache2.CacheState.Part.Portrait as PortraitRequests
import app.lanvitec.resources.LanviTecCacheStorage
import app.lanvitec.screen.ContextHolder
import app.lanvitec.screen.ScreenOrientation
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CampaignDataLoader(
    val repository: CacheStorage,
    val contextHolder: ContextHolder
) {

    suspend fun loadResources(
        campaign: PlayableCampaignInfo,
        resumeLabel: String
    ): LanviTecCacheStorage? {
        val id = campaign.id
        // Throws ClassCastException if the repository is any other CacheStorage implementation.
        val cacheStorage = repository as CacheStorageImpl
        val entry = cacheStorage.entries[id]
            ?: withContext(Dispatchers.IO) { CacheEntryLoader(cacheStorage, id, null)(this) }
        // Only complete entries are used, so callers never receive files for a half-downloaded
        // campaign.
        if (!entry.isComplete) return null

        // With both orientations cached, follow the current screen orientation.
        val orientation = when {
            entry.portraitResources != null && entry.landscapeResources != null -> {
                val screenOrientation = contextHolder.context.resources.configuration.orientation
                // Any reported orientation other than landscape, including undefined, falls to
                // PORTRAIT.
                if (screenOrientation != Configuration.ORIENTATION_LANDSCAPE) ScreenOrientation.PORTRAIT
                else ScreenOrientation.LANDSCAPE
            }
            entry.portraitResources != null -> {
                ScreenOrientation.PORTRAIT
            }
            else -> {
                // Reached even when landscapeResources is also null; a null result for that part
                // is then dropped by listOfNotNull below.
                ScreenOrientation.LANDSCAPE
            }
        }

        val bundle = mutableListOf<Map<String, File>>()

        val commonResources = entry.getResourcesFor(CommonRequests)
        val orientedRequest = if (orientation == ScreenOrientation.LANDSCAPE) {
            LandscapeRequests
        } else {
            PortraitRequests
        }

        // Common resources come first, so when both parts share a key the fold below keeps the
        // oriented file.
        listOfNotNull(commonResources, entry.getResourcesFor(orientedRequest)).forEach { resources ->
            val filesMap = LinkedHashMap<String, File>()

            // forEach is inline, so these returns leave loadResources itself, and the maps built
            // so far are discarded.
            resources.content.forEach { (key, hash) ->
                hash ?: return null

                val fileStorage = cacheStorage.storage as ResourceFileStorage
                val file = withContext(Dispatchers.IO) {
                    EntryFileResolver(
                        fileStorage,
                        resources.campaignId,
                        resources.cachePart,
                        hash as String
                    ).resolve()
                }

                if (file != null) {
                    filesMap[key as String] = file
                } else {
                    return null
                }
            }
            bundle.add(filesMap)
        }

        // putAll overwrites on duplicate keys. For example, "index" in both the common and the
        // landscape maps ends up pointing at the landscape file.
        val allFiles = bundle.fold(LinkedHashMap<String, File>()) { map, files ->
            map.apply { putAll(files) }
        }

        val baseUrlFile = allFiles[campaign.campaignUrl]
        // When the campaign URL has no cached file, the resume label is simply absent from the
        // map.
        if (baseUrlFile != null) {
            allFiles[resumeLabel] = baseUrlFile
        }

        return LanviTecCacheStorage(allFiles, orientation)
    }
}
