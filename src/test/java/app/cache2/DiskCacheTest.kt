package app.cache2

import java.util.concurrent.Executors
import kotlinx.coroutines.asCoroutineDispatcher
import okio.FileSystem
import okio.Path
import okio.Path.Companion.toOkioPath
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

/** The journal-backed cache through its first-commit entry, snapshot, editor reader and cleanup job. */
class DiskCacheTest {
    @get:Rule val folder = TemporaryFolder()
    private val fs = FileSystem.SYSTEM
    private val cleanup = Executors.newSingleThreadExecutor()

    private fun DiskCache.put(key: String, text: String) {
        val editor = edit(key)!!
        fs.write(editor.file(0)) { writeUtf8(text) }
        SnapshotReader(editor).snapshot!!.snapshot.close()
    }

    @Test
    fun leastRecentlyUsedEntryIsTrimmedAndTheJournalSurvivesAReopen() {
        val dir = folder.root.toOkioPath()
        val cache = DiskCache(fs, dir, cleanup.asCoroutineDispatcher(), 10)
        cache.put("a", "aaaa")
        cache.put("b", "bbbb")
        cache.get("a")!!.close()
        cache.put("c", "cccc")
        // Over 10 bytes: the cleanup job drops b, read less recently than a.
        cleanup.submit {}.get()
        assertNull(cache.get("b"))
        assertNotNull(cache.get("a")?.also { it.close() })
        // A snapshot held over a removal keeps the files until it closes.
        val held = cache.get("c")!!
        cache.removeEntry(held.entry)
        assertEquals("cccc", fs.read(held.entry.cleanFiles[0] as Path) { readUtf8() })
        held.close()
        assertEquals(false, fs.exists(held.entry.cleanFiles[0] as Path))
        cache.close()

        val reopened = DiskCache(fs, dir, cleanup.asCoroutineDispatcher(), 10)
        val a = reopened.get("a")!!
        assertEquals(4L, a.entry.lengths[0])
        a.close()
        assertNull(reopened.get("b"))
        assertNull(reopened.get("c"))
        // A clean file gone from the disk makes the entry unreadable.
        fs.delete(a.entry.cleanFiles[1] as Path)
        assertNull(reopened.get("a"))
    }
}
