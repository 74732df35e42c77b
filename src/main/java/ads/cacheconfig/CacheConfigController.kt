package ads.cacheconfig

import ads.cacheconfig.manager.CacheConfigManager
import ads.cacheconfig.policy.CacheConfigPolicy
import android.content.Context

/** Builds its cache policy from the cache config and follows the config's changes. */
interface CacheConfigController {
    val configApi: CacheConfigManager.ConfigApi
    val analytics: Any
    val context: Context
    val sessionTracker: Any
    var configManager: CacheConfigManager
    var cacheConfigPolicy: CacheConfigPolicy

    fun onConfigChanged()
}
