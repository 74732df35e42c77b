// Stand-in for Coil's image loader options (coil.util.ImageLoaderOptions), which the served
// coil-base keeps internal: the switches an image loader builder starts with.
package defaults

class OptionsBuilder(
    @JvmField var addLastModifiedToFileCacheKey: Boolean = true,
    @JvmField var networkObserverEnabled: Boolean = true,
    @JvmField var respectCacheHeaders: Boolean = true,
    @JvmField var bitmapFactoryMaxParallelism: Int = 4,
)
