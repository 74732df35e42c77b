package app.cache4

import android.content.Context
import java.io.File

/** The app's cache directory. */
class CacheDirProvider(private val context: Context) {
    fun cacheDir(): File = context.cacheDir
}
