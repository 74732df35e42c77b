// Stand-in for the Moloco SDK's native-ad helpers: a lazily built value.
package com.moloco.sdk.internal.publisher.nativead

object NativeAdUtils {
    @JvmStatic fun <T> lazyOf(build: () -> T): Lazy<T> = lazy(build)
}
