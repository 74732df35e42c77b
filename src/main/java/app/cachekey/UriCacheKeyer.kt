/*
 * Builds a cache key string from a Uri, and gives android.resource URIs separate keys for day and
 * night mode.
 */
package app.cachekey

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri

import coil.request.Options as LoaderContext

class UriCacheKeyer : StringResolver {
    override fun format(o: Any, l: LoaderContext): String {
        val uri = o as Uri
        return if (uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            // The suffix is the night-mode bits, so the same resource is keyed with -32 in night
            // mode and -16 in day mode.
            uri.toString() + "-" + (l.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
        } else {
            uri.toString()
        }
    }
}
