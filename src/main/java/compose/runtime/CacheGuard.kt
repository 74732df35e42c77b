package compose.runtime

import app.cache2.DiskCache
import app.cache2.Entry
import okio.Path

/** The one open edit of a [DiskCache] entry: values go to the entry's dirty files until [complete]. */
class CacheGuard(@JvmField val cache: DiskCache, @JvmField val entry: Entry) {

    private var closed = false

    /** The dirty file of value [index], created empty, to be written before [complete]. */
    fun file(index: Int): Path = synchronized(cache) {
        check(!closed) { "editor is closed" }
        (entry.dirtyFiles[index] as Path).also { cache.fileSystem.write(it) {} }
    }

    /** Commits the written values ([success]) or drops them; the editor can't be used after. */
    fun complete(success: Boolean) = synchronized(cache) {
        check(!closed) { "editor is closed" }
        if (entry.currentEditor === this) cache.completeEdit(this, success)
        closed = true
    }
}
