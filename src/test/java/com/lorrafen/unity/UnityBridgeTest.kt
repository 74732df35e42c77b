/*
 * Checks the static helpers the Unity game calls: RAM usage, free disk space and the Crashlytics
 * wrapper. The init block builds a game activity for every test instance, and since JUnit creates
 * a new instance per test, each method runs with an activity already set up.
 */
package com.lorrafen.unity

import android.app.ActivityManager
import android.content.Context
import android.os.Environment
import com.lorrafen.edm.RamUtils
import com.lorrafen.stability.unity.StabilityPlugin
import com.lorrafen.wrappers.Crashlytics
import com.unity3d.player.UnityPlayerActivity
import monitor.ThreadMonitor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import reporting.CrashReportClient

@RunWith(RobolectricTestRunner::class)
class UnityBridgeTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    init {
        Robolectric.buildActivity(UnityPlayerActivity::class.java).setup()
    }

    @Test
    fun ramUsageIsAvailableOverTotalInWholeMegabytes() {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Sets 1536 MiB available of 3221225472 bytes total, which is 3072 MiB, so getRamUsage is
        // expected to return "1536/3072" in whole megabytes.
        shadowOf(manager).setMemoryInfo(ActivityManager.MemoryInfo().apply {
            availMem = 1536L * 1048576
            totalMem = 3221225472L
        })
        assertEquals("1536/3072", RamUtils.getRamUsage())
    }

    @Test
    fun availableDiskBytesComeFromTheDataPartition() {
        // Registers 1000 blocks, 400 free and 300 available for the data directory. With 4096-byte
        // blocks, the plugin should report the available count, 300 × 4096 = 1,228,800 bytes, not
        // the free one.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 400, 300)
        ThreadMonitor.getInstance(context)
        assertEquals(300L * 4096, StabilityPlugin.GetAvailableDiskMemoryBytes())
    }

    @Test
    fun crashlyticsWrapperLogsRecordsAndKeepsKeys() {
        Crashlytics.LogToFirebase("level 3 started")
        Crashlytics.LogUnityException(IllegalStateException("boom"))
        // The key " level " is expected back trimmed, as "level".
        Crashlytics.SetFirebaseCustomValue(" level ", "3")
        val controller = CrashReportClient.getInstance().core.controller
        // Waits for an empty task on the controller's background worker before reading the log
        // lines, non-fatals and keys.
        controller.backgroundWorker.submit {}.get()
        assertTrue(controller.logLines.single().endsWith(" level 3 started"))
        assertEquals("boom", controller.nonFatals.single().message)
        assertEquals(mapOf("level" to "3"), controller.metadata.customKeys.getKeys())
    }
}
