// Stand-in for the caches of the SDK whose dependencies BackgroundAction kind 26 builds (the SDK is
// not in the program): a disk cache sized for the device, a memory cache, and the two together.
package di.cache

import di.DeviceInfo

class DiskCache(val deviceInfo: DeviceInfo) {
    val directory = java.io.File(deviceInfo.context.cacheDir, "sdk_cache")
}

class MemoryCache {
    val entries: MutableMap<String, Any> = LinkedHashMap()
}

class CacheRepository(val diskCache: DiskCache, val memoryCache: MemoryCache)
