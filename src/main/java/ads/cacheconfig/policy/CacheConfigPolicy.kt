package ads.cacheconfig.policy

import android.content.Context

/** The cache policy and what it reads: its settings, the session, a logger and the network. */
class CacheConfigPolicy(
    val policyConfig: Any?,
    val sessionTracker: Any,
    val logger: CacheConfigLogger,
    val networkMonitor: NetworkMonitor,
)

/** Logs the cache policy's events through analytics. */
class CacheConfigLogger(val analytics: Any)

/** Watches the device's network for the cache policy. */
class NetworkMonitor(val context: Context)
