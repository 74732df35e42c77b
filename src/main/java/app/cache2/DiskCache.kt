/*
 * Entry metadata lives in lruEntries, rebuilt from the journal the first time initialize runs, and
 * get and edit call initialize themselves. Each get, completed edit or removal appends one journal
 * line and raises redundantOpCount. Cleanup runs on a background scope: once 2000 such lines pile
 * up, once size exceeds maxSize, or once an earlier trim or rebuild has failed. An edit is a
 * CacheGuard that edit hands out and completeEdit settles, by moving the dirty files onto the
 * clean ones or dropping them. Public state changes are synchronized on the cache.
 */
package app.cache2

import compose.runtime.CacheGuard
import java.io.EOFException
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import okio.BufferedSink
import okio.FileSystem
import okio.Path
import okio.buffer

/**
 * A journal-backed LRU cache of entries with two files each under [directory]. The journal holds
 * a header, then one line per operation: `DIRTY key` (edit begun), `CLEAN key len0 len1` (edit
 * committed), `REMOVE key`, `READ key`. Entries are kept in access order and the least recently
 * used are removed once the total size exceeds [maxSize]; [CleanupJob] trims and compacts the
 * journal on [cleanupDispatcher].
 */
class DiskCache(
    @JvmField val fileSystem: FileSystem,
    @JvmField val directory: Path,
    cleanupDispatcher: CoroutineDispatcher,
    private val maxSize: Long,
) {
    private val journalFile = directory.resolve("journal")
    private val journalFileTmp = directory.resolve("journal.tmp")
    /**
     * The third argument turns on access order: a get or put moves the key to the end, so the
     * first value is always the least recently used one, which trimToSize relies on.
     */
    private val lruEntries = LinkedHashMap<String, Entry>(0, 0.75f, true)
    /**
     * limitedParallelism(1) runs queued cleanups one at a time, and SupervisorJob keeps one failed
     * cleanup from cancelling the scope for later ones.
     */
    private val cleanupScope = CoroutineScope(SupervisorJob() + cleanupDispatcher.limitedParallelism(1))
    private var size = 0L
    /**
     * Set by the journal sink when a write fails; edit hands out no editor while it is set, and
     * only rebuildJournal clears it.
     */
    private var hasJournalErrors = false

    /**
     * Journal lines beyond one per live entry; for example, 2000 READ lines on a single key reach
     * REBUILD_OPS and trigger a compaction.
     */
    @JvmField var redundantOpCount = 0
    @JvmField var journalWriter: BufferedSink? = null
    @JvmField var initialized = false
    @JvmField var closed = false
    @JvmField var trimFailed = false
    @JvmField var rebuildFailed = false

    @Synchronized
    fun initialize() {
        if (initialized) return
        fileSystem.createDirectories(directory)
        // A leftover tmp file comes from an interrupted rebuild; since rebuildJournal swaps files
        // with atomicMove, the real journal is still whole.
        fileSystem.delete(journalFileTmp)
        if (fileSystem.exists(journalFile)) {
            try {
                readJournal()
                initialized = true
                return
            } catch (_: IOException) {
                // An unreadable journal: start over with an empty cache.
                lruEntries.clear()
                size = 0
                // Every child of the directory goes, the journal included, so rebuildJournal then
                // writes a fresh one for an empty map.
                fileSystem.list(directory).forEach { fileSystem.deleteRecursively(it) }
            }
        }
        rebuildJournal()
        initialized = true
    }

    private fun readJournal() {
        var lines = 0
        val partial = fileSystem.read(journalFile) {
            // rebuildJournal writes exactly these five lines; any other header throws, and
            // initialize falls back to an empty cache.
            val header = List(5) { readUtf8LineStrict() }
            if (header != listOf(MAGIC, "1", "1", "2", "")) throw IOException("unexpected journal header: $header")
            try {
                while (!exhausted()) {
                    readJournalLine(readUtf8LineStrict())
                    lines++
                }
                false
            } catch (_: EOFException) {
                true
            }
        }
        // Edits that never completed leave their files behind: drop them.
        val it = lruEntries.values.iterator()
        while (it.hasNext()) {
            val entry = it.next()
            if (entry.currentEditor == null) {
                // Only entries without an open edit count toward size.
                size += entry.lengths.sum()
            } else {
                entry.currentEditor = null
                for (i in 0 until 2) {
                    fileSystem.delete(entry.cleanFiles[i] as Path)
                    fileSystem.delete(entry.dirtyFiles[i] as Path)
                }
                it.remove()
            }
        }
        // For example, 10 replayed lines leaving 3 entries gives 7 redundant lines.
        redundantOpCount = lines - lruEntries.size
        if (partial) rebuildJournal() else journalWriter = newJournalWriter()
    }

    private fun readJournalLine(line: String) {
        val parts = line.split(' ')
        if (parts.size < 2) throw IOException("unexpected journal line: $line")
        val key = parts[1]
        // A REMOVE drops the key; every other line kind creates the entry if needed.
        if (parts[0] == REMOVE && parts.size == 2) {
            lruEntries.remove(key)
            return
        }
        // getOrPut reads through the access-ordered map, so replaying READ lines restores recency
        // order.
        val entry = lruEntries.getOrPut(key) { Entry(this, key) }
        when {
            parts[0] == CLEAN && parts.size == 4 -> {
                entry.readable = true
                entry.currentEditor = null
                for (i in 0 until 2) {
                    entry.lengths[i] = parts[2 + i].toLongOrNull() ?: throw IOException("unexpected journal line: $line")
                }
            }
            // A DIRTY line not followed by CLEAN leaves an editor set, and readJournal then
            // deletes that entry's files.
            parts[0] == DIRTY && parts.size == 2 -> entry.currentEditor = CacheGuard(this, entry)
            parts[0] == READ && parts.size == 2 -> Unit
            else -> throw IOException("unexpected journal line: $line")
        }
    }

    /**
     * Write failures don't throw to callers; they only raise hasJournalErrors.
     */
    private fun newJournalWriter(): BufferedSink =
        FaultHidingSink(fileSystem.appendingSink(journalFile)) { _: Any? -> hasJournalErrors = true }.buffer()

    /** Writes a journal of the current entries only and puts it in place of the old one. */
    @Synchronized
    fun rebuildJournal() {
        journalWriter?.close()
        fileSystem.write(journalFileTmp) {
            writeUtf8("$MAGIC\n1\n1\n2\n\n")
            for (entry in lruEntries.values) {
                // Entries mid-edit are written as DIRTY so that, after a crash, the next read
                // cleans them up.
                if (entry.currentEditor != null) writeUtf8("$DIRTY ${entry.key}\n")
                else writeUtf8("$CLEAN ${entry.key} ${entry.lengths[0]} ${entry.lengths[1]}\n")
            }
        }
        fileSystem.atomicMove(journalFileTmp, journalFile)
        journalWriter = newJournalWriter()
        redundantOpCount = 0
        hasJournalErrors = false
        rebuildFailed = false
    }

    /** The entry's snapshot, or null when it has no readable values; counts as a use. */
    @Synchronized
    fun get(key: String): Snapshot? {
        checkNotClosed()
        initialize()
        // No READ line is logged when the key is absent or has no snapshot.
        val snapshot = lruEntries[key]?.newSnapshot() ?: return null
        redundantOpCount++
        journalWriter!!.writeUtf8("$READ $key\n").flush()
        if (redundantOpCount >= REBUILD_OPS) launchCleanup()
        return snapshot
    }

    /** An editor for the key, or null while another edit or a snapshot of it is open. */
    @Synchronized
    fun edit(key: String): CacheGuard? {
        checkNotClosed()
        initialize()
        var entry = lruEntries[key]
        // A nonzero lockingSourceCount means a snapshot of the entry is still open.
        if (entry?.currentEditor != null || (entry != null && entry.lockingSourceCount != 0)) return null
        // After a failed trim or rebuild, no new edits start until a cleanup has run.
        if (trimFailed || rebuildFailed) {
            launchCleanup()
            return null
        }
        // The DIRTY line is flushed before the editor exists, so a crash mid-edit leaves a record
        // to clean up.
        journalWriter!!.writeUtf8("$DIRTY $key\n").flush()
        if (hasJournalErrors) return null
        if (entry == null) entry = Entry(this, key).also { lruEntries[key] = it }
        return CacheGuard(this, entry).also { entry.currentEditor = it }
    }

    @Synchronized
    fun completeEdit(editor: CacheGuard, success: Boolean) {
        val entry = editor.entry
        // Only the editor that owns the entry may complete it.
        check(entry.currentEditor === editor)
        for (i in 0 until 2) {
            val dirty = entry.dirtyFiles[i] as Path
            val clean = entry.cleanFiles[i] as Path
            // On failure, on an entry marked committed by removeEntry, or after close, the dirty
            // file is dropped and the clean one is left alone.
            if (!success || entry.committed || closed) {
                fileSystem.delete(dirty)
                continue
            }
            // With no dirty file, an empty clean file is made so both files exist; size moves by
            // the difference, e.g. 100 to 250 bytes adds 150.
            if (fileSystem.exists(dirty)) fileSystem.atomicMove(dirty, clean) else fileSystem.write(clean) {}
            val length = fileSystem.metadata(clean).size ?: 0L
            size += length - entry.lengths[i]
            entry.lengths[i] = length
        }
        entry.currentEditor = null
        // The entry was removed while being edited; now that it is released, removeEntry deletes
        // it for real.
        if (entry.committed) {
            removeEntry(entry)
            return
        }
        redundantOpCount++
        val writer = journalWriter ?: return
        // A failed edit of a readable entry keeps its old values in a CLEAN line; a failed first
        // edit removes the entry.
        if (success || entry.readable) {
            entry.readable = true
            writer.writeUtf8("$CLEAN ${entry.key} ${entry.lengths[0]} ${entry.lengths[1]}\n")
        } else {
            lruEntries.remove(entry.key)
            writer.writeUtf8("$REMOVE ${entry.key}\n")
        }
        writer.flush()
        if (size > maxSize || redundantOpCount >= REBUILD_OPS) launchCleanup()
    }

    /** Deletes the entry's files; one still read or edited is only marked and goes when released. */
    @Synchronized
    fun removeEntry(entry: Entry): Boolean {
        // An entry in use is only marked; completeEdit deletes it once its edit ends.
        if (entry.lockingSourceCount > 0 || entry.currentEditor != null) {
            entry.committed = true
            return true
        }
        for (i in 0 until 2) {
            fileSystem.delete(entry.cleanFiles[i] as Path)
            size -= entry.lengths[i]
            entry.lengths[i] = 0
        }
        redundantOpCount++
        journalWriter?.run { writeUtf8("$REMOVE ${entry.key}\n").flush() }
        lruEntries.remove(entry.key)
        if (redundantOpCount >= REBUILD_OPS) launchCleanup()
        return true
    }

    /** Removes least recently used entries until the total size is at most maxSize. */
    @Synchronized
    fun trimToSize() {
        while (size > maxSize) {
            // Marked entries are skipped because removeEntry would only mark them again; if only
            // marked ones are left, the loop stops and trimFailed stays as it was.
            val oldest = lruEntries.values.firstOrNull { !it.committed } ?: return
            removeEntry(oldest)
        }
        trimFailed = false
    }

    @Synchronized
    fun close() {
        // Closing a cache that was never initialized only sets the flag.
        if (initialized && !closed) {
            // Pending cleanups are cancelled before the final trim runs on this thread.
            cleanupScope.cancel()
            trimToSize()
            journalWriter?.close()
            journalWriter = null
        }
        closed = true
    }

    /** Whether the file is there (for Java callers: no checked exception). */
    fun exists(path: Path): Boolean = fileSystem.exists(path)

    private fun checkNotClosed() = check(!closed) { "cache is closed" }

    @Suppress("UNCHECKED_CAST")
    private fun launchCleanup() {
        // Each call queues a new job, and the single-thread dispatcher runs them one after
        // another.
        cleanupScope.launch(block = CleanupJob(this, null) as suspend CoroutineScope.() -> Unit)
    }

    private companion object {
        const val MAGIC = "libcore.io.DiskLruCache"
        const val CLEAN = "CLEAN"
        const val DIRTY = "DIRTY"
        const val REMOVE = "REMOVE"
        const val READ = "READ"
        const val REBUILD_OPS = 2000
    }
}
