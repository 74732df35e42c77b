package app.ads.config4

/**
 * Each call reads the holder again, so no instance is captured at declaration.
 */
val configServiceProvider: () -> AdsManager = { AdsManager.SINGLETON_HOLDER.get() }

val promoServiceProvider: () -> ActivityTrackerRegistry = { LifecycleImpl.defaults.get() }
