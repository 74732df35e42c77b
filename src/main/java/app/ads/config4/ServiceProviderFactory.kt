/*
 * Providers that fetch, on each call, the ads manager singleton or the default activity tracker
 * registry.
 */
package app.ads.config4

import app.ads2.AdsManager
import lifecycle2.ActivityTrackerRegistry
import lifecycle2.LifecycleImpl

internal val configServiceProvider: () -> AdsManager = { AdsManager.SINGLETON_HOLDER.getInstance() }

val promoServiceProvider: () -> ActivityTrackerRegistry = { LifecycleImpl.defaults.get() }
