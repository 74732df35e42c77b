/*
 * Checks that startup's ad state refresh writes a user id into the crash report metadata once, and
 * that repeating the same id does not overwrite a value set since then.
 */
package com.lorrafen.stability

import app.startup.StartupFunction
import example.ProcessTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import reporting.CrashReportClient

/** The crash-report user id that startup hands each settings value to. */
@RunWith(ProcessTestRunner::class)
class CrashUserIdTest {
    private val metadata = CrashReportClient.getInstance().core.controller.metadata

    /**
     * Submits an empty task to the metadata worker and waits for it, so writes queued earlier on
     * that worker have run before the id is read.
     */
    private fun written() = metadata.worker.submit {}.get()

    @Test
    fun aUserIdIsWrittenOnceAndNotAgainWhileUnchanged() {
        written()
        assertEquals("", metadata.userId) // the settings value startup sent

        StartupFunction.adStateRefresh("user-7")
        written()
        assertEquals("user-7", metadata.userId)
        assertFalse(metadata.idReference.isMarked)

        // The id is changed directly on the metadata. Refreshing with the same "user-7" again
        // leaves the reference unmarked and keeps "kept" in place.
        metadata.userId = "kept"
        StartupFunction.adStateRefresh("user-7")
        assertFalse(metadata.idReference.isMarked)
        written()
        assertEquals("kept", metadata.userId)
    }
}
