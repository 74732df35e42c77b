package app.campaigns

import app.cache3.CacheEntryLoader
import app.cache3.CachedNameLister
import java.util.logging.Level
import kotlinx.coroutines.coroutineScope
import logs.AppLogs

/** Loads the state of every campaign cached on disk, so the cache knows what is complete. */
class RestoreCampaignsTask(private val restorer: CampaignRestorer) {
    suspend fun run() = coroutineScope {
        val nortaBex = restorer.nortaBex
        val names = CachedNameLister(nortaBex.storage).listNames()
        names.forEach { CacheEntryLoader(nortaBex, it, null).invoke(this) }
        val log = AppLogs.debugLogger
        if (log.enabled) log.logger.log(Level.CONFIG, "[Restore] Restored campaigns: $names")
    }
}
