/*
 * Simulates screenshots by notifying a change on a MediaStore image URI, then counts
 * ad_screenshot_taken events among the tracker's recorded values. One event is expected while the
 * game activity is in the foreground, and none more after it is paused and stopped.
 */
package com.lorrafen.stability

import analytics.tracker.EventTracker
import android.net.Uri
import android.provider.MediaStore
import app.ads.info.BidInfo
import com.unity3d.player.UnityPlayerActivity
import example.ProcessTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The screenshot observer of the health module that startup made. */
@RunWith(ProcessTestRunner::class)
class ScreenshotObserverTest {
    private fun screenshots() = EventTracker.eventSubject.values.count { (it as BidInfo).name == "ad_screenshot_taken" }

    private fun screenshotTaken() {
        // After the change is notified, the main looper is idled for about a second in 50 ms steps
        // so that the observer's callback and the resulting event reach the tracker.
        val uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "42")
        RuntimeEnvironment.getApplication().contentResolver.notifyChange(uri, null)
        repeat(20) { Thread.sleep(50); ShadowLooper.idleMainLooper() }
    }

    @Test
    fun aScreenshotInTheForegroundSendsAnEvent() {
        ShadowLooper.idleMainLooper()
        val game = Robolectric.buildActivity(UnityPlayerActivity::class.java).setup()
        // Gives the session start, and later its stop, time to settle before the next screenshot
        // is simulated.
        repeat(20) { Thread.sleep(50); ShadowLooper.idleMainLooper() }
        screenshotTaken()
        assertEquals(1, screenshots())

        game.pause().stop()
        repeat(20) { Thread.sleep(50); ShadowLooper.idleMainLooper() }
        screenshotTaken()
        assertEquals(1, screenshots())
    }
}
