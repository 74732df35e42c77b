/*
 * Downloads each url into a new randomly named file in the part's cache directory, retrying failed
 * fetches, and maps each url to its file name. It stops at the first url that still fails. If
 * every url succeeds, it takes the key's state from repository.entries. On a miss it restores that
 * state from the state file, or creates an empty one, and keeps it in entries. It then attaches
 * this part's resources and writes the state. Any failure, or any thrown error except
 * cancellation, gives CacheFailure and passes the part's directory to q_2.i1.
 */
package app.cache3

import app.campaign.cache.CacheFailure
import app.campaign.cache.CacheResult
import app.campaign.cache.CacheSuccess
import app.campaign.cache2.CacheState
import app.campaign.cache2.CacheResources
import app.campaign.cache2.NortaBexState
import app.campaign2.NortaBexStateDto
import app.http.MlError
import app.http.MlException
import app.http.MlSuccess
import app.network.FileSource
import java.io.File
import java.util.UUID
import logs.AppLogs
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import java.util.logging.Level
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun loadCacheAction(
    repository: NortaBex,
    cacheKey: String,
    entry: CacheState.Part,
    urls: List<String>
): CacheResult {
    if (AppLogs.debugLogger.enabled) {
        AppLogs.debugLogger.logger
            .log(Level.FINE, "[Cache][Repository] Start cache " + cacheKey)
    }
    return try {
        // The failure handler at the end resolves the directory with this same call, so cleanup
        // targets the same place.
        val cacheDir = (repository.storage as NativeAdLoader).load(cacheKey, entry)
        // Remove whatever an earlier attempt left in the directory before caching again.
        q_2.i1(cacheDir)
        cacheDir.mkdirs()
        val content = mutableMapOf<String, String>()
        var firstFailure: CacheFailure? = null
        for (url in urls) {
            val dest = withContext(Dispatchers.IO) { File(cacheDir, UUID.randomUUID().toString()) }
            // The name is recorded before the download, but content is only stored in state when
            // every url succeeds.
            content[url] = dest.name
            val result = withContext(Dispatchers.IO) {
                var retry = 0
                // Waits between download attempts, in seconds.
                var retryDelaysSeconds = intArrayOf(3, 7, 15)
                var fileSource = FileSource(url, dest)
                var response = repository.settings.fetchConfig(fileSource)
                // Both MlError and MlException count as not MlSuccess, so each is retried until
                // the delays run out.
                while (response !is MlSuccess && retry < retryDelaysSeconds.size) {
                    val secondDelay = retryDelaysSeconds[retry]
                    if (AppLogs.debugLogger.enabled) {
                        AppLogs.debugLogger.logger
                            .log(Level.CONFIG, "[Cache][Repository] Retry in $secondDelay(s)")
                    }
                    delay(secondDelay * 1000L)
                    ++retry
                    // Each attempt gets a fresh FileSource aimed at the same destination file.
                    fileSource = FileSource(url, dest)
                    response = repository.settings.fetchConfig(fileSource)
                }
                when (response) {
                    is MlSuccess -> {
                        if (AppLogs.debugLogger.enabled) {
                            AppLogs.debugLogger.logger
                                .log(Level.FINE, "[Cache][Repository] Url cached: $url to ${dest.name}")
                        }
                        CacheSuccess
                    }
                    is MlError -> {
                        if (AppLogs.debugLogger.enabled) {
                            AppLogs.debugLogger.logger
                                .log(Level.WARNING, "[Cache][Repository] Url error: ${response.code}, ${response.message}")
                        }
                        CacheFailure(response.code)
                    }
                    is MlException -> {
                        if (AppLogs.debugLogger.enabled) {
                            AppLogs.debugLogger.logger
                                .log(Level.WARNING, "[Cache][Repository] Url exception", response.exception)
                        }
                        CacheFailure()
                    }
                    else -> {
                        throw NoWhenBranchMatchedException()
                    }
                }
            }
            // Only the first failure is kept; the remaining urls are not fetched.
            if (result is CacheFailure) {
                firstFailure = result
                break
            }
        }
        // With an empty url list nothing fails, so this path stores the part with an empty content
        // map.
        val finalResult = firstFailure ?: run {
            // The in-memory entry is preferred; the state file is only read when the key is
            // missing.
            val current = repository.entries[cacheKey]
                ?: withContext(Dispatchers.IO) {
                    val restored = try {
                        val stateFile = withContext(Dispatchers.IO) {
                            StateFileResolver(repository.storage as NativeAdLoader, cacheKey).resolve()
                        }
                        if (stateFile.isFile) {
                            repository.gson
                                .fromJson(q_2.g1(stateFile), NortaBexStateDto::class.java)
                                ?.let { repository.executor.buildUrlSets(it) }
                        } else {
                            null
                        }
                    } catch (e: CancellationException) {
                        throw e
                    } catch (_: Throwable) {
                        // A missing, unreadable or unparsable state file falls back to a new state
                        // with only the key set.
                        null
                    }
                    (restored ?: NortaBexState(cacheKey, null, null, null)).also {
                        // Storing the state here means later calls for the same key skip the file
                        // read.
                        repository.entries[cacheKey] = it
                    }
                }
            val resources = CacheResources(cacheKey, entry, content)
            // The stored state changes only through write below; this call uses current and the
            // new resources.
            val updated = current.withResources(entry, resources)
            withContext(Dispatchers.IO) {
                CacheStateWriter(repository, updated).write()
            }
            if (AppLogs.debugLogger.enabled) {
                AppLogs.debugLogger.logger
                    .log(Level.FINE, "[Cache][Repository] Successfully cached: " + cacheKey)
            }
            CacheSuccess
        }
        finalResult
    } catch (e: CancellationException) {
        throw e
    } catch (_: Throwable) {
        CacheFailure()
    }.also { result ->
        if (result !is CacheFailure) return@also
        if (AppLogs.debugLogger.enabled) {
            AppLogs.debugLogger.logger.log(
                Level.WARNING,
                "[Cache][Repository] Failed. Delete loaded files: ${entry.partName()}, $cacheKey"
            )
        }
        val dir = (repository.storage as NativeAdLoader).load(cacheKey, entry)
        q_2.i1(dir)
    }
}
