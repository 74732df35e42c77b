/*
 * Measures the app's storage directories on sampled sessions and, when their total reaches a
 * configured size, sends an ad_cache_size analytics event. The init block starts a flow from
 * session state, so the tracker begins observing as soon as it is constructed. Config is read per
 * session event, so assigning a new config affects later sessions without restarting the flow. The
 * work runs on the IO dispatcher in the default scope. The event reports total bytes, bytes under
 * UnityCache folders and, optionally, a JSON listing of files.
 */
package app.cache

import ad.scope.DefaultScopeHolder
import app.ads.info.EventBuilder
import app.cache.config.CacheSizeEventConfig
import app.analytics.adjust.AppUtils.listFilesRecursive as createDirectorySnapshot
import app.flow.collect.FlowAdapter as FlowTransform
import app.ads3.AdsLogger.DEFAULT as AdsLogger
import app.session2.SessionManager
import app.session2.SessionTracker
import app.util.FileUtils
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import java.io.File
import java.util.logging.Level
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.plus

/**
 * On sampled sessions measures the cache directories; once their size in MB reaches the configured threshold,
 * reports an `ad_cache_size` event with the cache size, the Unity cache size and, if enabled, a file system snapshot.
 */
class CacheSizeTracker(
    initialConfig: CacheSizeEventConfig,
    val sessionTracker: SessionTracker,
    val analytics: AnalyticsHolder,
    val directories: CacheDirectories
) {

    var config: CacheSizeEventConfig = initialConfig

    init {
        val sessionStates = (sessionTracker as SessionManager).observeState()
        val sessionEvents = FlowTransform(sessionStates, 11)
        // Each session event is mapped to the current config, then only sampled sessions pass
        val configs = CacheSizeSamplerFlow(sessionEvents, this, 1)
        val sampledConfigs = CacheSizeSamplerFlow(configs, this, 0)
        sampledConfigs.onEach { eventConfig ->
            val totalBytes = directories.getCacheDirectories().values.sumOf { FileUtils.getDirSize(it) }
            val logger = AdsLogger
            if (logger.isEnabled) {
                logger.logger.log(Level.FINE, "[CacheSizeTracker] cache size calculated: $totalBytes bytes")
            }
            // Integer division truncates. For example, 52,428,799 bytes gives 49 MB, so a
            // threshold of 50 is not yet met.
            val sizeMb = totalBytes / (1024 * 1024)
            if (sizeMb >= eventConfig.thresholdMb) {
                if (logger.isEnabled) {
                    logger.logger.log(Level.CONFIG, "[CacheSizeTracker] cache size exceeds threshold: creating snapshot")
                }
                val snapshot =
                    if (eventConfig.snapshotDepth > 0) {
                        val gson = GsonBuilder().create()
                        val entriesJson = JsonArray()
                        // Directories are listed again here instead of reusing the first pass, so
                        // the snapshot can differ from the measured total if files change in
                        // between.
                        for ((key, value) in directories.getCacheDirectories()) {
                            val directorySnapshot = createDirectorySnapshot(
                                value,
                                key,
                                0,
                                eventConfig.snapshotDepth,
                                eventConfig.minSnapshotFileSizeBytes
                            )
                            // A directory whose snapshot size is 0 contributes nothing. Entries of
                            // the rest are sorted by name within each directory and appended to
                            // one JSON array in the map's order.
                            if (directorySnapshot.size > 0L) {
                                directorySnapshot.entries
                                    ?.sortedBy { entry -> entry.name }
                                    ?.forEach { entry -> entriesJson.add(gson.toJsonTree(entry)) }
                            }
                        }
                        entriesJson.toString()
                    } else {
                        null
                    }

                // Candidates are the UnityCache folder under the internal cache dir plus one under
                // each external files dir, with distinct keys so none overwrite each other. The
                // internal one also lies inside cacheDir, so its bytes are counted in cache_size
                // as well.
                val unityCacheDirs =
                    mapOf(
                        "unityCacheDir" to
                            File(directories.context.cacheDir, "UnityCache")
                    ).plus(
                        directories.context
                            .getExternalFilesDirs(null)
                            .mapIndexed { index, file ->
                                "externalUnityCacheDir_$index" to
                                    File(
                                        file,
                                        "UnityCache"
                                    )
                            }.toMap()
                    )
                val existingUnityCacheDirs =
                    unityCacheDirs.filter { it.value.exists() }
                // Only folders that exist are summed; if none exist, unity_size is 0.
                val unitySize = existingUnityCacheDirs.values.sumOf { FileUtils.getDirSize(it) }

                val cacheSizeEvent = EventBuilder(EVENT)
                cacheSizeEvent.bundle.putLong("cache_size", totalBytes)
                cacheSizeEvent.bundle.putLong("unity_size", unitySize)

                snapshot?.let { cacheSizeEvent.put(it, "file_system_state") }
                q_2.k1(cacheSizeEvent.build(), analytics.analytics)
            }
        }.launchIn(DefaultScopeHolder.scope + Dispatchers.IO)
    }

    companion object {
        private const val EVENT = "ad_cache_size"
    }
}
