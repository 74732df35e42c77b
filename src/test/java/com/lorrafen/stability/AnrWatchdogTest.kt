package com.lorrafen.stability

import example.ProcessTestRunner
import monitor.ThreadMonitor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper
import reporting.CrashReportClient

/** The ANR watchdog of the thread monitor that startup made. */
@RunWith(ProcessTestRunner::class)
class AnrWatchdogTest {
    private fun anrLines() = CrashReportClient.getInstance().core.controller.let { log ->
        synchronized(log) { log.logLines.count { "Application Not Responding for at least 5000 ms" in it } }
    }

    /** Lets the main thread answer the watchdog's ticks for a while. */
    private fun answer(millis: Long) {
        repeat((millis / 100).toInt()) { Thread.sleep(100); ShadowLooper.idleMainLooper() }
    }

    @Test
    fun aMainThreadHeldPastFiveSecondsGivesOneReport() {
        ThreadMonitor.instance()
        answer(2000)
        assertEquals(0, anrLines())
        Thread.sleep(6500) // the main thread answers nothing
        answer(2000)
        assertEquals(1, anrLines())
        answer(1000)
        assertEquals(1, anrLines())
    }
}
