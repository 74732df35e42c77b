package app.cache3

import app.campaign.cache2.CacheRequest
import java.io.File

/** Where a campaign's cache lives: its directory, or one part's directory when [request] is given. */
interface AdLoader2 {
    suspend fun load(identifier: String, request: CacheRequest?): File
}
