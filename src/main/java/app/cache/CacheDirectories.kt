/*
 * Gathers the app's internal and external storage directories into a map keyed by label, which
 * keeps the order in which they were added.
 */
package app.cache

import android.content.Context
import java.io.File

class CacheDirectories(val context: Context) {

    fun getCacheDirectories(): LinkedHashMap<String, File> {
        val result = LinkedHashMap<String, File>()

        result["cacheDir"] = context.cacheDir
        result["codeCacheDir"] = context.codeCacheDir
        result["filesDir"] = context.filesDir

        // One entry per external volume, numbered from 0 in the order the platform returns them,
        // e.g. externalCacheDir_0, externalCacheDir_1.
        context.externalCacheDirs
            .mapIndexed { index, dir -> "externalCacheDir_$index" to dir }
            .forEach { (key, dir) -> result[key] = dir }

        context.getExternalFilesDirs(null)
            .mapIndexed { index, dir -> "externalFilesDir_$index" to dir }
            .forEach { (key, dir) -> result[key] = dir }

        return result
    }
}
